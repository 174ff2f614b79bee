/*
 * Downloads the account's friend-add notifications from the server page by page, turns each entry
 * into a UserNotify and writes the result to the local notify store. transform calls runTask. A
 * first request holds a static lock and reads the saved update time. fetchAllPages calls
 * fetchNotifyPage to fill userAddNotifies, and processFetchedNotifies then filters and sorts those
 * entries into notifyMap and newNotifyMap. Entries from other sites are grouped by site and handed
 * to child tasks from createSiteTask, which run in parallel and count down a shared latch.
 * processNotifyList merges notifyMap with local data, and persistPendingNotifies finishes by
 * passing the agreed notifies to DelUserNotifyListTask and saving the new request time.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.TipMessage;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.GetUserNotifyListRequest;
import com.huawei.sns.server.user.GetUserNotifyListResponse;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.TimeUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Build user notify list from server and save to local database.
 */
public class UserNotifyTask implements Transformer<Boolean> {
    private static final String TAG = "GetUsrNotifyTask";

    /**
     * Starting time used when no request time has been saved yet, so a first request with no
     * stored value fetches from this fixed point.
     */
    private static String defaultLastUpdateTime = "2000-01-01 00:00:00";

    /**
     * Last response received by fetchNotifyPage; read by fillMessageResult and copyResponse, and
     * replaced by a failing child's copy in runTask.
     */
    private ResponseBean response;

    /**
     * Friend ids this task may keep; set only on cross-site child tasks, where filterNotify drops
     * any entry whose friend id is not in it.
     */
    private Set<Long> filterUids;

    /**
     * Site this task serves; entries for any other site are skipped here and, on a first request,
     * deferred to child tasks.
     */
    private int siteId;

    private String region;

    /**
     * True for the top-level task, which takes the static lock, reads and saves the stored update
     * time and starts cross-site children; children are created with false.
     */
    private boolean firstRequest;

    /**
     * Server time to fetch from; copied into the first page request and later passed, via
     * TimeUtils.getPreviousDay, to child tasks.
     */
    private String lastUpdateTime;

    /**
     * Selects how buildUserNotify sets the in-friend-list flag: 1 and 2 check the cached friend id
     * list, any other value clears the flag.
     */
    private int mode;

    /**
     * Raw entries collected from every page, in arrival order, before any filtering.
     */
    private List<GetUserNotifyListResponse.UserAddNotify> userAddNotifies = new ArrayList<>();

    /**
     * Newest notify per friend id that will be matched against the local store.
     */
    private LongSparseArray2<UserNotify> notifyMap = new LongSparseArray2<>();

    /**
     * System recommendations and verify-needed notifies, kept out of notifyMap; they only join the
     * set sent for server deletion.
     */
    private LongSparseArray2<UserNotify> newNotifyMap = new LongSparseArray2<>();

    /**
     * Site id to nation code for each foreign site seen on a first request; one child task is
     * started per key.
     */
    private SparseArray<String> nationCodes;

    /**
     * Site id to the friend ids seen for that site; each child receives its site's set as
     * filterUids.
     */
    private SparseArray<Set<Long>> siteUidSets;

    /**
     * Set from every page; true makes fetchAllPages request another page.
     */
    private boolean hasMore = false;

    /**
     * True when the last page fetch failed, or copied from a failing child in runTask.
     */
    private boolean requestError = false;

    /**
     * Latch shared by sibling children; transform counts it down after a child's run, whether it
     * returned true or false.
     */
    private CountDownLatch latch;

    /**
     * Static, so at most one first-request run proceeds at a time across all instances; child runs
     * do not take it.
     */
    private static final Object batchLock = new Object();

    /**
     * Notifies in the AGREE or NOT_NEED_VERIFY state, gathered in processNotifyList and passed to
     * DelUserNotifyListTask at the end of the run.
     */
    private List<UserNotify> pendingNotifies;

    /**
     * Uses the session status as the site id, or -1 when there is no session.
     */
    public static int defaultSiteId() {
        SessionInfo2 sessionInfo2 = AccountManager.getInstance().getAccountInfo();
        return sessionInfo2 != null ? sessionInfo2.getStatus() : -1;
    }

    /**
     * Update time of the final page of a first request; written to preferences only when the whole
     * run, children included, succeeds.
     */
    private String lastReqTime;

    /**
     * Builds a top-level task for the current account site and country code; the empty update time
     * is replaced in runTask by the saved one.
     */
    public UserNotifyTask(int mode) {
        this(mode, defaultSiteId(), RegionUtils.getCountryCode(), true, "");
    }

    public UserNotifyTask(int mode, int siteId, String region, boolean firstReq, String updateTime) {
        this.mode = mode;
        this.siteId = siteId;
        this.region = region;
        firstRequest = firstReq;
        lastUpdateTime = updateTime;
        nationCodes = new SparseArray<>();
        siteUidSets = new SparseArray<>();
        pendingNotifies = new ArrayList<>();
    }

    /**
     * Copies the friend details from one server entry and takes the state, time, verify note and
     * package from the last note, which is treated as the newest. Example: notes [NEED_VERIFY,
     * AGREE] give an AGREE notify carrying the AGREE note's send time.
     */
    private UserNotify buildUserNotify(GetUserNotifyListResponse.UserAddNotify userAddNtf,
                                       List<Long> hiCloudFriendList) {
        UserNotify notify = new UserNotify();
        notify.setUserId(userAddNtf.getFrdUID());
        notify.setImageUrl(userAddNtf.getFrdImageURL());
        notify.setImageDownloadUrl(userAddNtf.getFrdImageURLDownload());
        notify.setNickName(userAddNtf.getFrdNickName());
        notify.setPhoneDigest(userAddNtf.getFrdPhoneDigest());
        notify.setNotifiedSide(userAddNtf.getNotifiedSide());
        notify.setAcctType(userAddNtf.getAcctType());

        if ((null != userAddNtf.getFrdAddNotes()) && (userAddNtf.getFrdAddNotes().size() > 0)) {
            int len = userAddNtf.getFrdAddNotes().size();
            // the last notify in notes[] is the update one
            UserNotify.UserNotifyType notifyType = UserNotify.UserNotifyType
                    .valueOf(userAddNtf.getFrdAddNotes().get(len - 1).getType());
            notify.setAddState(notifyType);
            HwsnsLogger.info(TAG, "buildUserNotify, type=" + notifyType);
            notify.setDateTime(TimeUtils.parseDefaultTime(userAddNtf.getFrdAddNotes().get(len - 1).getSendTime()));

            if (!TextUtils.isEmpty(userAddNtf.getFrdAddNotes().get(len - 1).getNote())) {
                notify.setVerifyMessage(userAddNtf.getFrdAddNotes().get(len - 1).getNote());
            }

            if (!TextUtils.isEmpty(userAddNtf.getFrdAddNotes().get(len - 1).getPkg())) {
                notify.setPkg(userAddNtf.getFrdAddNotes().get(len - 1).getPkg());
            }
        }

        // Modes 1 and 2 set the flag the same way: true only for an agreed or no-verify friend
        // whose id is in the cached friend list.
        if (mode == 1) {
            setFlagFromList(notify, hiCloudFriendList);
        } else if (mode == 2) {
            setFlagFromListAlt(notify, hiCloudFriendList);
        } else {
            notify.setInFriendList(false);
        }
        notify.setFriendOrigin(userAddNtf.getFrdOrigin());
        notify.setSelfOrigin(userAddNtf.getMyOrigin());
        notify.setSiteId(userAddNtf.getSiteID());
        notify.setNationCode(userAddNtf.getNationCode());
        return notify;
    }

    /**
     * Turns each note into a UserNotifyNote, skipping agreed and no-verify notes; returns null
     * when the entry has no notes, and an empty list when every note is skipped.
     */
    private List<UserNotifyNote> buildNoteList(GetUserNotifyListResponse.UserAddNotify userAddNtf) {
        List<UserNotifyNote> noteList = null;
        if ((userAddNtf.getFrdAddNotes() != null) && (userAddNtf.getFrdAddNotes().size() > 0)) {
            noteList = new ArrayList<>();
            for (GetUserNotifyListResponse.UserAddNote note : userAddNtf.getFrdAddNotes()) {
                if ((UserNotify.UserNotifyType.NOT_NEED_VERIFY.toInt() == note.getType())
                        || (UserNotify.UserNotifyType.AGREE.toInt() == note.getType())) {
                    continue;
                }
                HwsnsLogger.info(TAG, "buildUserNotifyNoteList, type=" + note.getType());
                UserNotifyNote noteData = new UserNotifyNote();
                noteData.setContent(note.getNote());
                noteData.setStatus(1);
                noteData.setTime(userAddNtf.getFrdUID());
                noteData.setTitle5(TimeUtils.parseDefaultTime(note.getSendTime()));
                noteData.setType(note.getType());
                noteList.add(noteData);
            }
        }
        return noteList;
    }

    /**
     * Copies every deferred notify into the given map by friend id, overwriting an entry with the
     * same id; the only caller passes a non-null map, so the entries land in the caller's map.
     */
    private void mergeNewNotifies(LongSparseArray2<UserNotify> updateToLocalNfyMap) {
        if (newNotifyMap.size() > 0) {
            if (updateToLocalNfyMap == null) {
                updateToLocalNfyMap = new LongSparseArray2<>();
            }
            for (int i = 0; i < newNotifyMap.size(); i++) {
                UserNotify notify = newNotifyMap.valueAt(i);
                updateToLocalNfyMap.put(notify.getUserId(), notify);
            }
        }
    }

    /**
     * Only agreed and no-verify notifies are added to the pending list.
     */
    private void collectFriendNotify(UserNotify notify, List<UserNotify> pendingNotifies) {
        UserNotify.UserNotifyType notifyType = notify.getAddState();
        if ((notifyType == UserNotify.UserNotifyType.NOT_NEED_VERIFY)
                || (notifyType == UserNotify.UserNotifyType.AGREE)) {
            pendingNotifies.add(notify);
        }
    }

    /**
     * Records the page time only on the last page of a first request, so lastReqTime stays unset
     * while more pages remain and on child tasks.
     */
    private void cacheLastReqTime(GetUserNotifyListResponse getUserNotifyListResponse) {
        HwsnsLogger.info(TAG, "cacheLastReqTime, isHasMore: " + hasMore + ", isFirstReq: " + firstRequest);
        if (!hasMore && firstRequest) {
            lastReqTime = getUserNotifyListResponse.getGetFrdNotifyListRsp().getLastUpdateTime();
            HwsnsLogger.info(TAG, "cacheLastReqTime, thisReqTime :" + lastReqTime);
        }
    }

    /**
     * Handles a notify with no local record. Agreed and no-verify notifies first get the
     * friendship chat message. The notify is then queued for insert, unless it is an app
     * recommendation whose package is not installed or its state is outside isStorableType.
     */
    private void splitUserNotify(List<UserNotify> insertUserNotifyList, UserNotify curUserNotify) {
        UserNotify.UserNotifyType notifyType = curUserNotify.getAddState();
        if ((notifyType == UserNotify.UserNotifyType.AGREE)
                || (notifyType == UserNotify.UserNotifyType.NOT_NEED_VERIFY)) {
            sendAgreeMessage(curUserNotify);
        }
        if (isUninstalledRecommend(curUserNotify)) {
            HwsnsLogger.warn(TAG, "splitUserNotify(),not insert to db,getType:" + curUserNotify.getAddState());
        } else if (isStorableType(curUserNotify.getAddState())) {
            HwsnsLogger.info(TAG, "insertUserNotify, friend=" + curUserNotify.getNickName() + ", type="
                    + curUserNotify.getAddState());
            insertUserNotifyList.add(curUserNotify);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    /**
     * Handles a notify that has a local record. An agreed or no-verify notify inherits the local
     * verify message. A local APP_KEEP_WAIT_VERIFY state is kept when the server reports
     * NEED_REVERIFY or APP_RECOMMEND. Every call queues the notify for update, whatever its state.
     */
    private void updateUserNotify(List<UserNotify> updateUserNotifyList, UserNotify curUserNotify,
                                  UserNotify localUserNotify) {
        if ((curUserNotify.getAddState() == UserNotify.UserNotifyType.AGREE)
                || (curUserNotify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY)) {
            curUserNotify.setVerifyMessage(localUserNotify.getVerifyMessage());
            sendAgreeMessage(curUserNotify);
        }

        UserNotify.UserNotifyType localType = localUserNotify.getAddState();
        if ((localType == UserNotify.UserNotifyType.APP_KEEP_WAIT_VERIFY)
                && ((curUserNotify.getAddState() == UserNotify.UserNotifyType.NEED_REVERIFY)
                || (curUserNotify.getAddState() == UserNotify.UserNotifyType.APP_RECOMMEND))) {
            curUserNotify.setAddState(localUserNotify.getAddState());
        }
        HwsnsLogger.info(TAG, "updateUserNotify, friend=" + curUserNotify.getNickName() + ", type="
                + curUserNotify.getAddState());
        updateUserNotifyList.add(curUserNotify);
    }

    /**
     * True for a NEED_VERIFY or NEED_REVERIFY notify from a stored user whose relation is 1; such
     * notifies go to newNotifyMap instead of notifyMap.
     */
    private boolean isNeedVerifyFor(User user, UserNotify notify) {
        UserNotify.UserNotifyType notifyType = notify.getAddState();
        boolean isForEu = (notifyType == UserNotify.UserNotifyType.NEED_VERIFY)
                || (notifyType == UserNotify.UserNotifyType.NEED_REVERIFY);
        boolean isEu = (user != null) && (1 == user.getRelation());
        return isForEu && isEu;
    }

    /**
     * States that may be inserted as new local rows.
     */
    private boolean isStorableType(UserNotify.UserNotifyType notifyType) {
        return (notifyType == UserNotify.UserNotifyType.NOT_NEED_VERIFY)
                || (notifyType == UserNotify.UserNotifyType.NEED_VERIFY)
                || (notifyType == UserNotify.UserNotifyType.AGREE)
                || (notifyType == UserNotify.UserNotifyType.NEED_REVERIFY)
                || (notifyType == UserNotify.UserNotifyType.APP_RECOMMEND);
    }

    /**
     * An app recommendation is stored only when its package is installed on the device.
     */
    private boolean isUninstalledRecommend(UserNotify notify) {
        Context appContext = AppContext2.getAppContext();
        return (notify.getAddState() == UserNotify.UserNotifyType.APP_RECOMMEND)
                && !AppUtils.isPackageInstalled(appContext, notify.getPkg());
    }

    /**
     * Sends one page request and appends its entries to userAddNotifies. Returns true on error and
     * false on success. A non-zero response code, a non-zero result code, a response of another
     * type or a missing inner response counts as an error. When more pages follow, the request's
     * lastUpdateTime_ moves to this page's time so that the next call fetches the following page.
     */
    private boolean fetchNotifyPage(GetUserNotifyListRequest notifyListReq) {
        response = SNSAgent.runSNSRequestSimple(notifyListReq);

        String errMsg = "";
        if (response.responseCode != 0) {
            errMsg = "response error! responseCode: " + response.responseCode;
        } else if (response.resultCode_ != 0) {
            errMsg = "Get user notify list error!  resultCode: " + response.resultCode_;
        } else if (response instanceof GetUserNotifyListResponse) {
            GetUserNotifyListResponse getUserNotifyListResponse = (GetUserNotifyListResponse) response;
            if (null == getUserNotifyListResponse.getGetFrdNotifyListRsp()) {
                errMsg = "Get user notify list error! GetFrdNotifyListRsp_ empty!";
            } else {
                List<GetUserNotifyListResponse.UserAddNotify> userAddNotifyList = getUserNotifyListResponse.getGetFrdNotifyListRsp().getFrdAddNotifyList();
                if (userAddNotifyList != null && userAddNotifyList.size() > 0) {
                    userAddNotifies.addAll(userAddNotifyList);
                }
                hasMore = getUserNotifyListResponse.getGetFrdNotifyListRsp().getHasMore() == 1;
                cacheLastReqTime(getUserNotifyListResponse);
                if (hasMore) {
                    notifyListReq.lastUpdateTime_ = getUserNotifyListResponse.getGetFrdNotifyListRsp().getLastUpdateTime();
                }
                HwsnsLogger.info(TAG, "Get user notify list success! FrdAddNotifyList.size："
                        + (null == userAddNotifyList ? 0 : userAddNotifyList.size()));
                return false;
            }
        } else {
            errMsg = "Get user notify list error!  wrong response.";
        }
        HwsnsLogger.error(TAG, errMsg);
        return true;
    }

    /**
     * Saves the user data of every processed notify through UserManager2 and reports whether the
     * save worked.
     */
    private boolean updateContactInfo(List<UserNotify> notifyList) {
        UserManager2 repository = UserManager2.getInstance();
        boolean ret = repository.saveNotifies(notifyList);
        if (!ret) {
            HwsnsLogger.error(TAG, "findContactByPhoneDigest update user failed.");
        }
        return ret;
    }

    /**
     * True only when all three lists are null or empty.
     */
    private boolean isAllEmpty(List<UserNotify> insertUserNotifyList,
                               List<UserNotify> updateUserNotifyList, List<UserNotifyNote> userNotifyNoteList) {
        return !((insertUserNotifyList != null) && insertUserNotifyList.size() != 0
                || ((updateUserNotifyList != null) && updateUserNotifyList.size() != 0)
                || ((userNotifyNoteList != null) && userNotifyNoteList.size() != 0));
    }

    /**
     * Wraps a server-side delete of the given notifies as an executor task; the task always yields
     * false.
     */
    private static Transformer<Boolean> createClearTask(final UserNotifyTask task,
                                                        final LongSparseArray2<UserNotify> notifies) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                task.deleteNotifiesOnServer(notifies);
                return false;
            }
        };
    }

    /**
     * Prefers the stored user's display name, then a name formatted from the custom name and phone
     * digest, then the no-nickname string.
     */
    private String resolveNickname(UserNotify curNotify) {
        String name;
        UserManager2 repository = UserManager2.getInstance();
        User user = repository.getUserWithDetails(curNotify.getUserId());
        if (user != null) {
            name = user.getDisplayName();
        } else {
            name = repository.formatName(curNotify.getCustomName(), curNotify.getPhoneDigest());
            if (TextUtils.isEmpty(name)) {
                name = CallbackRegistry.getInstance().getStringCallback()
                        .getString4(StringEnum.sns_no_nickname);
            }
        }

        return name;
    }

    /**
     * Starts one child task per foreign site, all sharing the latch, and returns each task with
     * its future so runTask can cancel them or check their results.
     */
    private List<CrossSiteRequest<Boolean>> startCrossSiteRequests(CountDownLatch latch) {
        List<CrossSiteRequest<Boolean>> taskFutureList = new ArrayList<>();
        for (int i = 0; i < nationCodes.size(); i++) {
            CrossSiteRequest<Boolean> request = new CrossSiteRequest<>();
            request.task = createSiteTask(nationCodes.keyAt(i), nationCodes.valueAt(i));
            request.task.setLatch(latch);
            request.future = TaskExecutor2.getInstance().submit(request.task);
            taskFutureList.add(request);
            HwsnsLogger.info(TAG, "request siteID = " + nationCodes.keyAt(i) + ", nationCode = " + nationCodes.valueAt(i));
        }
        return taskFutureList;
    }

    /**
     * Sends a local broadcast with the friend ids of all notifies in the map; sends nothing when
     * the map is empty.
     */
    private void broadcastUnread(LongSparseArray2<UserNotify> userNotifymap) {
        int count = userNotifymap.size();
        if (count > 0) {
            Intent localIntent = new Intent();
            localIntent.setAction("com.huawei.sns.local_action_unread_notify");

            long idList[] = new long[count];
            for (int i = 0; i < count; i++) {
                idList[i] = userNotifymap.keyAt(i);
            }
            localIntent.putExtra("unReadNotifyUserIdArray", idList);
            BroadcastManager.sendLocalBroadcast(localIntent);
        }
    }

    private void setFlagFromList(UserNotify notify, List<Long> hiCloudFriendList) {
        notify.setInFriendList(((notify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY)
                || (notify.getAddState() == UserNotify.UserNotifyType.AGREE))
                && (null != hiCloudFriendList)
                && hiCloudFriendList.contains(notify.getUserId()));
    }

    /**
     * Returns true when the entry must be skipped here. A child drops friends outside filterUids.
     * An entry without a nation code, or with a negative site id, counts as this task's site: its
     * friend origin is created if needed, stamped with siteId and region, and the entry is kept.
     * An entry from another site is skipped, and on a first request its site and friend id are
     * recorded for a child. Example: friends 7 and 8 on site 5 give nationCodes {5: code} and
     * siteUidSets {5: {7, 8}}.
     */
    private boolean filterNotify(GetUserNotifyListResponse.UserAddNotify userAddNotifyList) {
        if (!firstRequest && filterUids != null && !filterUids.contains(userAddNotifyList.getFrdUID())) {
            return true;
        }
        int notifySiteId = userAddNotifyList.getSiteID();
        if (StringUtil2.isNullOrLiteralNull(userAddNotifyList.getNationCode()) || notifySiteId < 0) {
            Origin origin = userAddNotifyList.getFrdOrigin();
            if (origin == null) {
                origin = new Origin();
                userAddNotifyList.setFrdOrigin(origin);
            }
            origin.setSiteID(siteId);
            origin.setrCY(region);
        } else if (notifySiteId != siteId) {
            if (firstRequest) {
                int index = siteUidSets.indexOfKey(notifySiteId);
                if (index < 0) {
                    nationCodes.put(userAddNotifyList.getSiteID(), userAddNotifyList.getNationCode());
                    Set<Long> friendUidSet = new HashSet<>();
                    friendUidSet.add(userAddNotifyList.getFrdUID());
                    siteUidSets.put(notifySiteId, friendUidSet);
                } else {
                    Set<Long> friendUidSet = siteUidSets.valueAt(index);
                    friendUidSet.add(userAddNotifyList.getFrdUID());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Submits a background server delete for app recommendations plus deferred notifies, only when
     * there are any.
     */
    private void scheduleDeleteRecommend() {
        LongSparseArray2<UserNotify> recommendNotifies = collectRecommendNotifies();
        if (recommendNotifies.size() > 0) {
            TaskExecutor2.getInstance().submit(createClearTask(this, recommendNotifies));
        }
    }

    /**
     * Copies the map values into a list and hands them to DelUserNotifyListTask with false; null
     * or empty input does nothing.
     */
    private void deleteNotifiesOnServer(LongSparseArray2<UserNotify> notifies) {
        HwsnsLogger.info(TAG, "deleteUserNotifyOnServer");
        if (notifies == null || notifies.size() == 0) {
            return;
        }
        List<UserNotify> list = new ArrayList<UserNotify>();
        final int size = notifies.size();
        for (int i = 0; i < size; i++) {
            list.add(notifies.valueAt(i));
        }
        DelUserNotifyListTask task = new DelUserNotifyListTask(false);
        task.execute(list);
    }

    /**
     * Adds a local chat message for a new friendship only when the chat with that friend has no
     * messages yet. Overseas regions use different wording. AGREE inserts the tip text as content
     * type 1. NOT_NEED_VERIFY inserts a friend-added text with the resolved nickname as content
     * type 13 and also sends an add-friend tip. Other states insert nothing.
     */
    private void sendAgreeMessage(UserNotify notify) {
        if (ChatManager.getInstance().getMessagesForChat(notify.getUserId()).size() != 0) {
            return;
        }
        String tipText;
        UIStringCallBack stringCallBack = CallbackRegistry.getInstance().getStringCallback();
        if (RegionUtils.isOverseas()) {
            tipText = stringCallBack.getString4(StringEnum.sns_add_contact_europe_agree_msg);
        } else {
            tipText = stringCallBack.getString4(StringEnum.sns_add_friend_agree_msg);
        }
        // avoid show twice
        if (ChatManager.getInstance().getMessagesForChat(notify.getUserId()).size() != 0) {
            ConversationManager conversationManager = ConversationManager
                    .getInstance();
            ConversationItem conversation = conversationManager
                    .getConversationByUserId(notify.getUserId());
            if ((conversation != null)
                    && tipText.equals(conversation.getLastMessage())) {
                return;
            }
        }

        NotifyMessageHelper notifyMessageHelper = new NotifyMessageHelper();
        notifyMessageHelper.addNotifyMessages(notify.getUserId());
        MessageItem messageItem = new MessageItem();
        messageItem.setExpireTime(System.currentTimeMillis());
        messageItem.setMessageId(AppContextProvider3.generateMessageId());
        messageItem.setMessageTimestamp(notify.getUserId());
        messageItem.setSenderId(String.valueOf(notify.getUserId()));
        messageItem.setDeliverTimeText(AccountManager.getInstance()
                .getUserId());
        messageItem.setFlagA(1);

        if (notify.getAddState() == UserNotify.UserNotifyType.AGREE) {
            messageItem.setContentText(tipText);
            messageItem.setContentType(1);
            messageItem.setSenderFlag(2);
            ChatManager.getInstance().insertMessage(messageItem);
        } else if (notify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY) {
            messageItem.setContentText(RegionUtils.isOverseas() ? stringCallBack.getString4(
                    StringEnum.sns_friend_added_msg_europe, LocaleTextUtil.translateString(resolveNickname(notify)))
                    : StringUtil2.getString(StringEnum.sns_friend_added_msg, LocaleTextUtil.translateString(resolveNickname(notify))));
            messageItem.setContentType(13);
            messageItem.setSenderFlag(10);
            ChatManager.getInstance().insertMessage(messageItem);
            TipMessage tipMessage = new TipMessage();
            tipMessage.sendAddFriendTip(notify.getUserId());
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    private void setFlagFromListAlt(UserNotify notify, List<Long> hiCloudFriendList) {
        notify.setInFriendList(((notify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY)
                || (notify.getAddState() == UserNotify.UserNotifyType.AGREE))
                && (null != hiCloudFriendList)
                && hiCloudFriendList.contains(notify.getUserId()));
    }

    /**
     * Loads all local notifies keyed by friend id; if an id repeats, the later list item replaces
     * the earlier one.
     */
    private LongSparseArray2<UserNotify> loadLocalNotifyMap() {
        LongSparseArray2<UserNotify> localUserNotifyMap = new LongSparseArray2<>();
        List<UserNotify> userNotifyList = NotifyManager.getInstance().getNotifyListReversed();

        int size = userNotifyList.size();
        if (size > 0) {
            for (UserNotify localUserNotify : userNotifyList) {
                localUserNotifyMap.put(localUserNotify.getUserId(), localUserNotify);
            }
        }
        return localUserNotifyMap;
    }

    /**
     * Pairs a child task with its future: the future is cancelled on timeout or checked for
     * failure, and the task supplies its error flag and response.
     */
    private static class CrossSiteRequest<T> {
        public UserNotifyTask task;

        public TaskFuture<T> future;
    }

    /**
     * Matches each notify in notifyMap against the local store. Matches go to the update list, the
     * rest pass through splitUserNotify to the insert list, and all notes are gathered. If nothing
     * needs writing, only the recommendation cleanup is scheduled and the result is true.
     * Otherwise both saves are attempted, and a failure in either makes the result false.
     */
    private boolean processNotifyList(Cancellable cancellable) {
        List<UserNotify> insertUserNotifyList = new ArrayList<>();
        List<UserNotify> updateUserNotifyList = new ArrayList<>();
        List<UserNotifyNote> userNotifyNoteList = new ArrayList<>();
        List<UserNotify> userNotifyList = new ArrayList<>();

        LongSparseArray2<UserNotify> localUserNotifyMap = loadLocalNotifyMap();

        int size = notifyMap.size();
        for (int i = 0; i < size; i++) {
            UserNotify curUserNotify = notifyMap.valueAt(i);

            UserNotify localUserNotify = localUserNotifyMap.get(curUserNotify.getUserId(), null);
            if (localUserNotify != null) {
                updateUserNotify(updateUserNotifyList, curUserNotify, localUserNotify);
            } else {
                splitUserNotify(insertUserNotifyList, curUserNotify);
            }

            if ((curUserNotify.getNotes() != null) && (curUserNotify.getNotes().size() > 0)) {
                userNotifyNoteList.addAll(curUserNotify.getNotes());
            }

            collectFriendNotify(curUserNotify, pendingNotifies);
            userNotifyList.add(curUserNotify);
        }

        // Cancellation is checked only after the whole loop, so chat messages sent inside the loop
        // are not undone.
        if (isTaskCancelled(cancellable)) {
            HwsnsLogger.warn(TAG, "task cancel.");
            return false;
        }

        boolean isDataEmpty = isAllEmpty(insertUserNotifyList, updateUserNotifyList, userNotifyNoteList);
        if (isDataEmpty) {
            HwsnsLogger.info(TAG, "isDataEmpty true.");
            scheduleDeleteRecommend();
            return true;
        }

        HwsnsLogger.info(TAG, "updateUserNotifyList size:" + updateUserNotifyList.size()
                + ", insertUserNotifyList size:" + insertUserNotifyList.size()
                + ", userNotifyNoteList size:" + userNotifyNoteList.size());
        // The friend list is refreshed only when agreed or no-verify notifies were seen.
        if (pendingNotifies.size() > 0) {
            refreshUnreadInfo();
        }
        boolean success = true;
        if (!updateContactInfo(userNotifyList)) {
            HwsnsLogger.error(TAG, "update or insert user err!");
            success = false;
        }
        if (!NotifyManager.getInstance().updateNotifies(
                insertUserNotifyList, updateUserNotifyList, userNotifyNoteList)) {
            HwsnsLogger.error(TAG, "update or insert notify err!");
            success = false;
        }
        return success;
    }

    /**
     * A null cancellable means the task is never cancelled.
     */
    protected static boolean isTaskCancelled(Cancellable cancellable) {
        return (cancellable != null) && cancellable.isCancelled();
    }

    /**
     * A first request refreshes the same-site friend list, a child the cross-site one.
     */
    private void refreshUnreadInfo() {
        if (firstRequest) {
            FriendListSyncManager.getInstance().getSameSiteFrdListAsync(null, false, false);
        } else {
            FriendListSyncManager.getInstance().getCrossSiteFrdListAsync(null, false, false);
        }
    }

    /**
     * Collects the app recommendations from notifyMap, then adds every deferred notify from
     * newNotifyMap, keyed by friend id.
     */
    private LongSparseArray2<UserNotify> collectRecommendNotifies() {
        LongSparseArray2<UserNotify> recommendNotifies = new LongSparseArray2<>();
        for (int i = 0; i < notifyMap.size(); i++) {
            UserNotify notifyTask = notifyMap.valueAt(i);
            if (notifyTask.getAddState() == UserNotify.UserNotifyType.APP_RECOMMEND) {
                recommendNotifies.put(notifyTask.getUserId(), notifyTask);
            }
        }
        mergeNewNotifies(recommendNotifies);
        return recommendNotifies;
    }

    /**
     * Reloads each pending notify from the store. When the stored copy has the same notified side
     * and that side is 0, the copy is switched to 1 and appended. The combined list goes to
     * DelUserNotifyListTask with true. Only a first request then clears the cached friend ids and
     * saves lastReqTime as the next starting time, unless lastReqTime is unset.
     */
    private void persistPendingNotifies() {
        DelUserNotifyListTask task = new DelUserNotifyListTask(true);

        List<UserNotify> appendNotifies = new ArrayList<>();
        for (UserNotify temp : pendingNotifies) {
            UserNotify notify = NotifyManager.getInstance().getNotify(temp.getUserId());
            if (notify != null
                    && temp.getNotifiedSide() == notify.getNotifiedSide()) {
                if (notify.getNotifiedSide() == 0) {
                    notify.setNotifiedSide(1);
                    appendNotifies.add(notify);
                }
            }
        }
        pendingNotifies.addAll(appendNotifies);
        task.execute(pendingNotifies);

        if (!firstRequest) {
            return;
        }

        NotifyManager.getInstance().clearCachedFrdUids();
        if (!TextUtils.isEmpty(lastReqTime)) {
            UserPreferences.getInstance().putString("friendNotifyListReqUpdateTime", lastReqTime);
        }
    }
    /**
     * Process the user notify list in response
     */
    private void processFetchedNotifies() {
        // Cached friend ids, used to set the in-friend-list flag.
        List<Long> hiCloudFriendList = NotifyManager.getInstance().getCachedFrdUids();

        // Skips null and filtered entries. An entry with no notes only deletes the local notes,
        // and only when deleteBySelf is 1. System recommendations and verify-needed notifies go to
        // newNotifyMap. All others compete for their friend id's slot in notifyMap.
        for (GetUserNotifyListResponse.UserAddNotify userAddNtf : userAddNotifies) {
            if (userAddNtf == null || filterNotify(userAddNtf)) {
                continue;
            }
            if ((userAddNtf.getFrdAddNotes() == null)
                    || (userAddNtf.getFrdAddNotes().size() == 0)) {
                if (userAddNtf.getDeleteBySelf() == 1) {
                    NotifyManager.getInstance().deleteNotesOf(userAddNtf.getFrdUID());
                    HwsnsLogger.info(TAG, "removeDuplicateUserNotify delete by self.");
                }
                continue;
            }

            UserNotify notify = buildUserNotify(userAddNtf, hiCloudFriendList);
            boolean isNeedVerify = isNeedVerifyFor(UserManager2.getInstance()
                    .getUserWithDetails(notify.getUserId()), notify);
            if (notify.getAddState() == UserNotify.UserNotifyType.SYSTEM_RECOMMEND || isNeedVerify) {
                newNotifyMap.put(notify.getUserId(), notify);
                continue;
            }
            // Keeps the later of two entries for the same friend by comparing the time strings as
            // text. An entry without a time never replaces an existing one, and an entry with a
            // time replaces one that lacks it. Notes are built only for the entry that is kept.
            UserNotify localNotify = notifyMap.get(notify.getUserId());
            if (localNotify == null || (!TextUtils.isEmpty(notify.getDateTime())
                    && (TextUtils.isEmpty(localNotify.getDateTime()) || localNotify.getDateTime().compareTo(notify.getDateTime()) < 0))) {
                List<UserNotifyNote> noteList = buildNoteList(userAddNtf);
                notify.setNotes(noteList);
                notifyMap.put(notify.getUserId(), notify);
            }
        }
        // The broadcast goes out before anything is written to the local store.
        broadcastUnread(notifyMap);
    }

    /**
     * Get latest user notify list from server.
     */
    protected Boolean fetchAllPages(Cancellable cancellable) {
        // Requests pages of at most 100 entries; an empty lastUpdateTime leaves lastUpdateTime_
        // unset.
        GetUserNotifyListRequest notifyListReq = new GetUserNotifyListRequest();
        notifyListReq.setrCY(region);
        notifyListReq.maxNum_ = 100;
        if (!TextUtils.isEmpty(lastUpdateTime)) {
            notifyListReq.lastUpdateTime_ = lastUpdateTime;
        }

        // Loops until a page fails or reports no more pages, checking for cancellation before each
        // page.
        while (true) {
            if (isTaskCancelled(cancellable)) {
                HwsnsLogger.warn(TAG, "task cancel.");
                return false;
            }

            requestError = fetchNotifyPage(notifyListReq);
            if (requestError || !hasMore) {
                break;
            }
        }

        // True only when every page arrived and the task was not cancelled.
        boolean isTaskCancel = isTaskCancelled(cancellable);
        if (isTaskCancel || requestError) {
            HwsnsLogger.warn(TAG, "task isCancel:" + isTaskCancel
                    + ", get UserNotify isRequestError:" + requestError);
            return false;
        }

        HwsnsLogger.info(TAG, "get userNotifyList succ, size is:" + userAddNotifies.size());
        return true;
    }

    /**
     * Copies the last response's codes into arg1 and arg2; leaves the message unchanged when no
     * response has been stored.
     */
    public Message fillMessageResult(Message message) {
        if (response != null) {
            message.arg1 = response.responseCode;
            message.arg2 = response.resultCode_;
        }
        return message;
    }

    /**
     * create a new instance according to siteId and nationCode arguments.
     * 
     * @param siteId site id
     * @param nationCode nation Code
     * @return the instance
     */
    protected UserNotifyTask createSiteTask(int siteId, String nationCode) {
        // The child fetches from the time TimeUtils.getPreviousDay gives for this task's update
        // time, and keeps only the friends recorded for its site.
        UserNotifyTask task = new UserNotifyTask(this.mode, siteId, nationCode,
                false, TimeUtils.getPreviousDay(this.lastUpdateTime));
        task.setFilterUids(siteUidSets.get(siteId));
        return task;
    }

    public void setFilterUids(Set<Long> friendUidSet) {
        this.filterUids = friendUidSet;
    }

    public void setLatch(CountDownLatch l) {
        latch = l;
    }

    /**
     * Needs a stored response, so it must only be called after a fetch.
     */
    public ResponseBean copyResponse() {
        ResponseBean responseBean = new ResponseBean();
        responseBean.responseCode = response.responseCode;
        responseBean.resultCode_ = response.resultCode_;
        return responseBean;
    }

    @Override
    public Boolean transform(Cancellable cancellable) {
        // First requests run one at a time under batchLock. Children run unlocked and count down
        // the shared latch after runTask returns, so the parent's wait also ends when a child
        // returns false.
        if (firstRequest) {
            synchronized (batchLock) {
                return runTask(cancellable);
            }
        } else {
            Boolean result = runTask(cancellable);
            if (null != latch) {
                latch.countDown();
            }
            return result;
        }
    }

    public boolean hasRequestError() {
        return requestError;
    }

    public Boolean runTask(Cancellable cancellable) {
        // Latch for this task's own children, separate from the latch field that a child counts
        // down.
        CountDownLatch latch = null;
        if (firstRequest) {
            // Only a first request reads the saved time; children keep the time given by
            // createSiteTask.
            lastUpdateTime = UserPreferences.getInstance().getString("friendNotifyListReqUpdateTime",
                defaultLastUpdateTime);
        }
        lastReqTime = null;
        HwsnsLogger.info(TAG, "GetUsrNotifyTask start, isFirstReq:" + firstRequest + ", lastReqTime:" + lastUpdateTime);

        if (!fetchAllPages(cancellable)) {
            HwsnsLogger.error(TAG, "getDataFromServer error");
            return false;
        }

        processFetchedNotifies();


        List<CrossSiteRequest<Boolean>> tasks = new ArrayList<>();

        // Children start before local processing so both run at once; nationCodes is only filled
        // on first requests.
        if (firstRequest && nationCodes != null && nationCodes.size() > 0) {
            latch = new CountDownLatch(nationCodes.size());
            tasks = startCrossSiteRequests(latch);
        }

        // An empty notifyMap skips local processing but still updates the badge count.
        if (notifyMap.size() > 0 && !processNotifyList(cancellable)) {
            return false;
        }

        int unreadCount = UserNotifyHelper.getUnreadCount();
        BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", unreadCount);
        HwsnsLogger.info(TAG, "update unread contact notify, count=" + unreadCount);

        // Waits at most 10 seconds for all children; on timeout every future is cancelled and the
        // run fails.
        if (latch != null) {
            try {
                if (!latch.await(10, TimeUnit.SECONDS)) {
                    for (CrossSiteRequest<Boolean> crossSiteRequest : tasks) {
                        crossSiteRequest.future.cancel();
                    }
                    HwsnsLogger.error(TAG,
                            "GetOneCrossSiteUserNotifyTask await return false");
                    return false;
                } else {
                    // The first failing child's error flag and response codes are copied here and
                    // the run fails, so the pending notifies and the update time are not saved.
                    for (CrossSiteRequest<Boolean> crossSiteRequest : tasks) {
                        if (!crossSiteRequest.future
                                .get()) {
                            requestError = crossSiteRequest.task.hasRequestError();
                            response = crossSiteRequest.task.copyResponse();
                            HwsnsLogger.error(TAG, "other site request error");

                            return false;
                        }
                    }
                }

            } catch (InterruptedException e) {
                HwsnsLogger.error(TAG,
                        "GetOneCrossSiteUserNotifyTask meet InterruptedException");
                return false;
            }
        }

        // Reached only when this task and every child succeeded.
        persistPendingNotifies();

        HwsnsLogger.info(TAG, "GetUsrNotifyTask end");
        return true;
    }
}
