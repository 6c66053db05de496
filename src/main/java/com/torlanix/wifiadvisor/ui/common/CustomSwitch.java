package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;

/**
 * Two-state switch drawn as a rounded bar with a knob that carries the label: the left text on the
 * left half when unchecked, the right text on the right half when checked. A tap toggles it while
 * enabled. Listeners hear only of real changes, so a listener may set the state again without
 * looping.
 */
public class CustomSwitch extends ConvenienceView {

    public interface OnCheckedChangedListener {
        void onCheckedChanged(CustomSwitch custSwitch, boolean isChecked);
    }

    private boolean mChecked = false;
    private OnCheckedChangedListener mListener;

    public CustomSwitch(Context context) {
        super(context);
        setClickable(true);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Setting the state it already has neither redraws nor notifies.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
            if (mListener != null) {
                mListener.onCheckedChanged(this, checked);
            }
        }
    }

    public boolean getEnabled() {
        return isEnabled();
    }

    /**
     * A tap flips the state, but only while the switch is enabled.
     */
    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setChecked(!mChecked);
        }
        return super.performClick();
    }

    protected String getLeftText() {
        return getContext().getString(R.string.str_off);
    }

    protected String getRightText() {
        return getContext().getString(R.string.str_on);
    }

    /**
     * Bar color while checked.
     */
    protected int getBackgroundChecked() {
        return getContext().getResources().getColor(R.color.torlanix_purple);
    }

    /**
     * Bar color while unchecked.
     */
    protected int getBackgroundUnchecked() {
        return Color.LTGRAY;
    }

    private float getTextSize() {
        return getResources().getDimension(R.dimen.passive_switcher);
    }

    /**
     * Wants a knob 1.3 times as wide as the longer label and two knobs across; the height is 1.8
     * text lines. The parent's limits are respected.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ExtendedPaint p = new ExtendedPaint(getContext());
        p.setTextSize(getTextSize());
        p.setFakeBoldText(true);
        float knob = 1.3f * Math.max(p.measureText(getLeftText()), p.measureText(getRightText()));
        int w = (int) (2 * knob);
        int h = (int) (1.8f * (p.descent() - p.ascent()));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // The bar is inset 10% top and bottom; the knob covers one half of the width.
        int barColor = isChecked() ? getBackgroundChecked() : getBackgroundUnchecked();
        if (!isEnabled()) {
            barColor = new ExtendedPaint(getContext()).getColorShade(barColor, 1.5f);
        }
        Drawable bar = getGradientRectDrawable(barColor, h * 0.3f);
        bar.setBounds(0, (int) (h * 0.1f), w, (int) (h * 0.9f));
        bar.draw(canvas);

        int knobColor = isEnabled() ? 0xFF4d4878
                : getContext().getResources().getColor(R.color.purple_accent_light);
        int x1 = isChecked() ? w / 2 : 0;
        Drawable knob = getGradientRectDrawable(knobColor, h * 0.45f);
        knob.setBounds(x1, 0, x1 + w / 2, h);
        knob.draw(canvas);

        ExtendedPaint p = new ExtendedPaint(getContext());
        p.setAntiAlias(true);
        p.setTextSize(getTextSize());
        p.setFakeBoldText(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        String text = isChecked() ? getRightText() : getLeftText();
        text = p.getTextElidedToWidth(text, w / 2.0f);
        // Centers the text vertically; ascent is negative.
        float y = h / 2.0f - (p.descent() + p.ascent()) / 2.0f;
        canvas.drawText(text, x1 + w / 4.0f, y, p);
    }
}
