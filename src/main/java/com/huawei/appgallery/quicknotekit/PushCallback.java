/*
 * Supplies notification texts and turns social push messages into screens. showNotice dispatches
 * on scene: scene 2 parses a group invitation and opens a screen chosen by its type, and scene 1
 * parses a friend invitation and opens chat, user detail or the notification list. Both paths
 * finish in startActivitySafely, which starts from the current top activity's task when there is
 * one and from a new task otherwise. postNotice instead posts a silent notification whose intent
 * carries the raw push message. The remaining methods choose localized strings, with separate
 * overseas variants for the friend apply and invite texts.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupNotifyManager;
import com.huawei.sns.logic.notification.NotifyIDManager;
import com.huawei.sns.logic.push.NotificationTextProvider;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.group.AgreeJoinGroupActivity;
import com.huawei.sns.ui.group.GroupListActivity;
import com.huawei.sns.ui.groupapplication.GroupApplicationActivity;
import com.huawei.sns.ui.notification.BroadcastNotifier;
import com.huawei.sns.ui.notification.InviteNotifyActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.user.UserNotifyActivity;
import com.huawei.sns.util.LocaleTextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCallback implements NotificationTextProvider {
    /**
     * Values parsed from a group invitation. Fields not found in the push keep the defaults 0 or
     * null, and groupName and inviteName may later be filled from fallbacks.
     */
    private static class GroupInviteInfo {
        int type;
        String groupName;
        long groupId;
        String inviteName;
        long userId;
    }

    /**
     * Picks a display name in priority order: the user's remark or nickname, then the nickname
     * passed in, then the user's email, then the no-nickname resource string. Example: with a null
     * user and nickname "", the result is the resource string.
     */
    private String resolveNickname(Context context, User user, String nickname) {
        String friendName = null;
        if (user != null) {
            friendName = user.getRemarkOrNickName();
        }

        if (!TextUtils.isEmpty(friendName)) {
            nickname = friendName;
        }

        if (TextUtils.isEmpty(nickname)) {
            if (user != null && !TextUtils.isEmpty(user.getEmail())) {
                nickname = user.getEmail();
            } else {
                nickname = context.getString(SnsResource.sns_no_nickname);
            }
        }

        return nickname;
    }

    /**
     * Looks up the activity service by its string name and moves the given task to the front with
     * flag 1.
     */
    private void bringTaskToFront(Context context, int taskId) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        am.moveTaskToFront(taskId, 1);
    }

    /**
     * If a current activity exists, its task is brought forward and the intent is started from it
     * with CLEAR_TOP. Otherwise the intent is started from the given context with NEW_TASK, which
     * a non-activity context requires. An ActivityNotFoundException on either path is swallowed
     * and logged as a warning; the returns skip that log when the start succeeds.
     */
    private void startActivitySafely(Context context, Intent intent) {
        Activity topActivity = SnsActivityStackManager.getInstance().getCurrentActivity();
        String key = "";
        String value;

        if (topActivity != null) {
            bringTaskToFront(context, topActivity.getTaskId());
            setSingleTopFlag(intent);
            value = "use current Activity to startActivity meet ActivityNotFoundException.";
            try {
                IntentUtils.safeStartActivity(topActivity, intent);
                return;
            } catch (ActivityNotFoundException e) {
            }
        } else {
            setNewTaskFlag(intent);
            value = "use new Task to startActivity meet ActivityNotFoundException.";
            try {
                IntentUtils.safeStartActivity(context, intent);
                return;
            } catch (ActivityNotFoundException e) {
            }
        }
        HwsnsLogger.warn(
                key,
                value);
    }

    /**
     * setFlags replaces every flag already on the intent with CLEAR_TOP; it does not add to them.
     */
    private void setSingleTopFlag(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * This also overwrites any flags set earlier, for example the CLEAR_TOP set by
     * handleFriendInvite.
     */
    private void setNewTaskFlag(Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    /**
     * If the JSON is bad or the FriendInvatationNotify object is missing, type stays null and the
     * uid stays 0, so the final else branch opens the notification list.
     */
    private void handleFriendInvite(Context context, String pushMsg) {
        HwsnsLogger.info("PushCallback", "parse friend invite push message.");
        UserNotify.UserNotifyType type = null;
        long inviteUid = 0;
        JSONObject jObj = null;

        try {
            jObj = new JSONObject(pushMsg);
            jObj = jObj.optJSONObject("FriendInvatationNotify");
        } catch (JSONException ex) {
            HwsnsLogger.warn("PushCallback", "parse exception.");
            ReportHelper.reportDetail("parse FriendInvatationNotify exception:"
                    + ex.getClass().getName());
        }

        if (jObj != null) {
            inviteUid = jObj.optLong("userID");
            type = UserNotify.UserNotifyType.valueOf(jObj.optInt("type"));
            if (HwsnsLogger.isDebugEnabled()) {
                HwsnsLogger.debug("PushCallback", "invite type=" + type);
            }
        }

        Intent intent = new Intent();
        // Accepted or no-verification invitations go one of two ways. Special users open chat, or
        // user detail when offline info exists. Other users open the notification list, and their
        // single-chat notification is cleared.
        if ((UserNotify.UserNotifyType.AGREE == type) || (UserNotify.UserNotifyType.NOT_NEED_VERIFY == type)) {
            boolean isSpecialUser = UserManager2.getInstance().isSpecialUser(inviteUid);
            if (isSpecialUser) {
                NotifyManager.getInstance().addCachedFrdUid(inviteUid);
                intent.setClass(context, SingleChatActivity.class);
                intent.putExtra("userId", inviteUid);

                // When offline info exists, the target class switches from chat to user detail and
                // CLEAR_TOP is added. The userId extra set above stays on the intent alongside
                // bundleKeyUserId.
                if (!new CachePreferences().isOfflineInfoEmpty()) {
                    intent.setClass(context, UserDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("activity_open_from_notification_flag", true);
                    intent.putExtra("bundleKeyUserId", inviteUid);

                    int sourceType = 0;
                    intent.putExtra("bundleKeysrcType", sourceType);
                    // The uid is narrowed to int to form the notification id, so large uids wrap.
                    // For example, 4294967297 becomes 1.
                    NotifyIDManager.getInstance().removeNotifyId(NotifyIDManager.NotifyType.SingleChat,
                            Long.valueOf(inviteUid).intValue());
                }
            } else {
                intent.setClass(context, UserNotifyActivity.class);
                intent.putExtra("activity_open_from_notification_flag", true);
                NotifyIDManager.getInstance().removeNotifyId(NotifyIDManager.NotifyType.SingleChat,
                        Long.valueOf(inviteUid).intValue());
            }
        } else {
            intent.setClass(context, UserNotifyActivity.class);
            intent.putExtra("activity_open_from_notification_flag", true);
        }

        startActivitySafely(context, intent);
    }

    private void handleGroupInvite(Context context, String pushMsg) {
        GroupInviteInfo info = parseGroupInvite(context, pushMsg);
        HwsnsLogger.info("PushCallback", "Grp Invite Push Notification message. type:" + info.type);

        Intent intent = new Intent();
        boolean needOpen = true;

        // Types 0x08 and 0x03 both open the group list, and 0x14 and 0x17 both open group
        // applications. Type 0x13 also marks that invitation as read before its screen opens. Any
        // other type opens nothing.
        switch (info.type) {
            case 0x08:
            case 0x03:
                intent.setClass(context, GroupListActivity.class);
                break;
            case 0x09:
                intent.setClass(context, GroupChatActivity.class);
                intent.putExtra("groupId", info.groupId);
                break;
            case 0x13:
                intent.setClass(context, AgreeJoinGroupActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("groupId", info.groupId);
                bundle.putString("groupName", info.groupName);
                bundle.putString("inviteName", info.inviteName);
                // memberTeamType carries the same type value, which in this branch is always 0x13.
                bundle.putInt("memberTeamType", info.type);
                bundle.putLong("applyUserId", info.userId);
                intent.putExtras(bundle);
                GroupNotifyManager.getInstance().markRead(info.groupId, info.userId);
                break;
            case 0x14:
                intent.setClass(context, GroupApplicationActivity.class);
                break;
            case 0x17:
                intent.setClass(context, GroupApplicationActivity.class);
                break;
            default:
                needOpen = false;
                break;
        }

        if (needOpen) {
            intent.putExtra("activity_open_from_notification_flag", true);
            startActivitySafely(context, intent);
        }
    }

    /**
     * Works in three stages: parse the GroupInvatationNotify object, fill a missing group name
     * from the locally known group, then settle the inviter name. When parsing fails, the defaults
     * remain, for example groupId 0 and a null groupName.
     */
    private GroupInviteInfo parseGroupInvite(Context context, String pushMsg) {
        GroupInviteInfo info = new GroupInviteInfo();
        HwsnsLogger.info("PushCallback", "parse group invite push message.");
        JSONObject jObj = null;

        try {
            jObj = new JSONObject(pushMsg);
            jObj = jObj.optJSONObject("GroupInvatationNotify");
        } catch (JSONException ex) {
            HwsnsLogger.warn("PushCallback", "parse exception");
            ReportHelper.reportDetail("parse GroupInvatationNotify exception:"
                    + ex.getClass().getName());
        }

        if (jObj != null) {
            info.userId = jObj.optLong("userID");
            // For a missing key optString returns "" rather than null, so the isEmpty checks below
            // treat absent and empty names the same.
            info.inviteName = jObj.optString("nickName");
            info.groupId = jObj.optLong("grpID");
            info.groupName = jObj.optString("grpName");
            info.type = jObj.optInt("type");
        }

        if (TextUtils.isEmpty(info.groupName)) {
            Group group = GroupManager.getInstance().getGroupById(info.groupId);
            if (group != null) {
                info.groupName = group.getGroupName();
            }
            // Only whether a group name was found is logged, never the name itself.
            boolean hasName = info.groupName != null;
            HwsnsLogger.info("PushCallback",
                    "get default group name result = " + hasName);
        }

        // With a business session, the inviter's stored details pass through resolveNickname.
        // Without one, a name already present in the push is kept and the method returns early.
        // Otherwise the group notify text is tried first, then the inviter's email, then the
        // no-nickname string.
        if (UserManager2.getInstance().hasBusinessSession()) {
            User inviter = UserManager2.getInstance().getUserWithDetails(info.userId);
            info.inviteName = resolveNickname(context, inviter, info.inviteName);
        } else {
            if (!TextUtils.isEmpty(info.inviteName)) {
                return info;
            }
            info.inviteName = GroupNotifyManager.getNotifyText(info.groupId, info.userId);
            if (TextUtils.isEmpty(info.inviteName)) {
                User inviter = UserManager2.getInstance().getUserWithDetails(info.userId);
                if (inviter != null && !TextUtils.isEmpty(inviter.getEmail())) {
                    info.inviteName = inviter.getEmail();
                } else {
                    info.inviteName = CallbackRegistry.getInstance()
                            .getStringCallback().getString4(StringEnum.sns_no_nickname, new Object[0]);
                }
            }
        }
        return info;
    }

    @Override
    public String getDefaultText(Context ctx) {
        return ctx.getString(SnsResource.sns_removed_by_manager);
    }

    @Override
    public String getTextByKey(Context ctx, String key) {
        // key goes through LocaleTextUtil.translateString before it is formatted into the group
        // title resource.
        return ctx.getString(SnsResource.sns_group_notification_title,
                LocaleTextUtil.translateString(key));
    }

    @Override
    public String buildText(Context ctx, String key, String msg, boolean flag) {
        // true selects the apply text and false the invite text. Both key and msg are translated
        // before formatting.
        int res = flag
                ? SnsResource.sns_group_apply_notify
                : SnsResource.sns_group_invite_notify;
        return ctx.getString(res, LocaleTextUtil.translateString(key),
                LocaleTextUtil.translateString(msg));
    }

    @Override
    public void showNotice(Context context, int scene, String pushMsg) {
        // Scenes other than 1 and 2 are ignored.
        if (scene == 2) {
            handleGroupInvite(context, pushMsg);
        } else if (scene == 1) {
            handleFriendInvite(context, pushMsg);
        }
    }

    @Override
    public void postNotice(Context context, String title, String body,
                           int category, String pushMsg) {
        // The intent targets InviteNotifyActivity through the application context, with NEW_TASK
        // set. The raw push is nested in a bundle under pushDispatchBundleKey, and the current
        // user id is attached before the intent is wrapped in a silent notification.
        Intent activityIntent = new Intent(AppContext2.getAppContext(),
                InviteNotifyActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle dispatchBundle = new Bundle();
        dispatchBundle.putString("pushMsg", pushMsg);
        activityIntent.putExtra("pushDispatchBundleKey", dispatchBundle);
        activityIntent.putExtra("extra_noti_hwid", AccountManager.getInstance().getUserId());

        NotificationInfo msgInfo = new NotificationInfo();
        msgInfo.setTitle(title);
        msgInfo.setContent(body);
        msgInfo.setType(category);
        msgInfo.setIntent(activityIntent);

        BroadcastNotifier notifier = BroadcastNotifier.create(context, msgInfo);
        notifier.showSilentNotify();
    }

    @Override
    public String getSubtitle(Context context, String email) {
        int resId;
        // Overseas regions use the _europe strings. A non-empty email is translated and formatted
        // into the text; otherwise a default string without it is returned.
        if (RegionUtils.isOverseas()) {
            if (!TextUtils.isEmpty(email)) {
                return context.getString(
                        SnsResource.sns_friend_apply_notify_europe,
                        LocaleTextUtil.translateString(email)
                );
            }
            resId = SnsResource.sns_friend_apply_notify_default_europe;
        } else {
            if (!TextUtils.isEmpty(email)) {
                return context.getString(
                        SnsResource.sns_friend_apply_notify,
                        LocaleTextUtil.translateString(email)
                );
            }
            resId = SnsResource.sns_friend_apply_notify_default;
        }
        return context.getString(resId);
    }

    @Override
    public String getSummary(Context context, String email) {
        int resId;
        // Uses the same region and email choice as getSubtitle, but with the invite strings
        // instead of the apply strings.
        if (RegionUtils.isOverseas()) {
            if (!TextUtils.isEmpty(email)) {
                return context.getString(
                        SnsResource.sns_friend_invite_notify_europe,
                        LocaleTextUtil.translateString(email)
                );
            }
            resId = SnsResource.sns_friend_invite_notify_default_europe;
        } else {
            if (!TextUtils.isEmpty(email)) {
                return context.getString(
                        SnsResource.sns_friend_invite_notify,
                        LocaleTextUtil.translateString(email)
                );
            }
            resId = SnsResource.sns_friend_invite_notify_default;
        }
        return context.getString(resId);
    }
}
