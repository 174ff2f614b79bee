// Stand-in for the HMS push proxy plug-in for OPPO phones (its minified settings class): keeps the app id, key
// and secret that the proxy would register with.
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

public final class b {
    static String appId;
    static String appKey;
    static String appSecret;

    private b() {
    }

    public static void a(Context context, String id) {
        appId = id;
    }

    public static void b(Context context, String key) {
        appKey = key;
    }

    public static void c(Context context, String secret) {
        appSecret = secret;
    }
}
