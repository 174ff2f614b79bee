/*
 * Hosts the landscape course live stream screen. onCreate configures the window, restores IM data
 * from a saved bundle, applies status bar colours, insets and cutout handling, and sets the live
 * stream layout. Task fragment results pass through onCompleted, which shows failing codes on the
 * fragment's loading view and triggers an upgrade notice for return code 5 in the low 16 bits. IM
 * data is saved with the activity state and destroyed on every finish. A conflicting IM logout
 * marks the conflict and, in the "com.huawei.educenter" package, shows a dialog that closes the
 * screen.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.PermissionTipsDialogHelper;
import com.huawei.appgallery.quicknotekit.ServiceContract;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.onlinecourse.impl.framework.loading.LoadingView;
import com.huawei.onlinecourse.impl.im.callback.EduIMConnectionCallback;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

import java.util.List;

/**
 * 课程直播间页面
 *
 */
public class CourseLiveRoomActivity extends ContractActivity
        implements TaskFragment.ExecuteListener, LiveRoomMarker, ServiceContract {
    /**
     * Created on the first denied permission result and reused for later denials, so the same tip
     * dialog instance is shown again.
     */
    private PermissionTipsDialogHelper permissionDialog;

    /**
     * 设置全屏及透明状态栏
     */
    private void keepScreenAwake() {
        Window wd = getWindow();
        WindowManager.LayoutParams wdp = wd.getAttributes();
        // The flags are OR-ed into the current attributes, so other window flags stay set;
        // onWindowFocusChanged re-applies them on every focus gain or loss.
        wdp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        wd.setAttributes(wdp);
    }

    /**
     * Reacts only to a logout with CONNECT_CONFLICT; login success and other logout codes do
     * nothing.
     */
    class ImConnectionCallback implements EduIMConnectionCallback {
        @Override
        public void onLoginSuccess() {}

        @Override
        public void onLogout(IMStatusListener.LoginCode code) {
            if (code == IMStatusListener.LoginCode.CONNECT_CONFLICT) {
                EduIMData.setConflict(true);
                // The conflict flag is set in any package, but the dialog appears only when the
                // package name is "com.huawei.educenter". runOnUiThread runs it at once on the UI
                // thread and posts it from any other thread.
                if (StringUtils2.equalsNullSafe("com.huawei.educenter", getPackageName())) {
                    runOnUiThread(() -> showConflictDialog());
                }
            }
        }
    }

    private void initProtocol() {}


    @Override
    public void onPrepareRequestParams(TaskFragment fragment, List<BaseRequestBean> params) {
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--getLiveRoomInfo Request");
    }

    @Override
    public boolean onCompleted(TaskFragment fragment, TaskFragment.ServerResult result) {
        // if error return false
        if (result.response.getResponseCode() != 0) {
            // A non-zero response code ends here with false; the code is shown as an error on the
            // fragment's loading view when the fragment can be cast to one.
            if (fragment != null) {
                LoadingView loadingView = (LoadingView) fragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(result.response.getResponseCode(), true);
                }
            }
            return false;
        }
        // Masking with 0xFFFF compares only the low 16 bits, so a return code of 0x10005 (65541)
        // also counts as 5 and leads to the upgrade notice instead of an error status.
        if ((result.response.getRtnCode_() & 0xFFFF) == 5) {
            CourseCommonServerCallBack.notifyToUpgrade(this);
            return false;
        }
        // The response code is already 0 here, so only a non-zero return code reaches this branch;
        // it shows that return code on the loading view yet returns true.
        if (result.response.getResponseCode() != 0 || result.response.getRtnCode_() != 0) {
            if (fragment != null) {
                LoadingView loadingView = (LoadingView) fragment.castTo(LoadingView.class);
                if (loadingView != null) {
                    loadingView.setLoadingStatus(result.response.getRtnCode_(), true);
                }
            }
            return true;
        }
        // interceptResponse returns false as written, so every result with both codes 0 yields
        // true.
        if (interceptResponse(fragment, result)) {
            return false;
        }
        return true;
    }

    private boolean interceptResponse(TaskFragment fragment, TaskFragment.ServerResult result) {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity-- finish");
        // IM data is destroyed after the base finish on every call, including the one from the
        // conflict dialog's confirm button.
        EduIMData.destroy();
    }

    public void refreshFromNotification() {}

    @Override
    public int getServiceType() {
        return DefaultValueHelper.getValueFor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--onCreate");
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        // requestWindowFeature has to run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Only a recreated instance restores IM data, reading what onSaveInstanceState wrote into
        // the bundle.
        if (savedInstanceState != null) {
            EduIMData.onRestoreInstanceState(savedInstanceState);
        }
        StatusBarHelper.setupStatusBar(this, ColorResources6.online_normal_background_color, ColorResources6.online_normal_background_color);
        getWindow().getDecorView().setBackgroundColor(this.getResources().getColor(ColorResources6.online_normal_background_color));
        setContentView(CourseLayoutRes.course_activity_live_stream);
        ScreenUiHelper.applyPaddingInsets(findViewById(ViewIds8.container));
        CutoutUtils.applyCutoutWithFlags(this, android.R.id.content,
                null, false);
        CommonUtil2.setDebugMode(true);
        new ImConnectionCallback();
        initProtocol();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only intents with the "from_notification" extra set to true call
            // refreshFromNotification; a missing extra defaults to false.
            boolean isFromNotify = intent.getBooleanExtra("from_notification", false);
            if (isFromNotify) {
                refreshFromNotification();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogs.LOG.info("CourseTag", "CourseLiveRoomActivity--onRequestPermissionsResult");
        // Request code 1025 is the only one handled. Any entry that is not PERMISSION_GRANTED
        // marks the result as denied; an empty grantResults array, as Android delivers for a
        // cancelled request, leaves g true and shows no dialog.
        if (requestCode == 1025) {
            boolean g = true;
            for (int ig : grantResults) {
                AppLogs.LOG.debug("CourseLiveRoomActivity--", "onRequestPermissionsResult g: " + ig);
                if (ig != PackageManager.PERMISSION_GRANTED) {
                    g = false;
                }
            }
            if (!g) {
                if (permissionDialog == null) {
                    permissionDialog = new PermissionTipsDialogHelper(CourseLiveRoomActivity.this,
                            getString(StringRes2.course_dialog_warn_title), getString(StringRes2.course_permission_storage));
                }
                permissionDialog.showDialog(CourseLiveRoomActivity.this);
            }
        }
    }

    private void showConflictDialog() {
        // The dialog has only a confirm button; confirming dismisses it and finishes the activity,
        // which also destroys the IM data through finish.
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) this);
        builder.setContent(getString(StringRes2.course_conflict_tip));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismiss();
                CourseLiveRoomActivity.this.finish();
            }
        });
        HwDialogFragment fragment = builder.build();
        fragment.show(getFragmentManager(), "CourseLiveRoomActivity--");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes IM data next to the activity state so that onCreate can restore it after
        // recreation.
        EduIMData.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        keepScreenAwake();
    }
}
