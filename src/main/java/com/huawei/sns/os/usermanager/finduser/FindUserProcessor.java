/*
 * Looks up a single user by account through the findUserV2 request and returns the first result as
 * a User. findUser calls findUserWithNationCode with no rCY; that method validates the account and
 * sends the request. processResponse turns bad response and result codes into SNSException, and
 * processSuccessResponse asks checkFindUserResult to classify the first entry. If that entry is on
 * another site and names an rCY, the chain goes back into findUserWithNationCode with that rCY, so
 * one lookup can send several requests.
 */
package com.huawei.sns.os.usermanager.finduser;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.util.UserUtils;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.List;

public class FindUserProcessor {
    /**
     * Returns 0 for a usable first entry, 1 when the entry is on another site and names an rCY to
     * retry with, and -1 otherwise, after logging the reason. The acctId argument receives the rCY
     * that processSuccessResponse passes in, not the account.
     */
    private int checkFindUserResult(FindUserResponse.FindUserV2Rsp findUserV2Rsp, String acctId) {
        HwsnsLogger.info("FindUserImpl", "enter getFindUserResult");

        String info = null;
        // The do/while(false) lets each failed check break out to the single log-and-return -1
        // below.
        do {
            if (findUserV2Rsp == null) {
                info = "getFindUserResult, findUserV2Rsp is null.";
                break;
            }

            List<FindUserResponse.FindUserInfo> friends = findUserV2Rsp.getFindUserInfoList();
            if (friends == null || friends.isEmpty()) {
                info = "getFindUserResult, user list is empty.";
                break;
            }

            // Only the first entry is examined.
            FindUserResponse.FindUserInfo findUserInfo = friends.get(0);
            // A siteID of -1, the FindUserInfo default, skips this test. Otherwise siteID is
            // compared as text with the region code; for example, siteID 5 against "3" counts as
            // cross-site.
            if (findUserInfo.getSiteID() != -1
                    && !RegionUtils.getRegionCode(acctId).equals(String.valueOf(findUserInfo.getSiteID()))) {
                // 跨站点
                if (!TextUtils.isEmpty(findUserInfo.getrCY())) {
                    // 有RCY信息，需要重复
                    return 1;
                }
                info = "getFindUserResult, siteID is cross but rcy is null";
                break;
            }
            // Reached only when the entry is on the same site or has no siteID; a zero userID or
            // any userType other than 0 fails here.
            if (findUserInfo.getUserID() == 0 || findUserInfo.getUserType() != 0) {
                // UserID无效或userType无效
                info = "getFindUserResult, userId or userType if invalid.";
                break;
            }

            return 0;
        } while (false);

        HwsnsLogger.info("FindUserImpl", info);
        return -1;
    }

    private User processResponse(ResponseBean respBean, String acctId, int acctType, String inputRcy)
            throws SNSException {
        // instanceof is false for null, so a missing response also throws -2 here.
        if (!(respBean instanceof FindUserResponse)) {
            HwsnsLogger.info("FindUserImpl", "find user process response is null or invalid.");
            throw new SNSException(-2);
        }
        if (respBean.responseCode != 0) {
            HwsnsLogger.error("FindUserImpl", "Find User error! responseCode: " + respBean.responseCode);
            SNSException e = new SNSException(-2);
            // The failing responseCode is carried as the exception's message text.
            e.setErrorMsg(respBean.responseCode + "");
            throw e;
        }
        // Result 1005 outside China becomes -1001 when the given rCY is non-empty and maps to a
        // region other than the current one, and -1000 in every other case.
        if (!RegionUtils.isChinaCountry(inputRcy)
                && respBean.resultCode_ == 1005) {
            HwsnsLogger.info("FindUserImpl", "Find User error : no result in privacy country");
            if (!TextUtils.isEmpty(inputRcy)
                    && !RegionUtils.getRegionCode(inputRcy).equals(RegionUtils.getCurrentRegionCode())) {
                throw new SNSException(-1001); // 账号跨区域
            }
            throw new SNSException(-1000);
        }

        if (respBean.resultCode_ != 0) {
            HwsnsLogger.error("FindUserImpl", "Find User error! resultCode: " + respBean.resultCode_);
            throw new SNSException(respBean.resultCode_);
        }
        FindUserResponse findUserResponse = (FindUserResponse) respBean;
        return processSuccessResponse(acctId, acctType, findUserResponse.getFindUserRsp(), inputRcy);
    }

    private User processSuccessResponse(String acctId, int acctType, FindUserResponse.FindUserV2Rsp findUserV2Rsp,
            String inputRcy) throws SNSException {
        HwsnsLogger.info("FindUserImpl", "enter processSuccessResponse");
        // -1 throws SNSException(0), 1 repeats the lookup with the entry's rCY, and 0 builds the
        // user.
        int checkCode = checkFindUserResult(findUserV2Rsp, inputRcy);
        if (checkCode == -1) {
            HwsnsLogger.info("FindUserImpl", "Find User error : no result");
            throw new SNSException(0);
        }

        if (checkCode == 1) {
            HwsnsLogger.info("FindUserImpl", "Find User error : no result, need repeat.");
            // The retry classifies acctId again and applies the same checks to its own response.
            return findUserWithNationCode(acctId,
                findUserV2Rsp.getFindUserInfoList().get(0).getrCY());
        }
        User user = findUserV2Rsp.getFindUserInfoList().get(0).covertToUser();
        user.setAccount(acctId);
        user.setSendFlag(UserUtils.getAccountType(acctId));
        user.setVerifyType(acctType);
        UserManager2.getInstance().updateUserAndNotify(user);
        return user;
    }

    private User findUserWithNationCode(String acctId, String inputRcy) throws SNSException {
        int acctType = UserUtils.classifyAccount(acctId);
        String findContent = acctId;

        // Only class 0 accounts are normalized; the length check and the account stored on the
        // User still use the raw acctId.
        if (acctType == 0) {
            // 如果是手机号，则规范化输入
            findContent = PhoneNumberNormalizer.normalizePhoneNumber(acctId);
        }

        // Class 2 ids must have 6 to 30 characters inclusive; a 5-character id throws
        // SNSException(-1) before any request is sent.
        if ((acctType == 2) && ((acctId.length() < 6) || (acctId.length() > 30))) {
            HwsnsLogger.error("FindUserImpl", "Find User error! id limit over。");
            SNSException e = new SNSException(-1);
            throw e;
        }

        ResponseBean resp = null;
        FindUserRequest findUserReq = new FindUserRequest();
        if (!TextUtils.isEmpty(inputRcy)) {
            findUserReq.setrCY(inputRcy);
        }
        findUserReq.setData(0, findContent, acctType);

        resp = SNSAgent.runSNSRequestSimple(findUserReq);

        return processResponse(resp, acctId, acctType, inputRcy);
    }

    /**
     * finds a user by account.
     * @param acctId account
     * @return User
     * @throws SNSException on failure.
     */
    public User findUser(String acctId) throws SNSException {
        // The first request carries no rCY; an rCY is added only on a retry.
        return findUserWithNationCode(acctId, null);
    }
}
