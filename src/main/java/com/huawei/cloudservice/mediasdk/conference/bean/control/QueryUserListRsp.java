/*
 * Response for a user list query that adds a cursor, two total counts and a list of AttendeeInfo
 * to BaseCtrlRsp. Its equals and hashCode both start from the inherited result and then fold in
 * all four fields, treating two nulls as equal, so the two methods stay consistent with each
 * other.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.List;

public class QueryUserListRsp extends BaseCtrlRsp {
    private String cursor;

    private Integer totalUserCount;

    private Integer totalUserDeviceCount;

    private List<AttendeeInfo> userList = null;

    /**
     * Lets equals check from the other side as well: a subclass that overrides this to accept only
     * its own type stops a plain instance of this class from equalling it.
     */
    protected boolean canEqual(Object o) {
        return (o instanceof QueryUserListRsp);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof QueryUserListRsp))
            return false;
        QueryUserListRsp queryUserListRsp = (QueryUserListRsp)o;
        // Asks the argument rather than this object, so the test fails when the argument is a
        // subclass whose canEqual rejects this class.
        if (!queryUserListRsp.canEqual(this))
            return false;
        if (!super.equals(o))
            return false;
        String cursor = getCursor();
        String otherCursor = queryUserListRsp.getCursor();
        if ((cursor == null) ? (otherCursor != null) : !cursor.equals(otherCursor))
            return false;
        Integer totalUserCount = getTotalUserCount();
        Integer otherTotalUserCount = queryUserListRsp.getTotalUserCount();
        if ((totalUserCount == null) ? (otherTotalUserCount != null) : !totalUserCount.equals(otherTotalUserCount))
            return false;
        Integer totalUserDeviceCount = getTotalUserDeviceCount();
        Integer otherTotalUserDeviceCount = queryUserListRsp.getTotalUserDeviceCount();
        if ((totalUserDeviceCount == null) ? (otherTotalUserDeviceCount != null) : !totalUserDeviceCount.equals(otherTotalUserDeviceCount))
            return false;
        List<AttendeeInfo> userList = getUserList();
        List<AttendeeInfo> otherUserList = queryUserListRsp.getUserList();
        // Lists are compared with List.equals, which checks size and elements in order, so the
        // same attendees in another order make the responses unequal.
        return !((userList == null) ? (otherUserList != null) : !userList.equals(otherUserList));
    }

    public String getCursor() {
        return this.cursor;
    }

    public Integer getTotalUserCount() {
        return this.totalUserCount;
    }

    public Integer getTotalUserDeviceCount() {
        return this.totalUserDeviceCount;
    }

    public List<AttendeeInfo> getUserList() {
        return this.userList;
    }

    @Override
    public int hashCode() {
        // Starts from the inherited hash, then for each field multiplies by 59 and adds that
        // field's hash, or 43 for null; int overflow wraps silently. With an inherited hash of 1
        // and all fields null the running value goes 102, 6061, 357642, 21100921.
        int i = super.hashCode();
        String str = getCursor();
        i = i * 59 + ((str == null) ? 43 : str.hashCode());
        Integer totalUserCount = getTotalUserCount();
        i = i * 59 + ((totalUserCount == null) ? 43 : totalUserCount.hashCode());
        Integer totalUserDeviceCount = getTotalUserDeviceCount();
        i = i * 59 + ((totalUserDeviceCount == null) ? 43 : totalUserDeviceCount.hashCode());
        List<AttendeeInfo> list = getUserList();
        return i * 59 + ((list == null) ? 43 : list.hashCode());
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setTotalUserCount(Integer totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setTotalUserDeviceCount(Integer totalUserDeviceCount) {
        this.totalUserDeviceCount = totalUserDeviceCount;
    }

    public void setUserList(List<AttendeeInfo> userList) {
        this.userList = userList;
    }
}
