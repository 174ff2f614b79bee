/*
 * Opens the detail page of a message's sender from a chat screen. openUserDetail builds a
 * UserDetailActivity intent whose extras depend on the message direction, flagA and the hosting
 * activity. Senders with media type 28 go to openBotOrDetail instead, which checks group or site
 * limits. It then runs BotDetailTask on a background executor, which fills the TeamService bot
 * detail protocol and launches it.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.BiLogSender;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.chat.ChatRecordActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.user.UserDetailActivity;

public class MessageNavigator {

    private void runBotDetailTask(Activity activity, long userId, long groupId, int groupType) {
        TaskExecutor2.getInstance().execute(new BotDetailTask(activity, userId, groupId, groupType));
    }

    /**
     * Group types 1, 0 and 5 map to origin codes 6, 5 and 9, each stored under both origin keys.
     * Any other type adds neither key.
     */
    private void putOrigin(Bundle bundle, int group) {
        Origin origin;
        if (group == 1) {
            bundle.putParcelable("sns_frd_origin", new Origin(6));
            origin = new Origin(6);
        } else if (group == 0) {
            bundle.putParcelable("sns_frd_origin", new Origin(5));
            origin = new Origin(5);
        } else if (group == 5) {
            bundle.putParcelable("sns_frd_origin", new Origin(9));
            origin = new Origin(9);
        } else {
            return;
        }
        bundle.putParcelable("sns_my_origin", origin);
    }

    /**
     * Open user detail
     */
    public void openUserDetail(Activity activity, MessageItem messageItem) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        // CLEAR_TOP reuses an existing UserDetailActivity in the task and clears the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        long currentId = Long.parseLong(messageItem.getSenderIdValue());
        bundle.putLong("bundleKeyUserId", currentId);
        // A sender id of -1 returns before any activity is started. A non-numeric id has already
        // thrown from parseLong above.
        if (currentId == -1) {
            return;
        }
        if (2 == messageItem.getDirection()) {
            // When the bot_message value (getMediaType) is 28, the bot user type, the bot path is taken, and the bundle built so far is discarded.
            if (messageItem.getMediaType() == 28) {
                openBotOrDetail(messageItem, activity, currentId);
                return;
            }
            // Direction 2 rows get source type 0. flagA 2 adds the group id, taken from the
            // message timestamp, and the SUGGEST add channel. flagA 1 sets the go-back-home flag.
            bundle.putInt("bundleKeysrcType", 0);
            if (2 == messageItem.getFlagA()) {
                // Sets the group ID.
                bundle.putLong("bundleKeyGroupId", messageItem.getMessageTimestamp());
                bundle.putInt("bundleKeyFriendAddType", User.Channel.SUGGEST.ordinal());
            } else if (1 == messageItem.getFlagA()) {
                bundle.putBoolean("bundleKeyIsNeedGobackToHomeActivity", true);
            }
        }

        // The hosting activity then overrides the source type. A group chat sets 8 for type-five
        // groups and 2 otherwise, replacing any 0 set above.
        if (activity instanceof GroupChatActivity) {
            GroupChatActivity groupChatActivity = (GroupChatActivity) activity;
            bundle.putInt("bundleKeysrcType",
                    Group.isTypeFive(groupChatActivity.getGroupType())
                            ? 8 : 2);
            putOrigin(bundle, groupChatActivity.getGroupType());
        } else if (activity instanceof ChatRecordActivity) {
            ChatRecordActivity chatRecordActivity = (ChatRecordActivity) activity;
            // A value of -1 from buildChatInfo means no origin is added.
            if (chatRecordActivity.buildChatInfo() != -1) {
                putOrigin(bundle, chatRecordActivity.buildChatInfo());
            }
        }
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(activity, intent);
    }

    /**
     * Open Bot or Detail
     */
    public void openBotOrDetail(MessageItem messageItem, Activity activity, long currentId) {
        long groupId = 0;
        int groupType = -1;
        if (messageItem.getFlagA() == 2 && activity instanceof GroupChatActivity) {
            GroupChatActivity groupChatActivity = (GroupChatActivity) activity;
            groupId = groupChatActivity.getGroupId();
            groupType = groupChatActivity.getGroupType();
            Group group = GroupManager.getInstance().getGroupById(groupId);

            if (group != null && group.isSpecialFlag()) {
                ToastUtils2.showActivityToastRes(activity, SnsResource.sns_not_support_service);
                return;
            }
        } else {
            if (messageItem.getFlagA() == 1) {
                User user = UserManager2.getInstance().getUserWithDetails(currentId);
                int curId = AccountManager.getInstance().getAccountInfo().getStatus();
                if (user != null && curId != user.getSiteId()) {
                    ToastUtils2.showActivityToastRes(activity, SnsResource.sns_not_support_service);
                    return;
                }
            }
        }
        runBotDetailTask(activity, currentId, groupId, groupType);
    }

    /**
     * Runs on the executor with the values captured at creation, and it holds the Activity until
     * it finishes.
     */
    private static class BotDetailTask implements Transformer<Boolean> {
        long userId;
        long groupId;
        Activity activity;
        int groupType;

        public BotDetailTask(Activity activity, long userId, long groupId, int groupType) {
            this.activity = activity;
            this.userId = userId;
            this.groupId = groupId;
            this.groupType = groupType;
        }

        @Override
        public Boolean transform(Cancellable cancellation) {
            User user = UserManager2.getInstance().getUserWithDetails(userId);
            com.huawei.hmf.services.ui.j request = ServiceManager.getManager()
                    .lookup("TeamService")
                    .createUIModule("botdetail");
            IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol) request.a();
            // The friend flag is 1 only for a known user with follow flag 1. The admin flag is 1
            // only when the group exists and Group.isSelf accepts its create time.
            protocol.setIsMyFriend(user != null && user.getFollowFlag() == 1 ? 1 : 0);
            Group groups = GroupManager.getInstance().getGroupById(groupId);
            protocol.setIsAdmin(groups != null ? (Group.isSelf(groups.getCreateTime()) ? 1 : 0) : 0);
            protocol.setAppId(userId);
            protocol.setGroupId(groupId);
            protocol.setGroupType(groupType);
            // The bot counts as in the group only when it is a normal member of that group.
            if (GroupMemberManager.getInstance().isNormalMember(groupId, userId)) {
                protocol.setIsBotInGroup(1);
            } else {
                protocol.setIsBotInGroup(0);
            }
            // A report event is sent before the bot detail UI is launched with the activity and
            // the request.
            BiLogSender.getInstance().report(activity, "661400503", null);
            com.huawei.hmf.services.ui.d.a().b(activity, request);
            return true;
        }
    }
}
