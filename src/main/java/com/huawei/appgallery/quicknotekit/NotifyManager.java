/*
 * Singleton front for a user-notify database helper, plus a list of friend uids persisted through
 * UserNotifyHelper under the key onClickNotificationCachedFrdUid. The list is loaded once when the
 * instance is built and saved again after each add or clear, so the stored copy follows the
 * in-memory one. Read methods fetch notifies or notes from the helper. The agree and mark methods
 * change flags on fetched UserNotify objects and write them back through updateNotifies or the
 * helper's three-list call, passing null for the insert lists they do not use.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.user.helper.UserNotifyDBHelper;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.os.usermanager.getfriendlist.UserFriendInfo;
import com.huawei.sns.util.CollectionUtils;
import com.huawei.sns.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NotifyManager {
    /**
     * Created eagerly during class initialization, so the helper and the cached uid list are ready
     * before getInstance first returns.
     */
    private static final NotifyManager instance = new NotifyManager();

    private UserNotifyDBHelper dbHelper = null;

    private List<Long> cachedFrdUids = new ArrayList<>();

    private NotifyManager() {
        this.dbHelper = new UserNotifyDBHelper(AppContext2.getAppContext());
        UserNotifyHelper.loadIdList("onClickNotificationCachedFrdUid", this.cachedFrdUids);
    }

    public static NotifyManager getInstance() {
        return instance;
    }

    /**
     * Returns the same list instance that the add and clear methods change.
     */
    public synchronized List<Long> getCachedFrdUids() {
        return this.cachedFrdUids;
    }

    public synchronized void addCachedFrdUid(long frdUid) {
        this.cachedFrdUids.add(Long.valueOf(frdUid));
        // Saving the whole list after each add keeps the stored and in-memory lists equal. A uid
        // that is already present is appended again.
        UserNotifyHelper.saveIdList("onClickNotificationCachedFrdUid", this.cachedFrdUids);
    }

    public synchronized void clearCachedFrdUids() {
        this.cachedFrdUids.clear();
        UserNotifyHelper.saveIdList("onClickNotificationCachedFrdUid", this.cachedFrdUids);
    }

    public boolean deleteNotesOf(long friUID) {
        ArrayList<UserNotifyNote> allNotes = getNotesOf(friUID);
        // Loads this friend's notes first, so the helper receives both the uid and its notes in
        // one call.
        return this.dbHelper.a(friUID, allNotes);
    }

    public boolean deleteNotifyWithNotes(UserNotify notify) {
        boolean ret = false;
        // A null notify skips the helper and returns false.
        if (notify != null) {
            ArrayList<UserNotifyNote> allNotes = getNotesOf(notify.getUserId());
            ret = this.dbHelper.a(notify.getUserId(), allNotes);
        }
        return ret;
    }

    /**
     * Returns false without touching the helper when message is null or empty. Otherwise it builds
     * a note with status 0, frdID in its time field and title5 parsed from timeInfo by TimeUtils,
     * and returns the helper's result. The local named empty holds that result, not an emptiness
     * test.
     */
    public boolean saveNote(String message, long frdID, String timeInfo) {
        int commentType = 0;
        boolean empty = false;
        if (!TextUtils.isEmpty(message)) {
            UserNotifyNote item = new UserNotifyNote();
            item.setTime(frdID);
            item.setContent(message);
            item.setStatus(commentType);
            item.setTitle5(TimeUtils.parseDefaultTime(timeInfo));
            empty = this.dbHelper.b(item);
        }
        return empty;
    }

    /**
     * Keys the reversed notify list by user id for lookups in getUnreadFriendCount. An empty list
     * yields an empty map.
     */
    private LongSparseArray2<UserNotify> buildNotifyMap() {
        LongSparseArray2<UserNotify> result = new LongSparseArray2<>();
        List<UserNotify> notifyList = getInstance().getNotifyListReversed();
        if (notifyList.size() > 0) {
            for (UserNotify userNotify : notifyList) {
                result.put(userNotify.getUserId(), userNotify);
            }
        }
        return result;
    }

    /**
     * Synchronized on the instance, so these batched writes do not overlap with
     * agreeFriendRequests or the other synchronized methods.
     */
    public synchronized boolean updateNotifies(List<UserNotify> listInsert, List<UserNotify> listUpdate, List<UserNotifyNote> listInsertNote) {
        return this.dbHelper.a(listInsert, listUpdate, listInsertNote);
    }

    public List<UserNotify> getAllNotifies() {
        return this.dbHelper.a();
    }

    public boolean deleteNotify(UserNotify notify) {
        boolean ret = false;
        if (notify != null) {
            ret = this.dbHelper.a(notify);
        }
        return ret;
    }

    public UserNotify getNotify(long frdUID) {
        return this.dbHelper.a(frdUID);
    }

    /**
     * Reverses the helper's list in place before returning it, so callers see the helper's order
     * back to front.
     */
    public synchronized List<UserNotify> getNotifyListReversed() {
        List<UserNotify> result = this.dbHelper.b();
        Collections.reverse(result);
        return result;
    }

    public synchronized boolean agreeFriendRequests(List<UserFriendInfo> friendsList) {
        List<UserNotify> allNotifies = this.dbHelper.b();
        List<UserNotify> _needAgreeList = new ArrayList<>();
        List<UserNotify> _newNotifies = new ArrayList<>();
        // Only notifies still waiting on verification, in either of the two waiting states, become
        // candidates.
        for (UserNotify userNotify : allNotifies) {
            if (userNotify.getAddState() == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY || userNotify.getAddState() == UserNotify.UserNotifyType.NEED_VERIFY) {
                _newNotifies.add(userNotify);
            }
        }
        if (_newNotifies.size() > 0) {
            for (UserNotify pendingNotify : _newNotifies) {
                boolean needAgree = false;
                // Scans friendsList linearly for each candidate. The first friend whose uid equals
                // the notify's user id marks it for agreement.
                Iterator<UserFriendInfo> friendIterator = friendsList.iterator();
                while (true) {
                    if (!friendIterator.hasNext()) {
                        break;
                    } else if (pendingNotify.getUserId() == friendIterator.next().getFrdUID()) {
                        needAgree = true;
                        break;
                    }
                }
                // Example: take candidate uid 5 in APP_KEEP_WAIT_VERIFY and candidate uid 7 in
                // NEED_VERIFY, with friendsList holding only uid 7. Uid 7 keeps its add state but
                // gets status 0, uid 5 is left unchanged, and the update list holds just uid 7.
                if (needAgree) {
                    if (pendingNotify.getAddState() == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY) {
                        pendingNotify.setAddState(UserNotify.UserNotifyType.AGREE);
                    } else {
                        pendingNotify.setStatus(0);
                    }
                    _needAgreeList.add(pendingNotify);
                }
            }
        }
        // Called even when nothing matched, passing an empty update list and null for both insert
        // lists.
        return this.dbHelper.a(null, _needAgreeList, null);
    }

    public ArrayList<UserNotifyNote> getNotesOf(long friUID) {
        return this.dbHelper.b(friUID);
    }

    /**
     * Counts entries of the full notify list that UserNotifyHelper.needsVerification accepts and
     * whose same-user entry in the reversed-list map exists with a status other than 1. Example:
     * three such notifies with map statuses 0, 1 and 2 give a count of 2.
     */
    public int getUnreadFriendCount() {
        int unRead = 0;
        LongSparseArray2<UserNotify> notifyMap = getInstance().buildNotifyMap();
        List<UserNotify> notifyList = getInstance().getAllNotifies();
        // When CollectionUtils reports the list empty, returns 0 without logging.
        if (CollectionUtils.isCollectionEmpty(notifyList)) {
            return 0;
        }
        Iterator<UserNotify> iterator = notifyList.iterator();
        while (iterator.hasNext()) {
            UserNotify userNotify = iterator.next();
            if (UserNotifyHelper.needsVerification(userNotify)) {
                UserNotify trueuserNotify = notifyMap.get(userNotify.getUserId());
                if (trueuserNotify != null && trueuserNotify.getStatus() != 1) {
                    unRead++;
                    HwsnsLogger.info("UserNotifyManager", "unReadNum :" + unRead);
                }
            }
        }
        HwsnsLogger.info("UserNotifyManager", "FriendUnreadMsg " + unRead);
        return unRead;
    }

    public boolean markNotifyRead(long friUID) {
        // Starts true, so a missing or already-read notify counts as success without any write.
        boolean result = true;
        UserNotify notify = getNotify(friUID);
        if (notify != null && !notify.isRead()) {
            List<UserNotify> _updatedNotifies = new ArrayList<>();
            notify.setRead(true);
            _updatedNotifies.add(notify);
            result = updateNotifies(null, _updatedNotifies, null);
        }
        return result;
    }

    public boolean markAllRead() {
        boolean result = true;
        List<UserNotify> allNotifies = getAllNotifies();
        // A null or empty list skips the write and returns true. Otherwise every notify is flagged
        // read and sent back in a single update batch.
        if (allNotifies != null && allNotifies.size() > 0) {
            for (UserNotify userNotify : allNotifies) {
                userNotify.setRead(true);
            }
            result = updateNotifies(null, allNotifies, null);
        }
        return result;
    }
}
