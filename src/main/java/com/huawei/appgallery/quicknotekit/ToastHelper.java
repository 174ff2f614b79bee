/*
 * Shows short text messages as Android toasts through one lazily created shared instance. That
 * instance owns the current Toast, a main-looper Handler and a Runnable that hides the toast. The
 * static entry points call scheduleToast, which posts the building or reuse of the toast to the
 * main thread and records the auto-hide delay. show() then posts the display step and schedules
 * the hide. The build and the show are posted to the same Handler, so they run in the order they
 * were called, and the toast exists by the time the show step runs. On systems that are neither
 * Huawei nor Harmony, before Android 11, a custom centred layout replaces the default toast view.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class ToastHelper {
    /**
     * volatile together with the double check in getInstance ensures that other threads see a
     * fully constructed instance.
     */
    private static volatile ToastHelper instance;
    private Toast toast;
    /**
     * Auto-hide delay in ms used by show(). Each scheduled toast sets it to 3500 for a long
     * duration and to 2000 otherwise.
     */
    private int duration = 2000;
    /**
     * All work on the toast is funnelled through this main-looper Handler, so toast calls happen
     * on the UI thread whatever thread calls this class.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The instance is shared, so the static cancelToast acts on this same toast. Cancelling also
     * clears the field, so the next scheduleToast builds a new toast.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (ToastHelper.this.toast != null) {
                cancelToast();
            }
        }
    };

    /**
     * Resolves the string through Resources, so an unknown id throws NotFoundException before any
     * toast is scheduled.
     */
    public static ToastHelper makeResToast(Context context, int i, int i2) throws Resources.NotFoundException {
        return makeToast(context, context.getResources().getString(i), i2);
    }

    /**
     * Only schedules the build; nothing is displayed until the caller calls show() on the returned
     * instance.
     */
    public static ToastHelper makeToast(Context context, CharSequence charSequence, int i) {
        ToastHelper companion = getInstance();
        companion.scheduleToast(charSequence, i);
        return companion;
    }

    /**
     * getText keeps any styling in the resource, unlike the getString path used by makeResToast.
     */
    public static void showResToast(Context context, int i) {
        createToast(context.getText(i), Toast.LENGTH_SHORT).show();
    }

    private void applyToastView(CharSequence charSequence) {
        if (this.toast == null) {
            AppStoreLogger.warn("Toast", "toast is null");
            return;
        }
        // Custom layout only outside EMUI/Harmony and before Android 11
        if (!isHarmonyOs() && !isHuaweiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // The view is inflated with a null parent, so the root's own layout parameters are
            // dropped; the explicit WRAP_CONTENT params set below replace them.
            View inflate = LayoutInflater.from(ApplicationWrapper.getInstance().getContext()).inflate(CrossUiKitLayoutRes.crossuikit_custom_toast_view, (ViewGroup) null);
            TextView textView = (TextView) inflate.findViewById(16908299);
            textView.setText(charSequence);
            // The centring check runs only after layout, because the line count is known only once
            // the text has been measured.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new CenterTextListener(textView));
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.toast.setView(inflate);
        }
        this.toast.setText(charSequence);
    }

    /**
     * The posted build runs later on the main thread, but duration is set at once on the calling
     * thread. This lets an immediate show() use the new delay.
     */
    private void scheduleToast(final CharSequence charSequence, final int i) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The day/night theme is set on the application context before the EMUI context is
                // derived, so the toast built from it picks up that theme.
                Context a2 = ApplicationWrapper.getInstance().getContext();
                a2.setTheme(StyleIds5.DayNightTheme);
                Context emuiAppContext = EmuiSupportUtil.getEmuiAppContext(a2);
                // Older EMUI versions reuse the existing toast instead of replacing it
                if (!ToastHelper.isHuaweiRom() || EmuiSupportUtil.getInstance().getEmuiVersion() >= 17) {
                    if (ToastHelper.this.toast != null) {
                        AppStoreLogger.info("Toast", "mToast is not null, cancel the last");
                        ToastHelper.this.toast.cancel();
                    }
                    ToastHelper.this.toast = Toast.makeText(emuiAppContext, charSequence, i);
                } else if (ToastHelper.this.toast != null) {
                    AppStoreLogger.info("Toast", "mToast is not null, reset the last");
                } else {
                    ToastHelper.this.toast = Toast.makeText(emuiAppContext, charSequence, i);
                }
                ToastHelper.this.applyToastView(charSequence);
            }
        });
        // Example: LENGTH_LONG gives 3500, so the hide runnable fires 3500 ms after show() is
        // called; LENGTH_SHORT or any other value gives 2000.
        this.duration = i == Toast.LENGTH_LONG ? 3500 : 2000;
    }

    /**
     * The message is sent from whatever thread calls this method, and the callback runs on the
     * main looper, so makeToast and show are always started from the UI thread.
     */
    public static void showStringToast(final String str) {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                makeToast(ApplicationWrapper.getInstance().getContext(), str, Toast.LENGTH_SHORT).show();
                return true;
            }
        }).sendEmptyMessage(0);
    }

    public static ToastHelper createToast(CharSequence charSequence, int i) {
        ToastHelper companion = getInstance();
        companion.scheduleToast(charSequence, i);
        return companion;
    }

    /**
     * Removing the pending hide callback stops an old timer from firing against a toast that is
     * built later.
     */
    public static void cancelToast() {
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
            getInstance().handler.removeCallbacks(getInstance().hideRunnable);
            getInstance().toast = null;
        }
    }

    public static void showToast(CharSequence charSequence) {
        createToast(charSequence, Toast.LENGTH_SHORT).show();
    }

    /**
     * The lock is taken only while the instance is still null; after that, each call reads the
     * volatile field without locking.
     */
    private static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public static boolean isHuaweiRom() {
        // Returns true only when the chosen property is non-null and not blank after trimming. The
        // property key is chosen by the isHonorMagicUi60OrLater check.
        String systemProperty = SystemPropertyUtil.getSystemProperty(HonorMagicUtil.isHonorMagicUi60OrLater() ? "ro.build.version.magic" : "ro.build.version.emui");
        return (systemProperty == null || systemProperty.trim().equals("")) ? false : true;
    }

    public static boolean isHarmonyOs() {
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            return false;
        }
        try {
            // Looked up by reflection, so a missing class or method, or any other failure, is
            // caught, logged and treated as false. Only the exact brand text harmony counts.
            Object invoke = Class.forName("com.huawei.system.BuildEx").getDeclaredMethod("getOsBrand", new Class[0]).invoke(null, new Object[0]);
            return invoke != null && TextUtils.equals(invoke.toString(), "harmony");
        } catch (Exception unused) {
            CrossUiKitModule.INSTANCE.error("Toast", "isHarmony Exception");
            return false;
        }
    }

    private static class CenterTextListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private TextView textView;

        CenterTextListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onGlobalLayout() {
            // Only single-line text is centred; text that wraps keeps the layout's own gravity.
            if (this.textView.getLineCount() == 1) {
                this.textView.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * The display step is posted rather than run directly, so it executes after any build step
     * posted earlier by scheduleToast.
     */
    public void show() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (ToastHelper.this.toast != null) {
                    ToastHelper.this.toast.show();
                } else {
                    AppStoreLogger.error("Toast", "mToast is null");
                }
            }
        });
        // Dropping the earlier hide callback restarts the timer. Without this line, a hide
        // scheduled for a previous toast could cut the new one short.
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, this.duration);
    }

    /**
     * This acts on whatever toast is current at call time. A toast requested by makeToast exists
     * only after its posted build has run on the main thread.
     */
    public void setGravity(int i, int i2, int i3) {
        Toast toast = this.toast;
        if (toast == null) {
            AppStoreLogger.warn("Toast", "toast is null");
        } else {
            toast.setGravity(i, i2, i3);
        }
    }
}
