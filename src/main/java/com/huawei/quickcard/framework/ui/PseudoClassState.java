/*
 * Tracks pseudo-class styles for one view: styles are stored per state name, and "normal" holds a
 * fallback value for every property that any other state sets. A flag per state records whether
 * that state is active. putStyle fills the tables, resolveStateStyles flips one state and returns
 * the values to apply for that change, and getActiveStyles merges the results of all flagged
 * states.
 */
package com.huawei.quickcard.framework.ui;

import com.huawei.quickcard.framework.value.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * PseudoClassState
 */
public class PseudoClassState {
    /**
     * The outer key is the state and the inner key the property; putStyle makes sure that "normal"
     * holds at least Value.EMPTY for every property of any other state.
     */
    private final Map<String, Map<String, Value>> stateStyles = new HashMap<>();
    private final Map<String, Boolean> stateFlags = new HashMap<>();

    /**
     * Get active styles.
     *
     * @return styles.
     */
    public Map<String, Value> getActiveStyles() {
        Map<String, Value> activeStyles = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : stateFlags.entrySet()) {
            Boolean stateFlag = entry.getValue();
            if (stateFlag == null) {
                continue;
            }
            String state = entry.getKey();
            Map<String, Value> styles = stateStyles.get(state);
            if (styles == null || styles.isEmpty()) {
                continue;
            }
            // Active states overwrite earlier entries, so an active state wins over an inactive
            // one on a shared property. Between two active states, the winner depends on HashMap
            // iteration order.
            if (stateFlag) {
                activeStyles.putAll(styles);
                continue;
            }
            // stateFlag == false
            Map<String, Value> normalStyles = stateStyles.get("normal");
            Set<String> propertyNames = styles.keySet();
            for (String propertyName : propertyNames) {
                // An inactive state only fills gaps. With pressed inactive as {color: red} and
                // normal as {color: black}, color resolves to black unless an active state has
                // already set it.
                if (activeStyles.get(propertyName) == null) {
                    Value value = normalStyles != null
                            ? normalStyles.get(propertyName)
                            : null;
                    if (value == null) {
                        value = Value.EMPTY;
                    }
                    activeStyles.put(propertyName, value);
                }
            }
        }
        return activeStyles;
    }

    /**
     * Resolve state styles.
     *
     * @param state state
     * @param status status
     * @return styles
     */
    public Map<String, Value> resolveStateStyles(String state, boolean status) {
        // The flag is recorded before resolving; when status is true, the stored map itself is
        // returned, not a copy.
        stateFlags.put(state, status);
        Map<String, Value> styles = stateStyles.get(state);
        // Turning a state off yields a new map that sets each of its properties back to the normal
        // value or Value.EMPTY; an unknown state yields null. normalStyles is non-null here
        // because putStyle creates it along with any other state's map.
        if (!status) {
            if (styles != null) {
                Map<String, Value> resolvedStyles = new HashMap<>();
                Map<String, Value> normalStyles  = stateStyles.get("normal");
                Set<String> propertyNames = styles.keySet();
                for (String propertyName: propertyNames) {
                    Value value = normalStyles.get(propertyName);
                    if (value == null) {
                        value = Value.EMPTY;
                    }
                    resolvedStyles.put(propertyName, value);
                }
                styles = resolvedStyles;
            } else {
                styles = null;
            }
        }
        return styles;
    }

    /**
     * Put style.
     *
     * @param state state
     * @param propertyName property name.
     * @param value value
     */
    public void putStyle(String state, String propertyName, Value value) {
        Map<String, Value> styles = stateStyles.get(state);
        if (styles == null) {
            styles = new HashMap<>();
            stateStyles.put(state, styles);
        }
        styles.put(propertyName, value);
        if (!"normal".equals(state)) {
            stateFlags.put(state, false);
            Map<String, Value> normalStyles = stateStyles.get("normal");
            if (normalStyles == null) {
                normalStyles = new HashMap<>();
                stateStyles.put("normal", normalStyles);
            }
            // An existing normal value is kept, and a later putStyle for "normal" replaces the
            // EMPTY placeholder.
            if (!normalStyles.containsKey(propertyName)) {
                normalStyles.put(propertyName, Value.EMPTY);
            }
        }
    }

    /**
     * Get state flags.
     * @return flags
     */
    public Map<String, Boolean> getStateFlags() {
        // Returns the live map, so changes made by callers affect getActiveStyles.
        return stateFlags;
    }
}
