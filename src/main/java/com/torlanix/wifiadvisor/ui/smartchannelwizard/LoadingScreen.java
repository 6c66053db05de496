package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.support.v4.app.Fragment;

/**
 *
 * LoadingScreen controls the loading screen in the app
 */
public class LoadingScreen {

    /**
     * The LoadingScreenDisplay interface.  Implement in a fragment to enable a LoadingScreen.
     */
    public interface LoadingScreenDisplay {
        void showLoadingScreen();
        void hideLoadingScreen();
    }

    /**
     * Is called by a PageFragment or Fragment to start a LoadingScreen.
     * @param pageFragment The parent PageFragment.
     */
    public static void showLoadingScreen(Fragment pageFragment) {
        // Walks up the parent fragments and notifies only the nearest LoadingScreenDisplay. If
        // there is none, nothing happens.
        Fragment parent = pageFragment;
        while (parent != null) {
            if (parent instanceof LoadingScreenDisplay) {
                ((LoadingScreenDisplay) parent).showLoadingScreen();
                break;
            }
            parent = parent.getParentFragment();
        }
    }

    /**
     * Is called by a PageFragment or Fragment to stop a LoadingScreen
     * @param pageFragment The parent PageFragment.
     */
    public static void hideLoadingScreen(Fragment pageFragment) {
        // Uses the same walk as showLoadingScreen, so both reach the same display from the same
        // fragment.
        Fragment parent = pageFragment;
        while (parent != null) {
            if (parent instanceof LoadingScreenDisplay) {
                ((LoadingScreenDisplay) parent).hideLoadingScreen();
                break;
            }
            parent = parent.getParentFragment();
        }
    }

}
