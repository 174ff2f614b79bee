/*
 * Keeps selector-keyed attributes and styles from the card JSON inside CardState and later pushes
 * them to live views and to bound nodes. parseStyleAttrs fills two maps, nested values for plain
 * attributes and deep values for state-keyed styles, and records tracked ids. createNodeStyle
 * builds a QuickCardState per node id under the card's hash code, and getSelectorSet registers
 * that card's tag objects under the same kind of key. applyStyles takes a set of keys,
 * re-evaluates expression values, queues one UpdateBatch per view, dispatches the batches, then
 * updates bound nodes. collectStyleValues and copyStyles merge stored values into maps the caller
 * supplies.
 */
package com.huawei.quickcard.utils;

import android.text.TextUtils;
import android.view.View;

import com.huawei.appgallery.quicknotekit.CardState;
import com.huawei.appgallery.quicknotekit.QuickCardState;
import com.huawei.appgallery.quicknotekit.R;
import com.huawei.appgallery.quicknotekit.RichTextSpans;
import com.huawei.quickcard.framework.CardContext;
import com.huawei.quickcard.framework.ui.ComponentRegistry;
import com.huawei.quickcard.framework.ui.PendingUpdate;
import com.huawei.quickcard.framework.ui.PseudoClassState;
import com.huawei.quickcard.framework.ui.UpdateBatch;
import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.framework.value.Value;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * CardStyleApplier.
 */
public class CardStyleApplier {
    /**
     * Apply styles.
     *
     * @param cardState the card state
     * @param cardContext the card context
     * @param keys the keys of viewRef
     */
    public static void applyStyles(final CardState cardState, com.huawei.quickcard.CardContext cardContext, Set<String> keys) {
        // A null key set does nothing; an empty set also passes through every loop without effect.
        if (keys == null) {
            return;
        }
        // Batches are grouped by view hash code and then by the view itself, so one view gets a
        // single UpdateBatch across all keys and is dispatched once.
        Map<Integer, Map<View, UpdateBatch>> cardViewUpdate = new HashMap<>();
        // Apply attributes and styles
        for (String key : keys) {
            // Plain attributes for a key are queued before its pseudo-state values, and both go
            // into the same per-view batch.
            applyAttrs(cardContext, cardState, key, cardViewUpdate);
            applyPseudoAttrs(cardContext, cardState, key, cardViewUpdate);
        }
        // Dispatch waits until every key has been collected; HashMap iteration gives no fixed
        // order between views.
        for (Map.Entry<Integer, Map<View, UpdateBatch>> entry : cardViewUpdate.entrySet()) {
            Map<View, UpdateBatch> viewUpdate = entry.getValue();
            if (viewUpdate == null) {
                continue;
            }
            for (Map.Entry<View, UpdateBatch> viewUpdateEntry : viewUpdate.entrySet()) {
                View view = viewUpdateEntry.getKey();
                UpdateBatch viewUpdateBatch = viewUpdateEntry.getValue();
                if (view != null && viewUpdateBatch != null) {
                    viewUpdateBatch.dispatch(cardContext, view);
                }
            }
        }
        // Bound nodes are updated only after all view batches have been dispatched.
        for (String key : keys) {
            applyStyleForNode(cardState, key, cardContext);
        }
    }

    /**
     * Nested values have the shape key → node id → attribute name → Value; each node id is looked
     * up in viewRefs to find its views, and every attribute becomes one queued update on that
     * view's batch.
     */
    private static void applyAttrs(com.huawei.quickcard.CardContext cardContext, CardState cardState, String key, Map<Integer,
        Map<View, UpdateBatch>> batchMap) {
        Map<String, Map<String, Value>> valueForAttr = cardState.getNestedValues().get(key);
        if (valueForAttr == null || valueForAttr.isEmpty()) {
            return;
        }
        Map<String, Set<WeakReference<View>>> viewRefs = cardState.getViewRefs();
        for (Map.Entry<String, Map<String, Value>> entry : valueForAttr.entrySet()) {
            Set<WeakReference<View>> viewSet = viewRefs.get(entry.getKey());
            if (viewSet == null) {
                continue;
            }
            for (WeakReference<View> ref : viewSet) {
                if (ref == null) {
                    continue;
                }
                View view = ref.get();
                ViewComponent component = CardViewUtils.getComponent(view);
                if (component == null) {
                    continue;
                }
                Map<String, Value> values = entry.getValue();
                if (values == null) {
                    continue;
                }
                // The batch comes from batchMap, so applyPseudoAttrs adds to the same batch for
                // this view.
                UpdateBatch viewUpdate = getViewState(batchMap, view);
                for (Map.Entry<String, Value> valueEntry : values.entrySet()) {
                    applyAttr(valueEntry.getKey(), valueEntry.getValue(), cardContext,
                        view, component, viewUpdate);
                }
            }
        }
    }

    /**
     * An expression value is replaced by its evaluated source passed through
     * component.resolveValue. The final value is cached on the view even when it is null, but an
     * update is queued only when both the component's update and the value are non-null.
     */
    private static void applyAttr(String name, Value value, com.huawei.quickcard.CardContext cardContext, View view,
        ViewComponent component, UpdateBatch viewUpdate) {
        if (value != null && value.getExpression() != null) {
            CardPropertyUtils.dispatchState(cardContext, view);
            value = component.resolveValue(name, cardContext.evaluate(value.getExpression().getSource()));
        }
        // Cache attribute value on the view
        CardPropertyUtils.getProperties(view).set(name, value);
        // Use component to make UI change
        PendingUpdate uiUpdate = component.createUpdate(view, name, value);
        if (uiUpdate != null && value != null) {
            viewUpdate.addUpdate(uiUpdate);
        }
    }

    /**
     * Looks up by hash code first and then by view. Two distinct views with equal hash codes share
     * one inner map but still get separate batches, because the inner map is keyed by the view.
     * Repeated calls for the same view return the same batch.
     */
    private static UpdateBatch getViewState(Map<Integer, Map<View, UpdateBatch>> batchMap, View view) {
        UpdateBatch viewBatch;
        Map<View, UpdateBatch> cardState = batchMap.get(view.hashCode());
        if (cardState == null) {
            viewBatch = new UpdateBatch();
            cardState = new HashMap<>(1);
            cardState.put(view, viewBatch);
            batchMap.put(view.hashCode(), cardState);
        } else {
            viewBatch = cardState.get(view);
            if (viewBatch == null) {
                viewBatch = new UpdateBatch();
                cardState.put(view, viewBatch);
            }
        }
        return viewBatch;
    }

    /**
     * Parsed expression values are returned as they are; any other input passes its raw object,
     * not the parsed Value, to RichTextSpans.resolveStyleValue together with the key.
     */
    private static Value toAttrValue(String key, Object value) {
        Value result = Value.parse(value);
        if (result.isExpressionType()) {
            return result;
        } else {
            return RichTextSpans.resolveStyleValue(key, value);
        }
    }

    /**
     * For every tag-object entry, keyed by a card hash code as getSelectorSet stores it, this
     * collects selector ids and finds their nodes in bindings under the same hash. It pushes each
     * node's data and extra values stored under key, then applies the changes once for that entry.
     */
    private static void applyStyleForNode(CardState cardState, String key, com.huawei.quickcard.CardContext cardContext) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Map<Integer, Set<Object>> tagObjects = cardState.getTagObjects();
        Map<Integer, Map<String, QuickCardState>> bindings = cardState.getBindings();
        for (Map.Entry<Integer, Set<Object>> entry : tagObjects.entrySet()) {
            int viewHashCode = entry.getKey();
            Set<Object> selectorSet = entry.getValue();
            // The sets are walked breadth-first: setList grows while it is being indexed, so
            // nested sets are visited after the current level. For example, {"title", {"row":
            // {"icon"}}} yields title and row, then icon; the order within one level follows set
            // iteration.
            List<String> selectorId = new ArrayList<>();
            List<Set<Object>> setList = new ArrayList<>();
            setList.add(selectorSet);
            for (int index = 0; index < setList.size(); index++) {
                Set<Object> set = setList.get(index);
                for (Object object : set) {
                    if (object instanceof Map<?, ?>) {
                        Map<?, ?> selectorMap = (Map<?, ?>) object;
                        for (Object object0 : selectorMap.keySet()) {
                            if (object0 instanceof String) {
                                selectorId.add(String.valueOf(object0));
                                // Each string map key is recorded as an id. Its value is queued
                                // for a later pass only when it is a Set; any other value is
                                // ignored.
                                Object tempObject = selectorMap.get(String.valueOf(object0));
                                if (tempObject instanceof Set<?>) {
                                    setList.add((Set<Object>) tempObject);
                                }
                            }
                        }
                    } else if (object instanceof String) {
                        selectorId.add(String.valueOf(object));
                    }
                }
            }
            Map<String, QuickCardState> nodeMap = bindings.get(viewHashCode);
            // After the loop cardRef holds the reference of the last matched node, or null if that
            // node had none, so changes are committed once per tag entry rather than once per
            // node.
            CardContext cardRef = null;
            for (int i = 0; i < selectorId.size(); i++) {
                QuickCardState node = nodeMap.get(selectorId.get(i));
                if (node == null) {
                    continue;
                }
                cardRef = node.getCardRef();
                if (cardRef == null) {
                    continue;
                }
                // The data map is applied before the extra map, and both use the same key.
                applyStyleEntries(node.getDataMap().get(key), cardContext, cardRef, node);
                applyStyleEntries(node.getExtraMap().get(key), cardContext, cardRef, node);
            }
            if (cardRef != null) {
                cardRef.applyChanges();
            }
        }
    }

    /**
     * parseStyleAttrs.
     *
     * @param cardState the card state
     * @param nestedNodes the nodes of card state
     */
    public static void parseStyleAttrs(CardState cardState, Map<String, String> nestedNodes) {
        // The JSON has the shape selector → node id → object with optional "attrs" and "styles"
        // objects; nestedNodes maps a node id to the type name used for the ComponentRegistry
        // lookups.
        JSONObject selectors = cardState.getJson();
        if (selectors == null) {
            return;
        }
        Set<String> trackedIds = cardState.getTrackedIds();
        Iterator<String> selectorIt = selectors.keys();
        while (selectorIt.hasNext()) {
            String selector = selectorIt.next();
            JSONObject nodes = selectors.optJSONObject(selector);
            if (nodes == null) {
                continue;
            }
            for (Map.Entry<String, String> entry : nestedNodes.entrySet()) {
                String key = entry.getKey();
                JSONObject cardAttrs = nodes.optJSONObject(key);
                if (cardAttrs == null) {
                    continue;
                }
                // The node is processed only when findComponent returns null for the type and
                // getComponent returns a component; otherwise it is skipped for this selector.
                if (ComponentRegistry.findComponent(entry.getValue()) != null) {
                    continue;
                }
                ViewComponent component = ComponentRegistry.getComponent(entry.getValue());
                if (component == null) {
                    continue;
                }
                // Process attrs
                JSONObject attrs = cardAttrs.optJSONObject("attrs");
                if (attrs != null) {
                    // A node id is tracked only when it has an attrs or styles object; adding it a
                    // second time for styles leaves the set unchanged.
                    trackedIds.add(key);
                    Iterator<String> attrKeys = attrs.keys();
                    while (attrKeys.hasNext()) {
                        String attrKey = attrKeys.next();
                        Object attrValue = attrs.opt(attrKey);
                        Value attr = component.resolveValue(attrKey, attrValue);
                        // Stored as nested values[selector][node id][attribute name], so different
                        // selectors never overwrite each other's entries.
                        putAttr(selector, key, attrKey, attr, cardState.getNestedValues());
                    }
                }
                // Process styles
                JSONObject styles = cardAttrs.optJSONObject("styles");
                if (styles != null) {
                    trackedIds.add(key);
                    Iterator<String> styleKeys = styles.keys();
                    while (styleKeys.hasNext()) {
                        String styleKey = styleKeys.next();
                        Object styleValue = styles.opt(styleKey);
                        // Styles go into deep values, which add a state level below the attribute
                        // name.
                        putStyleValue(selector, key, styleKey, styleValue, component, cardState.getDeepValues());
                    }
                }
            }
        }
    }

    /**
     * collectStyleValues.
     *
     * @param cardState the card state
     * @param ids the id of card state
     * @param attrs the attributes of card state
     * @param styles the styles of card state
     * @param clazz the class of card state
     */
    public static void collectStyleValues(CardState cardState, Set<String> ids, Map<String, Value> attrs,
        Map<String, Map<String, Value>> styles, String clazz) {
        // Ids are merged in iteration order, so for the same name a later id's value overrides an
        // earlier one.
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            // Collect attribute values
            Map<String, Map<String, Value>> nodesValues = cardState.getNestedValues().get(id);
            if (nodesValues != null) {
                Map<String, Value> values = nodesValues.get(clazz);
                if (values != null) {
                    attrs.putAll(values);
                }
            }
            // Collect style values
            Map<String, Map<String, Map<String, Value>>> deepValues = cardState.getDeepValues().get(id);
            if (deepValues == null) {
                continue;
            }
            Map<String, Map<String, Value>> nodeStyles = deepValues.get(clazz);
            if (nodeStyles == null) {
                continue;
            }
            for (Map.Entry<String, Map<String, Value>> entry : nodeStyles.entrySet()) {
                String styleClazz = entry.getKey();
                // The inner map is copied, so later merges into styles never write into
                // CardState's own maps.
                Map<String, Value> classStyle = new HashMap<>(entry.getValue());
                // An existing class map is merged, not replaced: if one id gives {normal: red} and
                // a later id gives {pressed: blue}, the result holds both, and equal state keys
                // are overwritten by the later id.
                if (styles.containsKey(styleClazz)) {
                    Map<String, Value> currentClass = styles.get(styleClazz);
                    currentClass.putAll(classStyle);
                } else {
                    styles.put(styleClazz, classStyle);
                }
            }
        }
    }

    /**
     * Creates the selector-level and node-level maps on first use, then overwrites any earlier
     * value for the same attribute key.
     */
    private static void putAttr(String cardActionId, String clazz, String attrKey,
        Value attrValue, Map<String, Map<String, Map<String, Value>>> cardIdValues) {
        Map<String, Map<String, Value>> idValues = cardIdValues.get(cardActionId);
        if (idValues == null) {
            idValues = new HashMap<>();
            cardIdValues.put(cardActionId, idValues);
        }
        Map<String, Value> classValues = idValues.get(clazz);
        if (classValues == null) {
            classValues = new HashMap<>();
            idValues.put(clazz, classValues);
        }
        classValues.put(attrKey, attrValue);
    }

    /**
     * A key containing a colon is split at its first colon into an attribute name and a state, so
     * "color:pressed" becomes deep[selector][node]["color"]["pressed"], resolved with "color". A
     * key without a colon is stored under the state "normal".
     */
    private static void putStyleValue(String cardActionId, String clazz, String key, Object value,
        ViewComponent component, Map<String, Map<String, Map<String, Map<String, Value>>>> deepValues) {
        Map<String, Map<String, Map<String, Value>>> deepId = deepValues.get(cardActionId);
        if (deepId == null) {
            deepId = new HashMap<>();
            deepValues.put(cardActionId, deepId);
        }
        Map<String, Map<String, Value>> classValues = deepId.get(clazz);
        if (classValues == null) {
            classValues = new HashMap<>();
            deepId.put(clazz, classValues);
        }
        int index = key.indexOf(":");
        if (index != -1) {
            String attrKey = key.substring(index + 1);
            String styleClass = key.substring(0, index);
            Map<String, Value> stateValues = classValues.get(styleClass);
            if (stateValues == null) {
                stateValues = new HashMap<>(1);
                classValues.put(styleClass, stateValues);
            }
            stateValues.put(attrKey, component.resolveValue(styleClass, value));
        } else {
            Map<String, Value> stateValues = classValues.get(key);
            if (stateValues == null) {
                stateValues = new HashMap<>(1);
                classValues.put(key, stateValues);
            }
            // "normal" is the fallback state that applyPseudoAttrs uses when no active state has a
            // value.
            stateValues.put("normal", component.resolveValue(key, value));
        }
    }

    /**
     * The inner map for key is created only when attrs has at least one entry, and each value
     * passes through toAttrValue.
     */
    private static void parseAttrs(String key, JSONObject attrs, Map<String, Map<String, Value>> nodes) {
        Iterator<String> keyIterator = attrs.keys();
        while (keyIterator.hasNext()) {
            String attrKey = keyIterator.next();
            Object attrValue = attrs.opt(attrKey);
            Map<String, Value> cardIdValues = nodes.get(key);
            if (cardIdValues == null) {
                cardIdValues = new HashMap<>();
                nodes.put(key, cardIdValues);
            }
            Value attr = toAttrValue(attrKey, attrValue);
            cardIdValues.put(attrKey, attr);
        }
    }

    /**
     * Expression values are evaluated against cardContext and converted again through toAttrValue.
     * Each result goes to cardRef.updateAttribute with the node's name and type; applyStyleForNode
     * commits these later through applyChanges.
     */
    private static void applyStyleEntries(Map<String, Value> attrs, com.huawei.quickcard.CardContext cardContext,
        CardContext cardRef, QuickCardState node) {
        if (attrs == null) {
            return;
        }
        for (Map.Entry<String, Value> attrEntry : attrs.entrySet()) {
            Value value = attrEntry.getValue();
            if (value != null && value.getExpression() != null) {
                Object resolvedValue = cardContext.evaluate(value.getExpression().getSource());
                value = toAttrValue(attrEntry.getKey(), resolvedValue);
            }
            cardRef.updateAttribute(node.getName(), node.getType(), attrEntry.getKey(), value);
        }
    }

    /**
     * createNodeStyle.
     *
     * @param cardRef the card context
     * @param id the id of node
     * @param tag the tag of node
     * @param cardState the card state
     * @return the instance of QuickCardState
     */
    public static QuickCardState createNodeStyle(CardContext cardRef, String id, String tag, CardState cardState) {
        QuickCardState style = null;
        JSONObject selectors = cardState.getJson();
        // This runs before the null check, so bindings gains an empty map for the card hash even
        // when there is no JSON.
        Map<String, QuickCardState> defaultStates = getStyleMap(cardRef.hashCode(), cardState);
        if (selectors == null) {
            return null;
        }
        Iterator<String> selectorKeys = selectors.keys();
        while (selectorKeys.hasNext()) {
            String selectorKey = selectorKeys.next();
            JSONObject nodes = selectors.optJSONObject(selectorKey);
            if (nodes == null) {
                continue;
            }
            JSONObject cardAttrs = nodes.optJSONObject(id);
            if (cardAttrs == null) {
                continue;
            }
            // The state is read again from bindings for each selector, so every selector that
            // names this id fills the same QuickCardState.
            style = defaultStates.get(id);
            JSONObject attrs = cardAttrs.optJSONObject("attrs");
            JSONObject styles = cardAttrs.optJSONObject("styles");
            // Create a new one if necessary
            if (style == null && (attrs != null || styles != null)) {
                style = new QuickCardState();
                defaultStates.put(id, style);
                style.setName(id);
                style.setType(tag);
                style.setCardRef(cardRef);
            }
            if (attrs != null) {
                // Data and extra maps are keyed by selector and then by attribute name.
                parseAttrs(selectorKey, attrs, style.getDataMap());
            }
            if (styles != null) {
                parseAttrs(selectorKey, styles, style.getExtraMap());
            }
        }
        // Returns the state bound for id after the last matching selector, or null when nothing is
        // bound and no selector supplied attrs or styles.
        return style;
    }

    /**
     * copyStyles.
     *
     * @param trackedIds the ids of card tracked
     * @param style the instance of QuickCardState
     * @param attrs the attributes of card tracked
     * @param styles the styles of card tracked
     */
    public static void copyStyles(Set<String> trackedIds, QuickCardState style,
        Map<String, Value> attrs, Map<String, Map<String, Value>> styles) {
        // Each tracked id is looked up in the node's data and extra maps; data entries merge into
        // attrs, with later ids overriding.
        if (style == null || trackedIds == null) {
            return;
        }
        for (String id : trackedIds) {
            // Copy attributes
            Map<String, Value> references = style.getDataMap().get(id);
            if (references != null) {
                attrs.putAll(references);
            }
            // Collect extra styles
            Map<String, Value> extra = style.getExtraMap().get(id);
            if (extra != null) {
                for (Map.Entry<String, Value> sEntry : extra.entrySet()) {
                    String key = sEntry.getKey();
                    Value value = sEntry.getValue();
                    Map<String, Value> defaultStateValue = new HashMap<>();
                    // Each extra value is wrapped under "normal" and replaces any map already in
                    // styles for that key, unlike collectStyleValues, which merges.
                    defaultStateValue.put("normal", value);
                    styles.put(key, defaultStateValue);
                }
            }
        }
    }

    /**
     * Get style map.
     *
     * @param cardHash the hash code of card
     * @param cardState the card state
     * @return the map of QuickCardState
     */
    public static Map<String, QuickCardState> getStyleMap(int cardHash, CardState cardState) {
        // Returns the live map held in bindings, creating it on first use, so callers that add
        // entries change CardState directly.
        if (cardState == null) {
            return null;
        }
        Map<String, QuickCardState> cardMap = cardState.getBindings().get(cardHash);
        if (cardMap == null) {
            cardMap = new HashMap<>();
            cardState.getBindings().put(cardHash, cardMap);
        }
        return cardMap;
    }

    /**
     * get selector objects.
     *
     * @param cardHash the hash code of card state
     * @param cardState the card state
     * @return the set of objects
     */
    public static Set<Object> getSelectorSet(int cardHash, CardState cardState) {
        if (cardState == null) {
            return null;
        }
        // Same get-or-create pattern for tag objects; the returned set is the one
        // applyStyleForNode later walks.
        Set<Object> nodeCardIdPath = cardState.getTagObjects().get(cardHash);
        if (nodeCardIdPath == null) {
            nodeCardIdPath = new HashSet<>();
            cardState.getTagObjects().put(cardHash, nodeCardIdPath);
        }
        return nodeCardIdPath;
    }

    /**
     * Deep values have the shape key → node id → attribute name → state → Value; for each view of
     * a node, one value per attribute is chosen by the view's active pseudo-class states.
     */
    private static void applyPseudoAttrs(com.huawei.quickcard.CardContext cardContext, CardState cardState, String key,
        Map<Integer, Map<View, UpdateBatch>> batchMap) {
        Map<String, Map<String, Map<String, Value>>> nestedValues = cardState.getDeepValues().get(key);
        if (nestedValues == null || nestedValues.isEmpty()) {
            return;
        }
        Map<String, Set<WeakReference<View>>> viewRefs = cardState.getViewRefs();
        for (Map.Entry<String, Map<String, Map<String, Value>>> nestedEntry : nestedValues.entrySet()) {
            Set<WeakReference<View>> viewSet = viewRefs.get(nestedEntry.getKey());
            if (viewSet == null) {
                continue;
            }
            for (WeakReference<View> ref : viewSet) {
                if (ref == null) {
                    continue;
                }
                View view = ref.get();
                ViewComponent component = CardViewUtils.getComponent(view);
                if (component == null) {
                    continue;
                }
                Map<String, Map<String, Value>> values = nestedEntry.getValue();
                if (values == null) {
                    continue;
                }
                UpdateBatch viewUpdate = getViewState(batchMap, view);
                for (Map.Entry<String, Map<String, Value>> valueEntry : values.entrySet()) {
                    // A view without a pseudo-class tag gets no per-attribute update.
                    PseudoClassState state = (PseudoClassState) view.getTag(R.id.quick_card_pseudo_class);
                    if (state == null) {
                        continue;
                    }
                    String attrName = valueEntry.getKey();
                    Map<String, Value> attrValues = valueEntry.getValue();
                    if (attrValues == null) {
                        continue;
                    }
                    boolean appliedState = false;
                    // The first flag that is true and has a value wins; which one is tried first
                    // depends on the iteration order of the state-flag map.
                    for (Map.Entry<String, Boolean> stateEntry : state.getStateFlags().entrySet()) {
                        String stateKey = stateEntry.getKey();
                        if (stateEntry.getValue() && attrValues.containsKey(stateKey)) {
                            applyAttr(attrName, attrValues.get(stateKey), cardContext,
                                view, component, viewUpdate);
                            appliedState = true;
                            break;
                        }
                    }
                    if (!appliedState) {
                        // If no active state has a value, the "normal" value is used; when that is
                        // missing too, null is cached on the view and no update is queued.
                        applyAttr(attrName, attrValues.get("normal"), cardContext,
                            view, component, viewUpdate);
                    }
                }
                // The component adds the styles of the view's active pseudo-class states to its batch
                component.applyPseudoStates(view, viewUpdate);
            }
        }
    }
}
