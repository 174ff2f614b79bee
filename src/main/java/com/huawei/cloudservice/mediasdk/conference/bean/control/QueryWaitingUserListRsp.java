/*
 * Response that adds a cursor and a list of Participant for waiting users to BaseCtrlRsp.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.conference.bean.Participant;

import java.util.List;

public class QueryWaitingUserListRsp extends BaseCtrlRsp {
    /**
     * 查询参数
     **/
    private String cursor;

    /**
     * 等待室用户列表，参见Participants
     **/
    private List<Participant> userList;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public String getCursor() {
        return this.cursor;
    }

    public List<Participant> getUserList() {
        return this.userList;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setUserList(List<Participant> userList) {
        this.userList = userList;
    }
}
