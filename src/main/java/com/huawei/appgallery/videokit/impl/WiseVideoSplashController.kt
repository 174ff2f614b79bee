/*
 * Drives the splash-screen video overlay, whose only interactive control is a mute button.
 * setupViews binds the button and sends its clicks to toggleMute. When the player reports the
 * playing state, the saved volume status for the current mediaId is applied again. Every sound
 * change goes through setMuted, which asks videoEventListener first and only saves the status and
 * swaps the icon when the listener returns true.
 */
package com.huawei.appgallery.videokit.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.huawei.appgallery.quicknotekit.DrawableResources
import com.huawei.appgallery.quicknotekit.LayoutResources
import com.huawei.appgallery.quicknotekit.ResourceIds
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.ViewIds
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil

class WiseVideoSplashController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoController(context, attrs, defStyleAttr), View.OnClickListener {
    companion object
    private var muteButton: ImageView? = null

    override fun setupViews() {
        // mControllerView must already be inflated. If it is null or lacks this id, the button
        // stays null and every icon update below does nothing.
        muteButton = mControllerView?.findViewById<ImageView>(ViewIds.splashscreen_video_mute)
        muteButton?.setOnClickListener(this)
    }

    init {
        mContext = context
    }

    override fun getLayoutId(): Int = LayoutResources.wisevideo_splashscreen_controller

    override fun setPlayState(state: Int) {
        VideoKitConfig.INSTANCE.debug("WiseVideoSplashController", state.toString())
        // The base class handles the state first, and only then does the local handler run.
        super.setPlayState(state)
        when (state) {
            -1 -> onError()
            1 -> onPrepared()
            2 -> onPrepared()
            3 -> onPlaying()
            4 -> onCompleted()
            5 -> onStopped()
            6 -> onBuffering()
            7 -> onRetry()
            0, 8 -> onIdle()
        }
    }

    private fun onRetry() {}

    override fun onBuffering() {}

    private fun onStopped() {}

    private fun onError() {}

    private fun onIdle() {}

    private fun onCompleted() {}

    private fun onPaused() {}

    private fun onPrepared() {}

    private fun onPlaying() {
        setMuted(isMuted)
    }

    // Stored volume status: -1 and 1 count as muted, 2 as sound on
    private val isMuted:Boolean
        get() {
            // Any stored value other than -1, 1 or 2 also counts as sound on.
            val volumeStatus = VideoKitUtil.getTypeId(mediaId)
            VideoKitConfig.INSTANCE.info("WiseVideoSplashController", "volumeStatus = $volumeStatus")
            return volumeStatus == -1 || volumeStatus == 1
        }

    private fun toggleMute() {
        // Example: a stored 1 reads as muted, so a click asks the listener to unmute and stores 2.
        if (isMuted) {
            setMuted(false)
            VideoKitUtil.putTypeId(mediaId, 2)
        } else {
            VideoKitUtil.putTypeId(mediaId, 1)
            setMuted(true)
        }
    }

    private fun showMuteIcon() {
        muteButton?.setImageResource(DrawableResources.aguikit_ic_public_sound_off)
        muteButton?.contentDescription =
            context.resources.getString(ResourceIds.video_volume_mute)
    }

    private fun showSoundIcon() {
        muteButton?.setImageResource(DrawableResources.aguikit_ic_public_sound)
        muteButton?.contentDescription =
            context.resources.getString(ResourceIds.video_volume_open)
    }

    private fun setMuted(muted: Boolean) {
        if (muted) {
            // A null listener or a false reply leaves both the stored status and the icon
            // unchanged.
            if (videoEventListener?.onMuteClick() == true) {
                VideoKitUtil.putTypeId(mediaId, 1)
                showMuteIcon()
            }
        } else {
            if (videoEventListener?.onUnmuteClick() == true) {
                VideoKitUtil.putTypeId(mediaId, 2)
                showSoundIcon()
            }
        }
    }

    override fun onClick(view: View) {
        toggleMute()
    }
}
