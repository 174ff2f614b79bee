/*
 * Callback that adds handling of four settle return codes on top of the common upgrade check.
 * notifyResult is final. It first runs the parent flow, which may handle an upgrade code and
 * otherwise calls doNotifyResult, then checks the code again itself. The four settle codes open a
 * result or application screen and stop there. Any other reply reaches doNotifySettleResult with a
 * flag telling whether the low 16 bits equal the upgrade value. Subclasses implement both
 * doNotifyResult and doNotifySettleResult.
 */
package com.huawei.onlinecourse.impl.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;

import java.lang.ref.WeakReference;

/**
 * 申请错误的回调.
 */
public abstract class CourseSettleErrorServerCallBack extends CourseCommonServerCallBack {
    /**
     * A second weak reference to the same context, used only to launch the settle screens.
     */
    private WeakReference<Context> weakContextRef;

    public CourseSettleErrorServerCallBack(Context context) {
        super(context);
        weakContextRef = new WeakReference<>(context);
    }

    public abstract void doNotifySettleResult(RequestBean request, ResponseBean result, boolean isNeedUpgrade);

    /**
     * 回调结果.
     *
     * @param request 请求内容
     * @param response 结果应答内容
     */
    @Override
    public final void notifyResult(RequestBean request, ResponseBean response) {
        super.notifyResult(request, response);
        // Runs even after the parent handled an upgrade code. None of the four settle codes has
        // low 16 bits of 5 (they mask to 0xFF02 to 0xFF05), so such a reply still reaches
        // doNotifySettleResult with isNeedUpgrade true. For settle codes, doNotifyResult has
        // already run in the parent before the screen opens.
        if (dealCommonError(response)) {
            return;
        }
        doNotifySettleResult(request, response, isVersionNeedUpgrade(response));
    }

    /**
     * 处理公共错误情况.
     *
     * @param response response 返回值
     * @return 是否被处理
     */
    private boolean dealCommonError(ResponseBean response) {
        if (response == null || response.getRtnCode_() == 0) {
            return false;
        }
        // Launching happens before the check, so the screen opens regardless; the return value
        // only decides whether the subclass hook is skipped.
        handleSettleStatus(response.getRtnCode_());
        return isSettleError(response.getRtnCode_());
    }

    private boolean isVersionNeedUpgrade(ResponseBean response) {
        return response != null && (response.getRtnCode_() & 0x0000ffff) == VERSION_NEED_TO_UPGRADE;
    }

    /**
     * Exactly these four codes suppress doNotifySettleResult; every other nonzero code passes
     * through.
     */
    private boolean isSettleError(int rtnCode) {
        return rtnCode == 1141047042
                || rtnCode == 1141047043
                || rtnCode == 1141047044
                || rtnCode == 1141047045;
    }

    private void handleSettleStatus(int rtnCode) {
        // An empty status means no result screen: 1141047042 launches its own screen instead, and
        // unlisted codes launch nothing.
        String status = "";
        switch (rtnCode) {
            case 1141047042:
                startApplication();
                break;
            case 1141047043:
                AppLogs.LOG.info("SettleErrorServerCallBack", "check in application!");
                status = "checking";
                break;
            case 1141047044:
                AppLogs.LOG.info("SettleErrorServerCallBack", "application failed!");
                status = "failed";
                break;
            case 1141047045:
                AppLogs.LOG.info("SettleErrorServerCallBack", "application stop!");
                status = "closed";
                break;
            default:
                break;
        }
        launchSettleInResult(status);
    }

    private void launchSettleInResult(String viewType) {
        if (TextUtils.isEmpty(viewType)) {
            return;
        }
        // Nothing opens when this route is not registered.
        if (!ActivityUtil.isUriRegistered("settle_in_result.activity")) {
            return;
        }
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType(viewType);
        protocol.setRequest(request);
        ProtocolRoute route = new ProtocolRoute("settle_in_result.activity", protocol);
        if (weakContextRef == null) {
            return;
        }
        Context contextTmp = weakContextRef.get();
        if (contextTmp == null) {
            return;
        }
        // A non-Activity context needs NEW_TASK to start a screen. An Activity is instead finished
        // right after the launch, so the new screen replaces it.
        if (!(contextTmp instanceof Activity)) {
            route.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.getInstance().launch(contextTmp, route);
        } else {
            Activity activity = (Activity) contextTmp;
            Launcher.getInstance().launch(contextTmp, route);
            activity.finish();
        }
    }

    /**
     * Opens the application screen in "class" view with againApplicationMode false, using the same
     * launch-then-finish rule as launchSettleInResult.
     */
    private void startApplication() {
        AppLogs.LOG.info("SettleErrorServerCallBack", "start the application process!");
        if (!ActivityUtil.isUriRegistered("unsettle.activity")) {
            return;
        }
        TeacherApplicationActivityProtocol protocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setViewType("class");
        request.setAgainApplicationMode(false);
        protocol.setRequest(request);
        ProtocolRoute route = new ProtocolRoute("unsettle.activity", protocol);
        if (weakContextRef == null) {
            return;
        }
        Context contextTmp = weakContextRef.get();
        if (contextTmp == null) {
            return;
        }
        if (!(contextTmp instanceof Activity)) {
            route.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.getInstance().launch(contextTmp, route);
        } else {
            Activity activity = (Activity) contextTmp;
            Launcher.getInstance().launch(contextTmp, route);
            activity.finish();
        }

    }
}
