/*
 * Binds chat rows for plain text notices (types 4, 11 and 18) and structured notifications (type
 * 13), and handles taps on links inside those texts. A tapped link is read as a URI whose host
 * names an action and whose query carries a single key=value pair with a user id. The action
 * either opens a user or assistant detail page, restarts the chat with another user id, or calls
 * into AssistantChatActivity. Each bind resets the visibility of both text views, because recycled
 * rows may have shown the other kind before.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserManagerUtils;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.NotificationMessage;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.AssistantDetailActivity;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.conversation.OnSearchItemListener;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.widget.NotificationTextView;
import com.huawei.sns.ui.widget.TextLinkHelper;
import com.huawei.sns.util.LocaleTextUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * add friend
 */
public class ChatAddFriendView extends ChatMessageBinder implements OnSearchItemListener {
    /**
     * Top margin for a notification when the bubble layout is visible; it is read once in the
     * constructor.
     */
    private int messageSpacingLarge;

    private int messageSpacing;

    public ChatAddFriendView(ChatActivity activity, MessageSelectionHost messageSelectionHost) {
        super(activity, messageSelectionHost);
        messageSpacingLarge =
            (int) chatActivity.getResources().getDimension(DimenRes.sns_chat_message_spacing_height_4);
        messageSpacing = (int) chatActivity.getResources().getDimension(DimenRes.sns_chat_message_spacing_height);
    }

    /**
     * The holder is stored with setTag before bindViewHolder runs, because bindViewHolder reads it
     * back from the tag. Any view lacking a TextViewHolder tag is replaced by a newly inflated
     * one.
     */
    private View bindMessageView(View view, MessageItem item, ViewGroup parent) {
        TextViewHolder holder = null;
        if (view == null || view.getTag() == null || !(view.getTag() instanceof TextViewHolder)) {
            view = inflater.inflate(SnsLayoutRes.sns_chat_add_friend_message_item, parent, false);
            holder = new TextViewHolder();
            view.setTag(holder);
            bindViewHolder(view);
        } else {
            holder = (TextViewHolder) view.getTag();
        }
        bindTimeLine(item, holder);
        bindContent(holder, item);
        return view;
    }

    private void bindViewHolder(View view) {
        TextViewHolder textViewHolder = (TextViewHolder) view.getTag();
        textViewHolder.textContent = view.findViewById(ResourceIds27.sns_text_context);
        textViewHolder.notificationText = view.findViewById(ResourceIds27.sns_notification_text_context);
        textViewHolder.translateStub = view.findViewById(ResourceIds27.time_line_viewstub);
    }

    /**
     * Reads the user id from a query made of exactly one '=' split, so "id=12345" gives 12345.
     * Anything else, such as "a=b=c" or "id=abc", gives 0, which is then passed on as the user id.
     */
    private long parseUserId(String query) {
        String[] userIdStrings = query.split("=");
        long userId = 0L;
        if (userIdStrings.length == 2 && userIdStrings[1] != null) {
            try {
                userId = Long.parseLong(userIdStrings[1]);
            } catch (NumberFormatException e) {
                HwsnsLogger.warn("ChatAddFriendView", "getUserIdByQuery get NumberFormatException");
            }
        }
        return userId;
    }

    /**
     * Types 4 and 11 show text with clickable links routed to onItemAction, type 18 shows text
     * without links, and type 13 swaps to the notification view. Other types leave the text view
     * visible with its previous content.
     */
    private void bindContent(TextViewHolder holder, MessageItem item) {
        int type = item.getMessageType();
        holder.textContent.setVisibility(View.VISIBLE);
        holder.notificationText.setVisibility(View.GONE);
        if (type == 4 || type == 11) {
            holder.textContent.setText(item.getText());
            TextLinkHelper.bindLinks(holder.textContent, this);
        } else if (type == 13) {
            NotificationMessage model = new NotificationMessage(item.getText());
            holder.textContent.setVisibility(View.GONE);
            holder.notificationText.setVisibility(View.VISIBLE);
            // The notification view is told whether the activity uses the default locale, so it
            // can choose how to render the text.
            if (LocaleTextUtil.isDefaultLocale(chatActivity)) {
                holder.notificationText.setUseDefault(true);
            } else {
                holder.notificationText.setUseDefault(false);
            }
            holder.notificationText.setNotificationText(model.getText());
            int margin = (int) chatActivity.getResources().getDimension(DimenRes.sns_margin_left_right24);
            // A visible bubble gets the larger top spacing; the side margins stay fixed.
            if (holder.bubbleLayout != null && holder.bubbleLayout.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) holder.notificationText.getLayoutParams())
                    .setMargins(margin, messageSpacingLarge, margin, 0);
            } else {
                ((LinearLayout.LayoutParams) holder.notificationText.getLayoutParams())
                    .setMargins(margin, messageSpacing, margin, 0);
            }
        } else if (type == 18) {
            holder.textContent.setText(item.getText());
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    public View getItemView(MessageItem item, View view, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        return bindMessageView(view, item, parent);
    }

    /**
     * Ignores the tap when view, url or activity is null. A malformed URL is only logged.
     */
    @Override
    public void onItemAction(View view, String url) {
        if (view == null || url == null || chatActivity == null) {
            return;
        }
        try {
            URI uri = new URI(url);
            String action = uri.getHost();
            boolean isActionAddFriend = "verifyFriend".equals(action);
            if (isActionAddFriend) {
                String query = uri.getQuery();
                if (TextUtils.isEmpty(query)) {
                    return;
                }
                long userId = parseUserId(query);
                // Known users open their detail page, with CLEAR_TOP reusing any such page already
                // in the task; others make the activity switch to this user id so friend
                // verification can start.
                if (UserManagerUtils.isNormalUserById(userId)) {
                    HwsnsLogger.info("ChatAddFriendView", "isTwoWayFriend.");
                    Intent intent = new Intent(chatActivity, UserDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("bundleKeyUserId", userId);
                    intent.putExtra("bundleKeysrcType", 0);
                    chatActivity.startActivity(intent);
                } else {
                    HwsnsLogger.info("ChatAddFriendView", "start friend verify.");
                    chatActivity.onChatIdUpdated(userId);
                }
            } else if ("followAssist".equals(action)) {
                String query = uri.getQuery();
                if (TextUtils.isEmpty(query)) {
                    return;
                }
                long userId = parseUserId(query);
                AssistantDetailActivity.openDetail(chatActivity, userId, false);
            } else if ("receiveSysMessage".equals(action)) {
                // Both assistant actions do nothing outside AssistantChatActivity.
                if (chatActivity instanceof AssistantChatActivity) {
                    ((AssistantChatActivity) chatActivity).receiveSystemMessage();
                }
            } else if ("appInfoCheck".equals(action)) {
                if (chatActivity instanceof AssistantChatActivity) {
                    ((AssistantChatActivity) chatActivity).checkAppInfo();
                }
            } else {
                HwsnsLogger.debug("sns", "do nothing.");
            }
        } catch (URISyntaxException e) {
            HwsnsLogger.warn("ChatAddFriendView", "get exception");
        }
    }

    /**
     * show the menu after long click the message item
     *
     * @param item  message item
     * @param label touched view
     */
    @Override
    protected void showMessageMenu(MessageItem item, View label) {
        super.showMessageMenu(item, label);
    }

    @Override
    protected void bindTimeLine(MessageItem item, ChatItemViewHolder holder) {
        super.bindTimeLine(item, holder);
    }

    /**
     * view holder of chat items
     */
    private static class TextViewHolder extends ChatItemViewHolder {
        /**
         * Used for text types 4, 11 and 18; it is hidden for notifications.
         */
        TextView textContent;

        NotificationTextView notificationText;
    }
}
