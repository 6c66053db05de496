/*
 * Edits or views one site assessment test profile inside a config that the parent fragment's model
 * holds. onCreateView picks the config from the through-customer-AP list or the regular list,
 * based on the model's viewing flag. It then copies the chosen profile or builds a new one with
 * default thresholds. onViewCreated wires each row to a ConfigurationDialog mode, or to
 * ThruApBandChooserDialog for the band. Those dialogs reach the working profile through
 * getCurProfileBuilder, and refresh redraws the labels from it. Done writes the copy into the
 * config's profile array and back into the model list, pops the back stack and notifies listeners;
 * cancel asks for confirmation before popping without saving.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.DataTestConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.FullDeviceInfoOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RegionInformationOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SATestProfileOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.SetSiteAssessmentArgsOuterClass;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

import java.util.ArrayList;

public class EditProfileFragment extends Fragment {
    private TextView mApName;
    private TextView mStationName;
    private SiteAssessmentModel mModel;
    private LinearLayout apHolder;
    private LinearLayout nameHolder;
    private LinearLayout stationHolder;
    private LinearLayout testTypeHolder;
    private LinearLayout thresholdHolder;
    /**
     * Position of mConfig in whichever model list onCreateView chose. The done handler writes the
     * config back at this same index, choosing the list again from the model's viewing flag.
     */
    private int configIndex;
    /**
     * Set only when an existing profile is edited. New profiles are appended instead of stored at
     * an index.
     */
    private int profileIndex;
    private SetSiteAssessmentArgsOuterClass.SetSiteAssessmentArgs mConfig;
    /**
     * Working profile the dialogs and refresh read and change. It is written into mConfig only by
     * the done handler.
     */
    private SATestProfileOuterClass.SATestProfile mCurProfileBuilder;
    private TextView mTestType;
    private TextView mThreshold;
    /**
     * Band for through-customer-AP profiles, with 0 as the starting value. Being public, other
     * classes can change it; refresh and the done handler copy it into the profile's band.
     */
    public int mThruApBand = 0;
    private boolean mIsNew;
    /**
     * Fixed at creation from the model's viewing flag and used afterwards instead of asking the
     * model again.
     */
    private boolean mIsThruAp;
    private TextView name;
    private TextView mLowerApName;
    private TextView mLowerApStandard;
    private TextView mLowerApBand;
    private TextView mLowerApWidth;
    private TextView mLowerApAntennas;
    private TextView mLowerApStrength;
    private TextView mLowerStationName;
    private TextView mLowerStationStandard;
    private TextView mLowerStationWidth;
    private TextView mLowerStationAntennas;
    private TextView mLowerStationStrength;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_sa_edit_profile, container, false);

        // Marks the model as editing for as long as this screen is open. The done handler and a
        // confirmed discard clear the flag.
        mModel = ((SiteAssessmentParentFragment) getParentFragment()).getModel();
        mModel.setEditingProfile(true);

        // The "Config" argument only gives the index. Which list it indexes is decided by the
        // model, so the model's viewing flag must not change while this screen is open.
        configIndex = getArguments().getInt("Config");
        if (mModel.isViewingThruAp()) {
            mConfig = mModel.getThruApConfigs().get(configIndex);
            mIsThruAp = true;
        } else {
            mConfig = mModel.getConfigs().get(configIndex);
            mIsThruAp = false;
        }

        // With "New" false, the "Profile" argument gives the position of the profile to edit
        // inside mConfig.profiles.
        if (!getArguments().getBoolean("New")) {
            mIsNew = false;
            profileIndex = getArguments().getInt("Profile");

            // The dialogs edit a copy through getCurProfileBuilder, so a discard leaves the stored
            // profile as it was. The done handler puts the copy in its place.
            try {
                mCurProfileBuilder = SATestProfileOuterClass.SATestProfile.parseFrom(
                        MessageNano.toByteArray(mConfig.profiles[profileIndex]));
            } catch (InvalidProtocolBufferNanoException e) {
                // The bytes were serialized from a message just above, so the parse is not
                // expected to fail. It is rethrown unchecked so the screen never continues with a
                // null working profile.
                throw new IllegalStateException(e);
            }

            if (mIsThruAp) {
                // A through-customer-AP profile may have no band stored. It then gets 0, and that
                // value is also written into the copy so later reads of band see a value.
                if (mCurProfileBuilder.band != null) {
                    mThruApBand = mCurProfileBuilder.band;
                }else {
                    mThruApBand = 0;
                    mCurProfileBuilder.band = mThruApBand;
                }
            }
        } else {
            mIsNew = true;
            mCurProfileBuilder = new SATestProfileOuterClass.SATestProfile();
            // The name is the resource text followed by the number from getNewNameInt, for example
            // the text plus 3 when profiles one and two are already numbered in order.
            mCurProfileBuilder.name = getString(R.string.text_new_profile_space) + getNewNameInt();

            // Each default threshold has min equal to max. The throughput default of 0 makes
            // refresh show 0 Mbps.
            SATestProfileOuterClass.SAThreshold rssi = new SATestProfileOuterClass.SAThreshold();
            rssi.max = -70;
            rssi.min = -70;
            SATestProfileOuterClass.SAThreshold noise = new SATestProfileOuterClass.SAThreshold();
            noise.max = -80;
            noise.min = -80;
            SATestProfileOuterClass.SAThreshold onChannel = new SATestProfileOuterClass.SAThreshold();
            onChannel.max = 4;
            onChannel.min = 4;
            SATestProfileOuterClass.SAThreshold overlap = new SATestProfileOuterClass.SAThreshold();
            overlap.max = 2;
            overlap.min = 2;
            SATestProfileOuterClass.SAThreshold txFailures = new SATestProfileOuterClass.SAThreshold();
            txFailures.max = 10;
            txFailures.min = 10;
            SATestProfileOuterClass.SAThreshold retry = new SATestProfileOuterClass.SAThreshold();
            retry.max = 10;
            retry.min = 10;
            SATestProfileOuterClass.SAThreshold phy = new SATestProfileOuterClass.SAThreshold();
            phy.max = 12;
            phy.min = 12;
            SATestProfileOuterClass.SAThreshold throughput = new SATestProfileOuterClass.SAThreshold();
            throughput.max = 0;
            throughput.min = 0;

            mCurProfileBuilder.rssiThreshold = rssi;
            mCurProfileBuilder.noiseThreshold = noise;
            mCurProfileBuilder.onChannelThreshold = onChannel;
            mCurProfileBuilder.overlappingThreshold = overlap;
            mCurProfileBuilder.txFailuresThreshold = txFailures;
            mCurProfileBuilder.retryThreshold = retry;
            mCurProfileBuilder.phyRateThreshold = phy;
            mCurProfileBuilder.throughputThreshold = throughput;

            // Through-customer-AP profiles carry no AP config. This sends refresh into its band
            // branch and makes the done handler take the band from mThruApBand.
            if (mIsThruAp) {
                mCurProfileBuilder.apconf = null;
                mThruApBand = 0;
                mCurProfileBuilder.band = mThruApBand;
            } else {
                // Regular profiles start with the model's first AP config and, below, its first
                // station config. get(0) throws if either list is empty.
                mCurProfileBuilder.apconf = mModel.getApConfigs().get(0);
            }
            mCurProfileBuilder.staconf = mModel.getStationConfigs().get(0);
        }

        return rootView;
    }

    /**
     * Builds one label per bandwidth group for the given band and bandwidth, using the first
     * registered device. Channels in a group are joined with "+", so a group of 36 and 40 gives
     * "36+40". With no device it returns an empty array.
     */
    private String[] getChannels(int bw, int band) {
        String[] ret = new String[0];

        FullDeviceInfoOuterClass.FullDeviceInfo device = WFASIPeer.get().getRegisteredDevices().devices[0];
        if (device != null) {
            RegionInformationOuterClass.BandwidthGroups bwg = WFASIPeer.get().getBandwidthGroups(
                    device.id,
                    band,
                    bw,
                    0
            );

            ArrayList<String> channels = new ArrayList<>();
            for (RegionInformationOuterClass.BandwidthGroup grp : bwg.groups) {
                String chann = "";
                for (int ch : grp.channels) {
                    // The "+" goes only between channels, so a one-channel group is just its
                    // number.
                    if (chann.length() > 0) {
                        chann += "+";
                    }
                    chann += ch;
                }
                channels.add(chann);
            }

            ret = new String[channels.size()];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = channels.get(i);
            }
        }
        return ret;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        name = (TextView) view.findViewById(R.id.sa_profile_name_textview);

        Button done = (Button) view.findViewById(R.id.sa_config_edit_profile_done);
        Button cancel = (Button) view.findViewById(R.id.sa_config_edit_profile_cancel);
        nameHolder = (LinearLayout) view.findViewById(R.id.sa_profile_name_holder);
        apHolder = (LinearLayout) view.findViewById(R.id.sa_profile_ap_name_holder);
        stationHolder = (LinearLayout) view.findViewById(R.id.sa_profile_station_name_holder);
        testTypeHolder = (LinearLayout) view.findViewById(R.id.sa_profile_test_type_holder);
        thresholdHolder = (LinearLayout) view.findViewById(R.id.sa_profile_threshold_holder);

        mApName = (TextView) view.findViewById(R.id.sa_profile_ap_name_textview);
        mStationName = (TextView) view.findViewById(R.id.sa_profile_station_name_textview);
        mTestType = (TextView) view.findViewById(R.id.sa_profile_test_type_textview);
        mThreshold = (TextView) view.findViewById(R.id.sa_profile_threshold_textview);

        mLowerApName = (TextView) view.findViewById(R.id.lower_ap_name);
        mLowerApStandard = (TextView) view.findViewById(R.id.lower_ap_standard);
        mLowerApBand = (TextView) view.findViewById(R.id.lower_ap_band);
        mLowerApWidth = (TextView) view.findViewById(R.id.lower_ap_width);
        mLowerApAntennas = (TextView) view.findViewById(R.id.lower_ap_antennas);
        mLowerApStrength = (TextView) view.findViewById(R.id.lower_ap_strength);

        mLowerStationName = (TextView) view.findViewById(R.id.lower_station_name);
        mLowerStationStandard = (TextView) view.findViewById(R.id.lower_station_standard);
        mLowerStationWidth = (TextView) view.findViewById(R.id.lower_station_width);
        mLowerStationAntennas = (TextView) view.findViewById(R.id.lower_station_antennas);
        mLowerStationStrength = (TextView) view.findViewById(R.id.lower_station_strength);

        // refresh writes into every view looked up above, so it must run after all the
        // findViewById calls.
        refresh();
        name.setText(mCurProfileBuilder.name);

        // In view mode the rows are not clickable and cancel is hidden. Only the threshold row
        // opens a dialog, with false as its last argument. Done keeps the same handler in this
        // mode.
        if (getArguments().getBoolean("View")) {
            TextView title = (TextView) view.findViewById(R.id.sa_edit_profile_title);
            title.setText(getString(R.string.view_profile));

            nameHolder.setClickable(false);
            apHolder.setClickable(false);
            stationHolder.setClickable(false);
            testTypeHolder.setClickable(false);
            cancel.setVisibility(View.GONE);

            thresholdHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled while its dialog is open so repeated taps cannot open a
                    // second dialog. The dismiss listener enables it again.
                    thresholdHolder.setEnabled(false);

                    ConfigurationDialog dialog = new ConfigurationDialog(getActivity(),
                            4,
                            EditProfileFragment.this,
                            false);

                    dialog.show();

                    // The listener is attached after show(); it still runs because the dialog is
                    // dismissed later.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            thresholdHolder.setEnabled(true);
                        }
                    });
                }
            });

        } else {
            nameHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameHolder.setEnabled(false);

                    // Mode 0 is opened from the name row.
                    ConfigurationDialog dialog = new ConfigurationDialog(getActivity(),
                            0,
                            EditProfileFragment.this);
                    dialog.show();

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            nameHolder.setEnabled(true);
                        }
                    });
                }
            });

            apHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apHolder.setEnabled(false);

                    // Regular profiles choose an AP config through mode 1. Through-customer-AP
                    // profiles have no AP config, so a band is chosen instead.
                    if (!mIsThruAp) {
                        ConfigurationDialog dialog = new ConfigurationDialog(getActivity(),
                                1,
                                EditProfileFragment.this);
                        dialog.show();

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                apHolder.setEnabled(true);
                            }
                        });
                    } else {
                        ThruApBandChooserDialog dialog = new ThruApBandChooserDialog(getActivity(), EditProfileFragment.this);
                        dialog.show();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                apHolder.setEnabled(true);
                            }
                        });
                    }
                }
            });

            stationHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stationHolder.setEnabled(false);

                    // Mode 2 is opened from the station row.
                    ConfigurationDialog dialog = new ConfigurationDialog(getActivity(),
                            2,
                            EditProfileFragment.this);
                    dialog.show();

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            stationHolder.setEnabled(true);
                        }
                    });
                }
            });

            // The listener takes the click without opening anything, so the test type cannot be
            // changed here. The done handler sets the data test type to 1 in any case.
            testTypeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //locked
                }
            });

            thresholdHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thresholdHolder.setEnabled(false);

                    // Same threshold mode as in view mode, but with true as the last argument
                    // instead of false.
                    ConfigurationDialog dialog = new ConfigurationDialog(getActivity(),
                            4,
                            EditProfileFragment.this,
                            true);
                    dialog.show();

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            thresholdHolder.setEnabled(true);
                        }
                    });
                }
            });
        }

        // Returning true consumes every touch that reaches the root view, so taps on empty parts
        // of this screen do not pass to views behind it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read back from the text view, which refresh fills from the profile.
                mCurProfileBuilder.name = name.getText().toString();
                if (mCurProfileBuilder.apconf != null) {
                    // The AP config's channel extension is copied first. It is replaced below
                    // whenever the model is not in through-AP mode.
                    mCurProfileBuilder.channels = mCurProfileBuilder.apconf.getExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.apChannels);
                }

                // The uuid is the current time in milliseconds, so an edited profile also receives
                // a new uuid on save.
                mCurProfileBuilder.uuid = System.currentTimeMillis();

                mCurProfileBuilder.enabled = true;

                // Any data test configs already on the profile are replaced by exactly one config
                // of type 1.
                DataTestConfigOuterClass.DataTestConfig[] dataTestConfigs = new DataTestConfigOuterClass.DataTestConfig[1];
                dataTestConfigs[0] = new DataTestConfigOuterClass.DataTestConfig();
                dataTestConfigs[0].type = 1;
                mCurProfileBuilder.dataTestConfig = dataTestConfigs;
                if (mIsThruAp) {
                    mCurProfileBuilder.band = mThruApBand;
                } else {
                    // A regular profile takes its band from the AP config's band extension, so
                    // apconf must be set here.
                    mCurProfileBuilder.band = mCurProfileBuilder.apconf.getExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band);
                }

                // This check uses the model's isThruAp, while the branches above use the viewing
                // flag. The first regional channel group for the band and the AP's maxBw becomes
                // the profile's channel list.
                if (!mModel.isThruAp()) {
                    String[] channels = SiteAssessmentUtils.getRegionalChannels(
                            null,
                            mCurProfileBuilder.band,
                            mCurProfileBuilder.apconf.maxBw);
                    mCurProfileBuilder.channels = SiteAssessmentUtils.getChannelArray(channels[0]);
                }

                if (mIsNew) {
                    // A new profile is appended by growing the array by one; with 3 profiles, a
                    // 4-slot array is made and the new profile goes to index 3.
                    SATestProfileOuterClass.SATestProfile[] array = new SATestProfileOuterClass.SATestProfile[mConfig.profiles.length + 1];
                    System.arraycopy(mConfig.profiles, 0, array, 0, mConfig.profiles.length);
                    array[array.length - 1] = mCurProfileBuilder;

                    mConfig.profiles = array;
                } else {
                    mConfig.profiles[profileIndex] = mCurProfileBuilder;
                }

                if (mModel.isViewingThruAp()) {
                    // mConfig is the object taken from this list in onCreateView. Setting it again
                    // stores it at the same index.
                    mModel.getThruApConfigs().set(configIndex, mConfig);
                } else {
                    mModel.getConfigs().set(configIndex, mConfig);
                }

                // Listeners are notified after the pop but before the editing flag is cleared, so
                // they still see the model as editing.
                getFragmentManager().popBackStack();
                mModel.notifyListeners();
                mModel.setEditingProfile(false);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes pops the screen and clears the editing flag without writing the working
                // copy. No only closes the confirmation dialog and leaves the screen open.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.discard_changes);
                builder.setMessage(R.string.discard_profile_changes);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFragmentManager().popBackStack();
                        mModel.setEditingProfile(false);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Redraws all labels from the working profile. It is public so code outside this class can
     * call it after changing the profile.
     */
    public void refresh() {
        name.setText(mCurProfileBuilder.name);

        if (mCurProfileBuilder.apconf != null) {
            RadioAPConfigOuterClass.RadioAPConfig apConfig = mCurProfileBuilder.apconf;
            // Band 1 shows the 5 GHz label; any other value shows 2.4 GHz.
            int band = apConfig.getExtension(RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band);

            mApName.setText(apConfig.name);

            mLowerApName.setText(this.getString(R.string.text_name_space) + apConfig.name);
            mLowerApStandard.setText(getString(R.string.text_standard_space) + SiteAssessmentUtils.getStandardString(
                    apConfig.standard,
                    band));
            if (band == 1) {
                mLowerApBand.setText(R.string.text_band_5ghz);
            } else {
                mLowerApBand.setText(R.string.text_band_24ghz);
            }
            mLowerApWidth.setText(getString(R.string.text_channel_width_space) + SiteAssessmentUtils.getChannelWidthString(
                    apConfig.maxBw));
            mLowerApAntennas.setText(getContext().getString(R.string.text_number_of_antennas_space) + apConfig.numTXSpatialStreams);
            mLowerApStrength.setText(getContext().getString(R.string.text_transmit_strength_space) + SiteAssessmentUtils.getStrengthString(
                    getContext(),
                    apConfig.txPwr));
        } else if (mIsThruAp) {
            if (mCurProfileBuilder != null) {
                mCurProfileBuilder.band = mThruApBand;
            }
            String bandString = SiteAssessmentUtils.getBandStringFromBand(mThruApBand);
            mApName.setText(bandString + getString(R.string.text_space_through_customer_ap));
            mLowerApName.setText(getString(R.string.text_through_customer_ap_on_space) + bandString);
            mLowerApStandard.setVisibility(View.INVISIBLE);
            mLowerApBand.setVisibility(View.INVISIBLE);
            mLowerApWidth.setVisibility(View.INVISIBLE);
            mLowerApAntennas.setVisibility(View.INVISIBLE);
            mLowerApStrength.setVisibility(View.INVISIBLE);
        }

        if (mCurProfileBuilder.staconf != null) {
            RadioStationConfigOuterClass.RadioStationConfig stationConfig = mCurProfileBuilder.staconf;

            mStationName.setText(stationConfig.name);

            mLowerStationName.setText(getString(R.string.text_name_space) + stationConfig.name);
            mLowerStationStandard.setText(getString(R.string.text_standard_space) + SiteAssessmentUtils.getStationStandardString(
                    stationConfig.standard));
            mLowerStationWidth.setText(getString(R.string.text_channel_width_space) + SiteAssessmentUtils.getChannelWidthString(
                    stationConfig.bandwidth));
            mLowerStationAntennas.setText(getString(R.string.text_number_of_antennas_space) + stationConfig.numTXSpatialStreams);
            mLowerStationStrength.setText(getString(R.string.text_transmit_strength_space) + SiteAssessmentUtils.getStrengthString(
                    getContext(),
                    stationConfig.txPwr));
        }

        if (mCurProfileBuilder.throughputThreshold != null) {
            // The threshold max is divided by 1000 for display; a max of 25000 shows as 25 Mbps.
            mThreshold.setText(getString(R.string.text_throughput_threshold_space) + mCurProfileBuilder.throughputThreshold.max / 1000 + " Mbps");
        }else {
            // A profile without a throughput threshold shows the fixed zero label.
            mThreshold.setText(R.string.text_throughput_threshold_0_mbps);
        }
    }

    /**
     * Returns the live working object. Changes made through it are what the done handler saves.
     */
    public SATestProfileOuterClass.SATestProfile getCurProfileBuilder() {
        return mCurProfileBuilder;
    }

    /**
     * Returns the first i for which profile i-1's name does not end with the digits of i. With
     * names ending in 1 and 2, i=3 indexes past the array. The exception is caught and 3 is
     * returned. With no profiles, the loop does nothing and 1 is returned.
     */
    private int getNewNameInt() {
        for (int i = 1; i <= mConfig.profiles.length + 1; i++) {
            if (mConfig.profiles.length > 0) {
                try {
                    // endsWith compares only the suffix, so a name ending in 11 also counts as
                    // ending in 1.
                    if (mConfig.profiles[i - 1].name.endsWith(String.valueOf(i))) {

                    } else {
                        return i;
                    }
                } catch (IndexOutOfBoundsException e) {
                    return i;
                }
            }
        }
        return 1;
    }
}
