package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * View with drawing helpers for the panels and switches that draw themselves.
 */
public class ConvenienceView extends View {

    public ConvenienceView(Context context) {
        super(context);
    }

    public ConvenienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounded rectangle filled with a top-to-bottom gradient from a lighter shade of the color to
     * the color itself. The caller sets the bounds before drawing it.
     */
    protected Drawable getGradientRectDrawable(int color, float radius) {
        int light = new ExtendedPaint(getContext()).getColorShade(color, 1.25f);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { light, color });
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The color is given as a string such as "#f5f5dc"; an invalid string throws
     * IllegalArgumentException.
     */
    protected Drawable getGradientRectDrawable(String color, float radius) {
        return getGradientRectDrawable(Color.parseColor(color), radius);
    }
}
