/*
 * Lets the user pick one AP device and one station device from two lists, or a customer-AP row in
 * place of the AP device, and stores the choices in the parent's SiteAssessmentModel. Picking a
 * device in one list highlights it there and greys it in the other list, so the same device cannot
 * fill both roles; a pick is refused when its firmware does not match the other role's device.
 * When the view is built, updateSelections restores the highlights from the model, and
 * updateAPIcon and updateStationIcon mirror the choices onto two toolbar icons owned by the
 * activity. The register button opens a device-management dialog and redraws both lists when it
 * closes.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.ui.common.DeviceIconView;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.devicemanagement.DeviceAdapter;
import com.torlanix.wifiadvisor.ui.devicemanagement.DeviceMgrParentFragment;

public class SelectDevicesFragment extends Fragment {

    private static final String DBG_TAG = "SelectDevicesFragment";
    private static final boolean DBG_ON = false;

    private ListView mApListView;
    private ListView mStationListView;
    /**
     * Row standing for the customer's own AP; choosing it sets thru-AP in the model instead of
     * storing an AP device.
     */
    private LinearLayout mCustApFaux;

    /**
     * Shared with the parent fragment; every selection made here is written to it and restored
     * from it.
     */
    private SiteAssessmentModel mModel;
    private DeviceAdapter mApAdapter;
    private DeviceAdapter mStationAdapter;
    private DeviceIconView mAPIcon;
    private DeviceIconView mStationIcon;
    private CheckBox mFauxCheck;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sa_select_devices, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws ClassCastException if the parent is not a SiteAssessmentParentFragment.
        mModel = ((SiteAssessmentParentFragment)getParentFragment()).getModel();

        mApAdapter = new DeviceAdapter(getActivity(), true);
        mStationAdapter = new DeviceAdapter(getActivity(), true);

        // Both lists come from included layouts that share the id device_management_listview, so
        // each is looked up inside its own container first.
        mApListView = (ListView) view
                .findViewById(R.id.sa_ap_linearlayout)
                .findViewById(R.id.device_management_listview);
        mStationListView = (ListView) view
                .findViewById(R.id.sa_station_linearlayout)
                .findViewById(R.id.device_management_listview);
        mCustApFaux = (LinearLayout) view.findViewById(R.id.sa_customer_ap_faux);
        mFauxCheck = (CheckBox) view.findViewById(R.id.customer_ap_check);

        mApListView.setAdapter(mApAdapter);
        mStationListView.setAdapter(mStationAdapter);

        // The icons sit in the activity's toolbar, not in this fragment's view, and are reset to
        // disconnected before updateSelections restores them.
        mAPIcon = (DeviceIconView) getActivity().findViewById(R.id.toolbar_passive_wfa);
        mStationIcon = (DeviceIconView) getActivity().findViewById(R.id.toolbar_sa_station_only_wfa);

        mAPIcon.deviceConnected(false);
        mStationIcon.deviceConnected(false);

        // The checkbox only switches the AP icon style; the model is changed in the row's click
        // handler, and setChecked calls made elsewhere also reach this listener.
        mFauxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mAPIcon.setCustomerApIcon(true);
                } else {
                    mAPIcon.setCustomerApIcon(false);
                }
            }
        });

        //change the background color/ greyed property of the row when it is clicked
        mCustApFaux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles thru-AP. In both directions any chosen AP device and the
                // station-list greying are then cleared, because the customer AP and an AP device
                // cannot both be chosen.
                if (!mFauxCheck.isChecked()) {
                    mModel.setThruAp(true);
                    mFauxCheck.setChecked(true);
                    mCustApFaux.setBackgroundColor(getResources().getColor(R.color.light_gray_3));
                    mCustApFaux.getBackground().setAlpha(75);
                    mAPIcon.deviceConnected(true);
                    mStationAdapter.notifyDataSetChanged();
                }
                else {
                    mModel.setThruAp(false);
                    mFauxCheck.setChecked(false);
                    mAPIcon.deviceConnected(false);
                    mCustApFaux.setBackgroundColor(getResources().getColor(R.color.cardview_light_background));
                }

                //clear any greyed selected devices
                mStationAdapter.setGreyedFed((WFADevice) null);
                mApAdapter.setSelectedFed((WFADevice) null);

                //clear out the current AP selected
                mModel.setAp(null);

                mStationAdapter.setGreyedRowEnabled(false);
                mApAdapter.notifyDataSetChanged();
                mStationAdapter.notifyDataSetChanged();
                // With thru-AP on, updateAPIcon leaves the icon untouched, so it keeps the
                // connected state set just above.
                updateAPIcon();
            }
        });

        // Only the checkbox is restored here; the row background for thru-AP is restored in
        // updateSelections.
        if (mModel.isThruAp()) {
            mFauxCheck.setChecked(true);
        }

        // initializeListHeight sizes the AP list to fit every row, so it has no need to scroll.
        mApListView.setVerticalScrollBarEnabled(false);
        initializeListHeight();

        mStationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WFADevice fed = (WFADevice) mStationAdapter.getItem(position);
                // The branches are tried in order: a regulatory block, then accepting the device,
                // then deselecting the current station, then the two firmware warnings. A device
                // that is already the station is therefore deselected even if it is incompatible.
                boolean compat = fed.isCompatible();
                FullDeviceInfoOuterClass.FullDeviceInfo wfaFed =  ((WFADevice) mStationAdapter.getItem(position)).info();

                // siteAssessment is a boxed Boolean; null counts as unknown and does not block,
                // and only an explicit false shows the warning.
                if ((wfaFed != null) && (wfaFed.support != null) &&
                        (wfaFed.support.siteAssessment != null) && (wfaFed.support.siteAssessment == false)) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.regulatory_warning_title);
                    builder.setMessage(R.string.regulatory_warning_message);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.show();

                } else if (compat &&
                        ((mModel.getAp() == null) ||
                                (!fed.equalThisDevice(mModel.getAp()) && fed.firmwareEqualToDevice(mModel.getAp())))
                        && ((mModel.getStation() == null) || (!fed.equalThisDevice(mModel.getStation())))
                        ) {

                    //add this device to the model
                    mModel.setStation(wfaFed);

                    //make the selected device in the station view grey
                    mStationAdapter.setSelectedFed(fed);
                    //set the device in the AP list list disabled for selection.
                    mApAdapter.setGreyedRowEnabled(true);
                    // The device is accepted when it is compatible, is not the chosen AP, has the
                    // AP's firmware (or no AP is set), and is not already the station. Greying it
                    // in the AP list then stops it being picked as AP too.
                    mApAdapter.setGreyedFed(fed);
                    mApAdapter.notifyDataSetChanged();

                }
                else if ((mModel.getStation() != null) && fed.equalThisDevice(mModel.getStation())) {
                    //disable this device and make the AP selectable again
                    mModel.setStation(null);
                    // Tapping the current station again deselects it and removes the matching
                    // greying from the AP list.
                    mModel.clearLastStation();
                    mStationAdapter.setSelectedFed((WFADevice) null);
                    mApAdapter.setGreyedFed((WFADevice) null);
                    mApAdapter.notifyDataSetChanged();
                }
                else if (!compat) {
                    //put up an error warning about the firmware being out of date
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    // Reached only for an incompatible device that is not the current station.
                    builder.setTitle(R.string.incompatible_riv_title);
                    builder.setMessage(R.string.incompatible_riv);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                else if (!fed.firmwareEqualToDevice(mModel.getAp())) {
                    //put up an error that the selection is incompatible with the AP
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    // Reached when the device is compatible but firmwareEqualToDevice against the
                    // AP is false; if that check passes as well, no branch runs and the tap only
                    // refreshes the icon.
                    builder.setTitle(R.string.incompatible_riv_title);
                    builder.setMessage(R.string.station_incompatible);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }


                // Runs after every tap, whichever branch was taken.
                updateStationIcon();
            }
        });

        // Same decision order as the station list, with the AP and station roles swapped.
        mApListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WFADevice fed = (WFADevice) mApAdapter.getItem(position);
                boolean compat = fed.isCompatible();
                FullDeviceInfoOuterClass.FullDeviceInfo wfaFed =  ((WFADevice) mApAdapter.getItem(position)).info();

                if ((wfaFed != null) && (wfaFed.support != null) &&
                        (wfaFed.support.siteAssessment != null) && (wfaFed.support.siteAssessment == false)) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.regulatory_warning_title);
                    builder.setMessage(R.string.regulatory_warning_message);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.show();

                } else if (compat && ((mModel.getStation() == null) ||
                        (!fed.equalThisDevice(mModel.getStation()) && fed.firmwareEqualToDevice(mModel.getStation())))
                        && ((mModel.getAp() == null) || (!fed.equalThisDevice(mModel.getAp())))
                        ) {

                    //add this device to the model
                    mModel.setAp(wfaFed);

                    //make the selected device in the AP view grey
                    mApAdapter.setSelectedFed(fed);
                    //set the device in the Station list disabled for selection.
                    mStationAdapter.setGreyedRowEnabled(true);
                    // Unlike the station handler, this greys a new WFADevice built from the info
                    // rather than the tapped object. Choosing an AP device also unticks the
                    // customer-AP row and restores its background.
                    mStationAdapter.setGreyedFed(new WFADevice(fed.info()));
                    mStationAdapter.notifyDataSetChanged();

                    mFauxCheck.setChecked(false);
                    mCustApFaux.setBackgroundColor(getResources().getColor(R.color.cardview_light_background));
                }
                else if ((mModel.getAp() != null) && fed.equalThisDevice(mModel.getAp())) {
                    //disable this device and make the Station selectable again
                    mModel.setAp(null);
                    // Tapping the current AP again deselects it and makes that device selectable
                    // as station again.
                    mModel.clearLastAP();
                    mApAdapter.setSelectedFed((WFADevice) null);
                    mStationAdapter.setGreyedFed((WFADevice) null);
                    mStationAdapter.notifyDataSetChanged();
                }
                else if (!compat) {
                    //put up an error warning about the firmware being out of date
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.incompatible_riv_title);
                    builder.setMessage(R.string.incompatible_riv);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }


                else if (!fed.firmwareEqualToDevice(mModel.getStation())) {
                    //put up an error that the selection is incompatible with the Station
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.incompatible_riv_title);
                    // Reached when the device is compatible but its firmware does not match the
                    // chosen station.
                    builder.setMessage(R.string.ap_incompatible);
                    builder.setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }

                updateAPIcon();
            }
        });

        TorlanixBlueButton registerDevice = (TorlanixBlueButton) view.findViewById(R.id.register_device);
        registerDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices may be added or removed in the dialog, so on dismiss both lists are
                // redrawn and their heights recalculated.
                DeviceMgrParentFragment frag = DeviceMgrParentFragment.newInstance();
                frag.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mApAdapter.notifyDataSetChanged();
                        mStationAdapter.notifyDataSetChanged();
                        initializeListHeight();
                    }
                });
                frag.show(getFragmentManager(), null );
            }
        });

        updateSelections();
    }

    /**
     * Restores highlights from the model. The station is restored when no AP is set or both
     * firmware version strings are equal. The AP is restored when thru-AP is off and no station is
     * set or the versions match. For example, station firmware "A" with AP "B" highlights neither,
     * yet both stay in the model.
     */
    private void updateSelections() {
        if ((mModel.getStation() != null) &&
                (((mModel.getAp() != null) && (mModel.getStation().software.firmware.versionString.equals(mModel.getAp().software.firmware.versionString)))
                || ((mModel.getAp() == null)))) {
            mStationAdapter.setSelectedFed(mModel.getStation());
            mApAdapter.setGreyedRowEnabled(true);
            mApAdapter.setGreyedFed(mModel.getStation());

            mStationAdapter.notifyDataSetChanged();
        }

        if ((mModel.getAp() != null) && (!mModel.isThruAp())) {
            if (((mModel.getStation() != null) && mModel.getAp().software.firmware.versionString.equals(mModel.getStation().software.firmware.versionString))
                    || mModel.getStation() == null) {
                mApAdapter.setSelectedFed(mModel.getAp());
                mApAdapter.setSelectedFed(mModel.getAp());
                mStationAdapter.setGreyedRowEnabled(true);
                mStationAdapter.setGreyedFed(mModel.getAp());
                mApAdapter.notifyDataSetChanged();
            }
        }
        else if (mModel.isThruAp()) {
            // Thru-AP and an AP device cannot both be chosen, so any stored AP is dropped and the
            // customer-AP row is redrawn as selected.
            mModel.setAp(null);
            mFauxCheck.setChecked(true);
            mCustApFaux.setBackgroundColor(getResources().getColor(R.color.light_gray_3));
            mCustApFaux.getBackground().setAlpha(75);
            mAPIcon.deviceConnected(true);
            mStationAdapter.notifyDataSetChanged();
        }

        updateAPIcon();
        updateStationIcon();
    }

    /**
     * The label and connected state come from the stored station record; with no station the label
     * is null and the icon shows disconnected.
     */
    private void updateStationIcon() {
        if (mModel.getStation() != null) {
            mStationIcon.changeLabel(mModel.getStation().label);
            mStationIcon.deviceConnected(mModel.getStation().connected);
        }
        else {
            mStationIcon.changeLabel(null);
            mStationIcon.deviceConnected(false);
        }
    }

    /**
     * In thru-AP mode the icon is left as the customer-AP code set it.
     */
    private void updateAPIcon() {
        if (!mModel.isThruAp()) {
            if (mModel.getAp() != null) {
                mAPIcon.changeLabel(mModel.getAp().label);
                mAPIcon.deviceConnected(mModel.getAp().connected);
            } else {
                mAPIcon.changeLabel(null);
                mAPIcon.deviceConnected(false);
            }
        }
    }

    public void initializeListHeight() {
        ViewGroup.LayoutParams lp = mApListView.getLayoutParams();
        // Each dimension is truncated to int before summing; for example 3 devices with a 48px row
        // and 1px divider give 3 × 49 = 147px.
        lp.height = (mApAdapter.getCount() * ((int) getResources().getDimension(R.dimen.row_height) + (int)getResources().getDimension(R.dimen.divider)));
        mApListView.setLayoutParams(lp);
        // The same LayoutParams object goes to both lists, so the station list gets the height
        // worked out from the AP list's row count.
        mStationListView.setLayoutParams(lp);
    }

    /**
     * Same as in the configuration screen: touches on the window are blocked while a nonzero
     * transition animation runs, and the default is used when nextAnim is zero.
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
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Not been used
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Animation ended, enable user touch event
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
            return anim;
        }
    }

}
