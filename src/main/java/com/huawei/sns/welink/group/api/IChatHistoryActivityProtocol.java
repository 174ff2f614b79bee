package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface IChatHistoryActivityProtocol
 *
 */
public interface IChatHistoryActivityProtocol extends g {

    /**
     * Get type
     *
     * @return Type
     */
    int getType();

    /**
     * Get user id
     *
     * @return User id
     */
    String getUserId();

    /**
     * Set type
     *
     * @param type type
     */
    void setType(int type);

    /**
     * Set user id
     *
     * @param userId user id
     */
    void setUserId(String userId);
}
