/*
 * Merged-chat delegate for rows whose content type is 1, rendering each either as a file card or
 * as formatted text. matchesItem claims the row and, as a side effect, stores a viewType from the
 * item it is given. bindContent then reads that single field to choose the branch, so it relies on
 * matchesItem having run for the same item just before binding. File rows open the local file on
 * tap when possible and otherwise launch a download activity.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.SpannableStringBuilder;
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
import com.huawei.sns.ui.face.FaceManager;

import java.util.List;
import java.util.Locale;

public class MergeChatTextAdapter extends MergeChatDelegate {
    private long conversationId;

    private String sessionId;

    /**
     * Shared across all rows and overwritten on every matchesItem call.
     */
    private int viewType = -1;

    public MergeChatTextAdapter(MergeChatActivity activity, long conversationId, String sessionId) {
        super(activity);
        this.conversationId = conversationId;
        this.sessionId = sessionId;
    }

    /**
     * Returns the text after the last dot, lowercased with the default locale: "report.PDF" gives
     * "pdf", while "readme", ".bashrc" or "a." give "".
     */
    private String getFileExtension(String fileContent) {
        String fileExtension = "";
        Locale locale = Locale.getDefault();
        int beginIndex = fileContent.lastIndexOf(".");
        // Requiring an index above 0 excludes names whose only dot is the leading character.
        if (beginIndex > 0) {
            fileExtension = fileContent.substring(beginIndex + 1).toLowerCase(locale);
        }
        return fileExtension;
    }

    /**
     * Converts face codes to spans, then lets ChatInfoRecognitionUtil add its spans before
     * display.
     */
    private void renderText(CombinedMsgItem msgItem, TextView view) {
        String message = CombinedMsgItemUtil.getLocalizedDisplayContent(msgItem, false);
        // The cast requires formatTextToFace to return a SpannableStringBuilder; any other
        // CharSequence throws ClassCastException.
        SpannableStringBuilder messageContent = (SpannableStringBuilder) FaceManager.getInstance()
            .formatTextToFace(message, FaceManager.FaceType.CHAT_MESSAGE);
        ChatInfoRecognitionUtil.applySpans(messageContent, 1);
        view.setText(messageContent);
    }

    /**
     * 内容详情
     */
    public class FileViewHolder extends MergeChatViewHolder {
        RelativeLayout contentLayout;

        TextView expiredView;

        TextView fileSizeView;

        TextView fileTitleView;

        ImageView fileIconView;

        TextView friendLogView;

        View fileContainer;

        /**
         * All views are looked up once per holder so that each bind reuses them.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            friendLogView = itemView.findViewById(ResourceIds27.merge_chat_friend_log);
            fileSizeView = itemView.findViewById(ResourceIds27.merge_chat_file_msg_size);
            fileTitleView = itemView.findViewById(ResourceIds27.merge_chat_file_msg_title);
            expiredView = itemView.findViewById(ResourceIds27.merge_chat_file_expired);
            contentLayout = itemView.findViewById(ResourceIds27.layout_conversation_content);
            fileIconView = itemView.findViewById(ResourceIds27.merge_chat_file_msg_pic);
            fileContainer = itemView.findViewById(ResourceIds27.merge_chat_file_include);
        }
    }

    /**
     * Click handling: an expired file shows a one-button dialog; otherwise, unless content type is
     * 24, opening the local path is tried first, and if that fails or is skipped the item is
     * prepared and the download activity launched.
     */
    private void bindContent(CombinedMsgItem item, FileViewHolder viewHolder) {
        viewHolder.contentLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Same sequence value that shows the expired label during binding.
                if (item.getSequence() == 6) {
                    Activity activity = MergeChatTextAdapter.this.activity;
                    DialogHelper.showSingleButtonDialog(activity, null,
                        activity.getResources().getString(R.string.sns_file_expired), R.string.sns_know, null);
                    return;
                }
                int subType = item.getContentType();
                // Content type 24 skips the local-open attempt and launches with isNeedTransfer
                // false.
                boolean isNeedTransfer = subType != 24;
                if (isNeedTransfer) {
                    String filePath = item.getLocalPath();
                    if (FileOpenUtil.openFile(activity, filePath)) {
                        return;
                    }
                }
                // Adapter position is read at click time, so it reflects the row's position when
                // tapped.
                CombinedMsgItemUtil.initCombinedItem(item, conversationId, sessionId, viewHolder.getAdapterPosition());
                FileMessageDownloadActivity.launch(activity, item, isNeedTransfer);
            }
        });
    }

    /**
     * Every row inflates one layout holding both the file card and the text view; bindContent
     * toggles which is visible.
     */
    @Override
    protected MergeChatViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sns_merge_chat_text_activity_item, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * Holders of another type are ignored; viewType 4 takes the file-card branch, anything else
     * the text branch.
     */
    @Override
    protected void bindContent(CombinedMsgItem item, MergeChatViewHolder holder) {
        if (!(holder instanceof FileViewHolder)) {
            return;
        }
        FileViewHolder viewHolder = (FileViewHolder) holder;
        if (viewType == 4) {
            viewHolder.fileContainer.setVisibility(View.VISIBLE);
            viewHolder.friendLogView.setVisibility(View.GONE);
            viewHolder.fileTitleView.setText(item.getContent());
            viewHolder.expiredView.setVisibility(item.getSequence() == 6 ? View.VISIBLE : View.GONE); // "6" means 文件已过期
            String fileExtension = getFileExtension(item.getContent());
            int fileIcon = MediaEnum.getFileIcon(fileExtension);
            viewHolder.fileIconView.setImageResource(fileIcon);
            // The size shown is formatted from the item's record time value.
            viewHolder.fileSizeView.setText(FileUtil2.formatFileSize(item.getRecordTime()));
            bindContent(item, viewHolder);
        } else {
            viewHolder.fileContainer.setVisibility(View.GONE);
            viewHolder.friendLogView.setVisibility(View.VISIBLE);
            viewHolder.friendLogView.setMovementMethod(TextMovementHolder.MovementMethodProvider
                .getInstance());
            renderText(item, viewHolder.friendLogView);
        }
    }

    @Override
    protected boolean matchesItem(CombinedMsgItem item, List<CombinedMsgItem> items, int index) {
        // Voice or video item types set 4; all others set -1.
        viewType = MessageUtils2.isVoiceOrVideoType(item.getItemType()) ? 4 
            : -1;
        // The match tests items.get(index), not the item argument used for viewType.
        return items.get(index).getContentType() == 1;
    }
}
