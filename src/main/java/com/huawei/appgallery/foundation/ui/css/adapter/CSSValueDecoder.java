/*
 * Turns a CSS property name and raw string into a typed CSSValue. The singleton, built when the
 * class loads, reflects over the public fields of CSSPropertyName. Each field annotated with
 * ValueFactory supplies the property name as its value and a factory class to instantiate, and
 * decode looks the name up in the resulting map.
 */
package com.huawei.appgallery.foundation.ui.css.adapter;

import android.util.Log;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;
import com.huawei.appgallery.foundation.ui.css.adapter.type.factory.CSSValueFactory;
import com.huawei.appgallery.foundation.ui.css.annotation.ValueFactory;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CSSValueDecoder {
    private static final String TAG = "CSSValueDecoder";
    private static CSSValueDecoder instance = new CSSValueDecoder();
    Map<String, CSSValueFactory> map = new HashMap();

    private CSSValueDecoder() {
        for (Field field : CSSPropertyName.class.getFields()) {
            if (field.isAnnotationPresent(ValueFactory.class)) {
                String str = "";
                // Failures are logged and that property is left out, so its declarations are later
                // dropped when decode returns null.
                try {
                    str = (String) field.get(null);
                    this.map.put(str, (CSSValueFactory) field.getAnnotation(ValueFactory.class).value().newInstance());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "get property name failed!");
                } catch (InstantiationException e) {
                    String tag = TAG;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Instancing property ");
                    stringBuilder.append(str);
                    stringBuilder.append(" value's factory failed!");
                    Log.e(tag, stringBuilder.toString(), e);
                }
            }
        }
    }

    public static CSSValueDecoder getInstance() {
        return instance;
    }

    public CSSValue decode(String name, String value) {
        CSSValueFactory factory = this.map.get(name);
        // Unknown names yield null; the factory decides how the value string is parsed.
        return factory != null ? factory.create(value) : null;
    }
}
