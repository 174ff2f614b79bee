package com.huawei.appgallery.liveservice.api;

import com.huawei.hmf.services.ui.UiProtocol;

/**
 * The group id is a String here, while IStartLiveProtocol carries it as a long.
 */
public interface ILivecastActivityProtocol extends UiProtocol {

    /**
     * Obtain livecastId.
     *
     * @return livecastId.
     */
    String getLivecastId();

    /**
     * Set livecastId.
     */
    void setLivecastId(String livecastId);

    /**
     * Obtain groupId.
     *
     * @return groupId.
     */
    String getGroupId();

    /**
     * Set groupId.
     */
    void setGroupId(String groupId);
}
