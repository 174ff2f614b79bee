/*
 * Builds and recycles chat list rows for file messages, showing the file name, the formatted size,
 * an expired marker and a type icon chosen from the file extension. getViewFor reuses or inflates
 * the sent or received layout, sizes the card against the screen width, fills in file info only
 * when the item has a name, and drives the upload mask and send status for sent rows. Outside
 * select mode a tap reports an expired file, opens a downloaded one, or launches the download
 * screen; in select mode it goes to the selection handler. updateSendStatus overrides the base
 * binder for the two upload-limit states.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.FileOpenUtil;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.FileMessageDownloadActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.ui.chat.mediaemum.MediaEnum;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.widget.MaskView;

import java.util.Locale;

public class FileMessageView extends ChatMessageBinder {
    public FileMessageView(ChatActivity chatActivity, MessageSelectionHost host) {
        super(chatActivity, host);
    }

    /**
     * Adds the file card widgets; uploadMask overlays upload progress on sent rows.
     */
    private static class FileViewHolder extends ChatItemViewHolder {
        RelativeLayout msgItemView;
        TextView fileTitle;
        TextView fileSize;
        TextView filePeriod;
        ImageView fileTypePic;
        MaskView uploadMask;
    }

    private View getViewFor(boolean isSend, View convertView, MessageItem item, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView != null && convertView.getTag() != null
                && (convertView.getTag() instanceof FileViewHolder)) {
            holder = (FileViewHolder) convertView.getTag();
        } else {
            int fileItemLayoutID = isSend ? SnsLayoutRes.sns_im_file_right_item : SnsLayoutRes.sns_im_file_left_item;
            convertView = inflater.inflate(fileItemLayoutID, parent, false);
            holder = new FileViewHolder();
            convertView.setTag(holder);

            bindViews(convertView, isSend);
        }

        bindTimeLine(item, holder);
        bindItem(item, holder);
        // Width is set on every bind, not only on inflate, because it depends on the item's
        // direction and state and on the checkbox visibility, all of which change between items.
        setCardWidth(holder.extraLayout, item, holder);

        bindFileInfoIfNamed(item, holder);

        // State 3 is written back to the item as 11 before any status is read, so updateSendStatus
        // and the mask check below see 11; every other state passes through unchanged.
        int direction = item.getMessageState();
        item.setMessageState(direction == 3 ? 11 : direction);

        if (isSend) {
            updateSendStatus(holder, item);
            holder.uploadMask.setVisibility(View.VISIBLE);

            // The mask shows progress only while the state is 1 and is hidden for any other state.
            if (item.getMessageState() == 1) {
                holder.uploadMask.setProgress(item.getProgressValue());
            } else {
                holder.uploadMask.setVisibility(View.INVISIBLE);
            }
        } else {
            removeMessage(item);
            holder.uploadMask.setVisibility(View.INVISIBLE);
        }

        bindViewClick(item,  convertView, holder);
        bindLongClick(item, holder.msgItemView, holder);
        bindClick(item, holder);

        return convertView;
    }

    /**
     * Takes the text after the last dot and lowercases it with Locale.ROOT, so the result does not
     * depend on the device locale. "Report.PDF" gives "pdf"; a name with no dot, or with only a
     * leading dot such as ".bashrc", gives an empty string.
     */
    private String getFileExtension(String fileName) {
        String fileExtension = "";
        Locale locale = Locale.ROOT;
        int suffixPos = fileName.lastIndexOf(".");
        if (suffixPos > 0) {
            fileExtension = fileName.substring(suffixPos + 1).toLowerCase(locale);
        }
        return fileExtension;
    }

    /**
     * Besides the shared views this also binds divider. contentText and contentContainer are
     * looked up only for received layouts.
     */
    private void bindViews(View convertView, boolean isSend) {
        FileViewHolder holder = (FileViewHolder) convertView.getTag();
        holder.statusIcon = convertView.findViewById(ResourceIds27.head_pic);
        holder.pictureView = convertView.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.extraLayout = convertView.findViewById(ResourceIds27.content_container);

        if (!isSend) {
            holder.contentText = convertView.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = convertView.findViewById(ResourceIds27.head_pic_placeholder);
        }

        holder.divider = convertView.findViewById(ResourceIds27.addition_layout_placeholder);
        holder.selectCheckBox = convertView.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = convertView.findViewById(ResourceIds27.time_line_viewstub);

        holder.fileTitle = convertView.findViewById(ResourceIds27.file_title);
        holder.fileSize = convertView.findViewById(ResourceIds27.file_size);
        holder.filePeriod = convertView.findViewById(ResourceIds27.file_period);
        holder.fileTypePic = convertView.findViewById(ResourceIds27.file_type_pic);
        holder.msgItemView = convertView.findViewById(ResourceIds27.msg_item_view);
        holder.uploadMask = convertView.findViewById(ResourceIds27.file_upload_mask);
    }

    /**
     * Outside select mode, read status 6 shows the expired-file dialog and stops. Any content type
     * other than 24 counts as downloaded, and the local path is opened directly. If that open
     * fails, or the file was not downloaded, the download screen is launched with the downloaded
     * flag.
     */
    private void bindClick(MessageItem messageItem, FileViewHolder viewHolder) {
        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                HwsnsLogger.info("FileChatView", "file message click");
                if (chatActivity.isNotInSelectMode) {
                    if (messageItem.getReadStatus() == 6) { //文件已过期
                        Activity activity = chatActivity;
                        DialogHelper.showSingleButtonDialog(activity,
                                null,
                                activity.getResources().getString(SnsResource.sns_file_expired),
                                SnsResource.sns_know, null);
                        return;
                    }

                    boolean isDownloaded = messageItem.getContentType() != 24;
                    if (isDownloaded) {
                        String filePath = messageItem.getLocalPath();
                        boolean result = FileOpenUtil.openFile(chatActivity, filePath);
                        if (result) {
                            return;
                        }
                        HwsnsLogger.info("FileChatView", "file not download");
                    }
                    FileMessageDownloadActivity.launch(chatActivity, messageItem, isDownloaded);
                } else {
                    onPicBodyClick(messageItem, viewHolder);
                }
            }
        };

        viewHolder.msgItemView.setOnClickListener(clickListener);
    }

    /**
     * A null item or an empty name leaves the title, size, period and icon views untouched.
     */
    private void bindFileInfoIfNamed(MessageItem item, FileViewHolder holder) {
        if (item == null || TextUtils.isEmpty(item.getText())) {
            return;
        }

        fillFileInfo(item, holder);
    }

    /**
     * Card width is the smaller of sns_card_max_width and the screen width minus
     * sns_card_margin_end. For direction 1 with a state other than 1 or 2 and a visible select
     * checkbox, subtractCardMargin reduces the screen figure further. For example, a 1080-pixel
     * screen with a 48-pixel end margin and a 900-pixel maximum gives min(900, 1032) = 900.
     */
    @Override
    protected void setCardWidth(View contentLayout, MessageItem item, ChatItemViewHolder holder) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        chatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        int maxWidth = (int) chatActivity.getResources().getDimension(DimenResources.sns_card_max_width);
        int endMargin = (int) chatActivity.getResources().getDimension(DimenResources.sns_card_margin_end);
        screenWidth = screenWidth - endMargin;
        if (item.getDirection() == 1 &&
            item.getMessageState() != 1 &&
            item.getMessageState() != 2 &&
            holder.selectCheckBox.getVisibility() == View.VISIBLE) {
            screenWidth = subtractCardMargin(screenWidth);
        }
        layoutParams.width = Math.min(maxWidth, screenWidth);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Marks the item state 6 and saves it, so later binds take the state-6 branch of
     * updateSendStatus. The first time, the dialog is created and stored on the activity. After
     * that it is shown again only while the activity is not finishing, the dialog is hidden, and
     * canShowLimitDialog is still true; confirming the dialog sets that flag false. Without an
     * activity a toast is used instead.
     */
    private void handleSendLimit(ChatItemViewHolder holder, MessageItem item) {
        HwsnsLogger.info("FileChatView", "SEND_STATUS_LIMIT, msgId:" + item.getMessageId());
        item.setMessageState(6);
        ChatManager.getInstance().saveMessage(item);
        // Fills the hour count in the sns_pic_num_limite_normal_hours string.
        Integer limitHours = 24;
        String toastText = "";
        if (chatActivity != null) {
            if (chatActivity.confirmDialog == null) {
                toastText = chatActivity.getResources().getString(
                    SnsResource.sns_pic_num_limite_normal_hours,
                    limitHours);
                chatActivity.confirmDialog =
                    DialogHelper.showSingleButtonDialog(chatActivity,
                        "", toastText, SnsResource.sns_know, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                HwsnsLogger.info("FileChatView", "performClick: SEND_STATUS_LIMIT");
                                chatActivity.canShowLimitDialog = false;
                            }
                        });
            } else if (!chatActivity.isFinishing()
                && !chatActivity.confirmDialog.isShowing()
                && chatActivity.canShowLimitDialog) {
                chatActivity.confirmDialog.show();
            }
            HwsnsLogger.info("FileChatView", "show limit msg in dialog.");
        } else {
            toastText = AppContext2.getAppContext().getResources().getString(
                SnsResource.sns_pic_num_limite_normal_hours,
                limitHours);
            ToastUtils2.showToast(null, toastText);
            HwsnsLogger.info("FileChatView", "show limit msg in toast.");
        }
        showTimeContainer(holder);
    }

    /**
     * The size text is FileUtil2.formatFileSize applied to getRecordTime. Read status 6 shows the
     * period label and any other value hides it.
     */
    private void fillFileInfo(MessageItem messageItem, final FileViewHolder viewHolder) {
        String fileName = messageItem.getText();
        viewHolder.fileTitle.setText(fileName);
        viewHolder.fileSize.setText(FileUtil2.formatFileSize(messageItem.getRecordTime()));
        int status = messageItem.getReadStatus();
        if (status == 6) {
            viewHolder.filePeriod.setVisibility(View.VISIBLE);
        } else {
            viewHolder.filePeriod.setVisibility(View.GONE);
        }
        // The icon comes from MediaEnum.getFileIcon for the lowercase extension, which is empty
        // when the name has no usable suffix.
        int picRes = MediaEnum.getFileIcon(getFileExtension(fileName));
        viewHolder.fileTypePic.setImageResource(picRes);
    }

    public View getView(MessageItem item, View convertView, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        // Direction 2 is drawn as a received row and every other value as a sent row.
        boolean isSend = item.getDirection() != 2;
        return getViewFor(isSend, convertView, item, parent);
    }

    /**
     * States 5 and 6 are handled here and never reach the base binder. State 5 becomes 6 inside
     * handleSendLimit, so the limit dialog path runs once per item.
     */
    @Override
    protected void updateSendStatus(ChatItemViewHolder holder, MessageItem item) {
        if (5 == item.getMessageState()) {
            HwsnsLogger.debug("FileChatView", " The number of uploaded files is limited. ");
            handleSendLimit(holder, item);
        } else if (6 == item.getMessageState()) {
            HwsnsLogger.info("", "SEND_PIC_REACH_LIMIT_HAS_POP_UP, msgId:" + item.getMessageId());
            showTimeContainer(holder);
        } else {
            super.updateSendStatus(holder, item);
        }
    }
}
