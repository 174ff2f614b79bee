/*
 * Static helpers that read and write values in nested maps addressed by a key path, parse numbers
 * without throwing, and reach the per-view property holder stored as a view tag. getInt builds on
 * getInteger, which builds on getNested and parseInt. dispatchState uses getProperties to find the
 * nearest view carrying a BindingNode, then notifies that node's whole parent chain, outermost
 * first. getProperties creates and attaches a holder on first access, so reading a view's
 * properties also changes its tags.
 */
package com.huawei.quickcard.utils;

import android.view.View;

import com.huawei.appgallery.quicknotekit.AccessibilityText;
import com.huawei.appgallery.quicknotekit.BindingNode;
import com.huawei.appgallery.quicknotekit.ResourceIds22;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.QuickCardView;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * property utils
 */
public class CardPropertyUtils {
    /**
     * Falls back to defaultValue whenever getInteger yields null: a missing path, a non-numeric
     * value or unparsable text.
     */
    public static int getInt(Map map, int defaultValue, String... keys) {
        Integer result = getInteger(map, keys);
        return result != null ? result : defaultValue;
    }

    public static BindingNode getCardNode(View view) {
        return view == null ? null : getProperties(view).getBindingNode();
    }

    /**
     * Any parse failure, including null text, gives null rather than an exception, so callers must
     * null-check the Float.
     */
    public static Float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getNested(Map map, String... keys) {
        if (map == null || keys == null || keys.length == 0) {
            return null;
        }
        // Every key except the last must lead to a nested Map. For {a:{b:5}} the path a, b returns
        // 5, while a path that passes through a non-map value returns null.
        for (int i = 0; i < keys.length - 1; i++) {
            Object value = map.get(keys[i]);
            if (value instanceof Map) {
                map = (Map) value;
            } else {
                return null;
            }
        }
        return map.get(keys[keys.length - 1]);
    }

    /**
     * dispatch states
     *
     * @param cardContext context
     * @param tag tag
     */
    public static void dispatchState(CardContext cardContext, View tag) {
        View current = tag;
        BindingNode root = null;
        // Climbs from the given view toward the window and stops at the first view whose holder
        // has a BindingNode, or at a QuickCardView, which is never inspected. Each visited view
        // gets a holder attached if it had none.
        while (current != null && root == null && !(current instanceof QuickCardView)) {
            root = getProperties(current).getBindingNode();
            current = (View) current.getParent();
        }
        if (root == null) {
            return;
        }
        // The stack reverses the node-to-parent chain, so dispatchState runs on the outermost
        // ancestor first and on the found node last.
        Stack<BindingNode> stack = new Stack<>();
        BindingNode parent = root;
        while (parent != null) {
            stack.push(parent);
            parent = parent.getParent();
        }
        while (!stack.isEmpty()) {
            BindingNode node = stack.pop();
            if (node == null) {
                break;
            }
            node.dispatchState(cardContext);
        }
    }

    public static void putNested(Map map, Object value, String... keys) {
        if (map == null || keys == null || keys.length == 0) {
            return;
        }
        // Missing or non-map intermediate values are replaced with a new HashMap. Putting 3 at x,
        // y into an empty map gives {x:{y:3}}, and an existing x of "s" is overwritten.
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (next instanceof Map) {
                map = (Map) next;
            } else {
                next = new HashMap<String, Object>();
                map.put(keys[i], next);
                map = (Map) next;
            }
        }
        map.put(keys[keys.length - 1], value);
    }

    public static AccessibilityText getProperties(View view) {
        Object obj = view.getTag(ResourceIds22.quick_card_properties);
        if (obj instanceof AccessibilityText) {
            return (AccessibilityText) obj;
        } else {
            AccessibilityText tag = new AccessibilityText();
            view.setTag(ResourceIds22.quick_card_properties, tag);
            return tag;
        }
    }

    public static Integer parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static Integer getInteger(Map map, String... keys) {
        Object object = CardPropertyUtils.getNested(map, keys);
        // Numbers are truncated by intValue, so 2.9 becomes 2; strings go through parseInt; any
        // other type gives null.
        if (object instanceof Number) {
            return ((Number) object).intValue();
        } else if (object instanceof String) {
            return CardPropertyUtils.parseInt((String) object);
        }
        return null;
    }
}
