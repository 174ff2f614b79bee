/*
 * Holds one shared progress dialog with a loading message, which does not close on an outside
 * touch. show refuses a null, non-Activity, destroyed or finishing context. Otherwise it replaces
 * any dialog already held. dismiss closes the dialog if it is showing and drops the reference, so
 * a later show starts fresh.
 */
package com.huawei.onlinecourse.impl.framework.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;

public class CourseLoadingDialog {
    private ProgressDialog progressDialog;

    private CourseLoadingDialog() {
    }

    /**
     * Returns true only for an Activity that is neither destroyed nor finishing. Any other
     * Context, including an Application context, returns false.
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

    public static CourseLoadingDialog getInstance() {
        return Holder.INSTANCE;
    }

    public void dismiss() {
        // The dialog is dismissed only when it was showing; the reference is always cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Example: calling show twice closes the first dialog before creating the second, so at most
     * one is held.
     */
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

    /**
     * The instance is created when getInstance first loads Holder.
     */
    private static class Holder {
        private static final CourseLoadingDialog INSTANCE = new CourseLoadingDialog();
    }
}
