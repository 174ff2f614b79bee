/*
 * Network helpers for video and course screens. Static methods copy the stored auto-play flag into
 * the video settings, show the network-change dialog and decide whether to warn about mobile data.
 * An instance sets a signal ImageView's icon and content description from a mobile type code.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils;
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class NetworkUiHelper {

    private ImageView signalImage;

    public NetworkUiHelper(ImageView signalImage) {
        this.signalImage = signalImage;
    }

    /**
     * Flag true gives status 0 and flag false gives status 1. A null context is ignored.
     */
    public static void applyAutoPlaySetting(Context context) {
        if (context == null) {
            return;
        }
        int status;
        if (IsFlagStore.getInstance().getBoolean("video_is_auto_play", false)) {
            status = 0;
        } else {
            status = 1;
        }
        VideoSettingUtils.INSTANCE.setVideoSettingStatus(context, status);
    }

    /**
     * The Wi-Fi label is localized before the dialog is built, and the listener is attached before
     * show().
     */
    public static void showNetChangeDialog(Context context, final VideoNetChangeDialog.PlayChoiceListener l) {
        String wifis = AppSettingUtils.localizeNetworkName(context, StringRes2.wi_fi_str);
        VideoNetChangeDialog videoNetChangeDialog = new VideoNetChangeDialog(context, wifis);
        videoNetChangeDialog.setListener(l);
        videoNetChangeDialog.show();
    }

    /**
     * Syncs the setting first, so the status read next matches the flag. Example: flag false sets
     * status 1, so on connected mobile data the method returns true. On unmetered Wi-Fi or with no
     * network it returns false.
     */
    public static boolean shouldShowMobileDataWarning() {
        applyAutoPlaySetting(ApplicationWrapper.getInstance().getContext());
        boolean isNetAvailable = NetworkUtil2.isNetworkConnected(ApplicationWrapper.getInstance().getContext());
        if (VideoSettingUtils.INSTANCE.getVideoSettingStatus(ApplicationWrapper.getInstance().getContext()) != 0
                && !isOnUnmeteredWifi()
                && isNetAvailable) {
            return !IsFlagStore.getInstance().getBoolean("video_is_auto_play", false);
        }
        return false;
    }

    /**
     * A metered Wi-Fi connection counts as not unmetered.
     */
    public static boolean isOnUnmeteredWifi() {
        Context context = ApplicationWrapper.getInstance().getContext();
        return NetworkUtil2.isWifiConnected(context) && !NetworkUtil2.isMetered(context);
    }

    /**
     * Code 0 means no network, 1–2 good, 3–4 general and 5–6 poor. Any other code leaves the image
     * unchanged, and a null image is logged and skipped.
     */
    public void updateNetworkIcon(int mobileType) {
        if (this.signalImage == null) {
            AppLogs.LOG.info("NetWorkUIHelper", "imageView == null");
            return;
        }
        switch (mobileType) {
            case 0:
                this.signalImage.setImageResource(DrawableRes.course_ic_net_unknown);
                this.signalImage.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_living_top_bar_signal_no_network));
                break;
            case 1:
            case 2:
                this.signalImage.setImageResource(DrawableRes.course_ic_signal);
                this.signalImage.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_living_top_bar_signal_good));
                break;
            case 3:
            case 4:
                this.signalImage.setImageResource(DrawableRes.course_ic_net_general);
                this.signalImage.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_living_top_bar_signal_general));
                break;
            case 5:
            case 6:
                this.signalImage.setImageResource(DrawableRes.course_ic_net_bad);
                this.signalImage.setContentDescription(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_living_top_bar_signal_poor));
                break;
        }
    }
}
