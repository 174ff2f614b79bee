/*
 * Request body for querying calls. It carries a channel id, media uid, user id and role as
 * filters, plus a PageInfo for paging, on top of the BaseReq fields. All members are plain getters
 * and setters.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;
import com.huawei.cloudservice.mediasdk.mediacall.bean.model.PageInfo;

/**
 * 查询呼叫或被叫信息请求体
 *
 */
public class QueryP2pChannelReq extends BaseReq {
    private String channelId;
    private String mediaUid;
    private PageInfo pageInfo;
    /**
     * Being an int, an unset role stays 0, while the unset string fields and pageInfo stay null.
     */
    private int role;
    private String userId;

    public String getChannelId() {
        return channelId;
    }

    public String getMediaUid() {
        return mediaUid;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getRole() {
        return role;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
