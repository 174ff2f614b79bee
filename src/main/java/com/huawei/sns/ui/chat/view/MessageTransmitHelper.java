/*
 * Starts forwarding of chat messages to TransmitActivity. submitTransmit stores the item as
 * pending in MessageItemHolder. A task on TaskExecutor2 then turns the item into a one-element
 * TransmitItem list and calls transmit, which calls startTransmit with the file-share and combined
 * flags off. startTransmit packs the list and flags into an intent and adds a title for combined
 * forwards. It starts the intent for a result when the context is a ChatActivity or
 * PhotoViewPagerActivity, and as a plain start otherwise. extractNames and resolveText are
 * standalone helpers over transmit items and assistant message payloads.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.CacheMessageHolder;
import com.huawei.sns.logic.chat.manager.MessageItemHolder;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.model.chat.AssistantMessage2;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.FastAppTransmitUtil;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.chat.photo.photoview.PhotoViewPagerActivity;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.ui.selector.dialog.FastAppTransmitItem;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;

/**
 * Helpers for forwarding chat messages
 *
 */
public class MessageTransmitHelper {

    /**
     * The task captures context and item, and when run calls collectTransmitItems and then
     * transmit with the captured flag.
     */
    private static Runnable createTransmitTask(final Context context, final MessageItem item,
                                               final boolean isNeedStoragePermission) {
        return new Runnable() {
            @Override
            public void run() {
                ArrayList<TransmitItem> items = collectTransmitItems(item);
                transmit(context, items, isNeedStoragePermission);
            }
        };
    }

    /**
     * Builds the title for a combined forward. A single or assistant chat uses the own nickname
     * first and the peer name second, and a missing currentUser gives an empty peer name. A group
     * chat uses a fixed string. Any other context gives null, and that null is still put into the
     * intent.
     */
    private static String buildMergeTitle(Context context) {
        String title = null;
        if (context instanceof SingleChatActivity) {
            SingleChatActivity activity = (SingleChatActivity) context;
            String peerName = activity.currentUser == null ? "" : activity.currentUser.getNickName();
            long userId = AccountManager.getInstance().getUserId();
            String selfName = UserManager2.getInstance().getUserWithDetails(userId).getNickName();
            title = context.getString(SnsResource.sns_transmit_multi_msg_merge_single,
                    LocaleTextUtil.translateString(selfName),
                    LocaleTextUtil.translateString(peerName));
        } else if (context instanceof GroupChatActivity) {
            title = context.getString(SnsResource.sns_transmit_multi_msg_merge_group);
        } else if (context instanceof AssistantChatActivity) {
            AssistantChatActivity activity = (AssistantChatActivity) context;
            long userId = AccountManager.getInstance().getUserId();
            String selfName = UserManager2.getInstance().getUserWithDetails(userId).getNickName();
            title = context.getString(SnsResource.sns_transmit_multi_msg_merge_single,
                    LocaleTextUtil.translateString(selfName),
                    LocaleTextUtil.translateString(activity.displayName));
        }
        return title;
    }

    /**
     * Shortcut for a forward that is neither a file share nor combined, so no title extra is
     * added.
     */
    public static void transmit(Context context, ArrayList<TransmitItem> dateItemInfoList,
                                boolean isNeedStoragePermission) {
        startTransmit(context, dateItemInfoList, isNeedStoragePermission, false, false);
    }

    public static void startTransmit(Context context, ArrayList<TransmitItem> dateItemInfoList,
                                     boolean isNeedStoragePermission, boolean fromFileShare, boolean isCombinedMsg) {
        Intent intent = new Intent();
        intent.setClass(context, TransmitActivity.class);
        intent.putParcelableArrayListExtra("msgItems", dateItemInfoList);
        intent.putExtra("TransmitCombinedMsg", isCombinedMsg);
        intent.putExtra("isNeedStoragePermission", isNeedStoragePermission);
        if (isCombinedMsg) {
            intent.putExtra("TransmitCombinedMsgTitle", buildMergeTitle(context));
        }

        // ChatActivity is checked first and gets request code 153 for a file share or 152
        // otherwise. PhotoViewPagerActivity always gets 152, and any other context starts without
        // a result.
        if (context instanceof ChatActivity) {
            IntentUtils.safeStartActivityForResultStatic((ChatActivity) context, intent, fromFileShare
                    ? 153
                    : 152);
        } else if (context instanceof PhotoViewPagerActivity) {
            IntentUtils.safeStartActivityForResultStatic((PhotoViewPagerActivity) context, intent,
                    152);
        } else {
            IntentUtils.safeStartActivity(context, intent);
        }
    }

    /**
     * Returns null for a null list and an empty array for an empty one. Names keep list order:
     * items A and B give A's name, then B's.
     */
    public static String[] extractNames(ArrayList<TransmitItem> transmitItems) {
        String[] dataIds = null;
        if (transmitItems != null) {
            dataIds = new String[transmitItems.size()];
            for (int i = 0; i < dataIds.length; i++) {
                dataIds[i] = transmitItems.get(i).getName();
            }
        }
        return dataIds;
    }

    /**
     * Starts from the item's own text and replaces it with the first sub-message's content when
     * the payload parsed from extraA yields at least one sub-message. With three sub-messages,
     * only the first is used.
     */
    public static String resolveText(MessageItem item) {
        String text = item.getText();

        String contentStr = item.getExtraA();
        AssistantMessage message = new AssistantMessage(contentStr);
        ArrayList<AssistantMessage2> subMessages = message.getMessages();
        if (subMessages != null && subMessages.size() > 0) {
            AssistantMessage2 message1 = subMessages.get(0);
            text = message1.getContent();
        }
        return text;
    }

    public static void submitTransmit(Context context, MessageItem item, boolean isNeedStoragePermission) {
        // The pending item is set on the calling thread before the task is queued.
        MessageItemHolder.getInstance().setPendingItem(item);
        TaskExecutor2.getInstance().execute(createTransmitTask(context, item, isNeedStoragePermission));
    }

    /**
     * Every branch adds exactly one element: either a fast-app item or a generic TransmitItem
     * carrying the chosen text.
     */
    private static ArrayList<TransmitItem> collectTransmitItems(MessageItem item) {
        ArrayList<TransmitItem> items = new ArrayList<TransmitItem>();
        String text = item.getText();

        if (item.getContentType() == 15) {
            FastAppTransmitItem transmitItem = FastAppTransmitUtil.getFastAppTransmitItem(item);
            // A null fast-app item falls through to the generic TransmitItem carrying the message
            // text.
            if (transmitItem != null) {
                items.add(transmitItem);
                return items;
            }
        } else if (item.getContentType() == 6) {
            // The cached message is fetched without reference to this item, so it is whatever the
            // holder currently stores.
            AssistantMessage2 cachedMessage = CacheMessageHolder.getInstance().getCachedMessage();
            if (null != cachedMessage) {
                if (FastAppUtils.isFastAppUrl(cachedMessage.getUrl())) {
                    items.add(FastAppTransmitUtil.buildTransmitItem(item, cachedMessage));
                    return items;
                }
                // A cached message whose URL is not a fast-app URL supplies its content as the
                // text.
                text = cachedMessage.getContent();
            } else {
                text = resolveText(item);
            }
        } else if (item.getContentType() == 2) {
            // For type 2, the local file path travels as the item's text.
            text = item.getLocalPath();
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }

        TransmitItem transmitItem = new TransmitItem(item.getContentType(), item.getMessageId(), text);
        items.add(transmitItem);
        return items;
    }
}
