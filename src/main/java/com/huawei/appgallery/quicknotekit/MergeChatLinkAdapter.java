package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.sns.logic.chat.media.util.BitmapDecoder;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.chat.MergeChatActivity;

import java.util.List;

public class MergeChatLinkAdapter extends MergeChatDelegate {

    private Activity activity2;

    public MergeChatLinkAdapter(MergeChatActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    /**
     * Static nested class, so it holds no reference to the adapter; it keeps the holder only to
     * deliver the bitmap.
     */
    static class LinkBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        private String title;
        private String imageBase64;
        private LinkViewHolder2 holder;

        public LinkBitmapTask(String title, String imageBase64,
                              LinkViewHolder2 holder) {
            this.title = title;
            this.imageBase64 = imageBase64;
            this.holder = holder;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bmp = null;
            try {
                // A file path in title wins over the Base64 data; when both are empty the result
                // stays null and the placeholder remains.
                if (!TextUtils.isEmpty(title)) {
                    bmp = BitmapDecoder.decodeFile(title);
                } else if (!TextUtils.isEmpty(imageBase64)) {
                    byte[] iconBytes = SafeBase64.decode(imageBase64,
                            Base64.DEFAULT);
                    bmp = BitmapDecoder.decodeByteArray(iconBytes);
                }
            } catch (IllegalArgumentException e) {
                HwsnsLogger.error("GetAssistantBitmapTask",
                        "createBitmap IllegalArgumentException");
            } catch (OutOfMemoryError oe) {
                HwsnsLogger.error("GetAssistantBitmapTask",
                        "createBitmap OutOfMemoryError");
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            // Holders are rebound, so the tag check drops the result of a task whose view has
            // since been given a newer task or no thumbnail.
            if (holder.picView != null && bmp != null && holder.picView.getTag() == this) {
                holder.picView.setImageBitmap(bmp);
            }
        }
    }

    public class LinkViewHolder2 extends com.huawei.appgallery.quicknotekit.MergeChatDelegate.MergeChatViewHolder {
        TextView shareContent;
        TextView shareTitle;
        ImageView picView;
        LinearLayout container;

        public LinkViewHolder2(View root) {
            super(root);
            shareContent = (TextView)root.findViewById(ResourceIds27.merge_chat_share_msg_content);
            shareTitle = (TextView)root.findViewById(ResourceIds27.merge_chat_share_msg_title);
            container = (LinearLayout)root.findViewById(ResourceIds27.layout_conversation_content);
            picView = (ImageView)root.findViewById(ResourceIds27.merge_chat_share_msg_pic);
        }
    }

    private void loadThumbnail(LinkViewHolder2 holder, String title, String imageBase64) {
        // The placeholder is shown first and stays if decoding fails. The tag is set before the
        // task starts so that onPostExecute recognises this task as current.
        holder.picView.setImageResource(DrawableResources7.sns_link_load_failed_img);
        LinkBitmapTask task = new LinkBitmapTask(title, imageBase64, holder);
        holder.picView.setTag(task);
        task.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void bindClickListener(final CombinedMsgItem item, LinkViewHolder2 holder) {
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((item.getMediaType() != 0) && ((TextUtils.isEmpty(item.getSenderName2())) || (!item.getSenderName2().startsWith("ui://h5url")))) {
                    HwsnsLogger.debug("sns", "do nothing.");
                } else {
                    BrowserLauncher.openUrl(activity, item.getSenderName2(),
                            item.getFileUrl(), item.getThumbnailUrl(), item.getFileName2());
                }
            }
        });
    }

    @Override
    protected LinkViewHolder2 createViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(SnsLayoutRes.sns_merge_chat_link_activity_item, parent, false);
        return new LinkViewHolder2(root);
    }

    @Override
    protected void bindContent(CombinedMsgItem item, MergeChatViewHolder holder) {
        if (holder instanceof LinkViewHolder2) {
            LinkViewHolder2 item2 = (LinkViewHolder2) holder;
            String content = item.getContent();
            if (TextUtils.isEmpty(item.getSubtitle())) {
                item2.shareTitle.setVisibility(View.GONE);
            } else {
                item2.shareTitle.setVisibility(View.VISIBLE);
                item2.shareTitle.setText(item.getSubtitle());
            }
            // Falls back to the content when the link brief is empty.
            if (TextUtils.isEmpty(item.getSenderAvatar2())) {
                item2.shareContent.setText(content);
            } else {
                item2.shareContent.setText(item.getSenderAvatar2());
            }

            String tempStr = item.getSenderAvatar2();
            String url = item.getSenderName2();
            // Trims the url off the end of the brief for the content description: the brief "Look
            // here abc" (13 chars) with the url "abc" (3 chars) becomes "Look here ". If the brief
            // is not longer than the url, the whole brief is used.
            if (!TextUtils.isEmpty(tempStr) && !TextUtils.isEmpty(url) && (tempStr.length() - url.length() > 0)) {
                tempStr = tempStr.substring(0, tempStr.length() - url.length());
                item2.container.setContentDescription(activity2.getString(SnsResource.sns_merge_transmit_link_item)
                        + tempStr);
            } else {
                item2.container.setContentDescription(activity2.getString(SnsResource.sns_merge_transmit_link_item)
                        + item.getSenderAvatar2());
            }
            // The thumbnail path goes to the task as its file path and the local path as its
            // Base64 data. With neither present the tag is cleared, so any task still running for
            // this view discards its result.
            if (!TextUtils.isEmpty(item.getThumbnailPath()) || !TextUtils.isEmpty(item.getLocalPath())) {
                loadThumbnail(item2, item.getThumbnailPath(), item.getLocalPath());
            } else {
                item2.picView.setTag(null);
                item2.picView
                        .setImageResource(DrawableResources7.sns_link_load_failed_img);
            }
            bindClickListener(item, item2);
        }

    }

    @Override
    protected boolean matchesItem(CombinedMsgItem item, List<CombinedMsgItem> list, int source) {
        // Matches on the item at position source in the list, not on the item argument.
        return list.get(source).getContentType() == 8;
    }
}
