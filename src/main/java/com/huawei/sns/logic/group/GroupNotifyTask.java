/*
 * Synchronises group notifications between the server and local storage, and deletes them on the
 * server. A refresh fetches the notify list and splits it into entries from the account's own site
 * and entries from other sites. It fetches profiles for cross-site users and applies the local
 * entries at once. The other sites are then loaded page by page through a ListLoader, whose data
 * source filters, merges, fills and applies each page the same way. Applying a list converts it to
 * GroupNotify rows, acts on each row by its action code, then asks the server to drop the
 * deletable entries. A delete sends one request for the whole list, and after success one extra
 * request per other site carrying that site's region code.
 */
package com.huawei.sns.logic.group;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ComponentRegistry2;
import com.huawei.appgallery.quicknotekit.EmptyDataSource;
import com.huawei.appgallery.quicknotekit.GroupNotifyQuery;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ListLoader;
import com.huawei.appgallery.quicknotekit.ListStore;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.appgallery.quicknotekit.UserNotifyHelper;
import com.huawei.sns.logic.chat.manager.GroupSyncHelper;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.model.group.FindGroupJobBean;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.os.usermanager.getotheruserinfo.UserReqInfo;
import com.huawei.sns.server.group.DeleteGroupNotifyListRequest;
import com.huawei.sns.server.group.GetGroupNotifyListResponse.RspGroupNotify;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupNotifyTask {
    private static final String TAG = "GroupNotifyTask";
    /**
     * Receives the result messages of deleteNotifies through postResult, and is handed to each
     * GroupNotifyQuery. It may be null, in which case no result message is sent.
     */
    private Handler handler;

    public GroupNotifyTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the data source the ListLoader pulls from for other sites. users, keys and countries
     * are captured from one refresh: users holds cross-site profiles, keys holds the notifyKey of
     * every item in the first fetch, and countries holds the action-20 invites grouped by site
     * key. The useful work is the side effect of applying each page.
     */
    private ListStore<Void> newSyncCallback(final LongSparseArray<User> users, final Set<String> keys,
                                           final Map<String, List<RspGroupNotify>> countries) {
        return new EmptyDataSource<Void>() {
            @Override
            public List<Void> query(String CY, String lastUpdateTime) {
                // Fetches and applies the page before delegating, so every query the loader makes
                // also stores that page's notifications.
                processPage(CY, lastUpdateTime);
                return super.query(CY, lastUpdateTime);
            }

            @Override
            public void clear() {
                PushManager.getInstance().clearGroupInviteMessages();
                int unreadCount = UserNotifyHelper.getUnreadCount();
                BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", unreadCount);
                HwsnsLogger.info("GroupNotifyTask", "update unread contact notify, count=" + unreadCount);
            }

            // Order matters here. Entries not seen in the first fetch are dropped first. Then
            // invites for this CY that the page lacks are added back. Only then are nicknames and
            // avatars filled, so re-added invites also get profile data before they are stored.
            public void processPage(String CY, String lastUpdateTime) {
                List<RspGroupNotify> notifies = (new GroupNotifyQuery(handler)).provideList(CY, lastUpdateTime);

                removeRedundant(notifies, keys);
                mergeMissingInvites(notifies, countries.get(CY));
                fillUserInfo(users, notifies);

                // Locks on the data source object, so two pages loaded through the same source are
                // never converted and stored at the same time.
                synchronized (this) {
                    processNotifies(notifies);
                }
            }
        };
    }

    private Transformer<Boolean> newSingleDeleteCallable(GroupNotify notify, final GroupNotifyTask notifyTask) {
        return new SingleNotifyDeleteCallable(notify, notifyTask);
    }

    /**
     * On success the refresh is queued on TaskExecutor2 instead of running on the callback's
     * thread. On error, a toast with the mapped error text is shown only when an activity was
     * given.
     */
    private static LoginCallback newReloadCallback(final Activity activity, final GroupNotifyTask notifyTask) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(newRefreshTask(notifyTask));
            }

            @Override
            public void onError(int errorCode, int errorDetail) {
                if (activity != null) {
                    ToastUtils2.showActivityToastRes(activity, SNSHttpCode.getErrResId(errorCode, errorDetail));
                }
            }
        };
    }

    /**
     * Same shape as newReloadCallback, but success queues a batch delete of the given notifies.
     */
    private static LoginCallback newDeleteCallback(final Activity activity,
                                                   final List<GroupNotify> notifies,
                                                   final GroupNotifyTask notifyTask) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(newBatchDeleteTask(notifyTask, notifies));
            }

            @Override
            public void onError(int errorCode, int errorType) {
                ToastUtils2.showActivityToastRes(activity, SNSHttpCode.getErrResId(errorCode, errorType));
            }
        };
    }

    /**
     * Copies the four fields the delete request identifies a notification by: action, group id,
     * initiator and changed user.
     */
    private DeleteGroupNotifyListRequest.DelGroupNotify toDelGroupNotify(RspGroupNotify notify) {
        DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify = new DeleteGroupNotifyListRequest.DelGroupNotify();
        delGroupNotify.setAction(notify.getAction());
        delGroupNotify.setGrpID_(notify.getGrpID_());
        delGroupNotify.setInitiatorUID_(notify.getInitiatorUID());
        delGroupNotify.setChgUserID(notify.getChgUserID());
        return delGroupNotify;
    }

    /**
     * Sends what with arg1 set to errCode and arg2 set to resultCode. Does nothing without a
     * handler.
     */
    private void postResult(int what, int errCode, int resultCode) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what, errCode, resultCode);
        handler.sendMessage(msg);
    }

    /**
     * Writes cross-site profile data into the notifications in place. A notify whose user id is
     * not a key of users keeps what it had, which covers same-site users that were never
     * requested. A notify whose key exists but maps to null, or to a user with id 0, is removed
     * from the list. Does nothing when users is null or empty.
     */
    private void fillUserInfo(LongSparseArray<User> users, List<RspGroupNotify> rspGroupNotifies) {
        if (users == null || users.size() == 0) {
            return;
        }

        Iterator<RspGroupNotify> it = rspGroupNotifies.iterator();
        while (it.hasNext()) {
            RspGroupNotify rspGroupNotify = it.next();
            // Invitations (action 20) describe the initiator, all other actions the changed user
            long userId = rspGroupNotify.getAction() == 20 ? rspGroupNotify.getInitiatorUID() : rspGroupNotify.getChgUserID();
            // Checked separately from get so that a key stored with a null value can be told apart
            // from an absent key.
            boolean hasUser = users.indexOfKey(userId) >= 0;
            User user = users.get(userId);

            if (hasUser && user != null && user.getUserId() != 0) {
                if (rspGroupNotify.getAction() == 20) {
                    rspGroupNotify.setUserNickName(user.getNickName());
                    rspGroupNotify.setUserImageURL(user.getAvatarUrl());
                } else {
                    rspGroupNotify.setChgUserNickName(user.getNickName());
                    rspGroupNotify.setChgUserImageUrl(user.getAvatarUrl());
                }
            } else if (hasUser) {
                HwsnsLogger.error(TAG, "Cross Site Data ChgUserInfo is get Failed!");
                it.remove();
            }
        }
    }

    /**
     * Deletes user-selected notifications with one request listing every entry. Per-site requests
     * are collected at the same time and share the same DelGroupNotify objects. Success depends
     * only on responseCode. With 0, the per-site requests are queued, each notify is passed to
     * insertNotify, and 212 is posted; otherwise 213 is posted. Both messages carry responseCode
     * and resultCode_ as args.
     */
    private void deleteNotifies(List<GroupNotify> notifies) {
        List<DeleteGroupNotifyListRequest.DelGroupNotify> delGroupNotifies = new ArrayList<>();
        Map<String, DeleteGroupNotifyListRequest> reqMap = new HashMap<>();

        for (GroupNotify notify : notifies) {
            DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify = toDelGroupNotifyFromModel(notify);
            delGroupNotifies.add(delGroupNotify);
            collectDeleteEntry(reqMap, notify, delGroupNotify);
        }

        DeleteGroupNotifyListRequest request = new DeleteGroupNotifyListRequest();
        request.setDelGroupNotifyList_(delGroupNotifies);

        // Runs on the calling thread and returns the response bean directly; the branches below
        // read it without any retry.
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);

        int msgType;
        if (response.responseCode != 0) {
            HwsnsLogger.info(TAG, "deleteGroupNotify fail, result=" + response.responseCode + ", " + response.resultCode_);
            msgType = 213;
        } else {
            HwsnsLogger.info(TAG, "deleteGroupNotify success, result=" + response.resultCode_);
            sendDeleteRequests(reqMap);

            for (GroupNotify notify : notifies) {
                GroupNotifyManager.getInstance().insertNotify(notify);
            }

            msgType = 212;
        }

        postResult(msgType, response.responseCode, response.resultCode_);
    }

    /**
     * Appends each action-20 invite the page has no entry for, matching on initiator and group id
     * only. Example: a page holding (initiator 5, group 9, action 21) counts invite (5, 9) as
     * present, so it is not added, while invite (5, 10) is added. A null or empty invite list is a
     * no-op.
     */
    private void mergeMissingInvites(List<RspGroupNotify> rspGroupNotifies, List<RspGroupNotify> inviteNotifies) {
        if (inviteNotifies == null || inviteNotifies.isEmpty()) {
            return;
        }

        for (RspGroupNotify inviteNotify : inviteNotifies) {
            if (inviteNotify.getAction() != 20) {
                continue;
            }

            boolean isContain = false;
            for (RspGroupNotify notify : rspGroupNotifies) {
                if (notify.getInitiatorUID() == inviteNotify.getInitiatorUID() &&
                        notify.getGrpID_() == inviteNotify.getGrpID_()) {
                    isContain = true;
                    break;
                }
            }

            if (!isContain) {
                rspGroupNotifies.add(inviteNotify);
            }
        }
    }

    /**
     * Keeps only notifications whose notifyKey was in the first full fetch; every other entry in
     * the page is removed and logged.
     */
    private void removeRedundant(List<RspGroupNotify> rspGroupNotifies, Set<String> keys) {
        Iterator<RspGroupNotify> it = rspGroupNotifies.iterator();
        while (it.hasNext()) {
            if (keys.contains(notifyKey(it.next()))) {
                continue;
            }

            HwsnsLogger.error(TAG, "Redundant data has been deleted!");
            it.remove();
        }
    }

    /**
     * Each per-site request runs independently on TaskExecutor2. Their failures are only logged
     * and never reach the handler.
     */
    private void sendDeleteRequests(Map<String, DeleteGroupNotifyListRequest> reqMap) {
        for (DeleteGroupNotifyListRequest request : reqMap.values()) {
            TaskExecutor2.getInstance().execute(new DeleteNotifyRunnable(request));
        }
    }

    /**
     * Groups a cross-site entry by its source site. Entries from the account's own site, or with
     * no region code in extraRemark, go only into the main request. The first entry for a site
     * creates that site's request and fixes its rCY; later entries for the same site just append.
     * Example: with the account on site 1, two entries with sourceType 3 and one with 5 give two
     * requests, keyed "3" and "5".
     */
    private void collectDeleteEntry(Map<String, DeleteGroupNotifyListRequest> reqMap,
                                   GroupNotify notify,
                                   DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify) {
        // The current site id comes from the account info's getStatus value, the same value
        // groupBySite and buildUserInfoRequests compare against.
        int siteId = AccountManager.getInstance().getAccountInfo().getStatus();
        if (notify.getSourceType() == siteId || TextUtils.isEmpty(notify.getExtraRemark())) {
            return;
        }

        String mapKey = String.valueOf(notify.getSourceType());
        DeleteGroupNotifyListRequest request = reqMap.get(mapKey);
        List<DeleteGroupNotifyListRequest.DelGroupNotify> items;

        if (request == null) {
            request = new DeleteGroupNotifyListRequest();
            items = new ArrayList<>();
            request.setDelGroupNotifyList_(items);
            request.setrCY(notify.getExtraRemark());
            reqMap.put(mapKey, request);
        } else {
            items = request.getDelGroupNotifyList();
        }

        items.add(delGroupNotify);
    }

    /**
     * Same grouping as collectDeleteEntry, but reads the initiator site id and region code from a
     * server response entry.
     */
    private void collectDeleteEntryFromResponse(Map<String, DeleteGroupNotifyListRequest> reqMap,
                                               RspGroupNotify rspGroupNotify,
                                               DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify) {
        int siteId = AccountManager.getInstance().getAccountInfo().getStatus();
        if (rspGroupNotify.getInitiatorSiteId() == siteId || TextUtils.isEmpty(rspGroupNotify.getInitiatorRcy())) {
            return;
        }

        String key = String.valueOf(rspGroupNotify.getInitiatorSiteId());
        DeleteGroupNotifyListRequest request = reqMap.get(key);
        List<DeleteGroupNotifyListRequest.DelGroupNotify> notifyList;

        if (request == null) {
            request = new DeleteGroupNotifyListRequest();
            notifyList = new ArrayList<>();
            request.setDelGroupNotifyList_(notifyList);
            request.setrCY(rspGroupNotify.getInitiatorRcy());
            reqMap.put(key, request);
        } else {
            notifyList = request.getDelGroupNotifyList();
        }

        notifyList.add(delGroupNotify);
    }

    /**
     * Reads GroupNotify back using the field layout written by convertToNotifies: cardType is the
     * action, groupId the group id, userId the initiator and changeUserId the changed user.
     */
    private DeleteGroupNotifyListRequest.DelGroupNotify toDelGroupNotifyFromModel(GroupNotify notify) {
        DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify = new DeleteGroupNotifyListRequest.DelGroupNotify();
        delGroupNotify.setAction(notify.getCardType());
        delGroupNotify.setGrpID_(notify.getGroupId());
        delGroupNotify.setInitiatorUID_(notify.getUserId());
        delGroupNotify.setChgUserID(notify.getChangeUserId());
        return delGroupNotify;
    }

    /**
     * Identity used to match paged entries against the first fetch. It joins the decimal initiator
     * id, group id and changed user id with no separator, so 12, 345 and 6 give "123456".
     */
    private String notifyKey(RspGroupNotify notify) {
        return String.valueOf(notify.getInitiatorUID()) + notify.getGrpID_() + notify.getChgUserID();
    }

    /**
     * Returns only the action-20 entries for each site key. Sites without any invite get no entry,
     * so lookups for them return null.
     */
    private Map<String, List<RspGroupNotify>> filterInviteNotifies(Map<String, List<RspGroupNotify>> allNotifies) {
        Map<String, List<RspGroupNotify>> result = new HashMap<>();

        if (allNotifies.isEmpty()) {
            return result;
        }

        for (Map.Entry<String, List<RspGroupNotify>> entry : allNotifies.entrySet()) {
            List<RspGroupNotify> notifies = entry.getValue();
            List<RspGroupNotify> invites = new ArrayList<>();

            for (RspGroupNotify notify : notifies) {
                if (notify.getAction() == 20) {
                    invites.add(notify);
                }
            }

            if (!invites.isEmpty()) {
                result.put(entry.getKey(), invites);
            }
        }
        return result;
    }

    /**
     * Full refresh. groupBySite puts entries from the account's own site, or with no positive site
     * id, into the registry's plain items, and those are applied here at once. Entries from other
     * sites feed the key set and invite map, and are fetched again per site through the
     * ListLoader.
     */
    private void refreshGroupNotifies() {
        GroupNotifyQuery query = new GroupNotifyQuery(handler);

        List<RspGroupNotify> allNotifies = query.fetchGroupNotifyList();
        String updateTime = query.getUpdateTime();

        ComponentRegistry2<RspGroupNotify> registry = groupBySite(allNotifies);
        // An empty fetch returns before anything is stored, so the saved update time is left
        // unchanged.
        if (allNotifies.isEmpty()) {
            return;
        }

        List<UserReqInfo> userReqInfos = buildUserInfoRequests(allNotifies);
        OtherUserInfoFetcher fetcher = new OtherUserInfoFetcher();
        // Only the users chosen by buildUserInfoRequests are asked for, so same-site users may be
        // missing from the result.
        LongSparseArray<User> users = fetcher.fetchCrossSiteUsers(userReqInfos);

        List<RspGroupNotify> rspGroupNotifies = registry.getItems();
        fillUserInfo(users, rspGroupNotifies);
        // Applying these items also sends server deletes for their deletable entries.
        processNotifies(rspGroupNotifies);

        // Keys come from every fetched item, so each later page is filtered against this first
        // fetch.
        Set<String> keys = collectKeys(registry.getAllItems());
        Map<String, List<RspGroupNotify>> inviteNotifies = filterInviteNotifies(registry.getKeyedMap());

        // Notifies from other sites are fetched page by page through the sync callback
        ListLoader<Void> loader = new ListLoader<Void>(newSyncCallback(users, keys, inviteNotifies), registry.getAttributes());
        // The loader receives the site keys and region codes that groupBySite recorded as
        // attributes.
        loader.setForceRefresh(true);
        loader.execute();

        // Written only after all the steps above, so an empty fetch or an earlier exception leaves
        // the previous value.
        UserPreferences.getInstance().putString("groupNotifyListReqUpdateTime", updateTime);
    }

    /**
     * Removes entries that share a non-empty cache key, keeping the later one in list order and
     * leaving the others in order. Example: [A1, B, A2], where A1 and A2 share a key, reverses to
     * [A2, B, A1], drops A1, and reverses back to [B, A2]. Entries with an empty key are all kept.
     */
    private void filterDuplicatedNotify(List<GroupNotify> groupNotifyList) {
        HwsnsLogger.info(TAG, "filterDuplicatedNotify start, size=" + groupNotifyList.size());

        // Reversed so that the last occurrence of each key is the one kept
        Collections.reverse(groupNotifyList);
        Set<String> uniqueKeys = new HashSet<>();
        Iterator<GroupNotify> it = groupNotifyList.iterator();

        while (it.hasNext()) {
            String cacheKey = it.next().getCacheKey();
            if (cacheKey.isEmpty()) {
                continue;
            }

            if (uniqueKeys.contains(cacheKey)) {
                it.remove();
            } else {
                uniqueKeys.add(cacheKey);
            }
        }

        Collections.reverse(groupNotifyList);
        HwsnsLogger.info(TAG, "filterDuplicatedNotify end, size=" + groupNotifyList.size());
    }

    /**
     * Sends one per-site delete request. A non-zero resultCode_ is logged together with the
     * request's region code.
     */
    private static class DeleteNotifyRunnable implements Runnable {
        private final DeleteGroupNotifyListRequest request;

        public DeleteNotifyRunnable(DeleteGroupNotifyListRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            ResponseBean response = SNSAgent.runSNSRequestSimple(request);
            if (response.responseCode != 0) {
                HwsnsLogger.error(TAG, "deleteGroupNotifyFromServer responseCode error " + response.responseCode);
            } else if (response.resultCode_ != 0) {
                HwsnsLogger.error(TAG, "CountryCode : " + request.getrCY() + "deleteGroupNotifyFromServer resultCode error " + response.resultCode_);
            }
        }
    }

    /**
     * Wraps refresh for TaskExecutor2 and always reports true.
     */
    private static Transformer<Boolean> newRefreshTask(final GroupNotifyTask notifyTask) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                notifyTask.refresh();
                return true;
            }
        };
    }

    /**
     * Splits entries by initiator site. Entries with a positive site id that differs from the
     * account's site are registered under that id as a string, together with the initiator's
     * region code. All others, including site id 0, become plain items. Example: with the account
     * on site 1, site ids 0, 1 and 2 give two plain items and one item keyed "2".
     */
    private ComponentRegistry2<RspGroupNotify> groupBySite(List<RspGroupNotify> notifies) {
        ComponentRegistry2<RspGroupNotify> registry = new ComponentRegistry2<>();
        int siteId = AccountManager.getInstance().getAccountInfo().getStatus();

        for (RspGroupNotify notify : notifies) {
            int srcSiteId = notify.getInitiatorSiteId();
            if (srcSiteId > 0 && siteId != srcSiteId) {
                String key = String.valueOf(notify.getInitiatorSiteId());
                registry.addKeyedItem(key, notify);
                registry.addAttribute(key, notify.getInitiatorRcy());
            } else {
                registry.addItem(notify);
            }
        }
        return registry;
    }

    /**
     * Stores the invited member for action 5 using the reused GroupNotify fields: photo becomes
     * account, sign becomes company, nickname becomes alias, sourceType becomes role and
     * extraRemark becomes remark. The phone field takes uniqueKey, which convertToNotifies fills
     * with the parsed operation time. When that is empty, the current time in milliseconds is used
     * instead.
     */
    private void saveInviteMember(GroupNotify notify) {
        GroupMember groupMember = new GroupMember();
        groupMember.setGroupId(notify.getGroupId());
        groupMember.setUserId(notify.getUserId());
        groupMember.setAccount(notify.getPhoto());
        groupMember.setCompany(notify.getSign());
        groupMember.setAlias(notify.getNickname());
        groupMember.setRole(notify.getSourceType());
        groupMember.setRemark(notify.getExtraRemark());

        String key = notify.getUniqueKey();
        if (TextUtils.isEmpty(key)) {
            HwsnsLogger.debug(TAG, "inviteToJoinGrpRsp inviteTime is null.");
            key = String.valueOf(System.currentTimeMillis());
        }

        groupMember.setPhone(key);
        GroupMemberManager.getInstance().saveMember(groupMember);
    }

    /**
     * Actions 19 through 25 stay on the server when deleteFromServer runs with onlyDeletable set.
     * Every other action is deleted there after it has been applied.
     */
    private boolean isDeletable(RspGroupNotify notify) {
        int action = notify.getAction();

        switch (action) {
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return false;
            default:
                return true;
        }
    }

    /**
     * Wraps deleteNotifies for TaskExecutor2 and always reports true, even when the server refuses
     * the delete.
     */
    private static Transformer<Boolean> newBatchDeleteTask(final GroupNotifyTask notifyTask,
                                                           final List<GroupNotify> notifies) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable c) {
                notifyTask.deleteNotifies(notifies);
                return true;
            }
        };
    }

    /**
     * Duplicate keys collapse, so the set may be smaller than the list.
     */
    private Set<String> collectKeys(List<RspGroupNotify> notifies) {
        Set<String> keys = new HashSet<>();
        for (RspGroupNotify notify : notifies) {
            keys.add(notifyKey(notify));
        }
        return keys;
    }

    /**
     * Reuses the stored row for the same group, initiator and changed user, so updates overwrite
     * it instead of adding another row. userId holds the initiator and changeUserId the changed
     * user. Several GroupNotify fields are reused for other meanings:
     * sourceType, extraRemark, extraType and extraTag hold site ids and region codes.
     */
    private ArrayList<GroupNotify> convertToNotifies(List<RspGroupNotify> rspGroupNotifies) {
        ArrayList<GroupNotify> notifies = new ArrayList<>();

        for (RspGroupNotify rspNotify : rspGroupNotifies) {
            long groupId = rspNotify.getGrpID_();
            long initiatorId = rspNotify.getInitiatorUID();
            long changeUserId = rspNotify.getChgUserID();

            GroupNotify notify = GroupNotifyManager.getInstance().queryNotifyExact(groupId, initiatorId, changeUserId);
            if (notify == null) {
                notify = new GroupNotify();
            }

            notify.setStatus(rspNotify.getAddType());
            notify.setCardType(rspNotify.getAction());
            notify.setUserId(initiatorId);
            notify.setAccount(rspNotify.getInitiatorAccount());
            notify.setNickname(rspNotify.getUserNickName());
            notify.setPhoto(rspNotify.getUserImageUrl());
            notify.setSign(rspNotify.getUserImageUrlDownload());
            notify.setGroupId(groupId);

            // When the server sends no group name, one is built locally from the group id.
            String groupName = TextUtils.isEmpty(rspNotify.getGrpName()) ?
                    GroupManager.getInstance().syncBuildGroupName(groupId) : rspNotify.getGrpName();
            notify.setInviterName(groupName);

            notify.setJoinMessage(rspNotify.getGrpImageURL_());
            notify.setContent(rspNotify.getGrpImageURLDownload_());
            // uniqueKey holds the parsed operation time; saveInviteMember later reads it back as a
            // timestamp.
            notify.setUniqueKey(TimeUtils.parseDefaultTime(rspNotify.getOperTime_()));
            notify.setChangeUserId(changeUserId);

            notify.setExtraInfo(rspNotify.getChgUserNickName());
            notify.setDetail(rspNotify.getChgUserImageUrl());

            notify.setSourceType(rspNotify.getInitiatorSiteId());
            notify.setExtraRemark(rspNotify.getInitiatorRcy());
            notify.setExtraType(rspNotify.getChgUserSiteId());
            notify.setExtraTag(rspNotify.getChgUserRcy());
            notify.setAttachment(rspNotify.getInviteNote());

            notifies.add(notify);
        }

        // Sorting by GroupNotify's natural order comes before duplicate removal, so that order
        // decides which duplicate survives.
        Collections.sort(notifies);
        filterDuplicatedNotify(notifies);
        return notifies;
    }

    /**
     * Builds cross-site profile requests, at most one per user id. Invites (action 20) ask for the
     * initiator and are skipped when the initiator is on the account's site. Other actions ask for
     * the changed user and are skipped when that user is on the initiator's site. Ids of 0 or
     * below are ignored.
     */
    private List<UserReqInfo> buildUserInfoRequests(List<RspGroupNotify> rspGroupNotifies) {
        Set<Long> uniqueUserIds = new HashSet<>();
        int currentSiteId = AccountManager.getInstance().getAccountInfo().getStatus();
        List<UserReqInfo> userReqInfos = new ArrayList<>();

        for (RspGroupNotify notify : rspGroupNotifies) {
            if (notify.getAction() == 20) {
                if (uniqueUserIds.contains(notify.getInitiatorUID()) || notify.getInitiatorUID() <= 0) {
                    continue;
                }
                // The id is recorded before the site check. If its first occurrence is same-site,
                // later cross-site occurrences of that id are not requested either. Example: user
                // 7 seen first on the account's site and then on site 3 yields no request.
                uniqueUserIds.add(notify.getInitiatorUID());

                if (notify.getInitiatorSiteId() == currentSiteId) {
                    continue;
                }

                UserReqInfo reqInfo = new UserReqInfo();
                reqInfo.setDstUserID(notify.getInitiatorUID());
                reqInfo.setSrcType(4);
                reqInfo.setSiteID(notify.getInitiatorSiteId());
                reqInfo.setNationCode(notify.getInitiatorRcy());
                userReqInfos.add(reqInfo);
            } else {
                if (uniqueUserIds.contains(notify.getChgUserID()) || notify.getChgUserID() <= 0) {
                    continue;
                }
                uniqueUserIds.add(notify.getChgUserID());

                if (notify.getChgUserSiteId() == notify.getInitiatorSiteId()) {
                    continue;
                }

                UserReqInfo reqInfo = new UserReqInfo();
                reqInfo.setDstUserID(notify.getChgUserID());
                reqInfo.setSrcType(4);
                reqInfo.setSiteID(notify.getChgUserSiteId());
                reqInfo.setNationCode(notify.getChgUserRcy());
                userReqInfos.add(reqInfo);
            }
        }

        return userReqInfos;
    }

    /**
     * Converts, deduplicates and applies a list, then deletes the deletable entries from the
     * server. The server delete uses the list as passed in, not the deduplicated rows.
     */
    private void processNotifies(List<RspGroupNotify> rspGroupNotifies) {
        HwsnsLogger.info(TAG, "parseNtyGrpLstRspToNtyGrpLst, size=" + rspGroupNotifies.size());

        List<GroupNotify> notifies = convertToNotifies(rspGroupNotifies);

        for (GroupNotify notify : notifies) {
            int action = notify.getCardType();

            // Dispatch is on cardType, which convertToNotifies fills from the server action.
            switch (action) {
                // Action 2 sets the initiator's member state in the group to 0.
                case 2:
                    GroupMemberManager.getInstance().updateMemberState(notify.getGroupId(), notify.getUserId(), 0);
                    break;

                case 3:
                    // Action 3 removes the group locally. When a group image URL is stored in
                    // joinMessage, it also clears both cached head bitmaps for it.
                    GroupManager.getInstance().deleteGroupById(notify.getGroupId(), false);
                    if (!TextUtils.isEmpty(notify.getJoinMessage())) {
                        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(),
                                notify.getJoinMessage(), false);
                        HeadImageManager.cleanHeadBitmap(ImageDirectoryManager.getInstance().getHeadImageDirPath(),
                                notify.getJoinMessage(), true);
                    }
                    break;

                // These actions are stored as notifications without further work.
                case 20:
                case 22:
                case 23:
                case 24:
                case 25:
                    GroupNotifyManager.getInstance().saveNotify(notify);
                    break;

                case 21:
                    // Action 21 is stored only when the current user is the initiator.
                    if (notify.getUserId() == AccountManager.getInstance().getUserId()) {
                        GroupNotifyManager.getInstance().saveNotify(notify);
                    }
                    break;

                case 4:
                    // Action 4 pulls the group from the server and sets its bit flags to -1 before
                    // merging. mergeGroup is called even when the fetch returns null.
                    Group group = GroupManager.getInstance().fetchGroupFromServer(notify.getGroupId());
                    if (group != null) {
                        group.setBitFlags(-1);
                    }
                    GroupManager.getInstance().mergeGroup(group);
                    break;

                case 5:
                    saveInviteMember(notify);
                    break;

                case 7:
                    GroupSyncHelper.refreshGroup(notify.getGroupId(), false);
                    break;

                case 19:
                    // Action 19 starts a group lookup through a GroupFindTask created without a
                    // handler, with the notify carried in the job bean.
                    FindGroupJobBean bean = new FindGroupJobBean(
                            0,
                            notify.getGroupId(),
                            0,
                            false,
                            false,
                            notify,
                            false
                    );
                    GroupFindTask findTask = new GroupFindTask(null);
                    findTask.startSyncFindGroup(bean);
                    break;

                default:
                    break;
            }
        }

        // Runs after every row is applied, so a failed server delete leaves the local changes in
        // place.
        deleteFromServer(rspGroupNotifies, true);
    }

    /**
     * Runs the whole refresh, including its server requests, on the calling thread;
     * refreshInteractive queues it on TaskExecutor2 instead.
     */
    public void refresh() {
        refreshGroupNotifies();
    }

    /**
     * Goes through ServerCallbackDispatcher.logoutServer first and refreshes only from its success
     * callback.
     */
    public void refreshInteractive(Activity activity) {
        ServerCallbackDispatcher.logoutServer(newReloadCallback(activity, this));
    }

    /**
     * A null or empty list is only logged; no callback is registered and no result message is
     * posted.
     */
    public void deleteNotifiesInteractive(Activity activity, List<GroupNotify> notifies) {
        if (notifies != null && !notifies.isEmpty()) {
            ServerCallbackDispatcher.logoutServer(newDeleteCallback(activity, notifies, this));
        } else {
            HwsnsLogger.info(TAG, "deleteGroupNotify, list is empty.");
        }
    }

    /**
     * Deletes one notification on TaskExecutor2 through deleteFromServer, whatever its action.
     */
    public void deleteNotifyAsync(GroupNotify notify) {
        TaskExecutor2.getInstance().execute(newSingleDeleteCallable(notify, this));
    }

    /**
     * Sends a server delete for the given entries, skipping actions 19 to 25 when onlyDeletable is
     * set. Per-site requests are queued only when both responseCode and resultCode_ are 0.
     * Failures are just logged, and nothing is posted to the handler.
     */
    public void deleteFromServer(List<RspGroupNotify> rspGroupNotifies, boolean onlyDeletable) {
        List<DeleteGroupNotifyListRequest.DelGroupNotify> delGroupNotifies = new ArrayList<>();
        HashMap<String, DeleteGroupNotifyListRequest> countries = new HashMap<>();

        for (RspGroupNotify notify : rspGroupNotifies) {
            if (!isDeletable(notify) && onlyDeletable) {
                continue;
            }

            DeleteGroupNotifyListRequest.DelGroupNotify delGroupNotify = toDelGroupNotify(notify);
            delGroupNotifies.add(delGroupNotify);
            collectDeleteEntryFromResponse(countries, notify, delGroupNotify);
        }

        // When nothing is left after filtering, no request is sent at all.
        if (delGroupNotifies.isEmpty()) {
            HwsnsLogger.info(TAG, "deleteGroupNotifyFromServer, no notify need to be deleted.");
            return;
        }

        HwsnsLogger.info(TAG, "deleteGroupNotifyFromServer, size=" + delGroupNotifies.size() +
                ", total=" + rspGroupNotifies.size());

        DeleteGroupNotifyListRequest request = new DeleteGroupNotifyListRequest();
        request.setDelGroupNotifyList_(delGroupNotifies);

        ResponseBean response = SNSAgent.runSNSRequestSimple(request);

        if (response.responseCode != 0) {
            HwsnsLogger.error(TAG, "deleteGroupNotifyFromServer responseCode error " + response.responseCode);
        } else if (response.resultCode_ != 0) {
            HwsnsLogger.error(TAG, "deleteGroupNotifyFromServer resultCode error " + response.resultCode_);
        } else {
            sendDeleteRequests(countries);
        }
    }

    /**
     * Rebuilds the server identity of a stored GroupNotify by reversing the field mapping of
     * convertToNotifies. This includes the reused site id and region fields, so the per-site
     * copies can be deleted too.
     */
    private static class SingleNotifyDeleteCallable implements Transformer<Boolean> {
        private GroupNotify notify = null;
        private GroupNotifyTask owner = null;

        private SingleNotifyDeleteCallable(GroupNotify notify, GroupNotifyTask owner) {
            this.notify = notify;
            this.owner = owner;
        }

        @Override
        public Boolean transform(Cancellable c) {
            ArrayList<RspGroupNotify> rspGroupNotifies = new ArrayList<>();

            RspGroupNotify rspGroupNotify = new RspGroupNotify();
            rspGroupNotify.setInitiatorUID(notify.getUserId());
            rspGroupNotify.setGrpID_(notify.getGroupId());
            rspGroupNotify.setAction(notify.getCardType());
            rspGroupNotify.setChgUserID_(notify.getChangeUserId());
            rspGroupNotify.setInitiatorSiteId(notify.getSourceType());
            rspGroupNotify.setInitiatorRcy(notify.getExtraRemark());
            rspGroupNotify.setChgUserSiteId(notify.getExtraType());
            rspGroupNotify.setChgUserRcy(notify.getExtraTag());

            rspGroupNotifies.add(rspGroupNotify);
            // onlyDeletable is false, so even actions 19 to 25 are deleted.
            owner.deleteFromServer(rspGroupNotifies, false);
            return true;
        }
    }
}
