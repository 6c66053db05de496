package com.torlanix.wifiadvisor.ui.siteassessmentsetup;

/**
 * The parent fragment of EditConfigurationFragment must implement this, since the fragment casts
 * its parent to reach it. Positions are indexes into the model's current configuration list,
 * either thru-AP or normal depending on the viewing mode.
 */
public interface EditConfigurationListener
{
    /**
     * Called when the user clicks on a button to delete a configuration
     * @param position The position of the configuration on the list
     */
    void onDeleteConfigurationClicked(int position);

    /**
     * Called when the user clicks on a button to edit a configuration
     * @param position The position of the configuration on the list
     */
    void onEditConfigurationClicked(int position);

    /**
     * Called when the user clicks on a button to create a configuration
     */
    void onNewConfigurationClicked();

    /**
     * Called when the user clicks on a button to create a profile
     * @param parentPosition The position of the configuration it is being created for
     */
    void onNewProfileClicked(int parentPosition);

    /**
     * Called when the user clicks on a button to delete a profile
     * @param parentPosition The position of the parent configuration
     * @param childPosition The position of the profile on the child list
     */
    void onDeleteProfileClicked(int parentPosition, int childPosition);

    /**
     * Called when the user clicks on a button to edit a profile
     * @param parentPosition The position of the parent configuration
     * @param childPosition The position of the profile on the child list
     */
    void onEditProfileClicked(int parentPosition, int childPosition, boolean viewMode);

    /**
     * Called when the configuration editing is done
     */
    void onEditConfigurationDone();
}
