// Stands in for the quick-card engine's JsContext (not served): the script scope of a card, over a jslite
// JSContext.
package com.huawei.quickcard.jslite.expression;

import com.huawei.appgallery.quicknotekit.HashLookupUtil;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.jslite.JSContext;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Names are global variables of the script context; values with a value accessor are handed to scripts
 * through JsBridge's adapter. find evaluates an expression.
 */
public class JsContext implements ScriptScope {
    private static final String TAG = "JsContext";

    private static final String EXPORT_NAME = "$Export";

    private final JSContext context;

    public JsContext(JSContext context) {
        this.context = context;
    }

    @Override
    public int getId() {
        return HashLookupUtil.hashOf(this);
    }

    @Override
    public Object get(String key) {
        return context.getGlobal(key);
    }

    @Override
    public void set(String key, Object value) {
        context.putGlobal(key, JsBridge.wrapJavaObject(value));
    }

    @Override
    public Object[] findAll(String[] keys) {
        Object[] results = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            results[i] = find(keys[i]);
        }
        return results;
    }

    /**
     * The value of a script expression, or null when it fails.
     */
    @Override
    public Object find(String key) {
        try {
            return context.evaluate(key);
        } catch (RuntimeException e) {
            QuickCardLog.error(TAG, "evaluate failed: " + e.getClass().getSimpleName());
            return null;
        }
    }

    @Override
    public Object search(String key, Collection<String> excludes, Collection<String> includes) {
        return HashLookupUtil.lookup(this, key, excludes, includes);
    }

    @Override
    public void putVariable(String name, Object object) {
        set(name, object);
    }

    @Override
    public Object getVariable(String name) {
        return get(name);
    }

    /**
     * Defines a global function for each method of the template, calling the method of the same name on the
     * object stored as $Export.
     */
    @Override
    public void addTemplate(Class<?> template) {
        if (template == null) {
            return;
        }
        Map<String, Integer> functions = new LinkedHashMap<>();
        for (Method method : template.getMethods()) {
            functions.put(method.getName(), method.getParameterTypes().length);
        }
        StringBuilder script = new StringBuilder();
        for (Map.Entry<String, Integer> function : functions.entrySet()) {
            StringBuilder params = new StringBuilder();
            for (int i = 0; i < function.getValue(); i++) {
                params.append(i == 0 ? "" : ", ").append("a").append(i);
            }
            script.append("function ").append(function.getKey()).append('(').append(params).append(") { return ")
                .append(EXPORT_NAME).append('.').append(function.getKey()).append('(').append(params).append("); }\n");
        }
        context.evaluate(script.toString());
    }

    /**
     * Closes the script context; the scope is not used afterwards.
     */
    public void release() {
        context.close();
    }
}
