/*
 * Launches the HMS parent password check for a child account. The intent's URI and type come from
 * string resources, and it is limited to the installed HMS package. A per-process random session
 * id also feeds getSessionToken.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hwidauth.api.DeviceInfoBuilder;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.util.UUID;

/**
 * Parent password verification utility
 */
public class ParentPasswordUtils {

    /**
     * Generated once when the class loads, so every token in one process shares the same id.
     */
    private static String sessionId = UUID.randomUUID().toString();

    public static String getSessionToken(){
        return DeviceInfoBuilder.buildDeviceInfo(null, sessionId, null, null);
    }

    /**
     * Start the HMS parent password verification
     *
     * @param activity activity
     * @param userName userName
     * @param userId userId
     * @param siteId siteId
     * @param requestCode requestCode
     */
    public static void startParentPasswordVerify(Activity activity, String userName, long userId, int siteId,
        int requestCode) {
        try {
            // With no activity there is nothing to start for a result, so a toast is shown through
            // the application context and the call returns.
            if (activity == null) {
                ToastUtil.makeText(ApplicationWrapper.getInstance().getContext(), StringRes2.course_apply_fail, Toast.LENGTH_SHORT)
                    .show();
                AppLogs.LOG.error("AccountUtis", "check parent password fail, the activity is null");
                return;
            }

            String verifyPasswordKey = activity.getString(StringRes2.course_hms_parent_password_key);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(verifyPasswordKey));
            intent.putExtra("VERIFY_PASSWORD_TYPE",
                activity.getString(StringRes2.course_hms_parent_grant_value));
            intent.setPackage(HMSPackageManager.getInstance(activity).getHMSPackageName());

            // The user id is sent as a string, while the site id stays an int extra.
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("userName", userName);
            intent.putExtra("siteId", siteId);

            // The result comes back to the activity's onActivityResult under the given request
            // code.
            IntentUtils.safeStartActivityForResultStatic(activity, intent, requestCode);
        } catch (Exception e) {
            AppLogs.LOG.error("AccountUtis", "check parent password fail!");
        }
    }
}
