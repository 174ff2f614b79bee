/*
 * Binds tip messages into chat rows. The layout is inflated and a holder attached only when the
 * recycled view's tag is not a TipViewHolder. The message text is then shown, or the content view
 * is hidden when the text is empty or null.
 */
package com.huawei.sns.ui.chat.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.ChatActivity;

/**
 * Binds tip messages in the chat list.
 */
public class ChatTipView extends ChatMessageBinder {
    /**
     * create ChatTipView function
     *
     * @param chatActivity    ChatActivity
     * @param selectionHost MessageSelectionHost
     */
    public ChatTipView(ChatActivity chatActivity, MessageSelectionHost selectionHost) {
        super(chatActivity, selectionHost);
    }

    /**
     * Returns null for a null item; otherwise it returns the bound tip row.
     */
    public View getView(final MessageItem messageItem, final View view, ViewGroup parent) {
        if (messageItem == null) {
            return null;
        }
        View result = view;
        result = getTipView(result, messageItem, parent);
        return result;
    }

    private View getTipView(View convertView, final MessageItem item, ViewGroup parent) {
        final TipViewHolder holder;
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof TipViewHolder)) {
            convertView = inflater.inflate(SnsLayoutRes.sns_chat_tip, parent, false);
            holder = new TipViewHolder();
            // The tag must be set first, because bindTipViews looks the holder up through getTag.
            convertView.setTag(holder);
            bindTipViews(convertView);
        } else {
            holder = (TipViewHolder) convertView.getTag();
        }
        if (TextUtils.isEmpty(item.getText())) {
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            // Made visible again before its text is replaced, so a recycled row that last showed
            // an empty tip does not stay hidden.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.contentText4.setText(item.getText());
        }
        return convertView;
    }

    private void bindTipViews(View convertView) {
        TipViewHolder holder = (TipViewHolder) convertView.getTag();
        holder.contentText4 = (TextView) convertView.findViewById(ResourceIds27.sns_tip_content);
        holder.contentLayout = convertView.findViewById(ResourceIds27.sns_tip_content);
    }

    /**
     * Holds the tip's text and content views; an instance lives in the row's tag between binds.
     */
    private static class TipViewHolder extends ChatItemViewHolder {
        TextView contentText4;

        View contentLayout;
    }
}
