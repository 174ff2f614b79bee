/*
 * Static helpers for guardian password checks and a dark-theme flag. checkParentPassword looks up
 * the "AccountService" component and fetches guardian info asynchronously; when the info is
 * complete it opens the HMS parent-password screen through startParentPasswordVerify with request
 * code 19622. Failure, cancel or incomplete info shows a connection-failure toast instead.
 * checkHmsInstalled opens the unified password-verify screen with the same code, but only when the
 * HMS package is installed. The darkThemeFlag set/get pair is separate from isDarkTheme, which
 * reads a color resource.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.appgallery.accountservice.api.IGuardianInfo;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.welinknow.R;

import java.util.WeakHashMap;

/**
 * 工具类
 *
 */
public final class ParentPasswordUtils2 {
    /**
     * Process-wide value that changes only through setDarkThemeFlag and is not read by
     * isDarkTheme.
     */
    private static boolean darkThemeFlag = false;

    static {
        new WeakHashMap<>();
    }

    /**
     * 校验家长密码
     *
     * @param activity
     */
    public static void checkParentPassword(final Activity activity) {
        // Both providers come from the same "AccountService" component: one supplies the site id
        // and the other the guardian info.
        ComponentAgent provider = ServiceManager.getManager().lookup("AccountService");
        final IWeLinkAuthProvider authProvider = provider.create(IWeLinkAuthProvider.class);
        IGuardianInfoProvider jupPasswordControl = provider.create(IGuardianInfoProvider.class);
        // The callbacks run when the async task completes and keep a reference to the activity
        // until then.
        jupPasswordControl.getGuardianInfo().addOnSuccessListener(new SuccessCallback<IGuardianInfo>() {
            @Override
            public void onSuccess(IGuardianInfo result) {
                String userName = result.getGuardianAccount();
                long userId = result.getGuardianUID();
                // A null account or a UID of 0 is treated as no usable guardian.
                if (userName == null || userId == 0) {
                    ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                            R.string.connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 19622 is the one the calling activity must check in
                    // onActivityResult; checkHmsInstalled uses it too.
                    startParentPasswordVerify(activity, userName, userId, authProvider.getSiteId(), 19622);
                }
            }
        }).addOnFailureListener(new FailureCallback() {
            @Override
            public void onFailure(Exception exception) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        R.string.connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                AppLogger2.debug("Utils", "checkParentPassword Failure");
            }
        }).addOnCanceledListener(new CancelCallback() {
            @Override
            public void onCanceled() {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        R.string.connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                AppLogger2.debug("Utils", "checkParentPassword Cancel");
            }
        });
    }

    /**
     * 启动家长密码验证界面
     *
     * @param activity
     * @param userName
     * @param userId
     * @param siteId
     * @param requestCode
     */
    public static void startParentPasswordVerify(Activity activity, String userName,
                                                 long userId, int siteId, int requestCode) {
        try {
            if (activity == null) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                        R.string.connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                AppLogger2.debug("Utils", "check parent password fail, the activity is null");
                return;
            }
            String action = activity.getString(R.string.hms_parent_password_key);
            // The intent is pinned to the HMS package name, so only HMS can receive this view
            // action.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            intent.putExtra("VERIFY_PASSWORD_TYPE", "granted");
            intent.setPackage(HMSPackageManager.getInstance(activity).getHMSPackageName());
            // userId is sent as a String while siteId is sent as an int extra.
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("userName", userName);
            intent.putExtra("siteId", siteId);
            IntentUtils.safeStartActivityForResultStatic(activity, intent, requestCode);
        } catch (Exception e) {
            // Any exception is only logged, so the caller gets no sign that the screen did not
            // open.
            AppLogger2.debug("Utils", "check parent password fail!");
        }
    }

    /**
     * 设置是否是暗黑宽屏
     *
     * @param flag
     */
    public static void setDarkThemeFlag(boolean flag) {
        darkThemeFlag = flag;
    }

    /**
     * 判断是否为暗黑主题
     *
     * @return true/false
     */
    public static boolean isDarkTheme() {
        Context context = ApplicationWrapper.getInstance().getContext();
        // Returns false when there is no context or resources. Otherwise dark theme means the
        // judge_darktheme_color resource resolves to anything other than opaque black.
        return context != null && context.getResources() != null && context.getResources()
            .getColor(R.color.judge_darktheme_color) != Color.BLACK;
    }

    /**
     * HMS检查，若没有则不做处理
     *
     * @param activity
     */
    public static void checkHmsInstalled(Activity activity) {
        ApplicationInfo applicationInfo = null;
        try {
            // getApplicationInfo throws NameNotFoundException for a missing package, which leaves
            // applicationInfo null and skips the launch.
            applicationInfo = activity.getPackageManager().getApplicationInfo(
                    HMSPackageManager.getInstance(activity).getHMSPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            AppLogger2.debug("Utils", "Package not found");
        } catch (Exception e) {
            AppLogger2.debug("Utils", "getApplicationInfo Exception");
        }

        if (applicationInfo != null) {
            try {
                Intent intent = AccountManagerHelper.createUnifyPasswordVerifyIntent(activity);
                activity.startActivityForResult(intent, 19622);
            } catch (Exception e) {
                AppLogger2.debug("Utils", "ActivityNotFoundException : did you have install HMS?");
            }
        }
    }

    /**
     * get darkTheme flag
     *
     * @return
     */
    public static boolean getDarkThemeFlag() {
        return darkThemeFlag;
    }
}
