package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Asks for the participants of a live room with the given business role, a page at a time.
 */
public class QueryUserListReq {
    private int businessRole;

    private int pageSize;

    public int getBusinessRole() {
        return businessRole;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
