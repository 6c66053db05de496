/*
 * Shows one of two configuration lists in a child frame and passes new, edit and delete requests
 * up to the parent fragment through EditConfigurationListener. The parent must also be a
 * SiteAssessmentParentFragment, because the shared SiteAssessmentModel is read from it. The
 * model's thru-AP flag picks which list is shown, and setThruApView records which list is on
 * screen so that refresh() and the frame swap can read it back. The canClick flag lets the add
 * button fire once until refresh() re-arms it. While an animated transition runs, touches on the
 * whole window are blocked.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.torlanix.wifiadvisor.R;

/**
 * A {@link Fragment} subclass to hold the list of available Site Assessment Configurations
 * as well as the {@link com.getbase.floatingactionbutton.FloatingActionButton}
 * for adding a new configuration.
 * <p>
 * Parent fragments that contain this fragment must implement the
 * {@link EditConfigurationListener} interface
 * to handle button click events
 */
public class SelectConfigurationParentFragment extends Fragment {

    /**
     * Both lists are built once in onCreate and reused whenever the view is recreated; the thru-AP
     * one differs only by its "ThruAP" argument.
     */
    private ConfigurationListFragment mWifedConfigList;
    private ConfigurationListFragment mThruApConfigList;

    private EditConfigurationListener mCallback;
    private TextView mConfigTextView;
    private View mRootView;
    private SiteAssessmentModel mModel;
    private FloatingActionButton mFab;
    /**
     * Set true in onCreateView and refresh(), and cleared after the first add-button click, so one
     * new-configuration request goes out per refresh.
     */
    private boolean canClick;

    public SelectConfigurationParentFragment() {
        //no-arg constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWifedConfigList = new ConfigurationListFragment();
        mThruApConfigList = new ConfigurationListFragment();
        // This argument is the only thing that tells the two list fragments apart; the other list
        // gets no arguments at all.
        Bundle bundle = new Bundle();
        bundle.putBoolean("ThruAP", true);
        mThruApConfigList.setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so when the view is recreated the same hierarchy is
        // returned instead of being inflated again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_sa_configuration_parent, container, false);
        }

        // This makes sure that the container Fragment has implemented
        // the callback to handle edit events. If not, it throws an exception
        try {
            mCallback = (EditConfigurationListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Parent fragment needs to implement EditConfigurationListener");
        }

        // This second cast throws a plain ClassCastException if the parent implements the listener
        // but is not a SiteAssessmentParentFragment.
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();

        canClick = true;

        Fragment frag;
        // isThruAp is the chosen type; setThruApView stores which list is now displayed, and
        // isViewingThruAp later reads it back.
        if (mModel.isThruAp()) {
            frag = mThruApConfigList;
            mModel.setThruApView(true);
        } else {
            frag = mWifedConfigList;
            mModel.setThruApView(false);
        }
        // This first swap runs without animation; onViewCreated swaps the same frame again with
        // slide animations.
        getChildFragmentManager().beginTransaction().replace(R.id.sa_select_config_frame, frag, null).commit();

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mConfigTextView == null) {
            mConfigTextView = (TextView) view.findViewById(R.id.sa_select_config_textview);
        }

        // The view flag is set before onConfigurationTypeChanged because that method reads it back
        // through isViewingThruAp to choose the list.
        if (mModel.isThruAp()) {
            mModel.setThruApView(true);
            onConfigurationTypeChanged();
            mConfigTextView.setText(R.string.text_through_customer_ap);
            Log.w("ThruAP", "Customer as AP");
        } else {
            mModel.setThruApView(false);
            onConfigurationTypeChanged();
            mConfigTextView.setText(R.string.text_wifi_advisor_as_ap);
            Log.w("ThruAP", "Advisor as AP");
        }

        // Initialize the FloatingActionButton to add a new configuration
        mFab = (FloatingActionButton) view.findViewById(R.id.sa_configuration_fab);
        // setElevation exists only from API 21, so older devices keep the button's default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mFab.setElevation(20);
        }
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two quick taps send a single onNewConfigurationClicked; later taps are ignored
                // until refresh() runs.
                if (canClick) {
                    mCallback.onNewConfigurationClicked();
                    canClick = false;
                }
            }
        });
    }

    /**
     * Only the list currently on screen (per isViewingThruAp) is reloaded.
     */
    public void refresh() {
        if (mModel.isViewingThruAp()) {
            mThruApConfigList.refresh();
        } else {
            mWifedConfigList.refresh();
        }
        canClick = true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean retValue;
        // The menu info is cast to the expandable-list kind, so any context menu reaching here
        // must come from an ExpandableListView. Only the group index from packedPosition goes to
        // the callback, so configurations are identified by group position.
        ExpandableListView.ExpandableListContextMenuInfo info =
                (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.config_edit:
                mCallback.onEditConfigurationClicked(
                        ExpandableListView.getPackedPositionGroup(info.packedPosition));
                retValue = true;
                break;

            // The callback fires only on the positive button; the method returns true at once,
            // before the user answers.
            case R.id.config_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.delete_config);
                builder.setMessage(R.string.delete_config_message);
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCallback.onDeleteConfigurationClicked(
                                        ExpandableListView.getPackedPositionGroup(info.packedPosition));
                            }
                        });
                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.show();
                retValue = true;
                break;

            default:
                // Any other item goes to the default Fragment handling, which returns false.
                retValue = super.onContextItemSelected(item);
        }
        return retValue;
    }

    private void onConfigurationTypeChanged() {
        // Replace whatever is in the configuration frame with the list
        // matching the configuration type currently being viewed
        Fragment frag;
        if (mModel.isViewingThruAp()) {
            frag = mThruApConfigList;
        } else {
            frag = mWifedConfigList;
        }

        // All four animations slide from the bottom, so entering, leaving and back-stack pops look
        // the same.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                .replace(R.id.sa_select_config_frame, frag, null).commit();
    }

    /**
     * For a nonzero nextAnim, FLAG_NOT_TOUCHABLE is set on the activity window when the animation
     * starts and cleared when it ends, so taps during the transition are dropped; zero falls back
     * to the default.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        if (nextAnim == 0) {
            // When no animation is specified
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Animation started, disable user touch event
                    getActivity().getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Log.d("Animation", "Animation START");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Not been used
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Animation ended, enable user touch event
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Log.d("Animation", "Animation END");
                }
            });
            return anim;
        }
    }
}
