/*
 * Renders one audio chat message row and drives its playback controls. getItemView picks the right
 * or left layout from the message direction. buildItemView inflates and styles a row only when the
 * recycled view does not already carry an AudioViewHolder, then binds the time line, common item
 * fields, seek bar, send or unread state, click handlers and duration text. Taps either go to
 * selection handling or toggle playback through the shared play controller and manager singletons.
 * Playback starts only when no media session is active and the local file is non-empty; otherwise
 * openDetail checks network, storage permission and free space before handing the message to the
 * dispatcher.
 */
package com.huawei.sns.ui.chat.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AudioChatManager;
import com.huawei.appgallery.quicknotekit.AudioPlayController;
import com.huawei.appgallery.quicknotekit.AudioPlayManager;
import com.huawei.appgallery.quicknotekit.AudioReloadCallback;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.ElapsedTimeFormatter;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MediaSessionManager2;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.LocaleTextUtil;

/**
 * Bind for audio message of chat activity.
 *
 */
public class AudioMessageView extends ChatMessageBinder implements AudioReloadCallback {
    /**
     * Host activity kept for the theme and locale checks that choose the bubble background when a
     * row is first inflated.
     */
    private final Activity activity;

    public AudioMessageView(ChatActivity activity, MessageSelectionHost messageSelectionHost) {
        super(activity, messageSelectionHost);
        this.activity = activity;
    }

    /**
     * Reuses the recycled row when its tag is an AudioViewHolder and otherwise inflates a fresh
     * one, then rebinds every field, because a recycled row still shows the previous message's
     * state.
     */
    private View buildItemView(boolean service, View view, MessageItem message, ViewGroup parent) {
        AudioViewHolder holder;
        // A view tagged with another binder's holder type is not reused, so rows from other
        // message kinds never get cast to AudioViewHolder.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof AudioViewHolder)) {
            int layout = service ? SnsLayoutRes.sns_im_audio_right_item : SnsLayoutRes.sns_im_audio_left_item;
            view = inflater.inflate(layout, parent, false);
            holder = new AudioViewHolder();
            view.setTag(holder);
            // initViews reads the holder back from the tag, so setTag must run first.
            initViews(view, service);
        } else {
            holder = (AudioViewHolder) view.getTag();
        }
        bindTimeLine(message, holder);
        bindItem(message, holder);
        bindSeekBar(holder, message);

        // State 3 is rewritten to 11 and stored on the message before updateSendStatus reads it
        // below.
        int flag = message.getMessageState();
        if (flag == 3) {
            flag = 11;
        }
        message.setMessageState(flag);
        // Right-side rows show send status and never the unread dot; left-side rows show the dot
        // only while the played flag is 0, and any other value leaves its visibility as the
        // recycled row had it.
        if (service) {
            updateSendStatus(holder, message);
            holder.unreadIcon.setVisibility(View.GONE);
        } else {
            int msgReadType = message.getExtraStateE(); // "played" column: 0 not yet played, 1 played
            if (msgReadType == 0) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            } else if (msgReadType == 1) {
                holder.unreadIcon.setVisibility(View.GONE);
            }
        }
        bindViewClick(message, view, holder);
        bindLongClick(message, holder.messageItemView, holder);
        setContentClickListener(message, holder.messageItemView, holder);
        bindAudioItem(message, holder);
        // Voice duration is in milliseconds and integer division truncates, so 4500 ms sizes the
        // bubble as 4 seconds.
        int voiceDurationSecond = message.getVoiceDuration() / 1000;
        setVoiceDurationWidth(holder.contentContainer2, voiceDurationSecond);
        return view;
    }

    /**
     * Looks up every child view once per inflated row and sets the bubble background, so the theme
     * choice is not repeated on rebind.
     */
    private void initViews(View view, boolean service) {
        AudioViewHolder holder = (AudioViewHolder) view.getTag();
        holder.statusIcon = (ImageView) view.findViewById(ResourceIds27.head_pic);
        holder.pictureView = (ImageView) view.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.contentContainer2 = (LinearLayout) view.findViewById(ResourceIds27.content_container);
        // Name text and its container exist only in the left layout, so on right-side rows these
        // holder fields stay null.
        if (!service) {
            holder.contentText = (TextView) view.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = view.findViewById(ResourceIds27.head_pic_placeholder);
        }
        holder.divider = view.findViewById(ResourceIds27.addition_layout_placeholder);
        holder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = (ViewStub) view.findViewById(ResourceIds27.time_line_viewstub);
        holder.seekBar = (SeekBar) view.findViewById(ResourceIds27.seekbar);
        holder.durationView = (TextView) view.findViewById(ResourceIds27.voice_duration);
        holder.playButton = (ImageView) view.findViewById(ResourceIds27.audio_play);
        holder.pauseButton = (ImageView) view.findViewById(ResourceIds27.audio_pause);
        holder.unreadIcon = (ImageView) view.findViewById(ResourceIds27.chat_message_unread);
        holder.messageItemView = (RelativeLayout) view.findViewById(ResourceIds27.msg_item_view);
        // Background choice goes in order: the theme check wins, then the default locale together
        // with the system-version check picks the _rtl selector, and otherwise the plain selector
        // is used.
        boolean nova = EmuiHelper.isNovaTheme(activity);
        if (service) {
            if (nova) {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_right_nova_selector);
            } else if (LocaleTextUtil.isDefaultLocale(activity) && EmuiHelper.isEmui9OrLater()) {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_right_selector_rtl);
            } else {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_right_selector);
            }
        } else {
            if (nova) {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
            } else if (LocaleTextUtil.isDefaultLocale(activity) && EmuiHelper.isEmui9OrLater()) {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector_rtl);
            } else {
                holder.messageItemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
            }
        }
    }

    private void setContentClickListener(final MessageItem message,
        View view, final AudioViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HwsnsLogger.info("AudioChatView", "setAudioContentOnClickListener message click");
                // When isNotInSelectMode is false the tap is handled as a selection tap; only when
                // it is true does it toggle playback.
                if (!chatActivity.isNotInSelectMode) {
                    onPicBodyClick(message, holder);
                } else {
                    handleAudioAction(message, holder);
                }
            }
        });
    }

    /**
     * Toggles playback: a playing item (state 10) is paused; anything else tries to start, and the
     * buttons are refreshed either way.
     */
    private void handleAudioAction(final MessageItem message, AudioViewHolder holder) {
        // state 10 means the item is playing
        if (10 == AudioPlayController.getInstance().getItemState(message)) {
            AudioPlayManager.getInstance().pausePlayback();
        } else {
            // Any active media session blocks playback and only shows a toast, so audio never
            // starts over an ongoing session.
            int countInt = MediaSessionManager2.getInstance().getSessionCount();
            if (countInt > 0) {
                ToastUtils2.showToastRes(AppContext2.getAppContext(),
                        SnsResource.sns_calling_later);
            } else {
                playAudio(message);
            }
        }
        // Refreshes play and pause buttons from the controller's state right after the pause or
        // start request.
        bindPlayState(message, holder);
    }

    /**
     * Max and progress share the millisecond unit of getVoiceDuration, so a 30000 ms clip at 15000
     * progress shows the thumb at the middle.
     */
    private void bindSeekBar(AudioViewHolder holder, MessageItem message) {
        holder.seekBar.setMax(message.getVoiceDuration());
        holder.seekBar.setProgress(message.getProgressValue());
        // A new listener is attached on every bind so the recycled seek bar always acts on the
        // message now shown.
        holder.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(message));
    }

    private void bindAudioItem(MessageItem message, AudioViewHolder holder) {
        // Registers this binder as the manager's player on each bind, making it the target of
        // reloadAudio callbacks.
        AudioChatManager.getInstance().setPlayer(this);
        bindDuration(message, holder);
    }

    /**
     * Handles send state 5 by marking the message as 6 and saving it, so later binds take the
     * state-6 branch in updateSendStatus and do not raise the dialog again.
     */
    private void showSendLimitDialog(ChatItemViewHolder holder, MessageItem message) {
        HwsnsLogger.info("AudioChatView", "SEND_STATUS_LIMIT, msgId:" + message.getMessageId());
        message.setMessageState(6);
        ChatManager.getInstance().saveMessage(message);
        Integer hours = 24;

        if (chatActivity != null) {
            // One dialog is cached on the activity and created once; later calls only reshow it
            // while the activity is alive, it is hidden and canShowLimitDialog is still true.
            if (chatActivity.confirmDialog == null) {
                String text = chatActivity.getResources()
                    .getString(SnsResource.sns_pic_num_limite_normal_hours, hours);
                chatActivity.confirmDialog = DialogHelper.showSingleButtonDialog(chatActivity, "",
                    text, SnsResource.sns_know,
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming turns off canShowLimitDialog, so the cached dialog is not
                            // reshown for later limited messages.
                            chatActivity.canShowLimitDialog = false;
                            HwsnsLogger.info("AudioChatView",
                                "performClick: SEND_STATUS_LIMIT");
                        }
                    });
            } else if (!chatActivity.isFinishing() && !chatActivity.confirmDialog.isShowing()
                && chatActivity.canShowLimitDialog) {
                    chatActivity.confirmDialog.show();
            }
            HwsnsLogger.info("AudioChatView", "show limit msg in dialog.");
        } else {
            // With no activity the same 24-hour limit text is shown as a toast built from the
            // application context.
            ToastUtils2.showActivityToast(null,
                AppContext2.getAppContext().getResources()
                    .getString(SnsResource.sns_pic_num_limite_normal_hours, hours));
            HwsnsLogger.info("AudioChatView", "show limit msg in toast.");
        }
        showTimeContainer(holder);
    }

    /**
     * Shows remaining or total time: a progress of 0 falls back to the full duration, so a 42000
     * ms clip with no progress shows 42 seconds and with 12500 progress shows 12.
     */
    private void bindDuration(MessageItem message, AudioViewHolder holder) {
        bindPlayState(message, holder);
        int duration = (message.getProgressValue() == 0 ? message.getVoiceDuration()
            : message.getProgressValue()) / 1000;
        holder.durationView.setText(ElapsedTimeFormatter.formatDuration(duration));
    }

    /**
     * State 10 shows the pause button and states 11 and 12 the play button; any other state leaves
     * both visibilities as the recycled row had them.
     */
    private void bindPlayState(MessageItem message, AudioViewHolder holder) {
        switch (AudioPlayController.getInstance().getItemState(message)) {
            case 10: {
                holder.playButton.setVisibility(View.GONE);
                holder.pauseButton.setVisibility(View.VISIBLE);
                break;
            }
            case 11:
            case 12: {
                holder.playButton.setVisibility(View.VISIBLE);
                holder.pauseButton.setVisibility(View.GONE);
                break;
            }
            default:
        }
    }

    /**
     * Read status 6 only shows the expired-file dialog; otherwise a missing or empty local file
     * starts the download through openDetail, and the method still returns false so playback
     * waits.
     */
    private boolean isFileReady(MessageItem message) {
        if (message.getReadStatus() == 6) {
            DialogHelper.showSingleButtonDialog(chatActivity, null,
                chatActivity.getResources().getString(SnsResource.sns_file_expired),
                SnsResource.sns_know, null);
            return false;
        }

        String path = message.getLocalPath();
        boolean fileReady = FileUtil2.isFileNonEmpty(path);

        if (!fileReady) {
            openDetail(message);
        }

        return fileReady;
    }

    /**
     * Playback is requested through onMessageRemoved only once the local file is present and
     * non-empty.
     */
    private void playAudio(MessageItem message) {
        if (isFileReady(message)) {
            AudioPlayManager.getInstance().onMessageRemoved(message);
        }
    }

    public View getItemView(MessageItem message, View view, ViewGroup parent) {
        if (message == null) {
            return null;
        }

        // Direction 2 selects the left layout; any other value, including unknown ones, selects
        // the right layout with send-status handling.
        boolean service = 2 != message.getDirection();
        return buildItemView(service, view, message, parent);
    }

    /**
     * @param message MessageItem
     */
    @Override
    public void reloadAudio(MessageItem message) {
        // Resets the message priority to 0 before downloading it again through openDetail.
        message.setPriority(0);
        openDetail(message);
    }

    @Override
    protected void updateSendStatus(ChatItemViewHolder holder, MessageItem message) {
        if (5 == message.getMessageState()) {
            HwsnsLogger.debug("AudioChatView", " The number of uploaded AudioChat is limited. ");
            showSendLimitDialog(holder, message);
        } else if (6 == message.getMessageState()) {
            HwsnsLogger.info("", "SEND_PIC_REACH_LIMIT_HAS_POP_UP, msgId:" + message.getMessageId());
            showTimeContainer(holder);
        } else {
            super.updateSendStatus(holder, message);
        }
    }

    /**
     * @param message MessageItem
     */
    public void openDetail(MessageItem message) {
        // Without a network connection only a toast is shown and nothing is requested or
        // downloaded.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            ToastUtils2.showToastRes(AppContext2.getAppContext(),
                    SnsResource.sns_network_error);
            return;
        }
        // load permission and then download
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionsUtil2.requestPermissionsWithDialog(chatActivity, permissions);
        // Download continues only when the strict permission check returns true; otherwise the
        // method returns without sending.
        boolean permissionBack = PermissionsUtil2.requestMissingPermissionsStrict(chatActivity, permissions, 17);
        if (!permissionBack) {
            return;
        }
        // The free-space check is given getRecordTime; when it reports false the message is not
        // sent and no message is shown here.
        boolean mounted = FileUtil2.hasEnoughFreeSpace(message.getRecordTime());
        if (mounted) {
            MessageDispatcher2.getInstance().sendNow(message);
        }
    }

    /**
     * Routes seek-bar gestures to the shared playback manager for one message.
     */
    private static class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private final MessageItem message;

        public AudioSeekBarListener(MessageItem message) {
            this.message = message;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            HwsnsLogger.info("AudioChatView", "onProgressChanged " + progress);
            // fromUser filters out the setProgress call made during binding, so only a drag writes
            // its position into the message priority.
            if (fromUser && message != null) {
                message.setPriority(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback is paused while the thumb is dragged.
            AudioPlayManager.getInstance().pausePlayback();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the message is passed to onMessageRemoved, the same call playAudio uses
            // to start playback.
            AudioPlayManager.getInstance().onMessageRemoved(message);
        }
    }

    /**
     * ViewHolder for audio message item.
     *
     */
    public static class AudioViewHolder extends ChatItemViewHolder {
        public SeekBar seekBar;
        public TextView durationView;
        public ImageView playButton;
        public ImageView pauseButton;
        /**
         * Dot shown on left-side rows whose played flag is 0.
         */
        ImageView unreadIcon;
        RelativeLayout messageItemView;
        /**
         * Bubble container whose width setVoiceDurationWidth sets from the clip length in seconds.
         */
        LinearLayout contentContainer2;
    }
}
