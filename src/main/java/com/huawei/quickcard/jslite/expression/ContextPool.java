package com.huawei.quickcard.jslite.expression;

import com.huawei.jslite.JSRuntime;

import java.util.LinkedList;

/**
 * JsLite context pool.
 */
public enum ContextPool {
    /**
     * This is the single shared pool. The constructor creates the runtime when the enum is first
     * used.
     */
    INSTANCE;

    private final Object LOCK = new Object();

    /**
     * This is volatile so the unlocked read in isInitialized sees changes made under LOCK.
     */
    private volatile boolean isInit = false;

    private final LinkedList<JsContext> pool = new LinkedList<>();

    private JSRuntime runtime;

    ContextPool() {
        init();
    }

    /**
     * close JSRuntime.
     */
    public void close() {
        synchronized (LOCK) {
            // After close, createContext or init builds a new runtime.
            if (isInit) {
                runtime.destroy();
                isInit = false;
            }
        }
    }

    /**
     * New a JsContext from the JsRuntime, initializing the runtime if needed.
     *
     * @return new context
     */
    public JsContext createContext() {
        // The check and the context creation run under LOCK, so close cannot destroy the
        // runtime in between, and callers racing here still create only one runtime.
        synchronized (LOCK) {
            if (!isInit) {
                init();
            }
            return new JsContext(runtime.createJSContext());
        }
    }

    /**
     * Init JSRuntime.
     */
    public void init() {
        synchronized (LOCK) {
            if (isInit) {
                return;
            }
            runtime = new JSRuntime();
            isInit = true;
        }
    }

    /**
     * Check pool is empty.
     *
     * @return true if no context is pooled
     */
    public boolean isEmpty() {
        synchronized (LOCK) {
            return pool.isEmpty();
        }
    }

    /**
     * Check the runtime is initialized.
     *
     * @return JSRuntime init status
     */
    public boolean isInitialized() {
        return isInit;
    }

    /**
     * From pool, get one context.
     *
     * @return pooled context, or null if the pool is empty
     */
    public JsContext pop() {
        synchronized (LOCK) {
            // Returns null when the pool is empty.
            return pool.poll();
        }
    }

    /**
     * To pool, push one context.
     *
     * @param context JSContext
     */
    public void push(JsContext context) {
        synchronized (LOCK) {
            pool.add(context);
        }
    }

    /**
     * recycle pooled JSContext.
     */
    public void recycle() {
        synchronized (LOCK) {
            // Each pooled context is released before the list is cleared.
            for (JsContext context : pool) {
                context.release();
            }
            pool.clear();
        }
    }

    /**
     * Get contexts number in pool.
     *
     * @return number of pooled contexts
     */
    public int size() {
        synchronized (LOCK) {
            return pool.size();
        }
    }
}
