/*
 * Two-state switch drawn by hand: a bar, a knob at its left or right end, and the current label
 * centered on the knob. onMeasure clamps the height and derives the text size and knob width from
 * it, and onDraw reads those fields, so both stay 0 until a bounded measure has run. Labels
 * default to the platform yes and no strings when null, and colors to light gray.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.wifiadvisor.R;

public class OnOffSwitch extends CustomSwitch {

    private int onColor;

    private int offColor;

    private String onLabel;

    private String offLabel;

    int textSize;

    /**
     * Set to the clamped height in onMeasure, so the knob is as wide as the view is tall.
     */
    int knobRadius;
    final int minimumHeight = 20;
    /**
     * Only the one-argument constructor reads this limit from resources; the attribute constructor
     * keeps 100.
     */
    int maximumHeight = 100;

    public OnOffSwitch(Context context) {
        super(context);
        setOnLabel(null);
        setOffLabel(null);
        setOnColor(Color.LTGRAY);
        setOffColor(Color.LTGRAY);
        setChecked(false);
        maximumHeight = context.getResources().getInteger(R.integer.height_on_off_btn);

    }

    public OnOffSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OnOffSwitch);
        // Attribute indexes: 1 on label, 0 off label, 3 on color, 2 off color, 4 initial checked
        // state.
        setOnLabel(a.getString(1));
        setOffLabel(a.getString(0));
        setOnColor(a.getColor(3, Color.LTGRAY));
        setOffColor(a.getColor(2, Color.LTGRAY));
        setChecked(a.getBoolean(4, false));
        a.recycle();

    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
    }

    public void setOffLabel(String offLabel) {
        this.offLabel = offLabel == null ? getResources().getString(android.R.string.no)
                : offLabel;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }

    public void setOnLabel(String onLabel) {
        this.onLabel = onLabel == null ? getResources().getString(android.R.string.yes) : onLabel;
    }

    @Override
    protected String getLeftText() {
        return offLabel;
    }

    @Override
    protected String getRightText() {
        return onLabel;
    }

    /** {@inheritDoc} */
    @Override
    public void onDraw(Canvas canvas) {

        final ExtendedPaint paint = new ExtendedPaint(getContext());

        final int barColor = isChecked() ? onColor : offColor;

        Drawable drawable = getGradientRectDrawable(barColor, getHeight() * 0.3f);
        // The bar is inset by 15% of the width and of the height on every side.
        drawable.setBounds((int) (getWidth() * 0.15f), (int) (getHeight() * 0.15f),
                (int) (getWidth() * 0.85f), (int) (getHeight() * 0.85f));
        drawable.draw(canvas);

        final int knobColor = getEnabled() ? 0xFF4d4878 : getContext().getResources().getColor(
                R.color.purple_accent_light);
 
        drawable = getGradientRectDrawable(knobColor, getHeight() * 0.45f);
        int halfWidth = (int) (getWidth() * 0.5f);
        int knobWidth = knobRadius;
        // The knob's left edge sits at 15% of the width when unchecked and its right edge at 85%
        // when checked; with width 200 and knob 40, checked gives x1 = 130, spanning 130 to 170.
        int x1 = !isChecked() ? (int) (getWidth() * 0.15f) : (int) (getWidth() * 0.85f - knobWidth);
        drawable.setBounds(x1, (int) (getHeight() * 0.05f), x1 + knobWidth,
                (int) (getHeight() * 0.95f));
        drawable.draw(canvas);

        paint.setTextSize(textSize);
        paint.setColor(getEnabled() ? Color.WHITE : Color.LTGRAY);
        paint.setFakeBoldText(true);
        final float textRadius = paint.getTextSize() * 0.1f;
        paint.setTextAlign(Paint.Align.CENTER);
        String text;
        if (!isChecked()) {
            text = getLeftText();
        } else {
            text = getRightText();
        }

        // ascent is negative, so subtracting half of descent plus ascent from the middle height
        // centers the glyphs vertically.
        int yVal = (int) (getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
        // The label is centered on the knob, at x = 150 in the example above.
        canvas.drawText(text, x1 + knobWidth / 2, yVal, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // The height is clamped to between 20 and maximumHeight: with the limit of 100, 150
            // becomes 100 and 10 becomes 20.
            if (height >= maximumHeight) {
                height = maximumHeight;
            } else if (height < minimumHeight) {
                height = minimumHeight;
            }
            String on_off_btn_ratio_str = getContext().getString(R.string.onOffBtnRatio);
            // The ratio comes from a string resource; a value that is not a number makes
            // parseFloat throw NumberFormatException.
            float on_off_btn_ratio = Float.parseFloat(on_off_btn_ratio_str);
            textSize = (int) (height * on_off_btn_ratio);
            knobRadius = height;
            ExtendedPaint paint = new ExtendedPaint(getContext());
            paint.setTextSize(textSize);

            setMeasuredDimension(width, height);
        } else {
            // An unbounded height skips the clamp and leaves textSize and knobRadius unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
