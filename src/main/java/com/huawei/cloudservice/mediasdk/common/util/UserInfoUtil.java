/*
 * Converts conference user records between ConfUserInfo and Participant lists and orders users for
 * display. sortUsers ranks each user with priorityOf and sorts the list in place with the highest
 * priority first. compareByUserId gives a separate ordering signal from host and assistant ids,
 * matching either the full combined id or only its user part taken through CombinedIdUtil. Both
 * conversions build new lists and copy fields one by one.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserInfoUtil {

    /**
     * Priority is 4 for firstId, 3 for secondId, 2 for a non-empty display name, 1 otherwise, and
     * 0 for a null record or null user id.
     */
    private static int priorityOf(ConfUserInfo confUserInfo, String firstId, String secondId) {
        if (confUserInfo == null || confUserInfo.getUserId() == null) {
            return 0;
        }
        return confUserInfo.getUserId().equals(firstId) ? 4 : confUserInfo.getUserId().equals(secondId) ? 3
                : confUserInfo.getDisplayName().length() > 0 ? 2 : 1;
    }

    private static int comparePriority(String firstId, String secondId, ConfUserInfo confUserInfo,
            ConfUserInfo confUserInfo2) {
        // Subtracting the first record's priority from the second's sorts in descending order: a
        // firstId user (4) against a named user (2) gives 2-4 = -2, so the firstId user comes
        // first.
        return priorityOf(confUserInfo2, firstId, secondId) - priorityOf(confUserInfo, firstId, secondId);
    }

    /**
     * Compare primary or secondary speaker according to userId
     *
     * @param host     conf host
     * @param assist   conf assistant
     * @param userId1  user 1 combinedId
     * @param userId2  user 2 combinedId
     */
    public static int compareByUserId(String host, String assist, String userId1, String userId2) {

        // Compare the first user against host and assistant.
        String userId1Mobile = CombinedIdUtil.getUserIdFromCombinedId(userId1);
        String userId2Mobile = CombinedIdUtil.getUserIdFromCombinedId(userId2);
        // Full combined ids are checked before bare user ids, so an exact host or assistant match
        // decides even when both roles share a user id.
        if (TextUtils.equals(userId1, host)) {
            return -1;
        }
        if (TextUtils.equals(userId1, assist)) {
            return 1;
        }
        String hostUserId = CombinedIdUtil.getUserIdFromCombinedId(host);
        String assistUserId = CombinedIdUtil.getUserIdFromCombinedId(assist);
        // When host and assistant are the same user on different devices, a user who matches that
        // shared user id only by its user part gets 0 rather than either rank.
        if (TextUtils.equals(hostUserId, assistUserId) && TextUtils.equals(hostUserId, userId1Mobile)) {
            return 0;
        }
        if (TextUtils.equals(userId1Mobile, hostUserId)) {
            return -1;
        }
        if (TextUtils.equals(userId1Mobile, assistUserId)) {
            return 1;
        }
        // Then compare the second user against host and assistant.
        if (TextUtils.equals(userId2, host)) {
            return -1;
        }
        if (TextUtils.equals(userId2, assist)) {
            return 1;
        }
        if (TextUtils.equals(hostUserId, assistUserId) && TextUtils.equals(hostUserId, userId2Mobile)) {
            return 0;
        }
        // The second user is reached only when the first matched no role, and a match gives the
        // same sign as for the first user: with host "h#d1", assist "a#d2", userId1 "x#d3" and
        // userId2 "h#d9", the bare id "h" matches the host and the result is -1.
        if (TextUtils.equals(userId2Mobile, hostUserId)) {
            return -1;
        }
        if (TextUtils.equals(userId2Mobile, assistUserId)) {
            return 1;
        }
        // Neither user holds a role, so both rank equal.
        return 0;
    }

    public static java.util.List<Participant> toParticipants(List<ConfUserInfo> list) {
        // A null or empty input gives an empty list, never null; each element in a non-empty list
        // must be non-null.
        List<Participant> participantList = new ArrayList();
        if (!CollectionUtil.isEmpty(list)) {
            for (ConfUserInfo confUserInfo : list) {
                Participant participant = new Participant(confUserInfo.getUserId(), confUserInfo.getSiteId());
                // An empty display name leaves the nickname as the Participant constructor set it.
                if (!TextUtils.isEmpty(confUserInfo.getDisplayName())) {
                    participant.setNickname(confUserInfo.getDisplayName());
                }
                participant.setDeviceId(confUserInfo.getDeviceId());
                participant.setOSType(confUserInfo.getOSType());
                participant.setTerminalType(confUserInfo.getTerminalType());
                // Extensions are copied here, while toConfUserInfos reads only the head image back
                // out of them.
                participant.setExtensions(confUserInfo.getExtensions());
                participantList.add(participant);
            }
        }
        return participantList;
    }

    public static void sortUsers(ArrayList<ConfUserInfo> arrayList, String firstId, String secondId) {
        // Collections.sort is stable, so users of equal priority keep their input order; the given
        // list is reordered in place.
        Collections.sort(arrayList, (confUserInfo, confUserInfo2) -> comparePriority(firstId,
                secondId, confUserInfo, confUserInfo2));
    }

    public static List<ConfUserInfo> toConfUserInfos(List<Participant> list) {
        List<ConfUserInfo> confUserInfoList = new ArrayList();
        if (!CollectionUtil.isEmpty(list)) {
            for (Participant participant : list) {
                // The display name comes from the nickname, and the third constructor argument is
                // always 0.
                ConfUserInfo confUserInfo = new ConfUserInfo(participant.getUserId(), participant.getNickname(), 0);
                if (participant.getExtensions() != null) {
                    // The head image is read from the extensions map under the key "head_imd" and
                    // set only when non-empty.
                    String headImg = participant.getExtensions().get("head_imd");
                    if (!TextUtils.isEmpty(headImg)) {
                        confUserInfo.setHeadImg(headImg);
                    }
                }
                confUserInfo.setSiteId(participant.getSiteId());
                confUserInfo.setDeviceId(participant.getDeviceId());
                confUserInfo.setOSType(participant.getOSType());
                confUserInfo.setTerminalType(participant.getTerminalType());
                confUserInfoList.add(confUserInfo);
            }
        }
        return confUserInfoList;
    }
}
