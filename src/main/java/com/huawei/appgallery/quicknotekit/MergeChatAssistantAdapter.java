/*
 * Delegate for the merged-chat list that handles items with content type 6. It inflates a layout
 * with one title view and fills it with the title that AssistantMessage parses from the item's
 * content.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.sns.model.chat.AssistantMessage;
import com.huawei.sns.ui.chat.MergeChatActivity;

import java.util.List;

public class MergeChatAssistantAdapter extends MergeChatDelegate {
    public MergeChatAssistantAdapter(MergeChatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean matchesItem(CombinedMsgItem item, List<CombinedMsgItem> allItems, int index) {
        // Reads the item at index in allItems rather than the item argument.
        return allItems.get(index).getContentType() == 6;
    }

    @Override
    protected AssistantViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(SnsLayoutRes.sns_merge_chat_assistant_activity_item, parent, false);
        return new AssistantViewHolder(view);
    }

    @Override
    protected void bindContent(CombinedMsgItem item, MergeChatViewHolder holder) {
        // Holders of any other type are left untouched.
        if (holder instanceof AssistantViewHolder) {
            AssistantViewHolder assistantViewHolder = (AssistantViewHolder) holder;
            AssistantMessage msgContent = new AssistantMessage(item.getContent());
            assistantViewHolder.titleView.setText(msgContent.getTitle());
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class AssistantViewHolder extends MergeChatViewHolder {
        TextView titleView;

        public AssistantViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds27.merge_chat_assistant_msg_title);
        }
    }
}
