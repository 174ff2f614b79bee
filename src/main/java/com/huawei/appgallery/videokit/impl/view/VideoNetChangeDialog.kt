/*
 * Builds and shows a confirm/cancel dialog warning that video will play over mobile data or a
 * Wi-Fi hotspot, with a checkbox for the auto-play setting. When an ssid is given, "Wi-Fi" in both
 * texts is replaced by it. Confirm, cancel and the back key all report to the PlayChoiceListener.
 * The showing and continuePlaying flags live in the companion, so every instance shares them.
 * DismissListener also clears showing, and show() refuses to open a second dialog while it is set.
 */
package com.huawei.appgallery.videokit.impl.view

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.huawei.appgallery.aguikit.device.FontScaleUtils
import com.huawei.appgallery.quicknotekit.ViewIds7
import com.huawei.appgallery.quicknotekit.ResourceIds10
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.LayoutIds
import com.huawei.appgallery.videokit.api.VideoKitManager
import com.huawei.appgallery.videokit.impl.util.DialogUtil
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils
import com.huawei.appgallery.videokit.impl.view.base.ConfirmCancelCallback
import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx

class VideoNetChangeDialog() {
    private var tipsView: TextView? = null
    private var ssid: String? = null
    private var checkBox: CheckBox? = null
    private var dialog: VideoBaseAlertDialogEx? = null
    private var contentView: View? = null
    private var context: Context? = null
    private var networkTipText: String? = null
    private var autoPlayText: String? = null
    private var checkBoxText: String? = null
    private var displayTipText: String? = null
    private var listener: PlayChoiceListener? = null

    constructor(context: Context?) : this() {
        this.context = context
        this.initView()
    }

    /**
     * setSsid runs before initView, so here it only stores ssid because the texts and views are
     * still null; initView then applies the replacement.
     */
    constructor(context: Context?, ssid: String?) : this() {
        this.context = context
        this.setSsid(ssid)
        this.initView()
    }

    private fun initView() {
        dialog = VideoBaseAlertDialogEx.createInstance(context, VideoBaseAlertDialogEx::class.java, "", "")
        // The elderly layout is chosen when the font-scale utility reports age-adapter mode.
        contentView = if (FontScaleUtils.isAgeAdapterMode(context)) {
            LayoutInflater.from(context).inflate(LayoutIds.wisevideo_net_dialog_elderly, null)
        } else {
            LayoutInflater.from(context).inflate(LayoutIds.wisevideo_net_dialog, null)
        }
        tipsView = contentView?.findViewById<View>(ViewIds7.video_network_tips) as TextView?
        checkBox = contentView?.findViewById<View>(ViewIds7.check_box) as CheckBox?
        autoPlayText = context?.getString(ResourceIds10.video_open_auto_play_check_box_text)
        checkBoxText = autoPlayText
        if (ssid != null) {
            // The replacement is case-sensitive and affects every "Wi-Fi" occurrence. For example,
            // ssid "Home" turns "Auto-play on Wi-Fi" into "Auto-play on Home".
            checkBoxText = autoPlayText?.replace("Wi-Fi", ssid ?: "", false)
        }
        checkBox?.text = checkBoxText

        // The tip text depends on whether the current network is a Wi-Fi hotspot; otherwise the
        // mobile-network text is used.
        val isHotWifi = NetworkUtil.isWifiHotspot(context)
        networkTipText = if (isHotWifi) {
            context?.getString(ResourceIds10.video_using_wifi_hotspot_network)
        } else {
            context?.getString(ResourceIds10.video_using_mobile_network_text)
        }
        displayTipText = networkTipText
        if (ssid != null) {
            displayTipText = networkTipText?.replace("Wi-Fi", ssid ?: "", false)
        }
        tipsView?.setText(displayTipText)
        val currentContext = context
        if (null != contentView && null != currentContext) {
            val paddingPx: Int = DialogUtil.getDialogPaddingPx(currentContext)
            // The bottom padding is 0, with the same padding on the other three sides.
            contentView?.setPadding(paddingPx, paddingPx, paddingPx, 0)
            dialog?.setContentView(contentView)
        }
        // -2 and -1 match DialogInterface's BUTTON_NEGATIVE and BUTTON_POSITIVE values, so cancel
        // is the negative button and continue the positive one.
        context?.getString(ResourceIds10.video_exit_cancel)?.let { dialog?.setButtonText(-2, it) }
        context?.getString(ResourceIds10.video_continue_playing)?.let { dialog?.setButtonText(-1, it) }

        // key返回退出
        dialog?.setKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Dismisses by the same tag that show() used, then reports a cancel. Returning
                // true consumes the back key.
                VideoBaseAlertDialogEx.dismissDialog(context, "eduvideonetdialog")
                VideoKitConfig.INSTANCE.debug(TAG, "OnKeyDown callBack onCancel")
                listener?.onCancel()
                return@OnKeyListener true
            }
            false
        })
        dialog?.setDismissListener(DismissListener)
        dialog?.setListener(object : ConfirmCancelCallback {

            override fun onDismiss() {
            }

            // continuePlaying is true while listener.onContinue runs. Afterwards it is reset to
            // false unless VideoKitManager reports isDownloaded.
            override fun performConfirm() {
                continuePlaying = true
                setShowing(false)
                if (null != checkBox && checkBox?.isChecked == true) {
                    // Storing status 0 makes the companion's isWifiHotspot return false from then
                    // on.
                    VideoSettingUtils.INSTANCE.setVideoSettingStatus(context, 0)
                }
                VideoKitConfig.INSTANCE.debug(TAG, "callBack continuePlaying")
                listener?.onContinue()
                val downloaded = VideoKitManager.isDownloaded()
                if (!downloaded) {
                    continuePlaying = false
                }
            }

            override fun performCancel() {
                continuePlaying = false
                setShowing(false)
                listener?.onCancel()
                VideoKitConfig.INSTANCE.debug(TAG, "VideoNetChangeDialog cancel to play")
            }
        })
    }

    fun show() {
        if (dialog == null) {
            return
        }
        // showing is class-wide, so a dialog shown by another instance also blocks this one.
        if (showing) {
            VideoKitConfig.INSTANCE.debug("VideoNetChangeDialog", "dialog is showing")
            return
        }
        VideoKitConfig.INSTANCE.debug("VideoNetChangeDialog", "dialog show")
        // showing is set only when showDialog returns true; a failed show leaves the flag clear.
        val isShowed = dialog?.showDialog(context, "eduvideonetdialog") == true
        if (isShowed) {
            setShowing(true)
        }
    }

    fun setListener(listener: PlayChoiceListener?) {
        this.listener = listener
    }

    /**
     * Called after construction, this rewrites both texts from the unreplaced originals, so
     * calling it twice with different names gives the latest one.
     */
    fun setSsid(ssid: String?) {
        this.ssid = ssid
        if (this.ssid == null) return
        checkBoxText = autoPlayText?.replace("Wi-Fi", this.ssid!!, false)
        checkBox?.text = checkBoxText
        displayTipText = networkTipText?.replace("Wi-Fi", this.ssid!!, false)
        tipsView?.text = displayTipText
    }

    interface PlayChoiceListener {
        fun onContinue()
        fun onCancel()
    }

    companion object {
        private const val TAG = "VideoNetChangeDialog"

        /**
         * Shared by every instance; set by confirm and cleared by cancel or by the download check
         * after confirm.
         */
        var continuePlaying = false

        /**
         * 是否展示播放提示消息
         */
        private var showing = false

        /**
         * Returns true for any stored video setting status other than 0.
         */
        fun isWifiHotspot(context: Context?): Boolean {
            return VideoSettingUtils.INSTANCE.getVideoSettingStatus(context) != 0
        }

        fun setShowing(showing: Boolean) {
            this.showing = showing
        }

        fun isShowing(): Boolean {
            return showing
        }
    }
}
