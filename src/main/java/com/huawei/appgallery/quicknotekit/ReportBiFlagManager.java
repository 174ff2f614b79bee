/*
 * Process-wide holder of one boolean preference for whether reporting is enabled. The instance is
 * created lazily on the first getInstance call, and reads and writes go through the shared
 * preferences file opened in the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class ReportBiFlagManager extends BaseSharedPref {
    private static volatile ReportBiFlagManager instance = null;

    /**
     * The file and key are both "reportBiFlag"; MODE_PRIVATE keeps the file private to the app.
     */
    private ReportBiFlagManager() {
        sp = ApplicationWrapper.getInstance()
                .getContext().getSharedPreferences("reportBiFlag", Context.MODE_PRIVATE);
    }

    /**
     * The synchronized method ensures that concurrent first calls create only one instance.
     */
    public static synchronized ReportBiFlagManager getInstance() {
        if (instance == null) {
            instance = new ReportBiFlagManager();
        }
        return instance;
    }

    public void setReportBiEnabled(boolean z) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("reportBiFlag", z);
        // apply updates the in-memory preference at once and writes to disk in the background. A
        // following isReportBiEnabled therefore sees the new value.
        edit.apply();
    }

    public boolean isReportBiEnabled() {
        // Defaults to true when the flag was never written, so reporting stays enabled until it is
        // turned off.
        return sp.getBoolean("reportBiFlag", true);
    }
}
