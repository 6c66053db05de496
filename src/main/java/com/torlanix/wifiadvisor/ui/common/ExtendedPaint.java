package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.torlanix.wifiadvisor.R;

/**
 * Paint with the helpers the drawn views share: sizes relative to the whole display, lighter and
 * darker shades of a color, a line plot style and text cut to a width.
 */
public class ExtendedPaint extends Paint {

    private static final String ELLIPSIS = "\u2026";

    /**
     * Width of a plot line in dp.
     */
    private static final float LINE_PLOT_WIDTH_DP = 2.0f;

    private Context mContext;

    public ExtendedPaint(Context context) {
        super();
        mContext = context;
    }

    private DisplayMetrics getMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    /**
     * Sizes scale with the whole display, not with a view. Example: a display 1080 px wide and
     * 0.07 give 75.6.
     */
    public float getWidthByScreenPercent(float perc) {
        return getMetrics().widthPixels * perc;
    }

    /**
     * The text size is a fraction of the display height, like the plots' fonts. Example: a display
     * 1920 px high and 0.015 give a 28.8 px text.
     */
    public void setTextSizePercentScreen(float perc) {
        setTextSize(getMetrics().heightPixels * perc);
    }

    /**
     * The medium font of the detail views.
     */
    public void setTextSizeMedium() {
        setTextSize(mContext.getResources().getDimension(R.dimen.passive_detail_font_medium));
    }

    /**
     * Distance from one baseline to the next at the current text size.
     */
    public float getNextLineYOffset() {
        return getFontSpacing();
    }

    /**
     * Returns the text unchanged when it fits the width at the current text settings. Otherwise
     * characters are dropped from the end and an ellipsis is added, so that "Office Network" may
     * become "Office Ne…". A null text gives "".
     */
    public String getTextElidedToWidth(String text, float width) {
        if (text == null) {
            return "";
        }
        if (measureText(text) <= width) {
            return text;
        }
        int len = text.length();
        while (len > 0 && measureText(text.substring(0, len) + ELLIPSIS) > width) {
            len--;
        }
        return text.substring(0, len) + ELLIPSIS;
    }

    /**
     * Shade of the color with its hue kept. A factor below 1 darkens toward black (0.75 keeps 75%
     * of each channel); a factor above 1 lightens toward white (2.0 goes halfway to white). The
     * alpha is kept.
     */
    public int getColorShade(int color, float factor) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (factor <= 1.0f) {
            r = (int) (r * factor);
            g = (int) (g * factor);
            b = (int) (b * factor);
        } else {
            float toWhite = 1.0f - 1.0f / factor;
            r = (int) (r + (255 - r) * toWhite);
            g = (int) (g + (255 - g) * toWhite);
            b = (int) (b + (255 - b) * toWhite);
        }
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    /**
     * Each color channel multiplied by the factor and clamped to 0..255; the alpha is kept.
     * Example: 0x5C2D91 and 1.4 give 0x803FCB.
     */
    public int getColorFactor(int color, float factor) {
        int r = (int) (Color.red(color) * factor);
        int g = (int) (Color.green(color) * factor);
        int b = (int) (Color.blue(color) * factor);
        return Color.argb(Color.alpha(color), clamp(r), clamp(g), clamp(b));
    }

    /**
     * Sets up the paint for a plot line of the given color: an anti-aliased stroke with round
     * joins, so a path through the data points draws as one smooth line.
     */
    public void setLinePlot(int color) {
        setColor(color);
        setAntiAlias(true);
        setStyle(Paint.Style.STROKE);
        setStrokeJoin(Paint.Join.ROUND);
        setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(LINE_PLOT_WIDTH_DP * getMetrics().density);
    }

    private static int clamp(int val) {
        return Math.max(0, Math.min(255, val));
    }
}
