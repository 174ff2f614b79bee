/*
 * Routes push events to at most one observer per screen key, so that a registered screen refreshes
 * itself, and falls back to a server fetch or a task when no suitable screen is registered.
 * register and unregister maintain a HashMap from PushObserverKey to Observer2. The notify methods
 * look up a key and call onNotify with a NotifyType and an optional Bundle. That Bundle carries
 * the group id, user id and notify type under fixed keys, which the getters read back. Keys with
 * no observer are skipped without error.
 */
package com.huawei.sns.logic.push;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.sns.logic.group.GroupNotifyTask;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.notification.NotifyIDManager.NotifyType;

import java.util.HashMap;

/**
 * PushObserverManager class
 *
 */
public class PushObserverManager {

    /**
     * Observer interface
     *
     */
    public interface Observer2 {
        /**
         * onNotify notity
         * 
         * @param type
         *            type
         * @param extras
         *            extras
         */
        void onNotify(NotifyIDManager.NotifyType type, Bundle extras);
    }

    /**
     * PushObserverKey enum
     *
     */
    public enum PushObserverKey {
        FRIEND_LIST, 
        USER_NOTIFY, 
        GROUP_LIST, 
        GROUP_DETAIL, 
        NOTIFY_CENTER, 
        USER_DETAIL, 
        NEW_GROUP_MEMBER_APPLICATION_LIST, 
        CONVERSATION_LIST
    }

    /**
     * Created eagerly when the class is initialised.
     */
    private static PushObserverManager instance = new PushObserverManager();

    /**
     * One observer per key. register keeps the first observer and ignores later ones until
     * unregister removes it.
     */
    private HashMap<PushObserverKey, Observer2> observers;

    private PushObserverManager() {
        observers = new HashMap<PushObserverKey, Observer2>();
    }

    /**
     * getInstance methods
     * 
     * @return PushObserverManager instance
     */
    public static PushObserverManager getInstance() {
        return instance;
    }

    /**
     * getGroupId
     * 
     * @param extras
     *            extras
     * @return long
     */
    public long getGroupId(Bundle extras) {
        // Returns 0 when the bundle is null or lacks the key.
        long groupId = 0;
        if (extras != null) {
            groupId = extras.getLong("keyBundleGroupId", 0);
        }
        return groupId;
    }

    /**
     * getUserId
     * 
     * @param extras
     *            extras
     * @return long
     */
    public long getUserId(Bundle extras) {
        long userId = 0;
        if (extras != null) {
            userId = extras.getLong("keyBundleUserId", 0);
        }
        return userId;
    }

    /**
     * getNotifyType
     * 
     * @param extras
     *            extras
     * @return int
     */
    public int getNotifyType(Bundle extras) {
        // Returns 0 for a null bundle but -1 when the bundle lacks the key, so callers see two
        // different defaults.
        int type = 0;
        if (extras != null) {
            type = extras.getInt("keyBundleNotifyType", -1);
        }
        return type;
    }

    /**
     * notifyUserObservers
     */
    public void notifyUserObservers() {
        // Tries the USER_NOTIFY observer first, then FRIEND_LIST, and fetches from the server only
        // if neither is registered.
        boolean notifyed = notifyObserver(PushObserverKey.USER_NOTIFY,
                                          NotifyType.UserNotify,
                                          null);
        if (!notifyed) {
            notifyed = notifyObserver(PushObserverKey.FRIEND_LIST,
                                      NotifyType.UserNotify,
                                      null);
        }
        if (!notifyed) {
            UserNotifyHelper.syncFetchNotifyFromServer(null, -1, false, null);
        }
    }

    /**
     * notifyGroupList
     */
    public void notifyGroupList() {
        // If neither a conversation-list nor a group-list observer exists, GroupNotifyTask
        // refreshes without an activity. Otherwise the group list gets the event, falling back to
        // the friend list. The notify center, conversation list and new-member-application list
        // each get it too, if registered. So with only CONVERSATION_LIST registered, FRIEND_LIST
        // still gets the fallback.
        boolean notifyed = observers.get(PushObserverKey.CONVERSATION_LIST) != null
                || observers.get(PushObserverKey.GROUP_LIST) != null;
        if (!notifyed) {
            new GroupNotifyTask(null).refreshInteractive((Activity) null);
        } else {
            notifyed = notifyObserver(PushObserverKey.GROUP_LIST, NotifyType.GroupList, null);
            if (!notifyed) {
                notifyObserver(PushObserverKey.FRIEND_LIST, NotifyType.GroupList, null);
            }

            notifyObserver(PushObserverKey.NOTIFY_CENTER, NotifyType.GroupList, null);

            notifyObserver(PushObserverKey.CONVERSATION_LIST,
                           NotifyType.GroupList,
                           null);
            notifyObserver(PushObserverKey.NEW_GROUP_MEMBER_APPLICATION_LIST,
                           NotifyType.GroupList,
                           null);
        }
    }

    /**
     * The keys written here are the ones getGroupId and getNotifyType read.
     */
    private Bundle buildBundle(long groupId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("keyBundleGroupId", groupId);
        bundle.putInt("keyBundleNotifyType", type);
        return bundle;
    }

    /**
     * notifyGroupDetail
     * 
     * @param groupId
     *            groupId
     * @param notifyType
     *            notifyType
     */
    public void notifyGroupDetail(long groupId, int notifyType) {
        // Refreshes the group list first, then sends the group detail its group id and notify
        // type.
        notifyObserver(PushObserverKey.GROUP_LIST, NotifyType.GroupList, null);
        notifyObserver(PushObserverKey.GROUP_DETAIL,
                       NotifyType.GroupDetail,
                       buildBundle(groupId, notifyType));
    }

    /**
     * updateGroupDetail
     * 
     * @param groupId
     *            groupId
     * @param notifyType
     *            notifyType
     */
    public void updateGroupDetail(long groupId, int notifyType) {
        notifyObserver(PushObserverKey.GROUP_DETAIL,
                       NotifyType.GroupDetail,
                       buildBundle(groupId, notifyType));
    }

    /**
     * notifyGroupDetailReset
     */
    public void notifyGroupDetailReset() {
        Bundle bundle = new Bundle();
        // Carries only a notify type and no group id, so getGroupId on the receiving side returns
        // 0.
        bundle.putInt("keyBundleNotifyType", 17);
        notifyObserver(PushObserverKey.GROUP_DETAIL, NotifyType.GroupDetail, bundle);
    }

    /**
     * notifyUserDetail
     * 
     * @param senderId
     *            senderId
     * @param messageType
     *            messageType
     */
    public void notifyUserDetail(long senderId, int messageType) {
        Bundle bundle = new Bundle();
        bundle.putLong("keyBundleUserId", senderId);
        bundle.putInt("keyBundleNotifyType", messageType);
        // The notify center gets no bundle; only the user-detail observer receives the sender id
        // and message type.
        notifyObserver(PushObserverKey.NOTIFY_CENTER, NotifyType.UserNotify, null);
        notifyObserver(PushObserverKey.USER_DETAIL, NotifyType.UserNotify, bundle);
    }

    /**
     * Returns whether an observer was registered; the notify methods use this to decide on a
     * fallback.
     */
    private boolean notifyObserver(PushObserverKey key, NotifyType type, Bundle bundle) {
        Observer2 observer = observers.get(key);
        if (observer != null) {
            observer.onNotify(type, bundle);
            return true;
        }
        return false;
    }

    /**
     * unregister
     * 
     * @param key
     *            key
     */
    public void unregister(PushObserverKey key) {
        // Removing a key that has no observer does nothing.
        Observer2 observer = observers.get(key);
        if (observer != null) {
            observers.remove(key);
        }
    }

    /**
     * register
     * 
     * @param key
     *            key
     * @param observer
     *            observer
     */
    public void register(PushObserverKey key, Observer2 observer) {
        // To replace an observer, the caller must unregister the key first; otherwise the new
        // observer is dropped.
        Observer2 innerObserver = observers.get(key);
        if (innerObserver == null) {
            observers.put(key, observer);
        }
    }

}
