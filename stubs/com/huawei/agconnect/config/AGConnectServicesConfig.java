// Stand-in for the AppGallery Connect SDK's AGConnectServicesConfig: reads values of agconnect-services.json (from assets, or an overlaid stream) by slash-separated path.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps one shared config per process and loads agconnect-services.json from assets on the first
 * getString; a missing or unparsable file yields null and is retried on the next call. overlayWith
 * replaces the config only when its stream parses. A path walks nested objects; objects and JSON
 * null give null, and numbers and booleans come back as text.
 */
public final class AGConnectServicesConfig {
    private static final String FILE_NAME = "agconnect-services.json";
    private static volatile AGConnectServicesConfig instance;
    private final Context context;
    private JSONObject config;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            synchronized (AGConnectServicesConfig.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new AGConnectServicesConfig(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /** Reads the configuration from the given stream instead of the asset. */
    public synchronized void overlayWith(LazyInputStream stream) {
        JSONObject read = stream == null ? null : read(stream.loadInputStream());
        if (read != null) {
            config = read;
        }
    }

    /** The value at the path, or defaultValue when absent. */
    public String getString(String path, String defaultValue) {
        String value = getString(path);
        return value != null ? value : defaultValue;
    }

    /** The value at the path (for example "client/app_id"), or null when absent. */
    public synchronized String getString(String path) {
        if (config == null) {
            try {
                config = read(context.getAssets().open(FILE_NAME));
            } catch (IOException e) {
                config = null;
            }
            if (config == null) {
                return null;
            }
        }
        Object node = config;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        return node == null || node == JSONObject.NULL || node instanceof JSONObject ? null : String.valueOf(node);
    }

    private static JSONObject read(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
