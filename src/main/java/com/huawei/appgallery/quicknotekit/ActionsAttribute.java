/*
 * Binds an attribute whose value is a JSON object mapping event names to action strings by handing
 * each registered event name to its own ViewTextBinder. Handlers must be registered through
 * registerHandler before bindValue runs, and JSON keys without a registered handler are ignored.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * actions的value 是事件名到action的json，由这个attribute代理 binder 分发和处理
 */
public class ActionsAttribute<T extends View> implements ViewBinder<T> {
    /**
     * Keyed by event name; registering the same name again replaces the earlier handler, and
     * HashMap iteration gives no fixed handler order.
     */
    private final Map<String, ViewTextBinder<T>> actionHandlers = new HashMap<>();

    @Nullable
    @Override
    public Value createValue(@NonNull String attributeKey, @Nullable Object attributeVal) {
        return new Value.ObjectValue(attributeVal);
    }

    @Override
    public void bindValue(@NonNull T view, @NonNull String attributeKey, @NonNull Value value) {
        JSONObject actionsJson = value.getJsonObject();
        if (actionsJson == null) {
            // Binding still goes ahead after the warning, so every handler falls back to receiving
            // only its event name.
            QuickCardLog.warn("ActionsAttribute", "unknown action type:" + ObjectUtils.describeObject(value));
        }

        for (Map.Entry<String, ViewTextBinder<T>> entry: actionHandlers.entrySet()) {
            String actionName = entry.getKey();
            ViewTextBinder<T> handler = entry.getValue();
            String actionVal = actionsJson != null ? actionsJson.optString(actionName) : null;
            // optString yields an empty string for a missing key, so a missing entry and an absent
            // JSON object both take this branch; for {"click":"open"} with handlers for click and
            // longPress, click gets setTextPair(view, "click", "open") and longPress gets
            // setText(view, "longPress").
            if (TextUtils.isEmpty(actionVal)) {
                // 没有设置对应的action，只绑定事件名
                handler.setText(view, actionName);
            } else {
                handler.setTextPair(view, actionName, actionVal);
            }
        }
    }

    public void registerHandler(@NonNull String actionName, @NonNull ViewTextBinder<T> handler) {
        actionHandlers.put(actionName, handler);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
