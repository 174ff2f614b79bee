package com.huawei.sns.ui.conversation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.chat.NumberFormatUtil;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.util.UserUtils;

/**
 * Builds the second line of a conversation row: the draft, a mention or muted-unread prefix, or
 * the last message with its sending or failed icon.
 */
public class ConversationDisplayHelper {
    private float ellipsizeWidth;

    /**
     * Width the line is cut to, in pixels. 0 (not measured yet) leaves the text whole.
     */
    public void setEllipsizeWidth(float ellipsizeWidth) {
        this.ellipsizeWidth = ellipsizeWidth;
    }

    /**
     * The last message as a group row shows it: "sender: text" when the sender is known. A link
     * message (content type 16) shows its link title.
     */
    public static CharSequence getLastMessageSummary(ConversationItem item) {
        CharSequence text = getLastMessageText(item);
        String senderName = item.getLastMessageSenderName();
        if (TextUtils.isEmpty(senderName) || TextUtils.isEmpty(text)) {
            return text;
        }
        return new SpannableStringBuilder(senderName).append(": ").append(text);
    }

    /**
     * Above 99 the badge reads "99+", in the digits of the locale.
     */
    public static String getUnreadCountText(int unreadNumber) {
        return NumberFormatUtil.formatNumber(unreadNumber);
    }

    private static CharSequence getLastMessageText(ConversationItem item) {
        if (item.getMsgContentType() == 16 && !TextUtils.isEmpty(item.getCustomLinkTitle())) {
            return item.getCustomLinkTitle();
        }
        CharSequence lastMessage = item.getLastMessage();
        return lastMessage == null ? "" : lastMessage;
    }

    /**
     * One-to-one rows, in the order group rows use without the mention: the draft, then a muted
     * chat with unread messages, then the last message.
     */
    public void bindMessageLine(ConversationAdapter.ViewHolder holder, ConversationItem item) {
        if (!StringUtil2.isEmptyOrBlank(item.getDraftText(), true)) {
            bindDraftLine(holder, item);
        } else if (item.getUndisturb() == 1 && item.getMessageUnreadNumber() > 1) {
            bindUnreadText(holder, item, getLastMessageText(item));
        } else {
            bindLastMessage(holder, item, getLastMessageText(item));
        }
    }

    /**
     * "[Someone @me]" in red before the last message.
     */
    public void bindMentionText(ConversationAdapter.ViewHolder holder, ConversationItem item,
                                CharSequence lastMessage) {
        Context context = AppContext2.getAppContext();
        setLine(holder, withRedPrefix(context.getString(SnsResource.sns_someone_reffer_me), lastMessage));
    }

    /**
     * "[Draft]" in red before the draft text. A draft is not sent, so no state icon shows.
     */
    public void bindDraftLine(ConversationAdapter.ViewHolder holder, ConversationItem item) {
        Context context = AppContext2.getAppContext();
        String prefix = "[" + context.getString(SnsResource.sns_draft) + "] ";
        setLine(holder, withRedPrefix(prefix, item.getDraftText()));
    }

    /**
     * A muted group with several unread messages: "[N messages] " before the last message.
     */
    public void bindUnreadText(ConversationAdapter.ViewHolder holder, ConversationItem item,
                               CharSequence lastMessage) {
        Context context = AppContext2.getAppContext();
        int unreadNumber = item.getMessageUnreadNumber();
        String prefix = "[" + context.getResources().getQuantityString(SnsStringResIds.sns_msg_unread_count,
            unreadNumber, unreadNumber) + "] ";
        setLine(holder, new SpannableStringBuilder(prefix).append(formatFaces(lastMessage)));
    }

    /**
     * The last message, with the failed icon for a failed send and the sending icon while the
     * message is on its way (send status 1 or 8).
     */
    public void bindLastMessage(ConversationAdapter.ViewHolder holder, ConversationItem item,
                                CharSequence lastMessage) {
        if (item.isSendFailed()) {
            setVisible(holder.getFailedState());
        } else if (item.getSendMessageStatus() == 1 || item.getSendMessageStatus() == 8) {
            setVisible(holder.getSendingState());
        }
        setLine(holder, formatFaces(lastMessage));
    }

    private static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static CharSequence formatFaces(CharSequence text) {
        return FaceManager.getInstance().formatTextToFace(text, FaceManager.FaceType.CHAT_LIST);
    }

    private static CharSequence withRedPrefix(String prefix, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int red = AppContext2.getAppContext().getColor(ColorRes3.emui_functional_red);
        builder.setSpan(new ForegroundColorSpan(red), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(formatFaces(text));
    }

    private void setLine(ConversationAdapter.ViewHolder holder, CharSequence line) {
        TextView logText = holder.getLogText();
        if (logText == null) {
            return;
        }
        if (ellipsizeWidth > 0 && !TextUtils.isEmpty(line)) {
            UserUtils.setEllipsizedText(logText, line, (int) ellipsizeWidth, TextUtils.TruncateAt.END);
        } else {
            logText.setText(line);
        }
    }
}
