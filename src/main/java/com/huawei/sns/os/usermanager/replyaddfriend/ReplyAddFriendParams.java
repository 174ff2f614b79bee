/*
 * Immutable input for replying to a friend request, read by the ReplyAddFriendRequest constructor.
 * The uid stays a string here and is parsed into a long only there.
 */
package com.huawei.sns.os.usermanager.replyaddfriend;

public class ReplyAddFriendParams {
    private String uid;
    private int siteId;
    private String nationCode;
    /**
     * Expected to be one of the ReplyAddFriendRequest reply constants, but nothing here checks it.
     */
    private int reply;
    private String note;

    public ReplyAddFriendParams(String uid, int siteId, String nationCode, int reply, String note) {
        this.uid = uid;
        this.siteId = siteId;
        this.nationCode = nationCode;
        this.reply = reply;
        this.note = note;
    }

    public int getReply() {
        return reply;
    }

    public String getNote() {
        return note;
    }

    public String getNationCode() {
        return nationCode;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getUid() {
        return uid;
    }
}
