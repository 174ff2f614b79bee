package com.huawei.onlinecourse.impl.framework.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

/**
 * Process-wide holder for one progress dialog, created lazily through the Holder class.
 */
public class LoadingDialog2 {
    private ProgressDialog progressDialog;

    private LoadingDialog2() {
    }

    /**
     * Only an Activity that is neither destroyed nor finishing qualifies. Any other context gives
     * false.
     */
    private boolean isContextSafe(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static LoadingDialog2 getInstance() {
        return Holder.INSTANCE;
    }

    public void dismiss() {
        // The dialog is dismissed only when it was showing; the reference is always cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void show(Activity activity) {
        if (!isContextSafe(activity)) {
            CourseLog.LOG.error("BottomLoadingDialog", "mContext is not safe");
            return;
        }
        // show dismisses an earlier dialog before showing a new one, so dismiss always acts on
        // the only shown one.
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        String str = activity.getString(CourseStringRes.course_str_loading_prompt);
        progressDialog.setMessage(str);
        progressDialog.show();
    }

    private static class Holder {
        private static final LoadingDialog2 INSTANCE = new LoadingDialog2();
    }
}
