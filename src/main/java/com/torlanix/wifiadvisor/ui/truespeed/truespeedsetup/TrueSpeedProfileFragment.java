/*
 * Lets the user pick, add, edit and delete TrueSpeed upload and download rate profiles shown in a
 * list, keeping the choice in the TrueSpeedModel shared through the parent fragment. When the
 * model holds no profiles, the view seeds the list from the native peer's standalone configs. The
 * adapter draws rows straight from that same list. Selections go through selectProfile, which
 * copies the profile into the model, tells the navigation fragment and moves the highlight. The
 * add/edit dialog and the context menu both change the list and then select a row, so the model
 * and the highlighted row stay in step.
 */
package com.torlanix.wifiadvisor.ui.truespeed.truespeedsetup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedConfigsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesExtensionsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.StandaloneTrueSpeedTypesOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedModel;
import com.torlanix.wifiadvisor.ui.truespeed.TrueSpeedParentFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Must be a child of a TrueSpeedParentFragment whose child fragment manager holds a
 * TrueSpeedNavigationFragment tagged "TSNavigation", and must be attached to a BaseActivity, since
 * onCreateView and onAttach cast to those types.
 */
public class TrueSpeedProfileFragment extends Fragment {

    private BaseActivity mActivity;
    private TrueSpeedModel mModel;
    private TSProfileListener mListener;
    private ListView mProfileList;
    private ProfileAdapter mAdapter;
    private AddFloatingActionButton mAddProfileButton;
    /**
     * Working list of profiles, also handed to the model with setProfileList. The adapter, the
     * selection and the edits all index into it, so list row positions are indexes here.
     */
    private ArrayList<StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile> mProfiles;
    /**
     * Read from the native peer in onCreateView; only its profiles are used, to seed the list.
     */
    private StandaloneTrueSpeedConfigsOuterClass.StandaloneTrueSpeedConfigs tsConfigs;


    /**
     * Implemented by the navigation fragment, which is told after each selection or deletion so it
     * can read the updated model.
     */
    public interface TSProfileListener {
        void onProfileSelected();
    }

    public static TrueSpeedProfileFragment newInstance(){
        TrueSpeedProfileFragment fragment = new TrueSpeedProfileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_true_speed_profile, container, false);
        // The model comes from the parent, so it is shared with other fragments under the same
        // parent, such as the server fragment.
        mModel = ((TrueSpeedParentFragment)getParentFragment()).getModel();
        mListener = (TrueSpeedNavigationFragment)getParentFragment().getChildFragmentManager().findFragmentByTag("TSNavigation");

        tsConfigs = WFASIPeer.get().getStandaloneTrueSpeedConfigs();
        // An empty model list means the profiles are copied from the configs into a growable
        // ArrayList, since Arrays.asList alone is fixed-size and would reject add and remove, and
        // then given to the model. Otherwise the model's list is reused, so earlier edits survive
        // view recreation.
        if(mModel.getProfileList().size() == 0){
            mProfiles = new ArrayList<>(Arrays.asList(tsConfigs.profiles));
            mModel.setProfileList(mProfiles);
        } else {
            mProfiles = mModel.getProfileList();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity)context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProfileList = (ListView) view.findViewById(R.id.truespeed_profile_list);
        mAdapter = new ProfileAdapter(mActivity);
        mProfileList.setAdapter(mAdapter);
        // A tap selects the tapped row; the adapter position is the index in mProfiles.
        mProfileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                selectProfile(position);
            }
        });
        mAddProfileButton = (AddFloatingActionButton)view.findViewById(R.id.truespeed_profile_fab);
        mAddProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // -1 tells addOrEditProfile to create a new profile rather than edit one.
                addOrEditProfile(-1);
            }
        });
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(mProfileList);

    }

    /**
     * Shows one dialog for both adding (position -1) and editing (a valid index into mProfiles).
     * Rates are typed in Mbps and stored in bps. The Add or Save button writes the profile,
     * refreshes the list and model, and selects it.
     */
    private void addOrEditProfile(final int position){

        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_add_profile);
        final EditText newProfileName = (EditText) dialog.findViewById(R.id.ts_profile_name);
        // The default name ends with the current count, e.g. three profiles give the suffix 3.
        // When editing, it is replaced below.
        newProfileName.setText(getString(R.string.text_new_profile_space) + mProfiles.size());

        final EditText newUpCIR = (EditText) dialog.findViewById(R.id.ts_profile_up_cir);
        // Builds the text that the insertion would produce and rejects it by returning "" unless
        // it matches the pattern. The whole part may be empty, up to three digits starting 0-7 (at
        // most 799), or exactly 800, with an optional point and up to three decimals. For example
        // 799.125 passes, while 801 and 12.3456 are refused. Deletions (end == start) always pass,
        // and returning null keeps the input as typed.
        newUpCIR.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String pattern = "^([0-7]{0,1}[0-9]{0,2}|800)(\\.[0-9]{0,3})?$";

                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    if (!resultingTxt.matches(pattern)) {
                        return "";
                    }
                }
                return null;
            }
        }});
        final  EditText newDownCIR = (EditText) dialog.findViewById(R.id.ts_profile_down_cir);
        // Same rule as the upload field.
        newDownCIR.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String pattern = "^([0-7]{0,1}[0-9]{0,2}|800)(\\.[0-9]{0,3})?$";

                if (end > start) {
                    String destTxt = dest.toString();
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    if (!resultingTxt.matches(pattern)) {
                        return "";
                    }
                }
                return null;
            }
        }});
        final TextInputLayout nameTil = (TextInputLayout) dialog.findViewById(R.id.ts_profilename_til);
        // Enables the error line used when an added name already exists.
        nameTil.setErrorEnabled(true);

        //if editing
        if(position != -1){
            newProfileName.setText(mProfiles.get(position).name);
            // Stored bps are shown in Mbps, e.g. 12500000 becomes 12.5.
            newUpCIR.setText("" + mProfiles.get(position).uploadCIRbps.intValue()/1E06);
            newDownCIR.setText("" + mProfiles.get(position).downloadCIRbps.intValue()/1E06);
        }



        Button cancel = (Button) dialog.findViewById(R.id.add_profile_cancel);
        Button add = (Button) dialog.findViewById(R.id.add_profile_add);
        // The label also marks the mode: the click handler compares it with the add string to
        // decide whether to check for a duplicate name.
        if(position != -1){
            add.setText(getString(R.string.save));
        } else {
            add.setText(getString(R.string.add));
        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If any field is empty, the click does nothing and the dialog stays open.
                if(!newProfileName.getText().toString().equals("") && !newUpCIR.getText().toString().equals("")
                        && !newDownCIR.getText().toString().equals("")){

                    if(((Button)v).getText().equals(getString(R.string.add))){
                        // The check ignores case and runs only for new profiles, so an edited
                        // profile can keep its own name.
                        if(doesProfileNameExist(newProfileName.getText().toString())){
                            nameTil.setError(getString(R.string.ts_profilename_already_exists));
                            return;
                        }
                    }

                    double upMbps, downMbps;
                    // The filter lets a lone "." through, which Double.valueOf rejects. The click
                    // is then ignored and the dialog stays open.
                    try {
                        upMbps = Double.valueOf(newUpCIR.getText().toString());
                        downMbps = Double.valueOf(newDownCIR.getText().toString());
                    } catch (NumberFormatException nfe) {
                        return;
                    }

                    StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile newProfile;
                    if(position != -1){
                        // Editing changes the profile object already in the list in place, so it
                        // is neither set nor added again.
                        newProfile = mProfiles.get(position);
                    } else {
                        newProfile = new StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile();
                    }

                    newProfile.name = newProfileName.getText().toString();
                    // Mbps become bps, truncated toward zero, e.g. 12.5 gives 12500000 and 800
                    // gives 800000000, which is within int range.
                    newProfile.uploadCIRbps = (int)(upMbps * 1000000);
                    newProfile.downloadCIRbps = (int)(downMbps * 1000000);
                    if (position == -1) {
                        mProfiles.add(newProfile);
                    }
                    mAdapter.notifyDataSetChanged();
                    mModel.setProfileList(mProfiles);
                    // A new profile was appended, so it is selected at size - 1.
                    if(position != -1) {
                        selectProfile(position);
                    } else {
                        selectProfile(mProfiles.size() - 1);
                    }

                    dialog.dismiss();
                }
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

    /**
     * Reselects on every resume so the model, the listener and the highlight match the list. With
     * no saved name the first profile is taken, which needs a non-empty list.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(mModel.getProfileName() == null){
            selectProfile(0);
        } else {
            selectProfile(mModel.getProfilePosition());
        }
    }

    /**
     * Copies the profile at position into the model as a name, Mbps strings (e.g. 50000000 bps
     * gives "50.0") and raw bps, and stores the position. It then tells the navigation listener,
     * scrolls to the row and highlights it. Position must be a valid index.
     */
    private void selectProfile(int position){
        String profileName = mProfiles.get(position).name;
        String upCIR = String.valueOf(mProfiles.get(position).uploadCIRbps.intValue()/1E06);
        String downCIR = String.valueOf(mProfiles.get(position).downloadCIRbps.intValue()/1E06);

        mModel.setProfileName(profileName);
        mModel.setUpCIR(upCIR);
        mModel.setDownCIR(downCIR);
        mModel.setUpCIRBps(mProfiles.get(position).uploadCIRbps);
        mModel.setDownCIRBps(mProfiles.get(position).downloadCIRbps);
        mModel.setProfilePosition(position);
        mListener.onProfileSelected();

        WFASIPeer.get().getStandaloneTrueSpeedConfigs();
        mProfileList.setSelection(position);
        mAdapter.setSelectedIndex(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Compares against the model's list rather than mProfiles, ignoring case; a null list means no
     * match.
     */
    private boolean doesProfileNameExist(String profileName){
        if(mModel.getProfileList() != null) {
            for (int i = 0; i < mModel.getProfileList().size(); i++) {
                if (mModel.getProfileList().get(i).name.equalsIgnoreCase(profileName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu,v,menuInfo);
        // The profile is found by matching the row's shown name exactly against profile names.
        // With duplicate names, the first match wins.
        TextView name = (TextView) ((AdapterView.AdapterContextMenuInfo) menuInfo).targetView.findViewById(R.id.truespeed_profile_row_name);
        String realName = String.valueOf(name.getText());
        StandaloneTrueSpeedTypesOuterClass.TrueSpeedProfile leProfile = null;
        for(int i = 0; i < mProfiles.size(); i++){
            if(mProfiles.get(i).name.equals(realName)){
                leProfile = mProfiles.get(i);
                break;
            }
        }

        // a missing profile or extension value leaves the profile editable
        try{
            boolean isNotEditable = leProfile.getExtension(StandaloneTrueSpeedTypesExtensionsOuterClass.TrueSpeedProfileExtensions.immutable);

            if (leProfile != null) {
                // Edit is offered unless the profile carries the immutable extension set to true.
                if (StandaloneTrueSpeedTypesExtensionsOuterClass.TrueSpeedProfileExtensions.immutable == null ||
                        StandaloneTrueSpeedTypesExtensionsOuterClass.TrueSpeedProfileExtensions.immutable != null && !isNotEditable) {
                    menu.add(R.string.edit);
                }
            }
        } catch(NullPointerException npe){
            menu.add(R.string.edit);
        }



        // Delete is offered for every profile, including immutable ones.
        menu.add(R.string.delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        // Menu items are told apart only by title, so the edit and delete strings must differ.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int position = info.position;

        if(item.getTitle().equals(getString(R.string.delete))){

            // When the selected profile is deleted, the selection goes to index 0 after the
            // removal. When a row above it is deleted, the stored position moves down by one, e.g.
            // selected 3, delete 1 gives 2.
            boolean deletingSelected = mModel.getProfileName() != null && mModel.getProfileName().equals(mProfiles.get(position).name);
            mProfiles.remove(position);
            if(deletingSelected && mProfiles.size() > 0){
                selectProfile(0);
            } else if(mModel.getProfilePosition() > position){
                mModel.setProfilePosition(mModel.getProfilePosition() - 1);
                mAdapter.setSelectedIndex(mModel.getProfilePosition());
                mAdapter.notifyDataSetChanged();

            }
            // The model and listener are updated even when the list has just become empty.
            mAdapter.notifyDataSetChanged();
            mModel.setProfileList(mProfiles);
            mListener.onProfileSelected();
            // After the last profile is deleted, the list is refilled from the native configs and
            // the first profile is selected, rather than leaving the list empty.
            if(mProfiles.size() <= 0){

                mProfiles = new ArrayList<>(Arrays.asList(WFASIPeer.get().getStandaloneTrueSpeedConfigs().profiles));
                mModel.setProfileList(mProfiles);
                mAdapter.notifyDataSetChanged();
                selectProfile(0);
            }
        }

        if(item.getTitle().equals(getString(R.string.edit))){
            addOrEditProfile(position);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDestroy(){
        // Cleared on destroy; selectProfile, deletion and the listener callbacks rely on it being
        // set.
        mListener = null;
        super.onDestroy();
    }

    /**
     * Draws rows straight from mProfiles, so notifyDataSetChanged must follow any change to that
     * list. selectedIndex marks the highlighted row, and -1 means none.
     */
    private class ProfileAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Context context;
        private int selectedIndex;


        public ProfileAdapter(Context ctx){
            this.context = ctx;
            this.selectedIndex = -1;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setSelectedIndex(int idx){
            this.selectedIndex = idx;
        }

        @Override
        public int getCount(){
            return mProfiles.size();
        }

        @Override
        public Object getItem(int position){
            return mProfiles.get(position);
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View retView = convertView;
            // Rows are reused when a convertView is passed in, so the text, the warning visibility
            // and the background are set every time.
            if(retView == null){
                retView = inflater.inflate(R.layout.layout_truespeed_profile_row, null);
            }

            TextView profileName = (TextView) retView.findViewById(R.id.truespeed_profile_row_name);
            TextView profileSubtext = (TextView) retView.findViewById(R.id.truespeed_profile_row_subtext);
            TextView profileWiFiCIRWarn = (TextView) retView.findViewById(R.id.truespeed_profile_row_wifi_cir_warning);


            profileName.setText(mProfiles.get(position).name);
            double upCIR = mProfiles.get(position).uploadCIRbps.intValue()/1E06;
            double downCIR = mProfiles.get(position).downloadCIRbps.intValue()/1E06;
            profileSubtext.setText(getString(R.string.up_cir_text) + ": " + upCIR + "Mbps\t"
                    + getString(R.string.down_cir_text) + ": " + downCIR + "Mbps");
            // The warning shows when either rate, rounded up to whole Mbps, exceeds 200. For
            // example 200.001 rounds to 201 and shows it, while 200.0 does not.
            if(((int)Math.ceil(upCIR) > 200) || (int)Math.ceil(downCIR) > 200){
                profileWiFiCIRWarn.setVisibility(View.VISIBLE);
            } else {
                profileWiFiCIRWarn.setVisibility(View.GONE);
            }

            if(setSelectedAppropriately(position)){
                retView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_blue));
                // An alpha of 75 out of 255 softens the light blue highlight.
                retView.getBackground().setAlpha(75);
            } else {
                retView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }

            return retView;
        }

        private boolean setSelectedAppropriately(int position){
            return selectedIndex != -1 && position == selectedIndex;
        }

    }

    /**
     * Accepts an edit only if the resulting text parses as an int between min and max, inclusive.
     */
    private class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Removes the replaced range from the current text and then inserts the whole
                // source at dstart. For example, dest "12" with the cursor at the end and source
                // "3" gives 123.
                String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
                String startTxt = newVal.toString();
                startTxt = startTxt.substring(0, dstart);
                String sourceStr = source.toString();
                startTxt += sourceStr;
                startTxt += newVal.substring(dstart, newVal.length());
                int input = Integer.parseInt(startTxt);
                if(isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }


        private boolean isInRange(int a, int b, int c) {
            // The bounds may come in either order, e.g. (10, 1) still accepts 5.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
