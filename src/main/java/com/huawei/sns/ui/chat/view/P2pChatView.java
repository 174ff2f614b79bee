/*
 * Renders chat rows for items whose extra object is a P2PLinkMsg: a body with text and an image
 * that, when tapped, starts a voice chat through a signed URI. getItemView sends direction 2 to
 * the incoming layout and direction 1 to the outgoing one, and returns null for a null item or any
 * other direction. Each side reuses a view tagged with a P2pViewHolder or inflates a new one, sets
 * the bubble background by theme and locale, and then calls bindMessage. The link image is either
 * a theme drawable or a file in the user's image directory, copied there from a content URI
 * whenever the file is missing.
 */
package com.huawei.sns.ui.chat.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImageUtils2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.im.api.internal.message.P2PLinkMsg;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.logic.chat.manager.MessageItemHelper;
import com.huawei.sns.logic.im.SNSIMCustomMsgAnalyzer;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.util.LocaleTextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * P2P链接消息列表样式
 */
public class P2pChatView extends ChatMessageBinder {
    /**
     * Typed reference to the activity, used for theme, locale and dark-mode checks; click handling
     * uses the inherited chatActivity field.
     */
    private ChatActivity chatActivity6;

    public P2pChatView(ChatActivity chatActivity, MessageSelectionHost host) {
        super(chatActivity, host);
        this.chatActivity6 = chatActivity;
    }

    private View getLeftView(View view, final MessageItem item, ViewGroup parent) {
        final View itemView;
        final P2pViewHolder holder;
        if ((view != null) && (view.getTag() != null) && (view.getTag() instanceof P2pViewHolder)) {
            itemView = view;
            holder = (P2pViewHolder) view.getTag();
        } else {
            itemView = inflater.inflate(SnsLayoutRes.sns_chat_p2p_left_item, parent, false);
            holder = new P2pViewHolder();
            itemView.setTag(holder);
            holder.initLeftViews(itemView);
        }
        // The background is set on every bind, not only at inflation, so a reused view follows the
        // current theme and locale. Order: Nova, then default locale on EMUI 9 or later, else the
        // plain selector.
        if (EmuiHelper.isNovaTheme(chatActivity6)) {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity6) && EmuiHelper.isEmui9OrLater()) {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_left_selector_rtl);
        } else {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        }
        // Incoming rows call removeMessage; outgoing rows call updateSendStatus instead.
        removeMessage(item);
        bindMessage(itemView, holder, item);
        return itemView;
    }

    private void bindMessage(View itemView, P2pViewHolder holder, final MessageItem item) {
        // The shared binder steps run even when the item carries no link.
        bindTimeLine(item, holder);
        bindItem(item, holder);
        bindViewClick(item, itemView, holder);
        bindLongClick(item, holder.contentLayout, holder);
        // MessageListAdapter attaches the parsed link as the item's extra object.
        final P2PLinkMsg p2pLink = item.getExtraObject() instanceof P2PLinkMsg
                ? (P2PLinkMsg) item.getExtraObject() : null;
        // When the extra object is not a P2PLinkMsg, the body text, image and tap listener are
        // left as they were on the reused view.
        if (p2pLink != null) {
            // Any direction other than 2 mirrors the image with a 180 degree turn about the Y
            // axis; nothing here sets it back to 0.
            if (item.getDirection() != 2) {
                holder.bodyImage.setRotationY(180);
            }
            // Without a dark resource the link carries its own text and image, and the image comes
            // from a locally saved file; otherwise text and drawable are resources, the drawable
            // depending on the dark theme.
            if (p2pLink.isDarkResourceEmpty()) {
                bindImageContent(holder, item, p2pLink);
            } else {
                holder.bodyText.setText(P2PLinkMsg.getText(item.getDirection(), p2pLink));
                holder.bodyImage.setImageDrawable(P2PLinkMsg.loadThemeDrawable(
                        EmuiHelper.isDarkTheme(chatActivity6), p2pLink));
            }
            // The signed URI is built at tap time from the current user id and the chat id. In select
            // mode the tap goes to onPicBodyClick instead of starting the voice chat.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arguments are the link action parsed as a URI, the current account's
                    // user id and the message timestamp, both as decimal strings.
                    String uri = SNSIMCustomMsgAnalyzer.buildSignedUri(Uri.parse(p2pLink.getAction()),
                            String.valueOf(AccountManager.getInstance().getUserId()),
                            String.valueOf(item.getMessageTimestamp()));
                    if (chatActivity.isNotInSelectMode) {
                        // Uses the row's own context, not the activity field, to launch the voice
                        // chat.
                        SingleChatActivity.launchVoiceChat(itemView.getContext(), uri);
                    } else {
                        onPicBodyClick(item, holder);
                    }
                }
            };
            // The listener replaces any listener from an earlier bind of this view.
            holder.contentLayout.setOnClickListener(onClickListener);
        }
    }

    /**
     * The local name is the last path segment of resourceName appended to the user's image directory:
     * "x/y/pic.png" gives "pic.png". A value with no slash is used whole, since lastIndexOf gives
     * -1 and -1 + 1 is 0. A null or empty resourceName leaves just the directory path.
     */
    private void bindImageContent(P2pViewHolder viewHolder, MessageItem messageItem,
            P2PLinkMsg p2PLinkMsg) {
        // 设置文字
        viewHolder.bodyText.setText(P2PLinkMsg.getText(messageItem.getDirection(), p2PLinkMsg));
        // 设置图片
        String fileName = p2PLinkMsg.resourceName;
        String path = ImageDirectoryManager.getInstance().getImageFilePath(String.valueOf(AccountManager.getInstance()
                .getUserId())) + (!TextUtils.isEmpty(fileName) ? fileName.substring(fileName.lastIndexOf("/") + 1)
                : "");
        File file = new File(path);
        // The copy is tried only when the file is absent. If it fails, decoding still runs on the
        // same path, and the next bind tries the copy again.
        if (!file.exists()) {
            saveLinkImage(p2PLinkMsg.resourceName, path);
        }
        // Decoding runs synchronously on every bind, not only the first.
        Bitmap bitmap = ImageUtils2.decodeAndFixRotation(path);
        viewHolder.bodyImage.setImageBitmap(bitmap);
    }

    private void saveLinkImage(String from, String to) {
        // A null or empty source returns without writing, so the file stays absent.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = AppContext2.getAppContext().getContentResolver().openInputStream(Uri.parse(from));
            // The whole stream is read as text and Base64-decoded with flag 0, and the raw bytes
            // are written to the target path.
            byte[] bytes = SafeBase64.decode(BitmapDecoder.readToString(inputStream), 0);
            MessageItemHelper.writeBytesToFile(bytes, to);
        } catch (RuntimeException exception) {
            HwsnsLogger.error("P2PView", "RuntimeException saveCustomLinkMsgItemImage save fail");
        } catch (Exception e) {
            HwsnsLogger.error("P2PView", "saveCustomLinkMsgItemImage save fail");
        } finally {
            // The stream is closed in finally, even when opening or decoding failed; a close error
            // is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (RuntimeException | IOException exception) {
                    HwsnsLogger.error("P2PView", "saveCustomLinkMsgItemImage close inputStream fail");
                }
            }
        }
    }

    private View getRightView(View view, final MessageItem item, ViewGroup parent) {
        final View itemView;
        final P2pViewHolder holder;
        if (view != null && view.getTag() != null && view.getTag() instanceof P2pViewHolder) {
            itemView = view;
            holder = (P2pViewHolder) view.getTag();
        } else {
            itemView = inflater.inflate(SnsLayoutRes.sns_chat_p2p_right_item, parent, false);
            holder = new P2pViewHolder();
            itemView.setTag(holder);
            holder.initRightViews(itemView);
        }

        if (EmuiHelper.isNovaTheme(chatActivity6)) {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_right_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity6) && EmuiHelper.isEmui9OrLater()) {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_right_selector_rtl);
        } else {
            holder.contentLayout.setBackgroundResource(DrawableResources7.sns_chat_right_selector);
        }
        // Send status is updated before bindMessage.
        updateSendStatus(holder, item);
        bindMessage(itemView, holder, item);
        return itemView;
    }

    @Override
    public View getItemView(final MessageItem item, View view, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        if (item.getDirection() == 2) {
            return getLeftView(view, item, parent);
        } else if (item.getDirection() == 1) {
            return getRightView(view, item, parent);
        }
        return null;
    }

    private static class P2pViewHolder extends ChatItemViewHolder {
        /**
         * Bubble that takes the background and the tap listener.
         */
        LinearLayout contentLayout;

        ImageView bodyImage;

        TextView bodyText;

        private void initLeftViews(View view) {
            // Both init methods read the holder back from the tag, so setTag must come first; the
            // holder is this same object.
            P2pViewHolder holder = (P2pViewHolder) view.getTag();
            holder.contentLayout = (LinearLayout) view.findViewById(ResourceIds27.contentBodyViewLlt);
            holder.bodyImage = (ImageView) view.findViewById(ResourceIds27.chat_body_iv);
            holder.bodyText = (TextView) view.findViewById(ResourceIds27.chat_body_text);
            holder.statusIcon = (ImageView) view.findViewById(ResourceIds27.head_pic);
            holder.contentText = (TextView) view.findViewById(ResourceIds27.chat_name);
            holder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);
            holder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
            holder.extraLayout = (LinearLayout) view.findViewById(ResourceIds27.content_container);
            // Left rows fill contentText and contentContainer, which initRightViews does not set.
            holder.contentContainer = view.findViewById(ResourceIds27.head_pic_placeholder);
        }

        private void initRightViews(View view) {
            P2pViewHolder holder = (P2pViewHolder) view.getTag();
            holder.contentLayout = (LinearLayout) view.findViewById(ResourceIds27.contentBodyViewLlt);
            holder.bodyImage = (ImageView) view.findViewById(ResourceIds27.chat_body_iv);
            // Right rows also fill divider, pictureView and progressBar, which initLeftViews
            // leaves unset.
            holder.divider = view.findViewById(ResourceIds27.addition_layout_placeholder);
            holder.bodyText = (TextView) view.findViewById(ResourceIds27.chat_body_text);
            holder.statusIcon = (ImageView) view.findViewById(ResourceIds27.head_pic);
            holder.pictureView = (ImageView) view.findViewById(ResourceIds27.chat_message_repeat_btn);
            holder.progressBar = (ProgressBar) view.findViewById(ResourceIds27.chat_pic_progress);
            holder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);
            holder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
            holder.extraLayout = (LinearLayout) view.findViewById(ResourceIds27.content_container);
        }
    }
}
