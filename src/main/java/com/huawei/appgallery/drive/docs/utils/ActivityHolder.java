/*
 * Static holders for the current Activity, a primary and a secondary Fragment and a full-screen
 * flag, so other code can reach them without passing references around. Values are only stored and
 * returned; nothing clears them, so a getter returns null until its setter runs and keeps the last
 * reference until it is replaced.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

public class ActivityHolder {
    /**
     * Volatile, so a write on one thread is seen by later reads on other threads; the same holds
     * for both Fragment fields.
     */
    private static volatile Activity activity;
    private static boolean fullScreen;
    private static volatile Fragment fragment;
    private static volatile Fragment secondaryFragment;

    static {
        // Key listener consuming BACK and SEARCH; created but not registered anywhere.
        new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        };
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activityA) {
        activity = activityA;
    }

    public static void setFragment(Fragment fragmentA) {
        fragment = fragmentA;
    }

    public static void setFullScreen(boolean z) {
        fullScreen = z;
    }

    public static Fragment getFragment() {
        return fragment;
    }

    public static void setSecondaryFragment(Fragment fragmentA) {
        secondaryFragment = fragmentA;
    }

    public static Fragment getSecondaryFragment() {
        return secondaryFragment;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Always returns 0.0f, whatever has been set on this class.
     */
    public static float getDefaultRatio() {
        return 0.0f;
    }

    public static void setAnimated(boolean z) {
    }

    public static void setUiFlagsA(int i) {
    }

    public static void setUiFlagsB(int i) {
    }
}
