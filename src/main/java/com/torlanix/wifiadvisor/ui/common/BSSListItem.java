package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;

/**
 * One row of a BSS list: an optional group header, then the BSS's color mark, SSID, BSSID,
 * channels, security and signal. The header names the group the list is sorted by: the channels
 * for channel sort, the SSID for name sort; signal sort has no groups.
 */
public class BSSListItem extends LinearLayout {

    public enum ItemType {
        TYPE_CHANNEL,
        TYPE_NAME,
        TYPE_SIGNAL
    }

    private WFABSS mBSS;
    private ItemType mType = ItemType.TYPE_CHANNEL;
    private boolean mIsHeader;

    private TextView mHeader;
    private View mColor;
    private TextView mSSID;
    private TextView mBSSID;
    private TextView mChannel;
    private TextView mSecurity;
    private TextView mSignal;

    public BSSListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.row_bss_list_item, this);
        mHeader = (TextView) findViewById(R.id.bss_item_header);
        mColor = findViewById(R.id.bss_item_color);
        mSSID = (TextView) findViewById(R.id.bss_item_ssid);
        mBSSID = (TextView) findViewById(R.id.bss_item_bssid);
        mChannel = (TextView) findViewById(R.id.bss_item_channel);
        mSecurity = (TextView) findViewById(R.id.bss_item_security);
        mSignal = (TextView) findViewById(R.id.bss_item_signal);
    }

    /**
     * Fills the row from the BSS. The header is shown only on the first row of a group. The row
     * reads nothing from the adapter, so a row built outside one may pass null.
     */
    public void set(BSSAdapter adapter, WFABSS bss, ItemType type, boolean isHeader) {
        mBSS = bss;
        mType = type;
        mIsHeader = isHeader;
        update();
    }

    /**
     * A selected row is highlighted.
     */
    public void select(boolean selected) {
        setSelected(selected);
        findViewById(R.id.bss_item_row).setBackgroundColor(selected
                ? getResources().getColor(R.color.PurpleAccentVeryLight)
                : getResources().getColor(R.color.transparent));
    }

    /**
     * Text of the security column. Subclasses may show another value there.
     */
    protected String getSecurityText(WFABSS bss) {
        return bss.security();
    }

    protected void update() {
        if (mBSS == null) {
            return;
        }
        String header = "";
        if (mType == ItemType.TYPE_CHANNEL) {
            header = getContext().getString(R.string.str_channel_space) + mBSS.channelsString();
        } else if (mType == ItemType.TYPE_NAME) {
            header = mBSS.ssid();
        }
        mHeader.setText(header);
        mHeader.setVisibility(mIsHeader && mType != ItemType.TYPE_SIGNAL ? VISIBLE : GONE);

        mColor.setBackgroundColor(mBSS.color());
        mSSID.setText(mBSS.ssid());
        mBSSID.setText(mBSS.id());
        mChannel.setText(getContext().getString(R.string.str_ch_format,
                mBSS.channelsStringWithPrimary()));
        mSecurity.setText(getSecurityText(mBSS));
        mSignal.setText(getContext().getString(R.string.str_dbm_format, mBSS.signal()));
    }
}
