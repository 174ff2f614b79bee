/*
 * Lazily created singleton over the private "settingDB" preferences file, opened through the
 * application context. It stores the push SMS flag.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public final class SettingDb extends BaseSharedPref {

    private static volatile SettingDb instance;

    private SettingDb() {
        sp = ApplicationWrapper.getInstance().getContext()
                .getSharedPreferences("settingDB", Context.MODE_PRIVATE);
    }

    public static synchronized SettingDb getInstance() {
        if (instance == null) {
            instance = new SettingDb();
        }
        return instance;
    }

    public void setPushSmsFlag(boolean flag) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("pushsmsFlag", flag);
        // commit writes synchronously, blocking the caller until the write finishes, and its
        // result is ignored.
        edit.commit();
    }
}
