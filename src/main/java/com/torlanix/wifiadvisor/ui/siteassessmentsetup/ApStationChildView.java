/*
 * Builds the expanded detail row for one access point or station configuration, taken by index
 * from the site assessment parent fragment's model. The constructor finds that fragment, picks the
 * config by mode, and inflates the row layout into itself. It then caches the holders and text
 * views and fills the texts through SiteAssessmentUtils. In station mode the band text is left
 * unset and its holder is hidden.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.nano.Extension;
import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigExtensionOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioAPConfigOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.RadioStationConfigOuterClass;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.utils.SiteAssessmentUtils;

public class ApStationChildView extends LinearLayout {
    private RelativeLayout mStandardHolder;
    private RelativeLayout mBandHolder;
    private RelativeLayout mChannelWidthHolder;
    private RelativeLayout mAntennasHolder;
    private RelativeLayout mApStrengthHolder;

    private TextView mStandardText;
    private TextView mBandText;
    private TextView mChannelWidthText;
    private TextView mAntennasText;
    private TextView mStrengthText;

    private SiteAssessmentParentFragment mParent;
    private RadioAPConfigOuterClass.RadioAPConfig mApConfig;
    private RadioStationConfigOuterClass.RadioStationConfig mStationConfig;
    private Context mContext;

    /**
     * Mode values for the constructor; any value other than AP_CHILD is handled as a station.
     */
    public static final int AP_CHILD = 0;
    public static final int STATION_CHILD = 1;

    /**
     * ctx must be a BaseActivity holding a SiteAssessmentParentFragment tagged with that class's
     * simple name, and index must be valid for the chosen model list, or the cast, the model
     * access or the list get fails.
     */
    public ApStationChildView(Context ctx, int index, int mode) {
        super(ctx);
        mContext = ctx;
        mParent = (SiteAssessmentParentFragment) ((BaseActivity) ctx).getSupportFragmentManager()
                .findFragmentByTag(SiteAssessmentParentFragment.class.getSimpleName());
        if (mode == AP_CHILD) {
            mApConfig = mParent.getModel().getApConfigs().get(index);
        } else {
            mStationConfig = mParent.getModel().getStationConfigs().get(index);
        }

        // Attaching to this view (third argument true) makes the findViewById calls below search
        // the inflated row.
        LayoutInflater.from(this.mContext).inflate(R.layout.row_sa_ap_child, this, true);

        mStandardHolder = (RelativeLayout) findViewById(R.id.sa_ap_standard_holder);
        mBandHolder = (RelativeLayout) findViewById(R.id.sa_ap_band_holder);
        mChannelWidthHolder = (RelativeLayout) findViewById(R.id.sa_ap_channel_width_holder);
        mAntennasHolder = (RelativeLayout) findViewById(R.id.sa_ap_antennas_holder);
        mApStrengthHolder = (RelativeLayout) findViewById(R.id.sa_ap_strength_holder);

        mStandardText = (TextView) findViewById(R.id.sa_ap_standard_text);
        mBandText = (TextView) findViewById(R.id.sa_ap_band_text);
        mChannelWidthText = (TextView) findViewById(R.id.sa_ap_channel_width_text);
        mAntennasText = (TextView) findViewById(R.id.sa_ap_antennas_text);
        mStrengthText = (TextView) findViewById(R.id.sa_ap_strength_text);

        if (mode == AP_CHILD) {
            // Band stays 0 when the config has no band extension. That one value feeds both the
            // band text and the standard text, so the standard label can differ by band.
            int band = 0;
            Extension<RadioAPConfigOuterClass.RadioAPConfig, Integer> extRad = RadioAPConfigExtensionOuterClass.RadioAPConfigExtension.band;
            if (mApConfig.hasExtension(extRad)) {
                band = mApConfig.getExtension(extRad);
            }

            mBandText.setText(SiteAssessmentUtils.getBandStringFromBand(band));
            mStandardText.setText(SiteAssessmentUtils.getStandardString(mApConfig.standard, band));
            mChannelWidthText.setText(SiteAssessmentUtils.getChannelWidthString(mApConfig.maxBw));
            mStrengthText.setText(SiteAssessmentUtils.getStrengthString(getContext(), mApConfig.txPwr));
            // The antennas row shows the number of transmit spatial streams.
            mAntennasText.setText(String.valueOf(mApConfig.numTXSpatialStreams));
        } else {
            mStandardText.setText(SiteAssessmentUtils.getStationStandardString(mStationConfig.standard));
            mChannelWidthText.setText(SiteAssessmentUtils.getChannelWidthString(mStationConfig.bandwidth));
            mStrengthText.setText(SiteAssessmentUtils.getStrengthString(getContext(), mStationConfig.txPwr));
            mAntennasText.setText(String.valueOf(mStationConfig.numTXSpatialStreams));
            // Station rows show no band, and GONE removes the holder from layout so it takes no
            // space.
            mBandHolder.setVisibility(GONE);
        }
    }
}
