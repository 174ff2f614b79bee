/*
 * Builds and recycles chat list rows for fast-app link messages, choosing a sent or received
 * layout from the item's direction. getView picks the side. getViewFor then reuses the holder
 * stored in the row's tag or inflates a new row, and applies the bubble background, the timeline
 * and shared item binding from ChatMessageBinder, the link content, the send status or removal,
 * and the click handlers. Text fields come straight from the SNSLinkMessage, while preview and
 * icon bitmaps load asynchronously, one load per blob item. Rows are recycled, so the holder
 * records the message it currently shows and late bitmap callbacks for an earlier message are
 * dropped.
 */
package com.huawei.sns.ui.chat.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.BitmapLoadTask;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FastAppUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.List;

public class FastAppMessageView extends ChatMessageBinder {
    /**
     * Kept alongside the inherited chatActivity; the background, package and icon lookups in this
     * class read this field.
     */
    private ChatActivity chatActivity9;

    public FastAppMessageView(ChatActivity chatActivity, MessageSelectionHost host){
        super(chatActivity, host);
        chatActivity9 = chatActivity;
    }

    /**
     * Adds the fast-app card widgets to the shared holder. boundMessage is the message the row
     * currently displays, or null when the item is not a fast-app message, and it is what the
     * bitmap callbacks compare against.
     */
    private static class FastAppViewHolder extends ChatItemViewHolder {
        LinearLayout msgItemView;
        LinearLayout topAppLayout;
        TextView fastAppName;
        TextView fastAppDescText;
        ImageView fastAppDescPic;
        ImageView fastAppIcon;
        ImageView fastAppIconImage;
        SNSLinkMessage boundMessage;
    }

    private View getViewFor(boolean isSend, View convertView, MessageItem item, ViewGroup parent) {
        FastAppViewHolder holder;
        // A tag of another holder type means the recycled row was built by a different binder, so
        // it is treated like no row at all and a new one is inflated.
        if (convertView != null && convertView.getTag() != null
                && (convertView.getTag() instanceof FastAppViewHolder)) {
            holder = (FastAppViewHolder) convertView.getTag();
        } else {
            int fastAppLayoutID =
                    isSend ? SnsLayoutRes.sns_share_fastapp_right_item : SnsLayoutRes.sns_share_fastapp_left_item;
            convertView = inflater.inflate(fastAppLayoutID, parent, false);
            holder = new FastAppViewHolder();
            // The tag must be set before bindViews, which reads the holder back from it.
            convertView.setTag(holder);
            bindViews(convertView, isSend);
        }

        // Sent rows take applyLeftBackground and received rows take applyRightBackground, and each
        // picks one of three selectors by theme and locale.
        if (isSend) {
            applyLeftBackground(holder);
        } else {
            applyRightBackground(holder);
        }

        bindTimeLine(item, holder);
        bindItem(item, holder);
        bindLinkItems(item.getSnsMessage(), holder);

        // Only sent rows show delivery status; for received rows the base binder's removeMessage
        // is called instead.
        if (isSend) {
            updateSendStatus(holder, item);
        } else {
            removeMessage(item);
        }
        bindViewClick(item,  convertView, holder);
        bindLongClick(item, holder.msgItemView, holder);
        bindClick(item, holder);

        return convertView;
    }

    /**
     * Looks up every child view once per inflated row. contentText and contentContainer are found
     * only for the received layout, so on sent rows they stay unset.
     */
    private void bindViews(View convertView, boolean isSend) {
        FastAppViewHolder holder = (FastAppViewHolder) convertView.getTag();
        holder.statusIcon = convertView.findViewById(ResourceIds27.head_pic);
        holder.pictureView = convertView.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.progressBar = convertView.findViewById(ResourceIds27.chat_pic_progress);

        if (!isSend) {
            holder.contentText = convertView.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = convertView.findViewById(ResourceIds27.head_pic_placeholder);
        }

        holder.selectCheckBox = convertView.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = convertView.findViewById(ResourceIds27.time_line_viewstub);
        holder.fastAppIcon = convertView.findViewById(ResourceIds27.sns_fastapp_icon);
        holder.fastAppName = convertView.findViewById(ResourceIds27.sns_fastapp_name);
        holder.fastAppDescText = convertView.findViewById(ResourceIds27.sns_fastapp_desc);
        holder.fastAppDescPic = convertView.findViewById(ResourceIds27.sns_fastapp_desc_pic);
        holder.msgItemView = convertView.findViewById(ResourceIds27.msg_item_view);
        holder.topAppLayout = convertView.findViewById(ResourceIds27.sns_fastapp_top_app_layout);
        holder.extraLayout = convertView.findViewById(ResourceIds27.content_container);
        holder.fastAppIconImage = convertView.findViewById(ResourceIds27.sns_fast_app_icon_image);
    }

    /**
     * Outside select mode a tap opens the fast app at the message's getUrl4 address; in select
     * mode the tap goes to onPicBodyClick. The message type is checked again at tap time, and for
     * a null or non-fast-app message the tap does nothing.
     */
    private void bindClick(MessageItem messageItem, FastAppViewHolder viewHolder) {
        viewHolder.msgItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatActivity.isNotInSelectMode) {
                    SNSMessageBase snsMessage = messageItem.getSnsMessage();
                    if (snsMessage == null || snsMessage.getMessageType() != SNSMessageBase.MessageType.FASTAPP) {
                        return;
                    }
                    String url = ((SNSLinkMessage)snsMessage).getUrl4();
                    FastAppUtils.openFastApp(chatActivity, url);
                } else {
                    onPicBodyClick(messageItem, viewHolder);
                }
            }
        });
    }

    /**
     * Places a loaded bitmap by blob category. "link" goes to the description picture and falls
     * back to the default image when the bitmap is null. "app" goes to the icon after rounding
     * with radius 5.0; the icon is hidden when the bitmap is null, and nothing happens when the
     * message has no app name. Any other category is ignored.
     */
    private void setPreviewImage(final SNSLinkMessage linkMessage, Bitmap value, String category,
                                 FastAppViewHolder holder) {
        ImageView view;
        if ("link".equals(category)) {
            view = holder.fastAppDescPic;
            if (view == null) {
                return;
            }
            if (value == null) {
                view.setImageResource(DrawableResources7.sns_assist_msg_default_img);
                return;
            }
        } else if ("app".equals(category)) {
            if (TextUtils.isEmpty(linkMessage.getAppName())) {
                HwsnsLogger.debug("sns", "do nothing.");
                return;
            }

            view = holder.fastAppIcon;
            if (view == null) {
                return;
            }
            if (value == null) {
                view.setVisibility(View.GONE);
                return;
            }
            value = BitmapDecoder.getRoundedCornerBitmap(value, 5.0f);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
            return;
        }
        view.setImageBitmap(value);
    }

    /**
     * Fills the text parts of the card: the description from getTitle2 and the app-name row. Each
     * is hidden when its text is empty and shown again otherwise, so visibility is reset on every
     * bind.
     */
    private void bindFastAppInfo(SNSLinkMessage linkMessage, FastAppViewHolder holder) {
        String description = linkMessage.getTitle2();
        if (TextUtils.isEmpty(description)) {
            holder.fastAppDescText.setVisibility(View.GONE);
        } else {
            holder.fastAppDescText.setVisibility(View.VISIBLE);
            holder.fastAppDescText.setText(description);
        }

        if (TextUtils.isEmpty(linkMessage.getAppName())) {
            holder.topAppLayout.setVisibility(View.GONE);
        } else {
            holder.topAppLayout.setVisibility(View.VISIBLE);
            holder.fastAppName.setText(linkMessage.getAppName());
        }

        // The small brand icon uses the installed package's own icon when the package is present
        // and getAppIcon returns a bitmap.
        if (AppUtils.hasPackage(chatActivity9, "com.huawei.fastapp")) {
            Bitmap bitmap = AppUtils.getAppIcon("com.huawei.fastapp");
            if (bitmap != null) {
                holder.fastAppIconImage.setImageBitmap(bitmap);
                return;
            }
        }
        // Reached when the package is absent or getAppIcon returned null.
        holder.fastAppIconImage.setImageDrawable(chatActivity9.getResources().getDrawable(DrawableResources7.sns_fast_app_icon));
    }

    /**
     * Binds the link content and records the message in the holder before any load starts, so
     * every callback has something to compare against.
     */
    private void bindLinkItems(SNSMessageBase snsMessage, FastAppViewHolder holder) {
        // A null or non-fast-app message hides the whole bubble and clears boundMessage, which
        // makes any load still running for this row discard its result.
        if (snsMessage == null || snsMessage.getMessageType() != SNSMessageBase.MessageType.FASTAPP) {
            holder.msgItemView.setVisibility(View.GONE);
            holder.boundMessage = null;
            return;
        }

        final SNSLinkMessage fastAppLinkMessage = (SNSLinkMessage) snsMessage;
        holder.boundMessage = fastAppLinkMessage;
        bindFastAppInfo(fastAppLinkMessage, holder);

        List<LinkMsgBlobItem> items = fastAppLinkMessage.getItems();
        // With no blobs no load runs, so the icon is hidden and the preview shows the default
        // image directly.
        if (items == null || items.size() == 0) {
            holder.fastAppIcon.setVisibility(View.GONE);
            holder.fastAppDescPic.setImageResource(DrawableResources7.sns_assist_msg_default_img);
            return;
        }
        holder.fastAppIcon.setVisibility(View.VISIBLE);
        // Each blob starts its own asynchronous load. Callbacks can arrive in any order and write
        // into the holder only while it still shows this message.
        for (LinkMsgBlobItem blob : items) {
            final LinkMsgBlobItem blob2 = blob;
            new BitmapLoadTask(blob, new BitmapLoadTask.BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    HwsnsLogger.debug("FastAppView", "trace link item info img " +
                            (bitmap == null));
                    // Reference comparison: if the row has since been bound to another message, or
                    // cleared above, the check fails even when the new message has equal content.
                    if (holder == null || holder.boundMessage != fastAppLinkMessage) {
                        return;
                    }
                    setPreviewImage(fastAppLinkMessage, bitmap, blob2.getCategory(), holder);
                }
            }).execute();
        }
    }

    /**
     * Picks the received-row bubble: the nova selector under the nova theme, the social-message
     * selector for the default locale when isEmui9OrLater holds, and otherwise the plain left
     * selector.
     */
    private void applyRightBackground(FastAppViewHolder holder) {
        if (EmuiHelper.isNovaTheme(chatActivity9)) {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity9) && (EmuiHelper.isEmui9OrLater())) {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
        } else {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        }
    }

    /**
     * Picks the sent-row bubble with the same three-way test: the nova social selector, then the
     * plain left selector for the default locale on newer systems, and otherwise the
     * social-message selector.
     */
    private void applyLeftBackground(FastAppViewHolder holder) {
        if (EmuiHelper.isNovaTheme(chatActivity9)) {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(chatActivity9) && (EmuiHelper.isEmui9OrLater())) {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
        } else {
            holder.msgItemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
        }
    }

    /**
     * Returns null for a null item. Direction 2 is drawn as a received row, and every other value
     * is drawn as a sent row.
     */
    public View getView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        boolean isSend = item.getDirection() != 2;
        return getViewFor(isSend, convertView, item, parent);
    }
}
