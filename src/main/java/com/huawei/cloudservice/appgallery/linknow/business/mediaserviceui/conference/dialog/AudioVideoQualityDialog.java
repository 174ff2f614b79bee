/*
 * Dialog that shows local and remote audio and video statistics in a grid of bound labels. The
 * constructor draws the local figures it is given and blanks the remote panes. After that,
 * updateRemoteAudio and updateRemoteVideo fold per-stream maps into two shared remote beans and
 * post a redraw through MainThreadDispatcher; each accepts a non-empty map at most once per 2000
 * ms. setInConference(false) turns every pane into dashes. show registers a configuration callback
 * that resizes the window, and dismiss unregisters it.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.quicknotekit.ConfigIds;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteBinding3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkUtils;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 音视频状态展示界面
 */
public class AudioVideoQualityDialog extends Dialog {
    /**
     * log tag
     */
    private static final String TAG = AudioVideoQualityDialog.class.getSimpleName();

    /**
     * Every label and panel is reached through this binding, so it must be set before bindViews or
     * adjustWindowLayout runs.
     */
    private QuickNoteBinding3 binding;

    /**
     * Fixed at construction. When false, the video-only views stay hidden, updateRemoteVideo
     * returns at once and local video is never drawn.
     */
    private boolean videoEnabled;

    /**
     * Figures are drawn only while this is true; otherwise dashes are shown. It starts from the
     * network check in the constructor and later changes only through setInConference.
     */
    boolean inConference;

    /**
     * Running aggregate of remote video, mutated in place by updateRemoteVideo. updateRemoteAudio
     * also writes its delay.
     */
    private VideoQuality remoteVideoQuality = new VideoQuality();

    /**
     * Running aggregate of remote audio, mutated in place by updateRemoteAudio before each posted
     * redraw.
     */
    private AudioQuality remoteAudioQuality = new AudioQuality();

    /**
     * 分辨率和高的映射表
     */
    private Map<Integer, Integer> resolutionMap = new HashMap<>();


    /**
     * Time in ms of the last accepted updateRemoteVideo call. Starting at 0 lets the first call
     * through.
     */
    private long lastVideoUpdateTime = 0L;

    /**
     * Counterpart of lastVideoUpdateTime for updateRemoteAudio.
     */
    private long lastAudioUpdateTime = 0L;

    /**
     * On each configuration change, for example a rotation, this reruns adjustWindowLayout so the
     * window and cell widths follow the new screen size.
     */
    ComponentCallbacks configChangeCallback = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration config) {
            Logger.i(TAG, " audio video quality dialog onConfigurationChanged ");
            adjustWindowLayout(getContext());
        }

        @Override
        public void onLowMemory() {
        }
    };


    /**
     * 构造函数
     *
     * @param context context
     * @param localAudioQuality 本端音频信息
     * @param localVideoQuality 本端视频信息
     * @param hasVideoMold  是否有视频
     */
    public AudioVideoQualityDialog(Context context, AudioQuality localAudioQuality,
                                   VideoQuality localVideoQuality, boolean hasVideoMold) {
        super(context, StyleIds3.conf_shape_dialog);
        // Order matters here: bindViews reads videoEnabled, and the show calls below branch on
        // inConference, so both must be assigned first.
        this.videoEnabled = hasVideoMold;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                LayoutRes2.uconf_dialog_video_quality_info_layout, null, false);
        setContentView(binding.getRoot());
        bindViews(binding.getRoot());
        // Only the connection state decides the starting mode; with no network, every pane starts
        // as dashes.
        inConference = NetworkUtils.isNetworkConnected(context);

        adjustWindowLayout(context);
        // A Context that is not an Activity gives the dialog no app window to attach to, so it is
        // raised as an overlay window instead. TYPE_APPLICATION_OVERLAY takes over from
        // TYPE_SYSTEM_ALERT from Android O onward.
        if (getWindow() != null
                && !(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        showLocalAudioQuality(localAudioQuality);
        showLocalVideoQuality(localVideoQuality);
        // The remote panes start from empty beans, which show formatted zeros in a conference and
        // dashes otherwise.
        showRemoteAudioQuality(new AudioQuality());
        showVideoQuality(new VideoQuality());
        // Only updateRemoteVideo reads the map, so filling it after the first draw is enough.
        initResolutionMap();
        setOnDismissListener(dialog -> {
            getContext().unregisterComponentCallbacks(configChangeCallback);
        });

    }

    /**
     * Fills a missing height from the resolution table. The map is consulted only when width is
     * nonzero and height is 0, and an unknown width yields 0. For example, width 1280 with height
     * 0 returns the height mapped to 1280, or 0 if there is none; any nonzero height is returned
     * unchanged.
     */
    private int resolveHeight(int width, int height) {
        if (width != 0 && height == 0) {
            Integer actualHeight = resolutionMap.get(width);
            if (actualHeight == null) {
                return 0;
            } else {
                return actualHeight;
            }
        }
        return height;
    }

    /**
     * Renders an int through the conf_number string resource, so label text follows that
     * resource's pattern.
     */
    private String formatNumber(int number) {
        Resources resources = getContext().getResources();
        return resources.getString(ConfStringResources.conf_number, number);
    }

    /**
     * 调整窗口
     *
     * @param context  context
     */
    private void adjustWindowLayout(Context context) {
        if (getWindow() == null) {
            return;
        }

        int width = ScreenUtils.getDisplayWidth(context);
        int height = ScreenUtils.getVisibleHeight(context);
        Logger.i(TAG, width + " setUnitWidth " + height);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The height follows the content.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        double screenInches = ScreenUtils.getScreenInches(context);
        // Landscape, when width exceeds height: the window takes 70% of the width and each cell a
        // quarter of the height. For example, 2340x1080 gives a 1638 px window and 270 px cells.
        if (width > height) {
            attributes.width = (int) (width * 0.7F);
            // On video dialogs on screens of 6.5 inches or less, the scroll area is stretched to
            // at least the visible height.
            if (videoEnabled && screenInches <= 6.5) {
                binding.tabScroll.setMinimumHeight(height);
            }
            setChildWidths(binding.rightPanel, height / 4);
            setChildWidths(binding.centerPanel, height / 4);
            setChildWidths(binding.leftPanel, height / 4);
            setChildWidths(binding.bottomPanel, height / 4);
            setChildWidths(binding.middlePanel, height / 4);
            setChildWidths(binding.topPanel, height / 4);
        } else {
            // Portrait: the minimum height set by the landscape branch is reset. A width of -1 is
            // MATCH_PARENT, and cells get a quarter of the width; for example, 1080 wide gives
            // 270.
            binding.tabScroll.setMinimumHeight(0);
            attributes.width = -1;
            setChildWidths(binding.rightPanel, width / 4);
            setChildWidths(binding.centerPanel, width / 4);
            setChildWidths(binding.leftPanel, width / 4);
            setChildWidths(binding.bottomPanel, width / 4);
            setChildWidths(binding.middlePanel, width / 4);
            setChildWidths(binding.topPanel, width / 4);
        }
        // An IllegalArgumentException from setAttributes is logged and swallowed, which leaves the
        // previous window size in place.
        try {
            getWindow().setAttributes(attributes);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "View=DecorView not attached to window manager");
        }
    }

    /**
     * Mirror of resolveHeight. The map is consulted with the height as key only when height is
     * nonzero and width is 0; a missing entry gives 0, and any nonzero width is returned
     * unchanged.
     */
    private int resolveWidth(int width, int height) {
        if (height != 0 && width == 0) {
            Integer actualWidth = resolutionMap.get(height);
            if (actualWidth == null) {
                return 0;
            } else {
                return actualWidth;
            }
        }
        return width;
    }

    /**
     * Fills both loss labels with their unit text, passing "%" as the argument. It also shows or
     * hides the video-only views according to videoEnabled and wires the close icon to dismiss.
     */
    private void bindViews(View parentView) {
        Resources resourse = getContext().getResources();
        binding.label1.setText(resourse.getString(ConfStringResources.conf_loss_packet_unit,
                "%"));
        binding.label22.setText(resourse.getString(ConfStringResources.conf_loss_packet_unit,
                "%"));

        if (videoEnabled) {
            binding.footerPanel.setVisibility(View.VISIBLE);
            binding.label12.setVisibility(View.VISIBLE);
            binding.label7.setVisibility(View.VISIBLE);
            binding.label2.setVisibility(View.VISIBLE);
        } else {
            binding.footerPanel.setVisibility(View.GONE);
            binding.label12.setVisibility(View.GONE);
            binding.label7.setVisibility(View.GONE);
            binding.label2.setVisibility(View.GONE);
        }

        parentView.findViewById(QuickNoteViewIds2.iv_close)
                .setOnClickListener(v -> dismiss());
    }

    /**
     * Only a nonzero bitrate or delay counts as data. Entries with only a sample rate or a loss
     * are skipped, so they affect neither the maxima nor the loss average.
     */
    private boolean hasAudioData(AudioQuality audioQuality) {
        if (audioQuality == null) {
            return false;
        }
        return audioQuality.getAudioRateBit() != 0 || audioQuality.getAudioDelay() != 0;
    }

    /**
     * Any nonzero bitrate, frame rate, width, height or loss rate counts as data. Delay and video
     * type are not checked, so a bean with only a delay reads as empty.
     */
    private boolean hasVideoData(VideoQuality videoQuality) {
        if (videoQuality == null) {
            return false;
        }
        if (videoQuality.getRate() != 0) {
            return true;
        }
        if (videoQuality.getFrameRate() != 0) {
            return true;
        }
        if (videoQuality.getWidth() != 0) {
            return true;
        }
        if (videoQuality.getHeight() != 0) {
            return true;
        }
        if (videoQuality.getLossRate() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Draws nine remote labels: the audio figures come from the argument and the video figures
     * from the stored remoteVideoQuality. That field is never reassigned after its initializer, so
     * in practice inConference alone decides between numbers and dashes.
     */
    private void showRemoteAudioQuality(AudioQuality remoteAudioQuality) {
        if (null != this.remoteVideoQuality && inConference) {
            binding.label6.setText(formatNumber(remoteAudioQuality.getSampleRate()));
            binding.label5.setText(formatNumber(remoteAudioQuality.getAudioRateBit()));
            binding.label4.setText(formatNumber(remoteAudioQuality.getAudioLoss()));
            binding.label3.setText(formatNumber(remoteAudioQuality.getAudioDelay()));
            binding.label15.setText(formatNumber(this.remoteVideoQuality.getRate()));
            binding.label14.setText(formatNumber(this.remoteVideoQuality.getFrameRate()));
            // MessageFormat applies locale number grouping, so 1280 and 720 appear as 1,280*720 in
            // an English locale.
            binding.label17.setText(MessageFormat.format("{0}*{1}",
                    this.remoteVideoQuality.getWidth(),
                    this.remoteVideoQuality.getHeight()));
            binding.label16.setText(formatNumber(this.remoteVideoQuality.getLossRate()));
            binding.label13.setText(formatNumber(this.remoteVideoQuality.getDelay()));
        } else {
            binding.label6.setText("-");
            binding.label5.setText("-");
            binding.label4.setText("-");
            binding.label3.setText("-");
            binding.label15.setText("-");
            binding.label14.setText("-");
            binding.label17.setText("-");
            binding.label16.setText("-");
            binding.label13.setText("-");
        }
    }

    /**
     * Redraws only the five remote video labels, using the bean passed in.
     */
    private void showVideoQuality(VideoQuality remoteVideoQuality) {
        if (inConference && remoteVideoQuality != null) {
            binding.label15.setText(formatNumber(remoteVideoQuality.getRate()));
            binding.label14.setText(formatNumber(remoteVideoQuality.getFrameRate()));
            binding.label17.setText(MessageFormat.format("{0}*{1}",
                    remoteVideoQuality.getWidth(),
                    remoteVideoQuality.getHeight()));
            binding.label16.setText(formatNumber(remoteVideoQuality.getLossRate()));
            binding.label13.setText(formatNumber(remoteVideoQuality.getDelay()));
        } else {
            binding.label15.setText("-");
            binding.label14.setText("-");
            binding.label17.setText("-");
            binding.label16.setText("-");
            binding.label13.setText("-");
        }
    }

    /**
     * Pairs the configured width and height arrays index by index into resolutionMap. If their
     * lengths differ, the map stays empty and every lookup falls back to 0. A repeated width keeps
     * the later height.
     */
    private void initResolutionMap() {
        int[] keyArr = getContext().getResources().
                getIntArray(ConfigIds.conf_video_resolusion_width);
        int[] valArr = getContext().getResources().
                getIntArray(ConfigIds.conf_video_resolusion_height);
        if (keyArr.length != valArr.length) {
            return;
        }
        for (int i = 0; i < keyArr.length; i++) {
            resolutionMap.put(keyArr[i], valArr[i]);
        }
    }

    /**
     * 设置子组件的宽度
     *
     * @param linearLayout 布局
     * @param width 每个子控件的宽度
     */
    public void setChildWidths(LinearLayout linearLayout, int width) {
        // Forces every direct child of the panel to the same pixel width. Each child must already
        // carry LayoutParams, and an empty panel is left unchanged.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = linearLayout.getChildAt(i);
            ViewGroup.LayoutParams params = childView.getLayoutParams();
            params.width = width;
            childView.setLayoutParams(params);
        }
    }

    /**
     * 加载本地音频状态
     *
     * @param localAudioQuality 本地音频状态
     */
    public void showLocalAudioQuality(AudioQuality localAudioQuality) {
        // Without a bean, or outside a conference, all four local audio labels become dashes.
        // Otherwise only sample rate and bitrate are written, and label9 and label8 keep their
        // earlier text.
        if (localAudioQuality == null || !inConference) {
            binding.label11.setText("-");
            binding.label10.setText("-");
            binding.label9.setText("-");
            binding.label8.setText("-");
            return;
        }
        binding.label11.setText(formatNumber(localAudioQuality.getSampleRate()));
        binding.label10.setText(formatNumber(localAudioQuality.getAudioRateBit()));
    }

    /**
     * 设置本端视频状态
     *
     * @param localVideoQuality 本端视频状态
     */
    public void showLocalVideoQuality(VideoQuality localVideoQuality) {
        // Audio-only dialogs and a null bean leave the local video labels as they are.
        if (!videoEnabled || localVideoQuality == null) {
            return;
        }

        if (inConference) {
            binding.label20.setText(formatNumber(localVideoQuality.getRate()));
            binding.label19.setText(formatNumber(localVideoQuality.getFrameRate()));
            binding.label23.setText(MessageFormat.format("{0}*{1}",
                    localVideoQuality.getWidth(),
                    localVideoQuality.getHeight()));
        } else {
            binding.label20.setText("-");
            binding.label19.setText("-");
            binding.label23.setText("-");
        }
        // label21 and label18 are set to a dash in both branches.
        binding.label21.setText("-");
        binding.label18.setText("-");
    }

    /**
     * Folds per-stream remote audio into remoteAudioQuality. Sample rate, bitrate and delay take
     * the largest value, and loss is the integer mean over the streams that have data. For
     * example, losses 4 and 1 from two active streams plus one all-zero entry give users 2 and a
     * loss of 5/2 = 2.
     */
    public void updateRemoteAudio(Map<String, AudioQuality> audioQuality) {
        if (null == audioQuality) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - lastAudioUpdateTime;
        // A non-empty map that arrives within 2000 ms of the last accepted call is dropped. An
        // empty map always passes and resets every figure to 0.
        if (audioQuality.size() > 0 && interval < 2000L) {
            Logger.d(TAG, "update remote video too frequancy");
            return;
        }
        lastAudioUpdateTime = nowTime;
        Iterator<Map.Entry<String, AudioQuality>> iterator = audioQuality.entrySet().iterator();
        int users = audioQuality.size();
        int sampleRate = 0, bitrate = 0, delay = 0, loss = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, AudioQuality> next = iterator.next();
            AudioQuality value = next.getValue();
            if (!hasAudioData(value)) {
                users--;
                continue;
            }
            sampleRate = Math.max(sampleRate, value.getSampleRate());
            bitrate = Math.max(bitrate, value.getAudioRateBit());
            delay = Math.max(delay, value.getAudioDelay());
            loss += value.getAudioLoss();
        }
        // The largest audio delay doubles as the remote video delay, but only while the video
        // aggregate has data; otherwise the video delay is cleared to 0.
        if (hasVideoData(remoteVideoQuality)) {
            remoteVideoQuality.setDelay(delay);
        } else {
            remoteVideoQuality.setDelay(0);
        }
        remoteAudioQuality.setSampleRate(sampleRate);
        remoteAudioQuality.setAudioRateBit(bitrate);
        remoteAudioQuality.setAudioDelay(delay);
        // Checking users == 0 avoids dividing by zero when no entry had data.
        remoteAudioQuality.setAudioLoss(users == 0 ? 0 : loss / users);
        // The posted redraw reads both shared beans when it runs, so it shows whatever they hold
        // at that moment.
        MainThreadDispatcher.post(() -> showRemoteAudioQuality(remoteAudioQuality));
    }

    /**
     * Leaving a conference blanks every pane: the fresh beans reach the show methods only after
     * the flag is cleared, so each one takes its dash branch. Passing true redraws nothing;
     * figures return with the next update.
     */
    public void setInConference(boolean inConference) {
        this.inConference = inConference;
        if (!inConference) {
            showLocalAudioQuality(new AudioQuality());
            showRemoteAudioQuality(new AudioQuality());
            if (videoEnabled) {
                showLocalVideoQuality(new VideoQuality());
                showVideoQuality(new VideoQuality());
            }
        }
    }

    /**
     * Folds per-stream video into remoteVideoQuality. Bitrate, frame rate, width and height take
     * the largest value, and loss rate is the integer mean over streams with data. Width and
     * height are maximized separately, so they can come from different streams, and delay is left
     * to updateRemoteAudio.
     */
    public void updateRemoteVideo(Map<String, VideoQuality> videoQuality) {
        if (!videoEnabled) {
            return;
        }
        if (null == videoQuality) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        long interval = nowTime - lastVideoUpdateTime;
        // Same 2000 ms throttle as updateRemoteAudio, tracked with its own timestamp.
        if (videoQuality.size() > 0 && interval < 2000L) {
            return;
        }
        lastVideoUpdateTime = nowTime;
        Iterator<Map.Entry<String, VideoQuality>> iterator = videoQuality.entrySet().iterator();
        int users = videoQuality.size();
        int width = 0, height = 0, bitrate = 0, frameRate = 0, loss = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, VideoQuality> next = iterator.next();
            VideoQuality value = next.getValue();
            if (!hasVideoData(value)) {
                users--;
                continue;
            }
            bitrate = Math.max(bitrate, value.getRate());
            frameRate = Math.max(frameRate, value.getFrameRate());
            width = Math.max(width, value.getWidth());
            height = Math.max(height, value.getHeight());
            loss += value.getLossRate();
        }
        // Width is resolved first, so resolveHeight sees the filled-in width when it looks up a
        // missing height.
        int actualWidth = resolveWidth(width, height);
        int actualHeight = resolveHeight(actualWidth, height);
        remoteVideoQuality.setRate(bitrate);
        remoteVideoQuality.setFrameRate(frameRate);
        remoteVideoQuality.setWidth(actualWidth);
        remoteVideoQuality.setHeight(actualHeight);
        remoteVideoQuality.setLossRate(users == 0 ? 0 : loss / users);
        MainThreadDispatcher.post(() -> showVideoQuality(remoteVideoQuality));
    }

    @Override
    public void dismiss() {
        // The callback is unregistered before closing, so no later configuration change can resize
        // a dismissed dialog.
        getContext().unregisterComponentCallbacks(configChangeCallback);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The callback is registered only once the dialog is showing, and the window is then sized
        // for the current screen.
        getContext().registerComponentCallbacks(configChangeCallback);
        adjustWindowLayout(getContext());
    }
}
