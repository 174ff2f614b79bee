/*
 * Fetches a group's member list from the server site by site, stores it and reports back through a
 * handler. requestGroupMembers does the core work: it syncs bots, picks the group's site and loads
 * the full list with SiteMemberLoader. It then fetches members of other sites per site, saves the
 * merged list, and records the member version only after a complete fetch. Afterwards it refreshes
 * group names, or deletes a group the user is no longer in. fetchGroupMembers runs it in a worker
 * task stored in loadTask for cancel, refreshGroupMembers inside the server callback, and the
 * remaining public methods call it synchronously.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.BotGroupListTask;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ComponentRegistry2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SiteMemberLoader;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.os.usermanager.getotheruserinfo.UserReqInfo;
import com.huawei.sns.server.bot.GetGroupBotListRequest;
import com.huawei.sns.server.bot.GetGroupBotListResponse;
import com.huawei.sns.util.CountryCodeMap;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupMemberRequestTask {
    private static final String TAG = "GroupMemberRequestTask";
    private Handler handler = null;
    private TaskFuture<Boolean> loadTask = null;

    public GroupMemberRequestTask(Handler listener) {
        this.handler = listener;
    }

    /**
     * Takes the level of the given group, else of the group stored locally, else of one fetched
     * from the server. Only when all of these fail does it parse the current region code, which
     * throws NumberFormatException if that code is not numeric.
     */
    private int getSiteId(long groupId, Group group) {
        int groupSiteId;
        if (group == null) {
            Group requestGroup = GroupManager.getInstance().getGroupById(groupId);
            if (requestGroup == null) {
                requestGroup = GroupManager.getInstance().fetchGroupFromServer(groupId);
                if (requestGroup != null) {
                    groupSiteId = requestGroup.getLevel();
                } else {
                    groupSiteId = Integer.parseInt(RegionUtils.getCurrentRegionCode());
                    HwsnsLogger.info(TAG, "Group not in the DB and request Group is failed");
                }
            } else {
                groupSiteId = requestGroup.getLevel();
            }
        } else {
            groupSiteId = group.getLevel();
        }
        return groupSiteId;
    }

    /**
     * With isISP the request runs inside onSuccess on whatever thread delivers it; without it the
     * request is handed to a worker task.
     */
    private LoginCallback createCallback(final long groupId, final ResultCallback callback, final boolean isISP) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                if (isISP) {
                    notifyGroupChanged(groupId, callback);
                } else {
                    startRequest(groupId, callback);
                }
            }

            @Override
            public void onError(int errCode, int status) {
                // Error code 0 sends no handler message, but the callback still gets -1 on every
                // error.
                if (errCode != 0) {
                    sendMessage(2730, errCode, status);
                }
                if (callback != null) {
                    callback.onResult(-1);
                }
            }
        };
    }

    /**
     * Members whose getRole() equals the group's site go straight into members. The rest are
     * grouped by role into lists of getUserId() ids for per-site fetching. Example: roles 1, 2,
     * 2 with site 1 put the first member in members and map 2 to the other two ids.
     */
    private HashMap<Integer, List<Long>> groupBySite(List<GroupMember> allSiteData, int groupSiteId,
        List<GroupMember> members) {
        HashMap<Integer, List<Long>> siteGroupMemberMap = new HashMap<>();
        for (GroupMember member : allSiteData) {
            int siteID = member.getRole();
            if (groupSiteId == siteID) {
                members.add(member);
                continue;
            }

            long userID = member.getUserId();
            if (siteGroupMemberMap.containsKey(siteID)) {
                siteGroupMemberMap.get(siteID).add(userID);
                continue;
            }

            List<Long> userIDs = new ArrayList<>();
            userIDs.add(userID);
            siteGroupMemberMap.put(siteID, userIDs);
        }
        return siteGroupMemberMap;
    }

    /**
     * arg1 carries the error code and arg2 the status; nothing is sent without a handler.
     */
    private void sendMessage(int msgID, int errCode, int status) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(msgID, errCode, status));
        }
    }

    private void notifyGroupChanged(long groupId, ResultCallback callback) {
        // The full synchronous request finishes before message 481 is sent with the group id as
        // obj. The callback then gets 0 whether or not that request was complete.
        getMembersSync(groupId);
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = 481;
            message.obj = Long.valueOf(groupId);
            this.handler.sendMessage(message);
        }
        if (callback != null) {
            callback.onResult(0);
        }
    }

    private void updateGroupCache(Group group, long groupId, boolean result) {
        // With only an id, getGroupName(groupId) and a sender name refresh run. Then, if the DB
        // holds any members for the group but none for the signed-in user and the fetch was
        // complete, the group is deleted locally. Example: a complete fetch of 5 members, none
        // with the user's id, removes the group.
        if (group == null) {
            GroupManager.getInstance().getGroupName(groupId);
            ChatManager.getInstance().refreshSenderNameAsync(groupId);
            if (GroupMemberManager.getInstance().countMembers(groupId, false) > 0) {
                GroupMember currentMember =
                    GroupMemberManager.getInstance().getMember(groupId, AccountManager.getInstance().getUserId());
                if (currentMember == null && result) {
                    HwsnsLogger.info(TAG, "isGetSuccess: " + result);
                    GroupManager.getInstance().deleteGroupById(groupId, false);
                }
            }
        } else {
            GroupManager.getInstance().buildGroupName(group, false);
            ChatManager.getInstance().refreshSenderNameAsync(group.getGroupId());
        }
    }

    private void collectSiteMembers(List<GroupMember> members, int groupSiteId, List<Long> userIDs,
        List<GroupMember> validGroupMembers) {
        // Keeps only fetched members that belong to this site and whose ids the full list asked
        // for, appending them to validGroupMembers.
        for (GroupMember gm : members) {
            int siteID = gm.getRole();
            long userID = gm.getUserId();
            if (groupSiteId == siteID && userIDs.contains(userID)) {
                validGroupMembers.add(gm);
            }
        }
    }

    private void fillCrossSiteData(List<GroupMember> members, LongSparseArray<User> userList) {
        if (members == null || members.size() == 0) {
            return;
        }
        Iterator<GroupMember> iter = members.iterator();
        // Removes in place through the iterator, so the list must support removal; a missing user
        // or one with id 0 drops the member. Otherwise account, email, company and alias take the
        // user's avatar URL, thumb URL, phone and nickname.
        while (iter.hasNext()) {
            GroupMember gm = iter.next();
            User user = userList.get(gm.getUserId());
            if (user == null || user.getUserId() == 0) {
                iter.remove();
                HwsnsLogger.info(TAG, "fillCrossSiteDataAttribute the user is get failed:");
            } else {
                gm.setAccount(user.getAvatarUrl());
                gm.setEmail(user.getThumbUrl());
                gm.setCompany(user.getPhone());
                gm.setAlias(user.getNickName());
            }
        }
    }

    private boolean fetchOtherSiteUsers(int groupSiteId, List<GroupMember> members, List<GroupMember> others) {
        // Requests every member whose role differs from the group's site but fills only others,
        // returning true when no member of others was dropped. Example: 3 others with 1 unknown
        // user returns false and leaves 2.
        List<UserReqInfo> userReqInfos = buildOtherSiteUsers(members, groupSiteId);
        OtherUserInfoFetcher actuator = new OtherUserInfoFetcher();
        LongSparseArray<User> userList = actuator.fetchCrossSiteUsers(userReqInfos);
        HwsnsLogger.info(TAG, "otherUserActuator userList size is :" + userList.size());
        int othersSize = others.size();
        fillCrossSiteData(others, userList);
        return others.size() == othersSize;
    }

    private boolean syncMembersToDb(long groupId, List<GroupMember> members) {
        // An empty list returns true without touching the DB, which leaves every stored member in
        // place.
        if (members.isEmpty()) {
            return true;
        }
        ArrayList<GroupMember> cachedMembers = null;
        GroupCacheStore metaStore = new GroupCacheStore();
        String oldVersion = metaStore.getMemberVersion(groupId);
        // No stored member version means a full update: the cached members go in, so any gender-0
        // member missing from the new list is deleted. With a version, null is passed and the save
        // only upserts.
        boolean isFullUpdate = TextUtils.isEmpty(oldVersion);
        if (isFullUpdate) {
            cachedMembers = GroupMemberManager.getInstance().getCachedMembers(groupId);
        }
        boolean isUpdateDbSucceed =
            GroupMemberManager.getInstance().saveMembersAndRemoveStale(groupId, cachedMembers, members);
        if (!isUpdateDbSucceed) {
            HwsnsLogger.error(TAG, "syncRequestGroupMember isUpdateDbSucceed is error");
        }
        return isUpdateDbSucceed;
    }

    private ComponentRegistry2<GroupMember> splitBySite(List<GroupMember> allMembers, int groupSiteId) {
        // Same-site members become plain items; others are keyed by their role as a string, with
        // their remark added as an attribute under that same key.
        ComponentRegistry2<GroupMember> cachedMembers = new ComponentRegistry2<>();
        for (GroupMember gm : allMembers) {
            String siteID = String.valueOf(gm.getRole());
            if (groupSiteId == gm.getRole()) {
                cachedMembers.addItem(gm);
            } else {
                cachedMembers.addKeyedItem(siteID, gm);
                cachedMembers.addAttribute(siteID, gm.getRemark());
            }
        }
        return cachedMembers;
    }

    private ArrayList<GroupMember> requestGroupMembers(long groupId, Group group) {
        requestBotMembers(groupId);
        int groupSiteId = getSiteId(groupId, group);
        HwsnsLogger.info(TAG, "GroupMemberRequest groupSiteId is :" + groupSiteId);
        SiteMemberLoader loader = new SiteMemberLoader(groupId, handler, groupSiteId);
        List<GroupMember> allSiteData = loader.loadAllSiteData();
        // Size of the full list, kept to compare with the merged result below.
        int groupMemberSize = allSiteData.size();
        HwsnsLogger.info(TAG, "GroupMemberRequest allSiteData size is :" + allSiteData.size());
        List<GroupMember> validGroupMembers = new ArrayList<>();
        HashMap<Integer, List<Long>> siteGroupMemberMap = groupBySite(allSiteData, groupSiteId, validGroupMembers);
        Iterator iter = siteGroupMemberMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, List<Long>> siteEntry = (Map.Entry<Integer, List<Long>>) iter.next();
            Integer siteID = siteEntry.getKey();
            List<Long> userIDs = siteEntry.getValue();
            // The site code is looked up by the Integer site id and is null when the map has no
            // entry for it.
            Map<?, ?> siteInfo = CountryCodeMap.getCountryCodes();
            String siteCode = (String) siteInfo.get(siteID);
            List<GroupMember> members = loader.fetchSiteMembers(String.valueOf(siteID), siteCode);
            collectSiteMembers(members, siteID.intValue(), userIDs, validGroupMembers);
        }
        boolean isUpdateDbSucceeded = syncMembersToDb(groupId, validGroupMembers);
        String version = loader.getVersion();
        boolean result = loader.isComplete();
        // Any member lost across sites makes the fetch count as incomplete. Example: 10 listed but
        // 9 collected gives result false, so no version is stored and the next sync runs as a full
        // update.
        boolean getGroupMembers = groupMemberSize == validGroupMembers.size();
        HwsnsLogger.info(TAG, "groupMemberSize == validGroupMembers.size() : " + getGroupMembers);
        result &= getGroupMembers;
        // The version and request time are stored only when members exist, the save worked, the
        // loader returned a version and the fetch was complete.
        if (!validGroupMembers.isEmpty() && isUpdateDbSucceeded && !TextUtils.isEmpty(version) && result) {
            HwsnsLogger.debug(TAG, "Save GroupMember version:" + version);
            GroupCacheStore metaStore = new GroupCacheStore();
            metaStore.putMemberVersion(groupId, version);
            metaStore.updateMemberRequestTime(groupId);
        }
        updateGroupCache(group, groupId, result);
        return new ArrayList<>(validGroupMembers);
    }

    private ArrayList<GroupMember> requestMembers(Group group) {
        return requestGroupMembers(group.getGroupId(), group);
    }

    /**
     * Requests the group members on a worker thread.
     *
     * @param groupId group ID
     * @param callback receives the result, may be null
     */
    private void startRequest(final long groupId, final ResultCallback callback) {
        // Only the last submitted task is kept, so cancel reaches that one alone.
        loadTask = TaskExecutor2.getInstance().submit(createTask(this, groupId, callback));
    }

    private static Transformer<Boolean> createTask(final GroupMemberRequestTask task, final long groupId,
        final ResultCallback callback) {
        // Static, with the task passed in, so the worker reaches the request only through that
        // reference. The cancellable is not checked and the result is always true.
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                task.notifyGroupChanged(groupId, callback);
                return true;
            }
        };
    }

    private List<UserReqInfo> buildOtherSiteUsers(List<GroupMember> members, int groupSiteId) {
        List<UserReqInfo> otherUsers = new ArrayList<>();
        for (GroupMember gm : members) {
            String siteID = String.valueOf(gm.getRole());
            // Builds one request per member outside the group's site, with source type 4, the role
            // as site id and the remark as nation code.
            if (groupSiteId != gm.getRole()) {
                UserReqInfo reqInfo = new UserReqInfo();
                reqInfo.setDstUserID(gm.getUserId());
                reqInfo.setSrcType(4);
                reqInfo.setSiteID(Integer.parseInt(siteID));
                reqInfo.setNationCode(gm.getRemark());
                otherUsers.add(reqInfo);
            }
        }
        return otherUsers;
    }

    private void requestBotMembers(long groupId) {
        GetGroupBotListRequest request = new GetGroupBotListRequest();
        request.grpID_ = groupId;
        request.type_ = 28;
        ResponseBean resp = SNSAgent.runSNSRequestSimple(request);
        // Bots are synced only when both codes are 0 and the response has the bot list type;
        // anything else is only logged.
        if (resp.responseCode == 0
            && resp.resultCode_ == 0
            && (resp instanceof GetGroupBotListResponse)) {
            BotGroupListTask.syncBots((GetGroupBotListResponse) resp, request);
        } else {
            HwsnsLogger.debug(TAG, "BotGroupListTask processGroupBotMemberListResponse failed.");
        }
    }

    public void cancel() {
        // No-op before startRequest has run.
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    public List<GroupMember> mergeSiteMembers(List<GroupMember> allMembers, int groupSiteId) {
        ComponentRegistry2<GroupMember> cachedMembers = splitBySite(allMembers, groupSiteId);
        List<GroupMember> localMembers = cachedMembers.getItems();
        List<GroupMember> otherMembers = cachedMembers.getKeyedItems();
        // Members of other sites are enriched, those whose user lookup fails are dropped, and the
        // rest are appended after the same-site ones. Example: 4 local and 2 others with one
        // failed lookup return 5.
        if (!otherMembers.isEmpty()) {
            fetchOtherSiteUsers(groupSiteId, allMembers, otherMembers);
            localMembers.addAll(otherMembers);
        }
        return localMembers;
    }

    public void fetchGroupMembers(long groupId) {
        // Passes isISP false, so a successful callback submits a worker task; no ResultCallback is
        // given.
        ServerCallbackDispatcher.logoutServer(createCallback(groupId, null, false));
    }

    public void loadGroupMembers(Group group) {
        // Runs on the caller's thread; passing the group lets the name update use it directly, and
        // the fetched list is discarded.
        requestMembers(group);
    }

    public void refreshGroupMembers(long groupId) {
        // Passes isISP true, so the request runs inside the callback's onSuccess.
        ServerCallbackDispatcher.checkServer(createCallback(groupId, null, true));
    }

    public ArrayList<GroupMember> getOrFetchMembers(long groupId) {
        // Same as getMembersSync: blocks the caller for the whole fetch, with a null group so the
        // id-only cache path runs.
        return requestGroupMembers(groupId, null);
    }

    public ArrayList<GroupMember> getMembersSync(long groupId) {
        return requestGroupMembers(groupId, null);
    }

}
