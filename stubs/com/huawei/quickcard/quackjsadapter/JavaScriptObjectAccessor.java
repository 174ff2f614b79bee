// Stands in for the quick-card engine's quack adapter JavaScriptObjectAccessor (not served): field access on
// JavaScript objects for the card's value accessors.
package com.huawei.quickcard.quackjsadapter;

import com.huawei.appgallery.quicknotekit.JsonArrayHelper;
import com.huawei.appgallery.quicknotekit.ValueAccessor;
import com.koushikdutta.quack.JavaScriptObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Names read the object's properties and indexes its elements; the names of an object are those of its JSON
 * form.
 */
public class JavaScriptObjectAccessor implements ValueAccessor<JavaScriptObject> {
    @Override
    public Object callMethod(String name, int id, JavaScriptObject target, int start, int count, Object... args) {
        return JsonArrayHelper.callMethodStub(this, name, id, target, start, count, args);
    }

    @Override
    public String describe(JavaScriptObject target) {
        return JsonArrayHelper.toJsonString(this, target);
    }

    @Override
    public Object getField(JavaScriptObject target, int index) {
        return target.get(index);
    }

    @Override
    public Object getFieldByName(JavaScriptObject target, String name) {
        return target.get(name);
    }

    @Override
    public Object getIndexedField(JavaScriptObject target, int start, int end) {
        return JsonArrayHelper.getElementWithRange(this, target, start, end);
    }

    /**
     * True for an array, as the other array accessors answer.
     */
    @Override
    public boolean isNull(JavaScriptObject target) {
        return target.isArray();
    }

    @Override
    public String[] namesOf(JavaScriptObject target) {
        if (target.isArray()) {
            String[] names = new String[sizeOf(target)];
            for (int i = 0; i < names.length; i++) {
                names[i] = String.valueOf(i);
            }
            return names;
        }
        List<String> names = new ArrayList<>();
        String json = target.stringify();
        if (json != null) {
            try {
                Iterator<String> keys = new JSONObject(json).keys();
                while (keys.hasNext()) {
                    names.add(keys.next());
                }
            } catch (JSONException e) {
                return new String[0];
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public void setField(JavaScriptObject target, int index, Object value) {
        target.set(String.valueOf(index), value);
    }

    @Override
    public void setFieldByName(JavaScriptObject target, String name, Object value) {
        target.set(name, value);
    }

    /**
     * A script object takes no whole value: it is left unchanged.
     */
    @Override
    public void setObject(JavaScriptObject target, Object value) {
    }

    @Override
    public int sizeOf(JavaScriptObject target) {
        if (target.isArray()) {
            Object length = target.get("length");
            return length instanceof Number ? ((Number) length).intValue() : 0;
        }
        return namesOf(target).length;
    }

    @Override
    public String typeName(JavaScriptObject target) {
        return target.stringify();
    }
}
