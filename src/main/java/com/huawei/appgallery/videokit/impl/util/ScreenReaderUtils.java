/*
 * Tracks whether a screen reader is on through one lazily built singleton. The first
 * isScreenReaderEnabled call with a non-null context sets it up: it picks a check method from the
 * EmuiVersion code, reads the current state and registers one content observer on the secure
 * settings that check uses. Each later change to those settings reruns the check and updates the
 * cached flag, so queries only read a field.
 */
package com.huawei.appgallery.videokit.impl.util;

import android.content.ComponentName;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.huawei.appgallery.quicknotekit.VideoKitConfig;

/**
 * ScreenReaderUtils
 * 
 */
public class ScreenReaderUtils {

    private Context context;

    private boolean useLegacyCheck;

    private ContentObserver settingsObserver;

    /**
     * Written by the observer callback and read by callers, hence volatile.
     */
    private volatile boolean screenReaderEnabled;

    private static volatile ScreenReaderUtils instance;

    private boolean disabled = false;

    private ScreenReaderUtils() {

    }

    /**
     * Double-checked locking on the volatile instance field creates at most one object, even under
     * concurrent first calls.
     */
    public static ScreenReaderUtils getInstance() {
        if (instance == null) {
            synchronized (ScreenReaderUtils.class) {
                if (instance == null) {
                    instance = new ScreenReaderUtils();
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is kept, so the long-lived singleton and its observer do not
        // hold an Activity.
        this.context = context.getApplicationContext();

        // determine whether to use older check method
        useLegacyCheck = EmuiVersion.Companion.getInstance().getEmuiVersionCode() < 21;
        // Built with no Handler, so onChange runs on the thread that delivers the notification
        // rather than on a Looper.
        settingsObserver = new SettingsObserver(null);
        screenReaderEnabled = checkScreenReaderEnabled();
        registerObservers();
    }

    private boolean checkScreenReaderEnabled() {
        boolean status;
        if (useLegacyCheck) {
            status = isTalkBackEnabled();
        } else {
            // Newer versions expose a single secure setting; a missing value defaults to 0, which
            // counts as off.
            status = 1 == Settings.Secure.getInt(this.context.getContentResolver(),
                    "accessibility_screenreader_enabled", 0);
        }
        VideoKitConfig.INSTANCE.debug("ScreenReaderUtils", "get reader enable:" + status);
        return status;
    }

    private boolean isTalkBackEnabled() {
        // check if accessibility is enable
        boolean accessibilityEnabled =
                Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED, 0)
                        == 1;

        // The services list is only checked when accessibility as a whole is on.
        if (!accessibilityEnabled) {
            return false;
        }

        // get the enabled accessibility services
        String accessibilityServices =
                Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A missing enabled-services setting counts as off.
        if (accessibilityServices == null) {
            return false;
        }

        // check if TalkBack is enabled
        ComponentName talkBackComponentName =
                new ComponentName(
                        "com.google.android.marvin.talkback",
                        "com.google.android.marvin.talkback.TalkBackService");
        ComponentName screenReaderComponentName =
                new ComponentName(
                        "com.bjbyhd.screenreader_huawei",
                        "com.bjbyhd.screenreader_huawei.ScreenReaderService");
        // A plain substring match of each listed component's flattened package/class name against
        // the colon-separated services list.
        return accessibilityServices.contains(talkBackComponentName.flattenToString())
                || accessibilityServices.contains(screenReaderComponentName.flattenToString());
    }

    private void registerObservers() {
        // Registers for exactly the settings the chosen check reads, so the observer fires only
        // for changes that can alter the result.
        if (useLegacyCheck) {
            registerLegacyObservers();
        } else {
            this.context
                    .getContentResolver()
                    .registerContentObserver(
                            Settings.Secure.getUriFor(
                                    "accessibility_screenreader_enabled"),
                            false,
                            settingsObserver);
        }
    }

    private void registerLegacyObservers() {
        context.getContentResolver()
                .registerContentObserver(
                        Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED),
                        false,
                        settingsObserver);
        context.getContentResolver()
                .registerContentObserver(
                        Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                        false,
                        settingsObserver);
    }

    /**
     * 首次调用时使用传入的 context 初始化，context 为空时不初始化
     * 
     * @param context
     * @return
     */
    public boolean isScreenReaderEnabled(Context context) {
        // Setup is retried on each call until it succeeds, for example after a null context; once
        // done, the context argument is ignored.
        if (this.context == null) {
            init(context);
        }
        // Returns false until setup has run, since the flag starts false.
        return screenReaderEnabled && !disabled;
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChanged, Uri uri) {
            super.onChange(selfChanged, uri);
            // One observer serves both check modes, so it accepts any of the three watched
            // settings before rechecking.
            if (uri.equals(
                            Settings.Secure.getUriFor(
                                    "accessibility_screenreader_enabled"))
                    || uri.equals(Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED))
                    || uri.equals(
                            Settings.Secure.getUriFor(
                                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES))) {
                VideoKitConfig.INSTANCE.debug("ScreenReaderUtils", "setting change");
                screenReaderEnabled = checkScreenReaderEnabled();
            }
        }
    }
}
