/*
 * Converts values passed between Java and JavaScript in a QuackContext, wrapping script objects
 * and org.json values in list and object wrapper types.
 */
package com.huawei.appgallery.quicknotekit;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsBridgeConverter {

    static Object toJavaValue(Object obj) {
        if (obj instanceof JavaScriptObject) {
            JavaScriptObject javaScriptObject = (JavaScriptObject) obj;
            // Arrays become JsArrayList and other script objects become JsonScriptObject; values
            // that are not script objects pass through unchanged.
            if (javaScriptObject.isArray()) {
                QuackContext quackContext = javaScriptObject.quackContext;
                return quackContext.coerceJavaScriptToJava(JsArrayList.class, javaScriptObject);
            }
            QuackContext quackContext2 = javaScriptObject.quackContext;
            return quackContext2.coerceJavaScriptToJava(JsonScriptObject.class, javaScriptObject);
        }
        return obj;
    }

    static Object toJsValue(Object obj) {
        if (obj instanceof JSONObject) {
            return new JsonScriptObject((JSONObject) obj);
        }
        if (obj instanceof JSONArray) {
            JsArrayList jsArrayList = new JsArrayList();
            // Recurses, so nested arrays become nested JsArrayList and objects inside them become
            // JsonScriptObject.
            for (int i = 0; i < ((JSONArray) obj).length(); i++) {
                try {
                    jsArrayList.add(toJsValue(((JSONArray) obj).get(i)));
                } catch (JSONException unused) {
                }
            }
            return jsArrayList;
        }
        return obj;
    }
}
