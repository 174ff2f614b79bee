/*
 * Static helpers for live-class member lists. They convert user info into StudentGroupMember
 * objects, give each member an index letter for alphabetic grouping, merge a fresh member list
 * into a map keyed by user ID, and post refresh events when leaving a class. Index letters come
 * from getSortLetter, which passes the name through getPinyinLabel and then toIndexLetter; any
 * name whose label does not start with A–Z lands in "#". mergeMembers reads the creator ID and the
 * current member list from EduIMData.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.huawei.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveStreamCommonUtil {

    /**
     * Get ranking letters
     *
     * @param name name
     * @return letters
     */
    public static String getSortLetter(String name) {
        // A null or empty name maps straight to "#" without conversion.
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        return toIndexLetter(getPinyinLabel(name));
    }

    /**
     * Converting LiveCastUserInfo list to StudentGroupMember list
     *
     * @param tmpUserInfo user infos to convert
     * @return list of StudentGroupMember
     */
    public static List<StudentGroupMember> convertToMembers(List<LiveCastUserInfo> tmpUserInfo) {
        List<StudentGroupMember> members = new ArrayList<StudentGroupMember>();
        // The input must not be null; an empty list gives an empty result. Only these five fields
        // are copied, and input order is kept.
        for (LiveCastUserInfo liveCastUserInfo : tmpUserInfo) {
            StudentGroupMember member = new StudentGroupMember();
            member.setName(liveCastUserInfo.getName());
            member.setUserId(liveCastUserInfo.getUserId());
            member.setBusinessRole(liveCastUserInfo.getBusinessRole());
            member.setImageUrl(liveCastUserInfo.getImageUrl());
            member.setRole(liveCastUserInfo.getRole());
            members.add(member);
        }
        return members;
    }

    /**
     * Exit classroom, reset status
     *
     * @param isNeedRefreshBtnText isNeedRefreshBtnText
     */
    public static void notifyLeaveLive(boolean isNeedRefreshBtnText) {
        CourseLog.LOG.info("LiveStreamCommonUtil", "leaveLiveAction");
        // Each channel receives true; the button-text channel is posted only when the flag is set.
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
        LiveDataEventBus.getChannel("UPDATE_COURSE_SUCCESS").postValue(true);
        LiveDataEventBus.getChannel("AFTER_CLASS_REFRESH").postValue(true);
        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(true);
        if (isNeedRefreshBtnText) {
            LiveDataEventBus.getChannel("UPDATE_COURSE_DETAIL_BUTTON").postValue(true);
        }
        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
        LiveDataEventBus.getChannel("REFRESH_SECTION_TYPE").postValue(true);
    }

    /**
     * Updates the map in place and reports a change. A new user ID is added; an existing entry has
     * its name, image and ID overwritten when any of them differs. The creator is always skipped.
     * For example, map {a, b} and list [a, c] with a unchanged: c is added, matchedCount becomes
     * 1, and the result is true. List [a, b] unchanged gives matchedCount 2, which equals the
     * previous size, so the result depends only on the final count check.
     */
    public static boolean mergeMembers(List<StudentGroupMember> infoMembers, Map<String, StudentGroupMember> tmpMemberMap) {
        boolean eventAdd = false;
        boolean mapChanged = false;
        // Captured before any insertion, so matchedCount is compared with the entries that existed
        // before the merge.
        int preMapSize = tmpMemberMap.keySet().size();

        if (!ListUtils.isListEmpty(infoMembers)) {
            // members of the list that were already in the map
            int matchedCount = 0;
            for (int i = 0, count = infoMembers.size(); i < count; i++) {
                StudentGroupMember infoMember = infoMembers.get(i);
                final String userId = infoMember.getUserId();
                if (StringUtils2.equalsNullSafe(userId, EduIMData.getCreatorId())) {
                    continue;
                }
                StudentGroupMember oldMember = tmpMemberMap.get(userId);
                if (null == oldMember) {
                    tmpMemberMap.put(userId, infoMember);
                    eventAdd = true;
                } else {
                    matchedCount++;
                    if (StringUtils2.equalsNullSafe(infoMember.getImageUrl(), oldMember.getImageUrl())
                            && StringUtils2.equalsNullSafe(infoMember.getUserId(), oldMember.getUserId())
                            && StringUtils2.equalsNullSafe(infoMember.getName(), oldMember.getName())) {
                        continue;
                    }
                    oldMember.setName(infoMember.getName());
                    oldMember.setImageUrl(infoMember.getImageUrl());
                    oldMember.setUserId(infoMember.getUserId());
                    // Puts back the same object that is already stored; the map size does not
                    // change.
                    tmpMemberMap.put(userId, oldMember);
                    mapChanged = true;
                }
            }
            // matchedCount != preMapSize flags map entries that no longer appear in the list.
            mapChanged = eventAdd || mapChanged || matchedCount != preMapSize;
        }
        // memberCount gives -1 for null, so two null lists compare equal, while null against empty
        // (-1 vs 0) counts as a change.
        final int oldMemberListSize = memberCount(infoMembers);
        mapChanged |= oldMemberListSize != memberCount(EduIMData.getMemberList());
        return mapChanged;
    }

    /**
     * Returns -1 for null so that a missing list is kept apart from an empty one.
     */
    public static int memberCount(final List<StudentGroupMember> list) {
        if (null == list) {
            return -1;
        }
        return list.size();
    }

    public static String getPinyinLabel(String chinese) {
        if (TextUtils.isEmpty(chinese)) {
            return "#";
        }
        String tmpLabel;
        // API 24 and above use the locale-aware section label. Older releases use pinyin
        // conversion, upper-cased with the English locale so that letters fall in A–Z.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tmpLabel = HwSectionLocaleUtils.getInstance().getLabel(chinese);
        } else {
            tmpLabel = HwTextPinyinUtil.getInstance().convert(chinese).toUpperCase(Locale.ENGLISH);
        }
        return tmpLabel;
    }

    /**
     * Takes the first letter of the converted text and converts it to the corresponding letter index
     *
     * @param name Name after conversion
     * @return Index letters
     */
    public static String toIndexLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        String indexStr = "";
        if (!TextUtils.isEmpty(name)) {
            // Only the first character is kept for the index.
            indexStr = SafeString.substring(name, 0, 1);
        }
        // Only a single uppercase ASCII letter passes: "Zhang" gives "Z", while "3d" or "zhang"
        // gives "#".
        if (indexStr.matches("[A-Z]")) {
            return indexStr;
        } else {
            return "#";
        }
    }

    public static void assignFirstLetters(List<StudentGroupMember> memberList) {
        // A null or empty list is only logged; otherwise each member's firstLetter is overwritten.
        if (ListUtils.isListEmpty(memberList)) {
            CourseLog.LOG.info("LiveStreamCommonUtil", "memberlist is empty");
            return;
        }
        for (StudentGroupMember member : memberList) {
            member.setFirstLetter(getSortLetter(member.getName()));
        }
    }
}
