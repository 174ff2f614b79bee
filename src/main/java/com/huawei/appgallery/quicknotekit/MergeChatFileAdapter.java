/*
 * Delegate for a merged-chat list that shows file entries. It claims items whose content type
 * passes MessageUtils2.isVoiceOrVideoType, inflates a file row, and fills in the name, size,
 * expiry marker and type icon from the CombinedMsgItem. Clicking a row shows an expired-file
 * dialog, opens the local copy, or falls back to FileMessageDownloadActivity. The fallback uses
 * the mergeId and sessionId given at construction to prepare the item.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.sns.model.chat.CombinedMsgItemUtil;
import com.huawei.sns.ui.chat.FileMessageDownloadActivity;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.ui.chat.mediaemum.MediaEnum;
import com.huawei.sns.ui.dialog.DialogHelper;

import java.util.List;
import java.util.Locale;

public class MergeChatFileAdapter extends MergeChatDelegate {
    private long mergeId;
    private String sessionId;

    @Override
    protected boolean matchesItem(CombinedMsgItem combinedMsgItem, List<CombinedMsgItem> list, int position) {
        return MessageUtils2.isVoiceOrVideoType(list.get(position).getContentType());
    }

    public MergeChatFileAdapter(MergeChatActivity mergeChatActivity, long mergeId, String sessionId) {
        super(mergeChatActivity);
        this.mergeId = mergeId;
        this.sessionId = sessionId;
    }

    public class FileViewHolder extends MergeChatViewHolder {
        TextView expiredView;
        RelativeLayout contentLayout;
        ImageView iconView;
        TextView sizeView;
        TextView titleView;

        public FileViewHolder(View view) {
            super(view);
            this.sizeView = (TextView) view.findViewById(ResourceIds27.merge_chat_file_msg_size);
            this.titleView = (TextView) view.findViewById(ResourceIds27.merge_chat_file_msg_title);
            this.expiredView = (TextView) view.findViewById(ResourceIds27.merge_chat_file_expired);
            this.contentLayout = (RelativeLayout) view.findViewById(ResourceIds27.layout_conversation_content);
            this.iconView = (ImageView) view.findViewById(ResourceIds27.merge_chat_file_msg_pic);
        }
    }

    /**
     * Lower-cases with Locale.ROOT so the extension does not depend on the device language; e.g.
     * "Report.PDF" gives "pdf", while "notes" and ".hidden" give "" because no dot, or a dot at
     * index 0, yields no extension.
     */
    private String getFileExtension(String fileName) {
        Locale locale = Locale.ROOT;
        int lastIndexOf = fileName.lastIndexOf(".");
        return lastIndexOf > 0 ? fileName.substring(lastIndexOf + 1).toLowerCase(locale) : "";
    }

    private void bindClickListener(CombinedMsgItem combinedMsgItem, FileViewHolder fileViewHolder) {
        final CombinedMsgItem item = combinedMsgItem;
        final FileViewHolder holder = fileViewHolder;
        // Rebound on every bind so that a recycled holder acts on its current item; item and
        // holder are final copies for the anonymous listener.
        fileViewHolder.contentLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // status 6: the file has expired on the server
                if (item.getSequence() == 6) {
                    Activity activity = MergeChatFileAdapter.this.activity;
                    DialogHelper.showSingleButtonDialog(activity, null, activity.getResources().getString(SnsResource.sns_file_expired), SnsResource.sns_know, null);
                    return;
                }
                boolean canOpenLocally = false;
                // Content type 24 is never opened locally and always goes to the download screen
                // with canOpenLocally false.
                if (item.getContentType() != 24) {
                    canOpenLocally = true;
                }
                if (canOpenLocally) {
                    // Only a successful open ends here; if the open fails, the download screen is
                    // launched as well.
                    if (FileOpenUtil.openFile(MergeChatFileAdapter.this.activity, item.getLocalPath())) {
                        return;
                    }
                }
                // Prepares the item with the merge context and the row's current adapter position
                // before the download screen receives it.
                CombinedMsgItemUtil.initCombinedItem(item, MergeChatFileAdapter.this.mergeId, MergeChatFileAdapter.this.sessionId, holder.getAdapterPosition());
                FileMessageDownloadActivity.launch(MergeChatFileAdapter.this.activity, item, canOpenLocally);
            }
        });
    }

    @Override
    protected FileViewHolder createViewHolder(ViewGroup viewGroup) {
        return new FileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(SnsLayoutRes.sns_merge_chat_file_activity_item, viewGroup, false));
    }

    @Override
    protected void bindContent(CombinedMsgItem combinedMsgItem, MergeChatViewHolder mergeChatViewHolder) {
        if (mergeChatViewHolder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) mergeChatViewHolder;
            fileViewHolder.titleView.setText(combinedMsgItem.getContent());
            // The size label is formatted from getRecordTime(), not from a size field.
            fileViewHolder.sizeView.setText(FileUtil2.formatFileSize(combinedMsgItem.getRecordTime()));
            // 0 and 8 are View.VISIBLE and View.GONE, so the expired label shows only for sequence
            // 6.
            fileViewHolder.expiredView.setVisibility(combinedMsgItem.getSequence() == 6 ? 0 : 8);
            fileViewHolder.iconView.setImageResource(MediaEnum.getFileIcon(getFileExtension(combinedMsgItem.getContent())));
            bindClickListener(combinedMsgItem, fileViewHolder);
        }
    }
}
