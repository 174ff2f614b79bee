/*
 * Fallback row type for a merged-chat list: it accepts items whose content type is not one of the
 * specific types and shows them as a bracketed placeholder. createViewHolder inflates the default
 * item layout, bindContent fills its text and matchesItem decides which items land here.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.sns.ui.chat.mediaemum.MediaEnum;

import java.util.List;

public class MergeChatAdapter extends MergeChatDelegate {
    public MergeChatAdapter(MergeChatActivity mergeChatActivity) {
        super(mergeChatActivity);
    }

    @Override
    protected DefaultItemViewHolder createViewHolder(ViewGroup viewGroup) {
        return new DefaultItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(SnsLayout.sns_merge_chat_default_activity_item, viewGroup, false));
    }

    @Override
    protected void bindContent(CombinedMsgItem combinedMsgItem, MergeChatDelegate.MergeChatViewHolder mergeChatViewHolder) {
        // Other holder types are left as they are; this one shows the sns_special_message string
        // in square brackets.
        if (mergeChatViewHolder instanceof DefaultItemViewHolder) {
            ((DefaultItemViewHolder) mergeChatViewHolder).contentText.setText("[" + AppContext2.getAppContext().getString(SnsResource.sns_special_message) + "]");
        }
    }

    @Override
    protected boolean matchesItem(CombinedMsgItem combinedMsgItem, List<CombinedMsgItem> list, int i) {
        // The type is read from list.get(i), and the combinedMsgItem argument is not used. An item
        // matches only if it is not a MediaEnum type and not 1, 2, 6 or 8.
        int msgType = list.get(i).getContentType();
        return !MediaEnum.isMediaEnumType(msgType) && msgType != 1 && msgType != 8 && msgType != 2 && msgType != 6;
    }

    public class DefaultItemViewHolder extends MergeChatDelegate.MergeChatViewHolder {
        TextView contentText;

        public DefaultItemViewHolder(View view) {
            super(view);
            this.contentText = (TextView) view.findViewById(SnsId.merge_chat_default);
        }
    }
}
