package com.huawei.sns.logic.chat.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppContextProvider3;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringResIds;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.model.user.User;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.List;

public class TipMessage {

    /**
     * Picks the name field, the link path and the string resource that sendFriendTip uses.
     */
    enum MsgType {
        NOT_FOLLOW, NON_FRIEND
    }

    /**
     * insertMessage's return value becomes the row id before the item is posted, so
     * receivers see it already set. Runs on TaskExecutor2, off the caller's thread.
     */
    private static Transformer<Boolean> buildSendTask(MessageItem txtMessage) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                txtMessage.setFlagB(ChatManager.getInstance().insertMessage(txtMessage));
                // Posted to target 1 with code 200924, as the direct sends are; the task reports
                // true whatever insertMessage returned.
                HandlerRegistry.sendMessage(1, 200924, txtMessage);
                return true;
            }
        };
    }

    /**
     * A null name passes through untouched; any other name is HTML-escaped, so characters such as
     * < or & in it do not mix with the anchor tags placed beside it.
     */
    private static String htmlEncodeName(String name) {
        return name == null ? null : TextUtils.htmlEncode(name);
    }

    /**
     * The long j is used as the timestamp, the user lookup id and the link id. If UserManager2 has
     * no details for j, the item is dropped and nothing is stored or posted.
     */
    private void sendFriendTip(long j, MsgType msgType) {
        String str = "";
        MessageItem buildTxtMessageItem = new MessageItem();
        buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
        buildTxtMessageItem.setMessageTimestamp(j);
        buildTxtMessageItem.setFlagA(1);
        buildTxtMessageItem.setSenderFlag(10);
        buildTxtMessageItem.setContentType(4);
        buildTxtMessageItem.setExpireTime(System.currentTimeMillis());
        User userWithDetails = UserManager2.getInstance().getUserWithDetails(j);
        if (userWithDetails != null) {
            String str2;
            String str3 = "";
            // NON_FRIEND takes the display name and the verifyFriend path, NOT_FOLLOW takes the
            // nickname and followAssist; only a null type falls to the else branch, which gives an
            // empty path and sets no text.
            if (msgType == MsgType.NON_FRIEND) {
                str3 = userWithDetails.getDisplayName();
                str2 = "verifyFriend";
            } else if (msgType == MsgType.NOT_FOLLOW) {
                str3 = userWithDetails.getNickName();
                str2 = "followAssist";
            } else {
                str2 = str;
            }
            str3 = htmlEncodeName(str3);
            str = "hwsns://" + str2 + "?id=" + j;
            String str4 = "<a href=\"" + str + "\">";
            // Each resource receives the escaped, translated name, then the opening tag, then the
            // closing tag; NON_FRIEND switches to the europe resource when RegionUtils reports
            // overseas.
            if (msgType == MsgType.NOT_FOLLOW) {
                buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_assistant_unfollow_notification,
                    LocaleTextUtil.translateString(str3), str4, "</a>"));
            } else if (msgType == MsgType.NON_FRIEND) {
                if (RegionUtils.isOverseas()) {
                    buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_not_friend_notification_europe,
                        LocaleTextUtil.translateString(str3), str4, "</a>"));
                } else {
                    buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_not_friend_notification,
                        LocaleTextUtil.translateString(str3), str4, "</a>"));
                }
            }
            // Inserted and posted on the caller's thread, and the insert result is not stored as
            // the row id, unlike buildSendTask.
            ChatManager.getInstance().insertMessage(buildTxtMessageItem);
            HandlerRegistry.sendMessage(1, 200924, buildTxtMessageItem);
        }
    }

    public MessageItem buildAppInfoTip(long j, int i, String str) {
        MessageItem buildTxtMessageItem = new MessageItem();
        buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
        buildTxtMessageItem.setMessageTimestamp(j);
        buildTxtMessageItem.setFlagA(1);
        buildTxtMessageItem.setSenderFlag(10);
        buildTxtMessageItem.setContentType(11);
        buildTxtMessageItem.setExpireTime(System.currentTimeMillis());
        Context appContext = AppContext2.getAppContext();
        String str2 = "hwsns://appInfoCheck";
        buildTxtMessageItem.setContentText(appContext.getString(i, LocaleTextUtil.translateString(str), "<a href=\"" + str2 + "\">", "</a>"));
        return buildTxtMessageItem;
    }

    /**
     * Overseas does nothing. The sender is the peer given as timestamp and the deliver time text
     * holds the current user id.
     */
    public void sendAddFriendTip(long j) {
        if (!RegionUtils.isOverseas()) {
            MessageItem buildTxtMessageItem = new MessageItem();
            buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
            buildTxtMessageItem.setMessageTimestamp(j);
            buildTxtMessageItem.setSenderId(String.valueOf(j));
            buildTxtMessageItem.setDeliverTimeText(AccountManager.getInstance().getUserId());
            buildTxtMessageItem.setFlagA(1);
            buildTxtMessageItem.setSenderFlag(10);
            buildTxtMessageItem.setContentType(34);
            long currentTimeMillis = System.currentTimeMillis();
            buildTxtMessageItem.setExpireTime(currentTimeMillis);
            // Read-count time is given the same instant as expire time; no other tip in this class
            // sets it.
            buildTxtMessageItem.setReadCountTime(currentTimeMillis);
            buildTxtMessageItem.setContentText(AppContext2.getAppContext().getString(StringResIds.foundation_add_friend_tips));
            // Storing happens on TaskExecutor2, so this method returns before the item is in
            // ChatManager.
            TaskExecutor2.getInstance().execute(buildSendTask(buildTxtMessageItem));
        }
    }

    /**
     * A null or empty list does nothing. Otherwise the method builds a content type 4 tip with
     * flag A set to 2, listing each invitee that is found as a verifyFriend link.
     */
    public void sendInviteNonFriendTip(long j, List<Long> list) {
        if (list != null && list.size() != 0) {
            MessageItem buildTxtMessageItem = new MessageItem();
            buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
            buildTxtMessageItem.setMessageTimestamp(j);
            buildTxtMessageItem.setFlagA(2);
            buildTxtMessageItem.setSenderFlag(10);
            buildTxtMessageItem.setContentType(4);
            buildTxtMessageItem.setExpireTime(System.currentTimeMillis());
            StringBuilder stringBuilder = new StringBuilder();
            // Ids with no user details are skipped, so the text may list fewer people than were
            // given, or none.
            for (Long userWithDetails : list) {
                User userWithDetails2 = UserManager2.getInstance().getUserWithDetails(userWithDetails.longValue());
                if (userWithDetails2 != null) {
                    String displayName = userWithDetails2.getDisplayName();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("hwsns://verifyFriend?id=");
                    stringBuilder2.append(userWithDetails);
                    String stringBuilder3 = stringBuilder2.toString();
                    stringBuilder.append("<a href=\"" + stringBuilder3 + "\">");
                    stringBuilder.append(htmlEncodeName(displayName));
                    stringBuilder.append("</a>");
                    stringBuilder.append(",");
                }
            }
            String stringBuilder4 = stringBuilder.toString();
            if (!TextUtils.isEmpty(stringBuilder4)) {
                stringBuilder4 = stringBuilder4.substring(0, stringBuilder4.length() - 1);
            }
            // Used only by the overseas branch below; the other branch formats through
            // StringUtil2.
            UIStringCallBack stringCallback = CallbackRegistry
                .getInstance().getStringCallback();
            if (RegionUtils.isOverseas()) {
                buildTxtMessageItem.setContentText(stringCallback.getString4(StringEnum.sns_invite_non_friend_chat_info_europe, LocaleTextUtil.translateString(stringBuilder4)));
            } else {
                buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_invite_non_friend_chat_info, LocaleTextUtil.translateString(stringBuilder4)));
            }
            // Stored at once on the caller's thread, but posted to target 2 after 400 ms instead
            // of to target 1 immediately.
            ChatManager.getInstance().insertMessage(buildTxtMessageItem);
            HandlerRegistry.sendMessageDelayed(2, 200924, buildTxtMessageItem, 400L);
        }
    }

    /**
     * A missing bundle gives two empty nicknames and a missing new nickname becomes empty, but a
     * missing old nickname stays null when it is handed to translateString. The tip has content
     * type 13 and is stored and posted through buildSendTask, as in sendAddFriendTip.
     */
    public void sendNicknameChangeTip(Message message, long j) {
        String oldNickname;
        String newNickname;
        Bundle data = message.getData();
        if (data != null) {
            oldNickname = data.getString("bundleKeyOldNickname");
            newNickname = data.getString("bundleKeyNewNickname");
        } else {
            newNickname = "";
            oldNickname = "";
        }
        if (newNickname == null) {
            newNickname = "";
        }
        MessageItem buildTxtMessageItem = new MessageItem();
        buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
        buildTxtMessageItem.setMessageTimestamp(j);
        buildTxtMessageItem.setFlagA(1);
        buildTxtMessageItem.setSenderFlag(10);
        buildTxtMessageItem.setContentType(13);
        buildTxtMessageItem.setExpireTime(System.currentTimeMillis());
        // The old nickname and then the new one, each translated, fill the resource's two
        // arguments.
        buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_assisant_nickname_change,
            LocaleTextUtil.translateString(oldNickname), LocaleTextUtil.translateString(newNickname)));
        TaskExecutor2.getInstance().execute(buildSendTask(buildTxtMessageItem));
    }

    /**
     * Returns a content type 10 tip without storing or posting it; its sns_offline_msg text takes
     * the sns_reconnect_dialog_button string as its only argument.
     */
    public MessageItem buildOfflineTip(long j) {
        MessageItem buildTxtMessageItem = new MessageItem();
        buildTxtMessageItem.setMessageId(AppContextProvider3.generateMessageId());
        buildTxtMessageItem.setMessageTimestamp(j);
        buildTxtMessageItem.setFlagA(1);
        buildTxtMessageItem.setSenderFlag(10);
        buildTxtMessageItem.setContentType(10);
        buildTxtMessageItem.setExpireTime(System.currentTimeMillis());
        buildTxtMessageItem.setContentText(StringUtil2.getString(StringEnum.sns_offline_msg,
            StringUtil2.getString(StringEnum.sns_reconnect_dialog_button, new Object[0])));
        return buildTxtMessageItem;
    }

    /**
     * Both friend tips go through sendFriendTip and differ only in the MsgType passed.
     */
    public void sendNonFriendTip(long j) {
        sendFriendTip(j, MsgType.NON_FRIEND);
    }

    public void sendNotFollowTip(long j) {
        sendFriendTip(j, MsgType.NOT_FOLLOW);
    }

    public void sendOfflineTip(long j) {
        // Posts the built tip with code 288 and never calls insertMessage, unlike the other send
        // methods.
        HandlerRegistry.sendMessage(1, 288, buildOfflineTip(j));
    }
}
