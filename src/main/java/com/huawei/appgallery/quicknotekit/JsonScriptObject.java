/*
 * Exposes a JSONObject to the script engine as an object with named fields. The static coercion
 * turns a script object into one by stringifying it and parsing the JSON. Reads convert each
 * stored value with JsBridgeConverter.toJsValue and writes convert with toJavaValue, so both
 * directions go through the same converter.
 */
package com.huawei.appgallery.quicknotekit;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonScriptObject implements FieldAccessor {
    private JSONObject jsonObject;

    public JsonScriptObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    // from ecmascript to java
    public static QuackCoercion<JsonScriptObject, Object> coercion = new QuackCoercion<JsonScriptObject, Object>() {
        @Override
        public JsonScriptObject coerce(Class type, Object result) {
            JavaScriptObject jsObject = (JavaScriptObject)result;
            try {
                JSONObject jsonObject = new JSONObject(jsObject.stringify());
                return new JsonScriptObject(jsonObject);
            } catch (JSONException e) {
                return null;
            }
        }
    };

    /**
     * A missing name returns null. When conversion yields a different object, that value is
     * written back through setFieldValue, so the entry is replaced by its converted form.
     */
    @Override
    public Object getFieldValue(String name) {
        try {
            Object val = jsonObject.get(name);
            Object jsValue = JsBridgeConverter.toJsValue(val);
            if (val != jsValue) {
                setFieldValue(name, jsValue);
            }
            return jsValue;
        } catch (JSONException e) {
            //不代表异常，表示传入的name不存在
            return null;
        }
    }

    /**
     * A JSONException from put, such as a non-finite number, is rethrown unchecked as
     * IllegalArgumentException.
     */
    @Override
    public void setFieldValue(String name, Object value) {
        try {
            jsonObject.put(name, JsBridgeConverter.toJavaValue(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

}
