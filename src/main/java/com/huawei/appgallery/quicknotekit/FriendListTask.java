/*
 * Fetches the friend list from the server and applies the result locally, allowing one fetch at a
 * time through a state field guarded by a shared lock. canStartFetch decides whether a fetch may
 * begin and sets state to 0 when it may. doFetch, or transform, sets state to 1 and runs the
 * server call and the local steps in a fixed order. postProcess then resets state to 2, counts
 * down the latch and notifies queued listeners. The version and request time are stored under
 * preference keys picked by the cross-site flag, so the two variants keep separate values.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.sns.logic.notification.ChatNotificationHelper;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.logic.chat.task.AssistantTask;
import com.huawei.sns.logic.contact.ContactMatcher;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.appgallery.quicknotekit.NotifyManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.GroupMembers;
import com.huawei.sns.os.usermanager.getfriendlist.FriendListFetcher;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.UserImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FriendListTask implements Transformer<Integer> {
    
    /**
     * Chooses the preference keys and is passed to the server fetch and to the account
     * display-name calls.
     */
    private final boolean crossSite;
    
    /**
     * Set through setLatch; postProcess counts it down once per completed doFetch, or logs an
     * error when it is null.
     */
    private CountDownLatch fetchLatch;
    
    /**
     * Listeners waiting for the next completion, guarded by the list's own monitor and emptied
     * after each notification, so each one is called once.
     */
    private final List<FetchFinishedListener> listeners = new ArrayList<>();
    
    /**
     * Result code of the latest doFetch, 0 until one completes; listeners added while state is 2
     * receive it at once.
     */
    private int lastResult = 0;
    
    /**
     * Counted by dismissNotifications and read by syncBlockList, so it has to be computed first.
     */
    private int blockedCount;
    
    private ArrayList<User> friendList = new ArrayList<>();
    
    /**
     * Set to 2 in the constructor and in postProcess, to 1 when a fetch begins, and to 0 when
     * canStartFetch allows a start; always changed under STATE_LOCK.
     */
    private int state;
    
    /**
     * Counts canStartFetch calls that arrived while state was 1; releaseRequest lowers it, and
     * postProcess resets it to 0.
     */
    private int pendingRequests;
    
    /**
     * Sticky request for avatar preloading, consumed by the next postProcess.
     */
    private boolean forceRefresh;
    
    private final String versionKey;
    
    private final String reqTimeKey;
    
    private TaskFuture<Integer> resultCallback;
    
    public FriendListTask(boolean isCrossSite) {
        crossSite = isCrossSite;
        synchronized (STATE_LOCK) {
            state = 2;
            pendingRequests = 0;
        }
        
        if (isCrossSite) {
            versionKey = "friendListOldVersionOtherSite";
            reqTimeKey = "friendListReqTimeOtherSite";
        } else {
            versionKey = "friendListOldVersion";
            reqTimeKey = "friendListReqTime";
        }
    }
    
    /**
     * Removes the conversation, resets its encryption-tip flag, deletes its media cache and clears
     * its chat record, with a callback that only logs and queries messages.
     */
    private void clearLocalChat(long chatid) {
        ConversationManager.getInstance().deleteConversationItemByUserId(chatid);
        UserPreferences.getInstance().putBooleanForUser("hasAddEncryptionTip", chatid, false);
        MediaImageManager.deleteCache(String.valueOf(chatid));
        ChatManager.getInstance().clearChatRecord(chatid, true, new ClearChatCallback(chatid));
    }
    
    private void saveFriendList(long requestTime, String version) {
        // An empty version leaves both the stored version and the display name as they were, while
        // the request time below is always written and restarts the expiry window.
        if (!TextUtils.isEmpty(version)) {
            HwsnsLogger.debug("GetFriendListTask", "Save FriendList， newVersion = " + version);
            UserPreferences.getInstance().putString(versionKey, version);
            AccountManager.getInstance().getAccountInfo().setDisplayName(version, crossSite);
        }
        UserPreferences.getInstance().putLong(reqTimeKey, requestTime);
    }
    
    private void broadcastCancelAccount(String accountList) {
        // The ids arrive already led by separators, so for users 12 and 34 the extra is "|12|34|".
        String cancelAccountList = accountList + "|";
        Intent intent = new Intent();
        intent.setAction("com.huawei.android.sns.friend.cancel.account");
        intent.putExtra("cancelAccountBundleKey", cancelAccountList);
        BroadcastManager.sendLocalBroadcast(intent);
    }
    
    /**
     * Runs only when a forced refresh was requested for this fetch, and preloads avatars for users
     * with name type 0 or 1 and relation 0.
     */
    private void cacheUserInfo(boolean isRefresh, List<User> friends) {
        if (!isRefresh) {
            return;
        }
        List<User> friendList = friends;
        for (User user : friendList) {
            if (((user.getNameType() == 0) || (user.getNameType() == 1)) && (user.getRelation() == 0)) {
                UserImageRequest req = new UserImageRequest(user.getUserId(),
                        user.getPhone(),
                        "",
                        user.getAvatarUrl());
                HeadImageManager.preloadImage(req);
            }
        }
    }
    
    
    /**
     * Same as doFetch, with the result code boxed.
     */
    @Override
    public Integer transform(Cancellable jc) {
        return Integer.valueOf(doFetch(jc));
    }
    
    public CountDownLatch getLatch() {
        return fetchLatch;
    }
    
    /**
     * Listeners are called while the list lock is held, and the list is cleared afterwards.
     */
    public void notifyListeners(int result) {
        synchronized (listeners) {
            for (FetchFinishedListener fc : listeners) {
                fc.onFinished(result);
            }
            listeners.clear();
        }
    }
    
    /**
     * For each user with name type 1 it loads assistant info through a new AssistantTask; no chat
     * data is removed here.
     */
    private void clearChats() {
        List<User> list = friendList;
        for (User user : list) {
            if (user.getNameType() == 1) {
                new AssistantTask(null).loadAssistantInfo(user.getUserId());
            }
        }
    }

    /**
     * A null listener is ignored. When state is 2 the listener is called at once with lastResult;
     * otherwise it waits for notifyListeners.
     */
    public void addListener(FetchFinishedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (state == 2) {
                // 只在默认完成状态才执行回调函数
                listener.onFinished(lastResult);
            } else {
                listeners.add(listener);
            }
        }
    }
    
    public void setCallback(TaskFuture<Integer> callback) {
        resultCallback = callback;
    }
    
    public void setLatch(CountDownLatch countDownLatch) {
        fetchLatch = countDownLatch;
    }
    
    /**
     * Clears local chat for each user with relation 1 and gathers their ids; the broadcast goes
     * out only when at least one id was found.
     */
    private void sendCancelBroadcasts() {
        StringBuilder ids = new StringBuilder();
        for (User user : friendList) {
            if (user.getRelation() == 1) {
                ids.append("|");
                ids.append(user.getUserId());
                clearLocalChat(user.getUserId());
            }
        }
        String cancelList = ids.toString();
        if (!TextUtils.isEmpty(cancelList)) {
            HwsnsLogger.warn("GetFriendListTask", "sendCancelAccountBroadcast.");
            broadcastCancelAccount(cancelList);
        }
    }
    
    private void postProcess(int result) {
        ArrayList<User> friends = friendList;
        // The list is swapped for an empty one, so the next fetch starts fresh while the avatar
        // step works on the local copy.
        friendList = new ArrayList<>();
        
        // Read and reset together, so one force request affects a single fetch.
        boolean isRefresh = forceRefresh;
        forceRefresh = false;
        lastResult = result;
        if (fetchLatch != null) {
            fetchLatch.countDown();
        } else {
            HwsnsLogger.error("GetFriendListTask", "postProcess getFriendCDL is null!");
        }
        // State returns to 2 before listeners run, so addListener calls made from a callback are
        // answered at once.
        synchronized (STATE_LOCK) {
            pendingRequests = 0;
            state = 2;
        }
        // 缓存头像
        cacheUserInfo(isRefresh, friends);
        notifyListeners(result);
    }
    
    public void setForceRefresh(boolean isForce) {
        // The OR keeps a pending true until postProcess consumes it.
        forceRefresh = isForce | forceRefresh;
    }
    
    /**
     * Compares the seconds since the stored request time with getTimeoutSeconds() times 86390.
     * With a timeout of 1, the version expires once 86390 seconds have passed; with no stored time
     * (0), the elapsed time is the whole current epoch value.
     */
    private boolean isVersionExpired(long now) {
        return now - UserPreferences.getInstance().getLong(reqTimeKey, 0L) >= SnsSession.getInstance()
                .getTimeoutSeconds() * 86390L;
    }
    
    public TaskFuture<Integer> getCallback() {
        return resultCallback;
    }
    
    /**
     * Returns 56001 after every local step has run, 56002 when cancelled, or the server's value
     * when it differs from 56001.
     */
    private int fetchFriendList(Cancellable jc) {
        String oldVersion = UserPreferences.getInstance().getString(versionKey, "");
        
        HwsnsLogger.info("GetFriendListTask",
                "getFrdList start, jc null = " + (jc == null) + ", isCrossSite = " + crossSite + ", oldVersion = "
                        + oldVersion);
        long requestTime = System.currentTimeMillis() / 1000L;
        // An expired version is passed to the fetcher as empty.
        if (isVersionExpired(requestTime)) {
            oldVersion = "";
        }
        // State becomes 1 before the cancellation check; a cancelled run still goes through
        // postProcess in doFetch, which restores 2.
        synchronized (STATE_LOCK) {
            state = 1;
        }
        if (isCancelled(jc)) {
            HwsnsLogger.warn("GetFriendListTask", "task cancel.");
            return 56002;
        }
        FriendListFetcher fetcher = new FriendListFetcher();
        GroupMembers members = fetcher.getFrdList(oldVersion, crossSite);
        // The member count is compared with 56001, the value this method returns on success; any
        // other value is returned as is and friendList is left untouched.
        if (members.getMemberCount() != 56001) {
            HwsnsLogger.error("GetFriendListTask", "getFrdListFromServer fail, result: " + members.getMemberCount());
            return members.getMemberCount();
        }
        friendList = members.getMembers();
        syncContacts();
        // Must come before syncBlockList, which relies on the blockedCount computed here.
        dismissNotifications();
        clearChats();
        sendCancelBroadcasts();
        // Stores the new version and this run's request time only after the members have been
        // processed.
        saveFriendList(requestTime, members.getName());
        syncBlockList();
        HwsnsLogger.info("GetFriendListTask", "getFrdList end, isCrossSite = " + crossSite);
        return 56001;
    }
    
    /**
     * postProcess runs for every returned result, including cancellation and server failure, so
     * the latch, state and listeners are reset each time.
     */
    public int doFetch(Cancellable jc) {
        int result = fetchFriendList(jc);
        postProcess(result);
        return result;
    }
    
    /**
     * Balances a canStartFetch call that returned 2.
     */
    public void releaseRequest() {
        synchronized (STATE_LOCK) {
            pendingRequests--;
        }
    }
    
    private static boolean isCancelled(Cancellable jc) {
        // A null argument counts as not cancelled.
        return (jc != null) && (jc.isCancelled());
    }
    
    /**
     * Static, so every instance, cross-site or not, shares one lock for its state and pending
     * counter.
     */
    private static final Object STATE_LOCK = new Object();
    
    /**
     * Logs success for result 0 and failure otherwise, then calls hasMessagesFor for the chat in
     * both cases.
     */
    private static class ClearChatCallback implements ChatManager.ResultCallback<Long> {
        
        long chatId = 0L;
        
        public ClearChatCallback(long chatid) {
            chatId = chatid;
        }
        
        @Override
        public void onResult(Integer result) {
            if (result.intValue() == 0) {
                HwsnsLogger.warn("GetFriendListTask", "clearChatRecordAndSyncServer Success ErrCode:" + result);
            } else {
                HwsnsLogger.warn("GetFriendListTask", "clearChatRecordAndSyncServer Failure ErrCode:" + result);
            }
            ChatManager.getInstance().hasMessagesFor(chatId);
        }
    }
    
    /**
     * Resets blockedCount, then removes the chat notification and notes of each user with relation
     * 1 and counts them.
     */
    private void dismissNotifications() {
        blockedCount = 0;
        List<User> unused = friendList;
        for (User user : unused) {
            if (user.getRelation() == 1) {
                ChatNotificationHelper.removeSingleChatId(user.getUserId());
                NotifyManager.getInstance().deleteNotesOf(user.getUserId());
                blockedCount++;
            }
        }
    }
    
    /**
     * Matches contacts only when contacts were matched before, READ_CONTACTS is granted and upload
     * consent is stored.
     */
    private void syncContacts() {
        boolean isMatchedContact = UserPreferences.getInstance().getBoolean("isMatchedContact", false);
        boolean hasReadContactsPerm =
                PermissionUtils.hasAllPermissions(AppContext2.getAppContext(), "android.permission.READ_CONTACTS");
        boolean isContactsUploadAllowed =
                UserPreferences.getInstance().getBoolean("agree_upload_phone_digest_new", false);
        if ((isMatchedContact) && (hasReadContactsPerm) && (isContactsUploadAllowed)) {
            new ContactMatcher().matchUsers(friendList);
        }
    }
    
    private void syncBlockList() {
        // Skipped when every member has relation 1, including an empty list, where 0 equals 0.
        if (blockedCount == friendList.size()) {
            HwsnsLogger.info("GetFriendListTask", "don't need getBlockListFromServer");
            return;
        }
        HwsnsLogger.info("GetFriendListTask", "getBlockListFromServer");
        // 加入黑名单好友和从服务器端获取黑名单需要同步。
        CountDownLatch latch = new CountDownLatch(1);
        BlockListFetchTask task = new BlockListFetchTask();
        // 执行从服务器端获取黑名单的task
        task.executeWhenLoggedIn(new BlockListQueryCallback(latch), null, 0);
        try {
            // Waits at most 2 seconds; a timeout or an interruption is only logged and the fetch
            // goes on.
            if (!latch.await(2L, TimeUnit.SECONDS)) {
                HwsnsLogger.error("GetFriendListTask", "syncBlockListFromServer await return false");
            }
        } catch (InterruptedException e) {
            HwsnsLogger.error("GetFriendListTask", "syncBlockListFromServer meet InterruptedException");
        }
    }
    
    public int getLastResult() {
        return lastResult;
    }
    
    /**
     * Returns 1 while a start is approved or requests are pending, 2 (adding a pending request)
     * while a fetch runs, 3 when a forced call finds the version current, and otherwise 0 after
     * setting state to 0.
     */
    public synchronized int canStartFetch(boolean force) {
        synchronized (STATE_LOCK) {
            if ((state == 0) || (pendingRequests > 0)) {
                HwsnsLogger.warn("GetFriendListTask", "getFrdList is not finish!");
                return 1;
            }
            if (state == 1) {
                HwsnsLogger.warn("GetFriendListTask", "getFrdList is request!");
                pendingRequests++;
                return 2;
            }
            String friendListVersion = UserPreferences.getInstance().getString(versionKey, "0");
            SessionInfo2 accountInfo = AccountManager.getInstance().getAccountInfo();
            // saveFriendList writes the same non-empty version to the preferences and the display
            // name, so they match after a successful save; a missing stored version reads as "0".
            if ((force) && (accountInfo != null) && (friendListVersion.equals(accountInfo.getDisplayName(crossSite)))) {
                HwsnsLogger.warn("GetFriendListTask", "friendList version is up to date! version = " + friendListVersion);
                return 3;
            }
            // Until a fetch sets state 1, other callers get 1 from here.
            state = 0;
        }
        return 0;
    }
    
    public interface FetchFinishedListener {
        void onFinished(int i);
    }
    
    /**
     * Counts down on error as well as on success, so the wait in syncBlockList ends early either
     * way.
     */
    static class BlockListQueryCallback implements BlacklistBaseTask.TaskCallback {
        
        private final CountDownLatch latch;
        
        public BlockListQueryCallback(CountDownLatch latch) {
            this.latch = latch;
        }
        
        @Override
        public void onError(Bundle data) {
            HwsnsLogger.info("GetFriendListTask", "BlockListQueryCallback fail.");
            latch.countDown();
        }
        
        @Override
        public void onSuccess(Bundle data) {
            HwsnsLogger.info("GetFriendListTask", "BlockListQueryCallback success.");
            latch.countDown();
        }
    }
    
}
