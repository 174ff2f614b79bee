/*
 * Renders chat rows whose content type is 10. It reuses or inflates a row, writes the message text
 * into one TextView, colors the reconnect phrase when the text contains it, and makes the whole
 * TextView call reconnect on the host when that host is an AssistantChatActivity. Each bind builds
 * two spanned copies of the same text: one with the accent color on the phrase and one with the
 * pressed color. A touch listener swaps between them, so the phrase shows the pressed color while
 * a finger is down.
 */
package com.huawei.sns.ui.chat.view;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.SnsColors;
import com.huawei.appgallery.quicknotekit.SnsDrawables;
import com.huawei.appgallery.quicknotekit.SnsLayouts;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsViewIds;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.ChatActivity;

/**
 * Renders the reconnect notice message with a clickable reconnect phrase
 */
public class AddFriendMessageRenderer extends ChatMessageBinder {
    public AddFriendMessageRenderer(ChatActivity context, MessageSelectionHost messageSelectionHost) {
        super(context, messageSelectionHost);
    }

    private View buildView(View convertView, MessageItem item, ViewGroup parent) {
        AddFriendViewHolder holder;

        // A recycled view is reused only when its tag is this renderer's holder; any other tag, or
        // none, means a fresh inflate.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof AddFriendViewHolder)) {
            convertView = inflater.inflate(SnsLayouts.sns_chat_add_friend_message_item, parent, false);
            holder = new AddFriendViewHolder();
            // The tag must be set before initViews, which reads the holder back from the tag.
            convertView.setTag(holder);
            initViews(convertView);
        } else {
            holder = (AddFriendViewHolder) convertView.getTag();
        }

        // Binding runs on both paths so a recycled row is rewritten with the new item.
        bindContent(holder, item);
        return convertView;
    }

    private void initViews(View convertView) {
        AddFriendViewHolder holder = (AddFriendViewHolder) convertView.getTag();
        holder.textView = convertView.findViewById(SnsViewIds.sns_text_context);
        holder.textView.setBackgroundResource(SnsDrawables.sns_timeline_bg);
    }

    private void applyLinks(final TextView textView) {
        // Reads back, as a String, the text that bindContent set just before this call.
        String originalText = (String) textView.getText();
        final SpannableStringBuilder selectSpanBuilder = new SpannableStringBuilder(originalText);
        final SpannableStringBuilder normalSpanBuilder = new SpannableStringBuilder(originalText);
        ForegroundColorSpan normalSpan = new ForegroundColorSpan(chatActivity.getResources()
                .getColor(SnsColors.appgallery_color_accent));
        ForegroundColorSpan selectSpan = new ForegroundColorSpan(chatActivity.getResources()
                .getColor(SnsColors.sns_button_text_pressed));

        String phrase = AppContext2.getAppContext().getString(SnsResource.sns_reconnect_dialog_button);
        // Example: for "Tap Reconnect to retry" and phrase "Reconnect", indexStart is 4 and
        // indexEnd is 13. When the phrase is absent, indexStart is -1, no span is set and the text
        // shows uncolored, yet the listeners below are still attached.
        int indexStart = originalText.indexOf(phrase);
        int indexEnd = indexStart + phrase.length();
        if (indexStart >= 0) {
            selectSpanBuilder.setSpan(normalSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            normalSpanBuilder.setSpan(selectSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The accent-colored copy is the resting state shown after binding.
        textView.setText(selectSpanBuilder);

        // The listener covers the whole TextView, not just the phrase; any other host activity
        // does nothing on click.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatActivity instanceof AssistantChatActivity) {
                    ((AssistantChatActivity) chatActivity).reconnect();
                }
            }
        });

        textView.setOnTouchListener(new LinkTouchListener(textView, selectSpanBuilder, normalSpanBuilder));
    }

    private void bindContent(AddFriendViewHolder holder, MessageItem item) {
        switch (item.getContentType()) {
            // Only type 10 is bound; any other type leaves the TextView as it was, which on a
            // recycled row is the previous item's text.
            case 10:
                holder.textView.setText(item.getText());
                applyLinks(holder.textView);
                break;

            default:
                break;
        }
    }

    @Override
    public View getItemView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }

        return buildView(convertView, item, parent);
    }

    private static class LinkTouchListener implements View.OnTouchListener {
        private SpannableStringBuilder selectSpanBuilder;
        private SpannableStringBuilder normalSpanBuilder;
        private TextView textView;

        public LinkTouchListener(TextView textView, SpannableStringBuilder selectSpanBuilder,
                                 SpannableStringBuilder normalSpanBuilder) {
            this.textView = textView;
            this.selectSpanBuilder = selectSpanBuilder;
            this.normalSpanBuilder = normalSpanBuilder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down shows the pressed-color copy, and up or cancel restores the accent copy; other
            // actions, such as moves, change nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                textView.setText(normalSpanBuilder);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                textView.setText(selectSpanBuilder);
            }

            // Returning false leaves the event unconsumed, so the click listener still receives
            // the tap.
            return false;
        }
    }

    private static class AddFriendViewHolder extends ChatItemViewHolder {
        TextView textView;
    }
}
