package com.torlanix.wifiadvisor.ui.smartchannelwizard;

import android.support.v4.app.Fragment;

/**
 *
 * PageFragment base class for a fragment that is notified when its page is selected or unselected
 */
public class PageFragment extends Fragment
{
    protected boolean pageVisible = false;
    private boolean viewCreated = false;

    /**
     * Called whenever a fragment is selected.
     */
    public void pageSelected() {}

    /**
     * Called whenever a fragment is unselected.
     */
    public void pageUnSelected() {}

    /**
     * Overrides Fragment onStart method.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A visible hint can arrive before the view exists. In that case the first onStart sends
        // the pageSelected that was held back.
        if (pageVisible) {
            if (!viewCreated)
                pageSelected();
        }
        // This is never reset, so later onStart calls do not call pageSelected again.
        viewCreated = true;
    }

    /**
     * Overrides Fragment setUserVisibleHint and calls  pageSelected and pageUnSelected depending on whether the page is visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageVisible =isVisibleToUser;
        // A visible hint before the first onStart goes to pageUnSelected. onStart then calls
        // pageSelected.
        if (pageVisible && viewCreated)
            pageSelected();
        else
            pageUnSelected();
    }
}
