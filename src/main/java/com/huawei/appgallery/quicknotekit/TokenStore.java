/*
 * Gives the push proxy one place to read, write and remove its stored settings through the
 * ProxySettingsSp singleton, and a way to reach the push server. A secure flag picks the encrypted
 * or plain accessors. Token keys are all built by tokenKey, so getToken, removeToken and
 * clearTokens agree on naming. The static helpers keep no state of their own, and each call
 * fetches the store from the given context. The network side resolves a base URL through GRS with
 * a fallback, then posts JSON over HttpURLConnection and turns a failed request into null.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.push.plugin.base.prefs.ProxySettingsSp;
import com.huawei.hms.support.log.HMSLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The push proxy's stored tokens and settings (in the proxy settings file, secure values
 * encrypted), and its calls to the push server.
 */
public final class TokenStore {
    private static final String TAG = "TokenStore";
    private static final String KEY_TOKEN = "token";
    /**
     * Saved through the plain saveData path as the text "true" or "false".
     */
    private static final String KEY_PROXY_ENABLED = "proxy_enabled";

    /**
     * No instances: every member is static.
     */
    private TokenStore() {
    }

    /**
     * An empty or null subject maps to the bare key, and subject "a1" gives "token|a1".
     * clearTokens matches both forms, so a new token key must keep this prefix to be cleared.
     */
    private static String tokenKey(String subjectId) {
        return TextUtils.isEmpty(subjectId) ? KEY_TOKEN : KEY_TOKEN + "|" + subjectId;
    }

    public static String getToken(Context context, String subjectId) {
        return ProxySettingsSp.getInstance(context).getSecureData(tokenKey(subjectId));
    }

    public static void removeToken(Context context, String subjectId) {
        ProxySettingsSp.getInstance(context).removeKey(tokenKey(subjectId));
    }

    public static String get(Context context, String key, boolean secure) {
        ProxySettingsSp settings = ProxySettingsSp.getInstance(context);
        return secure ? settings.getSecureData(key) : settings.getData(key);
    }

    /**
     * Identical to get: despite the name, the secure flag still decides between getSecureData and
     * getData.
     */
    public static String getSecureValue(Context context, String key, boolean secure) {
        return get(context, key, secure);
    }

    public static boolean saveSecureValue(Context context, String key, String value, boolean secure) {
        ProxySettingsSp settings = ProxySettingsSp.getInstance(context);
        // Returns the store's own success result for whichever save path the flag selects.
        return secure ? settings.saveSecureData(key, value) : settings.saveData(key, value);
    }

    public static void removeKey(Context context, String key) {
        ProxySettingsSp.getInstance(context).removeKey(key);
    }

    /** Removes the token of every subject, keeping the other settings. */
    public static void clearTokens(Context context) {
        ProxySettingsSp settings = ProxySettingsSp.getInstance(context);
        // Key names are listed from the private preferences file proxy_settings_info, while
        // removal goes through ProxySettingsSp. Matches are the bare key and every "token|" key,
        // and other settings stay.
        for (String key : context.getApplicationContext().getSharedPreferences("proxy_settings_info", Context.MODE_PRIVATE)
                .getAll().keySet()) {
            if (key.equals(KEY_TOKEN) || key.startsWith(KEY_TOKEN + "|")) {
                settings.removeKey(key);
            }
        }
    }

    public static void clear(Context context) {
        ProxySettingsSp.getInstance(context).clear();
    }

    public static void setProxyEnabled(Context context, boolean enabled) {
        ProxySettingsSp.getInstance(context).saveData(KEY_PROXY_ENABLED, String.valueOf(enabled));
    }

    /** Whether the calling process is the app's main process (the one named after the package). */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager or no process list, the process counts as main, so callers go
        // ahead rather than skip work.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            // Matched by pid. A process whose name differs from the package name, such as one with
            // a ":push" suffix, gives false.
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // A pid absent from the list also counts as main.
        return true;
    }

    /** The base URL of a push service key, resolved through GRS. */
    public static String getDomainUrl(Context context, String serviceName, String key, String defaultUrl, String countryCode) {
        // Synchronous GRS lookup; an empty or null result falls back to defaultUrl.
        String url = GrsApi.synGetGrsUrl(serviceName, key);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    /** POSTs a JSON body; returns the response body, or null when the request fails. */
    public static String postRequest(Context context, String url, String body, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Ten-second limits on connecting and on reading, so a stalled server ends in the
            // catch with null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Caller headers are set after Content-Type, so a caller's own Content-Type replaces
            // the default.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
            }
            // Any 2xx counts as success: 204 / 100 is 2, while 301 gives 3 and 404 gives 4, and
            // both of those return null.
            if (connection.getResponseCode() / 100 != 2) {
                HMSLog.w(TAG, "post failed: " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // Reads in 4 KB chunks until end of stream, then decodes the whole body as UTF-8.
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    data.write(buffer, 0, count);
                }
                return new String(data.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | ClassCastException e) {
            HMSLog.w(TAG, "post failed: " + e.getClass().getSimpleName());
            return null;
        } finally {
            if (connection != null) {
                // Runs on every exit, including the early null returns.
                connection.disconnect();
            }
        }
    }
}
