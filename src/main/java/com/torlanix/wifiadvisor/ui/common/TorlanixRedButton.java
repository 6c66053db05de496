/*
 * Makes a button tinted from the red_button color state list. Apart from that tint it matches the
 * blue variant: the text uses the primary dark-theme color while the button is enabled and the
 * disabled light-theme color while it is not.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.R;

public class TorlanixRedButton extends AppCompatButton {

    public TorlanixRedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSupportBackgroundTintList(ContextCompat.getColorStateList(context, R.color.red_button));
        setTextColor(ContextCompat.getColor(context, R.color.primary_text_default_material_dark));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base state changes first, then the text color is picked from the new value. Calling
        // this with the current value still reapplies the matching color.
        super.setEnabled(enabled);
        Context context = getContext();
        if (enabled) {
            setTextColor(ContextCompat.getColor(context, R.color.primary_text_default_material_dark));
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.primary_text_disabled_material_light));
        }
    }
}
