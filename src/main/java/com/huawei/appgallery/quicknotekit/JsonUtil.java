/*
 * Shared Gson-based JSON conversion. Parsing turns a null result into an exception, while
 * serializing turns any failure into the text {}.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

public class JsonUtil {
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    public static <T> T fromJson(String str, Class<T> cls) throws JsonSyntaxException {
        T t = gson.fromJson(str, cls);
        if (t != null) {
            return t;
        }
        // Gson yields null for null or empty input, which callers therefore see as a
        // JsonSyntaxException.
        throw new JsonSyntaxException("parse json from clazz failed, instance is null");
    }

    public static String toJson(Object obj) {
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace.
            LogX.info("JSONUtil", "toJson meet");
            LogX.traceFormat("JSONUtil", "toJson meet %s", e.getMessage());
            return "{}";
        }
    }

}
