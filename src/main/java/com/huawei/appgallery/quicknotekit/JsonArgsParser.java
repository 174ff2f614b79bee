package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * json解析器
 */
public class JsonArgsParser {
    /**
     * <p>从json构造对象</p>
     *
     * @param json json字符串 @NonNull
     * @param cls  对象类型 @NonNull
     * @param <T>  对象
     * @return 对象，失败为null
     */
    public <T> T fromJson(String json, Class<T> cls) {
        // A null json or class returns null without parsing.
        if (json == null || cls == null) {
            return null;
        }
        T obj = null;
        Gson gson = new GsonBuilder().create();
        try {
            obj = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            AccountJsLogger.logError("JsArguments", "JsonSyntaxException", true);
        }
        return obj;
    }
}
