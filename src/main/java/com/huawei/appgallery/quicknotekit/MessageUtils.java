/*
 * Helpers for chat messages: resolving a sender User by session type, posting a report message,
 * and preparing MessageItem display content. processCardMessage rewrites content type 16 card
 * messages to 25 or 26 and saves them. decodeRichText and renderFaces fill display content only
 * for types 7 and 1 respectively, and only when it is still null, so repeated calls do not redo
 * the work.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.logic.im.MessageExportBuilder;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.face.FaceManager;

import java.util.ArrayList;

public class MessageUtils {
    /**
     * Session type 1 looks the user up directly, type 2 tries the group member first, and any
     * other type returns null.
     */
    public static User getUser(long userSeq, long groupSeq, int sessionType) {
        User user = null;
        switch (sessionType) {
            case 1:
                user = UserManager2.getInstance().getUserWithDetails(userSeq);
                break;
            case 2:
                GroupMember member = GroupMemberManager.getInstance().getMember(groupSeq, userSeq);
                if (member != null) {
                    // The caller gets a new User filled from the group member record rather than
                    // the user lookup.
                    user = new User();
                    member.copyToUser(user);
                } else {
                    // Unknown group member: fall back to the plain user lookup
                    user = UserManager2.getInstance().getUserWithDetails(userSeq);
                }
                break;
            default:
                break;
        }
        return user;
    }

    public static void reportEvent() {
        HandlerRegistry.sendMessage(9, 2023, null);
    }

    public static void processCardMessage(MessageItem msg) {
        // analyzeType runs before the content type check, so it is computed even for messages that
        // then return early.
        String subType = CustomMessageManager.analyzeType(msg.getText());
        if (16 != msg.getContentType()) {
            return;
        }
        // The two subtype checks compare against different enum names, so at most one rewrite
        // happens.
        if (MessageInfo.Type.botVCard.name().equals(subType)) {
            CustomMessageManager.getInstance().changeBotVCardMessage(msg);
            msg.setContentType(26);
        }
        if (MessageInfo.Type.Card.name().equals(subType)) {
            MessageExportBuilder.parseCardMessageInfo(msg, msg.getText());
            msg.setContentType(25);
        }
        // Every type 16 message is saved, even when neither subtype matched and its content type
        // is unchanged.
        ChatManager.getInstance().saveMessage(msg);
    }

    public static void decodeRichText(MessageItem msg) {
        if (7 != msg.getContentType()) {
            return;
        }
        if (null != msg.getDisplayContent()) {
            return;
        }
        String msgContent = msg.getExtraA();
        // Only the first parsed assistant message is used for display.
        ArrayList<AssistantMessage2> messageArrayList = new AssistantMessage(msgContent).getMessages();
        if (null != messageArrayList && !messageArrayList.isEmpty()) {
            AssistantMessage2 message = messageArrayList.get(0);
            if (null != message) {
                String content = message.getContent();
                // isSuccess is true when content is empty, so display content is set only for
                // non-empty content.
                boolean isSuccess = TextUtils.isEmpty(content);
                if (!isSuccess) {
                    Spanned info = Html.fromHtml(content);
                    msg.setDisplayContent(info);
                }
            }
        }
    }

    public static void renderFaces(MessageItem msg) {
        if (1 != msg.getContentType()) {
            return;
        }
        if (null != msg.getDisplayContent()) {
            return;
        }
        // This cast assumes formatTextToFace returns a SpannableStringBuilder. Any other type throws
        // ClassCastException.
        SpannableStringBuilder builder = (SpannableStringBuilder) FaceManager.getInstance().formatTextToFace(
            MessageUtils2.trimBlankLines(msg.getText()), FaceManager.FaceType.CHAT_MESSAGE);
        // Spans are added after face formatting and before storing, and depend on the message
        // direction.
        ChatInfoRecognitionUtil.applySpans(builder, msg.getDirection());
        msg.setDisplayContent(builder);
    }
}
