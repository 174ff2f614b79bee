/*
 * Exposes the singleton ImHandler through MessageOperator: sending delegates directly to
 * ImHandler.sendMessage, and group-member queries pass only the conference id on to
 * queryGroupMember.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry.message;

import com.huawei.appgallery.quicknotekit.MessageOperator;
import com.huawei.appgallery.quicknotekit.UserListCallback;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

public class ImMessage implements MessageOperator {
    @Override
    public int sendMessage(ImMsgWrapper msgWrapper) {
        return ImHandler.getInstance().sendMessage(msgWrapper);
    }

    public void queryHistoryMessage(long lastMessageId) {

    }

    public void queryGroupMember(String conferenceId, int pageSize, UserListCallback userListCallback) {
        ImHandler.getInstance().queryGroupMember(conferenceId);
    }
}
