/*
 * Binds chat-list rows that show a rendered card from a bot message, using the left or right
 * layout depending on the message direction. Rendered card views are cached in PageManager by
 * message id; a cache miss starts an asynchronous render whose completion caches the view and
 * refreshes the row through the adapter. A pending-render counter, a submitting flag and weak
 * references to the current activity and adapter are static, so every instance and both static
 * nested callbacks share them. The two setters must be called before a card can fire a URL or
 * submit event, because the callbacks call get() on those references directly. A submit looks up
 * the original message by the card's business id, checks it, and then passes the updated message
 * to ChatSendManager.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.manager.ChatSendManager;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.ChatCommonActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.MessageListAdapter;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.util.PageManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bot Card View
 */
public class BotCardView extends ChatMessageBinder {

    private static final String TAG = "f";

    /**
     * Count of renders started but not finished. It goes up in renderCard and down in every branch
     * of the completion callback. refreshItem updates the row only when it is back at zero, so
     * with two overlapping renders only the second completion (1 to 0) triggers the update.
     */
    private static int pendingRenderCount = 0;

    /**
     * Keys for View.setTag(int, Object), so the holder for each side is stored under its own key
     * on the row view.
     */
    private static final int TAG_BOT_LEFT = ResourceIds27.tag_bot_left;

    private static final int TAG_BOT_RIGHT = ResourceIds27.tag_bot_right;

    /**
     * Static and weak so that callbacks outliving a row can reach the activity without holding it;
     * a cleared reference makes the callbacks log and return.
     */
    private static WeakReference<ChatActivity> currentActivityRef = null;

    private static WeakReference<MessageListAdapter> messageAdapterRef = null;

    /**
     * Set to true once a submit finds its message, and cleared by any render completion; while it
     * is true, refreshItem skips the auto-scroll to the bottom.
     */
    private static boolean submitting = false;

    // adapter which binds the views
    private MessageListAdapter messageListAdapter;

    /**
     * Keeps the adapter here so that refreshItem can update rows when asynchronous renders finish.
     */
    public BotCardView(ChatActivity chatActivity, MessageListAdapter chatAdapter) {
        super(chatActivity, chatAdapter);
        this.chatActivity = chatActivity;
        this.messageListAdapter = chatAdapter;
    }

    public static void setCurrentActivityRef(WeakReference<ChatActivity> currentActivityRef) {
        BotCardView.currentActivityRef = currentActivityRef;
    }

    public static void setMessageAdapterRef(WeakReference<MessageListAdapter> messageAdapterRef) {
        BotCardView.messageAdapterRef = messageAdapterRef;
    }

    /**
     * Any direction other than 2 uses the right-hand layout; a null item yields no view.
     */
    public View getView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        return getViewFor(item.getDirection() != 2, convertView, item, parent);
    }

    /**
     * Inflates a new row when there is no reusable view, otherwise looks for the holder stored
     * under the key for the requested side. If a reused view has no holder for that side, nothing
     * is bound and the view is returned unchanged.
     */
    public View getViewFor(boolean isRight, View convertView, MessageItem item, ViewGroup parent) {
        CardViewHolder viewHolder = null;
        if (convertView == null || !(convertView.getTag() instanceof CardViewHolder)) {
            if (isRight) {
                viewHolder = new CardViewHolder();
                convertView = inflater.inflate(SnsLayoutRes.sns_chat_bot_card_right_item, parent, false);
                initViewHolder(true, viewHolder, convertView);
                convertView.setTag(TAG_BOT_RIGHT, viewHolder);
            } else {
                viewHolder = new CardViewHolder();
                convertView = inflater.inflate(SnsLayoutRes.sns_chat_bot_card_left_item, parent, false);
                initViewHolder(false, viewHolder, convertView);
                convertView.setTag(TAG_BOT_LEFT, viewHolder);
            }
        } else {
            if (isRight && convertView.getTag(TAG_BOT_RIGHT) != null) {
                viewHolder = (CardViewHolder) convertView.getTag(TAG_BOT_RIGHT);
            } else if (!isRight && convertView.getTag(TAG_BOT_LEFT) != null) {
                viewHolder = (CardViewHolder) convertView.getTag(TAG_BOT_LEFT);
            }
        }

        // The card container is sized before the cached card is inserted, and the long-click
        // handler is attached to that same container.
        if (item != null && viewHolder != null) {
            bindItem(item, viewHolder);
            setCardWidth(viewHolder.contentContainer3, item, viewHolder);
            attachCachedView(item, viewHolder);
            bindTimeLine(item, viewHolder);
            bindLongClick(item, viewHolder.contentContainer3, viewHolder);
        }
        return convertView;
    }

    /**
     * Shows the cached card view for this message, or starts rendering one when none is cached. A
     * cached view may still belong to the container of another recycled row, and Android rejects
     * adding a child that already has a parent, so it is detached first; the target container is
     * then emptied so only one card shows.
     */
    private void attachCachedView(MessageItem item, final CardViewHolder viewHolder) {
        View view = PageManager.getInstance().getView(item.getMessageId());
        if (view != null) {
            ViewGroup backup = (ViewGroup) view.getParent();
            if (backup != null) {
                backup.removeView(view);
            }
            if (viewHolder.contentContainer3 != null) {
                if (viewHolder.contentContainer3.getChildCount() > 0) {
                    viewHolder.contentContainer3.removeAllViews();
                }
                viewHolder.contentContainer3.addView(view);
            }
        } else {
            renderCard(item);
        }
    }

    /**
     * Only the left layout gets the name text and head placeholder; the right-hand holder leaves
     * those fields unset.
     */
    private void initViewHolder(boolean isRight, CardViewHolder holder, View convertView) {
        holder.contentContainer3 = (FrameLayout) convertView.findViewById(ResourceIds27.content_card);
        if (!isRight) {
            holder.contentText = (TextView) convertView.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = convertView.findViewById(ResourceIds27.head_pic_placeholder);
        }
        holder.statusIcon = (ImageView) convertView.findViewById(ResourceIds27.head_pic);
        holder.selectCheckBox = (CheckBox) convertView.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = (ViewStub) convertView.findViewById(ResourceIds27.time_line_viewstub);
        holder.divider = convertView.findViewById(ResourceIds27.addition_layout_placeholder);
    }

    /**
     * Registers the submit and open-URL listeners for this message id before starting the render,
     * so the card can raise events as soon as it exists. The card JSON passed in is the message's
     * "content" object, or null if the text is not valid JSON.
     */
    private void renderCard(MessageItem item) {
        String card = getCardContent(item.getText());
        PageManager.getInstance().setSubmitListener(new SubmitCallback(), item.getMessageId());
        PageManager.getInstance().setOpenUrlListener(new OpenUrlCallback(item), item.getMessageId());
        pendingRenderCount++;
        PageManager.getInstance().createView(chatActivity, card, item.getMessageId())
            .addOnCompleteListener(new CompleteCallback<FrameLayout>() {
            @Override
            public void onComplete(Task<FrameLayout> task) {
                // Every branch lowers the pending count and clears submitting, whether the task is
                // null, has an exception, failed, or succeeded. Only success caches the view and
                // refreshes the row, which then finds it in the cache on the next bind.
                if (task == null) {
                    HwsnsLogger.error(TAG, "render task is null");
                    pendingRenderCount--;
                    submitting = false;
                } else if (hasRenderError(task)) {
                    pendingRenderCount--;
                    submitting = false;
                } else if (task.isSuccessful()) {
                    HwsnsLogger.debug(TAG, "task.getResult() = " + task.getResult());
                    pendingRenderCount--;
                    PageManager.getInstance().putView(item.getMessageId(), task.getResult());
                    refreshItem(item);
                    submitting = false;
                } else {
                    HwsnsLogger.error(TAG, "render task is failed");
                    pendingRenderCount--;
                    submitting = false;
                }
            }
        });
    }

    /**
     * A task carrying an exception counts as failed even before isSuccessful is checked.
     */
    private static boolean hasRenderError(Task<FrameLayout> task) {
        Exception cause = task.getException();
        if (cause != null) {
            HwsnsLogger.error(TAG, "catchException " + cause.getMessage());
            return true;
        } else {
            return false;
        }
    }
    /**
     * Rejects a card whose flagA is 2 and whose group, looked up by the message timestamp used as
     * a group id, reports isSpecialFlag. On rejection it shows a toast as a side effect, so
     * callers only need to log and stop.
     */
    private static boolean isUnsupportedGroupCard(Context context, MessageItem item) {
        if (item.getFlagA() == 2) {
            long groupId = item.getMessageTimestamp();
            Group group = GroupManager.getInstance().getGroupById(groupId);
            if (group != null && group.isSpecialFlag()) {
                ToastUtils2.showToastRes(context, SnsResource.sns_not_support_service);
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the update while other renders are still pending. It scrolls only when the list is
     * already at the bottom and no submit is in progress, so the user's scroll position is kept.
     */
    private void refreshItem(MessageItem item) {
        if (messageListAdapter != null) {
            HwsnsLogger.info(TAG, "refreshUi notifyDataSetChanged");
            if (pendingRenderCount == 0) {
                messageListAdapter.updateItem(item);
                if (chatActivity instanceof ChatCommonActivity) {
                    ChatCommonActivity chatCommonActivity = (ChatCommonActivity) chatActivity;
                    if (!submitting && chatCommonActivity.isAtBottom()) {
                        messageListAdapter.scrollToBottom();
                    }
                }
            }
        }
    }

    static String getTag() {
        return TAG;
    }

    public static WeakReference<ChatActivity> getCurrentActivityRef() {
        return currentActivityRef;
    }

    public static WeakReference<MessageListAdapter> getMessageAdapterRef() {
        return messageAdapterRef;
    }

    /**
     * Only group chats are checked; the sender id must parse as a long bot id. A non-numeric id or
     * any other exception is logged and reported as false, so the submit continues.
     */
    private static boolean isBotNotInGroup(Activity chatActivity, MessageItem item) {
        try {
            if (chatActivity instanceof GroupChatActivity) {
                long groupId = ((GroupChatActivity) chatActivity).getGroupId();
                long botId = Long.parseLong(item.getSenderIdValue());
                return !GroupMemberManager.getInstance().isNormalMember(groupId, botId);
            }
            return false;
        } catch (NumberFormatException e1) {
            HwsnsLogger.error(TAG, "isBotInGroup NumberFormatException");
        } catch (Exception e2) {
            HwsnsLogger.error(TAG, "isBotInGroup Exception");
        }
        return false;
    }

    /**
     * Gives the current UTC time as fourteen digits from year to second; with this fixed width,
     * numeric order matches time order, which isCardExpired relies on.
     */
    private static String currentTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * Compares the current UTC stamp with the card's expireTime as longs, for example 20
     * digits-to-digits: a current value larger than expireTime means expired. A missing, empty or
     * non-numeric expireTime counts as not expired.
     */
    private static boolean isCardExpired(MessageItem item) {
        String expirationDate = currentTimeString();
        String expireTime = getExpireTime(item.getText());
        if (TextUtils.isEmpty(expireTime)) {
            return false;
        }
        try {
            long expirationDateL = Long.parseLong(expirationDate);
            long expireTimeL = Long.parseLong(expireTime);
            return expirationDateL > expireTimeL;
        } catch (NumberFormatException e) {
            HwsnsLogger.error(TAG, "isExpired NumberFormatException");
        }
        return false;
    }

    /**
     * Looks in the top-level "content" object first, then in a "content" object nested inside it.
     * If that nested object is absent, getJSONObject throws and the method logs and returns null.
     */
    private static String getExpireTime(String text) {
        String expireTime = null;
        try {
            JSONObject jsonObject = (new JSONObject(text)).getJSONObject("content");
            // the expire time sits either in "content" or in the nested "content" object
            if (!jsonObject.has("expireTime")) {
                jsonObject = jsonObject.getJSONObject("content");
                if (!jsonObject.has("expireTime")) {
                    return expireTime;
                }
            }
            expireTime = jsonObject.getString("expireTime");
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "getExpireTime parse json exception");
        }
        return expireTime;
    }

    /**
     * Serializes only the "content" object, which is what PageManager renders; invalid text gives
     * null.
     */
    private static String getCardContent(String text) {
        String content = null;
        try {
            JSONObject jsonObject = (new JSONObject(text)).getJSONObject("content");
            content = jsonObject.toString();
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "getCardContent parse json exception");
        }
        return content;
    }

    /**
     * The id key is "voteId" for vote cards and "businessId" for every other content type; any
     * parse failure gives null, which the submit then passes to the message lookup.
     */
    private static String getCardBusinessId(String text) {
        String businessId = null;
        try {
            JSONObject jsonObject = new JSONObject(text);
            String cardTypeId = jsonObject.getString("contentType");
            String businessIdStr = "businessId";
            if ("vnd.huawei.card.linknow.vote".equals(cardTypeId)) {
                businessIdStr = "voteId";
            }
            businessId = jsonObject.getJSONObject("content").getString(businessIdStr);
        } catch (JSONException e) {
            HwsnsLogger.error(TAG, "getCardBusinessId parse json exception");
        }
        return businessId;
    }

    /**
     * Overwrites the stored message with the submitted card value, marks it with setGroup(true)
     * and stamps it with the current session sign before it is sent again.
     */
    private static void markSubmitted(MessageItem item, String value, boolean isEnable) {
        item.setContentText(value);
        item.setGroup(true);
        item.setFileNameAlt(HcridSession.getInstance().getSign());
    }

    /**
     * Adds the frame into which the rendered card view is inserted.
     */
    private static class CardViewHolder extends ChatItemViewHolder {
        private FrameLayout contentContainer3;
    }

    /**
     * Receives URL taps from a rendered card and opens the team service with an id that depends on
     * the chat kind. Group chats pass the group id, plus selfFlag 1 when Group.isSelf accepts the
     * group's create time; single chats pass the peer user id; any other activity logs and stops.
     */
    private static class OpenUrlCallback implements TeamCardView.OpenUrlListener {
        private MessageItem item;

        public OpenUrlCallback(MessageItem item) {
            this.item = item;
        }

        @Override
        public void openUrl(String url) {
            Activity activity = getCurrentActivityRef().get();
            if (activity == null) {
                HwsnsLogger.error(getTag(), "openUrl currentActivity is null");
                return;
            }
            if (isUnsupportedGroupCard(activity, item)) {
                HwsnsLogger.error(getTag(), "cross site not support operation");
                return;
            }
            long groupId;
            int selfFlag = 0;
            if (activity instanceof GroupChatActivity) {
                groupId = ((GroupChatActivity) activity).getGroupId();
                Group groupCard = GroupManager.getInstance().getGroupById(groupId);
                selfFlag = groupCard != null && Group.isSelf(groupCard.getCreateTime()) ? 1 : 0;
            } else if (activity instanceof SingleChatActivity) {
                groupId = ((SingleChatActivity) activity).currentUser.getUserId();
            } else {
                HwsnsLogger.error(getTag(), "open url error");
                return;
            }
            PageManager.getInstance().invokeTeamService(activity, groupId, selfFlag, url);
        }
    }

    /**
     * Runs when a card submits a value: it finds the original message by business id, then stops
     * on a missing activity, an unsupported group, a bot outside the group, or expiry. An expired
     * card is removed from the view cache and its row updated, so the next bind renders it again.
     * Submitting becomes true before these checks, so an early return leaves it set until the next
     * render completion.
     */
    private static class SubmitCallback implements TeamCardView.SubmitListener {
        @Override
        public void submit(String value) {
            String businessId = getCardBusinessId(value);
            MessageItem item = ChatManager.getInstance().getMessageByIdent(businessId);
            if (item == null) {
                HwsnsLogger.error(getTag(), "submit item is null");
                return;
            }
            submitting = true;
            Activity activity = getCurrentActivityRef().get();
            if (activity == null) {
                HwsnsLogger.error(getTag(), "submit currentActivity is null");
                return;
            }
            boolean isCrossSite = isUnsupportedGroupCard(activity, item);
            if (isCrossSite) {
                HwsnsLogger.error(getTag(), "cross site not support operation");
                return;
            }
            boolean botNotInGroup = isBotNotInGroup(activity, item);
            if (botNotInGroup) {
                HwsnsLogger.error(getTag(), "bot not in group");
                ToastUtils2.showActivityToastRes(activity, SnsResource.sns_operate_failed);
                return;
            }
            boolean isExpired = isCardExpired(item);
            if (isExpired) {
                HwsnsLogger.error(getTag(), "card message is expired");
                PageManager.getInstance().removeView(item.getMessageId());
                MessageListAdapter messageListAdapter = getMessageAdapterRef().get();
                if (messageListAdapter != null) {
                    messageListAdapter.updateItem(item);
                    ToastUtils2.showActivityToastRes(activity, SnsResource.sns_group_application_expired_button);
                } else {
                    HwsnsLogger.error(getTag(), "submit chatAdapter is null");
                }
                return;
            }

            // flagA equal to 1 selects the chat type used both when marking and when preparing the
            // message.
            boolean chatType = item.getFlagA() == 1;
            markSubmitted(item, value, chatType);
            ChatSendManager.getInstance().prepareMessage(item, chatType);
        }
    }
}
