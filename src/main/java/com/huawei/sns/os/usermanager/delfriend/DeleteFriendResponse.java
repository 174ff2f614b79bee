/*
 * Holds the reply to a delete-friend call; its only member is the log line, which puts the class
 * name before the base response log.
 */
package com.huawei.sns.os.usermanager.delfriend;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 删除好友响应
 */
public class DeleteFriendResponse extends SNSResponseBean {

    /**
     * Log
     *
     * @return info
     */
    @Override
    public String getRespLog() {
        String log = "DeleteFriendResponse " + super.getRespLog();
        return log;
    }
}
