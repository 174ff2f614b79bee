package com.huawei.jslite;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.JsArrayList;
import com.huawei.appgallery.quicknotekit.JsonScriptObject;
import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;
import com.koushikdutta.quack.QuackJavaScriptObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * JSContext class holding Quackcontext closure and wrapper its behaviours to avoid exposing quack to other app.
 */
public class JSContext {

    private QuackContext quackContext;

    // when this JSContext is closed, it will clear all the global keys you put in
    private Set<String> globalKeys = new HashSet<>();

    // mark whether use interface coercion.
    private boolean interfaceCoercion = false;

    JSContext(long runtimePointer) {
        quackContext = QuackContext.create(runtimePointer);
        // fromContext depends on this referrer; without it, createProxy finds no JSContext and
        // returns null.
        quackContext.setReferrer(this);
        quackContext.putJavaScriptToJavaCoercion(JsonScriptObject.class,
                JsonScriptObject.coercion);
        quackContext.putJavaScriptToJavaCoercion(JsArrayList.class, JsArrayList.ARRAY_COERCER);
        quackContext.setCoerceJavaScriptToJava((target, value) -> {
            // Proxies are built only when interfaceCoercion is set, the target is an interface and
            // the value is a JS object.
            if (interfaceCoercion && target.isInterface() && value instanceof JavaScriptObject) {
                return createProxy(target, (JavaScriptObject) value);
            }
            return null;
        });
    }

    /**
     * get JSContext from QuackContext.
     *
     * @param context quckContext.
     * @return JSContext belong to QuackContext.
     */
    public static JSContext fromContext(com.koushikdutta.quack.QuackContext context) {
        Object referrer = context.getReferrer();
        if (referrer instanceof JSContext) {
            return (JSContext) referrer;
        } else {
            return null;
        }
    }

    /**
     * Wraps a JS object as a Java interface. Returns null if the QuackContext was not created by a
     * JSContext.
     */
    private static Object createProxy(Class<?> target, JavaScriptObject value) {
        QuackContext quackContext = value.quackContext;
        JSContext jsContext = fromContext(quackContext);
        if (jsContext == null) {
            return null;
        }
        // Tracked globals as they are when the proxy is created. Each call re-applies these
        // values, so the JS code sees the same environment it was created in.
        Map<String, Object> globalKeys = jsContext.snapshotGlobals();
        InvocationHandler invocationHandler;
        // A single-method interface calls the JS function directly instead of looking up a method
        // by name.
        if (QuackContext.getLambdaMethod(target) != null) {
            // detect first if this is a lambda. if it is,
            // we can just wrap the function or whatever is returned.
            invocationHandler =
                    value.getWrappedInvocationHandler(
                            (_proxy, method, args) ->
                                    quackContext.coerceJavaScriptToJava(
                                            method.getReturnType(),
                                            value.call(
                                                    JavaScriptObject.coerceArgs(
                                                            quackContext, method, args))));
        } else {
            invocationHandler = value.createInvocationHandler();
        }

        return Proxy.newProxyInstance(
                QuackJavaScriptObject.class.getClassLoader(),
                new Class<?>[]{QuackJavaScriptObject.class, target},
                (_proxy, method, args) -> {
                    Object result = null;
                    // Once the context is closed, calls return null without reaching JS.
                    if (jsContext.isClosed()) {
                        Log.w("JSContext", "attempted to call a closed JavaScriptObject");
                        return null;
                    }
                    // Caller's current values, restored after the call. Example: "x" was 1 at
                    // creation and 2 now. The call sees 1, and afterwards "x" is 2 again. Only
                    // keys recorded by putGlobal take part.
                    Map<String, Object> localKeys = jsContext.snapshotGlobals();
                    for (Map.Entry<String, Object> kv : globalKeys.entrySet()) {
                        value.quackContext.getGlobalObject().set(kv.getKey(), kv.getValue());
                    }
                    try {
                        result = invocationHandler.invoke(_proxy, method, args);
                    } finally {
                        for (Map.Entry<String, Object> kv : localKeys.entrySet()) {
                            value.quackContext.getGlobalObject().set(kv.getKey(), kv.getValue());
                        }
                    }
                    return result;
                });
    }

    /**
     * Evaluate a script in this context.
     *
     * @param evaluateString Script to evaluate
     * @return Result after evaluating
     */
    public Object evaluate(String evaluateString) {
        return this.quackContext.evaluate(evaluateString);
    }

    /**
     * Clear all the global keys managed by JSContext.
     */
    public void clearGlobalKeys() {
        // Only forgets the key names. The values stay set on the JS global object.
        globalKeys.clear();
    }

    /**
     * Set a global value and remember its key.
     *
     * @param key   Key
     * @param value Value
     * @return boolean type
     */
    public boolean putGlobal(String key, Object value) {
        // The key is tracked only if the set succeeded, so snapshots never include keys that
        // failed to set.
        boolean isOK = this.getGlobalObject().set(key, value);
        if (isOK) {
            globalKeys.add(key);
        }
        return isOK;
    }

    /**
     * Get a global value.
     *
     * @param key Key
     * @return the global value
     */
    public Object getGlobal(String key) {
        return this.getGlobalObject().get(key);
    }

    /**
     * Clear the managed global keys and close the QuackContext.
     */
    public void close() {
        // Keys are dropped before the QuackContext closes.
        clearGlobalKeys();
        quackContext.close();
    }

    /**
     * Create snapshot of Globals of JSContext.
     *
     * @return map of global keys
     */
    public Map<String, Object> snapshotGlobals() {
        // Values are read now. Later changes to the globals do not update the returned map.
        Map<String, Object> newKeys = new HashMap<>(globalKeys.size());
        for (String key : globalKeys) {
            newKeys.put(key, getGlobal(key));
        }
        return newKeys;
    }

    /**
     * Get the global object of the QuackContext.
     *
     * @return JavaScriptObject type
     */
    public JavaScriptObject getGlobalObject() {
        return this.quackContext.getGlobalObject();
    }

    /**
     * verify if this QuackContext is closed.
     *
     * @return the closed state of QuackContext
     */
    public boolean isClosed() {
        return this.quackContext.isClose();
    }
}
