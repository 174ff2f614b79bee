package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;

/**
 * State of the desk's mask guides (one per guided card): they are shown while the app's guides
 * are on and until the user has gone through them once; setActive(false) records that.
 */
public final class MaskGuideManager extends BaseSharedPref {
    private static final String KEY_ACTIVE = "deskMaskGuideActive";

    private static volatile MaskGuideManager instance;

    private MaskGuideManager() {
        this.sp = ApplicationWrapper.getInstance().getContext().getSharedPreferences("maskGuideSpTag", Context.MODE_PRIVATE);
    }

    public static MaskGuideManager getInstance() {
        if (instance == null) {
            synchronized (MaskGuideManager.class) {
                if (instance == null) {
                    instance = new MaskGuideManager();
                }
            }
        }
        return instance;
    }

    /**
     * The app's guides are on.
     */
    public boolean isEnabled() {
        return GuidePreferences.getInstance().isGuideEnabled();
    }

    /**
     * The desk guides are still to be gone through.
     */
    public boolean isReady() {
        return getBoolean(KEY_ACTIVE, true);
    }

    public void setActive(boolean active) {
        putBoolean(KEY_ACTIVE, active);
    }
}
