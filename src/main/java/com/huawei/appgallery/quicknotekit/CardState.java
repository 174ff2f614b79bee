/*
 * Holds per-card state around a JSON object: ids to track, weak view references for those ids,
 * nested value maps, and integer-keyed maps of tag objects and QuickCardState bindings. Getters
 * return the live collections rather than copies, so callers share and change this state directly.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * CardState.
 */
public class CardState {
    /**
     * Ids must be added here, through the returned set, before trackView records anything for
     * them.
     */
    private final Set<String> trackedIds = new HashSet<>();
    /**
     * Views are held weakly so this map does not keep them alive; a reference can read null once
     * its view is collected.
     */
    private final Map<String, Set<WeakReference<View>>> viewRefs = new HashMap<>();
    private final Map<String, Map<String, Map<String, Value>>> nestedValues = new HashMap<>();
    private final Map<String, Map<String, Map<String, Map<String, Value>>>> deepValues = new HashMap<>();
    private final Map<Integer, Set<Object>> tagObjects = new HashMap<>();
    private final Map<Integer, Map<String, QuickCardState>> bindings = new HashMap<>();
    private JSONObject json;

    /**
     * 构造方法，初始化json数据
     *
     * @param json json数据
     */
    public CardState(JSONObject json) {
        this.json = json;
    }

    /**
     * 获取trackedIds
     *
     * @return trackedIds
     */
    public Set<String> getTrackedIds() {
        return trackedIds;
    }

    /**
     * 跟踪视图
     *
     * @param id   视图ID
     * @param view 视图对象
     */
    public void trackView(String id, View view) {
        // With no ids registered every call is ignored, and an id not in trackedIds is ignored
        // too, so tracking is opt-in per id.
        if (trackedIds.isEmpty()) {
            return;
        }
        if (trackedIds.contains(id)) {
            Set<WeakReference<View>> views = viewRefs.get(id);
            if (views == null) {
                views = new HashSet<>();
                viewRefs.put(id, views);
            }
            // WeakReference keeps identity equality, so adding the same view twice gives two
            // entries in the set.
            views.add(new WeakReference<View>(view));
        }
    }

    /**
     * 获取nestedValues
     *
     * @return nestedValues
     */
    public Map<String, Map<String, Map<String, Value>>> getNestedValues() {
        return nestedValues;
    }

    /**
     * 获取json
     *
     * @return json
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * 获取deepValues
     *
     * @return deepValues
     */
    public Map<String, Map<String, Map<String, Map<String, Value>>>> getDeepValues() {
        return deepValues;
    }

    /**
     * 获取viewRefs
     *
     * @return viewRefs
     */
    public Map<String, Set<WeakReference<View>>> getViewRefs() {
        return viewRefs;
    }

    /**
     * 获取bindings
     *
     * @return bindings
     */
    public Map<Integer, Map<String, QuickCardState>> getBindings() {
        return bindings;
    }

    /**
     * 获取tagObjects
     *
     * @return tagObjects
     */
    public Map<Integer, Set<Object>> getTagObjects() {
        return tagObjects;
    }

    /**
     * clearViewRefs
     */
    public void clearViewRefs() {
        // Only view references go; tracked ids, value maps and bindings stay.
        viewRefs.clear();
    }
}
