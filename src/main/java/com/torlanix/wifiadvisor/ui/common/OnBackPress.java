/*
 * Single back-press hook that returns a boolean result to its caller.
 */
package com.torlanix.wifiadvisor.ui.common;

public interface OnBackPress {
	boolean onBackPressed();
}
