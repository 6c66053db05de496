/*
 * Lets the user create, view or edit one site assessment configuration held in the model's normal
 * or through-AP list, chosen by the model's isViewingThruAp flag. An existing configuration is
 * found by the "Config" argument index; without arguments a new editable one is built, inserted at
 * its index in onResume and removed again in onPause unless done() has cleared mIsNew first. The
 * parent fragment is told when a profile should be added and when editing ends, and a back stack
 * listener re-enables the add-profile button. done() writes the name, the through-AP flag and a
 * fresh UUID into the configuration, stores it back in the list and saves the model.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsExtensionOuterClass.SetSiteAssessmentArgsExtension;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Fragment to edit a configuration
 */
public class EditConfigurationFragment extends Fragment
{

    /** Index of the current configuration being edited */
    private int mCurConfigIndex;

    /** The builder for the configuration */
    private SetSiteAssessmentArgs mCurConfigBuilder;

    /** A flag to indicate whether or not we are creating a new configuration */
    private boolean mIsNew;

    /** Model to access application data */
    private SiteAssessmentModel mModel;

    /** List of configuration protos */
    private List<SetSiteAssessmentArgs> mConfigs;

    /** A child view that lists profiles */
    private ConfigurationChildView mChild;

    /** A frame in this view to add the child list */
    private FrameLayout mFrame;

    /** The EditText for the configuration name */
    private EditText mName;

    /** Callback to notify when the user is done editing */
    private EditConfigurationListener mCallback;

    /** Back stack listener registered while the view exists */
    private FragmentManager.OnBackStackChangedListener mBackStackListener;

    /**
     * Sets mIsNew, mCurConfigIndex and mCurConfigBuilder, which onViewCreated reads afterwards, so
     * this must run first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_sa_edit_configuration, container, false);

        // This cast and the next require the parent to be a SiteAssessmentParentFragment; any
        // other parent throws ClassCastException.
        mCallback = (SiteAssessmentParentFragment) getParentFragment();

        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
        // Cleared again only by the dialog's Yes path and by done().
        mModel.setEditingConfig(true);

        // Must run before getNewNameInt below, which reads the mConfigs list loaded here.
        refreshBuilder();

        // If a configuration wasn't given, create a new configuration
        if (getArguments() == null)
        {
            mIsNew = true;

            // The new entry goes at the first position whose name does not end with its own
            // 1-based number; e.g. with names ending in 1 and 2 this gives index 2, the end of the
            // list.
            mCurConfigIndex = getNewNameInt() - 1;
            mCurConfigBuilder = new SetSiteAssessmentArgs();
            mCurConfigBuilder.setExtension(SetSiteAssessmentArgsExtension.editable, true);
            // getNewNameInt is called again, but mConfigs has not changed since, so the number
            // shown equals mCurConfigIndex plus one.
            mCurConfigBuilder.name = getString(R.string.str_new_configuration) + " " + getNewNameInt();

        }

        return rootView;
    }

    /**
     * Points mConfigs at the list for the current view mode and, only when a "Config" argument
     * exists, re-reads the configuration at that index; for a new configuration mCurConfigBuilder
     * is left as it is.
     */
    private void refreshBuilder()
    {
        if (mModel.isViewingThruAp())
        {   mConfigs = mModel.getThruApConfigs(); }
        else
        {   mConfigs = mModel.getConfigs(); }

        // If a configuration was given, use it as our current configuration
        if (getArguments() != null)
        {
            mIsNew = false;
            mCurConfigIndex = getArguments().getInt("Config");
            // This is the same object the list holds, so edits to it change the model's entry
            // directly.
            mCurConfigBuilder = mConfigs.get(mCurConfigIndex);
        }
    }

    /**
     * For a new configuration, the insert here and the removal in onPause form a pair, so the
     * model holds the unsaved entry only while this fragment is resumed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // If we are editing a new configuration, add it to the model
        if (mIsNew && mModel.isViewingThruAp())
        {   mModel.getThruApConfigs().add(mCurConfigIndex, mCurConfigBuilder); }
        else if (mIsNew)
        {   mModel.getConfigs().add(mCurConfigIndex, mCurConfigBuilder); }
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mFrame = (FrameLayout) view.findViewById(R.id.sa_edit_config_profile_list_frame);
        mName = (EditText) view.findViewById(R.id.sa_edit_config_name);
        Button done = (Button) view.findViewById(R.id.sa_config_edit_done);
        final Button addProfile = (Button) view.findViewById(R.id.sa_add_profile);
        TextView title = (TextView) view.findViewById(R.id.sa_edit_config_title);

        if (mIsNew)
        {   title.setText(R.string.create_configuration); }

        // Determine whether or not this config should be editable
        if (!mCurConfigBuilder.getExtension(SetSiteAssessmentArgsExtension.editable))
        {
            // A non-editable configuration can be viewed but not renamed and gets no add-profile
            // button.
            title.setText(getString(R.string.view_configuration));
            addProfile.setVisibility(View.GONE);
            mName.setEnabled(false);
        }
        else
        {
            addProfile.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Stays disabled until the back stack listener re-enables it, so repeated taps
                    // do not call onNewProfileClicked more than once.
                    addProfile.setEnabled(false);

                    EditConfigurationListener callback = (EditConfigurationListener) getParentFragment();
                    callback.onNewProfileClicked(mCurConfigIndex);
                }
            });
        }

        mBackStackListener = new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                if (getFragmentManager() != null)
                {
                    int entrycound = getFragmentManager().getBackStackEntryCount();
                    // Re-enables the button only when the count is exactly one; any other count
                    // leaves it unchanged.
                    if (entrycound == 1) addProfile.setEnabled(true);
                }
            }
        };
        // Removed in onDestroyView so the listener is not left registered after this view is gone.
        getFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks every touch as handled.
                return true;
            }
        });

        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // If the configuration has no profiles in it, ask whether to remove it
                if (mCurConfigBuilder.profiles.length == 0)
                {
                    // An empty configuration prompts the user: Yes discards it and leaves, No
                    // keeps the editor open.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.no_profiles);
                    builder.setMessage(R.string.no_profiles_message);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // A new configuration is not removed here because mIsNew is still true
                            // and onPause removes it when the pop takes effect; removing it here
                            // too would delete two entries.
                            if (!mIsNew)
                            {
                                if (mModel.isViewingThruAp())
                                {   mModel.getThruApConfigs().remove(mCurConfigIndex); }
                                else
                                {   mModel.getConfigs().remove(mCurConfigIndex); }
                            }
                            mModel.setEditingConfig(false);
                            getFragmentManager().popBackStack();
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
                else
                {
                    done();
                }
            }
        });

        mName.setText(mCurConfigBuilder.name);

        // The child gets a list view over the profiles array; view mode is on when the
        // configuration is not editable.
        mChild = new ConfigurationChildView(getActivity(), mCurConfigIndex, Arrays.asList(mCurConfigBuilder.profiles));
        mChild.setEditMode(true);
        mChild.setViewMode(!mCurConfigBuilder.getExtension(SetSiteAssessmentArgsExtension.editable));

        mFrame.addView(mChild);
    }

    private void done()
    {
        // Cleared before the pop so onPause keeps the entry instead of removing it.
        mIsNew = false;

        getFragmentManager().popBackStack();
        // Re-reads the list for the current view mode; for an existing configuration this also
        // re-fetches the object at mCurConfigIndex.
        refreshBuilder();

        mCurConfigBuilder.name = mName.getText().toString();
        List<SetSiteAssessmentArgs> configs;
        if (mModel.isViewingThruAp())
        {
            configs = mModel.getThruApConfigs();
            mCurConfigBuilder.setExtension(SetSiteAssessmentArgsExtension.isThruAp, true);
        }
        else
        {
            configs = mModel.getConfigs();
            mCurConfigBuilder.setExtension(SetSiteAssessmentArgsExtension.isThruAp, false);
        }

        // Every save assigns a new random UUID, stored as the bytes of its string form in the
        // platform default charset.
        mCurConfigBuilder.uuid = UUID.randomUUID().toString().getBytes();
        mModel.setActiveConfig(mCurConfigBuilder);
        // Writes back at the same index, which for a new configuration is where onResume inserted
        // it.
        configs.set(mCurConfigIndex, mCurConfigBuilder);

        mCallback.onEditConfigurationDone();
        mModel.setEditingConfig(false);
        mModel.saveModelProtos();
    }

    /**
     * Refresh this view's list
     */
    public void refresh()
    {
        // Rebuilds the profile list from the model's current entry at mCurConfigIndex, so profile
        // changes made elsewhere show up; the old child view is removed first so only one list is
        // shown.
        if (mModel.isViewingThruAp())
        {   mConfigs = mModel.getThruApConfigs(); }
        else
        {   mConfigs = mModel.getConfigs();}

        // Remove the old profile list view
        mFrame.removeView(mChild);

        // Re-build the view for the current configuration
        mCurConfigBuilder = mConfigs.get(mCurConfigIndex);
        mChild = new ConfigurationChildView(getActivity(), mCurConfigIndex, Arrays.asList(mCurConfigBuilder.profiles));
        mChild.setEditMode(true);

        mChild.setViewMode(!mCurConfigBuilder.getExtension(SetSiteAssessmentArgsExtension.editable));

        mFrame.addView(mChild);

        Log.w("Profile List", "List Refreshed");
    }

    /**
     * Returns the first 1-based i for which the configuration at i-1 does not end with i, or
     * size+1 when every one does, reached through the IndexOutOfBoundsException on the last pass.
     * An empty list skips the body and returns 1. Example: names "X 1" and "Y" give 2, since "Y"
     * does not end with "2".
     */
    private int getNewNameInt()
    {
        for (int i = 1; i <= (mConfigs.size() + 1); i++)
        {
            if (mConfigs.size() > 0)
            {
                try
                {
                    if (!mConfigs.get(i - 1).name.endsWith(String.valueOf(i)))
                        return i;
                }
                catch (IndexOutOfBoundsException e)
                {   return i; }
            }
        }

        return 1;
    }

    /**
     * Runs on every pause, not only on leaving, and tells the parent each time that editing is
     * done.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        // If we were editing a new config, and the user doesn't save it, remove it
        if (mIsNew)
        {
            List<SetSiteAssessmentArgs> configs;
            if (mModel.isViewingThruAp())
            {   configs = mModel.getThruApConfigs(); }
            else
            {   configs = mModel.getConfigs(); }

            // Removal is by index, so it requires that the list has not shifted since onResume
            // inserted at mCurConfigIndex.
            configs.remove(mCurConfigIndex);
        }

        ((SiteAssessmentParentFragment) getParentFragment()).onEditConfigurationDone();
    }

    @Override
    public void onDestroyView()
    {
        // getFragmentManager can be null once the fragment is detached, so the removal is skipped
        // then.
        if (mBackStackListener != null && getFragmentManager() != null)
        {   getFragmentManager().removeOnBackStackChangedListener(mBackStackListener); }
        mBackStackListener = null;
        super.onDestroyView();
    }
}
