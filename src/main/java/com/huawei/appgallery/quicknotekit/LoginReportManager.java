/*
 * Process-wide singleton that sends one "LOGIN" operation report per login session and calendar
 * day. Account results are posted to the main thread: code 102 marks a login and code 103 a
 * logout. The report result callbacks move reportStatus, and shouldReport reads it with loginTime
 * to decide whether a new login may report again. registerAccountListener must run before any
 * account events arrive.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.appgallery.foundation.account.bean.AccountResultBean;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.account.AccountBusinessNotifier;

import java.util.Calendar;
import java.util.Locale;

public class LoginReportManager implements AccountResultListener, OperReportListener.ResultCallback {

    private static final LoginReportManager INSTANCE = new LoginReportManager();

    private OperReportListener reporter;

    private boolean loggedIn;

    /**
     * Despite its name, this holds the time of the last successful report; it is set in onSuccess
     * and cleared on failure or reset.
     */
    private Calendar loginTime;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 0 means not reported or failed, 1 means a report is in flight, and 2 means it succeeded.
     */
    private int reportStatus = 0;

    private LoginReportManager() {

    }

    private void startReport(int i) {
        // Setting status 1 blocks further reports until a result arrives, because shouldReport
        // only accepts 0 or 2.
        this.reportStatus = 1;
        OperReportListener operReportListener = new OperReportListener(this);
        this.reporter = operReportListener;
        operReportListener.sendOperReport("9", "LOGIN", i);
    }

    private boolean shouldReport(Activity activity) {
        boolean z = false;
        // Reports only with a current activity while logged in, and only if nothing has been sent
        // yet or the last success fell on another day. For example, status 2 with loginTime
        // yesterday gives true, and status 1 gives false.
        if (!(activity == null || !this.loggedIn || (this.reportStatus != 0 && (this.reportStatus != 2 || !isDifferentDay(Calendar.getInstance()))))) {
            z = true;
        }
        // The decision is logged at error level, but only when debug logging is enabled.
        if (AppStoreLogger.isDebugEnabled()) {
            AppStoreLogger.error("LoginReportManager", String.format(Locale.ENGLISH, "activity exists:%s mIsLoggedIn:%s mReportStatus:%s result:%s", new Object[]{Boolean.valueOf(activity != null), Boolean.valueOf(this.loggedIn), Integer.valueOf(this.reportStatus), Boolean.valueOf(z)}));
        }
        return z;
    }

    private boolean isDifferentDay(Calendar calendar) {
        boolean z = true;
        if (this.loginTime == null || calendar == null) {
            return true;
        }
        // Field 6 is DAY_OF_YEAR and field 1 is YEAR. Both must match for the same day, so 1 Jan
        // of two different years counts as different.
        int i = this.loginTime.get(6);
        int i2 = this.loginTime.get(1);
        int i3 = calendar.get(6);
        if (i2 == calendar.get(1) && i == i3) {
            z = false;
        }
        return z;
    }

    public static LoginReportManager getInstance() {
        return INSTANCE;
    }

    private void onAccountLogin() {
        // A login that starts a new session begins from a clean state, so a report from an
        // earlier session cannot suppress this one.
        if (!this.loggedIn) {
            resetState();
        }
        this.loggedIn = true;
        Activity currentActivity = AbstractBaseActivity.getCurrentActivity();
        if (shouldReport(currentActivity)) {
            AppStoreLogger.error("LoginReportManager", "report by account login");
            startReport(ActivityServiceTypes.getServiceType(currentActivity));
        }
    }

    private void onAccountLogout() {
        resetState();
    }

    /**
     * Clears the session and drops any pending reporter after clearing its callback.
     */
    private void resetState() {
        this.loggedIn = false;
        this.reportStatus = 0;
        this.loginTime = null;
        OperReportListener operReportListener = this.reporter;
        if (operReportListener != null) {
            operReportListener.clearCallback();
            this.reporter = null;
        }
    }

    public void registerAccountListener() {
        AccountBusinessNotifier.getInstance().registerListener("login_report_key", this);
    }

    @Override
    public void onSuccess(RequestBean requestBean, ResponseBean responseBean) {
        // A success stamps the current time, so another report is allowed only on a later calendar
        // day.
        this.reportStatus = 2;
        this.loginTime = Calendar.getInstance();
    }

    @Override
    public void onFailure(RequestBean requestBean, ResponseBean responseBean) {
        // A failure returns to status 0, so the next login in the same session may try again.
        this.reportStatus = 0;
        this.loginTime = null;
    }

    @Override
    public void onAccountBusinessResult(AccountResultBean accountResultBean) {
        // Posting to the main looper puts every state change on one thread, since the fields have
        // no other synchronization.
        this.mainHandler.post(() -> {
            int i = accountResultBean.resultCode;
            if (102 == i) {
                onAccountLogin();
            } else if (103 == i) {
                onAccountLogout();
            }
        });
    }
}
