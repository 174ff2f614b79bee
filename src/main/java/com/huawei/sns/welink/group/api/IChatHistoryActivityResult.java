package com.huawei.sns.welink.group.api;

import com.huawei.hmf.services.ui.g;
import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.List;

/**
 * Definition of interface IChatHistoryActivityResult
 *
 */
public interface IChatHistoryActivityResult extends g {

    /**
     * Get message item list
     *
     * @return Message item list
     */
    List<MessageItem> getMessageItemList();

    /**
     * Get self nickName
     *
     * @return Self nickName
     */
    String getSelfNickName();

    /**
     * Set message item list
     *
     * @param messageItemList message item list
     */
    void setMessageItemList(List<MessageItem> messageItemList);

    /**
     * Set self nickName
     *
     * @param selfNickName self nickName
     */
    void setSelfNickName(String selfNickName);
}
