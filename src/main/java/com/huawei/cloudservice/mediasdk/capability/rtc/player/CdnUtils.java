/*
 * Resolves a participant's live-stream play URLs from CDN info into three caller-owned maps
 * (default, mvld, mvhd) and picks one of them, and keeps one shared delayed task that tells a
 * player listener the network is back. getPlayUrl refills the maps through fillPlayUrls before
 * reading them, so when nothing new is found it returns the URL stored by an earlier call.
 * startNetWorkTask and cancelNetWorkHeartTask share the static networkHeartTask under the class
 * lock, so at most one restore notice is pending.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.player;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlayBaseInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * CDN工具类
 *
 */
public class CdnUtils {
    private static final String TAG = "CdnUtils";

    private static final String VIEW_TYPE_MVHD = "mvhd";
    private static final String VIEW_TYPE_MVLD = "mvld";

    /**
     * Exactly the eleven codes -1 through -11; isErrorCode(-5) is true, while isErrorCode(0) and
     * isErrorCode(-13) are false.
     */
    private static final List<Integer> ERROR_CODE_LIST = Arrays
            .asList(-1, -2, -3, -4, -5, -6, -7, -8, -9, -10, -11);

    /**
     * Pending restore notice; null once cancelled.
     */
    private static ScheduledFuture<?> networkHeartTask;

    /**
     * viewType reaches fillPlayUrls as its cdnBitRate. urlType then chooses the map: "mvhd",
     * "mvld", and anything else (null included) selects the default map. A missing or null entry
     * gives "". All three maps must be non-null.
     */
    public static String getPlayUrl(Map<String, String> playUrlList, Map<String, String> playUrlListMvld,
            Map<String, String> playUrlListMvhd, List<CdnLiveInfo> cdnList,
            String pId, String viewType, String urlType) {
        fillPlayUrls(playUrlList, playUrlListMvld, playUrlListMvhd, cdnList, pId, viewType);

        if (TextUtils.equals(urlType, VIEW_TYPE_MVHD)) {
            if (playUrlListMvhd.get(pId) == null) {
                return "";
            } else {
                return playUrlListMvhd.get(pId);
            }
        } else if (TextUtils.equals(urlType, VIEW_TYPE_MVLD)) {
            if (playUrlListMvld.get(pId) == null) {
                return "";
            } else {
                return playUrlListMvld.get(pId);
            }
        } else {
            if (playUrlList.get(pId) == null) {
                return "";
            } else {
                return playUrlList.get(pId);
            }
        }
    }

    /**
     * 在延时任务未完成前，取消任务
     */
    public static synchronized void cancelNetWorkHeartTask() {
        // cancel(true) may interrupt the notice if it is already running; a task that was already
        // cancelled is left in the field.
        if (networkHeartTask != null && !networkHeartTask.isCancelled()) {
            Logger.d(TAG, "cancelNetWorkHeartTask ");
            networkHeartTask.cancel(true);
            networkHeartTask = null;
        }
    }

    private static void notifyVideoNetworkRestore(PlayerListener playerListener) {
        // A null listener is skipped without notice.
        if (playerListener != null) {
            Logger.i(TAG, "onVideoNetworkRestore");
            playerListener.onVideoNetworkRestore();
        }
    }

    /**
     * 填充参会人地址列表
     *
     * @param playUrlList     直播播放地址列表
     * @param playUrlListMvld MVLD分辨率媒体流播放地址列表
     * @param playUrlListMvhd MVHD分辨率媒体流播放地址列表
     * @param cdnList         云直播信息列表
     * @param pId             参会人ID
     * @param cdnBitRate      默认流信息
     */
    public static void fillPlayUrls(Map<String, String> playUrlList, Map<String, String> playUrlListMvld,
            Map<String, String> playUrlListMvhd, List<CdnLiveInfo> cdnList, String pId, String cdnBitRate) {
        // With a null list the maps keep their earlier values.
        if (cdnList != null) {
            for (CdnLiveInfo attendeeCdn : cdnList) {
                // Skips entries for other streams and entries without play info; if several
                // entries match pId, later ones overwrite earlier ones.
                if (!TextUtils.equals(attendeeCdn.getStreamId(), pId) || attendeeCdn.getCdnLivePlay() == null) {
                    continue;
                }
                // The primary URLs are used only when the list is non-empty and its cdnState is 0;
                // otherwise the backups are tried.
                if (attendeeCdn.getCdnLivePlay().getPlayUrls().size() > 0
                        && attendeeCdn.getCdnLivePlay().getCdnState() == 0) {
                    String normalUrl = LiveCastHelper.findPlayUrlWithoutTemplate(attendeeCdn.getCdnLivePlay().getPlayUrls(),
                        cdnBitRate);
                    String mvldUrl = LiveCastHelper.findPlayUrl(attendeeCdn.getCdnLivePlay().getPlayUrls(),
                        cdnBitRate, VIEW_TYPE_MVLD);
                    String mvhdUrl = LiveCastHelper.findPlayUrl(attendeeCdn.getCdnLivePlay().getPlayUrls(),
                        cdnBitRate, VIEW_TYPE_MVHD);

                    playUrlList.put(pId, normalUrl);
                    playUrlListMvld.put(pId, mvldUrl);
                    playUrlListMvhd.put(pId, mvhdUrl);
                } else {

                    List<CdnLivePlayBaseInfo> backupUrls = attendeeCdn.getCdnLivePlay().getBackupPlayUrls();
                    if (backupUrls == null || backupUrls.size() <= 0) {
                        continue;
                    }
                    // Each backup with state 0 overwrites the previous one, so the last usable
                    // backup wins; for states [0, 1, 0] the third backup's URLs are kept. If none
                    // has state 0, the maps keep their earlier values.
                    for (CdnLivePlayBaseInfo backupCdnLivePlayBaseInfo : backupUrls) {
                        if (backupCdnLivePlayBaseInfo.getCdnState() == 0) {
                            String normalUrl = LiveCastHelper.findPlayUrlWithoutTemplate(
                                    backupCdnLivePlayBaseInfo.getPlayUrls(), cdnBitRate);
                            String mvldUrl = LiveCastHelper.findPlayUrl(
                                    backupCdnLivePlayBaseInfo.getPlayUrls(), cdnBitRate, VIEW_TYPE_MVLD);
                            String mvhdUrl = LiveCastHelper.findPlayUrl(
                                    backupCdnLivePlayBaseInfo.getPlayUrls(), cdnBitRate, VIEW_TYPE_MVHD);
                            playUrlList.put(pId, normalUrl);
                            playUrlListMvld.put(pId, mvldUrl);
                            playUrlListMvhd.put(pId, mvhdUrl);
                        }
                    }
                }
            }
        } else {
            Logger.e(TAG, "get video base info error as cdnList is null");
        }
    }

    /**
     * 是否是错误code
     *
     * @param code 错误码
     * @return true：错误code。false：非错误码。
     */
    public static boolean isErrorCode(int code) {
        return ERROR_CODE_LIST.contains(code);
    }

    /**
     * 延时5秒后通知网络恢复
     *
     * @param playerListener 视频播放器回调接口
     */
    public static synchronized void startNetWorkTask(PlayerListener playerListener) {
        // Cancelling first means a call made within 5 seconds restarts the delay, and the earlier
        // listener is never notified.
        Logger.i(TAG, "startNetWorkTask network");
        cancelNetWorkHeartTask();
        networkHeartTask = AsyncExec.schedule(() -> notifyVideoNetworkRestore(playerListener),
            5L, TimeUnit.SECONDS);
    }
}
