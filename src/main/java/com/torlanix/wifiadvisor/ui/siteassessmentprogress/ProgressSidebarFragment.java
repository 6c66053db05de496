/*
 * Shows the site-assessment progress sidebar: one view per sequence supplied by the hosting
 * ProgressActivity, stop, run-next-location and finish buttons, and a location spinner whose extra
 * last entry opens an add-location dialog. Views are bound in onViewCreated, but the activity
 * reference and the spinner adapter are only set in onActivityCreated, so every click handler
 * relies on that later step having run. initialize rebuilds the sequence views from the activity's
 * list, refresh either rebuilds them or copies newer statuses into them, and updateButtons decides
 * which actions are enabled. Selections and clicks go back to the activity.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.common.TorlanixRedButton;
import com.torlanix.wifiadvisor.ui.siteassessmentsetup.SiteAssessmentModel;

import java.util.ArrayList;
import java.util.List;

public class ProgressSidebarFragment extends Fragment implements View.OnClickListener {

    static private final String DBG_TAG = "ProgressSidebarFrag";
    static private final boolean DBG_ON = false;

    /**
     * Set in onActivityCreated; the listeners in onViewCreated only read it when clicked, which
     * happens after that step.
     */
    private ProgressActivity mActivity;
    private LinearLayout mSequenceViewFrame;
    /**
     * Kept in the same order as the activity's sequence beans, so index i of this list matches
     * bean i in refresh.
     */
    private List<SequenceView> sequenceViews;

    private TorlanixRedButton stopTest;
    private TorlanixBlueButton mStartNextLocation;
    private TorlanixBlueButton mFinish;
    private Spinner mNextLocationSpinner;
    /**
     * Index of the last view built by initialize: size minus one after it runs, -1 if there were
     * no beans, and 0 before it has ever run.
     */
    private int currentSequence;
    /**
     * Held so onDestroy can dismiss these dialogs if they are still showing.
     */
    FinishDialog finishDialog;
    Dialog addLocationDialog;

    public ProgressSidebarFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sequenceViews = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sa_progress_sidebar, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSequenceViewFrame = (LinearLayout) view.findViewById(R.id.sa_progress_status_frame);
        stopTest = (TorlanixRedButton) view.findViewById(R.id.sa_progress_stop_test);
        mStartNextLocation = (TorlanixBlueButton) view.findViewById(R.id.run_at_next_location);
        mFinish = (TorlanixBlueButton) view.findViewById(R.id.sa_progress_finish_test);
        mNextLocationSpinner = (Spinner) view.findViewById(R.id.next_location_spinner);
        stopTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        mNextLocationSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter reports one more item than there are locations, so this is the
                // location count and also the position of the "new" entry; with 3 locations the
                // count is 4 and position 3 opens the dialog.
                int spinnerLocationCnt = mNextLocationSpinner.getCount() - 1;
                if (spinnerLocationCnt > 0 && position == spinnerLocationCnt) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
                    addLocationDialog = dialog;
                    dialog.setContentView(R.layout.dialog_add_location);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    final EditText newLocation = (EditText) dialog.findViewById(R.id.add_location_edittext);
                    Button cancel = (Button) dialog.findViewById(R.id.add_location_cancel);
                    Button add = (Button) dialog.findViewById(R.id.add_location_add);
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newLocationString = newLocation.getText().toString();
                            // An empty entry does nothing and leaves the dialog open, since
                            // dismiss is only reached inside this branch.
                            if (!newLocationString.equals("")) {
                                SiteAssessmentModel model = new SiteAssessmentModel(null, mActivity);
                                int indexOfNewLocation = model.getLocationList().indexOf(newLocationString);
                                // A name already in the model's list is not added again; the
                                // spinner just moves to that entry and the button text follows it.
                                if (indexOfNewLocation >= 0) {
                                    mNextLocationSpinner.setSelection(indexOfNewLocation);
                                    mStartNextLocation.setText(getString(R.string.text_run_test_at_space) +
                                            mNextLocationSpinner.getItemAtPosition(indexOfNewLocation));
                                } else {
                                    // The activity adds the name and returns its index, which is
                                    // used to read the new entry back from the spinner for the
                                    // button label.
                                    int addedLocationIndex = mActivity.addLocationToList(newLocationString);
                                    mStartNextLocation.setText(getString(R.string.text_run_test_at_space) +
                                            mNextLocationSpinner.getItemAtPosition(addedLocationIndex));
                                    // The name is also added to a freshly loaded model and saved,
                                    // and the adapter is notified so the spinner's count includes
                                    // the new entry.
                                    model.getLocationList().add(newLocationString);
                                    model.saveModelProtos();
                                    ((NextLocationAdapter) mNextLocationSpinner.getAdapter()).notifyDataSetChanged();
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling moves the selection off the "new" entry, back to the
                            // first location.
                            mNextLocationSpinner.setSelection(0);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    mStartNextLocation.setText(getString(R.string.text_run_test_at_space) +
                            mNextLocationSpinner.getItemAtPosition(position));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mStartNextLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected item is the location name; afterwards the sequence views are
                // rebuilt from the activity's updated bean list.
                mActivity.runAtNextLocation((String)mNextLocationSpinner.getSelectedItem());
                initialize();
            }
        });
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog = new FinishDialog(getActivity());
                finishDialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismiss dialogs that are still showing so they do not outlive the fragment.
        if(finishDialog != null && finishDialog.isShowing()) {
            finishDialog.dismiss();
        }
        if(addLocationDialog != null && addLocationDialog.isShowing()) {
            addLocationDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (ProgressActivity)getActivity();
        // The adapter reads the location list from mActivity in its constructor, so it can only be
        // created after mActivity is assigned on the line above.
        mNextLocationSpinner.setAdapter(new NextLocationAdapter());
    }

    /**
     * Drops all existing sequence views and builds a new one for each bean, adding each at its own
     * index in the frame and registering this fragment as its click listener.
     */
    public void initialize() {
        sequenceViews.clear();
        mSequenceViewFrame.removeAllViews();
        // Starts at -1 so the increment at the top of the loop gives 0 for the first bean.
        currentSequence = -1;
        for (SequenceBean bean: mActivity.getSequenceBeans()) {
            currentSequence++;
            SequenceView sequenceView = new SequenceView(getActivity(), mActivity);
            sequenceView.initialize(bean);
            //if this isn't the last sequence, hide the rerun button
            if (currentSequence != mActivity.getSequenceBeans().size() - 1) {
                sequenceView.reRun.setVisibility(View.GONE);
            }
            sequenceView.setOnClickListener(this);
            sequenceViews.add(sequenceView);
            mSequenceViewFrame.addView(sequenceView, currentSequence);
        }
    }

    public void updateButtons(Boolean rerunButton, Boolean nextButton, Boolean finishButton) {
        // false disables rerun on every sequence view; true enables it only on the last one,
        // leaving the others as they are.
        if (!rerunButton) {
            for (int i = 0; i < sequenceViews.size(); i++) {
                sequenceViews.get(i).reRun.setEnabled(false);
            }
        } else if (sequenceViews.size() > 0) {
            sequenceViews.get(sequenceViews.size() - 1).reRun.setEnabled(rerunButton);
        }

        mStartNextLocation.setEnabled(nextButton);
        mFinish.setEnabled(finishButton);
    }

    public void refresh() {
        // A different bean count means sequences were added or removed, so the views are rebuilt
        // instead of updated in place.
        if (mActivity.getSequenceBeans().size() != sequenceViews.size()) {
            initialize();
        }
        else {
            // After initialize, currentSequence is size minus one, so this holds; before any
            // initialize it is 0 against an empty list and nothing is updated.
            if (currentSequence < sequenceViews.size()) {
                for (int sequenceIndex = 0; sequenceIndex < sequenceViews.size(); sequenceIndex++) {
                    SequenceView sequenceView = sequenceViews.get(sequenceIndex);
                    SequenceBean sequenceBean = mActivity.getSequenceBeans().get(sequenceIndex);
                    ProfileBean[] profileBeans = sequenceView.getProfiles();
                    // Copies each profile's status from the activity's bean into the profile array
                    // the view holds, before the view is given the new bean and redraws its
                    // status.
                    for (int i = 0; i < profileBeans.length; i++) {
                        if(profileBeans[i].status != sequenceBean.profileBeans[i].status) {
                            profileBeans[i].status = sequenceBean.profileBeans[i].status;
                        }
                    }
                    sequenceView.setSequence(sequenceBean);
                    sequenceView.refreshStatus();
                }
                // While the assessment runs, the location spinner and its items are disabled so
                // the next location cannot be changed.
                setSiteAssessmentRunning(mActivity.isRunning());
            }
        }
    }

    private void setSiteAssessmentRunning(boolean isRunning) {
        //If Site Assessment is still running, disable the location spinner
            if (currentSequence < sequenceViews.size()) {
                mNextLocationSpinner.setEnabled(!isRunning);
                ((NextLocationAdapter)mNextLocationSpinner.getAdapter()).setEnabled(!isRunning);
            }
    }

    @Override
    public void onClick(View v) {
        // Only sequence views are registered with this listener in initialize, so the cast matches
        // what is clicked.
        SequenceView sequenceView = (SequenceView)v;
        mActivity.setSelectedSequence(sequenceView.getSequenceNumber());
    }

    private class NextLocationAdapter extends BaseAdapter {
        private List<String> locations;
        private boolean mEnabled;

        public NextLocationAdapter() {
            locations = mActivity.getLocationList();
        }

        @Override
        public int getCount() {
            // One extra item beyond the locations: the "new" entry that opens the add-location
            // dialog.
            return locations.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if(position < locations.size()) {
                return locations.get(position);
            } else {
                // The "new" entry has no backing location, so it reads as null.
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view == null) {
                // The layout is picked only when a view is inflated; a recycled convertView keeps
                // the layout it was made with.
                if(mEnabled) {
                    view = LayoutInflater.from(getActivity()).inflate(
                            R.layout.simple_dropdown_item_dark_center, parent, false);
                } else {
                    view = LayoutInflater.from(getActivity()).inflate(
                            R.layout.simple_dropdown_item_disabled, parent, false);
                }
            }

            // The position equal to the location count is the extra "new" entry, shown with its
            // own label text.
            if(position == locations.size()) {
                //new item
                ((TextView)view).setText(R.string.text_new);
            } else {
                ((TextView)view).setText(locations.get(position));
            }

            return view;
        }

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
            // Notifying makes the spinner redraw its items after the enabled state changes.
            notifyDataSetChanged();
        }
    }

}
