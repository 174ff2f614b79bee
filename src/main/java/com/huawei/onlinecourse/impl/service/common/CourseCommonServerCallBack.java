/*
 * Base server callback that checks each reply for a forced-upgrade return code before handing it
 * to a subclass. notifyResult first runs dealCommonError: when a nonzero code has its low 16 bits
 * equal to 5, it starts the upgrade flow and stops there. Otherwise it records the request method
 * and return code in its fields and in RtnCodeToast, then calls doNotifyResult, so a subclass can
 * call matchRtnCodeToast for the matching message. The static notifyToUpgrade either shows a
 * dialog that opens the app market detail page or falls back to an update SDK check.
 */
package com.huawei.onlinecourse.impl.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.PackageInfoUtils;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.RtnCodeToast;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.updatesdk.UpdateSdkAPI;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class CourseCommonServerCallBack implements ServerResultListener {
    /**
     * 应用市场包名.
     */
    public static final String APPMARKET_PKG_NAME = "com.huawei.appmarket";

    /**
     * 版本过低，需要更新时，应用市场详情页面的Uri.
     */
    public static final String APPMARKET_APP_DETAIL_URI = "appmarket://details?id=%1s";

    /**
     * 返回码低16位为该值时，表示需要升级本版本.
     */
    public static final int VERSION_NEED_TO_UPGRADE = 5;

    private static final String TAG = "CourseCommonServerCallBack";

    /**
     * The context is held weakly so a pending request does not keep an Activity alive; it may be
     * cleared before the reply arrives.
     */
    protected WeakReference<Context> weakContext;

    /**
     * Stays -1 when the reply is null, so a missing response is recorded and looked up under -1.
     */
    private int rtnCode = -1;

    private String methodName;

    public CourseCommonServerCallBack(Context context) {
        weakContext = new WeakReference<Context>(context);
    }

    public abstract void doNotifyResult(RequestBean request, ResponseBean response);

    /**
     * 回调结果.
     *
     * @param request 请求
     * @param response 结果应答
     */
    @Override
    public void notifyResult(RequestBean request, ResponseBean response) {
        // An upgrade reply is consumed here: neither the toast fields nor doNotifyResult are
        // touched.
        if (dealCommonError(response)) {
            return;
        }
        // Runs before doNotifyResult so that matchRtnCodeToast, when called from a subclass, sees
        // this reply's method and code.
        initRtnCodeToastField(request, response);
        doNotifyResult(request, response);
    }

    /**
     * 匹配成功返回匹配后的toast，没有匹配返回默认toast.
     *
     * @return String
     */
    protected String matchRtnCodeToast() {
        String toast = RtnCodeToast.getToast(methodName, rtnCode);
        if (TextUtils.isEmpty(toast)) {
            // 匹配不到取默认
            toast = RtnCodeToast.getDefaultToast();
        }
        return toast;
    }

    private void initRtnCodeToastField(RequestBean request, ResponseBean response) {
        methodName = request.getMethod_();
        if (response != null) {
            rtnCode = response.getRtnCode_();
        }

        RtnCodeToast.record(methodName, rtnCode);
    }

    /**
     * 处理公共错误情况.
     *
     * @param response response 返回值
     * @return 是否被处理
     */
    private boolean dealCommonError(ResponseBean response) {
        // A null or zero-code reply is never treated as a common error and flows on to the
        // subclass.
        if (response == null || response.getRtnCode_() == 0) {
            return false;
        }
        int rtnCode = response.getRtnCode_();
        return dealCommonServerErrorEvent(rtnCode);
    }

    private boolean dealCommonServerErrorEvent(int rtnCode) {
        // Only the low 16 bits are compared: 0x00010005 masks to 5 and takes the upgrade path,
        // while 0x00050000 masks to 0 and does not.
        if ((rtnCode & 0x0000ffff) != VERSION_NEED_TO_UPGRADE) {
            return false;
        }
        if (weakContext != null) {
            Context context = weakContext.get();
            // Returns true even when the context is gone, so the reply is swallowed without any
            // dialog.
            if (ActivityUtil.isContextUnavailable(context)) {
                AppLogs.LOG.error(TAG, "context == null");
                return true;
            }
            notifyToUpgrade(context);
        }
        return true;
    }

    /**
     * 判断应用市场是否安装，并进行相应的升级处理.
     * <ul>
     * <li>1. 应用市场如果已安装，则弹框提示升级，点击确认按钮，跳转应用市场</li>
     * <li>2. 应用市场如果未安装，则通过UpdateSdk检查更新</li>
     * </ul>
     *
     * @param context 上下文
     */
    public static void notifyToUpgrade(final Context context) {
        AppLogs.LOG.debug(TAG, "notifyToUpgrade");
        if (PackageInfoUtils.getPackageInfo3(APPMARKET_PKG_NAME, context) != null) {
            // 应用市场已安装
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
            builder.setContent(context.getString(StringRes2.course_version_need_to_upgrade));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialog) {
                    super.onConfirmClicked(dialog);
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(
                            Uri.parse(String.format(Locale.ENGLISH, APPMARKET_APP_DETAIL_URI, context.getPackageName())));
                        // NEW_TASK lets the start succeed when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(APPMARKET_PKG_NAME);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppLogs.LOG.error(TAG, "Exception");
                    }
                    // After handing off to the market, the current Activity is finished.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.finish();
                    }

                    dialog.dismiss();
                }
            });
            HwDialogFragment dialog = builder.build();
            // The dialog is shown only through an Activity's fragment manager; for other contexts
            // it is built but never displayed.
            if (context instanceof Activity) {
                dialog.show(((Activity) context).getFragmentManager(), TAG);
            } else {
                AppLogs.LOG.debug(TAG, "context is not instanceof Activity, please checked your code");
            }
        } else {
            // 应用市场未安装
            AppLogs.LOG.debug(TAG, "AppMarket is not installed, update by SDKAPI");
            // Without the app market, the update SDK check reports back to
            // UpdateNewVersionListener, which shows the SDK's own dialog.
            UpdateSdkAPI.checkTargetAppUpdate(context, context.getPackageName(), new UpdateNewVersionListener(context));
        }
    }
}
