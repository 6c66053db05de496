/*
 * Shows a modal dialog that edits one part of the site assessment test profile held by an
 * EditProfileFragment: its name, its chosen AP config, its chosen station config, or its seven
 * thresholds. The mode given to the constructor picks the layout and wires the listeners for it.
 * Edits are written straight onto the profile object from frag.getCurProfileBuilder(), and
 * frag.refresh() is then called so the fragment shows them. The AP and station lists live in the
 * model of the SiteAssessmentParentFragment. In those modes, expanding a list group is how an
 * entry is chosen, and at most one group is left open. Adding or editing an entry hands off to an
 * EditApDialog and closes this dialog.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.protobuf.nano.Extension;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;

public class ConfigurationDialog extends AppCompatDialog {

    private static final String DBG_TAG = "ConfigurationDialog";

    /**
     * Mode values for the constructor. Note that the list adapter and EditApDialog use their own
     * numbering, 0 for APs and 1 for stations, so AP (1) here becomes 0 when it is passed on.
     */
    public final static int NAME = 0;
    public final static int AP = 1;
    public final static int STATION = 2;
    public final static int TYPE = 3;
    public final static int THRESHOLD = 4;
    private Context mContext;
    /**
     * Profile object that every mode edits in place; fields are assigned on it directly, and no
     * save step follows.
     */
    private SATestProfileOuterClass.SATestProfile mBuilder;
    private SiteAssessmentParentFragment mParent;
    private boolean mEdit;
    private ApStationListAdapter mAdapter;
    private EditProfileFragment mFrag;
    private ExpandableListView mApList;
    /**
     * Group index that is currently expanded. The expand listener collapses it when a different
     * group opens, which keeps only one group open at a time.
     */
    private int mPreviousIndex;
    private int mMode;
    
    /**
     * Runs the mode-specific constructor first and then always rebuilds the dialog as the
     * threshold form. This replaces whatever layout the mode set up. With mode THRESHOLD the form
     * is built twice, and the second call, which uses the given editable flag, wins because it
     * resets the content view and the Done listener.
     */
    public  ConfigurationDialog(Context context, int mode, EditProfileFragment frag, boolean editable) {
        this(context, mode, frag);
        initializeThresholdDialog(editable);
    }

    public ConfigurationDialog(final Context context, int mode, EditProfileFragment frag) {
        super(context, R.style.Dialog);
        mContext = context;
        mFrag = frag;
        mMode = mode;
        mBuilder = frag.getCurProfileBuilder();
        // The parent fragment is found by its class's simple name as a tag. The cast requires the
        // context to be a BaseActivity, and the parent must already be attached or later calls to
        // getModel() fail.
        mParent = ((SiteAssessmentParentFragment) ((BaseActivity) context).getSupportFragmentManager()
                .findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName()));
        if (mode == NAME) {
            setContentView(R.layout.dialog_sa_profile_name);
            final EditText name = (EditText) findViewById(R.id.dialog_sa_name);
            Button done = (Button) findViewById(R.id.dialog_sa_done);
            name.setText(mBuilder.name);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is copied back only on Done; closing the dialog any other way keeps
                    // the old name.
                    mBuilder.name = name.getText().toString();
                    // Runs before dismiss() while the dialog still has a focused field, so
                    // hideKeyboard() can get its window token.
                    hideKeyboard();
                    frag.refresh();
                    dismiss();
                }
            });
        } else if (mode == AP || mode == STATION) {

            setContentView(R.layout.dialog_sa_profile_ap);
            TextView title = (TextView) findViewById(R.id.dialog_sa_title);
            mApList = (ExpandableListView) findViewById(R.id.sa_ap_list);
            Button done = (Button) findViewById(R.id.dialog_sa_done);
            Button addAp = (Button) findViewById(R.id.dialog_sa_ap_add);
            if (mode == STATION) {
                title.setText(R.string.text_select_station);
                addAp.setText(R.string.text_add_station_device);
            }

            // Opens EditApDialog for a new entry (false, index 0), with the last argument
            // selecting AP (0) or station (1). Dismissing here also triggers the dismiss listener,
            // so the fragment refreshes.
            addAp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditApDialog dialog;
                    if (mode == AP) {
                         dialog = new EditApDialog(context, frag, false, 0, 0);
                    }
                    else {
                        dialog = new EditApDialog(context, frag, false, 0, 1);
                    }
                    
                    dialog.show();
                    dismiss();
                }
            });
            // Refreshes the fragment on every kind of close, including back and outside taps, so a
            // selection made by expanding a group is shown even without pressing Done.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    frag.refresh();
                }
            });
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() already fires the listener above, so refresh runs from there as
                    // well as here.
                    dismiss();
                    frag.refresh();
                }
            });

            if (mode == AP) {
                // The adapter wraps the model's own list, so removing from that list and calling
                // notifyDataSetChanged() is enough to update the view.
                mAdapter = new ApStationListAdapter(context, mParent.getModel().getApConfigs(), 0);
                mAdapter.setOnItemEditClickedListener(
                        new ApStationListAdapter.ApStationListAdapterListener() {
                            @Override
                            public void editClicked(int index) {
                                // The index is the group position in the model list, and
                                // EditApDialog edits that entry.
                                EditApDialog dialog = new EditApDialog(context, frag, true, index, 0);
                                dialog.show();
                                dismiss();
                            }

                            @Override
                            public void deleteClicked(int index) {
                                mParent.getModel().getApConfigs().remove(index);
                                mAdapter.notifyDataSetChanged();
                                // After removal, this index holds the entry that followed the
                                // deleted one. Expanding it fires the expand listener, which makes
                                // that entry the selected config. After the last entry there is
                                // none to expand.
                                if (index < mParent.getModel().getApConfigs().size())
                                    mApList.expandGroup(index);
                            }
                        }
                );
            } else {
                mAdapter = new ApStationListAdapter(context, mParent.getModel().getStationConfigs(), 1);
                mAdapter.setOnItemEditClickedListener(
                        new ApStationListAdapter.ApStationListAdapterListener() {
                            @Override
                            public void editClicked(int index) {
                                EditApDialog dialog = new EditApDialog(context, frag, true, index, 1);
                                dialog.show();
                                dismiss();
                            }

                            @Override
                            public void deleteClicked(int index) {
                                // Mirrors the AP delete: remove from the model list, refresh the
                                // adapter, then expand whatever entry moved into this position.
                                mParent.getModel().getStationConfigs().remove(index);
                                mAdapter.notifyDataSetChanged();
                                if (index < mParent.getModel().getStationConfigs().size())
                                    mApList.expandGroup(index);
                            }
                        }
                );
            }
            mApList.setAdapter(mAdapter);

            mApList.setGroupIndicator(null);
            // Opens and scrolls to the entry whose name matches the profile's current config. This
            // runs before the expand listener is installed, so this first expansion does not
            // reassign apconf or staconf. If no name matches, group 0 is shown open but the
            // profile keeps its config.
            if (mode == AP) {
                int temp = getApIndex();
                mPreviousIndex = temp;
                mApList.expandGroup(temp);
                mApList.setSelection(temp);
            } else {
                int temp = getStationIndex();
                mPreviousIndex = temp;
                mApList.expandGroup(temp);
                mApList.setSelection(temp);
            }

            // Choosing an entry means expanding it. For example, with group 2 open, expanding 5
            // sets the profile's config to list item 5, collapses 2 and records 5. Collapsing does
            // not fire this listener.
            mApList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    Log.d(DBG_TAG, "onGroupExpand: " + groupPosition);
                    if (mode == AP) {
                        mBuilder.apconf = mParent.getModel().getApConfigs().get(groupPosition);
                    } else {
                        mBuilder.staconf = mParent.getModel().getStationConfigs().get(groupPosition);
                    }
                    // The same index can be expanded again, for example after a delete moves the
                    // next entry into the open slot. Skipping the collapse then keeps that group
                    // open.
                    if (!(groupPosition == mPreviousIndex))
                        mApList.collapseGroup(mPreviousIndex);
                    mPreviousIndex = groupPosition;
                }
            });
        } else if (mode == THRESHOLD) {
            initializeThresholdDialog(true);
        }
    }

    /**
     * Builds the threshold form. Each of the seven fields maps to one SAThreshold on the profile,
     * where min and max always hold the same value. A field is left blank when its threshold is
     * null. Two fields are converted for display: RSSI is shown with its sign flipped, and
     * throughput is shown divided by 1000.
     */
    private void initializeThresholdDialog(boolean editable) {
        setContentView(R.layout.dialog_sa_profile_threshold);
        final EditText rssi = (EditText) findViewById(R.id.sa_threshold_rssi);
        final EditText onChannel = (EditText) findViewById(R.id.sa_threshold_bssid_on_channel);
        final EditText overlapping = (EditText) findViewById(R.id.sa_threshold_bssid_overlap);
        final EditText txFail = (EditText) findViewById(R.id.sa_threshold_tx_failures);
        final EditText retransmits = (EditText) findViewById(R.id.sa_threshold_retransmits);
        final EditText phy = (EditText) findViewById(R.id.sa_threshold_phy);
        final EditText throughput = (EditText) findViewById(R.id.sa_threshold_throughput);
        Button done = (Button) findViewById(R.id.dialog_sa_done);

        // In read-only mode the fields are disabled and the button is relabelled, but it keeps the
        // same click handler, which parses and stores the unchanged values again.
        if (!editable) {
            rssi.setEnabled(false);
            onChannel.setEnabled(false);
            overlapping.setEnabled(false);
            txFail.setEnabled(false);
            retransmits.setEnabled(false);
            phy.setEnabled(false);
            throughput.setEnabled(false);
            done.setText(R.string.done);
        }

        if (mBuilder.rssiThreshold != null) {
            // RSSI is stored as a negative number and shown as a positive one, e.g. max -70 is
            // shown as 70.
            rssi.setText(String.valueOf(mBuilder.rssiThreshold.max * -1));
        }
        if (mBuilder.onChannelThreshold != null) {
            onChannel.setText(String.valueOf(mBuilder.onChannelThreshold.max));
        }
        if (mBuilder.overlappingThreshold != null) {
            overlapping.setText(String.valueOf(mBuilder.overlappingThreshold.max));
        }
        if (mBuilder.txFailuresThreshold != null) {
            txFail.setText(String.valueOf(mBuilder.txFailuresThreshold.max));
        }
        if (mBuilder.retryThreshold != null) {
            retransmits.setText(String.valueOf(mBuilder.retryThreshold.max));
        }
        if (mBuilder.phyRateThreshold != null) {
            phy.setText(String.valueOf(mBuilder.phyRateThreshold.max));
        }
        if (mBuilder.throughputThreshold != null) {
            // Integer division drops any remainder, e.g. 150500 is shown as 150 and saved back as
            // 150000.
            throughput.setText(String.valueOf(mBuilder.throughputThreshold.max / 1000));
        }

        // Each field is parsed and checked on its own, and a valid value is written to the profile
        // at once even if another field fails. A failing field gets an error message and sets done
        // to false, which keeps the dialog open.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int temp;
                boolean done = true;
                try {
                    // The user types a positive magnitude. For example, 70 becomes -70 and is
                    // accepted; 120 becomes -120 and is rejected, as is -5, which becomes 5.
                    temp = Integer.parseInt(rssi.getText().toString()) * -1;
                    if (temp > 0 || temp < -100) {
                        rssi.setError("Please enter a value between -100 and 0");
                        done = false;
                    } else {
                        SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                        maxtemp.max =  temp;
                        maxtemp.min =  temp;
                        mBuilder.rssiThreshold = maxtemp;
                    }

                } catch (NumberFormatException e) {
                    rssi.setError("Not a valid number");
                    done = false;
                }
                try {
                    temp = Integer.parseInt(onChannel.getText().toString());
                    if (temp < 0) {
                        onChannel.setError("Please enter a value greater than 0");
                        return;
                    } else if (temp > 32767){
                        // Values above 32767 are clamped rather than rejected, e.g. 40000 is
                        // stored as 32767.
                        temp = 32767;

                    }
                    SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                    maxtemp.max =  temp;
                    maxtemp.min =  temp;
                    mBuilder.onChannelThreshold = maxtemp;

                } catch (NumberFormatException e) {
                    onChannel.setError("Not a valid number");
                    done = false;
                }
                try {
                    temp = Integer.parseInt(overlapping.getText().toString());
                    if (temp < 0) {
                        overlapping.setError("Please enter a value greater than 0");
                        return;
                    }
                    else if (temp > 32767){
                        temp = 32767;

                    }
                    SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                    maxtemp.max =  temp;
                    maxtemp.min =  temp;
                    mBuilder.overlappingThreshold = maxtemp;

                } catch (NumberFormatException e) {
                    overlapping.setError("Not a valid number");
                    done = false;
                }
                try {
                    temp = Integer.parseInt(txFail.getText().toString());
                    if (temp < 0) {
                        txFail.setError("Please enter a value greater than 0");
                        return;
                    }
                    else if (temp > 32767){
                        temp = 32767;

                    }
                    SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                    maxtemp.max =  temp;
                    maxtemp.min =  temp;
                    mBuilder.txFailuresThreshold = maxtemp;

                } catch (NumberFormatException e) {
                    txFail.setError("Not a valid number");
                    done = false;
                }
                try {
                    temp = Integer.parseInt(retransmits.getText().toString());
                    // Only 0 to 100 inclusive is stored; anything outside leaves the previous
                    // retry threshold unchanged.
                    if (temp > 100 || temp < 0) {
                        retransmits.setError("Please enter a value from 0 to 100");
                        done = false;
                    } else {
                        SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                        maxtemp.max =  temp;
                        maxtemp.min =  temp;
                        mBuilder.retryThreshold = maxtemp;
                    }

                } catch (NumberFormatException e) {
                    retransmits.setError("Not a valid number");
                    done = false;
                }
                try {
                    temp = Integer.parseInt(phy.getText().toString());
                    // Only an upper bound of 1300 is checked for this field.
                    if (temp > 1300) {
                        phy.setError("Please enter a value from 0 to 1300");
                        done = false;
                    } else {
                        SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                        maxtemp.max =  temp;
                        maxtemp.min =  temp;
                        mBuilder.phyRateThreshold = maxtemp;
                    }

                } catch (NumberFormatException e) {
                    phy.setError("Not a valid number");
                    done = false;
                }
                try {
                    // Input is scaled by 1000 before the range check. For example, 150 becomes
                    // 150000 and is accepted, while 351 becomes 351000, which is above 350000, and
                    // is rejected.
                    temp = Integer.parseInt(throughput.getText().toString()) * 1000;
                    if (temp < 0 || temp > 350000) {
                        throughput.setError("Please enter a value from 0 to 350");
                        done = false;
                    } else {
                        SATestProfileOuterClass.SAThreshold maxtemp = new SATestProfileOuterClass.SAThreshold();
                        maxtemp.max =  temp;
                        maxtemp.min =  temp;
                        mBuilder.throughputThreshold = maxtemp;
                    }

                } catch (NumberFormatException e) {
                    throughput.setError("Not a valid number");
                    done = false;
                }
                // The fragment is refreshed and the dialog closed only when no field set done to
                // false.
                if (done) {
                    mFrag.refresh();
                    dismiss();
                }
            }
        });
    }

    /**
     * Linear search for the first AP config whose name equals the profile's chosen one, returning
     * 0 when none matches or the list is empty. The profile's apconf must be non-null and every
     * entry's name non-null, or the comparison throws.
     */
    private int getApIndex() {
        int size = mParent.getModel().getApConfigs().size();
        for (int i = 0; i < size; i++) {
            if (mParent.getModel().getApConfigs().get(i).name.equals(mBuilder.apconf.name))
                return i;
        }
        return 0;
    }

    /**
     * Same search over the station configs, using the profile's staconf name; it also falls back
     * to 0 when nothing matches.
     */
    private int getStationIndex() {
        int size = mParent.getModel().getStationConfigs().size();
        for (int i = 0; i < size; i++) {
            if (mParent.getModel().getStationConfigs().get(i).name.equals(mBuilder.staconf.name))
                return i;
        }
        return 0;
    }

    /**
     * Builds the long-press menu for a list group. The menu is inflated only when that config
     * carries the editable extension set to true. Otherwise nothing is added and no item can be
     * chosen. The group index is unpacked from the packed list position.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = ((BaseActivity) mContext).getMenuInflater();
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int index = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        boolean editable;
        if (mMode == AP) {
            // Checking hasExtension first means a config without the extension counts as not
            // editable.
            Extension<RadioAPConfigOuterClass.RadioAPConfig, Boolean> extEditable = RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.editable;
            editable = mParent.getModel().getApConfigs().get(index).hasExtension(extEditable)
                    && mParent.getModel().getApConfigs().get(index).getExtension(extEditable);
        } else  {
            Extension<RadioStationConfigOuterClass.RadioStationConfig, Boolean> extEditable = RadioStationConfigExtensionOuterClass.RadioStationConfigExtension.editable;
            editable = mParent.getModel().getStationConfigs().get(index).hasExtension(extEditable)
                    && mParent.getModel().getStationConfigs().get(index).getExtension(extEditable);
        }
        if (editable) {
            inflater.inflate(R.menu.config_context_editable, menu);
        }
    }

    /**
     * Handles the two context menu items for the pressed group. Edit opens EditApDialog in edit
     * mode and closes this dialog. Delete removes the entry from the model list and refreshes the
     * adapter, but unlike the adapter's delete button it does not expand a following entry. Both
     * cases still return the superclass result.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.config_edit:
                EditApDialog dialog;
                if (mMode == AP) {
                    dialog = new EditApDialog(mContext, mFrag, true, ExpandableListView.getPackedPositionGroup(info.packedPosition), 0);
                }
                else {
                    dialog = new EditApDialog(mContext, mFrag, true, ExpandableListView.getPackedPositionGroup(info.packedPosition), 1);
                }
                dialog.show();
                dismiss();
                break;
            case R.id.config_delete:
                if (mMode == AP) {
                    mParent.getModel().getApConfigs().remove(ExpandableListView.getPackedPositionGroup(info.packedPosition));
                }
                else {
                    mParent.getModel().getStationConfigs().remove(ExpandableListView.getPackedPositionGroup(info.packedPosition));
                }
                mAdapter.notifyDataSetChanged();
                break;

        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Hides the soft keyboard using the focused view's window token, and does nothing when no view
     * has focus. HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
