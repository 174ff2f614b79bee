/*
 * Callback interface with a single onRefresh method for refresh notification.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.pulltorefreshrecyclerview;

public interface OnRefreshListener {
    /**
     * Called when refreshing
     */
    void onRefresh();
}
