/*
 * Binds sensitive-content tip rows. A recycled view is reused only when its tag holds a
 * SensitiveTipViewHolder; otherwise the sensitive-tip layout is inflated and bound. The item's
 * text is then shown, or the text view is hidden when the text is empty or null.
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
 * Binds sensitive-content tip messages in the chat list.
 */
public class SensitiveTipView extends ChatMessageBinder {
    /**
     * create SensitiveTipView function
     *
     * @param chatActivity    ChatActivity
     * @param selectionHost MessageSelectionHost
     */
    public SensitiveTipView(ChatActivity chatActivity, MessageSelectionHost selectionHost) {
        super(chatActivity, selectionHost);
    }

    public View getView(final MessageItem messageItem, final View view, ViewGroup parent) {
        if (messageItem == null) {
            return null;
        }
        View result = view;
        result = getSensitiveTipView(result, messageItem, parent);
        return result;
    }

    private View getSensitiveTipView(View convertView, final MessageItem item, ViewGroup parent) {
        final SensitiveTipViewHolder holder;
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof SensitiveTipViewHolder)) {
            convertView = inflater.inflate(SnsLayoutRes.sns_chat_sensitive_tip, parent, false);
            holder = new SensitiveTipViewHolder();
            // Set before bindSensitiveTipViews, which reads the holder back from the view's tag.
            convertView.setTag(holder);
            bindSensitiveTipViews(convertView);
        } else {
            holder = (SensitiveTipViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches, so a recycled row never keeps the state of the
        // message it showed before.
        if (TextUtils.isEmpty(item.getText())) {
            holder.tipText.setVisibility(View.GONE);
        } else {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.tipText.setText(item.getText());
        }
        return convertView;
    }

    private void bindSensitiveTipViews(View convertView) {
        SensitiveTipViewHolder holder = (SensitiveTipViewHolder) convertView.getTag();
        holder.tipText = (TextView) convertView.findViewById(ResourceIds27.sns_sensitive_tip_content);
    }

    /**
     * Holds only the tip text view; an instance lives in the row's tag between binds.
     */
    private static class SensitiveTipViewHolder extends ChatItemViewHolder {
        TextView tipText;
    }
}
