/*
 * Turns a JavaScript array into a Java list: ARRAY_COERCER reads the array's length and each
 * index, and every element added or set passes through JsBridgeConverter.toJavaValue before it is
 * stored, so get returns converted values.
 */
package com.huawei.appgallery.quicknotekit;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * 由js数组转换来的列表，元素经转换后保存
 *
 */
public class JsArrayList extends AbstractList {
    /**
     * Returns null for anything that is not a JavaScriptObject array; an empty array gives an
     * empty list.
     */
    public static QuackCoercion<JsArrayList, Object> ARRAY_COERCER =
            new QuackCoercion<JsArrayList, Object>() {
                private JsArrayList fromJavaScriptArray(JavaScriptObject js) {
                    JsArrayList list = new JsArrayList();
                    // Reads the length property as a Number and copies elements 0 to length-1; a
                    // length of 3 reads js.get(0), get(1) and get(2).
                    int length = ((Number) js.get("length")).intValue();
                    for (int i = 0; i < length; ++i) {
                        list.add(js.get(i));
                    }
                    return list;
                }

                @Override
                public JsArrayList coerce(Class target, Object object) {
                    if (object instanceof JavaScriptObject) {
                        JavaScriptObject jsObj = (JavaScriptObject) object;
                        if (jsObj.isArray()) {
                            return fromJavaScriptArray(jsObj);
                        }
                    }
                    return null;
                }
            };

    /**
     * remove is not overridden, so AbstractList's remove throws UnsupportedOperationException.
     */
    private List<Object> items = new ArrayList<Object>();

    @Override
    public void add(int location, Object object) {
        items.add(location, JsBridgeConverter.toJavaValue(object));
    }

    @Override
    public boolean add(Object object) {
        return items.add(JsBridgeConverter.toJavaValue(object));
    }

    @Override
    public Object get(int location) {
        return items.get(location);
    }

    @Override
    public Object set(int location, Object object) {
        return items.set(location, JsBridgeConverter.toJavaValue(object));
    }

    @Override
    public int size() {
        return items.size();
    }
}
