/*
 * Supplies a card's render entry from a script scope shared by every provider with the same
 * context key. The first getEntry acquires the scope; if this provider created it,
 * onContextCreated installs a GlobalFunctionImpl as $Export, otherwise the existing $Export is
 * adopted. Because the scope is shared, getEntry checks $providerId and, when another provider
 * wrote last, rebinds the global function to its own card context and restores its saved $data and
 * $extra (null until bindData succeeds). bindData writes new data into the scope and saves what
 * the scope then holds for that restore.
 */
package com.huawei.quickcard.quickcard.layout;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DataRepository;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.appgallery.quicknotekit.TreeNode2;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.extension.ExtensionManager;
import com.huawei.quickcard.extension.global.GlobalFunctionImpl;
import com.huawei.quickcard.extension.global.api.IGlobalFunction;
import com.huawei.quickcard.jslite.expression.ScriptScope;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CardContextProvider extends CardContextCache {
    private static final String TAG = "CardContextProvider";
    private CardContext cardContext;
    private ScriptScope context;
    private String contextKey;
    /**
     * $data and $extra as read back from the scope after the last successful bindData; getEntry
     * writes them back when it retakes a scope another provider changed.
     */
    private Object data;
    private Object extra;
    private IGlobalFunction globalFunction;
    /**
     * Identity marker written to $providerId so getEntry can tell whether the shared scope still
     * holds this provider's state.
     */
    private final int providerId = hashCode();

    public CardContextProvider(CardContext cardContext) {
        this.cardContext = cardContext;
    }

    private void bindGlobalFunctionContext() {
        IGlobalFunction iGlobalFunction = this.globalFunction;
        if (iGlobalFunction != null) {
            iGlobalFunction.bindCardContext(this.cardContext);
        }
    }

    /**
     * Only has effect when another provider created the scope: the creator already set
     * globalFunction in onContextCreated, which acquireContext runs on this same instance.
     */
    private void exportGlobalFunction(ScriptScope scope) {
        if (this.globalFunction == null) {
            Object obj = scope.getVariable("$Export");
            if (obj instanceof IGlobalFunction) {
                this.globalFunction = (IGlobalFunction) obj;
            }
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.DataSourceProvider
    public DataRepository getRepository() {
        return null;
    }

    @Override // com.huawei.quickcard.quickcard.layout.CardContextCache
    protected void onContextCreated(ScriptScope scope) {
        QuickCardLog.debug(TAG, "register global function object");
        this.globalFunction = new GlobalFunctionImpl();
        try {
            scope.putVariable("$Export", this.globalFunction);
            scope.addTemplate(ExtensionManager.INSTANCE.getJsFunctionTemplate());
        } catch (Exception e) {
            QuickCardLog.error(TAG, "reflect global js function failed");
        }
    }

    @Override // com.huawei.quickcard.quickcard.layout.ContextProvider
    public void setContextKey(String contextKey) {
        this.contextKey = contextKey;
    }

    @Override // com.huawei.appgallery.quicknotekit.DataSourceProvider
    public TreeNode2 getEntry(String cardJsonId) {
        // The scope is bound once, using the key set at that moment, so setContextKey must come
        // first and later key changes do not rebind it.
        if (this.context == null) {
            this.context = acquireContext(this.contextKey);
            exportGlobalFunction(this.context);
        }
        // The shared context already holds this provider's state.
        Object obj = this.context.getVariable("$providerId");
        if ((obj instanceof Integer) && ((Integer) obj).intValue() == this.providerId) {
            return this.context;
        }
        bindGlobalFunctionContext();
        this.context.putVariable("$providerId", Integer.valueOf(this.providerId));
        this.context.putVariable("$data", this.data);
        this.context.putVariable("$extra", this.extra);
        return this.context;
    }

    @Override // com.huawei.quickcard.quickcard.layout.ContextProvider
    public boolean bindData(Map<String, Object> dataMap) {
        // Nothing can be bound before the first getEntry has acquired a scope, or without a key.
        if (this.context == null || TextUtils.isEmpty(this.contextKey)) {
            return false;
        }
        try {
            // Extra state lives inside the caller's data map under a key per context key, e.g. key
            // "a" (hash 97) gives "$extra_97"; it is reused only when its $contextId matches this
            // scope's id, so data moved to another scope starts with a fresh map.
            String extraKey = "$extra_" + this.contextKey.hashCode();
            Object extraValue = dataMap.get(extraKey);
            Map<String, Object> extraMap = null;
            Integer id = this.context.getId();
            if (extraValue instanceof Map) {
                Map<String, Object> midMap = (Map) extraValue;
                if (Objects.equals(id, midMap.get("$contextId"))) {
                    extraMap = midMap;
                }
            }
            if (extraMap == null) {
                extraMap = new HashMap<>();
                extraMap.put("$contextId", this.context.getId());
                // Written back into the caller's map, so passing the same map again reuses this
                // extra map.
                dataMap.put(extraKey, extraMap);
            }
            this.context.set("$data", dataMap);
            this.context.set("$extra", extraMap);
            bindGlobalFunctionContext();
            this.context.putVariable("$providerId", Integer.valueOf(this.providerId));
            this.data = this.context.getVariable("$data");
            this.extra = this.context.getVariable("$extra");
            return true;
        } catch (Throwable t) {
            QuickCardLog.error(TAG, "data is not support to bind on card");
            return false;
        }
    }
}
