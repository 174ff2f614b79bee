/*
 * Sends analytics events through one shared HaReporter. The reporter is created lazily on the
 * first event for which the HA URL lookup and construction both succeed. The URL comes from
 * GrsUtil for the service country in KiContext's user info, and the reporter logs through LogKi
 * via an adapter. Until creation succeeds, each event retries it and is otherwise dropped; callers
 * never see an exception.
 */
package com.huawei.wisesecurity.keyindex.report;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.wisesecurity.keyindex.KiContext;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.remote.GrsUtil;
import com.huawei.wisesecurity.kfs.exception.ParamException;
import com.huawei.wisesecurity.kfs.ha.HaReporter;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.kfs.log.KfsLog;

public class KfsReporter {

    private static final String TAG = "KfsReporter";

    /**
     * Stays null while the URL is empty or construction fails, so initHaReporter runs the lookup
     * again on the next event.
     */
    private static HaReporter reporter;

    private KfsReporter() {
    }

    /**
     * Adapts each KfsLog level to the matching LogKi method, so the reporter's logs share this
     * module's output.
     */
    private static KfsLog genKfsLog() {
        return new KfsLog() {
            @Override
            public void d(String tag, String message) {
                LogKi.d(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                LogKi.i(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                LogKi.w(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                LogKi.e(tag, message);
            }
        };
    }

    /**
     * Synchronized so that concurrent first events create at most one reporter.
     */
    private static synchronized void initHaReporter(Context context) {
        if (reporter == null) {
            // Requires KiContext to hold user info; a failure here propagates to the catch in
            // onEvent.
            String url = GrsUtil.getHaUrl(context, KiContext.getContext().getUserInfo().getSerCountry());
            if (TextUtils.isEmpty(url)) {
                LogKi.i(TAG, "get HA url is empty");
                return;
            }
            LogKi.i(TAG, "get HA url : " + url);
            try {
                reporter = new HaReporter(context, "KeyIndexSDK", url, genKfsLog());
            } catch (ParamException e) {
                LogKi.w(TAG, "new HaReporter error : " + e.getMessage());
            }
        }
    }

    /**
     * Every exception, including one from initialisation, is caught and logged as a warning, so
     * reporting never interrupts the caller.
     */
    public static void onEvent(Context context, ReportMsgBuilder messageBuilder) {
        try {
            initHaReporter(context);
            if (reporter != null) {
                reporter.onEvent(context, messageBuilder);
            }
        } catch (Exception e) {
            LogKi.w(TAG, "onEvent error ：" + e.getMessage());
        }
    }
}
