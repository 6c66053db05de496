/*
 * Shows the assessment's location names in a list where one row can be highlighted and checked,
 * and lets the user add names through a dialog and delete them through a long-press context menu.
 * The list comes from the model held by the grandparent SiteAssessmentParentFragment, and the
 * direct parent receives each clicked name through LocationFragmentListener. The model and
 * callback are fetched in onCreateView, so onViewCreated and the handlers rely on that order.
 * Which saved location is highlighted at start depends on whether the parent is the AP or the
 * station location screen.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;

public class LocationFragment extends Fragment {
    public static String TAG = "LOCATION_FRAG";

    private SiteAssessmentModel mModel;
    /**
     * The model's location list, edited in place by the add dialog and by the Delete menu item;
     * the adapter reads it directly for its count and rows.
     */
    private ArrayList<String> mLocations;
    private LocationFragmentListener mCallback;
    private LocationAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sa_locations, container, false);

        // The model comes from two levels up, not from the direct parent, which serves only as the
        // click listener.
        mModel = ((SiteAssessmentParentFragment)getParentFragment().getParentFragment()).getModel();
        mLocations = mModel.getLocationList();

        mAdapter = new LocationAdapter();

        try {
            // A parent that does not implement the interface fails this cast, and the exception is
            // rethrown with a message naming the interface.
            mCallback = (LocationFragmentListener) getParentFragment();

        } catch (ClassCastException e) {
            throw new ClassCastException("The parent fragment must implement LocationFragmentListener");
        }

        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds a single item; onContextItemSelected recognises it by comparing its title with the
        // same literal.
        menu.add("Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getTitle().equals("Delete")){
            // The context menu was registered on the ListView, so its info carries the position of
            // the long-pressed row.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            mAdapter.notifyDataSetChanged();

            //clear ap/station location if removed location is selected
            if(info.position == getLocationIndex(mModel.getApLocation())){
                mModel.setApLocation(null);
            }
            if(info.position == getLocationIndex(mModel.getStationLocation())){
                mModel.setStationLocation(null);
            }

            // The highlight is turned off rather than moved, because its stored row number would
            // point at a different location once the list shifts.
            mAdapter.disableHighlight();
            mLocations.remove(info.position);
            mAdapter.notifyDataSetChanged();
        }
        // Runs for every menu item, including Delete, so the superclass result is always what gets
        // returned.
        return super.onContextItemSelected(item);
    }

    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        final ListView locationListView = (ListView) view.findViewById(R.id.sa_location_listview);
        locationListView.setAdapter(mAdapter);

        locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener receives the location text, not its position.
                mCallback.onLocationClicked(mLocations.get(position));
                mAdapter.setHighlightedRow(position);
                mAdapter.notifyDataSetChanged();
            }
        });

        registerForContextMenu(locationListView);

        //check proper button, depending on fragment
        if(getParentFragment() instanceof SelectApLocationFragment) {
            if (mModel.getApLocation() != null && !mModel.getApLocation().equals("")){
                mAdapter.setHighlightedRow(getLocationIndex(mModel.getApLocation()));
            }
        } else if(getParentFragment() instanceof SelectStationLocationFragment){
            if (mModel.getStationLocation() != null && !mModel.getStationLocation().equals("")) {
                mAdapter.setHighlightedRow(getLocationIndex(mModel.getStationLocation()));
            }
        }

        //Floating Action button
        FloatingActionButton fabAdd = (FloatingActionButton)view.findViewById(R.id.sa_station_location_fab);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
                dialog.setContentView(R.layout.dialog_add_location);

                final EditText newLocation = (EditText) dialog.findViewById(R.id.add_location_edittext);
                Button cancel = (Button) dialog.findViewById(R.id.add_location_cancel);
                Button add = (Button) dialog.findViewById(R.id.add_location_add);

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = newLocation.getText().toString();
                        // Accepts only non-empty text that is not already in the list (indexOf
                        // compares with equals), so typing an existing name adds nothing; the
                        // dialog closes in every case.
                        if(!newLocation.getText().toString().equals("") && mLocations.indexOf(str) == -1) {
                            mLocations.add(str);
                            mAdapter.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

    }
    /**
     * Returns the position of the last entry equal to location, or 0 when location is null or not
     * found; for ["Kitchen", "Office"] and "Office" the loop ends with index 1.
     */
    private int getLocationIndex(String location){
        int index = 0;
        for(int i = 0; i < mLocations.size(); i++){
            if(location != null && location.equals(mLocations.get(i))){
                index = i;
            }
        }
        return index;
    }

    public interface LocationFragmentListener {
        void onLocationClicked(String location);
    }


    /**
     * Custom adapter for the location ListView
     */
    private class LocationAdapter extends BaseAdapter {

        /**
         * The row to highlight, honoured only while mHighlightEnabled is true, so its default of 0
         * marks nothing until setHighlightedRow is called.
         */
        private int mHighlightedRow;
        private boolean mHighlightEnabled = false;

        @Override
        public int getCount() {
            return mLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return mLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;

            // Rows are recycled, and a reused view keeps the background and check state of the
            // location it showed before, which is why both branches below reset them.
            if (rowView == null) {
                // Getting a new view to recycle - inflate it from xml
                rowView = LayoutInflater.from(getActivity()).inflate(R.layout.row_location, parent, false);
            }

            TextView location = (TextView) rowView.findViewById(R.id.row_location_text);
            CheckBox check = (CheckBox) rowView.findViewById(R.id.row_location_check);
            //set highlight

            location.setText((String) getItem(position));

            if (mHighlightedRow == position && mHighlightEnabled) {
                rowView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_blue));
                // An alpha of 75 out of 255 keeps the blue background translucent.
                rowView.getBackground().setAlpha(75);
                check.setChecked(true);
            }
            else {
                rowView.setBackgroundColor(Color.TRANSPARENT);
                check.setChecked(false);
            }

            return rowView;
        }

        /**
         * Also enables the highlight and redraws, so callers need no separate notifyDataSetChanged
         * for it.
         */
        public void setHighlightedRow(int highlightedRow){
            mHighlightedRow = highlightedRow;
            mHighlightEnabled = true;
            notifyDataSetChanged();
        }
        public void disableHighlight(){
            mHighlightEnabled = false;
            notifyDataSetChanged();
        }
    }


}
