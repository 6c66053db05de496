/*
 * Segmented control that draws the strings from getChoices as equal-width sections side by side,
 * with the selected section filled in purple. onMeasure sizes every section to the widest choice.
 * onTouch maps a tap's x to a section, stores the index and calls onSelected. Subclasses override
 * getChoices and onSelected. mSelection is the only state: onDraw reads it, and onTouch and
 * setSelection change it.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torlanix.wifiadvisor.R;

public class SelectButton extends View implements View.OnTouchListener {

    private final static String DBGCAT = "SelectButton";

    /**
     * Placeholder choices for subclasses to replace; SpectralBandwidthButton also shows these in
     * edit mode.
     */
    protected String[] getChoices() {
        // Choices to display, out of which one is selected at a time
        String[] choices = {"choice1", "choice2"};
        return choices;
    }

    public SelectButton(Context context) {
        super(context);
        if (!isInEditMode()) {
            setOnTouchListener(this);
        }
    }

    public SelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setOnTouchListener(this);
        }
    }

    public SelectButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setOnTouchListener(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ExtendedPaint p = new ExtendedPaint(getContext());
        // Example: a choice measuring 50 px gives 65 px unless minw is larger, and the total width
        // is the widest section times the number of choices. The height is 1.8 × the text's line
        // height. The measure specs are ignored.
        float minw = p.getWidthByScreenPercent(0.07f);

        p.setTextSize(getResources().getDimension(R.dimen.passive_switcher));

        String[] choices = getChoices();
        float secWidth = 0;
        for (String choice : choices) {
            // Each section is 1.3X the text width, but at least the minimum width
            float w = Math.max(p.measureText(choice) * 1.3f, minw);
            if (secWidth < w) {
                secWidth = w;
            }
        }

        float w = secWidth * choices.length;
        float h = 1.8f * (p.descent() - p.ascent());

        setWillNotDraw(false);
        setMeasuredDimension((int) w, (int) h);
    }

    /**
     * Called after a tap has set mSelection; the default does nothing.
     */
    protected void onSelected(int choice) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        String[] choices = getChoices();

        // All sections have equal width.
        int w = getWidth() / choices.length;

        int x = 0;

        // Go thru each section, find the X range that tapped point is in, and set the current choice.
        for (int i = 0; i < choices.length; i++) {
            if (event.getX() > x && event.getX() < x + w) {
                mSelection = i;
                onSelected(i);
                invalidate();
                break;
            }
            x += w;
        }
        invalidate();

        return true;
    }

    /**
     * Index into getChoices; starts at 0.
     */
    private int mSelection = 0;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        ExtendedPaint p = new ExtendedPaint(getContext());

        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.CENTER);
        p.setFakeBoldText(true);

        p.setTextSize(getResources().getDimension(R.dimen.passive_switcher));

        int col = isEnabled()? Color.BLACK : Color.GRAY;

        // Calculate margin so text is vertically centered
        float margin = (canvas.getHeight() - -1 * p.ascent()) / 2;

        // ascent is negative, so margin = (height − |ascent|) / 2. Example: height 50 and ascent
        // −20 give margin 15 and a baseline at 35, centering the text's ascent area.
        int yPos = (int) (((float) canvas.getHeight()) - margin);

        String[] choices = getChoices();

        // incr is half a section as a fraction of the width, and offs takes 1, 3, 5 and so on, so
        // each text is centered in its section. Example: 3 choices at 300 px put the centers at
        // 50, 150 and 250.
        float incr = 1.0f / (2 * choices.length);

        int offs = 1;

        for (int i = 0; i < choices.length; i++) {

            int x = canvas.getWidth() * i / choices.length;

            // Fill the selected section
            if (i == mSelection) {
                int selcol = ContextCompat.getColor(getContext(), R.color.torlanix_purple);
                // When disabled, the purple is passed through getColorFactor with 1.4.
                selcol = isEnabled()? selcol : p.getColorFactor(selcol, 1.4f);
                p.setColor(selcol);
                p.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, 0, canvas.getWidth() / choices.length + x, canvas.getHeight(), p);

                p.setColor(Color.WHITE);
                p.setStyle(Paint.Style.STROKE);
            } else {
                p.setColor(col);
            }

            canvas.drawText(choices[i], canvas.getWidth() * incr * offs, yPos, p);
            offs += 2;
            // A divider is drawn at each section's left edge except the first; the outer border is
            // drawn after the loop.
            if (i != 0) {
                p.setColor(col);
                canvas.drawLine(x, 0, x, canvas.getHeight(), p);
            }
        }

        p.setColor(col);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);
    }

    /**
     * Out-of-range indexes are ignored. Unlike a tap, this does not call onSelected, so updates
     * made from code do not trigger the selection hook.
     */
    protected void setSelection(int choice) {
        if (choice >= 0 && choice < getChoices().length) {
            mSelection = choice;
            invalidate();
        }
    }

    public int getSelection() {
        return mSelection;
    }
}
