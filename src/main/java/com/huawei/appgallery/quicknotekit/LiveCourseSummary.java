/*
 * Mutable holder for one live course summary: four response objects, an id, a title, an int state,
 * a last-update time and an active flag. It has no logic of its own; each getter returns whatever
 * its setter last stored, and no setter validates or copies its argument.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;

public class LiveCourseSummary implements com.huawei.appgallery.foundation.ui.framework.uikit.Protocol {
    /**
     * All four response references start null until set, so callers must handle null from their
     * getters.
     */
    private LiveGetCourseRecordResponse record;
    private LiveGetCourseLiveRecordResponse liveRecord;
    private LiveGetCourseSigninListResponse signinList;
    private LiveGetCourseSigninDetailResponse signinDetail;
    /**
     * Defaults to 0; its meaning is not defined in this class.
     */
    private int state;
    /**
     * Defaults to 0 and holds only what setLastUpdate stored; no method here updates it on its
     * own.
     */
    private long lastUpdate;
    private String title;
    private long courseId;
    /**
     * Starts false and changes only through setActive.
     */
    private boolean active = false;

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLiveRecord(LiveGetCourseLiveRecordResponse liveRecord) {
        this.liveRecord = liveRecord;
    }

    public void setRecord(LiveGetCourseRecordResponse record) {
        this.record = record;
    }

    public void setSigninDetail(LiveGetCourseSigninDetailResponse signinDetail) {
        this.signinDetail = signinDetail;
    }

    public void setSigninList(LiveGetCourseSigninListResponse signinList) {
        this.signinList = signinList;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public long getCourseId() {
        return courseId;
    }

    public LiveGetCourseLiveRecordResponse getLiveRecord() {
        return liveRecord;
    }

    public LiveGetCourseRecordResponse getRecord() {
        return record;
    }

    public LiveGetCourseSigninDetailResponse getSigninDetail() {
        return signinDetail;
    }

    public LiveGetCourseSigninListResponse getSigninList() {
        return signinList;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Empty body: currentTime is ignored and no field changes.
     */
    public void b(long currentTime) {

    }
}
