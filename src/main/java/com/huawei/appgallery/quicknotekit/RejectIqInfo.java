package com.huawei.appgallery.quicknotekit;

/**
 * A request to reject the messages of a user: the sender and the uid of the rejected user.
 */
public class RejectIqInfo extends AccountInfoBase {
    private String uid;

    public static RejectIqInfo create(String from, String uid) {
        RejectIqInfo info = new RejectIqInfo();
        info.setAuthor(from);
        info.uid = uid;
        return info;
    }

    public String getUid() {
        return uid;
    }
}
