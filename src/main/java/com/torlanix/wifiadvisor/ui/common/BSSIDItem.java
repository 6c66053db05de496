package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;

/**
 * BSS row filled through a Builder. A row of a partial passive scan shows the channel score in
 * place of the security.
 */
public class BSSIDItem extends BSSListItem {

    private boolean mPartialPassive = false;

    public BSSIDItem(Context context) {
        super(context);
    }

    /**
     * Starts a Builder for this row; nothing changes on the row until build() is called.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    protected String getSecurityText(WFABSS bss) {
        if (mPartialPassive) {
            // A result without a channel score (-1) shows nothing there.
            return bss.channelScore() < 0 ? ""
                    : getContext().getString(R.string.str_score_format, bss.channelScore());
        }
        return super.getSecurityText(bss);
    }

    public static class Builder {
        private BSSIDItem mItem;
        private WFABSS mBSS;
        private boolean mIsHeader = false;
        private boolean mPartialPassive = false;
        private ItemType mType = ItemType.TYPE_CHANNEL;

        private Builder(BSSIDItem item) {
            mItem = item;
        }

        public Builder setBSSID(WFABSS bss) {
            mBSS = bss;
            return this;
        }

        public Builder setIsHeader(boolean isHeader) {
            mIsHeader = isHeader;
            return this;
        }

        public Builder setPartialPassive(boolean partialPassive) {
            mPartialPassive = partialPassive;
            return this;
        }

        public Builder setItemTypeChannel() {
            mType = ItemType.TYPE_CHANNEL;
            return this;
        }

        public Builder setItemTypeName() {
            mType = ItemType.TYPE_NAME;
            return this;
        }

        public Builder setItemTypeSignal() {
            mType = ItemType.TYPE_SIGNAL;
            return this;
        }

        /**
         * Applies the values to the row and returns it.
         */
        public BSSIDItem build() {
            mItem.mPartialPassive = mPartialPassive;
            mItem.set(null, mBSS, mType, mIsHeader);
            if (mBSS != null) {
                mItem.select(mBSS.isSelected());
            }
            return mItem;
        }
    }
}
