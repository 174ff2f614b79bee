package com.huawei.appmarket.framework.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.SidProvider;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.support.account.AccountManagerHelper;
import com.huawei.welinknow.R;

/**
 * base activity class for data security.
 *
 * It contains securities such as right check, warning toast ...
 */
public class SecureActivity<T extends Protocol> extends ContractActivity<T> {

    /**
     * switch of the security check, you can turn it off by override this method.
     * @return true for enabling security check,
     * @return false for skip security check.
     */
    protected boolean isSecurityCheckEnabled() {
        return true;
    }

    /**
     * override this method to change "can user do screen-capture" limitation.
     * @return true to allow screen-capture.
     * @return false to prevent screen-capture.
     */
    protected boolean isScreenCaptureAllowed() {
        return false;
    }

    /**
     * show warning toast.
     */
    protected void showWarningToast() {
        ToastHelper.makeResToast(this, R.string.bf5, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // Any exception from finish is logged at debug level and swallowed, so callers never see
        // it.
        try {
            super.finish();
        } catch (Exception e) {
            AppLogger2.debug("SecureActivity", "finish exception!!!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the display side mode, SID start and short-edge cutout
        // mode are set before the base class's creation logic.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidProvider.start(ActivityServiceTypes.getServiceType(this));
        CutoutUtils.enableShortEdges(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // SID teardown comes after the base class has destroyed the activity.
        super.onDestroy();
        SidProvider.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service type is read again on every resume and pairs with the stop call in onStop.
        SidProvider.startForeground(ActivityServiceTypes.getServiceType(this));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Turning the check off also skips the background tasks and SidProvider.stop, not just the
        // toast.
        if (!isSecurityCheckEnabled()) {
            return;
        }

        // if in lock screen, then return.
        if (ActivityInitializer.isDeviceLocked(this) && ActivityInitializer.isKeyguardShowing(this)) {
            // While the device is locked with the keyguard showing, background tasks,
            // SidProvider.stop and the toast are all skipped.
            return;
        }

        // run background task.
        BackGroundTaskManager.runAll();

        // The second argument is true unless screen capture is allowed, which by default it is
        // not.
        SidProvider.stop(ActivityServiceTypes.getServiceType(this), !isScreenCaptureAllowed());

        if (! ActivityInitializer.isAccountFeatureEnabled()) {
            return;
        }

        // The trust list feeds both re-verification checks below; if either asks for action, no
        // toast is shown.
        String[] accounts = AccountManagerHelper.getTrustList(this);

        // if account need operate again, then return.
        if (ActivityInitializer.needsPasswordVerify(this, accounts) || ActivityInitializer.needsLogin(this, accounts)) {
            return;
        }

        // all check pass, show warning toast.
        showWarningToast();
    }
}
