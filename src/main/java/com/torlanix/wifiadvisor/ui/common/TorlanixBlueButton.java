/*
 * Makes a button whose background is tinted from the blue_button color state list. Its text color
 * also follows the enabled state: a light primary text color when enabled and a disabled text
 * color when not.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;

public class TorlanixBlueButton extends AppCompatButton {

	public TorlanixBlueButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.blue_button));
		setTextColor(ContextCompat.getColor(context, R.color.primary_text_default_material_dark));
	}

	@Override
	public void setEnabled(boolean enabled){
		// The text color changes only here, so enabling or disabling the button through this call
		// keeps the label in step; the constructor sets the enabled color at the start.
		super.setEnabled(enabled);
		Context context = getContext();
		if(enabled){
			setTextColor(ContextCompat.getColor(context, R.color.primary_text_default_material_dark));
		} else {
			setTextColor(ContextCompat.getColor(context, R.color.primary_text_disabled_material_light));
		}
	}
}
