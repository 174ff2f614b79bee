/*
 * Helpers for the contact match flow. parseMatchResponse turns a match reply into a status code
 * and fills the caller's result lists. sliceContacts cuts the upload list into fixed-size batches.
 * refreshFriendLists starts a friend-list sync for each site whose stored version is still empty.
 * The methods keep no state of their own and work on their arguments and on the shared preference
 * and sync singletons.
 */
package com.huawei.sns.logic.contact;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.contact.MatchContactsRequest;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.List;

public final class ContactMatchHelper {
    private static final String TAG = "h";

    /**
     * Returns 2 when responseCode is non-zero. A result code of 1016 gives 4, 1025 gives 5, and
     * any other non-zero result code or a reply of another type gives 3. A usable reply gives 0
     * even when it holds no contacts. The two lists are only appended to, never cleared.
     */
    public static int parseMatchResponse(ResponseBean responseBean,
                                         List<MatchContactsResponse.ContactInfo> matchedList,
                                         List<MatchContactsResponse.ContactInfo> allMatchedList) {
        if (responseBean.responseCode != 0) {
            HwsnsLogger.error(TAG, "matchContact response.responseCode = " + responseBean.responseCode);
            return 2;
        }

        if (responseBean.resultCode_ != 0) {
            HwsnsLogger.error(TAG, "matchContact response.rtnCode_ = " + responseBean.resultCode_);
            return responseBean.resultCode_ == 1016 ? 4 : responseBean.resultCode_ == 1025 ? 5 : 3;
        }

        if (!(responseBean instanceof MatchContactsResponse)) {
            HwsnsLogger.warn(TAG, "matchContact response type not corresponding.");
            return 3;
        }

        MatchContactsResponse.MatchContactsRsp matchContactsRsp = ((MatchContactsResponse) responseBean).getMatchContactsRsp();
        if (matchContactsRsp == null) {
            HwsnsLogger.info(TAG, "matchContact response is null.");
            return 0;
        }

        List<MatchContactsResponse.ContactInfo> contactInfoList = matchContactsRsp.getContactInfoList();
        if (contactInfoList != null && !contactInfoList.isEmpty()) {
            HwsnsLogger.info(TAG, "matchContact from SNS service size:" + contactInfoList.size());
            for (MatchContactsResponse.ContactInfo contactInfo : contactInfoList) {
                // Within one call every contact lands in allMatchedList, and only those whose age
                // group flag is not minor or child also land in matchedList, in the same order.
                if (!User.AgeGroupFlag.isMinorOrChild(contactInfo.getAgeGroupFlag())) {
                    matchedList.add(contactInfo);
                }

                allMatchedList.add(contactInfo);
            }

            return 0;
        } else {
            HwsnsLogger.info(TAG, "matchContact response list is empty.");
            return 0;
        }
    }

    /**
     * Returns batch number index. With size 20, 45 contacts and requestNbr 3, index 0 gives 0..20
     * and index 1 gives 20..40, and the last index takes everything left, 40..45. The result is a
     * subList view backed by contactList. When the list fits in one batch, the list itself comes
     * back.
     */
    public static List<MatchContactsRequest.Contact> sliceContacts(int size,
                                                                   List<MatchContactsRequest.Contact> contactList,
                                                                   int index,
                                                                   int requestNbr) {
        if (size < contactList.size()) {
            int startIdx = index * size;
            int endIdx = index < requestNbr - 1 ? startIdx + size : contactList.size();
            return contactList.subList(startIdx, endIdx);
        } else {
            return contactList;
        }
    }

    public static void refreshFriendLists() {
        // An empty stored version for a site is what triggers that site's sync. Sites that already
        // have a version are left alone.
        String version = UserPreferences.getInstance().getString("friendListOldVersion", "");
        String otherVersion = UserPreferences.getInstance().getString("friendListOldVersionOtherSite", "");
        if (TextUtils.isEmpty(version)) {
            FriendListSyncManager.getInstance().syncGetSameSiteFrdList(null, false, true);
        }

        if (TextUtils.isEmpty(otherVersion)) {
            FriendListSyncManager.getInstance().syncGetCrossSiteFrdList((Cancellable) null, false, true);
        }
    }
}
