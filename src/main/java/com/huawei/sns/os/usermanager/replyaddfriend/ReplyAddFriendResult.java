/*
 * Value returned by sendReply; the one-argument constructor leaves sendTime null.
 */
package com.huawei.sns.os.usermanager.replyaddfriend;

public class ReplyAddFriendResult {
    private int result;

    private String sendTime;

    public ReplyAddFriendResult(int result) {
        this.result = result;
    }

    public ReplyAddFriendResult(int result,String sendTime) {
        this.result = result;
        this.sendTime = sendTime;
    }

    public int getResult() {
        return result;
    }

    public String getSendTime() {
        return sendTime;
    }
}
