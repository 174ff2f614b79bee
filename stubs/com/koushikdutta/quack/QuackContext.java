// Stands in for quack (com.koushikdutta.quack, not served) QuackContext: a JavaScript context, handed on to Mozilla Rhino.
package com.koushikdutta.quack;

import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A JavaScript context with its own global scope. Scripts run in Rhino's interpreter; JavaScript objects come to
 * Java as {@link JavaScriptObject}s, and Java objects go to JavaScript as objects whose public methods scripts
 * call.
 */
public class QuackContext {
    private final ScriptableObject scope;

    private final Map<Class<?>, QuackCoercion<?, Object>> javaScriptToJavaCoercions = new HashMap<>();

    private QuackCoercion<Object, Object> coerceJavaScriptToJava;

    private Object referrer;

    private boolean closed;

    private QuackContext() {
        Context context = enter();
        try {
            scope = context.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /**
     * Creates a context on the given runtime. Rhino keeps no native runtime, so the runtime handle is not read.
     */
    public static QuackContext create(long runtimePointer) {
        return new QuackContext();
    }

    /**
     * The single abstract method of a functional interface, or null when the class is none.
     */
    public static Method getLambdaMethod(Class<?> clazz) {
        if (clazz == null || !clazz.isInterface()) {
            return null;
        }
        Method lambda = null;
        for (Method method : clazz.getMethods()) {
            if (!Modifier.isAbstract(method.getModifiers()) || isObjectMethod(method)) {
                continue;
            }
            if (lambda != null) {
                return null;
            }
            lambda = method;
        }
        return lambda;
    }

    private static boolean isObjectMethod(Method method) {
        try {
            Object.class.getMethod(method.getName(), method.getParameterTypes());
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    static Context enter() {
        Context context = Context.enter();
        // The interpreter: no classes are generated, as on Android.
        context.setOptimizationLevel(-1);
        context.setLanguageVersion(Context.VERSION_ES6);
        return context;
    }

    public Object getReferrer() {
        return referrer;
    }

    public void setReferrer(Object referrer) {
        this.referrer = referrer;
    }

    /**
     * Converts JavaScript values to the given class through the given coercion.
     */
    public <T> void putJavaScriptToJavaCoercion(Class<T> clazz, QuackCoercion<T, Object> coercion) {
        javaScriptToJavaCoercions.put(clazz, coercion);
    }

    /**
     * Sets the coercion tried for every class that has none of its own; it answers null where it does not apply.
     */
    public void setCoerceJavaScriptToJava(QuackCoercion<Object, Object> coercion) {
        this.coerceJavaScriptToJava = coercion;
    }

    /**
     * Runs a script in the global scope and returns its value.
     */
    public synchronized Object evaluate(String script) {
        Context context = enter();
        try {
            return toJava(context.evaluateString(scope, script, "?", 1, null));
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return new JavaScriptObject(this, scope);
    }

    /**
     * Converts a value that came from JavaScript to the given class: through the coercion registered for the
     * class, then the general one, else as it is (numbers to the primitive asked for).
     */
    public Object coerceJavaScriptToJava(Class<?> clazz, Object value) {
        value = toJava(value);
        if (clazz == null || clazz == Object.class) {
            return value;
        }
        QuackCoercion<?, Object> coercion = javaScriptToJavaCoercions.get(clazz);
        if (coercion != null) {
            return coercion.coerce(clazz, value);
        }
        if (coerceJavaScriptToJava != null) {
            Object coerced = coerceJavaScriptToJava.coerce(clazz, value);
            if (coerced != null) {
                return coerced;
            }
        }
        if (value instanceof Number) {
            return coerceNumber(clazz, (Number) value);
        }
        if (value instanceof JavaScriptObject && clazz.isInterface() && !clazz.isInstance(value)) {
            return ((JavaScriptObject) value).proxyInterface(clazz);
        }
        return value;
    }

    private static Object coerceNumber(Class<?> clazz, Number number) {
        if (clazz == int.class || clazz == Integer.class) {
            return number.intValue();
        } else if (clazz == long.class || clazz == Long.class) {
            return number.longValue();
        } else if (clazz == float.class || clazz == Float.class) {
            return number.floatValue();
        } else if (clazz == double.class || clazz == Double.class) {
            return number.doubleValue();
        } else if (clazz == short.class || clazz == Short.class) {
            return number.shortValue();
        } else if (clazz == byte.class || clazz == Byte.class) {
            return number.byteValue();
        }
        return number;
    }

    /**
     * A JavaScript value as Java sees it: undefined as null, strings as String, objects as JavaScriptObject, and
     * wrapped Java objects unwrapped.
     */
    Object toJava(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof ConsString) {
            return value.toString();
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof Scriptable) {
            return new JavaScriptObject(this, (Scriptable) value);
        }
        return value;
    }

    /**
     * A Java value as JavaScript sees it: a JavaScriptObject as its object, other Java objects wrapped so scripts
     * call their public methods.
     */
    Object toJavaScript(Object value) {
        if (value instanceof JavaScriptObject) {
            return ((JavaScriptObject) value).scriptable;
        }
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return Context.javaToJS(value, scope);
    }

    Scriptable getScope() {
        return scope;
    }

    public synchronized void close() {
        closed = true;
    }

    public synchronized boolean isClose() {
        return closed;
    }
}
