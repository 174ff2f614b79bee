/*
 * Answers configuration lookups for an app context by slash path. getStringConfig checks the
 * override map, then the JSON object read from the stream in the constructor, then
 * AGConnectServicesConfig for the context. getIntConfig and getIdentifier parse that string. The
 * stream is read fully and closed at construction, so later lookups never touch it again. A stream
 * that fails to read or parse leaves only the overrides and the app's file.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.a_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The options ServiceConfigBuilder builds: a value set on the builder wins, then the value of the
 * configuration stream given to the builder, then that of the app's agconnect-services.json. Paths are
 * slash-separated ("client/app_id").
 */
public class ServiceConfigImpl implements AppInfoProvider {
    private final Context context;

    private final String packageName;

    private final IntEnum routePolicy;

    private final Map<String, String> overrides;

    private final List<a_2> services;

    private final JSONObject streamConfig;

    public ServiceConfigImpl(Context context, String packageName, IntEnum routePolicy, InputStream configStream,
        Map<String, String> overrides, List<a_2> services, String identifier) {
        this.context = context;
        this.packageName = packageName;
        this.routePolicy = routePolicy;
        this.overrides = overrides;
        this.services = services;
        // Reads and closes the stream here; a null result means every lookup skips the stream
        // layer.
        this.streamConfig = read(configStream);
    }

    @Override
    public int getIdentifier(String name) {
        // A missing or non-numeric value gives 0.
        return getIntConfig(name, 0);
    }

    @Override
    public int getIntConfig(String name, int defvalue) {
        String value = getStringConfig(name);
        if (value == null) {
            return defvalue;
        }
        try {
            // Example: a value "3" gives 3, while "3.5" or "abc" throws NumberFormatException and
            // gives defvalue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defvalue;
        }
    }

    @Override
    public String getModuleName() {
        // A null package name maps to the fixed name "DEFAULT_INSTANCE".
        return packageName != null ? packageName : "DEFAULT_INSTANCE";
    }

    @Override
    public IntEnum getConfig() {
        return routePolicy;
    }

    @Override
    public String getStringConfig(String name) {
        // containsKey is used rather than a null check on get, so an override mapped to null
        // returns null and hides the stream and app values.
        if (overrides.containsKey(name)) {
            return overrides.get(name);
        }
        if (streamConfig != null) {
            String value = valueAt(streamConfig, name);
            // A null from valueAt (missing path, JSON null or an object node) falls through to the
            // app configuration.
            if (value != null) {
                return value;
            }
        }
        return AGConnectServicesConfig.fromContext(context).getString(name);
    }

    @Override
    public Context getContext() {
        return context;
    }

    private static String valueAt(JSONObject config, String path) {
        Object node = config;
        // Example: "client/app_id" on {"client":{"app_id":12}} walks to 12 and returns "12". If
        // "client" held a string, the second step finds no object and returns null.
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).opt(part);
        }
        // An object node is not a leaf, so it gives null; numbers, booleans and arrays come back
        // as their string form.
        return node == null || node == JSONObject.NULL || node instanceof JSONObject ? null : String.valueOf(node);
    }

    private static JSONObject read(InputStream in) {
        if (in == null) {
            return null;
        }
        // try-with-resources closes the caller's stream whether reading succeeds or fails.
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
