/*
 * Mutable holder for one session's id, names, avatar, description, note, flag, status and last
 * time. One boolean chooses between the two name fields: true reads and writes remarkName, false
 * uses nickname. init sets id, note, flag and status together, and note and flag have no other
 * setter.
 */
package com.huawei.appgallery.quicknotekit;

public class SessionInfo2 {
    private int flag;

    private String desc;

    private String nickname;

    private String remarkName;

    private String avatarUrl;

    /**
     * The id starts null, status 0 and lastTime 0 until they are set.
     */
    private String id = null;

    private String note;

    private int status = 0;

    private long lastTime = 0L;

    public String getId() {
        return this.id;
    }

    /**
     * Example: after setDisplayName("a", true), getDisplayName(false) still returns the nickname
     * and not "a".
     */
    public String getDisplayName(boolean old) {
        return old ? this.remarkName : this.nickname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void init(String id, String note, int flag, int status) {
        this.id = id;
        this.note = note;
        this.flag = flag;
        this.status = status;
    }

    public void setDisplayName(String name, boolean old) {
        if (old) {
            this.remarkName = name;
        } else {
            this.nickname = name;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNote() {
        return this.note;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFlag() {
        return this.flag;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public long getLastTime() {
        return this.lastTime;
    }
}
