/*
 * Adapts fastjson to JsonConverter. The two fromJson overloads parse into a plain Class or into a
 * generic Type, and toJson serializes any object except strings, which pass through unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

public class FastJsonSerializer implements JsonConverter {
    private final JSONObject jsonObject = new JSONObject();

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        return com.alibaba.fastjson.JSON.parseObject(json, classOfT);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        return com.alibaba.fastjson.JSON.parseObject(json, type);
    }

    @Override
    public String toJson(Object obj) {
        String json;
        // A String is taken as already-serialized JSON and returned as is. For example, the input
        // abc yields abc rather than the quoted JSON string "abc".
        if (obj instanceof String) {
            json = obj.toString();
        } else {
            json = com.alibaba.fastjson.JSON.toJSONString(obj);
        }
        return json;
    }

    @Override
    public String toString() {
        return jsonObject.toJSONString();
    }
}
