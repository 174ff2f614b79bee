/*
 * Shows the picture messages of a merged chat and opens the full-screen photo viewer when one is
 * tapped. loadItems rebuilds the picture list from the inherited messages on every bind.
 * bindContent resets a recycled holder and uses the local file and read status to decide whether
 * the image must be fetched again. It then wires the click handler and lets bindItem either
 * display the image or queue it for loading. The chat id and session id given to the constructor
 * are written onto the items it handles.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.storage.cache.ResourceImageCache;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.sns.ui.chat.photo.photoview.PhotoViewPagerActivity;
import com.huawei.sns.ui.chat.view.ChatPicView;
import com.huawei.sns.ui.widget.ChatImage;
import com.huawei.sns.ui.widget.CustomFontTextView;
import com.huawei.sns.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergePicChatDelegate extends MergeChatDelegate {
    private long chatId;
    private Activity hostActivity;
    /**
     * Picture-only copy of messages, also handed to the photo viewer as its page list. It stays
     * null until loadItems sees a non-empty message list.
     */
    private ArrayList<CombinedMsgItem> picItems;
    private String sessionId;

    public MergePicChatDelegate(MergeChatActivity mergeChatActivity, long chatId, String sessionId) {
        super(mergeChatActivity);
        this.chatId = chatId;
        this.sessionId = sessionId;
        this.hostActivity = mergeChatActivity;
    }

    // Collects the picture messages (type 2) of the merged chat.
    private void loadItems() {
        // When messages is empty, picItems keeps its previous value.
        if (!CollectionUtils.isCollectionEmpty(this.messages)) {
            this.picItems = new ArrayList<>();
            // Filtering happens on a copy, so removing non-picture entries leaves the inherited
            // messages list intact.
            this.picItems.addAll(this.messages);
            int i = 0;
            Iterator<CombinedMsgItem> it = this.picItems.iterator();
            while (it.hasNext()) {
                MessageItem next = it.next();
                if (next.getContentType() != 2) {
                    it.remove();
                } else {
                    next.setMessageTimestamp(this.chatId);
                    next.setMergeMsgId(this.sessionId);
                    next.setLocalPosition(i);
                }
                // i counts every message, removed ones included, so the local position holds the index
                // in the full list: messages [text, pic, pic] give 1 and 2.
                i++;
            }
        }
    }

    private void openPhotoViewer(View view, CombinedMsgItem combinedMsgItem) {
        // With no collected pictures there is nothing to page through, so the tap only logs.
        if (CollectionUtils.isCollectionEmpty(this.picItems)) {
            HwsnsLogger.info("MergePicChatDelegate", "there is no pic item for merge chat.");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The tapped view's on-screen position and size go to the viewer, which receives the
        // thumbnail's exact bounds.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = view.getWidth();
        int height = view.getHeight();
        int i = location[0];
        int i2 = location[1];
        bundle.putInt("origin_picture_left", i);
        bundle.putInt("origin_picture_top", i2);
        bundle.putInt("origin_picture_width", width);
        bundle.putInt("origin_picture_height", height);
        // indexOf returns -1 when the tapped item is not found in picItems. The value is clamped
        // to 0, so the viewer then opens on the first picture.
        bundle.putInt("index", Math.max(this.picItems.indexOf(combinedMsgItem), 0));
        bundle.putParcelableArrayList("picMessageList", this.picItems);
        intent.putExtras(bundle);
        intent.setClass(this.hostActivity, PhotoViewPagerActivity.class);
        this.hostActivity.startActivity(intent);
    }

    /**
     * Recycled holders keep the previous row's state, so the pressed state, placeholder image,
     * failure overlay and size are reset. The value -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    private void resetViewHolder(PicViewHolder picViewHolder) {
        picViewHolder.thumbnail.setPressedState(false);
        picViewHolder.thumbnail.setImageWithDrawable(ResourceImageCache.getInstance().getDefaultDrawable());
        picViewHolder.failedLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = picViewHolder.thumbnailLayout.getLayoutParams();
        layoutParams.width = -2;
        layoutParams.height = -2;
        picViewHolder.thumbnailLayout.setLayoutParams(layoutParams);
    }

    /**
     * Without a local path, the item is initialized with the chat id, session id and adapter
     * position, and it is queued for loading only when the status argument is 0. With a local
     * path, the file is displayed directly. Sizing and the failure overlay are applied in both
     * cases, driven by needsReload.
     */
    private void bindItem(CombinedMsgItem combinedMsgItem, PicViewHolder picViewHolder, int i, boolean hasLocalPath, boolean needsReload) {
        if (!hasLocalPath) {
            CombinedMsgItemUtil.initCombinedItem(combinedMsgItem, this.chatId, this.sessionId, picViewHolder.getAdapterPosition());
            if (i == 0) {
                MessageDispatcher2.getInstance().queueMessage(combinedMsgItem);
            }
        } else {
            MediaImageManager.display(picViewHolder.thumbnail, combinedMsgItem.getLocalPath());
        }
        ChatPicView.setSizeFromItem(combinedMsgItem, picViewHolder.thumbnailLayout, needsReload);
        ChatPicView.updateFailedState(picViewHolder.failedLayout, picViewHolder.failedPicture, picViewHolder.failText, i, needsReload);
    }

    private boolean isSupportedType(int i) {
        // These read statuses are the ones that make bindContent set needsReload when the local
        // path is empty.
        return i == 2 || i == 3 || i == 6;
    }

    @Override
    protected PicViewHolder createViewHolder(ViewGroup viewGroup) {
        return new PicViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(SnsLayoutRes.sns_merge_chat_pic_activity_item, viewGroup, false));
    }

    @Override
    protected void bindContent(final CombinedMsgItem combinedMsgItem, MergeChatViewHolder mergeChatViewHolder) {
        // Running loadItems on every bind keeps picItems in step with the current messages before
        // the viewer may be opened.
        loadItems();
        if (mergeChatViewHolder instanceof PicViewHolder) {
            PicViewHolder picViewHolder = (PicViewHolder) mergeChatViewHolder;
            resetViewHolder(picViewHolder);
            boolean hasLocalPath = !TextUtils.isEmpty(combinedMsgItem.getLocalPath());
            final int status = combinedMsgItem.getReadStatus();
            // Example: no local path with status 3 gives needsReload true and resets the version
            // to 0, while no local path with status 0 gives false.
            boolean needsReload = !hasLocalPath && isSupportedType(status);
            if (needsReload) {
                combinedMsgItem.setVersion(0);
            }
            // A local path whose file no longer exists is handled like a missing path.
            if (hasLocalPath && !new File(combinedMsgItem.getLocalPath()).exists()) {
                combinedMsgItem.setVersion(0);
                needsReload = true;
            }
            picViewHolder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path is read at click time, so a download that finishes after binding is
                    // taken into account.
                    boolean isEmpty = TextUtils.isEmpty(combinedMsgItem.getLocalPath());
                    MessageItem messageByName = ChatManager.getInstance().getMessageByName(combinedMsgItem.getMessageId());
                    // When the stored message with this id has content type 29, only a toast is
                    // shown and nothing is queued or opened.
                    if (messageByName != null && messageByName.getContentType() == 29) {
                        ToastUtil.showToast(MergePicChatDelegate.this.hostActivity, SnsResource.sns_chat_mage_overdue);
                    } else if (isEmpty && (status == 2 || status == 3)) {
                        // The picture is not available locally: queue it again.
                        combinedMsgItem.setErrorCode(0);
                        combinedMsgItem.setVersion(0);
                        MessageDispatcher2.getInstance().queueMessage(combinedMsgItem);
                    } else if (!isEmpty || status == 6) {
                        MergePicChatDelegate.this.openPhotoViewer(view, combinedMsgItem);
                    }
                }
            });
            ChatPicView.applyImageBounds(needsReload, picViewHolder.thumbnail, combinedMsgItem);
            // The read status is passed as bindItem's i, which decides whether an item without a
            // local path is queued.
            bindItem(combinedMsgItem, picViewHolder, status, hasLocalPath, needsReload);
        }
    }

    @Override
    protected boolean matchesItem(CombinedMsgItem combinedMsgItem, List<CombinedMsgItem> list, int i) {
        // Only the message at position i is inspected; the row belongs here when its content type
        // is 2, the same type loadItems keeps.
        return list.get(i).getContentType() == 2;
    }

    public class PicViewHolder extends MergeChatViewHolder {
        RelativeLayout thumbnailLayout;
        LinearLayout failedLayout;
        CustomFontTextView failText;
        ImageView failedPicture;
        ChatImage thumbnail;

        /**
         * Each subview is looked up once when the row view is inflated and reused on every rebind.
         */
        public PicViewHolder(View view) {
            super(view);
            this.thumbnailLayout = (RelativeLayout) view.findViewById(ResourceIds27.chat_pic_thumbnail_layout);
            this.thumbnail = (ChatImage) view.findViewById(ResourceIds27.merge_chat_thumbnail_pic);
            this.failedLayout = (LinearLayout) view.findViewById(ResourceIds27.image_load_failed);
            this.failedPicture = (ImageView) view.findViewById(ResourceIds27.load_failed_picture);
            this.failText = (CustomFontTextView) view.findViewById(ResourceIds27.fail_text);
        }
    }
}
