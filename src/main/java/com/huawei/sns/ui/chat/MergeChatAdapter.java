package com.huawei.sns.ui.chat;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.MergeChatAssistantAdapter;
import com.huawei.appgallery.quicknotekit.MergeChatFileAdapter;
import com.huawei.appgallery.quicknotekit.MergeChatLinkAdapter;
import com.huawei.appgallery.quicknotekit.MergeChatTextAdapter;
import com.huawei.appgallery.quicknotekit.MergePicChatDelegate;
import com.huawei.appgallery.quicknotekit.MultiTypeAdapter;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;

import java.util.List;

/**
 * Shows the items of a merged chat record. Each row goes to the registered delegate that handles
 * its type.
 */
public class MergeChatAdapter extends MultiTypeAdapter<List<CombinedMsgItem>> {
    public MergeChatAdapter(MergeChatActivity activity, long sessionId, String userId) {
        this.delegates.addDelegate(new MergeChatTextAdapter(activity, sessionId, userId));
        this.delegates.addDelegate(new MergePicChatDelegate(activity, sessionId, userId));
        this.delegates.addDelegate(new MergeChatLinkAdapter(activity));
        this.delegates.addDelegate(new MergeChatAssistantAdapter(activity));
        this.delegates.addDelegate(new MergeChatFileAdapter(activity, sessionId, userId));
        this.delegates.addDelegate(new com.huawei.appgallery.quicknotekit.MergeChatAdapter(activity));
    }

    public int refreshItem(MessageItem messageItem) {
        // Copies the media fields of the message into the combined item at its index and returns that index (-1 when none).
        int position = CombinedMsgItemUtil.replaceCombinedItemMedia(messageItem, (List) this.items);
        // The row is redrawn only when the thumbnail path is non-empty. The list copy is updated either way.
        if (position >= 0 && !TextUtils.isEmpty(messageItem.getThumbnailPath())) {
            notifyItemChanged(position);
        }
        return position;
    }

    public void setData(List<CombinedMsgItem> list) {
        super.setItems(list);
    }
}
