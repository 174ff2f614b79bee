// Stand-in for the HiAnalytics SDK's UuidGenerator: a random UUID kept in the app's preferences.
package com.huawei.hianalytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UuidGenerator {
    private UuidGenerator() {
    }

    public static synchronized String generateUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("hianalytics_uuid", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
