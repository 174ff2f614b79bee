/*
 * Keeps one script scope per card id in static maps, so every provider in the process that asks
 * for the same id shares it. The first request creates the scope through JsBridge, starts its
 * count at 1 and calls the subclass hook; later requests only raise the count.
 */
package com.huawei.quickcard.quickcard.layout;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.huawei.quickcard.jslite.expression.JsBridge;
import com.huawei.quickcard.jslite.expression.ScriptScope;

public abstract class CardContextCache implements ContextProvider {
    private static Map<String, ScriptScope> expressionCache = new HashMap();
    private static Map<ScriptScope, AtomicInteger> refCounts = new WeakHashMap();

    protected abstract void onContextCreated(ScriptScope scriptScope);

    // Returns the shared script context for the key, creating it on first use and counting references.
    protected ScriptScope acquireContext(String cardJsonId) {
        ScriptScope context = expressionCache.get(cardJsonId);
        if (context == null) {
            context = JsBridge.acquireContext();
            expressionCache.put(cardJsonId, context);
            refCounts.put(context, new AtomicInteger(1));
            // Runs after the scope is cached and counted, so the hook can install globals that
            // every later sharer of this id will see.
            onContextCreated(context);
        } else {
            refCounts.get(context).addAndGet(1);
        }
        return context;
    }
}
