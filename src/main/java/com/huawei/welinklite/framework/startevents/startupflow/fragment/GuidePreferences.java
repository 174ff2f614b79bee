/*
 * Keeps the guide flags in the private SharedPreferences file guideSpTag, through a single lazily
 * created instance. getInstance uses double-checked locking on a volatile field, so concurrent
 * first calls share one object. A flag that has never been written reads as true, and setters save
 * with apply.
 */
package com.huawei.welinklite.framework.startevents.startupflow.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.quicknotekit.BaseSharedPref;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class GuidePreferences extends BaseSharedPref
{
    private static volatile GuidePreferences guidePreferences = null;

    private GuidePreferences() {
        this.sp = ApplicationWrapper.getInstance().getContext().getSharedPreferences("guideSpTag", Context.MODE_PRIVATE);
    }

    /**
     * The second null check inside the lock stops a thread that waited from creating a second
     * instance.
     */
    public static GuidePreferences getInstance() {
        if (guidePreferences == null) {
            synchronized (GuidePreferences.class) {
                if (guidePreferences == null) {
                    guidePreferences = new GuidePreferences();
                }
            }
        }
        return guidePreferences;
    }

    public void setTabEnabled(boolean enabled) {
        SharedPreferences.Editor edit = this.sp.edit();
        edit.putBoolean("tabSpTag", enabled);
        edit.apply();
    }

    public boolean isTabEnabled() {
        return this.sp.getBoolean("tabSpTag", true);
    }

    public void setNewVisionEnabled(boolean enabled) {
        SharedPreferences.Editor edit = this.sp.edit();
        edit.putBoolean("guideNewVisionSpTag", enabled);
        edit.apply();
    }

    public boolean isGuideEnabled() {
        return this.sp.getBoolean("guideSpTag", true);
    }

    /**
     * True only when both the guideSpTag flag and the guideNewVisionSpTag flag are true. A
     * disabled guide flag overrides the new-vision flag.
     */
    public boolean isNewVisionGuideEnabled() {
        if (!isGuideEnabled()) {
            return false;
        }
        return this.sp.getBoolean("guideNewVisionSpTag", true);
    }
}
