/*
 * Hands out the row views of the chat list, with one getter per message kind. Each getter creates
 * its renderer on first use from the host's chat activity and the MessageSelectionHost, caches it
 * in a field, and reuses it for every later call, passing message, convertView and parent through
 * so rows can be recycled. getCustomView chooses between the link, announcement, card, bot vCard
 * and plain text renderers by the type CustomMessageManager reads from the message text. Anything
 * fixed when a renderer is built, such as the text renderer's search key or the card renderer's
 * adapter, comes from the first call only.
 */
package com.huawei.sns.ui.chat;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.MessageInfo;
import com.huawei.sns.logic.im.CustomMessageManager;
import com.huawei.sns.ui.chat.view.AddFriendMessageRenderer;
import com.huawei.sns.ui.chat.view.AnnouncementView;
import com.huawei.sns.ui.chat.view.AssistantChatHeadLineView;
import com.huawei.sns.ui.chat.view.AssistantTextView;
import com.huawei.sns.ui.chat.view.AudioMessageView;
import com.huawei.sns.ui.chat.view.BotCardView;
import com.huawei.sns.ui.chat.view.ChatAddFriendView;
import com.huawei.sns.ui.chat.view.ChatCardView;
import com.huawei.sns.ui.chat.view.ChatPicView;
import com.huawei.sns.ui.chat.view.ChatTextView;
import com.huawei.sns.ui.chat.view.ChatTipView;
import com.huawei.sns.ui.chat.view.EncryptTipView;
import com.huawei.sns.ui.chat.view.FastAppMessageView;
import com.huawei.sns.ui.chat.view.FileMessageView;
import com.huawei.sns.ui.chat.view.GlobalTipView;
import com.huawei.sns.ui.chat.view.GroupInviteView;
import com.huawei.sns.ui.chat.view.LinkMessageView;
import com.huawei.sns.ui.chat.view.MergeTransmitItemRenderer;
import com.huawei.sns.ui.chat.view.MessageSelectionHost;
import com.huawei.sns.ui.chat.view.P2pChatView;
import com.huawei.sns.ui.chat.view.RevokeTipView;
import com.huawei.sns.ui.chat.view.SensitiveTipView;
import com.huawei.sns.ui.chat.view.ShareLinkView;
import com.huawei.sns.util.AppUtils;

import java.lang.ref.WeakReference;

/**
 * message view factory.
 *
 */
public class MessageViewFactory {
    /**
     * Supplies the chat activity each renderer is built with and, for getCustomView, the list
     * adapter; most renderers also receive it directly.
     */
    private MessageSelectionHost chatView;

    /**
     * ChatTextView for getTextView and the getCustomView fallback, built with the search key of
     * its first call.
     */
    private ChatTextView textMessageView = null;

    /**
     * P2pChatView cache for getP2pChatView.
     */
    private P2pChatView fileMessageView = null;

    /**
     * ChatPicView cache for getPicView.
     */
    private ChatPicView linkMessageView = null;

    /**
     * MergeTransmitItemRenderer cache for getMergeTransmitView.
     */
    private MergeTransmitItemRenderer imageMessageView = null;

    /**
     * ChatCardView cache for getCardView, which also draws converted bot vCards.
     */
    private ChatCardView voiceMessageView = null;

    /**
     * ChatAddFriendView cache for getChatAddFriendView.
     */
    private ChatAddFriendView videoMessageView = null;

    /**
     * ChatTipView cache for getTipView.
     */
    private ChatTipView locationMessageView = null;

    /**
     * Separate ChatTextView used only with the decryption-failed text, so it never shares the
     * search key or highlight state of textMessageView.
     */
    private ChatTextView decryptFailedView = null;

    /**
     * Separate ChatTextView used only with the update-version hint.
     */
    private ChatTextView unknownMessageView = null;

    /**
     * AssistantChatHeadLineView cache for getHeadLineView.
     */
    private AssistantChatHeadLineView headLineView = null;

    /**
     * AssistantTextView cache for getAssistantTextView.
     */
    private AssistantTextView cardMessageView = null;

    /**
     * ShareLinkView cache for getShareLinkView.
     */
    private ShareLinkView stickerMessageView = null;

    /**
     * LinkMessageView cache for getLinkView, also reached from getCustomView.
     */
    private LinkMessageView linkCardView = null;

    /**
     * FastAppMessageView cache for getFastAppView.
     */
    private FastAppMessageView redPacketView = null;

    /**
     * SensitiveTipView cache for getSensitiveTipView.
     */
    private SensitiveTipView systemNoticeView = null;

    /**
     * EncryptTipView cache for getEncryptTipView.
     */
    private EncryptTipView recallMessageView = null;

    /**
     * GlobalTipView cache for getGlobalTipView.
     */
    private GlobalTipView promptMessageView = null;

    /**
     * AddFriendMessageRenderer cache for getAddFriendMessageView.
     */
    private AddFriendMessageRenderer callMessageView = null;

    /**
     * GroupInviteView cache for getGroupInviteView.
     */
    private GroupInviteView tipMessageView = null;

    /**
     * AnnouncementView cache for getAnnouncementView.
     */
    private AnnouncementView friendCardView = null;

    /**
     * FileMessageView cache for getFileView.
     */
    private FileMessageView shareMessageView = null;

    /**
     * AudioMessageView cache for getAudioView.
     */
    private AudioMessageView contactCardView = null;

    /**
     * BotCardView cache for getBotCardView; unlike the other renderers, it is built with the list
     * adapter instead of chatView.
     */
    private BotCardView groupCardView = null;

    /**
     * RevokeTipView cache for getRevokeTipView.
     */
    private RevokeTipView mapMessageView = null;

    /**
     * message view factory.
     *
     * @param chatView chat view
     */
    public MessageViewFactory(MessageSelectionHost chatView) {
        super();
        this.chatView = chatView;
    }

    public View getAnnouncementView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == friendCardView) {
            // The chat activity is read from chatView only when the renderer is created; later
            // calls reuse the renderer built with that activity.
            friendCardView = new AnnouncementView(chatView.getChatActivity(), chatView);
        }
        return friendCardView.getItemView(message, convertView, parent);
    }

    public View getBotCardView(MessageItem message, View convertView, ViewGroup parent, MessageListAdapter adapter) {
        // The adapter passed on the first call is the one used to build the renderer. The static
        // weak references to the activity and adapter are set only at that moment, not on later
        // calls.
        if (null == groupCardView) {
            groupCardView = new BotCardView(chatView.getChatActivity(), adapter);
            BotCardView.setCurrentActivityRef(new WeakReference<ChatActivity>(chatView.getChatActivity()));
            BotCardView.setMessageAdapterRef(new WeakReference<>(adapter));
        }
        return groupCardView.getView(message, convertView, parent);
    }

    public View getTextView(MessageItem message, View convertView, ViewGroup parent, String searchKey, boolean isGpsMessage) {
        if (null == textMessageView) {
            // searchKey takes effect only when this renderer is first created, and later calls
            // with another key reuse the first one.
            textMessageView = new ChatTextView(chatView.getChatActivity(), chatView, searchKey);
        }
        // Unlike the search key, the highlight flag is applied on every call from isGpsMessage.
        textMessageView.setHighlight(isGpsMessage);
        return textMessageView.getView(message, convertView, parent);
    }

    public View getHeadLineView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == headLineView) {
            headLineView = new AssistantChatHeadLineView(chatView.getChatActivity(), chatView);
        }
        return headLineView.getItemView(message, convertView, parent);
    }

    public View getAssistantTextView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == cardMessageView) {
            cardMessageView = new AssistantTextView(chatView.getChatActivity(), chatView);
        }
        return cardMessageView.getItemView(message, convertView, parent);
    }

    public View getAudioView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == contactCardView) {
            contactCardView = new AudioMessageView(chatView.getChatActivity(), chatView);
        }
        return contactCardView.getItemView(message, convertView, parent);
    }

    public View getChatAddFriendView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == videoMessageView) {
            videoMessageView = new ChatAddFriendView(chatView.getChatActivity(), chatView);
        }
        return videoMessageView.getView(message, convertView, parent);
    }

    public View getCardView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == voiceMessageView) {
            voiceMessageView = new ChatCardView(chatView.getChatActivity(), chatView);
        }
        return voiceMessageView.getItemView(message, convertView, parent);
    }

    public View getMergeTransmitView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == imageMessageView) {
            imageMessageView = new MergeTransmitItemRenderer(chatView.getChatActivity(), chatView);
        }
        return imageMessageView.getItemView(message, convertView, parent);
    }

    public View getPicView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == linkMessageView) {
            linkMessageView = new ChatPicView(chatView.getChatActivity(), chatView);
        }
        return linkMessageView.getView(message, convertView, parent);
    }

    public View getTipView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == locationMessageView) {
            locationMessageView = new ChatTipView(chatView.getChatActivity(), chatView);
        }
        return locationMessageView.getView(message, convertView, parent);
    }

    /**
     * getCustomView.
     *
     * @param message MessageItem
     * @param convertView convertView
     * @param parent ViewGroup
     * @return view
     */
    public View getCustomView(MessageItem message, View convertView, ViewGroup parent) {
        // The type is read from the message text again for each check, in the order link, group
        // announcement, card, bot vCard. Any other type falls back to getTextView with a null
        // search key and highlight off; that null key only matters if the text renderer does not
        // exist yet.
        if (MessageInfo.Type.link.name().equals(CustomMessageManager.analyzeType(message.getText()))) {
            return getLinkView(message, convertView, parent);
        }
        if (MessageInfo.Type.groupAnnouncement.name().equals(CustomMessageManager.analyzeType(message.getText()))) {
            return getAnnouncementView(message, convertView, parent);
        }
        if (MessageInfo.Type.Card.name().equals(CustomMessageManager.analyzeType(message.getText()))) {
            // The adapter comes from chatView and only matters on the call that first creates the
            // BotCardView.
            return getBotCardView(message, convertView, parent, chatView.getMessageListAdapter());
        }
        if (MessageInfo.Type.botVCard.name().equals(CustomMessageManager.analyzeType(message.getText()))) {
            // A bot vCard message is converted by CustomMessageManager before the ChatCardView
            // renderer draws it.
            return getCardView(CustomMessageManager.getInstance().changeBotVCardMessage(message), convertView, parent);
        }
        return getTextView(message, convertView, parent, null, false);
    }

    public View getDecryptFailedView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == decryptFailedView) {
            decryptFailedView = new ChatTextView(chatView.getChatActivity(), chatView);
        }
        // The row text is the decryption-failed string resource, read from the app context on
        // every call.
        return decryptFailedView.getViewWithText(message, convertView, parent,
                AppContext2.getAppContext().getResources().getString(SnsResource.sns_decryption_failed_message));
    }

    public View getEncryptTipView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == recallMessageView) {
            recallMessageView = new EncryptTipView(chatView.getChatActivity(), chatView);
        }
        return recallMessageView.getView(message, convertView, parent);
    }

    public View getFastAppView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == redPacketView) {
            redPacketView = new FastAppMessageView(chatView.getChatActivity(), chatView);
        }
        return redPacketView.getView(message, convertView, parent);
    }

    public View getFileView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == shareMessageView) {
            shareMessageView = new FileMessageView(chatView.getChatActivity(), chatView);
        }
        return shareMessageView.getView(message, convertView, parent);
    }

    public View getGlobalTipView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == promptMessageView) {
            promptMessageView = new GlobalTipView(chatView.getChatActivity(), chatView);
        }
        return promptMessageView.getView(message, convertView, parent);
    }

    public View getGroupInviteView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == tipMessageView) {
            tipMessageView = new GroupInviteView(chatView.getChatActivity(), chatView);
        }
        return tipMessageView.getItemView(message, convertView, parent);
    }

    public View getLinkView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == linkCardView) {
            linkCardView = new LinkMessageView(chatView.getChatActivity(), chatView);
        }
        return linkCardView.getItemView(message, convertView, parent);
    }

    public View getAddFriendMessageView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == callMessageView) {
            callMessageView = new AddFriendMessageRenderer(chatView.getChatActivity(), chatView);
        }
        return callMessageView.getItemView(message, convertView, parent);
    }

    public View getP2pChatView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == fileMessageView) {
            fileMessageView = new P2pChatView(chatView.getChatActivity(), chatView);
        }
        return fileMessageView.getItemView(message, convertView, parent);
    }

    public View getRevokeTipView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == mapMessageView) {
            mapMessageView = new RevokeTipView(chatView.getChatActivity(), chatView);
        }
        return mapMessageView.getItemView(message, convertView, parent);
    }

    public View getSensitiveTipView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == systemNoticeView) {
            systemNoticeView = new SensitiveTipView(chatView.getChatActivity(), chatView);
        }
        return systemNoticeView.getView(message, convertView, parent);
    }

    public View getShareLinkView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == stickerMessageView) {
            stickerMessageView = new ShareLinkView(chatView.getChatActivity(), chatView);
        }
        return stickerMessageView.getView(message, convertView, parent);
    }

    public View getUpdateHintView(MessageItem message, View convertView, ViewGroup parent) {
        if (null == unknownMessageView) {
            unknownMessageView = new ChatTextView(chatView.getChatActivity(), chatView);
        }
        // The row text is whatever AppUtils.getUpdateVersionHint returns at call time.
        return unknownMessageView.getViewWithText(message, convertView, parent, AppUtils.getUpdateVersionHint());
    }
}
