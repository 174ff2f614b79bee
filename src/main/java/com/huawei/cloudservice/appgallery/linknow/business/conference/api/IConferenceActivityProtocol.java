package com.huawei.cloudservice.appgallery.linknow.business.conference.api;

import com.huawei.hmf.services.ui.g;

/**
 * Carries four launch fields as setter and getter pairs; type is the only int, while from, groupId
 * and action are strings.
 */
public interface IConferenceActivityProtocol extends g {

    /**
     * set from
     *
     * @param from source
     */
    void setFrom(String from);

    /**
     * set group
     *
     * @param groupId groupId
     */
    void setGroupId(String groupId);

    /**
     * set type
     *
     * @param depId type
     */
    void setType(int depId);

    /**
     * set action
     *
     * @param action action
     */
    void setAction(String action);

    /**
     * get from
     *
     * @return from
     */
    String getFrom();

    /**
     * get groupId
     *
     * @return groupId
     */
    String getGroupId();

    /**
     * get type
     *
     * @return getType
     */
    int getType();

    /**
     * getAction
     *
     * @return getAction
     */
    String getAction();
}
