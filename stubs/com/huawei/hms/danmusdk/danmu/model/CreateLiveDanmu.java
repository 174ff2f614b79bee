// Stand-in for the HMS danmu SDK's CreateLiveDanmu: a bullet comment to send to a live room.
package com.huawei.hms.danmusdk.danmu.model;

public class CreateLiveDanmu {
    private String appID;
    private String roomID;
    private int messageType;
    private String uid;
    private String hc;
    private String projectID;
    private String scene;
    private String danmu;
    private int auditMode;
    private int storeType;
    private int danmuLevel;
    private String nickName;
    private String extensions;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setDanmu(String danmu) {
        this.danmu = danmu;
    }

    public void setAuditMode(int auditMode) {
        this.auditMode = auditMode;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setDanmuLevel(int danmuLevel) {
        this.danmuLevel = danmuLevel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setExtensions(String extensions) {
        this.extensions = extensions;
    }
}
