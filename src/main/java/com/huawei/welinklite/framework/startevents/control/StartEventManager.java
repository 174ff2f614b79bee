/*
 * Copies start events from the shared static registry into an ordered map and shows them one at a
 * time. The constructor registers every registry entry, and init can be called again with a key
 * set that limits which entries are added. Each showNext call walks the map in insertion order and
 * starts the first event that agrees to show. It records that event's key and drops every event
 * checked before it.
 */
package com.huawei.welinklite.framework.startevents.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class StartEventManager {

    private final List<String> whitelist = new ArrayList<>();
    /**
     * Key of the event that showNext most recently started. It is empty until one starts, and it
     * is public so callers can set or reset it.
     */
    public String currentKey = "";
    private Map<String, StartEvent> events = new LinkedHashMap<>();

    public StartEventManager() {
        init((Set<String>) null);
    }

    private void putEvent(Set<String> blacklist, String key, StartEvent event) {
        // A non-null set works as an allow list: the key is added only if the set contains it. A
        // null event is never added. A repeated key replaces the earlier event but keeps that
        // event's position in the map.
        if (blacklist != null && !blacklist.contains(key) || event == null) {
            return;
        }
        events.put(key, event);
    }

    private void registerAll(Set<String> blacklist) {
        for (Entry<String, StartEvent> entry : StartEventRegistry.getRegistry().entrySet()) {
            putEvent(blacklist, entry.getKey(), entry.getValue());
        }
    }

    /**
     * 从注册表中注册开屏事件，只注册key在集合中的事件，集合为null时注册全部事件
     *
     * @param blacklist 允许注册的事件key，为null时不做限制
     */
    public void init(Set<String> blacklist) {
        registerAll(blacklist);
        whitelist.add("zjbbapps");
    }

    /**
     * Returns true when an event was started. Example: with A, B, C where A declines and B agrees,
     * A is removed, B starts and C stays for the next call. A non-Activity context makes every
     * event fail the check, so all of them are removed and the method returns false.
     */
    public boolean showNext(Context context) {
        boolean isEventShow = false;
        ArrayList<String> killedList = new ArrayList<>();
        //逐个执行事件，如果满足条件则弹出并直接跳出，否则杀死
        for (Entry<String, StartEvent> entry : events.entrySet()) {
            // isCurrent tells the event whether it is the one started by the previous call.
            boolean isCurrent = !TextUtils.isEmpty(currentKey) && currentKey.equals(entry.getKey());
            if (entry.getValue().shouldShow(isCurrent) && context instanceof Activity) {
                entry.getValue().start((Activity) context);
                currentKey = entry.getKey();
                isEventShow = true;
                break;
            } else {
                //杀死不满足条件的事件
                killedList.add(entry.getKey());
            }
        }
        // Keys are removed after the loop because removing them from the map while iterating its
        // entry set would throw ConcurrentModificationException.
        for (String key : killedList) {
            events.remove(key);
        }
        return isEventShow;
    }
}
