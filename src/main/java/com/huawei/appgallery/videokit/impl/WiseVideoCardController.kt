/*
 * Drives the inline video card's control overlay. It inflates the control layout from a view stub,
 * sends clicks and seek-bar drags to the player or the video event listener, and answers the base
 * controller's numeric play and view states by showing or hiding the loading, start, control and
 * cover views. Entering full screen records the display rotation and locks the activity
 * orientation. After a 30 ms delay it also starts a sensor listener that rotates the whole
 * controller view. The mute state is kept in a per-media store and passed on to the listener,
 * whose return value decides whether the icons change. A lifecycle observer on a ComponentActivity
 * host tracks whether that activity was destroyed, and this changes what the network dialog's
 * continue button does.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.DrawableResources
import com.huawei.appgallery.quicknotekit.LayoutIds
import com.huawei.appgallery.quicknotekit.StringResources
import com.huawei.appgallery.quicknotekit.ViewIds
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.api.VideoEntireController
import com.huawei.appgallery.videokit.api.VideoEntireObserver
import com.huawei.appgallery.videokit.api.VideoKitManager
import com.huawei.appgallery.videokit.api.WiseVideoView
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.controller.OrientationDetector
import com.huawei.appgallery.quicknotekit.LayoutUtils
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.util.ScreenReaderUtils
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil
import com.huawei.appgallery.videokit.impl.util.VideoSettingUtils
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.appgallery.videokit.impl.view.base.ConfirmCancelCallback
import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx
import com.huawei.uikit.hwseekbar.widget.HwSeekBar
import java.lang.ref.WeakReference

open class WiseVideoCardController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GestureVideoController(context, attrs, defStyleAttr), View.OnClickListener, HwSeekBar.OnSeekBarChangeListener, LifecycleEventObserver {
    private var position: TextView? = null
    private var duration: TextView? = null
    private var landFullScreen: ImageView? = null
    private var portFullScreen: ImageView? = null
    private var landMute: ImageView? = null
    private var portMute: ImageView? = null
    private var centerStart: ImageView? = null
    private var centerControl: ImageView? = null
    private var landPlay: ImageView? = null
    private var seekBar: HwSeekBar? = null
    private var loadingLayout: LinearLayout? = null
    private var controlView: View? = null
    private var videoStub: ViewStub? = null
    private var bgImage: ImageView? = null
    private var landControl: RelativeLayout? = null
    private var portControl: RelativeLayout? = null
    /**
     * Set while the user drags the seek bar. During that time currentPosition returns 0 and does
     * not write progress, so the thumb is not moved under the finger.
     */
    private var isSeeking = false
    /**
     * Holds -1 until the first setControllerRotation call records the view's rotation. In live
     * mode the sensor listener compares new angles against it.
     */
    private var initialRotation = -1f
    /**
     * Degrees applied by the last rotation. A change of exactly 180 from this value keeps the
     * width and height; any other change swaps them.
     */
    private var lastRotation = 0f
    /**
     * Taken from PlayerConfig.isControlsVisible in setBaseInfo. When set, rotation toward the
     * initial angle is skipped until isForceLandscape is set, and the delayed task may turn a
     * portrait view by 90.
     */
    private var isLive = false
    /**
     * Set on the host activity's ON_DESTROY and cleared on ON_RESUME. It selects which branch of
     * the network dialog's continue handler runs.
     */
    private var isDestroyed = false
    private var lifecycle: Lifecycle? = null
    /**
     * Set by the sensor listener on its first live-mode rotation. It is cleared only by
     * clearForceLandscape.
     */
    private var isForceLandscape = false
    /**
     * Display rotation angle recorded on entering full screen. SensorRotationListener adds its
     * offsets to this value.
     */
    private var originalOrientation = -1
    /**
     * Display rotation recorded on entering full screen. FullScreenOrientationListener releases
     * the orientation lock when the device returns to this angle. It is reset to -1 on release and
     * on detach.
     */
    private var savedOrientation = -1
    /**
     * Last angle the sensor listener applied. A repeated reading with the same value does not
     * rotate again.
     */
    private var targetOrientation = -1
    private var fullScreenListener: FullScreenOrientationListener? = null
    private var rotationListener: SensorRotationListener? = null
    private var coverUrl: String? = null
    /**
     * Copied from PlayerConfig.isCached. While set, taps on the center start button are ignored.
     */
    private var isClickLocked = false
    /**
     * Posted 3000 ms after showControls. It hides the bottom bar. If playback is paused, full
     * screen keeps the bar visible and the inline card shows the big play button.
     */
    private val cardFadeOutRunnable = object : Runnable {
        override fun run() {
            onHideControls()
            if (isStatePaused()) {
                if (isFullscreenMode()) {
                    setBottomVisible(View.VISIBLE)
                }
                else {
                    setBottomVisible(View.GONE)
                    centerStart?.let {
                        it.visibility = View.VISIBLE
                        it.setImageResource(DrawableResources.videokit_ic_public_play_big)
                    }
                }
            }
        }
    }
    /**
     * Copied from PlayerConfig.isResumeOnAttach. The network dialog's continue handler returns
     * early when this is set and the host is not an Activity.
     */
    private var isPlayAllowed = false

    init {
        // Other methods later check whether this context is an Activity or a ComponentActivity
        // before they lock the orientation, show dialogs or observe the lifecycle.
        this.mContext = context
    }

    override fun getLayoutId(): Int {
        return LayoutIds.wisevideo_card_controller
    }

    override fun getBackImage(): ImageView? {
        return bgImage
    }

    /**
     * Guarded by mShowing, so calling this again while hidden does nothing.
     */
    override fun onHideControls() {
        if (mShowing) {
            setBottomVisible(View.GONE)
            mShowing = false
        }
    }

    /**
     * The pending fade-out is removed before it is posted again. Each call therefore restarts a
     * single 3000 ms timer, and no two fades are queued.
     */
    fun showControls() {
        if (!mShowing) {
            setBottomVisible(View.VISIBLE)
            mShowing = true
        }
        removeCallbacks(mCardFadeOut)
        postDelayed(mCardFadeOut, 3000)
    }

    /**
     * These views belong to the controller layout itself, not to the stub. They can be looked up
     * before setupViews inflates the controls.
     */
    fun initCenterViews() {
        centerStart = mControllerView?.findViewById(ViewIds.center_start)
        centerStart?.setOnClickListener(this)
        bgImage = mControllerView?.findViewById(ViewIds.image)
    }

    /**
     * Returns once controlView exists, because a ViewStub can be inflated only once.
     */
    override fun setupViews() {
        if (controlView != null) {
            return
        }
        if (videoStub == null) {
            videoStub = mControllerView?.findViewById(ViewIds.video_stub)
        }
        if (controlView == null) {
            controlView = videoStub?.inflate()
        }
        // The inflated stub must contain every control; a missing one fails the cast.
        mBottom = controlView?.findViewById<View>(ViewIds.bottom) as RelativeLayout
        centerControl = controlView?.findViewById<View>(ViewIds.center_control) as ImageView
        landControl = controlView?.findViewById<View>(ViewIds.land_control) as RelativeLayout
        portControl = controlView?.findViewById<View>(ViewIds.port_control) as RelativeLayout
        position = controlView?.findViewById<View>(ViewIds.position) as TextView
        duration = controlView?.findViewById<View>(ViewIds.duration) as TextView
        seekBar = controlView?.findViewById<View>(ViewIds.seek) as HwSeekBar
        landFullScreen = controlView?.findViewById<View>(ViewIds.land_full_screen) as ImageView
        landMute = controlView?.findViewById<View>(ViewIds.land_mute) as ImageView
        portFullScreen = controlView?.findViewById<View>(ViewIds.port_full_screen) as ImageView
        portMute = controlView?.findViewById<View>(ViewIds.port_mute) as ImageView
        landPlay = controlView?.findViewById<View>(ViewIds.land_play) as ImageView
        loadingLayout = controlView?.findViewById<View>(ViewIds.loading) as LinearLayout
        centerControl?.setOnClickListener(this)
        landFullScreen?.setOnClickListener(this)
        portFullScreen?.setOnClickListener(this)
        landMute?.setOnClickListener(this)
        portMute?.setOnClickListener(this)
        landPlay?.setOnClickListener(this)
        seekBar?.setOnSeekBarChangeListener(this)
        loadingLayout?.setClickable(false)
        landFullScreen?.setContentDescription(context.getResources().getString(StringResources.video_fullscreen))
        portFullScreen?.setContentDescription(context.getResources().getString(StringResources.video_fullscreen))
        centerControl?.setContentDescription(context.getResources().getString(StringResources.video_play_or_pause))
        landPlay?.setContentDescription(context.getResources().getString(StringResources.video_play_or_pause))
        centerStart?.setContentDescription(context.getResources().getString(StringResources.video_play_or_pause))
        // Right-to-left layouts put the seek bar's start padding on duration and end padding on
        // position. Left-to-right layouts do the reverse.
        seekBar?.let { seekBar ->
            val playerPadding = seekBar.paddingStart
            if (LayoutUtils.isLayoutRtl(seekBar.context)) {
                duration?.setPadding(playerPadding, 0, 0, 0)
                position?.setPadding(0, 0, playerPadding, 0)
            }
            else {
                position?.setPadding(playerPadding, 0, 0, 0)
                duration?.setPadding(0, 0, playerPadding, 0)
            }
        }
        (mContext as? ComponentActivity)?.let {
            lifecycle = it.lifecycle
            lifecycle?.addObserver(this)
        }
    }

    /**
     * Dispatches by view identity. The center button and the landscape play button share pause and
     * resume, and each mute and full-screen pair shares one action.
     */
    override fun onClick(v: View) {
        when (v) {
            centerStart -> {
                // With a screen reader on, this click path does nothing.
                if (ScreenReaderUtils.getInstance().isScreenReaderEnabled(context)) {
                    return
                }
                if (!NetworkUtil.isNetworkConnected(context)) {
                    showNoNetworkToast()
                    return
                }
                if (isClickLocked) {
                    return
                }
                VideoKitConfig.INSTANCE.info(TAG, "centerClick")
                videoEventListener?.onStartClick()
                sendState(5, 1)
            }

            centerControl, landPlay -> {
                doPauseResume()
            }

            landMute, portMute -> {
                toggleVolume()
            }

            landFullScreen, portFullScreen -> {
                toggleFullscreen()
            }
        }
    }

    /**
     * A tap hides the controls if they are showing, and restores the paused look the same way the
     * fade-out runnable does. Otherwise it shows the controls, but only while paused, playing or
     * buffering, or in full screen. Every tap is consumed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mShowing) {
            onHideControls()
            if (isStatePaused()) {
                if (isFullscreenMode()) {
                    setBottomVisible(View.VISIBLE)
                }
                else {
                    setBottomVisible(View.GONE)
                    centerStart?.visibility = View.VISIBLE
                }
                centerStart?.setImageResource(DrawableResources.videokit_ic_public_play_big)
            }
            return true
        }
        if (isStatePaused() || isStatePlaying() || isStateBuffering() || isFullscreenMode()) {
            centerControl?.visibility = View.VISIBLE
            showControls()
        }
        return true
    }

    /**
     * Returning false leaves double taps unconsumed.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Only updates the position label during a drag; the seek happens in onStopTrackingTouch. With
     * duration 120000, max 1000 and progress 250, the label gets 120000*250/1000 = 30000. The
     * product is a Long, so it does not overflow Int. A max of 0 leaves the position at 0.
     */
    override fun onProgressChanged(seekBar: HwSeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!isPlayable()) return
            if (mediaPlayer != null) {
                val duration: Long? = mediaPlayer?.getDuration()
                var newPosition = 0
                val maxProgress = this.seekBar?.max ?: 0
                if (maxProgress != 0) {
                    newPosition = ((duration?.times(progress) ?: 0L) / maxProgress).toInt()
                }
                this.position?.setText(formatTime(newPosition))
            }
        }
    }

    /**
     * Stops progress refreshes and the fade-out for as long as the finger is down.
     */
    override fun onStartTrackingTouch(seekBar: HwSeekBar) {
        sendState(5, 12)
        isSeeking = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mCardFadeOut)
    }

    /**
     * Uses the same position formula as onProgressChanged and then seeks. If the video is not
     * playable, it only clears the seeking flag and resumes progress refreshes.
     */
    override fun onStopTrackingTouch(seekBar: HwSeekBar) {
        if (!isPlayable()) {
            isSeeking = false
            post(mShowProgress)
            return
        }
        if (mediaPlayer != null) {
            val duration: Long? = mediaPlayer?.getDuration()
            val maxProgress = this.seekBar?.max ?: 0
            val newPosition = if (maxProgress != 0) {
                ((duration?.times(seekBar.progress) ?: 0L) / maxProgress).toInt()
            }
            else {
                0
            }
            mediaPlayer?.seekTo(newPosition.toLong())
            // isSeeking is cleared before mShowProgress is reposted, because currentPosition
            // returns early while it is set.
            isSeeking = false
            post(mShowProgress)
            showControls()
            // A seek made while paused also asks the listener to start playback.
            if (isStatePaused()) {
                videoEventListener?.onStartClick()
            }
        }
    }

    /**
     * mUrl and coverUrl decide whether the start button and the cover are shown. A cached video
     * locks start clicks.
     */
    override fun setBaseInfo(baseInfo: PlayerConfig) {
        super.setBaseInfo(baseInfo)
        coverUrl = baseInfo.getCoverUrl()
        isLive = baseInfo.isControlsVisible()
        updateVisibility(centerStart, mUrl)
        updateVisibility(bgImage, coverUrl)
        isClickLocked = baseInfo.isCached()
        isPlayAllowed = baseInfo.isResumeOnAttach()
        if (TextUtils.isEmpty(mUrl)) {
            centerStart?.visibility = View.GONE
        }
        else {
            centerStart?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends each numeric play state to a UI handler: -1 error, 0 and 8 idle, and 1 to 7 from
     * preparing to buffered. Any other value reaches only super.
     */
    override fun setPlayState(playState: Int) {
        VideoKitConfig.INSTANCE.debug(TAG, "playState = $playState")
        super.setPlayState(playState)
        when (playState) {
            -1 -> {
                showErrorDialog()
            }

            0, 8 -> {
                showIdleState()
            }

            1 -> {
                onStatePreparing()
            }

            2 -> {
                onStatePrepared()
            }

            3 -> {
                onStatePlaying()
            }

            4 -> {
                onStatePaused()
            }

            5 -> {
                onStateCompleted()
            }

            6 -> {
                onStateBuffering()
            }

            7 -> {
                onStateBuffered()
            }
        }
    }

    /**
     * State 10 leaves full screen and 11 enters it. Any other value reaches only super.
     */
    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        when (viewState) {
            10 -> {
                exitFullScreen()
            }

            11 -> {
                enterFullScreen()
            }
        }
    }

    /**
     * Clears the stored angle, so the next rotation is measured against 0.
     */
    fun resetRotation() {
        lastRotation = 0F
    }

    /**
     * Does nothing unless the angle differs from the current rotation by more than 0.001. The
     * first call records initialRotation.
     */
    override fun setControllerRotation(degrees: Float) {
        if (initialRotation < 0) {
            initialRotation = getRotation()
        }
        if (Math.abs(degrees - getRotation()) > 0.001) {
            val viewWidth = getWidth()
            val viewHeight = getHeight()
            super.setRotation(degrees)
            var offsetY = 0.0f
            if (degrees == 0.0f || Math.abs(initialRotation - degrees) == 180.0f) {
                translationX = 0.0f
                translationY = offsetY
            }
            else if (Math.abs(lastRotation - degrees) != 180.0f) {
                // Rotation pivots on the view centre, so after a quarter turn the swapped box is
                // shifted back into place. Example on a phone with a 1080x608 view turned to 90:
                // width becomes 608, height 1080, translationX = (1080-608)/2 = 236 and
                // translationY = (608-1080)/2 = -236. In a right-to-left layout the X term is negated, giving
                // -236.
                translationX = (if (LayoutUtils.isLayoutRtl(context)) viewHeight - viewWidth else viewWidth - viewHeight) / 2.0f
                offsetY = (viewHeight - viewWidth) / 2.0f
                translationY = offsetY
            }
            // The width and height read above are the sizes before rotation, so the swap uses the
            // old box.
            val params = layoutParams as ViewGroup.LayoutParams
            // A quarter turn swaps the view's width and height.
            if (Math.abs(lastRotation - degrees) != 180.0f) {
                params.height = viewWidth
                params.width = viewHeight
            }
            else {
                params.height = viewHeight
                params.width = viewWidth
            }
            lastRotation = degrees
            // On API levels above 23, the landscape controls are marked for a fresh layout before
            // the parent layout request.
            if (Build.VERSION.SDK_INT > 23) {
                landControl?.forceLayout()
            }
            requestLayout()
        }
    }

    protected fun setBottomVisible(visibility: Int) {
        mBottom?.visibility = visibility
    }

    /**
     * Restores the look before playback. The start button shows only when a URL is set, the cover
     * follows updateBgImageVisibility, and the bottom bar and loading view are hidden.
     */
    private fun showIdleState() {
        onHideControls()
        if (TextUtils.isEmpty(mUrl)) {
            centerStart?.visibility = View.GONE
        }
        else {
            centerStart?.visibility = View.VISIBLE
        }
        updateBgImageVisibility()
        setBottomVisible(View.GONE)
        loadingLayout?.visibility = View.GONE
    }

    private fun onStatePreparing() {
        onHideControls()
        loadingLayout?.visibility = View.VISIBLE
        centerStart?.visibility = View.GONE
    }

    /**
     * Starts progress refreshes and brings the volume into line with the stored mute state.
     */
    private fun onStatePrepared() {
        post(mShowProgress)
        refreshVolume()
    }

    /**
     * Progress refreshes are posted here only in full screen. The selected state marks both play
     * buttons as playing.
     */
    private fun onStatePlaying() {
        if (isFullscreenMode()) {
            post(mShowProgress)
        }
        refreshVolume()
        syncVolumeState()
        setBgImageVisibility(View.GONE)
        loadingLayout?.visibility = View.GONE
        centerStart?.visibility = View.GONE
        centerControl?.isSelected = true
        landPlay?.isSelected = true
        showControls()
    }

    /**
     * Full screen cancels the fade so the bar stays up. The inline card shows the start button
     * only when the bottom bar is hidden.
     */
    private fun onStatePaused() {
        loadingLayout?.visibility = View.GONE
        if (isFullscreenMode()) {
            removeCallbacks(mCardFadeOut)
            setBottomVisible(View.VISIBLE)
        }
        else {
            if (mBottom?.visibility != View.VISIBLE) {
                centerStart?.visibility = View.VISIBLE
            }
        }
        landPlay?.isSelected = false
        centerStart?.isSelected = false
        centerControl?.isSelected = false
    }

    /**
     * Leaves full screen first, then stops progress refreshes and shows the cover and the start
     * button again.
     */
    private fun onStateCompleted() {
        if (isFullscreenMode()) {
            requestExitFullscreen()
        }
        loadingLayout?.visibility = View.GONE
        removeCallbacks(mShowProgress)
        onHideControls()
        updateBgImageVisibility()
        centerStart?.visibility = View.VISIBLE
    }

    /**
     * In full screen, the landscape play button follows the player's real isPlaying value.
     */
    private fun onStateBuffering() {
        refreshVolume()
        loadingLayout?.visibility = View.VISIBLE
        centerStart?.visibility = View.GONE
        if (isFullscreenMode()) {
            landPlay?.isSelected = mediaPlayer?.isPlaying() == true
        }
    }

    private fun onStateBuffered() {
        loadingLayout?.visibility = View.GONE
        refreshVolume()
        if (isFullscreenMode()) {
            landPlay?.isSelected = mediaPlayer?.isPlaying() == true
        }
    }

    /**
     * Inline errors only reset to idle. In full screen, a dialog that cannot be cancelled shows
     * only its confirm button. The message depends on whether there is a network. Confirming asks
     * the listener to release the player and resets to idle.
     */
    private fun showErrorDialog() {
        if (isFullscreenMode()) {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                loadingLayout?.visibility = View.GONE
                removeCallbacks(mCardFadeOut)
                setBottomVisible(View.VISIBLE)
                val errorMsg = mContext?.getString(StringResources.video_no_available_network_prompt_toast)
                val videoBaseAlertDialogEx = VideoBaseAlertDialogEx.Companion.createInstance(mContext, VideoBaseAlertDialogEx::class.java, null, errorMsg ?: "")
                videoBaseAlertDialogEx.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                videoBaseAlertDialogEx.setCancelable(false)
                videoBaseAlertDialogEx.setListener(object : ConfirmCancelCallback {
                    override fun onDismiss() {}
                    override fun performCancel() {}
                    override fun performConfirm() {
                        videoEventListener?.onReleaseClick()
                        showIdleState()
                    }
                })
                videoBaseAlertDialogEx.showDialog(mContext, "showFailedDialog")
                return
            }
            loadingLayout?.visibility = View.GONE
            removeCallbacks(mCardFadeOut)
            setBottomVisible(View.VISIBLE)
            val errorMsg = mContext?.getString(StringResources.video_card_load_failed)
            val videoBaseAlertDialogEx = VideoBaseAlertDialogEx.Companion.createInstance(mContext, VideoBaseAlertDialogEx::class.java, null, errorMsg ?: "")
            videoBaseAlertDialogEx.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
            videoBaseAlertDialogEx.setCancelable(false)
            videoBaseAlertDialogEx.setListener(object : ConfirmCancelCallback {
                override fun onDismiss() {}
                override fun performCancel() {}
                override fun performConfirm() {
                    videoEventListener?.onReleaseClick()
                    showIdleState()
                }
            })
            videoBaseAlertDialogEx.showDialog(mContext, "showFailedDialog")
        }
        else {
            showIdleState()
        }
    }

    /**
     * The rotation check is scheduled first, but it runs 30 ms later. By then the display angles
     * below have been recorded. After that, the control sets swap, the listeners start and the
     * current orientation is locked.
     */
    private fun enterFullScreen() {
        scheduleRotationCheck()
        if (mContext is Activity) {
            val activity = mContext as Activity
            originalOrientation = VideoKitUtil.getDisplayRotationAngle(activity)
            savedOrientation = VideoKitUtil.getDisplayRotationAngle(activity)
        }
        portControl?.visibility = View.INVISIBLE
        landControl?.visibility = View.VISIBLE
        centerStart?.visibility = View.GONE
        if (mediaPlayer != null) {
            landPlay?.isSelected = mediaPlayer?.isPlaying() == true
        }
        landFullScreen?.setImageResource(DrawableResources.aguikit_ic_public_reduce)
        landFullScreen?.contentDescription = context.resources.getString(StringResources.video_exitfullscreen)
        post(mShowProgress)
        showControls()
        initFullScreenListener(context)
        lockCurrentOrientation()
        refreshVolume()
    }

    /**
     * Stops only the rotation listener. The full-screen listener is released when the device
     * returns to savedOrientation, or on detach.
     */
    private fun exitFullScreen() {
        showControls()
        releaseRotationListener()
        portFullScreen?.setImageResource(DrawableResources.aguikit_ic_public_enlarge)
        portFullScreen?.contentDescription = context.resources.getString(StringResources.video_fullscreen)
        landControl?.visibility = View.INVISIBLE
        portControl?.visibility = View.VISIBLE
        centerControl?.visibility = View.VISIBLE
        refreshVolume()
    }

    /**
     * Handler() binds to the calling thread's looper. The task runs after 30 ms, and only for an
     * Activity host.
     */
    private fun scheduleRotationCheck() {
        if (mContext is Activity) {
            Handler().postDelayed(DelayedRotationTask(), 30.toLong())
        }
    }

    /**
     * Unlike refreshVolume, this sets the icons from the stored state even when the listener does
     * not confirm the change.
     */
    private fun syncVolumeState() {
        val muted = isMuted()
        syncVolumeWithListener(muted)
        if (muted) {
            setVolumeMuteIcons()
        }
        else {
            setVolumeOpenIcons()
        }
    }

    // Stored status: 1 = muted, 2 = unmuted, -1 = not chosen yet.
    private fun isMuted(): Boolean {
        // When no status is stored, muting depends on auto play and on the mode. An inline card
        // with auto play allowed starts muted. Full screen, or auto play off, starts unmuted.
        val volumeStatus = VideoKitUtil.getTypeId(mediaId)
        VideoKitConfig.INSTANCE.info(TAG, "volumeStatus = $volumeStatus")
        var muted = false
        if (volumeStatus == -1) {
            if (shouldAutoPlay()) {
                muted = !isFullscreenMode()
            }
        }
        else {
            if (volumeStatus != null && volumeStatus == 1) {
                muted = true
            }
        }
        return muted
    }

    /**
     * Display rotation 90 locks landscape and 270 locks reverse landscape. Every other rotation, 0
     * and 180 included, locks portrait.
     */
    private fun lockCurrentOrientation() {
        if (mContext !is Activity) {
            return
        }
        val activity = mContext as Activity
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        when (display.rotation) {
            Surface.ROTATION_90 -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            Surface.ROTATION_270 -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }

            else -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Always returns the same runnable, so removeCallbacks matches the instance that was posted
     * before.
     */
    protected val mCardFadeOut: Runnable
        get() = cardFadeOutRunnable

    /**
     * Writes 2 or 1 to the store that isMuted reads, so the next toggle flips back. It then
     * reports event 18 or 17 through sendState.
     */
    private fun toggleVolume() {
        val volumeEvent: Int
        if (isMuted()) {
            syncVolumeWithListener(false)
            VideoKitUtil.putTypeId(mediaId, 2)
            volumeEvent = VOLUME_EVENT_UNMUTE
        }
        else {
            VideoKitUtil.putTypeId(mediaId, 1)
            syncVolumeWithListener(true)
            volumeEvent = VOLUME_EVENT_MUTE
        }
        sendState(5, volumeEvent)
    }

    fun onAttachContext(context: Context) {
        if (context is Activity) {
            context.window.navigationBarColor = -16777216
        }
    }

    /**
     * Adds back the observer that detach removed. If the view reattaches in full screen, the
     * sensor rotation listener starts again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycle?.addObserver(this)
        if (isFullscreenMode()) {
            initRotationListener(context)
        }
    }

    override fun onDetachedFromWindow() {
        // Both sensor listeners are released on every detach.
        releaseFullScreenListener()
        releaseRotationListener()
        // Clearing savedOrientation stops a later full-screen listener reading from matching an
        // angle recorded before the detach.
        savedOrientation = -1
        lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * Only disables the listener. The instance is kept, and initFullScreenListener enables it
     * again.
     */
    private fun releaseFullScreenListener() {
        fullScreenListener?.disable()
        savedOrientation = -1
    }

    private fun releaseRotationListener() {
        rotationListener?.disable()
    }

    /**
     * A null or empty value hides the view; any other value shows it.
     */
    private fun updateVisibility(view: ImageView?, value: String?) {
        view?.visibility = if (TextUtils.isEmpty(value)) View.GONE else View.VISIBLE
    }

    /**
     * The icons change only when the listener returns true. With no listener, nothing happens.
     */
    private fun syncVolumeWithListener(mute: Boolean) {
        if (mute) {
            if (videoEventListener != null) {
                if (videoEventListener?.onMuteClick() == true) {
                    setVolumeMuteIcons()
                }
            }
        }
        else {
            if (videoEventListener != null) {
                if (videoEventListener?.onUnmuteClick() == true) {
                    setVolumeOpenIcons()
                }
            }
        }
    }

    private fun setVolumeMuteIcons() {
        landMute?.setImageResource(DrawableResources.aguikit_ic_public_sound_off)
        portMute?.setImageResource(DrawableResources.aguikit_ic_public_sound_off)
        landMute?.contentDescription = context.resources.getString(StringResources.video_volume_mute)
        portMute?.contentDescription = context.resources.getString(StringResources.video_volume_mute)
    }

    private fun refreshVolume() {
        syncVolumeWithListener(isMuted())
    }

    private fun setVolumeOpenIcons() {
        landMute?.setImageResource(DrawableResources.aguikit_ic_public_sound)
        portMute?.setImageResource(DrawableResources.aguikit_ic_public_sound)
        landMute?.contentDescription = context.resources.getString(StringResources.video_volume_open)
        portMute?.contentDescription = context.resources.getString(StringResources.video_volume_open)
    }

    /**
     * Turns the controller by 90 only when the configuration is portrait and the given angle is 0.
     */
    private fun rotateIfPortrait(orientation: Int) {
        if (isPortrait(mContext) && orientation == 0) {
            setControllerRotation(90F)
        }
    }

    /**
     * Creates the listener once and reuses it on later calls. A null context does nothing.
     */
    private fun initRotationListener(context: Context?) {
        if (context == null) {
            return
        }
        if (rotationListener == null) {
            rotationListener = SensorRotationListener(context, 3, this)
        }
        rotationListener?.enable()
    }

    /**
     * Open so subclasses can replace it. Like initRotationListener, it builds the listener lazily
     * and enables it on each call.
     */
    open fun initFullScreenListener(context: Context?) {
        if (context == null) {
            return
        }
        if (fullScreenListener == null) {
            fullScreenListener = FullScreenOrientationListener(context, 3, this)
        }
        fullScreenListener?.enable()
    }

    private fun isPortrait(context: Context?): Boolean {
        val configuration = context?.getResources()?.getConfiguration()
        return configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Does nothing while there is no player. Otherwise the cover is shown only when a cover URL is
     * set.
     */
    protected fun updateBgImageVisibility() {
        if (mediaPlayer == null) {
            return
        }
        setBgImageVisibility(if (TextUtils.isEmpty(coverUrl)) View.GONE else View.VISIBLE)
    }

    private fun setBgImageVisibility(visibility: Int) {
        bgImage?.visibility = visibility
    }

    /**
     * Returns 0 when there is no player, while seeking, when the video is not playable, or in a
     * play state below 3. Otherwise it also publishes the timestamp and duration for videoKey.
     */
    override fun currentPosition(): Int? {
        if (mediaPlayer == null || isSeeking || !isPlayable()) {
            return 0
        }
        if (mCurrentPlayState < 3) {
            return 0
        }
        val currentPosition: Int? = mediaPlayer?.getCurrentPosition()?.toInt()
        val totalDuration: Int? = mediaPlayer?.getDuration()?.toInt()
        VideoEntireObserver.instance.setTimestamp(videoKey, mediaPlayer?.getCurrentPosition())
        VideoEntireObserver.instance.setDuration(videoKey, mediaPlayer?.getDuration())
        if (seekBar != null) {
            if ((totalDuration ?: 0) > 0) {
                seekBar?.isEnabled = true
                val durationValue = totalDuration ?: 0
                var progress = 0
                if (durationValue != 0) {
                    // Example: position 30000, duration 120000 and max 1000 give 30000/120000*1000
                    // = 250. A duration of 0 or less disables the seek bar instead.
                    progress = ((currentPosition ?: 0) * 1.0 / durationValue * (seekBar?.max ?: 0)).toInt()
                }
                seekBar?.progress = progress
            }
            else {
                seekBar?.isEnabled = false
            }
            val percent: Int? = mediaPlayer?.getBufferPercentage()
            // A buffer of 95 percent or more fills the secondary bar to max. Below that the
            // percent is multiplied by 10, so 40 becomes 400.
            if ((percent ?: 0) >= 95) {
                seekBar?.let {
                    it.secondaryProgress = it.max
                }
            }
            else {
                seekBar?.secondaryProgress = if (percent != null) percent * 10 else 0
            }
        }
        duration?.setText(formatTime(totalDuration ?: 0))
        position?.setText(formatTime(currentPosition ?: 0))
        return currentPosition ?: 0
    }

    /**
     * Without a network it shows a toast and refuses before asking super.
     */
    override fun checkPlayAllowed(): Boolean {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            return false
        }
        return super.checkPlayAllowed()
    }

    override fun onPlayAllowed() {
        // Uses wifiWLanStr as the dialog text when it is set, and the default dialog otherwise.
        val videoNetChangeDialog = wifiWLanStr?.let { VideoNetChangeDialog(mContext, it) } ?: VideoNetChangeDialog(mContext)
        videoNetChangeDialog.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
            override fun onContinue() {
                // Returns when resume-on-attach is set and the host is not an Activity. Without a
                // network, a playable video only gets a toast.
                if (isPlayAllowed && mContext !is Activity) {
                    return
                }
                if (!NetworkUtil.isNetworkConnected(mContext) && isPlayable()) {
                    VideoKitConfig.INSTANCE.info(TAG, "continue Play No Net")
                    Toast.makeText(context, StringResources.video_no_available_network_prompt_toast, Toast.LENGTH_SHORT).show()
                    return
                }
                centerStart?.setVisibility(View.GONE)
                // Once the host has been destroyed, every entry in WiseVideoView's list is
                // removed. Visible views whose URL contains this mUrl are notified of completion
                // first. A live host asks the listener to start.
                if (isDestroyed) {
                    VideoKitConfig.INSTANCE.debug(TAG, "WiseVideo Destroy dialog click start video")
                    val iterator = WiseVideoView.getViewList().iterator()
                    while (iterator.hasNext()) {
                        val wiseVideoView = iterator.next()
                        val url = wiseVideoView.url
                        if (!TextUtils.isEmpty(url) && url!!.contains(mUrl.orEmpty()) && !wiseVideoView.isHidden) {
                            VideoEntireController.instanceLazy.notifyComplete(wiseVideoView.videoKey)
                        }
                        iterator.remove()
                    }
                }
                else {
                    videoEventListener?.onStartClick()
                }
                sendState(5, 1)
            }

            // In full screen, cancelling releases the player. Inline, it reports state 4 only when
            // the video is not playable.
            override fun onCancel() {
                if (isFullscreenMode()) {
                    videoEventListener?.onReleaseClick()
                }
                else if (!isPlayable()) {
                    sendState(4, 1)
                }
            }
        })
        videoNetChangeDialog.show()
    }

    fun clearForceLandscape() {
        isForceLandscape = false
    }

    /**
     * Status 2 turns auto play off, and status 1 allows it only on Wi-Fi. Any remaining case needs
     * a battery level above 30. Example: status 1 on Wi-Fi at 25 percent returns false.
     */
    open fun shouldAutoPlay(): Boolean {
        val autoPlayStatus = VideoSettingUtils.INSTANCE.getVideoSettingStatus(context)
        if (autoPlayStatus == 2) {
            VideoKitConfig.INSTANCE.debug(TAG, "close auto play")
            return false
        }
        if (autoPlayStatus == 1 && !NetworkUtil.isWifi(context)) {
            return false
        }
        return VideoKitUtil.getBatteryLevelPercent(context) > 30
    }

    /**
     * Only events from a ComponentActivity update isDestroyed. Every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source is ComponentActivity) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    VideoKitConfig.INSTANCE.debug(TAG, "WiseVideoCardController onResume")
                    isDestroyed = false
                }

                Lifecycle.Event.ON_DESTROY -> {
                    VideoKitConfig.INSTANCE.debug(TAG, "WiseVideoCardController onDestroy")
                    isDestroyed = true
                }

                else -> {
                }
            }
        }
    }

    /**
     * Maps sensor bands around 90, 270 and 0 onto angles offset from originalOrientation. A
     * reading between bands keeps the last value. The weak reference lets the controller be
     * collected while the listener is still registered.
     */
    private class SensorRotationListener(context: Context, sensorDelay: Int, controller: WiseVideoCardController) : OrientationDetector(context, sensorDelay) {
        private var rotationDegrees = 0
        private val controllerRef = WeakReference(controller)

        override fun onOrientationChanged(orientation: Int) {
            val controller = controllerRef.get() ?: return
            // Map the raw sensor angle onto a rotation relative to the original display rotation
            if (76 <= orientation && 105 >= orientation) {
                // Example: with originalOrientation 90, a reading of 90 gives 360. The wrap below
                // turns it into 0.
                rotationDegrees = controller.originalOrientation + 270
            }
            else {
                if (256 <= orientation && 285 >= orientation) {
                    rotationDegrees = controller.originalOrientation + 90
                }
                else {
                    if (orientation > 345 || orientation <= 15) {
                        rotationDegrees = controller.originalOrientation
                    }
                }
            }
            // -1 means the device orientation is unknown
            if (orientation != -1) {
                if (rotationDegrees >= 360) {
                    rotationDegrees -= 360
                }
                // In live mode, readings equal to the initial rotation are skipped until the first
                // forced rotation. After that flag is set, every new angle is applied.
                if (controller.isLive) {
                    if (controller.initialRotation.toInt() == rotationDegrees && !controller.isForceLandscape) {
                        return
                    }
                    controller.isForceLandscape = true
                }
                if (controller.targetOrientation != rotationDegrees) {
                    controller.targetOrientation = rotationDegrees
                    controller.setControllerRotation(controller.targetOrientation.toFloat())
                }
            }
        }

        /**
         * Follows the system auto-rotate setting for the controller's context.
         */
        override val isAutoRotateAllowed: Boolean get() {
            val context = controllerRef.get()?.context
            return VideoKitUtil.isAutoRotationEnabled(context)
        }
    }

    /**
     * Buckets sensor readings into 0, 90 or 270. Once the bucket equals savedOrientation on an
     * Activity host, it disables itself. It then sets portrait if VideoKitManager reports
     * playback, or unspecified otherwise.
     */
    private class FullScreenOrientationListener(context: Context, sensorDelay: Int, controller: WiseVideoCardController) : OrientationDetector(context, sensorDelay) {
        private var orientation = -1
        private val controllerRef = WeakReference(controller)

        override fun onOrientationChanged(rotation: Int) {
            if (rotation == -1) {
                return
            }
            if (76 <= rotation && 105 >= rotation) {
                orientation = 90
            }
            else {
                if (256 <= rotation && 285 >= rotation) {
                    orientation = 270
                }
                else {
                    if (rotation > 345 || rotation <= 15) {
                        orientation = 0
                    }
                }
            }
            val controller = controllerRef.get()
            if (controller != null && orientation == controller.savedOrientation) {
                if (controller.context != null && controller.context is Activity) {
                    // The device is back in the saved orientation: stop listening and release the lock
                    controller.releaseFullScreenListener()
                    val portraitOnly = VideoKitManager.isPlaying()
                    (controller.context as Activity).requestedOrientation = if (portraitOnly) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }

        /**
         * Reports false in full screen. Otherwise it follows the system auto-rotate setting.
         */
        override val isAutoRotateAllowed: Boolean get() {
            val controller = controllerRef.get()
            if (controller != null) {
                if (controller.isFullscreenMode()) {
                    return false
                }
            }
            val context = controllerRef.get()?.context
            return VideoKitUtil.isAutoRotationEnabled(context)
        }
    }

    /**
     * Runs 30 ms after entering full screen. In live mode it may first turn a portrait view by 90,
     * and then it starts the sensor rotation listener.
     */
    private inner class DelayedRotationTask : Runnable {
        override fun run() {
            if (isLive) {
                rotateIfPortrait(savedOrientation)
            }
            initRotationListener(getContext())
        }
    }

    /**
     * The two volume codes are the second argument of sendState(5, ...) in toggleVolume.
     */
    companion object {
        private const val TAG = "WiseVideoCardController"
        private const val VOLUME_EVENT_MUTE = 17
        private const val VOLUME_EVENT_UNMUTE = 18
    }
}
