package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;

/**
 * Generic line/bar graph built on top of {@link View}
 * Currently supports:
 * - Only one y-axis
 * - One line or bar graph per set of y-values
 * - Mapping an x-axis value to time
 * - Line or bar graph
 * - One title and subtitle per set of y-values
 * - Adding y-axis values after the view has been created
 */
public class TrendLineGraph extends View {
    private final static String DBG_TAG = "Trend Graph";

    // Inflation parameters
    private String mValueUnits;
    private int mValueMinLower;
    private boolean mUseBarGraph;


    private Context mContext;                   // Context the view was created with
    private Paint mPaint;                       // Paint object used to draw lines
    private TextPaint mTextPaint;               // Paint object used to draw text
    private long mMinXAxis, mMaxXAxis;          // Min and max x-axis values
    private long[] mXValues;                    // All x-axis values
    private ArrayList<long[]> mYValues;         // Every set of y-axis values
    private float mScale;                       // Value used to scale values, which helps with phones of different widths
    private float mMinYAxis;                    // Min value of the y-axis
    private float mMaxYAxis;                    // Max value of the y-axis, which is the max data point plus some range to provide additional buffer
    private float mHeight, mWidth;              // Height and width of the entire view
    private ArrayList<String> mGraphTitle;      // Contains titles for each data point
    private ArrayList<String> mGraphSubTitle;   // Contains subtitles for each data point
    private float mYAxisBottom;                 // Y Value to denote the bottom of the Y Axis (not the min value)
    private float mYAxisTop;                    // Y Value to denote the top of the Y Axis (not the max value)
    private float mYAxisX;                      // X Value to denote where the X axis starts (this is where the Y point starts)
    private float mXAxisRight;                  // X value where the X axis ends on the right
    private float mXAxisLabelY;                 // Y value to denote where the X label should be, denotes how far from the bottom
    private float mXAxisMaxData;                // X value where the data should end, given room for titles on the far right
    private float mXAxisTitleY;                 // Y value to denote where the X title should be, denotes how far from the bottom
    private float mXAxisTitleX;                 // X value to denote where the X title should be, denotes how far from the right
    private float mPacketLabelY;                // Y value to denote where the Y label should be
    private float mPacketLabelX;                // X value to denote where the Y label should be
    private float mTitleX;                      // X value to denote where the title should be
    private float mTitleY;                      // Y value to denote where the title should be
    private ArrayList<Float> mLineXValues;      // X values where any line drawn should go through
    private ArrayList<Integer> mLineColorInt;   // Every set of y-axis values should have an accompanying color
    private ArrayList<Integer> mValueDivider;   // Used on large y-value points - divides graph points by this value
    private float mTextSize;                    // Default text size

    public TrendLineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        //Get the styled attributes of the view
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TrendLineGraph);

        //Assigns value units, min lower range and graph type
        mValueUnits = a.getString(3);
        // 0 makes the y-axis always start at zero; any other value is used as a span in
        // setYMinMaxValues.
        mValueMinLower = a.getInt(4, 0);
        mUseBarGraph = a.getBoolean(5, false);

        // Recycled only after all three attributes are read; the array must not be used
        // afterwards.
        a.recycle();

        //Defines the paint of the relevant items
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mLineXValues = new ArrayList<>(); //Creates array that will have the values that are going to be drawn

        // The density factor, for example 2.0 on a double-density screen; every layout offset in
        // onDraw is multiplied by it.
        mScale = this.mContext.getResources().getDisplayMetrics().density;

        //Sets the default text size
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());

        // These five lists are parallel: index i of each belongs to the i-th y set. They must
        // always be added to and cleared together.
        mYValues = new ArrayList<>(0);
        mLineColorInt = new ArrayList<>(0);
        mValueDivider = new ArrayList<>(0);
        mGraphTitle = new ArrayList<>(0);
        mGraphSubTitle = new ArrayList<>(0);
    }

    /**
     * Initializes the y-axis values for the graph
     * @param xValues The x-axis values in milliseconds
     * @param yValues The y-axis values
     * @param lineColor The line color
     * @param valueDivider Any devisor of the y-value (should be 1 for "normal" values, larger for outliers)
     * @param title Graph title
     * @param subTitle Graph subtitle (can be null)
     */
    public void addValues(long[] xValues, long[] yValues, int lineColor, int valueDivider,
                          String title, String subTitle) {
        // Populate the x and y-axis values
        setXValues(xValues);
        // Every call replaces the x-values, so all sets are drawn against the latest x array. Each
        // y array must be at least that long: drawLines logs and skips segments that fail, but
        // drawBars has no such catch.
        mYValues.add(yValues);

        // Handle the divider for the y-values
        Integer dividerInteger = new Integer(valueDivider);
        // The divider is added before setYMinMaxValues because min and max divide each set by the
        // divider at the same index. A divider of 0 gives infinite or NaN values.
        mValueDivider.add(dividerInteger);
        setYMinMaxValues();

        // Handle the line color value
        Integer linecolorInteger = new Integer(lineColor);
        mLineColorInt.add(linecolorInteger);

        // Add the title and subtitle values
        mGraphTitle.add(title);
        mGraphSubTitle.add(subTitle);

        invalidate();
    }

    /**
     * Initializes the y-axis values for the graph from int values
     * @param xValues The x-axis values in milliseconds
     * @param yValues The y-axis values
     * @param lineColor The line color
     * @param valueDivider Any devisor of the y-value (should be 1 for "normal" values, larger for outliers)
     * @param title Graph title
     * @param subTitle Graph subtitle (can be null)
     */
    public void addValues(long[] xValues, int[] yValues, int lineColor, int valueDivider,
                          String title, String subTitle) {
        // Populate the x and y-axis values
        setXValues(xValues);
        // Widened to long so both overloads share one storage and the same min/max code.
        mYValues.add(convertIntArrayToLong(yValues)); //Have to convert to longs

        // Handle the divider for the y-values
        Integer dividerInteger = new Integer(valueDivider);
        mValueDivider.add(dividerInteger);
        setYMinMaxValues();

        // Handle the line color value
        Integer linecolorInteger = new Integer(lineColor);
        mLineColorInt.add(linecolorInteger);

        // Add the title and subtitle values
        mGraphTitle.add(title);
        mGraphSubTitle.add(subTitle);

        invalidate();
    }

    /**
     * Clears the y-axis values, colors, dividers and titles
     */
    public void clearValues() {
        mYValues.clear();
        // These are sentinels that the first setYMinMaxValues replaces. mXValues is kept, and
        // nothing is invalidated here, so the last drawing stays until the next add or redraw.
        mMaxYAxis = (float) Long.MIN_VALUE;
        mMinYAxis = (float) Long.MAX_VALUE;

        mLineColorInt.clear();
        mValueDivider.clear();
        mGraphTitle.clear();
        mGraphSubTitle.clear();
    }

    /**
     * Sets the minimum and maximum values for the x-axis
     * @param xValues Values for the x-axis
     */
    private void setXValues(long[] xValues) {
        mMaxXAxis = findMax(xValues);
        mMinXAxis = findMin(xValues);
        mXValues = xValues;
    }

    /**
     * Sets the minimum and maximum values for the y-axis
     * The y values are based on the y-values currently in the graph
     */
    private void setYMinMaxValues() {
        float buffer = 1.02f; //Creates a buffer above the maximum of the graph

        float maxFloat = findMax(mYValues); //Finds the maximum of the y-value graph
        // Example: a highest scaled value of 500 gives an axis top of 510, leaving 2% headroom.
        mMaxYAxis = maxFloat*buffer; //Based on the maximum of the y, the max of the graph will be buffer times that

        //If the minimum of the graph is by default zero, the y-axis starts at zero
        if (mValueMinLower == 0) {
            mMinYAxis = 0;
        }
        else { //Finds the minimum values of the y and if it is within a certain lower range then it will be changed
            float minFloat = findMin(mYValues);
            if (mMaxYAxis - minFloat > mValueMinLower) {
                mMinYAxis = minFloat;
            }
            else {
                // mValueMinLower works as the smallest span. When the axis top minus the data
                // minimum is not above it, the bottom is set exactly that far below the top: top
                // 510, lower 100, data min 450 gives a span of 60, so the minimum becomes 410.
                mMinYAxis = mMaxYAxis - mValueMinLower;
            }
        }
    }

    /**
     * Called when the size of the view changes
     * Stores the new height and width of the view
     * @param w new width
     * @param h new height
     * @param oldw old width
     * @param oldh old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //Defines the height and width of the view
        mWidth = w;
        // Only stored here; onDraw recomputes every position from them.
        mHeight = h;
    }

    /**
     * Creates the entire graph on onDraw
     * @param canvas canvas to be drawn on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Clears the x positions of the previous drawing
        mLineXValues.clear();

        //Positions of the graph items, depending on the size of the view
        mYAxisX = (90 * mScale);
        mYAxisTop = (35 * mScale);
        mYAxisBottom = (mHeight - 30 * mScale);
        mXAxisRight = (mWidth - 30 * mScale);
        mXAxisLabelY = (mYAxisBottom + 25 * mScale);
        mXAxisMaxData = (mWidth - 120 * mScale);
        mXAxisTitleY = (mXAxisLabelY + 30 * mScale);
        mXAxisTitleX = ((mXAxisRight - mYAxisX) / 2) + mYAxisX;
        mPacketLabelX = -1*(((mYAxisBottom - mYAxisTop) / 2) + mYAxisTop + 10*mScale);
        mPacketLabelY = 40 * mScale;
        mTitleX = mWidth / 2;
        mTitleY = 25 * mScale;

        //Assigns the color of the axes and the thickness of the draw path
        mPaint.setColor(mContext.getResources().getColor(android.R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1 * mScale);

        //Sets the text conditions...
        mTextPaint.setColor(mContext.getResources().getColor(R.color.primary_text_default_material_light));
        mTextPaint.setTextSize(mTextSize);

        //Draws central axis lines
        canvas.drawLine(mYAxisX, mYAxisBottom, mYAxisX, mYAxisTop, mPaint);                     //Draw Y Axis
        canvas.drawLine(mYAxisX, mYAxisBottom, mXAxisRight, mYAxisBottom, mPaint);              //Draw X Axis

        // Lines or bars fill mLineXValues, which drawXLabels reads, so the data must be drawn
        // before the labels.
        if (mUseBarGraph) {
            drawBars(canvas);
        } else {
            drawLines(canvas);
        }

        drawXLabels(canvas);                                                                    //Draw X Axis Labels
        drawYLabels(canvas);                                                                    //Draw Y Axis Labels
        drawTitles(canvas);
    }

    /**
     * Gets the mPaint object used for drawing the lines for testing
     * @return mPaint object
     */
    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Draws all lines for every set of y-values
     * @param canvas The canvas to be drawn on
     */
    private void drawLines(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Raw pixels, not scaled by density like the axis stroke.
        mPaint.setStrokeWidth(6);

        // Iteratively draw every line
        for (int cYValue = 0; cYValue < mYValues.size(); cYValue++) {
            mPaint.setColor(mLineColorInt.get(cYValue).intValue());

            // Add the initial x value for the line (no y value necessary)
            mLineXValues.add(getXPosition(mXValues[0]));

            // Iteratively draw all points in the given line
            for (int cCount = 1; cCount < mXValues.length; cCount++) {
                // A failing segment is logged and skipped so the rest of the graph still draws.
                try {
                    float cStartX = getXPosition(mXValues[cCount - 1]);
                    float cEndX = getXPosition(mXValues[cCount]);
                    // Each value is divided by its set's divider and shifted by the axis minimum,
                    // giving a height above the axis bottom: 5000 with divider 1000 and minimum 0
                    // gives 5.
                    float cStartPackets = (((float) mYValues.get(cYValue)[cCount - 1]/mValueDivider.get(cYValue))) - mMinYAxis;
                    float cEndPackets = (((float) mYValues.get(cYValue)[cCount]/mValueDivider.get(cYValue))) - mMinYAxis;

                    drawLine(canvas, cStartPackets, cStartX, cEndPackets, cEndX);
                }
                catch (Exception e)
                {
                    Log.e(DBG_TAG, "Unable to draw line due to exception: " + e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * This is the logic for drawing each individual line segment
     * @param canvas Canvas to be drawn on
     * @param yValueStart Starting Y value
     * @param xPositionStart Starting X value
     * @param yValueEnd Ending Y value
     * @param xPositionEnd Ending X value
     */
    private void drawLine(Canvas canvas, float yValueStart, float xPositionStart,
                          float yValueEnd, float xPositionEnd) {
        //Draws the line....
        canvas.drawLine(xPositionStart, getYPosition(yValueStart), xPositionEnd, getYPosition(yValueEnd), mPaint);

        //Adds the next line position (only end position, as the starting one was added before)
        mLineXValues.add(xPositionEnd);
    }

    /**
     * Draws all bars for every set of y-values
     * @param canvas The canvas to be drawn on
     */
    private void drawBars(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);


        // Iteratively draw every set of bars for each y-value (these do not stack)
        for (int cYValue = 0; cYValue < mYValues.size(); cYValue++) {
            mPaint.setColor(mLineColorInt.get(cYValue).intValue());

            // Iteratively draw every bar for the given set of y-values
            for (int cCount = 0; cCount < mXValues.length; cCount++) {
                // Get the x-position of the bar, shifted to the right for each further set of y-values

                float xPosition = getXPosition(mXValues[cCount]);
                // Each further set moves 10 dp right. That equals one bar width (drawBar spans ±5
                // dp), so sets sit side by side instead of stacking.
                xPosition += (cYValue * 10 * mScale);

                float packets = (((float) mYValues.get(cYValue)[cCount]/mValueDivider.get(cYValue))) - mMinYAxis;

                // Draw each individual bar
                drawBar(canvas, packets, xPosition);
            }
        }
    }

    /**
     * This is the logic for drawing each individual bar
     * @param canvas The canvas to be drawn on
     * @param packets Packet value
     * @param xPosition At which x position the bar should be drawn
     */
    private void drawBar(Canvas canvas, float packets, float xPosition) {
        //Draws the bar....
        float yPos = getYPosition(packets);
        // Each bar reaches from its value down to the axis bottom and is 10 dp wide.
        canvas.drawRect(xPosition-5*mScale, yPos, xPosition+5*mScale, mYAxisBottom, mPaint);
        // The bar centre is recorded so the x label can sit under the last bar.
        mLineXValues.add(xPosition);
    }

    /**
     * Determines if a new bar to be drawn at the given x-value would overlap with any existing line
     * @param barX The x-position of the new potential bar
     * @return True if the bar would overlap with any existing bar, and false otherwise
     */
    private boolean willBarOverlap(float barX) {
        // Iteratively check each existing bar that has been drawn so far
        for (float x : mLineXValues) {
            // Bars will overlap if any are closer than this distance
            if (Math.abs(x - barX) < 70 * mScale) return true;
        }

        // No bar has been found that is too close to this x-value
        return false;
    }

    /**
     * Draws the y axis labels
     * Does it based on the min value and max value
     * @param canvas canvas to be drawn on
     */
    private void drawYLabels(Canvas canvas) {
        // Labels use a smaller 15 sp size; the default is restored at the end so later text uses
        // mTextSize.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, mContext.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);

        // Due to rounding errors (e.g. a range of 2 results in two distinct integers in the label), there will be anywhere between 1 to 4 divisions
        int labelDivisions = 4; // This denotes how many labels are drawn along the y-axis, not counting the 0-division line
        int cYAxisMin = Math.round(mMinYAxis);
        int cYAxisMax = Math.round(mMaxYAxis);

        // Small rounded spans get fewer divisions so rounded labels don't repeat: min 10 and max
        // 12 give two steps, labelled 10, 11, 12. When min and max round to the same value, one
        // step is used, and at 0 the top is forced to 100 so the labels read 0 and 100. Spans
        // above 4 keep four divisions.
        if (cYAxisMin == cYAxisMax) {
            labelDivisions = 1;
            if (cYAxisMin == 0) {
                cYAxisMax = 100;
            }
        }
        else if (cYAxisMin == cYAxisMax - 1) {
            labelDivisions = 1;
        }
        else if (cYAxisMin == cYAxisMax - 2) {
            labelDivisions = 2;
        }
        else if (cYAxisMin == cYAxisMax - 3) {
            labelDivisions = 3;
        }
        else if (cYAxisMin == cYAxisMax - 4) {
            labelDivisions = 4;
        }

        // Iteratively draw each segment
        for (int cCount = 0; cCount < labelDivisions + 1; cCount++) {
            // Each label is the unrounded minimum plus an even share of the rounded span: min 0,
            // max 400 and 4 divisions give 0, 100, 200, 300, 400.
            String minYLabel = String.format("%d %s", Math.round(mMinYAxis + ((float) 1 / labelDivisions) * cCount * (cYAxisMax - cYAxisMin)), mValueUnits);
            // Positions run from the axis bottom (cCount 0) to the axis top. The paint centres
            // text, so adding half the width keeps each label's left edge 5 px from the view edge.
            canvas.drawText(minYLabel, 5 + mTextPaint.measureText(minYLabel) / 2, mYAxisBottom + ((float) 1 / labelDivisions) * cCount * (mYAxisTop - mYAxisBottom), mTextPaint);
        }

        // Return the default text size
        mTextPaint.setTextSize(mTextSize);
    }

    /**
     * Draws an individual text label for the x-axis, where time will be printed in seconds
     * @param canvas The canvas to be drawn on
     * @param time The time of the label in milliseconds
     * @param xPosition The x-position of the label
     */
    private void drawXLabel(Canvas canvas, long time, float xPosition) {
        // Prepare the time string; the time is converted to seconds
        String timeLabel = String.format(mContext.getString(R.string.seconds_abrv), time / 1000.0);
        // The paint centres text on xPosition. The format gets seconds as a double, so 12500 ms
        // becomes 12.5.
        canvas.drawText(timeLabel, xPosition, mXAxisLabelY, mTextPaint);
    }

    /**
     * Draws the x axis label for the last drawn x position
     * @param canvas canvas to be drawn on
     */
    private void drawXLabels(Canvas canvas) {
        // Nothing has been drawn yet, so there is no position for the label
        if (mLineXValues.isEmpty()) return;

        // Only one x label is drawn: the whole x span, placed at the last recorded position. With
        // several sets, that is the last point of the last set, and in bar mode it includes that
        // set's shift.
        int labelDivision = mLineXValues.size() - 1;
        long timeRangeInMilliseconds = mMaxXAxis - mMinXAxis;
        float xPositionLabelRight = mLineXValues.get(labelDivision);

        drawXLabel(canvas, timeRangeInMilliseconds, xPositionLabelRight);
    }

    /**
     * Draws all titles from the different line sets on the top right
     * @param canvas canvas to be drawn on
     */
    private void drawTitles(Canvas canvas) {
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, mContext.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);

        // Despite the names, drawTitleX is the text baseline and drawTitleY the horizontal centre.
        // Titles start 30 px below the axis top, each row moves 30 px down, and they are centred
        // in the strip right of mXAxisMaxData.
        float drawTitleX = mYAxisTop + 30;
        float drawTitleY = mXAxisMaxData + ((mWidth - mXAxisMaxData) / 2);

        // Iteratively set the title for every graph
        for (int cCount = 0; cCount < mGraphTitle.size(); cCount++) {
            // Handle the title
            mTextPaint.setColor(mLineColorInt.get(cCount));
            String title = mGraphTitle.get(cCount);
            // Null titles and subtitles are skipped without taking up a row.
            if (title != null) {
                canvas.drawText(title, drawTitleY, drawTitleX, mTextPaint);
                drawTitleX += 30;
            }

            // Handle the subtitle
            String subtitle = mGraphSubTitle.get(cCount);
            if (subtitle != null) {
                canvas.drawText(subtitle, drawTitleY, drawTitleX, mTextPaint);
                drawTitleX += 30;
            }
        }

        // Return the default text size
        mTextPaint.setTextSize(mTextSize);
    }

    /**
     * Determines the corresponding y-position given a y value
     * @param packets The y value relative to the minimum of the y-axis
     * @return The y-position
     */
    private float getYPosition(float packets) {
        //Gets the wanted height from the bottom of the y-axis
        float yHeight = mYAxisBottom - packets / (mMaxYAxis - mMinYAxis) * (mYAxisBottom - mYAxisTop);

        //Draws non-0 values at least two pixels away from the x-axis
        if (mYAxisBottom - yHeight < 2 * mScale && packets != 0) yHeight = mYAxisBottom - 2 * mScale;

        // When max equals min, 0 / 0 yields NaN; such points are drawn on the axis bottom.
        if (Float.isNaN(yHeight))
        {
            yHeight = mYAxisBottom;
        }

        return yHeight;
    }

    /**
     * Determines the corresponding x-position given a time value
     * @param time Time in milliseconds
     * @return The x-position
     */
    private float getXPosition(long time) {

        float axisWidth = (mXAxisMaxData - mYAxisX); //Finds the width of the graph
        // If all x-values are equal this range is 0, and the position becomes NaN or infinite.
        float xRange = mMaxXAxis - mMinXAxis;              //Finds the range of the x values

        // Example: x from 1000 to 6000 ms, a data area starting at 180 px and 500 px wide. Time
        // 3500 maps to 2500 / 5000 * 500 + 180 = 430.
        float unitWidth = (float) time - mMinXAxis;
        float rtnVal = unitWidth / xRange * axisWidth + mYAxisX;

        return rtnVal;
    }

    /**
     * Finds the maximum data point within an ArrayList of long arrays
     * @param packetList ArrayList of long arrays
     * @return Maximum data point
     */
    private float findMax(ArrayList<long[]> packetList) {
        // This is the start value so any set beats it. With no sets it is returned unchanged, and
        // an empty set contributes Long.MIN_VALUE over its divider.
        float maxPacketsFloat = (float) Long.MIN_VALUE;

        // Find the max packet for every divided set of arrays
        for (int cCount = 0; cCount < packetList.size(); cCount++) {
            long maxPacketsLong = findMax(packetList.get(cCount));
            // Each set is compared after applying its own divider, so sets of very different size
            // share one axis.
            float maxPacketsCommon = (float) maxPacketsLong / mValueDivider.get(cCount);
            if (maxPacketsCommon > maxPacketsFloat) maxPacketsFloat = maxPacketsCommon;
        }

        return maxPacketsFloat;
    }

    /**
     * Finds the maximum data point within an array of longs
     * @param packetList Array of longs
     * @return Maximum data point
     */
    private long findMax(long[] packetList) {
        // An empty array returns Long.MIN_VALUE.
        long maxPackets = Long.MIN_VALUE;

        //Iterates through the packet array and finds the maximum value
        for (long packets: packetList) {
            if (packets > maxPackets) {
                maxPackets = packets;
            }
        }

        return maxPackets;
    }

    /**
     * Finds the minimum data point within an ArrayList of long arrays
     * @param packetList ArrayList of long arrays
     * @return Minimum data point
     */
    private float findMin(ArrayList<long[]> packetList) {
        float minPacketsFloat = (float) Long.MAX_VALUE;

        // Find the min packet for every divided set of arrays
        for (int cCount = 0; cCount < packetList.size(); cCount++) {
            long minPacketsLong = findMin(packetList.get(cCount));
            float minPacketsCommon = (float) minPacketsLong / mValueDivider.get(cCount);
            if (minPacketsCommon < minPacketsFloat) minPacketsFloat = minPacketsCommon;
        }

        return minPacketsFloat;
    }

    /**
     * Finds the minimum data point within an array of longs
     * @param packetList Array of longs
     * @return Minimum data point
     */
    private long findMin(long[] packetList) {
        // An empty array returns Long.MAX_VALUE.
        long minPackets = Long.MAX_VALUE;

        //Iterates through the packet array and finds the minimum value
        for (long packets: packetList) {
            if (packets < minPackets) {
                minPackets = packets;
            }
        }

        return minPackets;
    }

    private long[] convertIntArrayToLong(int[] intArray) {
        long[] longArray = new long[intArray.length];

        for (int cCount = 0; cCount < intArray.length; cCount++) {
            longArray[cCount] = Long.valueOf(intArray[cCount]);
        }

        return longArray;
    }
}
