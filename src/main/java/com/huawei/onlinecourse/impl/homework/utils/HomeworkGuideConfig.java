/*
 * Lazily creates one process-wide wrapper over the "homeworkGuide" preferences file and reads or
 * writes a single boolean key through the base class helpers.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.BaseSharedPref;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Remembers whether the homework page still shows its first-visit guide bubbles. The flag reads
 * true until the user dismisses a bubble.
 */
public class HomeworkGuideConfig extends BaseSharedPref {
    private static final String GUIDE_ENABLED_KEY = "homeworkGuideEnabled";

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile HomeworkGuideConfig instance = null;

    private HomeworkGuideConfig() {
        // Takes the context from ApplicationWrapper rather than from a caller, so the singleton
        // holds no caller's context.
        this.sp = ApplicationWrapper.getInstance().getContext().getSharedPreferences("homeworkGuide", Context.MODE_PRIVATE);
    }

    public static HomeworkGuideConfig getInstance() {
        if (instance == null) {
            synchronized (HomeworkGuideConfig.class) {
                if (instance == null) {
                    instance = new HomeworkGuideConfig();
                }
            }
        }
        return instance;
    }

    public boolean isGuideEnabled() {
        // The default of true means that with no key stored yet, the guide shows.
        return getBoolean(GUIDE_ENABLED_KEY, true);
    }

    public void setGuideEnabled(boolean enabled) {
        putBoolean(GUIDE_ENABLED_KEY, enabled);
    }
}
