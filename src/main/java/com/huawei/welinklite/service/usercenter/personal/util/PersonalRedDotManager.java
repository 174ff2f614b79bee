/*
 * Keeps a static map from event type to red-dot status and reduces it to one show or hide flag for
 * the personal-center tab. The static initializer seeds the map. updateStatus changes an entry and
 * rebroadcasts, and the broadcast shows the dot when any entry is above STATUS_HIDE.
 */
package com.huawei.welinklite.service.usercenter.personal.util;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.welinklite.framework.widget.CustomTabItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PersonalRedDotManager {
    /**
     * 显示状态
     */
    public static final Integer STATUS_SHOW = 1;

    /**
     * 隐藏状态
     */
    public static final Integer STATUS_HIDE = 0;

    /**
     * 状态Map
     */
    private static Map<EventType, Integer> statusMap = new HashMap<EventType, Integer>();

    static {
        // Seeds the map before any caller can update it, because updateStatus ignores keys that
        // are not already present.
        initDefaults();
    }

    /**
     * 恢复默认红点状态
     */
    public static void reset() {
        // Puts the seeded key back to STATUS_HIDE but sends no broadcast, so the tab keeps its
        // last state until the next update.
        initDefaults();
    }

    /**
     * 更新红点状态
     *
     * @param type 事件类型
     * @param status 红点状态
     */
    public static void updateStatus(EventType type, Integer status) {
        AppStoreLogger.info("PersonalRedDotManager",
                "updateRedPointStatus  type:" + type + ",status:" + status);
        // Only keys seeded by initDefaults are accepted; an unseeded type is logged and then
        // dropped without a broadcast.
        if (statusMap.containsKey(type)) {
            statusMap.put(type, status);
            notifyRedPointBroadcast();
        }
    }

    /**
     * 初始化默认状态
     */
    private static void initDefaults() {
        statusMap.put(EventType.CHECK_UPDATE, STATUS_HIDE);
    }

    /**
     * 发送广播
     */
    private static void notifyRedPointBroadcast() {

        boolean showRedPoint = false;

        Iterator iterator = statusMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Any positive status counts as shown, so STATUS_SHOW (1) or a larger count turns the
            // dot on, and the loop stops at the first such entry.
            if ((Integer) entry.getValue() > STATUS_HIDE) {
                AppStoreLogger.info("PersonalRedDotManager", "need show red point:" + entry.getKey());
                showRedPoint = true;
                break;
            }
        }
        AppStoreLogger.info("PersonalRedDotManager", "send personal ShowRedPointBroadcast :" + showRedPoint);
        CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), showRedPoint);
    }

}
