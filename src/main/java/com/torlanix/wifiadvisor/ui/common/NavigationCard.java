/*
 * Card view with a title and subtext that switches between purple with light text when selected
 * and a light card with dark text when not. The title can come from styled attribute 0 at
 * inflation, and the subtext can be flagged red to show a conflict.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class NavigationCard extends CardView {
    private TextView mTitle;
    private TextView mSubtext;
    private boolean mIsSelected;

    public NavigationCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.component_navigation_card, this);
        mTitle = (TextView) findViewById(R.id.title);
        mSubtext = (TextView) findViewById(R.id.subtext);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationCard, 0, 0);
        // The try/finally recycles the TypedArray even if setting the text throws.
        try {
            mTitle.setText(a.getText(0));
        } finally {
            a.recycle();
        }

        // Dark text matches the unselected light card that mIsSelected starts as.
        setTextDark();
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            setCardBackgroundColor(getResources().getColor(R.color.torlanix_purple));
            setTextLight();
            mIsSelected = true;
        } else {
            setCardBackgroundColor(getResources().getColor(R.color.cardview_light_background));
            setTextDark();
            mIsSelected = false;
        }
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
     * Red is applied only to an unselected card; turning the flag off, or asking for it while
     * selected, reruns setSelected with the current state, which repaints both texts in their
     * normal colors and so clears any red.
     */
    public void setSubtextShowConflict(boolean showConflict) {

        if (showConflict == true) {
            if (mIsSelected == false) {
                mSubtext.setTextColor(getResources().getColor(R.color.red));
            } else {
                setSelected(mIsSelected);
            }
        } else {
            setSelected(mIsSelected);
        }
    }
}
