/*
 * Reacts to a teacher-status check for a section view model: a confirmed teacher gets the section
 * submitted, while a non-teacher result or a failed check posts 0 on the create/edit section event
 * channel.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

public class CheckTeacherListener implements TeacherStatusChecker.CheckCallback, TeacherStatusChecker.StatusCallback {
    CreateOrEditSectionViewModel sectionView;

    public CheckTeacherListener(CreateOrEditSectionViewModel section) {
        this.sectionView = section;
    }

    @Override
    public void onTeacherChecked(boolean isTeacher) {
        AppLogs.LOG.info("CheckTeacherListener", "checkTeacherStatus :" + isTeacher);
        if (isTeacher) {
            this.sectionView.submitSection();
        } else {
            // Posts the same value as onCheckFailed, so channel observers cannot tell a
            // non-teacher from a failed check.
            LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY").postValue(0);
        }
    }

    @Override
    public void onCheckFailed() {
        LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY").postValue(0);
    }

    @Override
    public void onApplicationStatus(GetApplicationStatusResponse getApplicationStatusResponse) {
    }
}
