/*
 * Hosts an externally triggered action obtained from ExternalActionRegistry and serves as its
 * ActionHost. When the main frame starts, it creates the action, arms an optional timeout and runs
 * the action either at once or after write-storage permission is granted. Permission results,
 * activity results, key presses and local startup-flow broadcasts are routed back to the same
 * action held in the action field. Every outgoing activity launch is tagged with the caller's
 * package. Finishing is deferred by 500 ms through the shared timeoutHandler, which onDestroy
 * clears.
 */
package com.huawei.welinklite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.appgallery.common.media.photo.util.PermissionUtil;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.ExternalAction;
import com.huawei.appgallery.quicknotekit.ExternalActionRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;

public class ThirdApiActivity extends MainActivity implements ExternalActionRegistry.ActionHost {
    /**
     * Created lazily, either in startMainFrame when the action has a timeout or in finish; it
     * carries both the timeout message and the delayed finish runnable.
     */
    private Handler timeoutHandler;
    /**
     * Stays null until startMainFrame runs; every callback that uses it checks for null first.
     */
    private ExternalAction action;
    private LocalBroadcastManager receiverManager = LocalBroadcastManager.getInstance(this);
    protected View contentView;
    /**
     * Reacts only when the broadcast carries an extra keyed by the log tag whose value equals that
     * tag. The end action is registered but has no branch here, so it is ignored once the key
     * check passes.
     */
    private BroadcastReceiver flowReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String key = intent.getStringExtra(getLogTag());
            if (!getLogTag().equals(key)) {
                AppLog.info("ThirdApi", "key not equals");
                return;
            } else if ("com.huawei.appmarket.startup.flow.interrupt".equals(intent.getAction())) {
                if (action != null) {
                    action.cancelTask();
                }
            } else if ("com.huawei.appmarket.startup.flow.error".equals(intent.getAction())) {
                if (action != null) {
                    action.cancelTask();
                }
                // Unlike an interrupt, an error also reapplies the status bar style for the
                // current dark-theme setting.
                setStatusBarStyle(ParentPasswordUtils2.isDarkTheme());
            }
        }
    };

    /**
     * Holds the activity weakly, so a delayed message cannot keep a destroyed activity in memory.
     */
    private static class TimeoutHandler extends Handler {
        private final WeakReference<ThirdApiActivity> activityRef;

        private TimeoutHandler(ThirdApiActivity act) {
            super();
            this.activityRef = new WeakReference(act);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ThirdApiActivity act = this.activityRef.get();
                // The activity is finished only when it still exists, an action exists, the
                // action's onTimeout returns false, and the activity is not both finishing and
                // destroyed. For example, if onTimeout returns true, the action has handled the
                // timeout itself and the activity stays open.
                if (!(act == null || act.action == null || act.action.onTimeout() || (act.isFinishing() && act.isDestroyed()))) {
                    act.finish();
                }
            } catch (Exception e) {
                AppLogger2.logException("ThirdApi", "timeout have error!", (Throwable) e);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getLogTag() {
        return "ThirdApiActivity";
    }

    @Override
    protected boolean isFromRestart() {
        return true;
    }

    @Override
    protected void startMainFrame() {
        // A null action means nothing can run, so the activity closes at once.
        this.action = ExternalActionRegistry.createAction(this);
        if (this.action == null) {
            finish();
            return;
        }
        if (ExternalActionRegistry.getActionListener() != null) {
            ExternalActionRegistry.getActionListener().onActionStart(new SafeIntent(getIntent()), this.action);
        }
        try {
            onDismiss();
            long timeout = this.action.getTimeout();
            // A timeout of -1 disables the timer; otherwise, for example, 3000 sends message 1
            // after three seconds to TimeoutHandler.
            if (timeout != -1) {
                this.timeoutHandler = new TimeoutHandler(this);
                this.timeoutHandler.sendEmptyMessageDelayed(1, timeout);
            }
            Intent intent = getIntent();
            if (intent == null) {
                AppLog.warn("ThirdApi", "startMainFrameAndFinish(), intent is null");
                finish();
            }
            // Plain-text shares skip the storage check; any other type runs the action now only if
            // permission is already held, and otherwise waits for the permission callbacks.
            if (TextUtils.equals(intent.getType(), "text/plain")) {
                this.action.doAction();
            } else if (checkStoragePermission(this.action)) {
                this.action.doAction();
            }
        } catch (Exception e) {
            AppLog.error("ThirdApi", "action error Exception!");
            finish();
        }
    }

    /**
     * Runs the action without rechecking permission, so callers must have confirmed the grant
     * first.
     */
    private void startMainFrameIfReady() {
        if (this.action == null) {
            AppLog.warn("ThirdApi", "execAction act is null");
            return;
        }
        this.action.doAction();
    }

    /**
     * Called just before the real finish so the content disappears during the close.
     */
    private void onFirstStartup() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.GONE);
        }
    }

    private void buildProviderData() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setWindowBackground(boolean needDark) {
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.emui_white));
    }

    /**
     * Copies the extras of the intent that launched this activity, then sets the caller package or
     * removes the key. The removal stops a copied extra with that key from passing through when
     * there is no caller.
     */
    private void addCallerExtras(Intent intent) {
        try {
            intent.putExtras(new SafeIntent(getIntent()));
        } catch (Exception e) {
            AppLog.error("ThirdApi", "addBasicParam error");
        }
        String caller = dealThirdLaunchParams();
        if (!TextUtils.isEmpty(caller)) {
            intent.putExtra("THIRD_APP_CALLER_PKG", caller);
        } else {
            intent.removeExtra("THIRD_APP_CALLER_PKG");
        }
    }

    /**
     * getCallingPackage is null unless this activity was started for a result, in which case
     * addCallerExtras drops the key.
     */
    public String dealThirdLaunchParams() {
        return getCallingPackage();
    }

    /**
     * Any non-empty permission string from the action leads to a check of write external storage.
     * Request code 16 links this request to onRequestPermissionsResult and onActivityResult. A
     * false return means doAction is deferred.
     */
    private boolean checkStoragePermission(ExternalAction action) {
        String permission = action.getPermission();
        if (TextUtils.isEmpty(permission)) {
            AppLog.info("ThirdApi", "Storage Permission empty");
            return true;
        } else if (PermissionUtil.hasPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AppLog.info("ThirdApi", "Storage Permission ok");
            return true;
        } else {
            AppLog.info("ThirdApi", "checkPermission start");
            PermissionTipDialogUtil.getInstance().showPermissionTip(this, getFragmentManager(), "android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 16);
            return false;
        }
    }

    @Override
    public void addCard(ProtocolRoute cardURI, int flags) {
        try {
            Intent intent = cardURI.createIntent(this);
            addCallerExtras(intent);
            intent.addFlags(flags);
            Launcher.getInstance().launch(this, cardURI);
        } catch (IllegalArgumentException illegal) {
            AppLog.error("ThirdApi", "can not find uri,start MainActivity IllegalArgumentException");
            startPage("main.activity");
        } catch (ActivityNotFoundException activity) {
            AppLog.error("ThirdApi", "can not find activity");
        } catch (Exception e) {
            AppLog.error("ThirdApi", "startActivity Exception");
        }
    }

    @Override
    public void finish() {
        if (this.timeoutHandler == null) {
            this.timeoutHandler = new TimeoutHandler(this);
        }
        this.timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThirdApiActivity.this.onFirstStartup();
                ThirdApiActivity.super.finish();
            }
        }, 500);
    }

    /**
     * Routes through addCard with no flags, so page launches get the same caller extras and error
     * handling.
     */
    public void startPage(String page) {
        addCard(new ProtocolRoute(page, null), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.warn("ThirdApi", "onActivityResult :");
        super.onActivityResult(requestCode, resultCode, data);
        if (this.action != null) {
            this.action.onActivityResult(requestCode, resultCode, data);
        }
        // Code 16 with a cancelled result rechecks the grant: the action runs if the permission is
        // now held, and otherwise the activity closes.
        if (requestCode == 16 && resultCode == Activity.RESULT_CANCELED) {
            if (PermissionUtil.hasPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startMainFrameIfReady();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Value 1 is the no-title window feature, which must be requested before setContentView;
        // the theme is likewise set before super.onCreate so that it takes effect.
        requestWindowFeature(1);
        if (!ParentPasswordUtils2.isDarkTheme()) {
            setTheme(R.style.ThirdApiTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_api);
        this.contentView = findViewById(R.id.third_api_content);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.huawei.appmarket.startup.flow.interrupt");
        intentfilter.addAction("com.huawei.appmarket.startup.flow.error");
        intentfilter.addAction("com.huawei.appmarket.startup.flow.end");
        this.receiverManager.registerReceiver(this.flowReceiver, intentfilter);
        // Makes the content visible right after layout; onFirstStartup hides it again on finish.
        buildProviderData();
    }

    @Override
    protected void onDestroy() {
        AppLog.info("ThirdApi", "onDestroy");
        if (this.timeoutHandler != null) {
            // Passing null removes every pending message and posted runnable, including the
            // timeout and any delayed finish.
            this.timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        this.receiverManager.unregisterReceiver(this.flowReceiver);
        // When an action exists, the listener is told it ended and the action is destroyed, and
        // the early return skips setResult. Result 1002 is set only when no action was created.
        if (this.action != null) {
            if (ExternalActionRegistry.getActionListener() != null) {
                ExternalActionRegistry.getActionListener().onActionEnd(new SafeIntent(getIntent()), this.action);
            }
            this.action.onDestroy();
            return;
        }
        setResult(1002);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // -1 means the action did not handle the key; 1 means it consumed it
        if (this.action != null && this.action.onKeyDown(keyCode, event) != -1) {
            return this.action.onKeyDown(keyCode, event) == 1;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.info("ThirdApi", "enter onRequestPermissionsResult");
        // Only code 16 belongs to the storage request made in checkStoragePermission.
        if (requestCode == 16) {
            PermissionUtil.checkStoragePermission((Activity) this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    AppLog.info("ThirdApi", "succeeded in requesting permission !");
                    ThirdApiActivity.this.startMainFrameIfReady();
                }

                @Override
                public void onShowRationale() {
                    AppLog.info("ThirdApi", "no reminder is set!");
                }

                @Override
                public void onPermissionDenied() {
                    AppLog.info("ThirdApi", "failed to request permission!");
                    ThirdApiActivity.this.finish();
                }
            });
        } else {
            AppLog.info("ThirdApi", "not a permission request!");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        addCallerExtras(intent);
        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger2.logException("ThirdApi", "can not find activity", (Throwable) e);
            startPage("main.activity");
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        addCallerExtras(intent);
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            AppLogger2.logException("ThirdApi", "can not find activity", (Throwable) e);
            startPage("main.activity");
        }
    }
}
