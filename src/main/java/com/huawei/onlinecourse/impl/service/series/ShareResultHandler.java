/*
 * Receives the short-link result when a course is shared from CourseSeriesDetailActivity. A
 * non-empty link is copied to the clipboard. An empty link or a failure shows a toast and reports
 * the share click with "1". Every outcome dismisses the activity's share dialog.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ShortLinkUtils;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;

class ShareResultHandler implements ShortLinkUtils.ShortLinkCallback {
    final CourseSeriesDetailActivity activity;

    ShareResultHandler(CourseSeriesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String shortLink) {
        if (TextUtils.isEmpty(shortLink)) {
            AppLogs.LOG.error("CourseSeriesDetailActivity", "shortLink is empty!");
            ToastHelper.showResToast(activity.getApplicationContext(), StringRes2.course_public_share_get_short_link_faile_toast);
            activity.reportShareClick("1");
        } else {
            AppLogs.LOG.error("CourseSeriesDetailActivity", "get shortLink success");
            activity.copyShareLinkToClipboard(shortLink);
        }

        // This runs for both empty and non-empty links, so the dialog closes either way.
        activity.shareDialog.dismiss();
    }

    @Override
    public void onFailure() {
        AppLogs.LOG.error("CourseSeriesDetailActivity", "onShareClick share failed");
        ToastHelper.showResToast(activity.getApplicationContext(), StringRes2.connect_server_fail_prompt_toast);
        activity.shareDialog.dismiss();
        activity.reportShareClick("1");
    }
}
