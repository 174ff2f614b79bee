/*
 * Keeps a pool of ready script contexts, each with a console object already set, so expression
 * evaluation need not wait for a context to be built. initPool starts the runtime, adds five
 * contexts and registers value accessors for script objects, JSON, maps, lists and arrays, with
 * wrapJavaObject as the registry's delegate. acquireContext takes a pooled context, or makes a
 * fresh one when the pool is empty. It then schedules a background refill that adds two contexts
 * whenever the pool holds fewer than three.
 */
package com.huawei.quickcard.jslite.expression;

import com.huawei.appgallery.quicknotekit.ValueAccessorRegistry;
import com.huawei.appgallery.quicknotekit.JsonArrayAccessor;
import com.huawei.appgallery.quicknotekit.JsonObjectAccessor;
import com.huawei.appgallery.quicknotekit.ListValueAccessor;
import com.huawei.appgallery.quicknotekit.MapAccessor;
import com.huawei.appgallery.quicknotekit.ObjectArrayAccessor;
import com.huawei.appgallery.quicknotekit.ThreadPools;
import com.huawei.appgallery.quicknotekit.ValueAccessor;
import com.huawei.quickcard.jslite.extension.ConsoleLog;
import com.huawei.quickcard.quackjsadapter.JavaObjectAdapter;
import com.huawei.quickcard.quackjsadapter.JavaScriptObjectAccessor;
import com.koushikdutta.quack.JavaScriptObject;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates and pools script contexts.
 */
public class JsBridge {
    /**
     * A single shared Runnable, reused for every refill that acquireContext schedules.
     */
    private static final PoolRefiller refiller = new PoolRefiller();

    /**
     * Each context gets its console before it is pushed, so contexts added here are ready for use.
     */
    private static void fillPool(int count) {
        for (int i = 0; i < count; ++i) {
            ContextPool.INSTANCE.push(createPooledContext());
        }
    }

    private static JsContext createPooledContext() {
        JsContext context = ContextPool.INSTANCE.createContext();
        registerConsole(context);
        return context;
    }

    private static void registerConsole(JsContext context) {
        // Exposes the logger to scripts under the name "console".
        context.set(ConsoleLog.PREFIX, new ConsoleLog());
    }

    private static void registerAdapters() {
        ValueAccessorRegistry.registerHandler(JavaScriptObject.class, new JavaScriptObjectAccessor());
        ValueAccessorRegistry.registerHandler(JSONObject.class, new JsonObjectAccessor());
        ValueAccessorRegistry.registerHandler(JSONArray.class, new JsonArrayAccessor());
        ValueAccessorRegistry.registerHandler(Map.class, new MapAccessor());
        ValueAccessorRegistry.registerHandler(List.class, new ListValueAccessor());
        ValueAccessorRegistry.registerHandler(Object[].class, new ObjectArrayAccessor());
        // From here on, values passed through the registry's delegate are wrapped by
        // wrapJavaObject.
        ValueAccessorRegistry.setDelegate(JsBridge::wrapJavaObject);
    }

    public static Object wrapJavaObject(Object value) {
        // Only a value that has a registered handler is wrapped in an adapter; a value with no
        // handler is returned unchanged.
        ValueAccessor accessor = ValueAccessorRegistry.findHandler(value);
        if (accessor != null) {
            return new JavaObjectAdapter(value);
        }
        return value;
    }

    static void prefillPool(int count) {
        fillPool(count);
    }

    /**
     * Create script execute proxy.
     *
     * @return JsContext
     */
    public static JsContext acquireContext() {
        JsContext context;
        // When the pool is empty, a context is created on the calling thread instead of waiting
        // for a refill.
        if (ContextPool.INSTANCE.isEmpty()) {
            context = createPooledContext();
        } else {
            context = ContextPool.INSTANCE.pop();
        }
        // A refill is scheduled on every acquire, even when the pool had a context; the refiller
        // decides whether to add any.
        scheduleRefill();
        return context;
    }

    /**
     * Init context pool and value adapters.
     */
    public static void initPool() {
        ContextPool.INSTANCE.init();
        // Five contexts are created up front, on the calling thread.
        fillPool(5);
        registerAdapters();
    }

    public static boolean isPoolInitialized() {
        return ContextPool.INSTANCE.isInitialized();
    }

    private static void scheduleRefill() {
        ThreadPools.execute(refiller);
    }

    static class PoolRefiller implements Runnable {
        @Override
        public void run() {
            // Example: if acquires drop the pool from 5 to 2, this run adds 2 and brings it to 4;
            // at 3 or more it adds nothing.
            if (ContextPool.INSTANCE.size() < 3) {
                prefillPool(2);
            }
        }
    }
}
