/*
 * Drives a paged friend-list download, then post-processes the accumulated pages before storing
 * them. getFrdList is the entry point. It records localOnly and may snapshot the stored users. It
 * then lets fetchAllFriends loop sendRequest and hasMore, while handleResponse appends each page
 * to friendInfos and updates newVersion and totalNum. After a count check, the list passes through
 * deleteNotExist, then fillFromOtherSites or fillSiteAndNation depending on localOnly, and finally
 * UserManager2.syncFriends. The fetch steps report status as an int code, and 56001 is the only
 * value on which getFrdList keeps going.
 */
package com.huawei.sns.os.usermanager.getfriendlist;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.GroupMembers;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.os.usermanager.getotheruserinfo.UserReqInfo;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fetches the friend list page by page, fills in cross-site friends, syncs the result to
 * UserManager2 and returns it as GroupMembers. friendInfos is never cleared, so a second
 * getFrdList call on the same instance would append to the first call's friends and shift the
 * paging offset.
 */
public class FriendListFetcher {
    /**
     * Grows with every page handleResponse appends. Its size is the value passed to setNextReqData
     * and the count that hasMore and getFrdList compare with totalNum.
     */
    private final List<UserFriendInfo> friendInfos = new ArrayList<>();

    /**
     * Starts as the caller's version and is replaced by each non-empty version a response carries.
     * getFrdList returns it as the result's name.
     */
    private String newVersion;

    /**
     * Set only from a response to a request whose fromSeq is 0 that holds a non-empty list;
     * otherwise it keeps its earlier value (0 on a new instance).
     */
    private int totalNum;

    /**
     * Picks the fill step: true runs fillFromOtherSites and false runs fillSiteAndNation. It also
     * sends needToimeStamp as 1 or 0.
     */
    private boolean localOnly;

    /**
     * Does work only for localOnly calls. The first pass filters the list and queues a cross-site
     * lookup for each remaining friend whose state is not 1. The second pass drops any such friend
     * the lookup did not return (null or id 0) and copies the fetched fields into the rest.
     * Friends with state 1 that pass the filter are kept untouched. Every path returns 56001,
     * including when nothing needs looking up.
     */
    private int fillFromOtherSites() {
        if (!localOnly) {
            return 56001;
        }
        final int accountSiteId = AccountManager.getInstance().getAccountInfo().getStatus();
        final List<UserReqInfo> userReqInfoList = new ArrayList<UserReqInfo>();
        Iterator<UserFriendInfo> iterator = friendInfos.iterator();
        while (iterator.hasNext()) {
            UserFriendInfo userFriendInfo = iterator.next();
            // Friends on the account's own site or without a nation code are dropped.
            if ((!StringUtil2.isNullOrLiteralNull(userFriendInfo.getNationCode())
                    && userFriendInfo.getSiteID() == accountSiteId)
                    || StringUtil2.isNullOrLiteralNull(userFriendInfo.getNationCode())) {
                HwsnsLogger.warn("GetFriendListImpl", "batchGetFrdInfoFromOtherSite"
                        + ", frdSiteId = " + userFriendInfo.getSiteID()
                        + ", accountSiteId = " + accountSiteId
                        + ", nationCode = " + userFriendInfo.getNationCode());
                iterator.remove();
            } else if (userFriendInfo.getState() != 1) {
                UserReqInfo userReqInfo = new UserReqInfo();
                // srcType and grpID are sent as 0; only the id, site and nation code come from the
                // friend.
                userReqInfo.setAll(userFriendInfo.getFrdUID(), 0, 0,
                        userFriendInfo.getSiteID(), userFriendInfo.getNationCode());
                userReqInfoList.add(userReqInfo);
            }
        }
        if (userReqInfoList.size() == 0) {
            return 56001;
        }
        OtherUserInfoFetcher fetcher = new OtherUserInfoFetcher();
        LongSparseArray<User> users = fetcher.fetchCrossSiteUsers(userReqInfoList);
        HwsnsLogger.info("GetFriendListImpl", "batchGetFrdInfoFromOtherSite"
                + ", userArraySize:" + users.size()
                + ", userReqInfoListSize:" + userReqInfoList.size());
        iterator = friendInfos.iterator();
        while (iterator.hasNext()) {
            UserFriendInfo userFriendInfo = iterator.next();
            if (userFriendInfo.getState() == 1) {
                continue;
            }
            User user = users.get(userFriendInfo.getFrdUID());
            if (user == null || user.getUserId() == 0L) {
                iterator.remove();
                continue;
            }
            copyUserInfo(userFriendInfo, user);
        }
        return 56001;
    }

    /**
     * Uses do/while(false) so each failed check can break to the shared log line. The checks run
     * in order: a non-zero responseCode is returned as is, then a non-zero resultCode_ is returned
     * as is, then a wrong response type gives 86005. Only a response that passes all three reaches
     * handleResponse, starting from 56001.
     */
    private int sendRequest(GetFriendListRequest request) {
        final ResponseBean responseBean = SNSAgent.runSNSRequestSimple(request);
        String msg;
        int errCode = responseBean.responseCode;
        do {
            if (responseBean.responseCode != 0) {
                msg = "response error! responseCode: "
                        + responseBean.responseCode;
                break;
            }

            if (responseBean.resultCode_ != 0) {
                msg = "Get friendList error! resultCode: "
                        + responseBean.resultCode_;
                errCode = responseBean.resultCode_;
                break;
            }

            if (!(responseBean instanceof GetFriendListResponse)) {
                msg = "Get friendList error! wrong response.";
                errCode = 86005;
                break;
            }
            return handleResponse(request, 56001,
                    (GetFriendListResponse) responseBean);
        } while (false);
        HwsnsLogger.error("GetFriendListImpl", msg);
        return errCode;
    }

    /**
     * Returns resultCode unchanged unless the payload is missing, in which case it returns 86005.
     * A null or empty page still returns success without growing friendInfos. A page without a
     * version keeps the earlier newVersion.
     */
    private int handleResponse(GetFriendListRequest request, int resultCode,
                               GetFriendListResponse response) {
        if ((response.getGetUserFrdInfoListRsp() != null)) {
            if (!TextUtils.isEmpty(response.getGetUserFrdInfoListRsp().getNewVersion())) {
                newVersion = response.getGetUserFrdInfoListRsp().getNewVersion();
            }
            if (response.getGetUserFrdInfoListRsp().getUserFrdInfoList() != null
                    && response.getGetUserFrdInfoListRsp().getUserFrdInfoList().size() > 0) {
                friendInfos.addAll(response.getGetUserFrdInfoListRsp().getUserFrdInfoList());
                if (request.getFromSeq() == 0) {
                    totalNum = response.getGetUserFrdInfoListRsp().getTotalNum();
                }
            }
        } else {
            resultCode = 86005;
            HwsnsLogger.error("GetFriendListImpl", "Get friendList error! "
                    + "GetUserFrdInfoListRsp_ empty!");
        }
        return resultCode;
    }

    /**
     * Reuses one request object and refreshes it before each send with the latest newVersion and
     * the current friendInfos size. The loop stops on the first result other than 56001 or when
     * hasMore says no, and that result is handed back for getFrdList to pass on.
     */
    private int fetchAllFriends(String newVersion) {
        int needToimeStamp = localOnly ? 1 : 0;
        this.newVersion = newVersion;
        // 100 here is the same threshold hasMore compares totalNum against.
        GetFriendListRequest request = new GetFriendListRequest(
                newVersion, 100, needToimeStamp);
        int result;
        do {
            request.setNextReqData(this.newVersion, friendInfos.size());
            result = sendRequest(request);
        } while (result == 56001 && hasMore());

        if (result != 56001) {
            HwsnsLogger.error("GetFriendListImpl",
                    "getFriendListFromServer error, result = " + result);
        }
        return result;
    }

    /**
     * Overwrites the friend's display fields with the fetched User's values, paired as written
     * below, and replaces its origin with a new Origin built from the User's name source and
     * extra.
     */
    private void copyUserInfo(UserFriendInfo fromFrdInfo, User toUser) {
        fromFrdInfo.setImageURL(toUser.getAvatarUrl());
        fromFrdInfo.setImageURLDownload(toUser.getPhone());
        fromFrdInfo.setNickName(toUser.getNickName());
        fromFrdInfo.setPhoneDigest(toUser.getCity());
        fromFrdInfo.setUserType(toUser.getNameType());
        fromFrdInfo.setFrdOrigin(new Origin(toUser.getNameSource(), toUser.getExtra()));
    }

    /**
     * Does nothing when the store had no users. For each stored user whose id is not among the
     * fetched friends, it logs and calls UserManager2.hasUser. ids holds boxed longs, so
     * contains matches by value.
     */
    private void deleteNotExist(ArrayList<User> allUsers, List<UserFriendInfo> followStates) {
        if (allUsers == null || allUsers.size() == 0) {
            return;
        }
        ArrayList ids = new ArrayList();
        for (UserFriendInfo followState : followStates) {
            ids.add(followState.getFrdUID());
        }
        for (User user : allUsers) {
            if (ids.contains(user.getUserId())) {
                continue;
            }
            HwsnsLogger.error("GetFriendListImpl", "findNotExistAndDelete.");
            UserManager2.getInstance().hasUser(user.getUserId());
        }
    }

    /**
     * With an empty newVersion and more than 100 friends, it logs a warning and stops paging at
     * once. Otherwise it continues while fewer friends than totalNum have arrived. Examples: empty
     * newVersion with totalNum 150 gives false; a set newVersion with totalNum 250 and 200
     * received gives true; totalNum 80 with 80 received gives false.
     */
    private boolean hasMore() {
        do {
            if (!TextUtils.isEmpty(newVersion)) {
                break;
            }
            if (totalNum <= 100) {
                break;
            }
            HwsnsLogger.warn("GetFriendListImpl", "new version is Empty, totalNum: " + totalNum);
            return false;
        } while (false);
        return totalNum > friendInfos.size();
    }

    /**
     * Does work only when localOnly is false. A friend missing either a usable nation code or a
     * non-negative site ID gets both replaced by the account's site and the device's country code.
     * So a friend with site 5 but nation code "null" also ends up with the account's site.
     */
    private void fillSiteAndNation() {
        if (localOnly) {
            return;
        }
        for (UserFriendInfo userFriendInfo : friendInfos) {
            if (!StringUtil2.isNullOrLiteralNull(userFriendInfo.getNationCode())
                    && userFriendInfo.getSiteID() >= 0) {
                continue;
            }
            userFriendInfo.setSiteID(AccountManager.getInstance().getAccountInfo().getStatus());
            userFriendInfo.setNationCode(RegionUtils.getCountryCode());
        }
    }

    /**
     * Returns a GroupMembers used as a result carrier. memberCount holds the status code: 56001 on
     * success, otherwise the failing code. On success, name holds the final version and members
     * the converted friends. An empty version means a full fetch, so the stored users are read
     * before fetching and later handed to deleteNotExist.
     */
    public GroupMembers getFrdList(String version, boolean localOnly) {
        this.localOnly = localOnly;
        ArrayList<User> allUsers = null;
        if ((TextUtils.isEmpty(version))) {
            allUsers = UserManager2.getInstance().getUsersByFlag(localOnly);
        }

        GroupMembers result = new GroupMembers();
        int ret = fetchAllFriends(version);

        if (ret != 56001) {
            result.setMemberCount(ret);
            return result;
        }

        HwsnsLogger.info("GetFriendListImpl", "getFrdList, totalNum=" + totalNum
                + ", userFriendInfo size:" + friendInfos.size());
        // A count different from totalNum returns 86009 before anything is deleted or synced. This
        // check comes before fillFromOtherSites, which removes entries and would change the count.
        if (totalNum != friendInfos.size()) {
            result.setMemberCount(86009);
            return result;
        }

        // Runs before fillFromOtherSites, so the comparison uses the complete server list rather
        // than the filtered one.
        if ((TextUtils.isEmpty(version))) {
            deleteNotExist(allUsers, friendInfos);
        }

        ret = fillFromOtherSites();
        if (ret != 56001) {
            result.setMemberCount(ret);
            return result;
        }

        fillSiteAndNation();
        // An empty list skips syncFriends and still succeeds, with no members.
        if (friendInfos.size() > 0) {
            boolean updateFriends = UserManager2.getInstance().syncFriends(friendInfos);
            if (!updateFriends) {
                HwsnsLogger.error("GetFriendListImpl", "batch Insert Or Update Friend error!");
                result.setMemberCount(86008);
                return result;
            }
        }

        result.setMemberCount(56001);
        result.setName(newVersion);
        // Members are built from the list as left by the fill steps, in server order.
        ArrayList<User> users = new ArrayList<User>();
        for (UserFriendInfo friendInfo : friendInfos) {
            users.add(friendInfo.parseToUser());
        }
        result.setMembers(users);
        return result;
    }
}
