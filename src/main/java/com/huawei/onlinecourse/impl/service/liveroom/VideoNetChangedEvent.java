/*
 * Watches connectivity broadcasts for screens that play video and reacts when the classified
 * network type changes. A change to a connected network is handled at once; a disconnect is
 * rechecked two seconds later by NetCheckTask. Both paths may pause videos through
 * VideoEntireController and show one reused VideoNetChangeDialog when the network is limited and a
 * tracked video is in a blocking state. Video states are VideoEntireObserver counts for the single
 * videoKey and the values of videoKeyMap. The receiver and the task reach this object only through
 * weak references.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.VideoEntireObserver;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 其他使用video的界面的网络变化监听，暂停和提示类
 */
public class VideoNetChangedEvent {
    private static final String TAG = "VideoNetChangedEvent";
    /**
     * Value posted on the txNetTag LiveData channel on each handled network change.
     */
    private static final int LIVINGTAG = 1;

    /**
     * Bound to the looper of the constructing thread; it runs the delayed NetCheckTask.
     */
    private final Handler handler = new Handler();

    private final Runnable netCheckTask;

    /**
     * Last classified network type; a broadcast that yields the same type is ignored.
     */
    private int networkType;

    private String videoKey = null;

    /**
     * Values are video keys, and entries with null or empty values are skipped everywhere;
     * DialogActionListener.onCancel only buffers entries keyed 1001.
     */
    private Map<Integer, String> videoKeyMap = null;

    private Context context;

    private BroadcastReceiver netReceiver;

    private VideoNetChangeDialog changeDialog;

    /**
     * context is assigned before updateNetworkType and registerReceiver because both do nothing
     * while it is null; recording the initial type means the first broadcast only counts if the
     * type differs.
     */
    public VideoNetChangedEvent(Context context) {
        netReceiver = new NetChangeReceiver(this);
        netCheckTask = new NetCheckTask(this);
        this.context = context;
        updateNetworkType();
        registerReceiver();
    }

    private boolean isVideoIdle(String videoKey) {
        int videoState = VideoEntireObserver.Companion.getInstance()
                .getCount(videoKey);

        // A count of 0 is treated as idle.
        return videoState == 0;
    }

    /**
     * Returns true at the first map video whose count is outside 0, -1, 1, 2 and 5; e.g. counts 1
     * then 3 give true on the 3.
     */
    private boolean hasErrorState() {
        boolean errorState = false;

        for (Map.Entry<Integer, String> entry : videoKeyMap.entrySet()) {
            try {
                if (entry == null || entry.getValue() == null
                        || TextUtils.isEmpty(entry.getValue().toString())) {
                    continue;
                }
                int videoState = VideoEntireObserver.Companion.getInstance()
                        .getCount(entry.getValue().toString());

                if (videoState != 0 && videoState != -1
                        && videoState != 5 && videoState != 1
                        && videoState != 2) {
                    errorState = true;
                    break;
                }
            } catch (NumberFormatException e) {
                CourseLog.LOG.error(TAG, "NumberFormatException");
            }
        }
        return errorState;
    }

    private void updateNetworkType() {
        if (context != null) {
            ConnectivityManager systemService = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
            networkType = NetworkUtil2.classifyNetwork(activeNetworkInfo);
        }
    }

    /**
     * A video is blocked when any map video is in an error state, or when the single videoKey's
     * count is 3, 6 or 7; e.g. a count of 6 gives true, 2 gives false, and an empty key with no
     * map gives false.
     */
    private boolean isNetworkBlocked() {
        if (videoKeyMap != null && hasErrorState()) {
            return true;
        }
        if (!TextUtils.isEmpty(videoKey)) {
            int videoState = VideoEntireObserver.Companion.getInstance().getCount(videoKey);
            return videoState == 3 || videoState == 6
                    || videoState == 7;
        }
        return false;
    }

    /**
     * Returns true only when Wi-Fi is connected and the network is not metered, judged on the
     * application context; handleNetChange stops there and checkNetwork resumes instead.
     */
    public static boolean isOnMobileDataOnly() {
        Context appContext = ApplicationWrapper.getInstance().getContext();
        return NetworkUtil2.isWifiConnected(appContext) && !NetworkUtil2.isMetered(appContext);
    }

    /**
     * Sends notifyBuffering for every non-empty map video whose count is non-zero; unlike
     * pauseVideos, it leaves the single videoKey alone.
     */
    private void pauseAllVideos() {
        if (videoKeyMap != null) {
            for (Map.Entry<Integer, String> entry : videoKeyMap.entrySet()) {
                try {
                    if (entry == null || entry.getValue() == null || TextUtils.isEmpty(
                            entry.getValue().toString())) {
                        continue;
                    }
                    int videoState = VideoEntireObserver.Companion.getInstance()
                            .getCount(entry.getValue().toString());

                    if (videoState != 0) {
                        VideoEntireController.Companion.getInstanceLazy()
                                .notifyBuffering(entry.getValue().toString());
                    }
                } catch (NumberFormatException e) {
                    CourseLog.LOG.error(TAG, "NumberFormatException");
                }
            }
        }
    }

    /**
     * Buffers the map videos with a non-zero count, then the single videoKey only if its count is
     * 3, 6 or 7.
     */
    private void pauseVideos() {
        if (videoKeyMap != null) {
            for (Map.Entry<Integer, String> entry : videoKeyMap.entrySet()) {
                try {
                    if (entry == null || entry.getValue() == null || TextUtils.isEmpty(
                            entry.getValue().toString())) {
                        continue;
                    }
                    int videoState = VideoEntireObserver.Companion.getInstance()
                            .getCount(entry.getValue().toString());

                    if (videoState != 0) {
                        VideoEntireController.Companion.getInstanceLazy()
                                .notifyBuffering(entry.getValue().toString());
                    }
                } catch (NumberFormatException e) {
                    CourseLog.LOG.error(TAG, "NumberFormatException");
                }
            }
        }
        if (!TextUtils.isEmpty(videoKey)) {
            int videoState = VideoEntireObserver.Companion.getInstance().getCount(videoKey);
            if (videoState == 3 || videoState == 6
                    || videoState == 7) {
                VideoEntireController.Companion.getInstanceLazy().notifyBuffering(videoKey);
            }
        }
    }

    private void resumeVideo() {
        // Sends notifyReady for videoKey only while a video still looks blocked.
        if (isNetworkBlocked() && videoKey != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyReady(videoKey);
        }
    }

    private void showNetChangeDialog() {
        // The dialog is created once, with the localized Wi-Fi name, and reused on later changes.
        if (changeDialog == null) {
            String networkName = AppSettingUtils
                    .localizeNetworkName(context, CourseStringRes.wi_fi_str);
            changeDialog = new VideoNetChangeDialog(context, networkName);
            changeDialog.setListener(new DialogActionListener());
        }
        changeDialog.show();
    }

    public void registerReceiver() {
        // Listens for CONNECTIVITY_ACTION and does nothing when context is null.
        if (context != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            ActivityUtil.registerReceiver(context, filter, netReceiver);
        }
    }

    public void setVideoKey(String videoKey) {
        // Key of the single tracked video; the owning screen sets it once its view exists.
        this.videoKey = videoKey;
    }

    public void unregisterReceiver() {
        // Stops broadcasts to netReceiver for this context; pairs with registerReceiver.
        ActivityUtil.unregisterReceiver(context, netReceiver);
    }

    /**
     * Static, with a weak reference, so a registered receiver does not keep the event object
     * reachable.
     */
    private static class NetChangeReceiver extends SafeBroadcastReceiver {
        private WeakReference<VideoNetChangedEvent> eventRef;

        public NetChangeReceiver(VideoNetChangedEvent event) {
            eventRef = new WeakReference<>(event);
        }

        private void handleNetChange(VideoNetChangedEvent event) {
            // Posts the tag and cancels any pending recheck; it pauses videos and shows the dialog
            // only on a limited network, with no dialog already showing and a blocked video.
            LiveDataEventBus.getTypedChannel("txNetTag", Integer.class).postValue(LIVINGTAG);
            event.handler.removeCallbacks(event.netCheckTask);
            if (isOnMobileDataOnly()) {
                return;
            }
            if (NetworkUtil2.isLimitedNetwork(event.context)) {
                if (VideoNetChangeDialog.Companion.isShowing()) {
                    return;
                }
                if (event.isNetworkBlocked()) {
                    CourseLog.LOG.error(TAG, "showNetChange Dialog");
                    event.pauseVideos();
                    event.showNetChangeDialog();
                }
            }
        }

        @Override
        public void onReceiveMsg(Context context0, Intent intent) {
            // Returns early if the event object was collected or has no context.
            if (eventRef != null) {
                VideoNetChangedEvent event = eventRef.get();
                if (event != null) {
                    if (event.context == null) {
                        return;
                    }
                    ConnectivityManager systemService = (ConnectivityManager) event.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                    final int changedNetworkType = NetworkUtil2
                            .classifyNetwork(activeNetworkInfo);

                    // Only a changed classification counts: a connected network is handled now,
                    // while no connection schedules NetCheckTask after 2000 ms; handleNetChange
                    // cancels that task if the network returns first.
                    if (changedNetworkType != event.networkType) {
                        event.networkType = changedNetworkType;
                        if (NetworkUtil2.isNetworkConnected(event.context)) {
                            handleNetChange(event);
                        } else {
                            event.handler.postDelayed(event.netCheckTask, 2000L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs 2000 ms after a disconnect broadcast, on the event's handler.
     */
    private static class NetCheckTask implements Runnable {
        private WeakReference<VideoNetChangedEvent> eventRef;

        public NetCheckTask(VideoNetChangedEvent event) {
            eventRef = new WeakReference<>(event);
        }

        private void checkNetwork(VideoNetChangedEvent event) {
            // Resumes on unmetered Wi-Fi or with no connection; otherwise it repeats the
            // limited-network check from handleNetChange.
            if (isOnMobileDataOnly() || !NetworkUtil2.isNetworkConnected(
                    ApplicationWrapper.getInstance().getContext())) {
                event.resumeVideo();
                return;
            }
            if (NetworkUtil2.isLimitedNetwork(event.context)) {
                if (VideoNetChangeDialog.Companion.isShowing()) {
                    return;
                }
                if (event.isNetworkBlocked()) {
                    event.pauseVideos();
                    event.showNetChangeDialog();
                }
            }
        }

        @Override
        public void run() {
            if (eventRef != null) {
                VideoNetChangedEvent event = eventRef.get();
                if (event != null) {
                    // If the network is still disconnected, it pauses the map videos when a video
                    // looks blocked and stops; otherwise checkNetwork decides.
                    if (!NetworkUtil2.isNetworkConnected(event.context)) {
                        if (event.isNetworkBlocked()) {
                            event.pauseAllVideos();
                        }
                        return;
                    }
                    checkNetwork(event);
                }
            }
        }
    }

    /**
     * Inner class, so its callbacks read videoKeyMap and videoKey of the enclosing event.
     */
    private class DialogActionListener implements VideoNetChangeDialog.PlayChoiceListener {
        @Override
        public void onCancel() {
            // Only map entries keyed 1001 with a non-zero count, also non-zero on the second read
            // in isVideoIdle, get notifyBuffering; the single videoKey is untouched.
            if (videoKeyMap != null) {
                for (Map.Entry<Integer, String> entry : videoKeyMap.entrySet()) {
                    try {
                        if (entry == null || entry.getValue() == null || TextUtils.isEmpty(
                                entry.getValue().toString())) {
                            continue;
                        }
                        int videoState = VideoEntireObserver.Companion.getInstance().getCount(
                                entry.getValue().toString());
                        if (videoState != 0) {
                            // Keys are parsed back from their string form; a NumberFormatException
                            // is logged and the loop goes on.
                            if (Integer.parseInt(entry.getKey().toString())
                                    != 1001) {
                                CourseLog.LOG.info(TAG,
                                        "VideoNetChangedEvent onCancel showOnlyStartImage");
                                continue;
                            }

                            if (!isVideoIdle(entry.getValue().toString())) {
                                VideoEntireController.Companion.getInstanceLazy()
                                        .notifyBuffering(entry.getValue().toString());
                            }
                        }
                    } catch (NumberFormatException e) {
                        CourseLog.LOG.error(TAG, "NumberFormatException");
                    }
                }
            }
        }

        @Override
        public void onContinue() {
            // Sends notifyComplete for every non-empty map video and for videoKey, whatever their
            // state.
            if (videoKeyMap != null) {
                for (Map.Entry<Integer, String> entry : videoKeyMap.entrySet()) {
                    try {
                        if (entry == null || entry.getValue() == null || TextUtils.isEmpty(
                                entry.getValue().toString())) {
                            continue;
                        }
                        VideoEntireController.Companion.getInstanceLazy()
                                .notifyComplete(entry.getValue().toString());
                    } catch (NumberFormatException e) {
                        CourseLog.LOG.error(TAG, "NumberFormatException");
                    }
                }
            }
            if (!TextUtils.isEmpty(videoKey)) {
                VideoEntireController.Companion.getInstanceLazy().notifyComplete(videoKey);
            }
        }
    }
}
