/*
 * Handles the result of a share-link request for a course share dialog. On failure it only clears
 * the share button's waiting state. On success it copies the returned URL to the clipboard, clears
 * the waiting state, shows a toast, closes the dialog, and reports the share with the course type.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.series.ShareCourseManager;

class ShareLinkCallback implements ShareCourseManager.ShareCallback{
    final CourseShareDialog owner;
    final CourseShareInfo courseInfo;

    ShareLinkCallback(CourseShareDialog owner,CourseShareInfo courseShareInfo){
        this.owner=owner;
        this.courseInfo=courseShareInfo;
    }

    @Override
    public void onFailure() {
        owner.shareButton.setWaitingEnable(false,null);
    }

    @Override
    public void onSuccess(String url) {
        ClipBoardUtil.copyText(owner.context,"EduLiveShareDialog",url);
        owner.shareButton.setWaitingEnable(false,null);
        ToastHelper.showResToast(owner.context, CourseStringRes.course_public_share_copy_link_toast);
        owner.dismissDialog();
        OnlineCourseBiReport.reportShareCourse(courseInfo.getType());
    }
}
