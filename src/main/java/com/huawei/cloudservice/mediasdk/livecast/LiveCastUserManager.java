/*
 * Keeps the participant rosters of a live session in memory, keyed by combined ids built from
 * participant id and device id, and answers lookups by combined id or bare participant id.
 * addParticipant fills the full roster, while updateParticipant fills the online map and, for
 * media role 1, the media-role map. Both also record the combined id in a participant-id index,
 * and any lookup string without '#' goes through that index and uses its first combined id. Local
 * user info and attribute updates patch entries already held. A separate cache and a set of
 * pending media uids let a join reach the session listener once the matching online participant
 * arrives.
 */
package com.huawei.cloudservice.mediasdk.livecast;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.ApiCallback;
import com.huawei.appgallery.quicknotekit.HttpRequestHelper;
import com.huawei.appgallery.quicknotekit.LiveUserInfoCallback;
import com.huawei.appgallery.quicknotekit.RestManager;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.bean.LruUserMap;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoResponse;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class LiveCastUserManager {
    /**
     * Online entries come only from updateParticipant and leave through removeMediaParticipant;
     * both maps are built with the size 10000.
     */
    private final LruUserMap onlineParticipants = new LruUserMap(10000);
    private final LruUserMap allParticipants = new LruUserMap(10000);
    /**
     * Maps a participant id to its combined ids in insertion order; getFirstCombinedId uses index
     * 0. The index never holds an empty list, because lists are created with one id and
     * removeParticipant drops the key instead of removing the last id.
     */
    private final ConcurrentHashMap<String, List<String>> combinedIdsByParticipantId = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, LiveParticipant> mediaRoleParticipants = new ConcurrentHashMap<>();
    /**
     * Reused output lists: each getter clears and refills its list and returns the same instance,
     * so a result obtained earlier changes on the next call.
     */
    private final List<LiveCastUserInfo> allUserInfos = new ArrayList<>();
    private final List<LiveCastUserInfo> onlineUserInfos = new ArrayList<>();
    private final List<LiveCastUserInfo> mediaRoleUserInfos = new ArrayList<>();
    /**
     * Separate from the rosters; filled only by cacheParticipant and read by the two
     * getCachedParticipant methods.
     */
    private final ConcurrentHashMap<String, LiveParticipant> cachedParticipants = new ConcurrentHashMap<>();
    // Media uids whose join is reported once the matching participant arrives
    private ConcurrentHashMap<Integer, Integer> pendingMediaUids = new ConcurrentHashMap<>();
    /**
     * getUserCount returns the larger of this and the online count.
     */
    private int peakUserCount = 0;
    private String serviceId;
    private LiveCastImpl liveSession;
    /**
     * Application context taken at construction; queryUserInfo uses it to reach RestManager.
     */
    private Context context = MediaDataWrapper.getInstance().getAppContext();

    public LiveCastUserManager(String serviceId, LiveCastImpl iLiveCastSession) {
        this.serviceId = serviceId;
        this.liveSession = iLiveCastSession;
    }

    /**
     * Returns null when no provider or no site id is set.
     */
    public String getSiteIdValue() {
        LocalUserInfoProvider provider = MediaDataWrapper.getInstance().getLocalUserInfoProvider();
        if (provider != null && provider.getSiteId() != null) {
            return provider.getSiteId().getValue();
        }
        return null;
    }

    /**
     * Adds combinedId once; duplicates are ignored, so repeated updates for the same device leave
     * the list unchanged.
     */
    private void addParticipantMapping(String participantId, String combinedId) {
        List<String> list = this.combinedIdsByParticipantId.get(participantId);
        if (list == null) {
            list = new ArrayList<>();
            list.add(combinedId);
            this.combinedIdsByParticipantId.putIfAbsent(participantId, list);
        } else {
            for (String existing : list) {
                if (existing.equals(combinedId)) {
                    return;
                }
            }
            list.add(combinedId);
        }
    }

    /**
     * Runs on every online update but does nothing unless the participant's media uid was
     * registered through addPendingMediaUid. On a match the session listener gets onUserJoined and
     * the join handler drops its pending entry for the combined id. The uid is then removed, so
     * each registration yields at most one join report.
     */
    private void onMediaReady(LiveParticipant liveParticipant) {
        Integer externalUid = StringUtils2.parseIntSafely(liveParticipant.getMediaUid());
        if (this.pendingMediaUids.get(externalUid) == null) {
            return;
        }
        LiveCastUserInfo liveCastUserInfo = new LiveCastUserInfo(liveParticipant);
        if (this.liveSession.getLiveCastListener() != null) {
            this.liveSession.getLiveCastListener().onUserJoined(liveCastUserInfo);
        }

        this.liveSession.getUserJoinHandler().removePending(liveCastUserInfo.getCombinedId());
        this.pendingMediaUids.remove(externalUid);
    }

    /**
     * A string containing '#' is taken as a combined id as it is; a bare participant id becomes
     * its first indexed combined id, or null if it has none.
     */
    public String resolveCombinedId(String offline) {
        if (offline == null) {
            return null;
        } else if (offline.contains("#")) {
            return offline;
        } else {
            return getFirstCombinedId(offline);
        }
    }

    public void clearAllParticipants() {
        this.allParticipants.clear();
    }

    /**
     * Key and value are both the uid; only presence is checked.
     */
    public void addPendingMediaUid(int uid) {
        this.pendingMediaUids.put(uid, uid);
    }

    /**
     * Rejects entries with no extensions or an empty user id. In each of the full, online and
     * media-role maps that hold the combined key, extensions are overwritten, while name and
     * header image are filled in only when the stored value is empty. Example: a stored name "A"
     * stays "A" when the update carries "B", but an empty stored name becomes "B".
     */
    public void updateLocalUserInfo(LiveLocalUserInfo userInfo) {
        if (userInfo.getExtensions() == null || userInfo.getExtensions().isEmpty()) {
            Logger.e("LiveCastUserManager", "query local user info is invalidate");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            Logger.e("LiveCastUserManager", "addUpdateLocalUser userId is empty");
            return;
        }
        String userName = userInfo.getUserName();
        String headerImg = userInfo.getUserHeaderImg();
        String key = CombinedIdUtil.combineIds(userInfo.getUserId(), userInfo.getDeviceId());
        LiveParticipant cached = this.allParticipants.get(key);
        if (cached != null) {
            cached.setExtensions(userInfo.getExtensions());
            if (TextUtils.isEmpty(cached.getUserName()) && !TextUtils.isEmpty(userName)) {
                cached.setUserName(userName);
            }
            if (TextUtils.isEmpty(cached.getUserHeaderImg()) && !TextUtils.isEmpty(headerImg)) {
                cached.setUserHeaderImg(headerImg);
            }
        }
        LiveParticipant online = this.onlineParticipants.get(key);
        if (online != null) {
            online.setExtensions(userInfo.getExtensions());
            if (TextUtils.isEmpty(online.getUserName()) && !TextUtils.isEmpty(userName)) {
                online.setUserName(userName);
            }
            if (TextUtils.isEmpty(online.getUserHeaderImg()) && !TextUtils.isEmpty(headerImg)) {
                online.setUserHeaderImg(headerImg);
            }
        }
        LiveParticipant media = this.mediaRoleParticipants.get(key);
        if (media != null) {
            media.setExtensions(userInfo.getExtensions());
            if (TextUtils.isEmpty(media.getUserName()) && !TextUtils.isEmpty(userName)) {
                media.setUserName(userName);
            }
            if (TextUtils.isEmpty(media.getUserHeaderImg()) && !TextUtils.isEmpty(headerImg)) {
                media.setUserHeaderImg(headerImg);
            }
        }
    }

    /**
     * A roster update with no extensions keeps the extensions of the entry it replaces; every
     * other field comes from the new object. The combined id is then indexed.
     */
    public void addParticipant(LiveParticipant participant) {
        if (participant == null) return;
        String key = CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId());

        if (participant.getExtensions().size() == 0 && this.allParticipants.get(key) != null) {
            participant.setExtensions(Objects.requireNonNull(this.allParticipants.get(key)).getExtensions());
        }
        this.allParticipants.put(key, participant);
        addParticipantMapping(participant.getParticipantId(), key);
    }

    /**
     * Empty attributes change nothing; otherwise the online entry and the media-role entry, where
     * present, both get them.
     */
    public void updateUserAttributes(String combinedId, String attributes) {
        if (this.onlineParticipants.get(combinedId) != null && !TextUtils.isEmpty(attributes)) {
            this.onlineParticipants.get(combinedId).setUserAttributes(attributes);
        }

        if (this.mediaRoleParticipants.get(combinedId) != null && !TextUtils.isEmpty(attributes)) {
            this.mediaRoleParticipants.get(combinedId).setUserAttributes(attributes);
        }
    }

    /**
     * An empty site id fails at once with code 403 and sends no request. On success a null
     * participant list reaches the callback as an empty list; a failure passes the exception's
     * code and message.
     */
    public void queryUserInfo(String channelId, String siteId, LiveQueryUserInfoRequest request, LiveUserInfoCallback callback) {
        if (TextUtils.isEmpty(siteId)) {
            if (callback != null) {
                callback.onFailure(403, "site id is null  can not query userinfo");
            }
            Logger.e("LiveCastUserManager", "site id is null  can not query userinfo");
            return;
        }
        HttpRequestHelper.requestAsync(RestManager.getInstance(this.context.getApplicationContext())
                        .getLiveCastUserRequest(siteId)
                        .queryUserInfo(request, LiveCastHelper.buildHeaders(this.serviceId, channelId, null)),
                new ApiCallback<LiveQueryUserInfoResponse>() {
            @Override
            public void onSuccess(LiveQueryUserInfoResponse response) {
                if (callback != null) {
                    callback.onSuccess(response.getParticipants() == null ? new ArrayList() : response.getParticipants());
                }

            }

            @Override
            public void onFailure(ApiException e) {
                if (callback != null) {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
    }

    public void updateLocalUserInfos(List<LiveLocalUserInfo> userInfos) {
        for (LiveLocalUserInfo userInfo : userInfos) {
            updateLocalUserInfo(userInfo);
        }
    }

    /**
     * Turns the uid into a combined id through the session, then reads the online map only.
     */
    public LiveParticipant getParticipantByUid(int uid) {
        String key = this.liveSession.getCombinedIdByUid(uid);
        return this.onlineParticipants.get(key);
    }

    public List<LiveCastUserInfo> getAllUserInfos() {
        this.allUserInfos.clear();
        for (LiveParticipant participant : this.allParticipants.values()) {
            LiveCastUserInfo userInfo = new LiveCastUserInfo(participant);
            this.allUserInfos.add(userInfo);
        }
        return this.allUserInfos;
    }

    /**
     * Entries without a media uid are dropped. Before storing, the business role always comes from
     * the roster entry when one exists, and extensions come from it if the update has none. User
     * attributes come from the previous online entry if the update has none. Media role 1 also
     * puts the entry into the media-role map.
     */
    public void updateParticipant(LiveParticipant info) {
        if (info == null || TextUtils.isEmpty(info.getMediaUid())) {
            Logger.e("LiveCastUserManager", "userInfo is null or TextUtils.isEmpty(userInfo.getMediaUid())");
            return;
        }
        String key = CombinedIdUtil.combineIds(info.getParticipantId(), info.getDeviceId());

        if (this.allParticipants.get(key) != null) {
            info.setBusinessRole(Objects.requireNonNull(this.allParticipants.get(key)).getBusinessRole());
            if (info.getExtensions().size() == 0) {
                info.setExtensions(Objects.requireNonNull(this.allParticipants.get(key)).getExtensions());
            }
        }
        if (1 == info.getMediaRole()) {
            this.mediaRoleParticipants.put(key, info);
        }
        if (TextUtils.isEmpty(info.getUserAttributes()) && this.onlineParticipants.get(key) != null
                && !TextUtils.isEmpty(this.onlineParticipants.get(key).getUserAttributes())) {
            info.setUserAttributes(this.onlineParticipants.get(key).getUserAttributes());
        }
        this.onlineParticipants.put(key, info);
        addParticipantMapping(info.getParticipantId(), key);
        onMediaReady(info);
    }

    /**
     * Only the index and allParticipants change here. Online and media-role entries go through
     * removeMediaParticipant. A bare id is resolved to its first combined id before the index
     * is edited.
     */
    public void removeParticipant(String offline) {
        String handle = CombinedIdUtil.getUserIdFromCombinedId(offline);
        String toRemove = resolveCombinedId(offline);

        List<String> list = this.combinedIdsByParticipantId.get(handle);
        if (list != null) {
            // With at most one id under this participant the whole key is dropped; otherwise only
            // the resolved id is removed from the list.
            if (list.size() <= 1) {
                this.combinedIdsByParticipantId.remove(handle);
            } else {
                list.remove(toRemove);
            }
        }

        this.allParticipants.remove(toRemove);
    }

    /**
     * A null or empty list is ignored; each item goes through updateParticipant, so items without
     * a media uid are skipped one by one.
     */
    public void updateParticipants(List<LiveParticipant> participantList) {
        if (participantList == null || participantList.isEmpty()) {
            return;
        }
        for (LiveParticipant participant : participantList) {
            updateParticipant(participant);
        }
    }

    /**
     * Returns the map itself, not a copy, so changes made by callers reach this manager.
     */
    public LruUserMap getOnlineParticipants() {
        return this.onlineParticipants;
    }

    /**
     * Synchronized, unlike the other methods here; an empty combined id stores nothing.
     */
    public synchronized void cacheParticipant(LiveParticipant userInfo) {
        if (userInfo == null) {
            return;
        }
        String cid = CombinedIdUtil.combineIds(userInfo.getParticipantId(), userInfo.getDeviceId());
        if (!TextUtils.isEmpty(cid)) {
            this.cachedParticipants.put(cid, userInfo);
        }
    }

    /**
     * Blank input is ignored, and a bare id with no indexed combined id logs and removes nothing.
     * The index and the full roster stay untouched.
     */
    public void removeMediaParticipant(String offline) {
        if (StringUtils2.isBlank(offline)) {
            return;
        }
        String toRemove = resolveCombinedId(offline);
        if (TextUtils.isEmpty(toRemove)) {
            Logger.e("LiveCastUserManager", "checkUserId is empty");
            return;
        }
        this.onlineParticipants.remove(toRemove);
        this.mediaRoleParticipants.remove(toRemove);
    }

    /**
     * Each user's attributes go to the entry under its combined id, or failing that under its bare
     * user id, separately in the online and media-role maps; a user found in neither is skipped.
     */
    public void applyUserAttributes(List<LiveCastUserInfo> userInfos) {
        for (LiveCastUserInfo userInfo : userInfos) {
            String key = CombinedIdUtil.combineIds(userInfo.getUserId(), userInfo.getDeviceId());
            if (this.onlineParticipants.get(key) != null) {
                this.onlineParticipants.get(key).setUserAttributes(userInfo.getUserAttributes());
            } else if (this.onlineParticipants.get(userInfo.getUserId()) != null) {
                this.onlineParticipants.get(userInfo.getUserId()).setUserAttributes(userInfo.getUserAttributes());
            }

            if (this.mediaRoleParticipants.get(key) != null) {
                this.mediaRoleParticipants.get(key).setUserAttributes(userInfo.getUserAttributes());
            } else if (this.mediaRoleParticipants.get(userInfo.getUserId()) != null) {
                this.mediaRoleParticipants.get(userInfo.getUserId()).setUserAttributes(userInfo.getUserAttributes());
            }
        }
    }

    /**
     * Null when the participant id was never indexed.
     */
    public String getFirstCombinedId(String participantId) {
        List<String> combinedIds = this.combinedIdsByParticipantId.get(participantId);
        if (combinedIds == null) {
            return null;
        }
        return combinedIds.get(0);
    }

    public List<LiveCastUserInfo> getMediaRoleUserInfos() {
        this.mediaRoleUserInfos.clear();
        for (LiveParticipant participant : this.mediaRoleParticipants.values()) {
            LiveCastUserInfo userInfo = new LiveCastUserInfo(participant);
            this.mediaRoleUserInfos.add(userInfo);
        }
        return this.mediaRoleUserInfos;
    }

    public int getUserCount() {
        return Math.max(onlineParticipants.size(), peakUserCount);
    }

    /**
     * Builds a new user info from the online entry with name, image, business role and device id;
     * returns null when the id does not resolve to an online participant.
     */
    public LiveCastUserInfo getUserInfo(String offline) {
        LiveCastUserInfo userInfo;
        LiveParticipant participant = getOnlineParticipant(offline);
        if (participant != null) {
            userInfo = new LiveCastUserInfo(participant.getParticipantId());
            userInfo.setName(participant.getUserName());
            userInfo.setImageUrl(participant.getUserHeaderImg());
            userInfo.setBusinessRole(participant.getBusinessRole());
            userInfo.setDeviceId(participant.getDeviceId());
            return userInfo;
        }
        return null;
    }

    /**
     * Resolves the id as resolveCombinedId does and looks it up in the full roster.
     */
    public LiveParticipant getAnyParticipant(String general) {
        if (general == null) {
            return null;
        }
        return (general.contains("#") ? this.allParticipants : this.allParticipants).get((!general.contains("#") ? getFirstCombinedId(general) : general));
    }

    public List<LiveCastUserInfo> getOnlineUserInfos() {
        this.onlineUserInfos.clear();
        for (LiveParticipant participant : this.onlineParticipants.values()) {
            LiveCastUserInfo userInfo = new LiveCastUserInfo(participant);
            this.onlineUserInfos.add(userInfo);
        }
        return this.onlineUserInfos;
    }

    /**
     * Like getUserInfo but searched in the full roster; attributes are copied from the online map
     * only when that map holds the given string as a key.
     */
    public LiveCastUserInfo getUserInfoByAnyId(String general) {
        LiveCastUserInfo userInfo;
        LiveParticipant participant = getAnyParticipant(general);
        if (participant != null) {
            userInfo = new LiveCastUserInfo(participant.getParticipantId());
            userInfo.setName(participant.getUserName());
            userInfo.setImageUrl(participant.getUserHeaderImg());
            userInfo.setBusinessRole(participant.getBusinessRole());
            userInfo.setDeviceId(participant.getDeviceId());
            if (userInfo.getUserAttributes() == null && this.onlineParticipants.get(general) != null) {
                userInfo.setUserAttributes(this.onlineParticipants.get(general).getUserAttributes());
            }
            return userInfo;
        }
        return null;
    }

    /**
     * Returns -1 when the participant is not online; otherwise it returns whatever parseIntSafely
     * gives for the stored media uid.
     */
    public int getMediaUid(String offline) {
        LiveParticipant participant = getOnlineParticipant(offline);
        if (participant != null) {
            return StringUtils2.parseIntSafely(participant.getMediaUid());
        }
        return -1;
    }

    public LiveParticipant getCachedParticipant(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        return this.cachedParticipants.get(cid);
    }

    /**
     * Resolves the id as getAnyParticipant does, but against the online map.
     */
    public LiveParticipant getOnlineParticipant(String general) {
        if (general == null) {
            return null;
        }
        return (general.contains("#") ? this.onlineParticipants : this.onlineParticipants).get(!general.contains("#") ? getFirstCombinedId(general) : general);
    }

    /**
     * Online attributes take precedence; the full roster is consulted only when the online value
     * is missing or empty.
     */
    public String getUserAttributes(String combinedId) {
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e("LiveCastUserManager", "combinedId is empty");
            return null;
        }
        String attrs = null;
        if (this.onlineParticipants.get(combinedId) != null) {
            attrs = this.onlineParticipants.get(combinedId).getUserAttributes();
        }
        if (TextUtils.isEmpty(attrs) && this.allParticipants.get(combinedId) != null) {
            attrs = this.allParticipants.get(combinedId).getUserAttributes();
        }
        return attrs;
    }

    /**
     * Has no empty check, unlike getCachedParticipant; ConcurrentHashMap rejects a null key with
     * NullPointerException, so cid must not be null.
     */
    public LiveParticipant getCachedParticipantRaw(String cid) {
        return this.cachedParticipants.get(cid);
    }

    /**
     * Empty ids are ignored.
     */
    public void removeCachedParticipant(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        this.cachedParticipants.remove(cid);
    }
}
