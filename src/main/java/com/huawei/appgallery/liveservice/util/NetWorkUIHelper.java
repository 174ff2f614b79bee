/*
 * Turns link-mic network quality values into signal icons and a one-time no-network toast, and
 * decides whether a prompt about playing video over the current network should appear. Instances
 * hold the context and a toast latch. The static helpers read the auto-play flag from IsFlagStore,
 * push it into VideoSettingUtils, and query NetworkUtil2 through the application context.
 */
package com.huawei.appgallery.liveservice.util;

import android.content.Context;

import android.widget.Toast;
import com.huawei.appgallery.quicknotekit.AppSettingUtils;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class NetWorkUIHelper {

    private Context context;
    /**
     * Latch that lets the no-network toast fire at most once per run of quality-6 reports; quality
     * 1 to 5 re-arms it.
     */
    private boolean showNetworkToast = true;
    /**
     * The link-mic seat whose network this helper reports on.
     */
    private int seatIndex;

    public NetWorkUIHelper(Context context) {
        this.context = context;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public boolean getShowNetworkToast() {
        return showNetworkToast;
    }

    public int getSignalIcon(int quality) {
        // Lower numbers give fuller bars: 2, 3 and 4 step down from signal3 to signal1, and 6
        // gives signal0. 0, 1, 5 and any unknown value fall back to the full signal4 icon.
        switch (quality) {
            case 0:
            case 1:
                return DrawableIds.live_ic_signal4;
            case 2:
                return DrawableIds.live_ic_signal3;
            case 3:
                return DrawableIds.live_ic_signal2;
            case 4:
                return DrawableIds.live_ic_signal1;
            case 5:
            default:
                return DrawableIds.live_ic_signal4;
            case 6:
                return DrawableIds.live_ic_signal0;
        }
    }

    public void onNetworkQualityChanged(int quality) {
        switch (quality) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                showNetworkToast = true;
                break;
            case 6:
                // The toast appears only if the latch is set and the device reports no connection.
                // The latch is cleared either way, so a second 6 in a row shows nothing.
                if (context != null && showNetworkToast) {
                    if (!NetworkUtil2.isNetworkConnected(context)) {
                        ToastHelper.createToast(context.getString(ResString.no_available_network_prompt_toast), Toast.LENGTH_SHORT).show();
                    }
                }
                showNetworkToast = false;
                break;
            // Quality 0 and unknown values are only logged and leave the latch as it is.
            default:
                LiveServiceLogger.INSTANCE.debug("NetWorkUIHelper", "onNetworkQuality > netWork quality=" + quality);
                break;
        }
    }

    // Status 0 when auto play is enabled, 1 otherwise
    public static void applyAutoPlaySetting(Context context) {
        if (context == null) {
            return;
        }
        int type = IsFlagStore.getInstance().getBoolean("video_is_auto_play", false) ? 0 : 1;
        VideoSettingUtils.INSTANCE.setVideoSettingStatus(context, type);
    }

    public static void showNetChangeDialog(Context context, VideoNetChangeDialog.PlayChoiceListener listener) {
        String wiFiSign = AppSettingUtils.localizeNetworkName(context, ResString.wi_fi_str);
        VideoNetChangeDialog dialog = new VideoNetChangeDialog(context, wiFiSign);
        dialog.setListener(listener);
        dialog.show();
    }

    public static boolean isNetChangeDialogNeeded() {
        // The auto-play flag is pushed into the video settings before the setting status is read
        // below.
        applyAutoPlaySetting(ApplicationWrapper.getInstance().getContext());
        boolean isConnected = NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext());
        boolean isManualPlay = VideoSettingUtils.INSTANCE.getVideoSettingStatus(ApplicationWrapper.getInstance().getContext()) != 0;
        // True only when playback is manual, a network is connected, isMobileDataOnly is false,
        // and the auto-play flag is off.
        return isManualPlay && !isMobileDataOnly() && isConnected &&
                !IsFlagStore.getInstance().getBoolean("video_is_auto_play", false);
    }

    public static boolean isMobileDataOnly() {
        Context context = ApplicationWrapper.getInstance().getContext();
        // Returns true when Wi-Fi is connected and the connection is not metered.
        return NetworkUtil2.isWifiConnected(context) && !NetworkUtil2.isMetered(context);
    }
}
