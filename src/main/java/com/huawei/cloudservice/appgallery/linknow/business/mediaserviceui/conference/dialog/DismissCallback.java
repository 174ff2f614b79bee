package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

/**
 * The interface Dismiss callback.
 *
 */
public interface DismissCallback {

    /**
     * Called without arguments, so implementations receive no result or reason for the dismissal.
     */
    void onDismiss();

}
