/*
 * Collects the details of one complaint through its setters. buildRequest copies them onto a new
 * ComplainRequest. The picture ids stay on the builder, and ComplainUploadTask reads them through
 * getPicIds to save local pictures before zipping.
 */
package com.huawei.sns.logic.complain;

import java.util.ArrayList;

public class ComplainRequestBuilder {
    private int category;
    private int chatPicCount;
    private int chatRecordCount;
    private int localPicCount;
    private ArrayList<Integer> picIds;
    private String targetId;
    private String targetName;
    private int type;
    private String userName;
    private long userId;

    /**
     * Each call makes a new request from the current fields. Fields never set reach it as 0 or
     * null.
     */
    public ComplainRequest buildRequest() {
        ComplainRequest request = new ComplainRequest();
        request.setType(this.type, this.category);
        request.setUserInfo(this.userId, this.userName);
        request.setTarget(this.targetId, this.targetName);
        request.setChatInfo(this.chatRecordCount, this.chatPicCount, this.localPicCount);
        return request;
    }

    public void setType(int type2, int category2) {
        this.type = type2;
        this.category = category2;
    }

    /**
     * Also stores the picture id list, which buildRequest does not copy into the request.
     */
    public void setChatInfo(int chatRecordCount2, int chatPicCount2, int localPicCount2, ArrayList<Integer> picIds2) {
        this.chatRecordCount = chatRecordCount2;
        this.chatPicCount = chatPicCount2;
        this.localPicCount = localPicCount2;
        this.picIds = picIds2;
    }

    public void setUserInfo(long userId2, String userName2) {
        this.userId = userId2;
        this.userName = userName2;
    }

    public void setTarget(String targetId2, String targetName2) {
        this.targetId = targetId2;
        this.targetName = targetName2;
    }

    public ArrayList<Integer> getPicIds() {
        return this.picIds;
    }

    public int getType() {
        return this.type;
    }
}
