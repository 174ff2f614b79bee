/*
 * Request with a cursor and a page size for the waiting user list; pageSize is a primitive int, so
 * it reads 0 until set and is never null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

public class QueryWaitingUserListReq {
    /**
     * 查询参数
     **/
    private String cursor;


    /**
     * 每页的人数
     **/
    private int pageSize;

    public String getCursor() {
        return this.cursor;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
