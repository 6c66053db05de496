/*
 * Callback pair, each given a Fragment, for an animation's start and its end.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.support.v4.app.Fragment;

public interface FragmentAnimationListener {

	public void onAnimationStart(Fragment fr);

	public void onAnimationEnd(Fragment fr);
}
