/*
 * Contract for the teacher live-course screen. It groups accessors for listeners, status, the top
 * bar and the root view, student tiles keyed by user id, and setters for share, live, camera, mic,
 * raise-hand and background state.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.onlinecourse.impl.liveservice.view.topbar.CourseTeacherTopBar;

import java.util.List;

public abstract interface TeacherView
{
    public abstract LiveCastListener2 getLiveCastListener();

    /**
     * TeacherMediaListener extends EmptyMediaListener, so an instance of it can be returned here.
     */
    public abstract EmptyMediaListener getMediaListener();

    public abstract int getStatus();

    /**
     * TeacherMediaListener enables back on this bar when a share succeeds and disables it when the
     * share ends.
     */
    public abstract CourseTeacherTopBar getTeacherTopBar();

    public abstract View getView();

    public abstract void addStudentView(String userId);

    public abstract void clearStudentViews();

    public abstract void hideRaiseLayout();

    public abstract void hideStudentView(String userId);

    public abstract void release();

    public abstract void removeStudentView(String userId);

    public abstract void resetLayout();

    public abstract void setCameraStatus(boolean enabled);

    /**
     * TeacherMediaListener passes 6 when a share succeeds and 2 when it ends.
     */
    public abstract void setLiveStatus(int status);

    public abstract void setRaisedHands(List<String> userIds);

    public abstract void setShareIcon(boolean sharing);

    public abstract void setStartBtnVis(boolean visible);

    /**
     * TeacherMediaListener passes 1 for a muted remote stream and 2 for an unmuted one;
     * setStudentStatus gets the same mapping.
     */
    public abstract void setStudentCameraState(String userId, int state);

    public abstract void setStudentMicState(String userId, Boolean enabled);

    public abstract void setStudentStatus(String userId, int status);

    public abstract void setTeaCameraImg(int resId);

    public abstract void setTeaMicPhoneImg(int resId);

    public abstract void setTeacherName(String name);

    public abstract void setupRaiseLayoutRedDotStatus(boolean show);

    public abstract void showError();

    public abstract void showPage();

    public abstract void showTopBar();

    public abstract void updateVideoState(int state, boolean enabled);

    public abstract void hideTopBar();

    public abstract void setBackgroundState(int type, int state);
}
