/*
 * Binds a component's attribute values to a card context. Plain values are set directly through
 * setProperty. Expression values are registered with the card's event dispatcher together with a
 * ForwardingCallback, which later writes their results back through the same setProperty. The
 * nested variant flattens a map of maps and sends every inner entry through the same routing.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.CardContext;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;

import java.util.Map;

public class InputPropertyBinder {
    private static void bindWithCallback(CardContext cardContext, String str, String str2, String str3, Value value) {
        // The dispatcher is found by casting the context to View, so the context must also be a
        // View or this cast throws ClassCastException.
        CardEventDispatcher2 eventDispatcher = CardViewUtils.getCardContext((View) cardContext).getEventDispatcher();
        if (value.isExpressionType()) {
            eventDispatcher.createNode(str, str2, str3, value.getExpression(), new ForwardingCallback(cardContext));
        }
    }

    public static void bindProperties(CardContext cardContext, String str, String str2, Map<String, Value> map) {
        // A null map counts as nothing to bind.
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Value> entry : map.entrySet()) {
            bindProperty(cardContext, str, str2, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Outer keys are not used; inner entries from every group go to the same target, so a key
     * repeated across groups is bound once per group and the last call wins.
     */
    public static void bindNestedProperties(CardContext cardContext, String str, String str2, Map<String, Map<String, Value>> map) {
        for (Map.Entry<String, Map<String, Value>> entry : map.entrySet()) {
            for (Map.Entry<String, Value> entry2 : entry.getValue().entrySet()) {
                bindProperty(cardContext, str, str2, entry2.getKey(), entry2.getValue());
            }
        }
    }

    private static void bindProperty(CardContext cardContext, String str, String str2, String str3, Value value) {
        if (value.isExpressionType()) {
            bindWithCallback(cardContext, str, str2, str3, value);
        } else {
            cardContext.setProperty(str, str2, str3, value);
        }
    }
}
