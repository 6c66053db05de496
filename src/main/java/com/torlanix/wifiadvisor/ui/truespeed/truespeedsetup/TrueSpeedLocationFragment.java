/*
 * Lets the user pick, add and delete the locations of a TrueSpeed setup from a list, keeping the
 * list and the chosen location in a TrueSpeedModel taken from the parent fragment. onAttach stores
 * the hosting activity. onCreateView then fetches the model and the sibling navigation fragment,
 * used as a TSLocationListener, and seeds the model's list from a string array resource when it
 * has none. onViewCreated wires the ListView to an inner adapter that reads mLocations directly, a
 * floating button that opens an add dialog, and a long-press delete menu. Each selection change
 * updates the adapter's selected index, the model and the listener, and onResume re-derives the
 * highlighted row from the model's stored location.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SAConfigsOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.ConfigurationParser;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

/** This is the location selection fragment shown in the Setup screens of TrueSpeed.
 * Users may add any number of locations, and edit names of added locations by deleting and
 * re-creating. See method {@link #onContextItemSelected(MenuItem)} for details on
 * deleting locations. */

public class TrueSpeedLocationFragment extends Fragment {

    private static final String SITE_ASSESSMENT_CONFIGS_FILE = "SAConfigs";
    /**
     * Shared-preferences key for a configuration version; onCreateView reads it from the
     * "Preferences" file.
     */
    public static final String PLIST_CHANNEL_SITE_CONFIG_CURRENT_VERSION = "customerInitialConfigurationCurrentVersion";

    /**
     * Set in onAttach, which runs before onCreateView, so it is available as the context for
     * preferences, the adapter and the parser.
     */
    private BaseActivity mActivity;
    private LocationAdapter mAdapter;
    private AddFloatingActionButton mAddLocationButton;
    /**
     * The list the adapter reads on every call, so reassigning it takes effect at the next
     * notifyDataSetChanged.
     */
    private ArrayList<String> mLocations;
    private ListView mLocListView;
    private TrueSpeedModel mModel;
    private TSLocationListener mLocListener;
    private SAConfigsOuterClass.SAConfigs mSAConfigs;

    /** Standard constructor method.
     *
     * @return A new instance of {@link TrueSpeedLocationFragment} */

    public static TrueSpeedLocationFragment newInstance() {
        TrueSpeedLocationFragment leFrag = new TrueSpeedLocationFragment();
        return leFrag;
    }

    /**
     * Builds a ConfigurationParser over the named file and replaces mLocations only when the
     * parser returns a non-null list. If the file is not found, the exception is caught and the
     * current list is kept.
     */
    private void getConfigurationFromXML(String cloudFile, String cloudConfigVersion) {
        try {
            ConfigurationParser parser = new ConfigurationParser(mActivity, cloudFile);
            if (parser.getLocations() != null) {
                mLocations = parser.getLocations();
            }
        } catch (FileNotFoundException e) {
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_truespeed_location, container, false);

        // The parent must be a TrueSpeedParentFragment; the model it returns holds the list and
        // selection across this fragment's view lifecycles.
        mModel = ((TrueSpeedParentFragment) getParentFragment()).getModel();
        // The navigation fragment is looked up by the tag "TSNavigation" among the parent's child
        // fragments, so it must already be added under that tag before this view is created.
        mLocListener = (TSLocationListener) ((TrueSpeedNavigationFragment) getParentFragment().getChildFragmentManager().findFragmentByTag("TSNavigation"));

        SharedPreferences prefs = mActivity.getSharedPreferences("Preferences", 0);

        prefs.getString("customerInitialConfigurationVersion", "");
        prefs.getString("customerInitialConfigurationFile", "");
        prefs.getString(PLIST_CHANNEL_SITE_CONFIG_CURRENT_VERSION, "");

        // The first time, the default locations come from the resource array, wrapped in a new
        // ArrayList so the list can grow. On later creations the model's stored list is reused, so
        // locations added earlier survive.
        if (mModel != null && mModel.getLocationList() == null) {
            mLocations = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.location_strings)));
            mModel.setLocationList(mLocations);
        } else {
            mLocations = mModel.getLocationList();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLocListView = view.findViewById(R.id.ts_location_list);

        // The adapter keeps no copy of the data; it reads the fragment's mLocations field.
        mAdapter = new LocationAdapter(mActivity);
        mLocListView.setAdapter(mAdapter);

        mLocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectLocation(position);
            }
        });

        mAddLocationButton = view.findViewById(R.id.truespeed_location_fab);

        mAddLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
                dialog.setContentView(R.layout.dialog_add_location);

                final EditText newLocation = (EditText) dialog.findViewById(R.id.add_location_edittext);
                final Button cancel = (Button) dialog.findViewById(R.id.add_location_cancel);
                final Button add = (Button) dialog.findViewById(R.id.add_location_add);

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = newLocation.getText().toString();
                        // Rejects blank input and any exact, case-sensitive duplicate; the dialog
                        // is dismissed either way.
                        if (!newLocation.getText().toString().equals("") && mLocations.indexOf(str) == -1) {
                            mLocations.add(str);
                            mAdapter.notifyDataSetChanged();
                            mModel.setLocationList(mLocations);

                            // The new entry was appended, so its index is size minus one; for
                            // example, with three defaults, the new row is index 3 and becomes
                            // selected at once.
                            selectLocation(mLocations.size() - 1);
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

        // Makes a long press on a row open the menu built in onCreateContextMenu.
        registerForContextMenu(mLocListView);
    }

    private void selectLocation(int position) {
        /* Highlights the selected item, sets the current location in the model,
         * and lets the navigation fragment know that a location has been selected. */
        mAdapter.setSelectedIndex(position);
        mAdapter.notifyDataSetChanged();
        // getItem reads from mLocations, so the position must still be valid in the current list.
        mModel.setLocation((String) mAdapter.getItem(position));
        mLocListener.onLocationSelected((String) mAdapter.getItem(position), position);
    }

    @Override
    public void onResume() {
        /* The model's selected location may have changed while this fragment was
         * not shown, so the highlighted item is synced with it here. */
        super.onResume();

        // Restores the highlight by finding the index of the model's location string in the
        // model's list. If the string is no longer present, the old selected index is left
        // unchanged.
        if (mAdapter != null && mModel.getLocation() != null) {
            int pos = -1;
            for (int i = 0; i < mModel.getLocationList().size(); i++) {
                if (mModel.getLocationList().get(i).equals(mModel.getLocation())) {
                    pos = i;
                    break;
                }
            }

            if (pos != -1) {
                mAdapter.setSelectedIndex(pos);
            }
        }

        // Re-points mLocations at the model's list before the refresh, so the adapter shows the
        // model's contents.
        if (mModel != null && mModel.getLocationList() != null && mAdapter != null) {
            mLocations = mModel.getLocationList();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The hosting activity must be a BaseActivity, or this cast throws.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The item is added with a title only, so onContextItemSelected recognises it by comparing
        // title text.
        menu.add(R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        /* Deletes the long-pressed location and keeps the selection consistent
         * with the model. */
        if (item.getTitle().equals(getString(R.string.delete))) {
            // The menu info is an AdapterContextMenuInfo because the menu was registered on the
            // ListView.
            int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
            // We need to first test to see if the long-pressed item is our model value.
            if (mModel.getLocation() != null && mModel.getLocation().equals(mLocations.get(position))) {
                mModel.setLocation(null);
                // Tell the navigation fragment that no location is selected anymore.
                mLocListener.onLocationSelected(null, position);
                mAdapter.setSelectedIndex(-1);
            }

            // Remove the item, set the model, and update the listview.
            mLocations.remove(position);

            // Let's get the correct index to keep the selected item highlighted.
            for (int i = 0; i < mLocations.size(); i++) {
                // Example: with [A, B, C] and C selected, deleting A leaves [B, C], and this loop
                // moves the highlight from index 2 to 1. If the deleted row was the selected one,
                // the model location is null, so nothing is highlighted.
                if (mModel.getLocation() != null && mLocations.get(i).equals(mModel.getLocation())) {
                    mAdapter.setSelectedIndex(i);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
            mModel.setLocationList(mLocations);
        }
        return super.onContextItemSelected(item);
    }

    private class LocationAdapter extends BaseAdapter {
        /* A simple adapter that populates the listview and takes care of the selected item
         * logic. Duplicates and blank locations are rejected by the parent when adding. */

        private Context context;
        /**
         * Row index drawn as selected; -1 means no row.
         */
        private int selectedIndex;
        private LayoutInflater inflater = null;

        public LocationAdapter(Context ctx) {
            this.context = ctx;
            this.selectedIndex = -1;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setSelectedIndex(int idx) {
            this.selectedIndex = idx;
        }

        @Override
        public int getCount() {
            // Counts and items come from the outer fragment's current mLocations.
            return mLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return mLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so a row's id shifts after a deletion above it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = convertView;
            // Rows are recycled, so both branches below must reset the background and the
            // checkbox; otherwise a reused row would keep an old highlight.
            if (retView == null) {
                retView = inflater.inflate(R.layout.row_location, null);
            }

            TextView tv = (TextView) retView.findViewById(R.id.row_location_text);
            CheckBox check = retView.findViewById(R.id.row_location_check);

            tv.setText(mLocations.get(position));

            if (setSelectedAppropriately(position)) {
                retView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_blue));
                // Set to about 30% opacity
                retView.getBackground().setAlpha(75);
                check.setChecked(true);
            } else {
                retView.setBackgroundColor(Color.TRANSPARENT);
                check.setChecked(false);
            }

            return retView;
        }

        private boolean setSelectedAppropriately(int position) {
            // The -1 check keeps every row unhighlighted when nothing is selected.
            return (selectedIndex != -1 && position == selectedIndex);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero resource id means no custom animation was requested, so the default handling is
        // used.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // Block touches while the transition animation runs.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // FLAG_NOT_TOUCHABLE stops the window from taking touch events; onAnimationEnd
                    // clears it, so the window only ignores touches while the animation runs.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                    Log.d("Animation", "Animation START");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Log.d("Animation", "Animation END");
                }
            });

            return animation;
        }
    }

    /**
     * Implemented by the navigation fragment. After a deletion of the selected row, it is called
     * with a null location and the removed position.
     */
    public interface TSLocationListener {
        void onLocationSelected(String location, int position);
    }
}
