/*
 * The screen the start and the tests run on: a large landscape tablet (the home screen wires its two-ended and
 * TrueSpeed cards only on large screens).
 */
package com.torlanix.stubs;

public final class TabletScreen {
    public static final String QUALIFIERS = "w1280dp-h800dp-xlarge-land-mdpi";

    private TabletScreen() {
    }
}
