/*
 * Resolves the names shown for group members and joins them into a comma-separated list for group
 * notes. getMemberName tries the local group member record first, then the user record's display
 * name, then the email. getDisplayName adds a caller-supplied alias and a localized no-nickname
 * placeholder as later fallbacks. buildMemberNames calls getDisplayName for each record and caps
 * the list at 40 counted names.
 */
package com.huawei.sns.logic.chat.manager;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.imsnssdk.api.message.base.MessageRecord;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;

import java.util.List;

/**
 * Helper class for group chat name management.
 */
public class GroupChatNameHelper {
    public static String getMemberName(long groupId, long userTimestamp, boolean isNeedRequestServer) {
        String memName = "";
        // userTimestamp is used as the member's user id for both the member and the user lookups.
        GroupMember groupMember = GroupMemberManager.getInstance().getMember(groupId, userTimestamp);
        if (groupMember == null) {
            HwsnsLogger.info("GroupChatNameHelper",
                "getMsgSenderName.groupMember is null.isNeedRequestServer = " + isNeedRequestServer);
            if (isNeedRequestServer) {
                // The synchronous fetch does not re-read the member in this call, so the name here
                // still comes from the user record fallback below.
                new GroupMemberRequestTask(null).getMembersSync(groupId);
            }
        } else {
            memName = groupMember.getNameWithFallback();
        }
        if (TextUtils.isEmpty(memName)) {
            User user = UserManager2.getInstance().getUserWithDetails(userTimestamp);
            if (user != null) {
                // The result can be whatever getDisplayName returns; the email replaces it only
                // when it is empty and an email exists.
                memName = user.getDisplayName();
                if (TextUtils.isEmpty(memName) && !TextUtils.isEmpty(user.getEmail())) {
                    memName = user.getEmail();
                }
            }
        }

        return memName;
    }

    public static String buildMemberNames(long groupId, List<MessageRecord> list,
        long currentUserId, boolean isIncludeMe) {
        StringBuilder phoneNumsTemp = new StringBuilder();
        int addedMemberNum = 0;

        for (int i = 0; i < list.size(); ++i) {
            MessageRecord memInfo = list.get(i);
            long id = memInfo.getTimestamp();
            String displayName;
            // With isIncludeMe the current user is shown as the localized "me" string and not
            // counted. Without it the current user is skipped and the counter drops by one, so one
            // more other name fits under the cap.
            if (isIncludeMe) {
                if (currentUserId == id) {
                    phoneNumsTemp
                        .append(CallbackRegistry.getInstance()
                            .getStringCallback()
                            .getString4(StringEnum.sns_me_frist_name_msg));
                    phoneNumsTemp.append(",");
                } else {
                    displayName = GroupChatNameHelper
                        .getDisplayName(true, memInfo.getChatId(), groupId, id);
                    phoneNumsTemp.append(StringUtil2.quoteName(displayName));
                    phoneNumsTemp.append(",");
                    addedMemberNum++;
                }

            } else if (id == currentUserId) {
                addedMemberNum--;
            } else {
                displayName = GroupChatNameHelper
                    .getDisplayName(true, memInfo.getChatId(), groupId, id);
                phoneNumsTemp.append(StringUtil2.quoteName(displayName));
                phoneNumsTemp.append(",");
                addedMemberNum++;
            }

            // Stops after 40 counted names. For example, 45 records without the current user yield
            // 40 names.
            if (addedMemberNum == 40) {
                break;
            }
        }
        // Strips the trailing comma left by the loop, so "a,b," becomes "a,b".
        if (!(TextUtils.isEmpty(phoneNumsTemp.toString()))) {
            String memberId = phoneNumsTemp.toString();
            phoneNumsTemp.delete(0, phoneNumsTemp.length());
            if (memberId.length() > 0) {
                phoneNumsTemp.append(memberId.substring(0, memberId.length() - 1));
            }
        }
        // Based on the list size rather than on names added, so 41 records that include a skipped
        // current user still get "..." although no name was cut.
        if (list.size() > 40) {
            phoneNumsTemp.append("...");
        }
        return phoneNumsTemp.toString();
    }

    /**
     * According to priority do order. i.e. memberName > aliasName for displayName.
     */
    public static String getDisplayName(boolean needCheckStranger, String aliasName,
        long groupId, long userTimestamp) {
        // No server request here; only locally stored member and user data is used.
        String name = getMemberName(groupId, userTimestamp, false);
        if (TextUtils.isEmpty(name)) {
            // An empty alias is still returned when needCheckStranger is false. For example,
            // needCheckStranger false with alias "" gives "", while true gives the no-nickname
            // string.
            if ((!TextUtils.isEmpty(aliasName)) || (!needCheckStranger)) {
                name = aliasName;
            } else {
                name = CallbackRegistry
                    .getInstance()
                    .getStringCallback()
                    .getString4(StringEnum.sns_no_nickname);
            }
        }
        return name;
    }
}
