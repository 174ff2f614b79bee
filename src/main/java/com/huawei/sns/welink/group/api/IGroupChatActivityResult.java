package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface IGroupChatActivityResult
 *
 */
public interface IGroupChatActivityResult extends g {

    /**
     * Get type
     *
     * @return Type
     */
    int getType();

    /**
     * Set type
     *
     * @param type type
     */
    void setType(int type);
}
