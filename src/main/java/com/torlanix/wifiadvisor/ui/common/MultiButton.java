/*
 * Row of equal-width buttons acting as a single-choice selector. Labels come from styled
 * attributes or setValues, and each new button copies its look and padding from the template
 * button in the inflated layout. The selection is an index: the chosen button gets the accent
 * color with white text, and the previous one fades back to the default background. The listener
 * is told only when the index actually changes.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.wifiadvisor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiButton extends LinearLayout implements View.OnClickListener {

	private static final int ANIMATION_DURATION = 500;
	private List<Button> mButtonList;
	private LinearLayout mButtonRootView;
	private Button exButton;
	private OnMultiStateSelection mListener;
	private DisplayMetrics mMetrics;
	/**
	 * -1 means no selection; setValues resets to it so that the next setSelection(0) is not
	 * skipped as unchanged.
	 */
	private int mSelection = -1;

	private int mDefaultBackground;
	private int mSelectedColor;
	private int mDefaultTextColor;

	public interface OnMultiStateSelection {
		void onMultiStateSelection(int selection);
	}

	public MultiButton(Context context) {
		super(context);
		init(null);
	}

	public MultiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public MultiButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public void setValues(List<CharSequence> buttonStrings) {
		if (mButtonList != null) {
			for (Button btn : mButtonList) {
				mButtonRootView.removeView(btn);
			}
			mButtonList.clear();
		} else {
			mButtonList = new ArrayList<Button>();
		}

		for (CharSequence title : buttonStrings) {
			Button btn = new Button(getContext());
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.exButton
					.getLayoutParams();
			// Weights split the row evenly; three labels give each button a weight of 1/3.
			params.weight = 1.0f / buttonStrings.size();
			btn.setLayoutParams(params);
			btn.setTypeface(exButton.getTypeface());
			btn.setPadding(exButton.getPaddingLeft(), exButton.getPaddingTop(),
					exButton.getPaddingRight(), exButton.getPaddingBottom());
			btn.setMinWidth(exButton.getMinWidth());
			btn.setGravity(exButton.getGravity());
			// The template's background must be a ColorDrawable, or this cast throws
			// ClassCastException.
			btn.setBackgroundColor(((ColorDrawable) exButton.getBackground())
					.getColor());
			// getTextSize returns pixels, so dividing by scaledDensity gives sp again: 42 px at a
			// scaledDensity of 3 is set as 14 sp.
			btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, exButton.getTextSize()
					/ mMetrics.scaledDensity);
			mButtonList.add(btn);
			btn.setText(title);
			btn.setOnClickListener(this);
			btn.setTransformationMethod(null);
			mButtonRootView.addView(btn);
		}

		mSelection = -1;

	}

	/**
	 * Indexes outside the list are ignored; re-enabling restores the highlight when the button is
	 * the current selection, otherwise the default colors.
	 */
	public void enableButton(int btnIdx, boolean endis) {
		if (mButtonList != null && mButtonList.size() > 0 && btnIdx >= 0
				&& btnIdx < mButtonList.size()) {
			mButtonList.get(btnIdx).setEnabled(endis);
			if (!endis) {
				mButtonList.get(btnIdx).setBackgroundColor(
						getResources().getColor(R.color.light_gray_2));
				mButtonList.get(btnIdx).setTextColor(
						getResources().getColor(R.color.light_gray_1));
			} else if (btnIdx == mSelection) {
				highlightButton(mButtonList.get(btnIdx));
			} else {
				mButtonList.get(btnIdx).setBackgroundColor(mDefaultBackground);
				mButtonList.get(btnIdx).setTextColor(mDefaultTextColor);
			}
		}
	}

	public boolean isButtonEnabled(int btnIdx) {
		boolean enabled = true;
		if (mButtonList != null && mButtonList.size() > 0 && btnIdx >= 0
				&& btnIdx < mButtonList.size()) {
			enabled = mButtonList.get(btnIdx).isEnabled();
		}
		return enabled;
	}

	public void free() {
		setOnStateSelection(null);
		mListener = null;
	}

	private void init(AttributeSet attrs) {
		mMetrics = getResources().getDisplayMetrics();

		inflate(getContext(), R.layout.multi_button, this);

		this.mButtonRootView = (LinearLayout) findViewById(R.id.buttonRoot);
		this.exButton = (Button) findViewById(R.id.button1);
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.MultiButton);
		// Labels come from attribute 0 as a text array, else from attribute 1 as a comma-separated
		// string ("Low,High" gives two buttons), else two default labels.
		CharSequence[] values = a.getTextArray(0);
		if (values == null) {
			String vals = a.getString(1);
			if (vals != null) {
				values = vals.split(",");
			} else {
				values = new CharSequence[] { "Button 1", "Button 2" };
			}
		}
		a.recycle();

		setValues(Arrays.asList(values));

		// Read after setValues and before setSelection(0), so the first highlight uses the accent
		// color and clearButtons can compare against it.
		mDefaultBackground = ((ColorDrawable) exButton.getBackground())
				.getColor();
		mSelectedColor = getResources().getColor(R.color.purple_accent_dark);
		mDefaultTextColor = exButton.getCurrentTextColor();

		setSelection(0);
	}

	@Override
	public void onClick(View v) {
		if (this.isEnabled()) {
			// Clicks are ignored while the whole control is disabled; a click from a view not in
			// the list falls back to the first button.
			int pos = mButtonList.indexOf(v);

			if (pos >= 0) {
				setSelection(pos);
			} else {
				setSelection(0);
			}
		}
	}

	private void highlightButton(Button btn) {
		btn.setBackgroundColor(mSelectedColor);
		btn.setTextColor(getResources().getColor(android.R.color.white));
	}

	public void clearButtons() {
		for (Button button : mButtonList) {
			// Only buttons whose background is still a plain ColorDrawable in the accent color
			// fade; a button already holding a TransitionDrawable is skipped, as is one disabled
			// in gray.
			if (button.getBackground() instanceof ColorDrawable) {
				if (((ColorDrawable) button.getBackground()).getColor() == mSelectedColor) {
					transitionColor(button, mSelectedColor, mDefaultBackground);
				}
			}
		}
	}

	private void transitionColor(Button btn, int srcColor, int destColor) {
		ColorDrawable[] colors = new ColorDrawable[2];
		colors[0] = new ColorDrawable(srcColor);
		colors[1] = new ColorDrawable(destColor);

		TransitionDrawable transition = new TransitionDrawable(colors);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			btn.setBackgroundDrawable(transition);
		} else {
			btn.setBackground(transition);
		}

		transition.startTransition(ANIMATION_DURATION);
		btn.setTextColor(mDefaultTextColor);
	}

	public int getSelection() {
		return mSelection;
	}

	public void setOnStateSelection(OnMultiStateSelection listener) {
		mListener = listener;
	}

	public void setSelection(int sel) {
		// The index wraps by list size, so with three buttons sel 4 selects index 1; the list must
		// not be empty, since a size of 0 makes the modulo throw.
		int index = sel % mButtonList.size();
		if (mSelection != index) {
			mSelection = index;
			// Clearing runs before highlighting, since the highlight sets the accent ColorDrawable
			// that clearButtons would otherwise fade out on the new selection.
			clearButtons();
			highlightButton(mButtonList.get(mSelection));
			if (mListener != null) {
				mListener.onMultiStateSelection(mSelection);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
