package com.torlanix.wifiadvisor.ui.smartchannelwizard;

/**
 * Disposable interface used to call dispose on all classes
 */
public interface Disposable {
    /**
     * Releases what the implementing class holds. Each implementer defines what that covers.
     */
    void dispose();
}
