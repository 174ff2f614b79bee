/*
 * Stores and reads group notification records through one database helper, reached through a
 * lazily created shared instance. Most reads pass straight to helper queries; getNotifiesByGroup
 * and getUnreadCount filter or count the returned lists in memory. Writes go through saveNotify,
 * which looks up an existing record by group, receiver and change user, then either inserts or
 * updates, merging the read flag. markRead and markAllRead set the flag and then route each record
 * through saveNotify. The groupIds map lives only in memory and is handed out by reference.
 */
package com.huawei.sns.logic.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.sns.logic.group.helper.GroupNotifyDBHelper;
import com.huawei.sns.model.group.GroupNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知消息管理器
 */
public final class GroupNotifyManager {
    /**
     * 单实例
     */
    private static GroupNotifyManager instance = null;

    /**
     * 数据库
     */
    private GroupNotifyDBHelper dbHelper = null;

    /**
     * Nothing in this class fills this map; callers change it through the reference returned by
     * getGroupIds.
     */
    private LongSparseArray2<List<Long>> groupIds = new LongSparseArray2<>();

    /**
     * 构造方法
     */
    private GroupNotifyManager() {
        // The application context is used, so the long-lived shared instance does not hold a
        // caller's context.
        Context mainAppCtx = AppContext2.getAppContext();
        dbHelper = new GroupNotifyDBHelper(mainAppCtx);
    }

    /**
     * 获取群通知文本描述
     *
     * @param groupId 群ID
     * @param userId 用户ID
     * @return 群通知文本描述或空字符串
     */
    public static String getNotifyText(long groupId, long userId) {
        // Starts empty, so callers get an empty string rather than null when no record exists or
        // its content is empty.
        String notifyText = "";
        GroupNotify notify = getInstance().queryNotify(groupId, userId);
        if (notify != null && !TextUtils.isEmpty(notify.getContent())) {
            notifyText = notify.getContent();
        }
        return notifyText;
    }

    /**
     * 获取单实例
     *
     * @return GroupNotifyManager
     */
    public static synchronized GroupNotifyManager getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (null == instance) {
            instance = new GroupNotifyManager();
        }
        return instance;
    }

    /**
     * Returns the live map, so changes made by callers are seen by every other user of the shared
     * instance.
     */
    public LongSparseArray2<List<Long>> getGroupIds() {
        return groupIds;
    }

    /**
     * 查询群通知消息
     *
     * @param groupUin 群ID
     * @param receiver 接收者用户ID
     * @return GroupNotify
     */
    public GroupNotify queryNotify(long groupUin, long receiver) {
        return dbHelper.getNotifyByGroupAndUser(groupUin, receiver);
    }

    /**
     * 查询群通知消息
     *
     * @param groupUin 群ID
     * @param receiver 接收者用户ID
     * @param srcUin 动作发起者用户ID
     * @return GroupNotify
     */
    public GroupNotify queryNotifyExact(long groupUin, long receiver, long srcUin) {
        return dbHelper.getNotifyByGroupUserAndChanger(groupUin, receiver, srcUin);
    }

    /**
     * 获取某个群的群通知
     *
     * @param roomId 群ID
     * @return 群通知列表
     */
    public List<GroupNotify> getNotifiesByGroup(long roomId) {
        // Loads every pending notify and filters by group id in memory, so the cost grows with the
        // total count, not the group's.
        List<GroupNotify> groupNotifyList = getAllNotifies();
        List<GroupNotify> returnGroupNotifyList = new ArrayList<GroupNotify>();
        for (GroupNotify tempGroupNotify : groupNotifyList) {
            if (tempGroupNotify.getGroupId() == roomId) {
                returnGroupNotifyList.add(tempGroupNotify);
            }
        }
        return returnGroupNotifyList;
    }

    /**
     * 处理群通知列表
     *
     * @param handler 界面Handler
     * @param activity Activity
     * @param groupNotifyList 群通知列表
     */
    public void showNotifies(Handler handler, Activity activity, List<GroupNotify> groupNotifyList) {
        // A new task is built on each call and bound to the given handler, which receives the
        // outcome of the deletion.
        GroupNotifyTask groupNotifyTask = new GroupNotifyTask(handler);
        groupNotifyTask.deleteNotifiesInteractive(activity, groupNotifyList);
    }

    /**
     * 插入群通知消息
     *
     * @param notify GroupNotifyInfo
     * @return true/false
     */
    public boolean insertNotify(GroupNotify notify) {
        return dbHelper.insertNotify(notify);
    }

    /**
     * 获取所有群通知
     *
     * @return 群通知列表
     */
    public List<GroupNotify> getAllNotifies() {
        return dbHelper.getPendingNotifies();
    }

    /**
     * 标记群通知已读
     *
     * @param groupUin 群ID
     * @param receiver 消息接收者ID
     * @return true/false
     */
    public boolean markRead(long groupUin, long receiver) {
        // Only the record matched by group and receiver is marked; the method returns true even
        // when none is found, and ignores the result of saveNotify.
        GroupNotify notify = queryNotify(groupUin, receiver);

        if (notify != null) {
            notify.setReadFlag(true);
            saveNotify(notify);
        }
        return true;
    }

    /**
     * 保存群通知
     *
     * @param notify 被保存的群通知
     * @return true/false
     */
    public boolean saveNotify(GroupNotify notify) {
        if (null == notify) {
            return false;
        }

        // A record is identified by the triple of group, receiver and change user, so a notify
        // from another change user in the same group is stored as a separate record.
        GroupNotify oldNotify = queryNotifyExact(notify.getGroupId(),
                notify.getUserId(), notify.getChangeUserId());
        if (null == oldNotify) {
            return dbHelper.insertNotify(notify);
        } else {
            // 本地通知已读且未指定已读状态时，新通知沿用本地的已读状态
            if (!notify.isRead() && oldNotify.isRead()) {
                notify.setReadFlag(oldNotify.isRead());
            }
            // 类型为19、20、23的通知，内容发生变化时重新标记为未读
            if ((19 == notify.getCardType()
                    || 20 == notify.getCardType()
                    || 23 == notify.getCardType())
                    && notify.getCardType() == oldNotify.getCardType()
                    && !TextUtils.equals(notify.getDetail(), oldNotify.getDetail())) {
                // This runs after the read-state carry-over and overrides it: an old record that
                // is read with detail A, followed by a new one of the same listed type with detail
                // B, is first set read and then reset to unread.
                notify.setReadFlag(false);
            }
            return dbHelper.updateNotify(notify);
        }
    }

    /**
     * 获取群通知数量
     *
     * @return 群通知数量
     */
    public int getNotifyCount() {
        // This count is a separate query from getUnreadCount, which counts the unread entries of
        // getNotifyList.
        return dbHelper.getNotifyCount();
    }

    /**
     * 获取所有群通知对象列表
     *
     * @return 群通知列表
     */
    public ArrayList<GroupNotify> getNotifyList() {
        return dbHelper.getFilteredNotifies();
    }

    /**
     * 获取群通知列表
     *
     * @return 群通知列表
     */
    public List<GroupNotify> getCachedNotifies() {
        return dbHelper.getUnreadNotifies();
    }

    /**
     * 获取未读群通知数量
     *
     * @return 未读群通知数量
     */
    public int getUnreadCount() {
        int count = 0;
        // Counts in memory over the filtered list; a null list from the helper would throw here.
        ArrayList<GroupNotify> notifys = getNotifyList();
        for (GroupNotify notify : notifys) {
            if (!notify.isRead()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 标记所有群通知为已读状态
     *
     * @return  true/false
     */
    public boolean markAllRead() {
        // Only unread records are fetched; each goes through saveNotify and its lookup one by one,
        // and true is returned whatever the saves report.
        List<GroupNotify> notifyList = getCachedNotifies();

        if (notifyList.size() > 0) {
            for (GroupNotify notify : notifyList) {
                notify.setReadFlag(true);
                saveNotify(notify);
            }
        }
        return true;
    }
}
