package com.huawei.wisesecurity.keyindex.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;

import java.lang.reflect.Type;

/**
 * Json util.
 */
public class JSONUtil {
    private static final String TAG = "JSONUtil";
    /**
     * One Gson instance is shared by all calls, which is possible because Gson is thread-safe once
     * built.
     */
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    /**
     * Convert json string to class object
     *
     * @param json  json string
     * @param clazz class
     * @param <T>   object
     * @return object
     * @throws KiException the exception
     */
    public static <T> T fromJson(String json, Class<T> clazz) throws KiException {
        try {
            T instance = gson.fromJson(json, clazz);
            // Gson returns null rather than throwing when the input is null or empty, so that case
            // is turned into an error here.
            if (instance == null) {
                // This KiException is not a JsonSyntaxException, so it passes through the catch
                // below and is not logged.
                throw new KiException(7458004,
                        "parse json from clazz failed, instance is null");
            }
            return instance;
        } catch (JsonSyntaxException e) {
            String errMsg = "parse json from clazz failed, " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458004, errMsg);
        }
    }

    /**
     * Convert json string to collection object
     *
     * @param json      json string
     * @param typeToken type token
     * @param <T>       object
     * @return object
     * @throws KiException the exception
     */
    public static <T> T fromJson(String json, Type typeToken) throws KiException {
        try {
            // The type must describe the full generic type, such as a TypeToken type, or element
            // types are lost.
            T instance = gson.fromJson(json, typeToken);
            if (instance == null) {
                throw new KiException(7458004,
                        "parse json from type failed, instance is null");
            }
            return instance;
        } catch (JsonSyntaxException e) {
            String errMsg = "parse json from type failed, " + e.getMessage();
            LogKi.e(TAG, errMsg);
            throw new KiException(7458004, errMsg);
        }
    }

    /**
     * Convert Object to json string
     *
     * @param obj the obj
     * @return json string
     */
    public static String toJson(Object obj) {
        // A null object serializes to the string "null".
        return gson.toJson(obj);
    }
}
