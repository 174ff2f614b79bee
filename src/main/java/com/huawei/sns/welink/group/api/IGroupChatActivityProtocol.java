package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;

/**
 * Definition of interface IGroupChatActivityProtocol
 *
 */
public interface IGroupChatActivityProtocol extends g {

    /**
     * Get back to
     *
     * @return Back to
     */
    boolean getBackTo();

    /**
     * Get group id
     *
     * @return Group id
     */
    String getGroupId();

    /**
     * Get is not from hwid
     *
     * @return is not from hwid
     */
    boolean getNotFromHwid();

    /**
     * Get is plain text
     *
     * @return Is plain text
     */
    boolean getPlainttext();

    /**
     * Set back to
     *
     * @param back back to
     */
    void setBackTo(boolean back);

    /**
     * Set group id
     *
     * @param groupId group id
     */
    void setGroupId(String groupId);

    /**
     * Set is not from hwid
     *
     * @param notFromHwid is not from hwid
     */
    void setNotFromHwid(boolean notFromHwid);

    /**
     * Set is plain text
     *
     * @param plainttext is plain text
     */
    void setPlainttext(boolean plainttext);
}
