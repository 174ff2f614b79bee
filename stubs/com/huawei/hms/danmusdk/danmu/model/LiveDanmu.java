// Stand-in for the HMS danmu SDK's LiveDanmu: one bullet-comment message of a live room.
package com.huawei.hms.danmusdk.danmu.model;

/**
 * A bullet comment as the danmu service delivers it: its id, sender and text.
 */
public class LiveDanmu {
    private String danmuId;

    private String senderId;

    private String content;

    public String getDanmuId() {
        return danmuId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getContent() {
        return content;
    }
}
