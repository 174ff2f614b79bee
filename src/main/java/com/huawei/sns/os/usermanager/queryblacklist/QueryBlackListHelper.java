/*
 * Loads the current user's blacklist from the server and returns it as User objects. getBlackList
 * sends the request and rejects a failed, wrongly typed or list-less response.
 * extractCrossSiteItems then moves entries from other sites out of the response list in place, and
 * batchFillUserInfo looks those entries up to fill in their nickname and avatar. The cross-site
 * entries are appended back after the same-site ones, the merged list is handed to a background
 * save task, and each entry is wrapped in a User. Any cross-site entry that cannot be resolved
 * fails the whole call.
 */
package com.huawei.sns.os.usermanager.queryblacklist;

import android.util.LongSparseArray;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.os.usermanager.getotheruserinfo.UserReqInfo;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryBlackListHelper {

    /**
     * 获取黑名单
     * @throws SNSException
     */
    public static ArrayList<User> getBlackList() throws SNSException {

        // 构造请求
        QueryBlackListRequest request = new QueryBlackListRequest();
        // 请求获取黑名单列表
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        // 请求服务器失败
        ExceptionCodeUtil.checkResponse(response);
        // 响应类型错误
        if (!(response instanceof QueryBlackListResponse)) {
            SNSInnerExceptionCode exceptionECode = SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR;
            throw new SNSException(
                ExceptionCodeUtil.buildCode(exceptionECode.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
        }
        // This is the list object held by the response itself; the steps below shrink and regrow
        // it in place.
        List<BlkListMbInfo> userBlackList =
            ((QueryBlackListResponse) response).getQueryBlackListRsp().getUserBlackList();
        // 空
        if (userBlackList == null) {
            SNSInnerExceptionCode exceptionECode = SNSInnerExceptionCode.RESPONSE_NULL_ERROR;
            throw new SNSException(
                ExceptionCodeUtil.buildCode(exceptionECode.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
        }

        ArrayList<User> users = new ArrayList<>();

        // Afterwards userBlackList keeps only same-site entries. Example: own site 1, server list
        // [A(site 1), B(site 2)] gives userBlackList [A] and blackList [B].
        List<BlkListMbInfo> blackList = extractCrossSiteItems(userBlackList);
        // 拉取cross-site黑名单用户数据
        if (batchFillUserInfo(blackList) != 0) {
            SNSInnerExceptionCode exceptionECode = SNSInnerExceptionCode.RESPONSE_GET_CROSS_BLACK_LIST_ERROR;
            throw new SNSException(
                ExceptionCodeUtil.buildCode(exceptionECode.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
        }

        // cross-site数据添加到列表末尾
        userBlackList.addAll(blackList);

        // 保存黑名单到db(异步)
        saveBlackList(userBlackList);

        for (BlkListMbInfo entity : userBlackList) {
            users.add(new User(entity));
        }

        return users;
    }

    /**
     * Sends one UserReqInfo per entry (uid, 0, 0L, site, nation code) in a single cross-site
     * fetch. Returns 0 when every entry maps to a User with a non-zero id, otherwise 86008 at the
     * first miss.
     */
    private static int batchFillUserInfo(List<BlkListMbInfo> blackList) {
        List<UserReqInfo> userReqInfoList = new ArrayList<>();
        for (BlkListMbInfo item : blackList) {
            UserReqInfo userReqInfo = new UserReqInfo();
            userReqInfo.setAll(item.getBlkUID(), 0, 0L, item.getSiteID(),
                item.getNationCode());
            userReqInfoList.add(userReqInfo);
        }
        OtherUserInfoFetcher userInfoFetcher = new OtherUserInfoFetcher();
        LongSparseArray<User> userArray = userInfoFetcher.fetchCrossSiteUsers(userReqInfoList);

        // A size mismatch is only logged; the per-entry check below decides success.
        if (userArray.size() != userReqInfoList.size()) {
            HwsnsLogger.warn("QueryBlackList",
                "batchGetBlkInfoFromOtherSite, userArraySize:" + userArray.size() + ", userReqInfoListSize:"
                    + userReqInfoList.size());
        }

        for (BlkListMbInfo entity : blackList) {
            User other = userArray.get(entity.getBlkUID());
            // Both a missing result and a result whose user id is 0 count as a failed lookup.
            if (other == null || other.getUserId() == 0) {
                HwsnsLogger.error("QueryBlackList", "batchGetFrdInfoFromOtherSite fail!");
                return 86008;
            } else {
                entity.setImageURL_(other.getAvatarUrl());
                entity.setNickName_(other.getNickName());
            }
        }

        return 0;
    }

    private static void saveBlackList(List<BlkListMbInfo> blacklist) {
        // An empty or null list queues no save task.
        if (blacklist == null || blacklist.size() == 0) {
            return;
        }

        TaskDispatcher.getInstance().execute(createSaveTask(blacklist));
    }

    /**
     * The task keeps a reference to the given list and runs the full block-list update when the
     * dispatcher executes it.
     */
    private static Transformer<Boolean> createSaveTask(final List<BlkListMbInfo> blacklist) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                return UserManager2.getInstance().fullyUpdateBlockList(blacklist);
            }
        };
    }

    /**
     * Takes the account's own site from getStatus(). An entry is treated as local when
     * StringUtil2.isNullOrLiteralNull accepts its nation code or its site is negative, and it gets
     * the own site and the current country code. Example: own site 5, entry site -1 becomes site 5
     * and stays; entry site 7 with a nation code is moved out.
     */
    private static List<BlkListMbInfo> extractCrossSiteItems(List<BlkListMbInfo> originList) {
        int siteId = AccountManager.getInstance().getAccountInfo().getStatus();

        List<BlkListMbInfo> crossSiteList = new ArrayList<>();
        // An explicit iterator lets matching entries be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<BlkListMbInfo> itr = originList.iterator(); itr.hasNext(); ) {
            BlkListMbInfo item = itr.next();

            // 没有带回siteID和国家码时，是自己的用户
            if (StringUtil2.isNullOrLiteralNull(item.getNationCode()) || item.getSiteID() < 0) {
                item.setSiteID(siteId);
                item.setNationCode(RegionUtils.getCountryCode());
            }

            // This also moves an entry whose site differs while its nation code is present,
            // whatever that code is.
            if (item.getSiteID() != siteId) {
                crossSiteList.add(item);
                itr.remove();
            }
        }

        return crossSiteList;
    }
}
