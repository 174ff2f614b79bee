/*
 * Handles the result of an automatic HMS login for the cached user. A success for the same uid
 * dispatches an account result once and passes the id on to LoginUtils. A mismatch or certain
 * failure codes lead to relogin, which shows the invalid-account dialog or closes the app. Status
 * code 2004 instead adds an HmsLoginFragment carrying the sign-in intent to the front page. The
 * static autoLoginChecked flag keeps the dispatch to a single time until setAutoLoginChecked
 * resets it.
 */
package com.huawei.welinklite.service.account;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;
import com.huawei.appmarket.support.account.HmsLoginFragment;
import com.huawei.appmarket.support.account.LoginUtils;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Listener for the result of an automatic login.
 */
public class AutoLoginListener extends LoginUtils.LoginResultListener {
    /**
     * Stays true once set, so AccountBusinessNotifier receives the account result only on the
     * first matching success.
     */
    private static boolean autoLoginChecked = false;

    /**
     * The fragment needs a live FragmentActivity and a sign-in intent from authService. Without
     * them the code falls back to relogin.
     */
    private void showLoginFragment() {
        Activity frontActivity = getFrontActivity();
        if (frontActivity != null && (frontActivity instanceof FragmentActivity)
                && authService != null
                && authService.getSignInIntent() != null) {
            AppLogger2.warning("AutoLoginListener", "has front activity, check pwd");
            FragmentManager fm = ((FragmentActivity) frontActivity).getSupportFragmentManager();
            // The tag lookup stops a second login fragment from being added while one is attached.
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            Fragment af = fm.findFragmentByTag("AutoLoginListener");
            if (af == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(HmsLoginFragment.newInstance(authService.getSignInIntent()), "AutoLoginListener");
                ft.commitAllowingStateLoss();
            }
            return;
        }
        relogin();
    }

    /**
     * set autoLoginChecked
     *
     * @param isChecked status of autoLoginChecked
     */
    public static void setAutoLoginChecked(boolean isChecked) {
        autoLoginChecked = isChecked;
    }

    /**
     * A finishing activity counts as none, which sends relogin to the close-app path.
     */
    private Activity getFrontActivity() {
        Activity topActivity = AbstractBaseActivity.getCurrentActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            return topActivity;
        }
        return null;
    }

    /**
     * get autoLoginChecked
     *
     * @return status of autoLoginChecked
     */
    public static boolean isAutoLoginChecked() {
        return autoLoginChecked;
    }

    private void relogin() {
        Activity frontActivity = getFrontActivity();
        if (frontActivity != null) {
            AbsCommonTokenListener.showInvalidAccountDialog(frontActivity);
        } else {
            LogoutUtils.logoutAndCloseApp(ApplicationWrapper.getInstance().getContext());
        }
    }

    @Override
    public void onSuccess(AuthHuaweiId authHuaweiId) {
        // With no cached uid there is nothing to compare against, so the result is dropped without
        // any relogin.
        if (StringUtils2.isEmpty(UserSession.getInstance().getUserId())) {
            AppLogger2.warning("AutoLoginListener", "cache uid is null");
            return;
        }
        // A null result or a uid that differs from the cached one is treated as an invalid
        // account.
        if (authHuaweiId == null
                || !StringUtils2.equalsNullSafe(authHuaweiId
                .getUid(), UserSession.getInstance().getUserId())) {
            AppLogger2.warning("AutoLoginListener", "account invalid:" + (authHuaweiId == null));
            relogin();
            return;
        }
        AppLogger2.info("AutoLoginListener", "check account vaild");
        // The result bean is dispatched only on the first successful check. Later successes go
        // only to handleAuthResult.
        if (!autoLoginChecked) {
            setAutoLoginChecked(true);
            AccountResultBean bean = new AccountResultBean(102, 0);
            AccountBusinessNotifier.getInstance().dispatchResult(bean);
        }
        LoginUtils.handleAuthResult(authHuaweiId);
    }

    protected void handleFailure(Exception exception) {
        if (exception instanceof ApiException) {
            int statusCode = ((ApiException) exception).getStatusCode();
            AppLogger2.warning("AutoLoginListener", "failure " + statusCode);
            // Codes 2001, 2002 and 907135003 lead to relogin, and 2004 leads to the login
            // fragment. For any other code, or an exception that is not an ApiException, a session
            // status of 2 becomes 1 and other statuses stay as they are. For example, code 2005
            // while the status is 2 sets it to 1.
            if (statusCode == 2002
                    || statusCode == 2001
                    || statusCode == 907135003) {
                relogin();
                return;
            } else if (statusCode == 2004) {
                showLoginFragment();
                return;
            } else if (UserSession.getInstance().getStatus() != 2) {
                return;
            }
        } else {
            AppLogger2.warning("AutoLoginListener", "failure " + exception.getMessage());
            if (UserSession.getInstance().getStatus() != 2) {
                return;
            }
        }
        UserSession.getInstance().setStatus(1);
    }

    @Override
    public void onFailure(Exception exception) {
        // Delegates to the protected handleFailure, so a subclass can replace the failure
        // handling.
        handleFailure(exception);
    }
}
