/*
 * Card view with a title and subtext whose colors follow two flags, selected and active. Selection
 * wins: a selected card is purple with light text whatever its active flag, and a deselected card
 * falls back to setActive, which paints gray text when inactive and dark text when active. The
 * conflict hint only turns the subtext red on an unselected card; clearing it, or asking for it
 * while selected, reapplies setSelected to restore the normal colors.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class GlobalNavigationCard extends CardView {
    private TextView mTitle;
    private TextView mSubtext;
    private boolean mIsSelected;
    private boolean mIsActive = true;

    public GlobalNavigationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.component_global_navigation_layout, this);
        mTitle = (TextView) findViewById(R.id.title);
        mSubtext = (TextView) findViewById(R.id.subtext);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationCard, 0, 0);
        a.recycle();
        setTextDark();
    }

    @Override
    public void setSelected(boolean selected) {
        // Selecting sets the flag after painting; deselecting clears it before calling setActive,
        // because setActive checks mIsSelected and would otherwise keep the light text.
        if (selected) {
            setCardBackgroundColor(getResources().getColor(R.color.torlanix_purple));
            setTextLight();
            mIsSelected = true;
        } else {
            setCardBackgroundColor(getResources().getColor(R.color.cardview_light_background));
            mIsSelected = false;
            // An inactive card gets its gray text back when deselected. Only active cards get the dark
            // text back.
            setActive(isActive());
        }
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * The flag is stored even while the card is selected, so the gray or dark text shows up once
     * the card is later deselected.
     */
    public void setActive(boolean active) {
        mIsActive = active;
        if (mIsSelected) {
            setTextLight();
        } else if (!active) {
            mTitle.setTextColor(getResources().getColor(R.color.light_gray_3));
            mSubtext.setTextColor(getResources().getColor(R.color.light_gray_3));
        } else {
            // Restore text colors
            setTextDark();
        }
    }

    public boolean isActive() {
        return mIsActive;
    }

    private void setTextLight() {
        mTitle.setTextColor(getResources().getColor(R.color.primary_text_default_material_dark));
        mSubtext.setTextColor(getResources().getColor(R.color.secondary_text_default_material_dark));
    }

    private void setTextDark() {
        mTitle.setTextColor(getResources().getColor(R.color.primary_text_default_material_light));
        mSubtext.setTextColor(getResources().getColor(R.color.secondary_text_default_material_light));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setSubtext(String text) {
        mSubtext.setText(text);
    }

    /**
     * For an unselected card, turning the hint off runs setSelected(false), which goes through
     * setActive and so brings back gray text on an inactive card rather than dark.
     */
    public void setSubtextShowConflict(boolean showConflict) {
          if (showConflict) {
            if (!mIsSelected) {
                mSubtext.setTextColor(getResources().getColor(R.color.red));
            } else {
                setSelected(mIsSelected);
            }
        } else {
            setSelected(mIsSelected);
        }
    }
}
