/*
 * Plain parameter holder passed to CourseClassTeacherMgmtActivity inside its protocol. The
 * activity copies each field out in onCreate and later copies them into a new instance for the
 * fragment. The two member lists are kept by reference on both hops, so the same list objects
 * reach the fragment. No field is validated, and both lists stay null unless set.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.protocol;

import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;

import java.util.List;

public class TeacherMgmtRequest {
    /**
     * When this list is non-empty and isTransferGroup is false, the activity title shows the
     * chosen count instead of the plain add-members title.
     */
    private List<CourseMemberInfoItem> allowedTeacherList;
    /**
     * Passed through unchanged to the fragment; the activity never reads its value.
     */
    private int applicationStatus;
    private long classId;
    /**
     * Also passed through unchanged; the activity does not branch on it.
     */
    private boolean isPersonalTeacher;
    /**
     * Besides passing through to the fragment, a true value forces the plain title even when
     * allowedTeacherList has entries.
     */
    private boolean isTransferGroup;
    private List<CourseMemberInfoItem> totalMemberList;

    public List<CourseMemberInfoItem> getAllowedTeacherList() {
        return this.allowedTeacherList;
    }

    public int getApplicationStatus() {
        return this.applicationStatus;
    }

    public long getClassId() {
        return this.classId;
    }

    public List<CourseMemberInfoItem> getTotalMemberList() {
        return this.totalMemberList;
    }

    public boolean isPersonalTeacher() {
        return this.isPersonalTeacher;
    }

    public boolean isTransferGroup() {
        return this.isTransferGroup;
    }

    public void setAllowedTeacherList(List<CourseMemberInfoItem> list) {
        this.allowedTeacherList = list;
    }

    public void setApplicationStatus(int applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setPersonalTeacher(boolean isPersonalTeacher) {
        this.isPersonalTeacher = isPersonalTeacher;
    }

    public void setTotalMemberList(List<CourseMemberInfoItem> list) {
        this.totalMemberList = list;
    }

    public void setTransferGroup(boolean isTransferGroup) {
        this.isTransferGroup = isTransferGroup;
    }
}
