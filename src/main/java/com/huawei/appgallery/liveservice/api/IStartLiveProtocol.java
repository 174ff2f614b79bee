package com.huawei.appgallery.liveservice.api;

import com.huawei.hmf.services.ui.UiProtocol;

/**
 * Carries groupId as a long, unlike ILivecastActivityProtocol, which uses a String.
 */
public interface IStartLiveProtocol extends UiProtocol {

    /**
     * Obtain group id.
     *
     * @return groupId.
     */
    long getGroupId();

    /**
     * Set groupId.
     */
    void setGroupId(long groupId);

    /**
     * Obtain displayAt
     *
     * @return displayAt.
     */
    int getDisplayAt();

    /**
     * Set displayAt.
     */
    void setDisplayAt(int displayAt);
}
