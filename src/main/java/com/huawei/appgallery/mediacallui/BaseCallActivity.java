/*
 * Provides a base call screen that attaches to the primary call manager from CallStateManager,
 * makes the window show over the lock screen and wake the display, and tracks the account token
 * state. onCreate finishes at once when no primary call manager exists. Otherwise it stores that
 * manager and its state machine in protected fields for subclasses and registers the activity as a
 * token listener. onChanged keeps the latest token state, and both finish and onDestroy remove the
 * listener. openAppSettings opens this app's system settings page with request code 2222, so
 * subclasses can match its return in onActivityResult.
 */
package com.huawei.appgallery.mediacallui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.quicknotekit.AccountTokenManager;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

public class BaseCallActivity extends SafeFragmentActivity implements OnTokenListener {

    /**
     * Primary call manager taken in onCreate; it stays null when onCreate finished early because
     * none existed.
     */
    protected MediaCallManager callController;

    protected StateMachine stateMachine;

    /**
     * Latest token state from onChanged; null until the first non-null snapshot arrives.
     */
    protected TokenSnapshot.State state;

    private static final String TAG = BaseCallActivity.class.getSimpleName();

    protected void clearLightStatusBar() {
        final Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = window.getDecorView().getSystemUiVisibility();
            // Clears only the light-status-bar bit and leaves every other visibility flag as it
            // was.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    public boolean isScreenInteractive() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 2222 lets subclasses recognize the return from the settings page in
        // onActivityResult.
        startActivityForResult(intent, 2222);
    }

    @Override
    public void finish() {
        MediaCallLogger.INSTANCE.debug(TAG, "finish");
        // On API 21 and above finishAndRemoveTask also drops the task from recents; older versions
        // use a plain finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            super.finish();
        }
        // The listener is removed here as well as in onDestroy, so any finish call stops token
        // callbacks at once.
        AccountTokenManager.getInstance().removeTokenListener(this);
    }

    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        // Null snapshots are ignored, so state keeps its previous value.
        if (tokenSnapshot != null) {
            state = tokenSnapshot.getState();
            MediaCallLogger.INSTANCE.info(TAG, "token onChanged.state " + state);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callController = CallStateManager.getInstance().getPrimaryMachine();
        // Without a primary call there is nothing to show, so the activity finishes before any
        // window setup or listener registration.
        if (callController == null) {
            finish();
            return;
        }
        stateMachine = callController.getStateMachine();
        // Requested here, before subclasses call setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            clearLightStatusBar();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // 点亮灭屏后的屏幕
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            MediaCallLogger.INSTANCE.debug(TAG, "turn on the screen 1");
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager .requestDismissKeyguard(this,null);
        } else {
            MediaCallLogger.INSTANCE.debug(TAG, "turn on the screen 2");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Registration comes last, so the early finish above never registers the listener.
        AccountTokenManager.getInstance().addTokenListener(this);
    }

    @Override
    protected void onDestroy() {
        AccountTokenManager.getInstance().removeTokenListener(this);
        super.onDestroy();
        MediaCallLogger.INSTANCE.debug(TAG, "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
