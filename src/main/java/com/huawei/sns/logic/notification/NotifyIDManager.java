/*
 * Records, for each NotifyType, the ids of notifications the app has posted, so they can later be
 * cancelled by type or by single id, and it keeps that record across restarts. The map is stored
 * in CachePreferences as text such as "SingleChat_12_34|GroupChat_56". It is loaded when the
 * singleton first gets the NotificationManager and is saved by each method that changes it. Each
 * of those methods locks on notifyIdMap, edits a list, cancels the matching system notifications,
 * removes lists that became empty and then saves. Group-detail ids are not looked up per group;
 * they are rebuilt from user id, group id and type, using the per-group user lists kept by
 * GroupNotifyManager.
 */
package com.huawei.sns.logic.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.sns.logic.group.GroupNotifyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * NotifyIDManager class
 *
 */
public final class NotifyIDManager {

    /**
     * notifyType class
     *
     */
    public enum NotifyType {
        /**
         * user notification type
         */
        UserNotify,
        /**
         * group list notification type
         */
        GroupList,
        /**
         * group detail notification type
         */
        GroupDetail,
        /**
         * single chat notification type
         */
        SingleChat,
        /**
         * group chat notification type
         */
        GroupChat
    }

    public static final ReentrantReadWriteLock listLock = new ReentrantReadWriteLock(true);
    public static final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock(true);

    /**
     * Type to posted ids. A key is removed as soon as its list becomes empty, so stored lists are
     * never empty. All reads and writes go through the notifyIdMap monitor.
     */
    private Map<NotifyType, List<Integer>> notifyIdMap = new HashMap<NotifyType, List<Integer>>();

    private NotificationManager notificationManager;

    /**
     * Getting the manager here also loads the saved ids, so the map is filled before any public
     * method runs.
     */
    private NotifyIDManager() {
        getNotificationManager();
    }

    /**
     * get Instance of NotifyIDManager
     * 
     * @return NotifyIDManager instance
     */
    public static NotifyIDManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * loadFromPrefs runs together with the first assignment, so the saved text is parsed once
     * rather than on every call.
     */
    private NotificationManager getNotificationManager() {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) AppContext2.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            loadFromPrefs();
        }
        return notificationManager;
    }

    /**
     * 
     * load NotificationType
     * 
     */
    private void loadFromPrefs() {
        CachePreferences cp = new CachePreferences();
        String str = cp.getNotifyIdList();
        // A missing or empty saved string leaves the map empty. For example,
        // "SingleChat_5|GroupChat_7_8" gives SingleChat→[5] and GroupChat→[7,8]. A later entry for
        // the same type replaces an earlier one, and an entry with a name but no ids is skipped.
        if (!TextUtils.isEmpty(str)) {
            synchronized (notifyIdMap) {
                String[] types = str.split("\\|");
                for (String item : types) {
                    String[] attrs = item.split("\\_");
                    NotifyType type = parseType(attrs);
                    List<Integer> idList = parseIds(attrs);
                    if (type != null && idList != null) {
                        notifyIdMap.put(type, idList);
                    }
                }
            }
        }
    }

    /**
     * Every field after the type name is read as an int id. It returns null when only the name is
     * present, and a non-numeric field throws NumberFormatException.
     */
    private List<Integer> parseIds(String[] attrs) {
        if (attrs == null || attrs.length <= 1) {
            return null;
        }
        List<Integer> ids = new ArrayList<Integer>();
        for (int k = 1; k < attrs.length; ++k) {
            ids.add(Integer.valueOf(attrs[k]));
        }
        return ids;
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException for a name that no NotifyType
     * constant has.
     */
    private NotifyType parseType(String[] attrs) {
        NotifyType ret = null;
        if (attrs != null && attrs.length > 0) {
            ret = NotifyType.valueOf(attrs[0]);
        }
        return ret;
    }

    /**
     * Writes entries in HashMap iteration order and skips empty lists. For example,
     * SingleChat→[12,34] becomes "SingleChat_12_34". An empty map writes "", which clears the
     * stored value. Each caller runs this while holding the notifyIdMap monitor.
     */
    private void saveToPrefs() {
        String stringValue = "";
        CachePreferences cp = new CachePreferences();
        if (notifyIdMap.size() > 0) {
            Iterator<Map.Entry<NotifyType, List<Integer>>> iterator = notifyIdMap.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                Map.Entry<NotifyType, List<Integer>> entry = iterator.next();
                NotifyType type = entry.getKey();
                List<Integer> ids = entry.getValue();
                if (ids != null && ids.size() > 0) {
                    builder.append(type);
                    for (Integer i : ids) {
                        builder.append("_");
                        builder.append(i);
                    }
                    builder.append("|");
                }
            }
            stringValue = builder.toString();
            if (TextUtils.isEmpty(stringValue)) {
                return;
            }
            // Drops the "|" appended after the last entry.
            stringValue = stringValue.substring(0, stringValue.length() - 1);
        }
        cp.setNotifyIdList(stringValue);
    }

    /**
     * clear all notifications
     */
    public void clearAll() {
        // The map is cleared and saved before the group user lists are cleared. cancelAll then
        // removes all of this app's notifications, including ones never recorded here.
        synchronized (notifyIdMap) {
            notifyIdMap.clear();
            saveToPrefs();
        }
        GroupNotifyManager.getInstance().getGroupIds().clear();
        NotificationManager manager = getNotificationManager();
        manager.cancelAll();
    }

    /**
     * cancel group chat notification
     * 
     * @param conversationId
     *            conversationId
     */
    public void cancelChatNotification(long conversationId) {
        // Keeps only the low 32 bits of the conversation id; for example, 4294967297 becomes 1.
        // Only the GroupChat list is searched.
        int intValue = Long.valueOf(conversationId).intValue();
        boolean removed = false;
        synchronized (notifyIdMap) {
            List<Integer> nList = null;
            if (notifyIdMap.containsKey(NotifyType.GroupChat)) {
                nList = notifyIdMap.get(NotifyType.GroupChat);
            }
            if (nList != null && nList.size() > 0) {
                NotificationManager manager = getNotificationManager();
                Iterator<Integer> it = nList.iterator();
                while (it.hasNext()) {
                    // Unboxing makes this a value comparison. Only the first match is removed and
                    // cancelled; addNotifyId keeps duplicates out.
                    if (it.next() == intValue) {
                        removed = true;
                        it.remove();
                        manager.cancel(intValue);
                        break;
                    }
                }
                if (nList.size() == 0) {
                    notifyIdMap.remove(NotifyType.GroupChat);
                }
            }
            if (removed) {
                saveToPrefs();
            }
        }
    }

    /**
     * cancel group detail notification
     * 
     * @param groupId
     *            groupId
     * @param types
     *            types
     */
    public void cancelGroupDetail(long groupId, int[] types) {
        // Saves whenever a non-empty GroupDetail list exists, even if no id matched.
        synchronized (notifyIdMap) {
            List<Integer> idList = null;
            if (notifyIdMap.containsKey(NotifyType.GroupDetail)) {
                idList = notifyIdMap.get(NotifyType.GroupDetail);
            }
            LongSparseArray2<List<Long>> groupIds = GroupNotifyManager.getInstance().getGroupIds();
            if (idList != null && idList.size() > 0) {
                cancelGroupNotifications(groupId, types, idList, groupIds);
                saveToPrefs();
            }
        }
    }

    /**
     * Does nothing if GroupNotifyManager has no users for groupId. Otherwise it cancels the
     * matching ids for each type and then forgets the group's user list, whether or not anything
     * matched.
     */
    private void cancelGroupNotifications(long groupId, int[] types, List<Integer> idList,
                                          LongSparseArray2<List<Long>> groupIds) {
        List<Long> list;
        list = groupIds.get(groupId);
        if (list != null && list.size() > 0) {
            for (int type : types) {
                removeAndCancel(groupId, idList, list, type);
            }
            // Java monitors are reentrant, so taking this lock again inside cancelGroupDetail's
            // lock does not block.
            synchronized (notifyIdMap) {
                if (idList.size() == 0) {
                    notifyIdMap.remove(NotifyType.GroupDetail);
                }
            }
            groupIds.remove(groupId);
        }
    }

    private void removeAndCancel(long groupId, List<Integer> idList, List<Long> list, int type) {
        for (long userId : list) {
            boolean removed = false;
            // The id is the hash of the decimal strings of user id, group id and type joined
            // together. For example, user 12, group 345 and type 6 give "123456".hashCode(). A
            // notification is cancelled only when this id is found in idList.
            int cancelId = (String.valueOf(userId) + String.valueOf(groupId) + String.valueOf(type)).hashCode();
            for (Iterator<Integer> iterator = idList.iterator(); iterator.hasNext();) {
                Integer id = iterator.next();
                if (id == cancelId) {
                    removed = true;
                    iterator.remove();
                    break;
                }
            }
            if (removed) {
                getNotificationManager().cancel(cancelId);
            }
        }
    }

    /**
     * cancel notification
     * 
     * @param type
     *            type
     */
    public void cancelByType(NotifyType type) {
        // Cancels every recorded id of the type and drops its key. A type with no list changes
        // nothing and saves nothing.
        boolean removed = false;
        synchronized (notifyIdMap) {
            List<Integer> nList = null;
            if (notifyIdMap.containsKey(type)) {
                nList = notifyIdMap.get(type);
            }
            if (nList != null && nList.size() > 0) {
                NotificationManager manager = getNotificationManager();
                for (Integer i : nList) {
                    int id = i;
                    manager.cancel(id);
                }
                notifyIdMap.remove(type);
                removed = true;
            }
            if (removed) {
                saveToPrefs();
            }
        }
    }

    /**
     * add notification id
     * 
     * @param type
     *            type
     * @param id
     *            id
     */
    public void addNotifyId(NotifyType type, int id) {
        // An id already recorded under the type is ignored, and nothing is saved unless the list
        // actually grew.
        boolean addId = false;
        synchronized (notifyIdMap) {
            List<Integer> nList = null;
            if (notifyIdMap.containsKey(type)) {
                nList = notifyIdMap.get(type);
            }
            if (nList == null) {
                nList = new ArrayList<Integer>();
                nList.add(id);
                notifyIdMap.put(type, nList);
                addId = true;
            } else if (!nList.contains(id)) {
                nList.add(id);
                addId = true;
            }
            if (addId) {
                saveToPrefs();
            }
        }
    }

    /**
     * remove notification id
     * 
     * @param type
     *            type
     * @param id
     *            id
     */
    public void removeNotifyId(NotifyType type, int id) {
        // Cancels the system notification only when the id is recorded under this type; an unknown
        // id is a no-op.
        boolean removed = false;
        synchronized (notifyIdMap) {
            List<Integer> nList = null;
            if (notifyIdMap.containsKey(type)) {
                nList = notifyIdMap.get(type);
            }
            if (nList != null && nList.size() > 0) {
                NotificationManager manager = getNotificationManager();
                Iterator<Integer> it = nList.iterator();
                while (it.hasNext()) {
                    int eId = it.next();
                    if (id == eId) {
                        removed = true;
                        it.remove();
                        manager.cancel(id);
                        break;
                    }
                }
                if (nList.size() == 0) {
                    notifyIdMap.remove(type);
                }
            }
            if (removed) {
                saveToPrefs();
            }
        }
    }

    /**
     * The holder class is first initialised by getInstance, and the JVM runs that initialisation
     * once even when threads race.
     */
    private static class InstanceHolder {
        public static final NotifyIDManager instance = new NotifyIDManager();
    }
}
