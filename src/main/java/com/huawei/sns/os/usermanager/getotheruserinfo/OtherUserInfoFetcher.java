/*
 * Looks up user profiles that live on other sites, in bulk with a per-user fallback.
 * fetchCrossSiteUsers groups the targets by site and submits one background task per site, built
 * by createBatchTask. It waits on a shared CountDownLatch that each task counts down, and merges
 * the results into a map keyed by user id. Targets still missing afterwards go one by one through
 * fetchSingleUser, whose parseSingleResponse also stores the user in UserManager2. Batch results
 * go through parseUserList and are not written to UserManager2 here.
 */
package com.huawei.sns.os.usermanager.getotheruserinfo;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.TaskFuture;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserInfoConverter;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class OtherUserInfoFetcher {

    /**
     * Sends the site's targets in slices of 10, all tagged with the same nation code, and appends
     * each slice's parsed users. Example: 25 targets become requests for 0–9, 10–19 and 20–24.
     * Cancellation is checked before each slice and returns the users gathered so far. Each of the
     * two return paths counts the latch down once, which fetchCrossSiteUsers relies on to stop
     * waiting.
     */
    private Transformer<List<User>> createBatchTask(
            final List<GetOtherUserInfoRequest.OtherUser> otherUserList,
            final String nationCode,
            final CountDownLatch latch) {
        return new Transformer<List<User>>() {
            @Override
            public List<User> transform(Cancellable cancellable) {
                List<User> userList = new ArrayList<User>();
                int index = 0;
                while (index < otherUserList.size()) {
                    if (cancellable != null && cancellable.isCancelled()) {
                        latch.countDown();
                        return userList;
                    }
                    GetOtherUserInfoRequest request = new GetOtherUserInfoRequest();
                    request.setOtherUserList(
                            otherUserList.subList(index, Math.min(otherUserList.size(), index + 10)));
                    request.setrCY(nationCode);

                    userList.addAll(parseUserList(SNSAgent.runSNSRequestSimple(request)));

                    index += 10;
                }
                latch.countDown();
                return userList;
            }
        };
    }

    /**
     * A transport failure throws SNSException(-2) with the responseCode as its message. A server
     * failure throws with resultCode_ as the error code, which fetchCrossSiteUsers checks for
     * 1005. On success, the user is built with the requested dstUserID rather than a returned one,
     * saved and notified through UserManager2, and returned with the response version as remark. A
     * missing payload returns null.
     */
    private UserRemark parseSingleResponse(GetOtherUserInfoRequest request,
                                           GetOtherUserInfoResponse response) throws SNSException {
        if (response.responseCode != 0) {
            HwsnsLogger.error("GetOtherUserInfoImpl",
                    "requestOtherSNSInfo exception responseCode:" + response.responseCode);
            SNSException snsException = new SNSException(-2);
            snsException.setErrorMsg(response.responseCode + "");
            throw snsException;
        } else if (response.resultCode_ != 0) {
            HwsnsLogger.error("GetOtherUserInfoImpl",
                    "requestOtherSNSInfo exception resultCode:" + response.resultCode_);
            throw new SNSException(response.resultCode_);
        } else {
            GetOtherUserInfoResponse.GetOtherUserInfoRsp userInfoRsp = response.getGetOtherUserInfoRsp();
            if (userInfoRsp != null) {
                GetOtherUserInfoResponse.OtherUserInfo userInfo = userInfoRsp.getOtherUserInfo();
                if (userInfo != null) {
                    User user = UserInfoConverter.buildUser(userInfo, request.getDstUserID());
                    UserManager2.getInstance().updateUserAndNotify(user);
                    UserRemark userRemarkInfo = new UserRemark();
                    userRemarkInfo.setUser(user);
                    userRemarkInfo.setRemark(userInfoRsp.getVersion());
                    return userRemarkInfo;
                }
            }

            HwsnsLogger.error("GetOtherUserInfoImpl", "requestOtherSNSInfo is null.");
            return null;
        }
    }

    /**
     * Never returns null. A null bean, a wrong type, a non-zero code or a missing payload all give
     * an empty list, and each is logged except the null bean. Each entry is built with its own
     * returned userID.
     */
    private List<User> parseUserList(ResponseBean responseBean) {
        List<User> userList = new ArrayList<User>();
        if (responseBean == null) {
            return userList;
        }
        String message;
        if (!(responseBean instanceof GetOtherUserInfoResponse)) {
            message = "responseBean not instanceof GetOtherUserInfoResponse";
        } else {
            GetOtherUserInfoResponse response = (GetOtherUserInfoResponse) responseBean;
            if (response.responseCode != 0) {
                message = "parseUserListResponse exception responseCode:"
                        + response.responseCode;
            } else if (response.resultCode_ != 0) {
                message = "parseUserListResponse exception resultCode:"
                        + response.resultCode_;
            } else {
                GetOtherUserInfoResponse.GetOtherUserInfoRsp userInfoRsp = response.getGetOtherUserInfoRsp();
                if (userInfoRsp == null) {
                    HwsnsLogger.error("GetOtherUserInfoImpl",
                            "parseUserListResponse userInfoRsp is null!");
                    return userList;
                }
                for (GetOtherUserInfoResponse.OtherUserInfo userInfo : userInfoRsp.getOtherUserInfoList()) {
                    User user = UserInfoConverter.buildUser(userInfo, userInfo.getUserID());
                    userList.add(user);
                }
                return userList;
            }
        }
        HwsnsLogger.error("GetOtherUserInfoImpl", message);
        return userList;
    }

    /**
     * Copies only id, srcType and grpID. The nation code travels once per request through setrCY
     * in createBatchTask, not per user. A dstUserID of -1 leaves the entry at 0 because of
     * setDstUserID's rule.
     */
    private List<GetOtherUserInfoRequest.OtherUser> toOtherUsers(
            List<UserReqInfo> infos) {
        List<GetOtherUserInfoRequest.OtherUser> userList = new ArrayList<GetOtherUserInfoRequest.OtherUser>();
        for (UserReqInfo info : infos) {
            GetOtherUserInfoRequest.OtherUser otherUser
                    = new GetOtherUserInfoRequest.OtherUser();
            otherUser.setDstUserID(info.getDstUserID());
            otherUser.setSrcType(info.getSrcType());
            otherUser.setGrpID(info.getGrpID());
            userList.add(otherUser);
        }
        return userList;
    }

    /**
     * Buckets targets by siteID in a SparseArray. It skips null entries, those whose nation code
     * is null or the string "null", and those with a negative site. Skipped non-null targets are
     * not batched, but the fallback loop walks the original list, so they still reach
     * fetchSingleUser.
     */
    private SparseArray<List<UserReqInfo>> groupBySite(List<UserReqInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return new SparseArray<List<UserReqInfo>>();
        }
        SparseArray<List<UserReqInfo>> groupedInfos = new SparseArray<List<UserReqInfo>>();
        for (UserReqInfo userInfo : infoList) {
            if (userInfo == null
                    || StringUtil2.isNullOrLiteralNull(userInfo.getNationCode())
                    || userInfo.getSiteID() < 0) {
                continue;
            }
            List<UserReqInfo> groupedList = groupedInfos.get(userInfo.getSiteID());
            if (groupedList == null) {
                groupedList = new ArrayList<UserReqInfo>();
            }
            groupedList.add(userInfo);
            groupedInfos.put(userInfo.getSiteID(), groupedList);
        }
        return groupedInfos;
    }

    public LongSparseArray<User> fetchCrossSiteUsers(List<UserReqInfo> userReqInfoList) {
        SparseArray<List<UserReqInfo>> userReqInfoListBySite = groupBySite(
                userReqInfoList);
        // One count per site group, matching one task each. With no valid group the count is 0 and
        // await returns at once.
        CountDownLatch latch = new CountDownLatch(userReqInfoListBySite.size());
        List<TaskFuture<List<User>>> futures = new ArrayList<TaskFuture<List<User>>>();
        List<GetOtherUserInfoRequest.OtherUser> otherUserList;
        for (int i = 0; i < userReqInfoListBySite.size(); i++) {
            List<UserReqInfo> infos = userReqInfoListBySite.valueAt(i);
            otherUserList = toOtherUsers(infos);
            // Every target in a group is sent under the first one's nation code. get(0) cannot
            // fail because a group is only created when a target is added to it.
            String rCY = infos.get(0).getNationCode();

            TaskFuture<List<User>> future = TaskExecutor2.getInstance().submit(
                    createBatchTask(otherUserList, rCY, latch));
            futures.add(future);
        }

        Set<Long> existIds = new HashSet<Long>();
        LongSparseArray<User> userLongSparseArray = new LongSparseArray<User>();
        try {
            // Waits at most 10 seconds for all site tasks.
            boolean rslt = latch.await(1000 * 10, TimeUnit.MILLISECONDS);
            // On timeout, results of finished tasks are kept and unfinished tasks are cancelled; a
            // cancelled task stops before its next slice.
            if (!rslt) {
                for (TaskFuture<List<User>> future : futures) {
                    if (future.isDone()) {
                        List<User> users = future.get();
                        for (User user : users) {
                            existIds.add(user.getUserId());
                            userLongSparseArray.put(user.getUserId(), user);
                        }
                    } else {
                        future.cancel();
                    }
                }
                HwsnsLogger.error("GetOtherUserInfoImpl",
                        "GetOneCrossSiteUserListTask await return false");
            } else {
                for (TaskFuture<List<User>> future : futures) {
                    List<User> users = future.get();
                    for (User user : users) {
                        existIds.add(user.getUserId());
                        userLongSparseArray.put(user.getUserId(), user);
                    }
                }
            }

        } catch (InterruptedException e) {
            HwsnsLogger.error("GetOtherUserInfoImpl",
                    "GetOneSiteUserListTask meet InterruptedException");
            for (TaskFuture<List<User>> future : futures) {
                if (!future.isDone()) {
                    future.cancel();
                }
            }
            // Restores the interrupt flag that await cleared when it threw. It skips the per-user
            // fallback and returns whatever was merged before.
            Thread.currentThread().interrupt();
            return userLongSparseArray;
        }
        // Example: 4 targets and 4 merged users means nothing is missing, so the per-user fallback
        // is skipped.
        if (userReqInfoList.size() == userLongSparseArray.size()) {
            return userLongSparseArray;
        }

        // Each target whose id did not come back in a batch is retried alone, with its own nation
        // code.
        for (UserReqInfo info : userReqInfoList) {
            if (existIds.contains(info.getDstUserID())) {
                continue;
            }
            try {
                UserRemark rslt = fetchSingleUser(info.getDstUserID(),
                        info.getSrcType(), info.getGrpID(), info.getNationCode());

                if (rslt != null && rslt.getUser() != null) {
                    userLongSparseArray.put(rslt.getUser().getUserId(), rslt.getUser());
                }
            } catch (SNSException se) {
                HwsnsLogger.error("GetOtherUserInfoImpl",
                        "singleGetFrdInfoFromOtherSite fail!"
                                + ", siteId = " + info.getSiteID()
                                + ", rCY = " + info.getNationCode()
                                + " result: " + se.getErrorCode());
                // For error 1005, an empty User is stored under the requested id, so the caller
                // gets an entry for it; any other error leaves the id absent.
                if (se.getErrorCode() == 1005) {
                    userLongSparseArray.put(info.getDstUserID(), new User());
                }
            }
        }
        return userLongSparseArray;
    }

    /**
     * An empty nation code is not set on the request. A response of any other type throws
     * SNSException(-2) before parsing; the remaining failures come from parseSingleResponse.
     */
    public UserRemark fetchSingleUser(long userID, int srcType, long grpID, String rCY)
            throws SNSException {
        GetOtherUserInfoRequest request = new GetOtherUserInfoRequest();
        if (!TextUtils.isEmpty(rCY)) {
            request.setrCY(rCY);
        }
        request.setData(userID, srcType, grpID);
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);

        if (!(response instanceof GetOtherUserInfoResponse)) {
            HwsnsLogger.error("GetOtherUserInfoImpl", "response is not GetOtherUserInfoResponse.");
            throw new SNSException(-2);
        }
        return parseSingleResponse(request, (GetOtherUserInfoResponse) response);
    }
}
