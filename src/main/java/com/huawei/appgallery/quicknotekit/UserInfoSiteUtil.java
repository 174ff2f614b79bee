/*
 * Fills in names and head images for conference users by querying two sources on a network thread
 * and reporting results on the main thread through ConfUserInfoCallback.complete. The conference
 * and code entry points validate input, group IDs by site, split each site into batches of at most
 * 100, send one conference-server request per batch, then always run an accessed-user query for
 * every user; queryUsersByIds runs only that second query. Results are merged into the passed
 * ConfUserInfo objects in place. A shared static list of pending IDs keeps an ID out of new
 * conference-server requests while an earlier one for it is open.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.UserInfoCallback;
import com.huawei.cloudservice.mediasdk.common.bean.AccessedUserInfo;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.api.ConfUserInfoCallback;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class UserInfoSiteUtil {
    // User IDs whose conference-server query is still in flight
    private static final List<String> pendingUserIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the first element whose ID equals userId, reading a LocalUserInfo ID as a string and
     * an AccessedUserInfo ID through String.valueOf. Elements of other types leave currentId null,
     * so they match only a null userId.
     */
    private static <T> T findUserById(String userId, List<T> userList) {
        for (T user : userList) {
            String currentId = null;

            if (user instanceof LocalUserInfo) {
                currentId = ((LocalUserInfo) user).getUserId();
            } else if (user instanceof AccessedUserInfo) {
                currentId = String.valueOf(((AccessedUserInfo) user).getUserId());
            }

            if (TextUtils.equals(userId, currentId)) {
                return user;
            }
        }

        return null;
    }

    static List getPendingUserIds() {
        return pendingUserIds;
    }

    /**
     * Example: a site with 250 IDs yields batches of 100, 100 and 50, while a site with exactly
     * 100 takes the first branch and becomes one batch. Sites mapped to a null list are skipped,
     * and a list of 100 or fewer is placed in its batch as is rather than copied.
     */
    private static List<SiteUserBatch> splitIntoBatches(HashMap<String, List<String>> userIdsBySite) {
        List<SiteUserBatch> batches = new ArrayList<>();

        for (HashMap.Entry<String, List<String>> entry : userIdsBySite.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }

            if (entry.getValue().size() <= 100) {
                // 如果userId数量不超过100，直接创建一个批次
                batches.add(new SiteUserBatch(entry.getKey(), entry.getValue()));
            } else {
                // 如果userId数量超过100，分割成多个批次
                List<String> currentBatch = new ArrayList<>();
                for (int i = 0; i < entry.getValue().size(); i++) {
                    currentBatch.add(entry.getValue().get(i));

                    // 当currentBatch达到100个userId时，将其添加到batches集合中
                    if (currentBatch.size() == 100) {
                        batches.add(new SiteUserBatch(entry.getKey(), currentBatch));
                        // A fresh list is needed because the full one now belongs to the batch
                        // just added.
                        currentBatch = new ArrayList<>(); // 重置当前批次
                    }
                }

                // 添加剩余的userId（不足100个）
                if (currentBatch.size() > 0) {
                    batches.add(new SiteUserBatch(entry.getKey(), currentBatch));
                }
            }
        }

        return batches;
    }

    /**
     * Keeps list order and keeps null or repeated IDs, so the result has one entry per user.
     */
    private static List<String> collectUserIds(List<ConfUserInfo> confUserInfoList) {
        List<String> userIdList = new ArrayList<>();
        for (ConfUserInfo confUserInfo : confUserInfoList) {
            userIdList.add(confUserInfo.getUserId());
        }
        return userIdList;
    }

    /**
     * Every failure notifier in this class reports the same thing, code 0, false and an empty
     * list; only code 1 (conference server) and code 2 (accessed users) report success with users.
     */
    private static void notifyEmptyList(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    private static void notifyAccessedUsers(ConfUserInfoCallback listener, List<ConfUserInfo> users) {
        listener.complete(2, true, users);
    }

    public static void queryUsersByConference(ConferenceInfo conference, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        if (conference == null) {
            Logger.e("UserInfoSiteUtil", "conference info is null");
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyConferenceInfoNull(listener));
            return;
        }
        String conferenceId = conference.getConferenceId();
        String chairmanCode = conference.getChairmanCode();
        String attendeeCode = conference.getAttendeeCode();
        // The chairman code wins when non-empty, otherwise the attendee code is used; if both are
        // empty, validation fails inside the queued task.
        String code = TextUtils.isEmpty(chairmanCode) ? attendeeCode : chairmanCode;
        AsyncExec.executeNetwork(() -> UserInfoSiteUtil.runQuerySyncTask(conferenceId, code, users, listener));
    }

    /**
     * IDs are collected on the caller's thread, and only the accessed-user query runs: no
     * conference-server request and no pending-list check are made.
     */
    public static void queryUsersByIds(List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        List<String> userIdList = collectUserIds(users);
        AsyncExec.executeNetwork(() -> UserInfoSiteUtil.queryAccessedUsersAsync(users, userIdList, listener));
    }

    private static boolean isNotInPendingQueue(String str) {
        return !pendingUserIds.contains(str);
    }

    /**
     * True when both match or when the new value str1 is empty, so callers overwrite a field only
     * with a non-empty value that differs; for example ("Ann", "Bob") updates but ("", "Bob") does
     * not.
     */
    private static boolean isEqualOrEmpty(String str1, String str2) {
        if (TextUtils.equals(str1, str2)) {
            return true;
        } else {
            return TextUtils.isEmpty(str1);
        }
    }

    /**
     * Checks run in this order, and the first failure posts one failure callback and returns
     * false, so the listener hears about only one problem. The conference service and provider are
     * fetched here just to test for null; querySync fetches them again.
     */
    private static boolean validateQueryParams(String conferenceId, String code, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        if (CollectionUtil.isEmpty(users)) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyEmptyList(listener));
            Logger.e("UserInfoSiteUtil", "querySync list is empty");
            return false;
        }

        if (TextUtils.isEmpty(conferenceId)) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyConferenceIdNull(listener));
            Logger.e("UserInfoSiteUtil", "querySync conference id is null");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyCodeNull(listener));
            Logger.e("UserInfoSiteUtil", "querySync code is null");
            return false;
        }

        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(MediaDataWrapper.getInstance().getAppId());
        if (conferenceApi == null) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyConfServiceNull(listener));
            Logger.e("UserInfoSiteUtil", "confService is null");
            return false;
        }

        LocalUserInfoProvider userProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        if (userProvider == null) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyUserProviderNull(listener));
            Logger.e("UserInfoSiteUtil", "getSelfSiteId userProvider is null");
            return false;
        }
        return true;
    }

    /**
     * Users with an empty site ID are left out here, so they get no conference-server request but
     * still take part in the accessed-user query; HashMap leaves site order unspecified.
     */
    private static HashMap<String, List<String>> groupUserIdsBySite(List<ConfUserInfo> users) {
        HashMap<String, List<String>> userIdsBySite = new HashMap<>();
        for (ConfUserInfo user : users) {
            String siteId = user.getSiteId();
            String userId = user.getUserId();
            if (TextUtils.isEmpty(siteId)) {
                continue;
            }
            if (userIdsBySite.get(siteId) == null) {
                List<String> userIds = new ArrayList<>();
                userIds.add(userId);
                userIdsBySite.put(siteId, userIds);
            } else {
                Objects.requireNonNull(userIdsBySite.get(siteId)).add(userId);
            }
        }
        return userIdsBySite;
    }

    private static void notifyConferenceIdNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    private static void notifyLocalUsers(ConfUserInfoCallback listener, List<ConfUserInfo> users) {
        listener.complete(1, true, users);
    }

    private static void runQuerySyncTask(String conferenceId, String code, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        querySync(conferenceId, code, users, listener);
    }

    private static void notifyCodeNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    private static void runQuerySyncTaskAsync(String conferenceId, String code, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        querySync(conferenceId, code, users, listener);
    }

    /**
     * Being static synchronized, it shares the class lock with mergeLocalUserInfo, so the two
     * merges cannot run at the same time on the same users. The remark name is replaced only by a
     * non-empty different one, the nickname only fills an empty one, and a non-empty image URL
     * always overwrites the head image. Only matched users are reported, and nothing is posted
     * when none match.
     */
    private static synchronized void mergeAccessedUserInfo(List<AccessedUserInfo> accessedUserInfoList, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        List<ConfUserInfo> callbackInfos = new ArrayList<>();
        for (ConfUserInfo userInfo : users) {
            AccessedUserInfo userInfo2 = findUserById(userInfo.getUserId(), accessedUserInfoList);
            if (userInfo2 != null) {
                if (!isEqualOrEmpty(userInfo2.getRemarkName(), userInfo.getRemarkName())) {
                    userInfo.setRemarkName(userInfo2.getRemarkName());
                }
                if (TextUtils.isEmpty(userInfo.getNickName())
                    && !TextUtils.isEmpty(userInfo2.getNickname())) {
                    userInfo.setNickName(userInfo2.getNickname());
                }
                if (!TextUtils.isEmpty(userInfo2.getImageDownloadUrl())) {
                    userInfo.setHeadImg(userInfo2.getImageDownloadUrl());
                }
                callbackInfos.add(userInfo);
            }
        }
        if (!CollectionUtil.isEmpty(callbackInfos)) {
            MainThreadDispatcher.post(() -> notifyAccessedUsers(listener, callbackInfos));
        }
    }

    private static void notifyConfServiceNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    /**
     * Validation must pass before anything is sent; after that the listener may be called several
     * times, from each conference-server request and from the accessed-user query, with codes 1
     * and 2 telling successes apart.
     */
    private static void querySync(String conferenceId, String code, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        Logger.i("UserInfoSiteUtil", "querySync: start");
        if (!UserInfoSiteUtil.validateQueryParams(conferenceId, code, users, listener)) {
            return;
        }

        ConferenceApi conferenceApi = MediaServiceFactory.getInstance().stopConfService(MediaDataWrapper.getInstance().getAppId());
        LocalUserInfoProvider userProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();

        HashMap<String, List<String>> userIdsBySite = groupUserIdsBySite(users);
        List<SiteUserBatch> batches = splitIntoBatches(userIdsBySite);
        Logger.i("UserInfoSiteUtil", "submit req number: " + (batches.size() + 1));

        // The request's site ID is the local user's own site, while batch.siteId below names the
        // site being queried; it stays null when the provider has no site ID.
        String selfSiteId = null;
        if (userProvider != null && userProvider.getSiteId() != null) {
            selfSiteId = userProvider.getSiteId().getValue();
        }

        String finalSelfSiteId = selfSiteId;

        for (SiteUserBatch batch : batches) {
            QueryUserInfoRequest queryUserInfoRequest = new QueryUserInfoRequest();
            queryUserInfoRequest.setCode(code);
            queryUserInfoRequest.setSiteId(finalSelfSiteId);
            List<String> targetList;

            // Both branches keep the batch IDs not already pending, in order; streams need API
            // level 24 (N), so older devices use the loop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                targetList = batch.userIds.stream()
                    .filter(UserInfoSiteUtil::isNotInPendingQueue).collect(Collectors.toList());
            } else {
                targetList = new ArrayList<>();
                for (String userId : batch.userIds) {
                    if (!pendingUserIds.contains(userId)) {
                        targetList.add(userId);
                    }
                }
            }
            // A batch whose IDs are all pending sends nothing. IDs are added to the pending list
            // before the call, so a querySync running meanwhile skips them until this request's
            // callbacks remove them.
            if (!CollectionUtil.isEmpty(targetList)) {
                queryUserInfoRequest.setQueryUserIds(targetList);
                pendingUserIds.addAll(targetList);
                conferenceApi.queryUserInfo(conferenceId, batch.siteId, queryUserInfoRequest, new ConferenceUserListener() {
                    @Override
                    public void onResult(int code, String message) {
                        getPendingUserIds().removeAll(targetList);
                        Logger.e("UserInfoSiteUtil", "queryConfServer error" + code);
                        MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyEmptyList(listener));
                    }

                    @Override
                    public void onUserListUpdated(List<LocalUserInfo> userInfoList) {
                        getPendingUserIds().removeAll(targetList);
                        Logger.i("UserInfoSiteUtil", "queryConfServer success");
                        Logger.i("UserInfoSiteUtil", "queryConfServer target list size:" + targetList.size());
                        Logger.i("UserInfoSiteUtil", "queryConfServer result list size:" + userInfoList.size());
                        UserInfoSiteUtil.mergeLocalUserInfo(userInfoList, users, listener);
                    }
                });
            }
        }
        // Runs whether or not any batch was sent, covering all users, including those without a
        // site ID.
        List<String> userIds = collectUserIds(users);
        queryAccessedUsers(users, userIds, listener);
    }

    /**
     * Prefers the device-specific extension key, so deviceId 7 looks up username7 before username,
     * and likewise changename7 before changename. A found username becomes the nickname; change
     * name and head image change only through isEqualOrEmpty, the image being compared with the
     * user's own head_imd extension. Like the other merge, it edits users in place and posts only
     * matched ones.
     */
    private static synchronized void mergeLocalUserInfo(List<LocalUserInfo> userInfoList, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        List<ConfUserInfo> callbackInfos = new ArrayList<>();
        for (ConfUserInfo userInfo : users) {
            LocalUserInfo userInfo2 = findUserById(userInfo.getUserId(), userInfoList);
            if (userInfo2 == null) {
                continue;
            }
            Map<String, String> extensions = userInfo2.getExtensions();
            String remarkName = extensions.get("username" + userInfo.getDeviceId());
            if (TextUtils.isEmpty(remarkName)) {
                remarkName = extensions.get("username");
            }
            if (!TextUtils.isEmpty(remarkName)) {
                userInfo.setNickName(remarkName);
            }

            String changeName = extensions.get("changename" + userInfo.getDeviceId());
            if (TextUtils.isEmpty(changeName)) {
                changeName = extensions.get("changename");
            }

            if (!isEqualOrEmpty(changeName, userInfo.getChangeName())) {
                userInfo.setChangeName(changeName);
            }

            String currentHeadImg = extensions.get("head_imd");
            if (!isEqualOrEmpty(currentHeadImg, userInfo.getExtensions().get("head_imd"))) {
                userInfo.setHeadImg(extensions.get("head_imd"));
            }
            callbackInfos.add(userInfo);
        }
        if (!CollectionUtil.isEmpty(callbackInfos)) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyLocalUsers(listener, callbackInfos));
        }
    }

    private static void notifyUserProviderNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    private static void queryAccessedUsersAsync(List<ConfUserInfo> users, List<String> userIds, ConfUserInfoCallback listener) {
        queryAccessedUsers(users, userIds, listener);
    }

    private static void notifyConferenceInfoNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    /**
     * Each early exit here posts the empty failure callback; on the provider path, onError and
     * onUserInfo only log, so the listener is called only when a list arrives.
     */
    private static void queryAccessedUsers(List<ConfUserInfo> users, List<String> userIds, ConfUserInfoCallback listener) {
        Logger.i("UserInfoSiteUtil", "query sns");

        LocalUserInfoProvider userProvider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();

        if (userProvider == null) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyAccessedUserProviderNull(listener));
            Logger.e("UserInfoSiteUtil", "queryAccessedUserInfo userProvider is null");
        } else if (CollectionUtil.isEmpty(users) || CollectionUtil.isEmpty(userIds)) {
            MainThreadDispatcher.post(() -> UserInfoSiteUtil.notifyAccessedListEmpty(listener));
            Logger.e("UserInfoSiteUtil", "queryAccessedUserInfo list is empty");
        } else {
            userProvider.requestAccessBatch(userIds, new UserInfoCallback() {
                @Override
                public void onError(int code, String message) {
                    Logger.e("UserInfoSiteUtil", "queryAccessedUserInfo error " + code);
                }

                @Override
                public void onUserInfo(AccessedUserInfo userInfo) {
                    Logger.i("UserInfoSiteUtil", "queryAccessedUserInfo success:  amazing");
                }

                @Override
                public void onUserInfoList(List<AccessedUserInfo> userInfoList) {
                    Logger.i("UserInfoSiteUtil", "queryAccessedUserInfo success");
                    Logger.i("UserInfoSiteUtil", "queryAccessedUserInfo target list size:" + userIds.size());
                    Logger.i("UserInfoSiteUtil", "queryAccessedUserInfo result list size:" + userInfoList.size());
                    mergeAccessedUserInfo(userInfoList, users, listener);
                }
            });
        }
    }

    private static void notifyAccessedUserProviderNull(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    /**
     * Runs the same validation and two-source query as queryUsersByConference, but with the
     * conference ID and code given directly.
     */
    public static void queryUsersByCode(String conferenceId, String code, List<ConfUserInfo> users, ConfUserInfoCallback listener) {
        AsyncExec.executeNetwork(() -> UserInfoSiteUtil.runQuerySyncTaskAsync(conferenceId, code, users, listener));
    }

    private static void notifyAccessedListEmpty(ConfUserInfoCallback listener) {
        listener.complete(0, false, Collections.emptyList());
    }

    /**
     * One conference-server request's worth of IDs, all from the same site.
     */
    private static class SiteUserBatch {
        private final String siteId;
        private final List<String> userIds;

        public SiteUserBatch(String siteId, List<String> userIds) {
            this.siteId = siteId;
            this.userIds = userIds;
        }
    }
}
