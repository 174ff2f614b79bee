/*
 * Holds the section and sign-in ids, the record keep days, two mode flags and four server
 * responses as plain fields with getters and setters. getRole is derived from the stored course
 * record response rather than kept on its own, so the course record must be set before the role is
 * read. Nothing here is synchronized, and no setter checks its argument.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;

/**
 * Protocol of the live room summary pages ("liveroom_summary.activity" and its viewer and sign-in detail pages).
 * The activities fill it with the responses they load, and the summary fragments built from it read them back.
 */
public class LiveRoomSummaryProtocol implements Protocol {

    /**
     * The numeric ids start at 0 and the string id at null until their setters run.
     */
    private long sectionId;

    private String logicClassId;

    private long seriesId;

    private int courseRecordTime;

    private boolean summaryFlag;

    /**
     * This flag starts true while the other flags start false, and only setNeedRequest changes it.
     */
    private boolean needRequest = true;

    private boolean signDetailMode;

    private long signinId;

    /**
     * The four responses start null and stay null until the matching setter runs, and each getter
     * hands back the stored reference.
     */
    private LiveGetCourseRecordResponse courseRecordResponse;

    private LiveGetCourseLiveRecordResponse recordResponse;

    private LiveGetCourseSigninListResponse signinListResponse;

    private LiveGetCourseSigninDetailResponse signinDetailResponse;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setLogicClassId(String logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Days a course record is kept, as the common config gives it.
     */
    public int getRecordKeepDays() {
        // Returns the value passed to setCourseRecordTime, or 0 if that was never called.
        return courseRecordTime;
    }

    public void setCourseRecordTime(int courseRecordTime) {
        this.courseRecordTime = courseRecordTime;
    }

    public void setSummaryFlag(boolean summaryFlag) {
        this.summaryFlag = summaryFlag;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    /**
     * Reports the flag set through setSignDetailMode, since the class has no separate sign-in
     * flag.
     */
    public boolean isSignInMode() {
        return signDetailMode;
    }

    public void setSignDetailMode(boolean signDetailMode) {
        this.signDetailMode = signDetailMode;
    }

    public long getSigninId() {
        return signinId;
    }

    public void setSigninId(long signinId) {
        this.signinId = signinId;
    }

    public LiveGetCourseRecordResponse getCourseRecord() {
        return courseRecordResponse;
    }

    public void setCourseRecordResponse(LiveGetCourseRecordResponse courseRecordResponse) {
        this.courseRecordResponse = courseRecordResponse;
    }

    /**
     * Role of the current user in the course record ("creator" for its teacher), null before the record is set.
     */
    public String getRole() {
        // The role is read from the response on every call, so replacing the course record through
        // setCourseRecordResponse changes what this returns, and setting it to null brings back
        // null.
        return courseRecordResponse == null ? null : courseRecordResponse.getRole();
    }

    public LiveGetCourseLiveRecordResponse getLiveRecord() {
        return recordResponse;
    }

    public void setRecordResponse(LiveGetCourseLiveRecordResponse recordResponse) {
        this.recordResponse = recordResponse;
    }

    public LiveGetCourseSigninListResponse getSigninListResponse() {
        return signinListResponse;
    }

    public void setSigninListResponse(LiveGetCourseSigninListResponse signinListResponse) {
        this.signinListResponse = signinListResponse;
    }

    public LiveGetCourseSigninDetailResponse getSigninDetail() {
        return signinDetailResponse;
    }

    public void setSigninDetailResponse(LiveGetCourseSigninDetailResponse signinDetailResponse) {
        this.signinDetailResponse = signinDetailResponse;
    }
}
