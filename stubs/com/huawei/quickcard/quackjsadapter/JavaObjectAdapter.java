// Stands in for the quick-card engine's quack adapter JavaObjectAdapter (not served): a Java value that has a
// ValueAccessor, seen by scripts as a JavaScript object or array (here a Rhino Scriptable, since the quack
// stand-in runs on Rhino).
package com.huawei.quickcard.quackjsadapter;

import com.huawei.appgallery.quicknotekit.ValueAccessorRegistry;
import com.huawei.appgallery.quicknotekit.ValueAccessor;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Property reads and writes of scripts go to the accessor registered for the wrapped value's class: names to
 * its fields, indexes to its elements, and "length" of an array to its size.
 */
public class JavaObjectAdapter implements Scriptable, Wrapper {
    private final Object value;

    private final ValueAccessor<Object> accessor;

    private Scriptable prototype;

    private Scriptable parentScope;

    public JavaObjectAdapter(Object value) {
        this.value = value;
        this.accessor = ValueAccessorRegistry.findHandler(value);
    }

    /**
     * A value read from the wrapped object as scripts get it: one with an accessor is wrapped again.
     */
    private static Object toScript(Object field) {
        if (field == null) {
            return null;
        }
        return ValueAccessorRegistry.findHandler(field) != null ? new JavaObjectAdapter(field) : field;
    }

    /**
     * A value written by a script as the wrapped object keeps it.
     */
    private static Object toJava(Object scriptValue) {
        if (scriptValue == null || scriptValue instanceof Undefined) {
            return null;
        }
        if (scriptValue instanceof ConsString) {
            return scriptValue.toString();
        }
        if (scriptValue instanceof Wrapper) {
            return ((Wrapper) scriptValue).unwrap();
        }
        return scriptValue;
    }

    private boolean isArray() {
        return accessor != null && accessor.isNull(value);
    }

    @Override
    public Object unwrap() {
        return value;
    }

    @Override
    public String getClassName() {
        return isArray() ? "Array" : "Object";
    }

    @Override
    public Object get(String name, Scriptable start) {
        if (accessor == null) {
            return NOT_FOUND;
        }
        if (isArray() && "length".equals(name)) {
            return accessor.sizeOf(value);
        }
        Object field = accessor.getFieldByName(value, name);
        return field == null && !has(name, start) ? NOT_FOUND : toScript(field);
    }

    @Override
    public Object get(int index, Scriptable start) {
        if (accessor == null || index < 0 || index >= accessor.sizeOf(value)) {
            return NOT_FOUND;
        }
        return toScript(accessor.getField(value, index));
    }

    @Override
    public boolean has(String name, Scriptable start) {
        if (accessor == null) {
            return false;
        }
        for (String key : accessor.namesOf(value)) {
            if (key.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean has(int index, Scriptable start) {
        return accessor != null && index >= 0 && index < accessor.sizeOf(value);
    }

    @Override
    public void put(String name, Scriptable start, Object newValue) {
        if (accessor != null) {
            accessor.setFieldByName(value, name, toJava(newValue));
        }
    }

    @Override
    public void put(int index, Scriptable start, Object newValue) {
        if (accessor != null) {
            accessor.setField(value, index, toJava(newValue));
        }
    }

    /**
     * The accessors remove nothing: a delete leaves the value as it is.
     */
    @Override
    public void delete(String name) {
    }

    @Override
    public void delete(int index) {
    }

    @Override
    public Scriptable getPrototype() {
        return prototype;
    }

    @Override
    public void setPrototype(Scriptable prototype) {
        this.prototype = prototype;
    }

    @Override
    public Scriptable getParentScope() {
        return parentScope;
    }

    @Override
    public void setParentScope(Scriptable parent) {
        this.parentScope = parent;
    }

    @Override
    public Object[] getIds() {
        if (accessor == null) {
            return new Object[0];
        }
        if (isArray()) {
            Object[] ids = new Object[accessor.sizeOf(value)];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = i;
            }
            return ids;
        }
        return accessor.namesOf(value);
    }

    /**
     * As text a value is its JSON form.
     */
    @Override
    public Object getDefaultValue(Class<?> hint) {
        return accessor == null ? String.valueOf(value) : accessor.typeName(value);
    }

    @Override
    public boolean hasInstance(Scriptable instance) {
        return false;
    }
}
