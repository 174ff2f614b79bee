/*
 * Runs a lifecycle-aware service that shows or hides the call float window and starts or stops the
 * call's foreground notification, all driven by intent actions. Each static request method builds
 * an intent with one of four action strings and starts the service from AsyncExec's network
 * executor, and onStartCommand dispatches on that action. On API 26 and above, with the
 * FOREGROUND_SERVICE permission, the notification path uses startForegroundService. Otherwise it
 * sends a plain start with no action, which onStartCommand ignores. From onCreate to onDestroy the
 * service listens for token changes. On sign-out it hides the window, removes the foreground
 * notification and stops itself.
 */
package com.huawei.appgallery.mediacallui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.lifecycle.LifecycleService;

import com.huawei.appgallery.accountservice.api.OnTokenListener;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.mediacallui.navigation.CallFloatWindow;
import com.huawei.appgallery.quicknotekit.AccountTokenManager;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;

public class CallService extends LifecycleService implements OnTokenListener {

    public static final String TAG = CallService.class.getSimpleName();

    /**
     * Created on the first show action and reused after that; cleared in onDestroy.
     */
    private CallFloatWindow floatWindow;

    private void closeFloatWindow() {
        // Only a window that exists and is showing gets hidden, so a dismiss request that arrives
        // before any show does nothing.
        if (floatWindow != null && floatWindow.isShowing()) {
            floatWindow.hide();
        }
    }

    public static void requestDismissFloatWindow(Context context) {
        AsyncExec.executeNetwork(() -> {
            Intent intent = new Intent(context, CallService.class);
            intent.setAction("ACTION_FLOAT_WINDOW_DISMISS");
            context.startService(intent);
        });
    }

    private void stopForegroundNotification() {
        // Uses the same condition under which startNotification chose startForegroundService, so
        // stopForeground runs only where the service could be in the foreground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                !PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.FOREGROUND_SERVICE})) {
            return;
        }
        // Passing true also removes the notification.
        stopForeground(true);
    }

    public static void requestShowFloatWindow(Context context) {
        AsyncExec.executeNetwork(() -> {
            Intent intent = new Intent(context, CallService.class);
            intent.setAction("ACTION_FLOAT_WINDOW_SHOW");
            context.startService(intent);
        });
    }

    public static void startNotification(Context context) {
        AsyncExec.executeNetwork(() -> {
            Intent intent = new Intent(context, CallService.class);
            // Before API 26, or without the permission, the intent carries no action, so
            // onStartCommand takes its null-action branch and no notification is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                    !PermissionUtil.hasPermissions(context, new String[]{Manifest.permission.FOREGROUND_SERVICE})) {
                context.startService(intent);
            } else {
                intent.setAction("ACTION_START_NOTIFICATION");
                try {
                    context.startForegroundService(intent);
                } catch (Exception e) {
                    AppStoreLogger.debug(TAG, "start notification failed");
                }
            }
        });
    }

    public static void stopNotification(Context context) {
        AsyncExec.executeNetwork(() -> {
            Intent intent = new Intent(context, CallService.class);
            // Without the action, onStartCommand returns early and nothing is stopped, matching
            // the non-foreground path of startNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    PermissionUtil.hasPermissions(context, new String[]{Manifest.permission.FOREGROUND_SERVICE})) {
                intent.setAction("ACTION_STOP_NOTIFICATION");
            }
            context.startService(intent);
        });
    }

    @Override
    public void onChanged(TokenSnapshot tokenSnapshot) {
        if (tokenSnapshot != null) {
            TokenSnapshot.State state = tokenSnapshot.getState();
            MediaCallLogger.INSTANCE.info(TAG, "token onChanged. state " + state);
            // Any other state leaves the window and notification in place.
            if (state.equals(TokenSnapshot.State.SIGNED_OUT)) {
                closeFloatWindow();
                stopForegroundNotification();
                stopSelf();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MediaCallLogger.INSTANCE.debug(TAG, "onCreate");
        AccountTokenManager.getInstance().addTokenListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaCallLogger.INSTANCE.info(TAG, "on destroy");
        AccountTokenManager.getInstance().removeTokenListener(this);
        floatWindow = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaCallLogger.INSTANCE.debug(TAG, "on start command");
        // A restarted service can receive a null intent; that case and an empty action go to the
        // superclass without dispatching.
        if (intent == null) {
            MediaCallLogger.INSTANCE.debug(TAG, "intent should not be null");
            return super.onStartCommand(null, flags, startId);
        }
        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            MediaCallLogger.INSTANCE.debug(TAG, "action should not be null");
            return super.onStartCommand(null, flags, startId);
        }
        switch (action) {
            case "ACTION_FLOAT_WINDOW_SHOW":
                if (floatWindow == null) {
                    floatWindow = new CallFloatWindow(this);
                }
                floatWindow.show();
                break;
            case "ACTION_FLOAT_WINDOW_DISMISS":
                closeFloatWindow();
                break;
            case "ACTION_START_NOTIFICATION":
                try {
                    // Notification errors are logged rather than thrown, so the command still
                    // completes.
                    CallNotificationManager.getInstance()
                            .showCallNotification(this, "com.huawei.welinknow.voip");
                } catch (Exception e) {
                    MediaCallLogger.INSTANCE.error(TAG, e.getMessage());
                }
                break;
            case "ACTION_STOP_NOTIFICATION":
                stopForegroundNotification();
                break;
            // Unknown actions are ignored.
            default:
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
