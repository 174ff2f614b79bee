// Stand-in for the quick-card engine's entry point: keeps the registered action classes and the
// model resolver, and records whether the engine was initialised.
package com.huawei.quickcard;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ModelResolver;
import com.huawei.quickcard.action.QuickCardAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuickCardEngine {
    private static final Map<String, Class<? extends QuickCardAction>> ACTIONS = new ConcurrentHashMap<>();
    private static volatile ModelResolver modelResolver;
    private static volatile boolean initialized;

    private QuickCardEngine() {
    }

    public static void registerAction(String tag, Class<? extends QuickCardAction> action) {
        ACTIONS.put(tag, action);
    }

    public static void setModelResolver(ModelResolver resolver) {
        modelResolver = resolver;
    }

    /**
     * Initialises the engine for the application; fails without a context.
     */
    public static boolean init(Context context) {
        initialized = context != null;
        return initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
