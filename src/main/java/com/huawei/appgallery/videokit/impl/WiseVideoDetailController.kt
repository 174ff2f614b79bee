/*
 * Drives the on-screen controls of a video detail player built on GestureVideoController. It
 * inflates one control layout from a ViewStub, shows the portrait, landscape or picture-in-picture
 * control group as the view state changes, and updates the loading indicator, pause buttons and
 * progress loop as the play state changes. User input comes through one click listener, the
 * HwSeekBar listener and gesture callbacks; the gesture callbacks drive a CenterView overlay for
 * volume, brightness and seek. currentPosition reads the player and pushes time and progress into
 * the active seek bar unless a drag is under way. Controls auto-hide through mFadeOut, posted 3000
 * ms after showControls; drags and popups cancel it, and fullscreen navigation-bar colour and
 * visibility are set on the host Activity's window.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.huawei.appgallery.quicknotekit.VideoKitDrawableResources
import com.huawei.appgallery.quicknotekit.LayoutResources
import com.huawei.appgallery.quicknotekit.ResourceIds10
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.ViewIds7
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.api.VideoEntireObserver
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.util.DisplayUtil
import com.huawei.appgallery.quicknotekit.LayoutUtils
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.view.CenterView
import com.huawei.appgallery.videokit.impl.view.PlaybackSpeedDialog
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar
import com.huawei.uikit.hwseekbar.widget.HwSeekBar

/**
 * setupViews must run before the view fields are used, and initViews must run for the gesture
 * overlay to appear. Until then every view access goes through a null-safe call and does nothing.
 */
class WiseVideoDetailController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr),
    GestureVideoController.GestureCallback,
    View.OnClickListener,
    HwSeekBar.OnSeekBarChangeListener {

    /**
     * Created in initViews; while it is null, the gesture callbacks below change nothing on
     * screen.
     */
    private var centerView: CenterView? = null
    /**
     * Inflated at most once: a ViewStub can inflate only one time, so the null checks in
     * setupViews make repeated setupViews calls reuse this view.
     */
    private var controlLayout: View? = null

    private var videoStub: ViewStub? = null
    private var screenLockButton: ImageView? = null

    /**
     * landTitleLayout and landBottomLayout are made INVISIBLE while the screen is locked and
     * VISIBLE again on unlock.
     */
    private var landTitleLayout: RelativeLayout? = null
    private var landBottomLayout: RelativeLayout? = null

    private var portPauseButton: ImageView? = null
    private var landPauseButton: ImageView? = null

    /**
     * Each view state handled in setViewState leaves exactly one of these three control groups
     * visible.
     */
    private var landControlLayout: RelativeLayout? = null
    private var portControlLayout: RelativeLayout? = null

    private var landPositionText: TextView? = null
    /**
     * In fullscreen with a navigation bar, its end margin is set to the bar height so the trailing
     * controls are not covered.
     */
    private var landLastTextLayout: RelativeLayout? = null
    private var landDurationText: TextView? = null
    private var titleText: TextView? = null
    private var landTimeSpeedText: TextView? = null
    private var portPositionText: TextView? = null
    private var landResolutionText: TextView? = null
    private var portDurationText: TextView? = null
    private var portSeekBar: HwSeekBar? = null
    private var landSeekBar: HwSeekBar? = null
    private var loadingLayout: LinearLayout? = null
    private var portFullScreenButton: ImageView? = null
    private var landExitFullScreenLayout: RelativeLayout? = null
    /**
     * True from the start to the end of a seek-bar drag; while true, currentPosition returns 0
     * without writing to the bars, so a drag is not overwritten.
     */
    private var isSeeking = false

    /**
     * resolutionPopup is rebuilt on each setupViews call, while speedPopup is built lazily on the
     * first tap on the speed text.
     */
    private var resolutionPopup: PlaybackSpeedDialog? = null
    private var speedPopup: PlaybackSpeedDialog? = null
    /**
     * Kept so that setupViews and setBaseInfo can both apply the title, whichever of them runs
     * first.
     */
    private var videoTitle: String? = null

    private var pipControlButton: ImageView? = null
    /**
     * Restored only after saveSystemUi has set hasSavedSystemUi, so a saved value of 0 is still
     * restored, and nothing is written if no save ever happened.
     */
    private var savedSystemUiVisibility = 0
    private var hasSavedSystemUi = false
    private var pipControlLayout: RelativeLayout? = null
    private var pipProgressBar: HwProgressBar? = null
    /**
     * Taken from playerConfig.isFullscreen(); onBackClick uses it to choose between finishing the
     * Activity and leaving fullscreen.
     */
    private var isActivityMode = false

    /**
     * Dismissing the dialog and picking the current speed both hide the controls and reset the
     * navigation bar to transparent, which undoes showSpeedPopup.
     */
    private val speedListener = object : PlaybackSpeedDialog.SpeedSelectListener {
        override fun onDismiss() {
            onHideControls()
            setNavigationBarBlack(false)
        }

        override fun onSameSpeedSelected() {
            onHideControls()
            setNavigationBarBlack(false)
        }

        override fun onSpeedSelected(currentIndex: Int, selectedIndex: Int) {
            // The second argument depends on direction: moving to a lower index (for example from
            // 3 to 1) sends 2, and any other change sends 3.
            sendState(5, if (currentIndex > selectedIndex) 2 else 3)
            // Labels and values are read from parallel arrays at the same index. The label is
            // shown on the speed text and in the toast, and the value goes to the listener as a
            // Float.
            val selectedSpeed = PlaybackSpeedDialog.getSpeedLabels()[selectedIndex]
            landTimeSpeedText?.text = selectedSpeed
            videoEventListener?.onSpeedChanged(PlaybackSpeedDialog.getSpeedValues()[selectedIndex].toFloat())
            // Both pause buttons are synced to the player's real playing state after the change;
            // with no player they show as not selected.
            landPauseButton?.isSelected = mediaPlayer?.isPlaying() ?: false
            portPauseButton?.isSelected = mediaPlayer?.isPlaying() ?: false
            Toast.makeText(
                mContext,
                mContext?.getString(ResourceIds10.video_speed_change, selectedSpeed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Attached to resolutionPopup in setBaseInfo. Both callbacks undo the black navigation bar and
     * the fade cancel that showResolutionPopup set up.
     */
    private val resolutionListener = object : PlaybackSpeedDialog.DismissListener {
        override fun onDismiss() {
            onHideControls()
            setNavigationBarBlack(false)
        }

        override fun onBackPressed() {
            onHideControls()
            setNavigationBarBlack(false)
        }
    }

    init {
        setMIsGestureEnabled(true)
    }

    /**
     * super runs first and updateEndMargin runs on every change. Only states 10, 11 and 13 switch
     * control groups: 10 to portrait, 11 to landscape and 13 to picture-in-picture.
     */
    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        updateEndMargin()
        when (viewState) {
            10 -> showPortraitLayout()
            11 -> showLandscapeLayout()
            13 -> enterPipLayout()
        }
    }

    /**
     * Each id below must exist in the inflated layout with the cast type, because a non-null cast
     * of a missing view throws.
     */
    override fun setupViews() {
        if (videoStub == null) {
            videoStub = findViewById(ViewIds7.video_stub)
        }
        if (controlLayout == null) {
            controlLayout = videoStub?.inflate()
        }

        // mBottom is the container that showControls, onHideControls and the play-state handlers
        // show and hide as one unit.
        mBottom = controlLayout?.findViewById<View>(ViewIds7.bottom) as RelativeLayout

        landTitleLayout = controlLayout?.findViewById<View>(ViewIds7.land_title) as RelativeLayout
        landBottomLayout =
            controlLayout?.findViewById<View>(ViewIds7.land_bottom_layout) as RelativeLayout

        portPauseButton = controlLayout?.findViewById<View>(ViewIds7.port_pause) as ImageView
        screenLockButton = controlLayout?.findViewById<View>(ViewIds7.screen_lock) as ImageView
        pipControlButton =
            controlLayout?.findViewById<View>(ViewIds7.port_pip_control) as ImageView

        landControlLayout =
            controlLayout?.findViewById<View>(ViewIds7.land_control) as RelativeLayout
        portControlLayout =
            controlLayout?.findViewById<View>(ViewIds7.port_control) as RelativeLayout
        pipControlLayout =
            controlLayout?.findViewById<View>(ViewIds7.pip_view_control) as RelativeLayout

        landLastTextLayout =
            controlLayout?.findViewById<View>(ViewIds7.land_lasttext) as RelativeLayout
        landTimeSpeedText = controlLayout?.findViewById<View>(ViewIds7.land_timespeed) as TextView
        landResolutionText =
            controlLayout?.findViewById<View>(ViewIds7.land_resolution) as TextView

        portPositionText = controlLayout?.findViewById<View>(ViewIds7.port_position) as TextView
        portDurationText = controlLayout?.findViewById<View>(ViewIds7.port_duration) as TextView
        landPositionText = controlLayout?.findViewById<View>(ViewIds7.land_position) as TextView
        landDurationText = controlLayout?.findViewById<View>(ViewIds7.land_duration) as TextView
        // The typed lookup has no cast, so a missing title view leaves titleText null and setTitle
        // does nothing.
        titleText = controlLayout?.findViewById(ViewIds7.land_titletext)
        setTitle(videoTitle)

        portSeekBar = controlLayout?.findViewById<View>(ViewIds7.port_seek) as HwSeekBar
        landSeekBar = controlLayout?.findViewById<View>(ViewIds7.land_seek) as HwSeekBar
        pipProgressBar = controlLayout?.findViewById<View>(ViewIds7.pip_progress) as HwProgressBar

        portFullScreenButton =
            controlLayout?.findViewById<View>(ViewIds7.port_full_screen) as ImageView
        landExitFullScreenLayout =
            controlLayout?.findViewById<View>(ViewIds7.land_exitfullscreen) as RelativeLayout
        landPauseButton = controlLayout?.findViewById<View>(ViewIds7.land_pause) as ImageView
        loadingLayout = controlLayout?.findViewById<View>(ViewIds7.loading) as LinearLayout
        // The popup is anchored to mBottom, which must already be assigned above.
        resolutionPopup = PlaybackSpeedDialog(mContext, mBottom)
        resolutionPopup?.addAutoItem(0)

        // setupListeners runs after every lookup, because it also copies seek-bar padding onto the
        // time labels.
        setupListeners()
        updatePipButtonVisibility()
    }

    /**
     * Registers this class for gesture callbacks and adds the overlay that those callbacks update.
     */
    fun initViews() {
        setGestureListener(this)
        centerView = CenterView(mContext)
        addView(centerView)
    }

    /**
     * Matches the clicked view by identity against the cached fields. A field that is still null
     * never matches, because the clicked view is non-null.
     */
    override fun onClick(view: View) {
        when (view) {
            landPauseButton, portPauseButton -> {
                doPauseResume()
                return
            }
            portFullScreenButton -> {
                onScreenChanged()
                return
            }
            landResolutionText -> {
                showResolutionPopup()
                return
            }
            landTimeSpeedText -> {
                showSpeedPopup()
                return
            }
            screenLockButton -> {
                toggleLock()
                return
            }
        }
        if (view === pipControlButton) {
            onPipClick()
            return
        }
        if (view === landExitFullScreenLayout) {
            onBackClick()
        }
    }

    /**
     * Only updates the position label while the user drags; the actual seek happens once in
     * onStopTrackingTouch. The bar is chosen by isNormalMode, not taken from the seekBar argument.
     * Example: duration 200000 ms, max 1000, progress 250 gives 200000 * 250 / 1000 = 50000 ms,
     * and that value is formatted. A max of 0 gives 0.
     */
    override fun onProgressChanged(seekBar: HwSeekBar, progress: Int, fromUser: Boolean) {
        var totalTime: Int
        // Progress set by code, such as in updateSeekBar, has fromUser false and is ignored here.
        if (fromUser && isPlayable()) {
            mediaPlayer?.let {
                val selectedSeekBar: SeekBar?
                val selectedTextView: TextView?
                val intrinsicDuration: Int
                if (isNormalMode()) {
                    selectedSeekBar = portSeekBar
                    selectedTextView = portPositionText
                    intrinsicDuration = selectedSeekBar?.max ?: 0
                    totalTime = if (intrinsicDuration > 0) {
                        ((mediaPlayer?.duration ?: 0L) * progress / intrinsicDuration).toInt()
                    } else {
                        0
                    }
                    selectedTextView?.text = formatTime(totalTime)
                } else {
                    selectedSeekBar = landSeekBar
                    selectedTextView = landPositionText
                    intrinsicDuration = selectedSeekBar?.max ?: 0
                    totalTime = if (intrinsicDuration > 0) {
                        ((mediaPlayer?.duration ?: 0L) * progress / intrinsicDuration).toInt()
                    } else {
                        0
                    }
                    selectedTextView?.text = formatTime(totalTime)
                }
            }
        }
    }

    /**
     * A single tap toggles the controls, using mShowing to decide whether to show or hide them.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mShowing) {
            onHideControls()
        } else {
            showControls()
        }
        return true
    }

    /**
     * isSeeking stops currentPosition from overwriting the bar under the finger. Removing
     * mFadeOut keeps the controls visible while dragging.
     */
    override fun onStartTrackingTouch(seekBar: HwSeekBar) {
        sendState(5, 12)
        isSeeking = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mFadeOut)
    }

    /**
     * Seeks once on release, then clears isSeeking, restarts the progress loop, and re-arms the
     * 3000 ms fade through showControls. Outside a playback state only isSeeking is cleared and
     * the progress loop restarted.
     */
    override fun onStopTrackingTouch(seekBar: HwSeekBar) {
        if (isPlayable()) {
            mediaPlayer?.let {
                val selectedSeekBar: SeekBar?
                val intrinsicDuration: Int
                // Progress comes from the released bar, but max comes from the mode's bar.
                // Example: duration 90000 ms, max 1000, progress 600 gives a seek to 54000 ms.
                val totalTime: Long = if (isNormalMode()) {
                    selectedSeekBar = portSeekBar
                    intrinsicDuration = if (selectedSeekBar != null) {
                        selectedSeekBar.max
                    } else {
                        0
                    }
                    if (intrinsicDuration > 0) {
                        (mediaPlayer?.duration ?: 0L) * seekBar.progress / intrinsicDuration
                    } else {
                        0L
                    }
                } else {
                    selectedSeekBar = landSeekBar
                    intrinsicDuration = if (selectedSeekBar != null) {
                        selectedSeekBar.max
                    } else {
                        0
                    }
                    if (intrinsicDuration > 0) {
                        (mediaPlayer?.duration ?: 0L) * seekBar.progress / intrinsicDuration
                    } else {
                        0L
                    }
                }
                mediaPlayer?.seekTo(totalTime)
                isSeeking = false
                post(mShowProgress)
                showControls()
                // If playback was paused, it resumes after the seek through the start callback.
                if (isStatePaused()) {
                    videoEventListener?.onStartClick()
                }
            }
        } else {
            isSeeking = false
            post(mShowProgress)
        }
    }

    override fun setBaseInfo(playerConfig: PlayerConfig) {
        super.setBaseInfo(playerConfig)
        videoTitle = playerConfig.getCoverUrl()
        isActivityMode = playerConfig.isFullscreen()
        setTitle(videoTitle)
        setResolutionListener()
    }

    /**
     * super runs first, then the UI for each known state is updated; state 5 and any other value
     * only reach super. Idle and release both use the same teardown.
     */
    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        when (playState) {
            0 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_IDLE")
                hideControlsForPip()
            }
            1 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_PREPARING")
                onPreparing()
            }
            2 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_PREPARED")
                onPrepared()
            }
            3 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_PLAYING")
                onPlaying()
            }
            4 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_PAUSED")
                onPaused()
            }
            6 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_BUFFERING")
                onBuffering()
            }
            7 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_BUFFERED")
                onBuffered()
            }
            8 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController", "STATE_RELEASE")
                hideControlsForPip()
            }
        }
    }

    /**
     * With a total of 0, updateSeekBar disables both bars and writes the zero-time text to the
     * labels, but it does not touch progress, so progress and secondary progress are cleared here.
     */
    override fun onPlayerReset() {
        updateSeekBar(portSeekBar, portPositionText, portDurationText, 0, 0)
        updateSeekBar(landSeekBar, landPositionText, landDurationText, 0, 0)
        portSeekBar?.progress = 0
        landSeekBar?.progress = 0
        portSeekBar?.secondaryProgress = 0
        landSeekBar?.secondaryProgress = 0
        mBottom?.visibility = View.GONE
    }

    /**
     * Showing the navigation bar is posted, so it runs after the current message, which includes
     * the fullscreen toggle.
     */
    private fun onScreenChanged() {
        toggleFullscreen()
        showNavigationBarLater()
    }

    /**
     * Besides hiding the controls and loading view, stops the progress runnable so currentPosition
     * stops updating.
     */
    private fun hideControlsForPip() {
        onHideControls()
        mBottom?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        removeCallbacks(mShowProgress)
    }

    /**
     * The overlay is shown when a gesture begins and hidden in onGestureEnd if it is still
     * visible.
     */
    override fun onGestureBegin() {
        centerView?.visibility = View.VISIBLE
    }

    /**
     * A volume of 0 selects the mute icon and text; any other value selects the normal volume icon
     * and text.
     */
    override fun onVolumeChanged(volume: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(volume)
        if (volume == 0) {
            centerView?.setIcon(VideoKitDrawableResources.videokit_ic_volume_down)
            centerView?.setTextView(mContext?.getString(ResourceIds10.video_volume_mute))
        } else {
            centerView?.setIcon(VideoKitDrawableResources.videokit_ic_volume)
            centerView?.setTextView(mContext?.getString(ResourceIds10.video_volume))
        }
    }

    override fun getLayoutId(): Int {
        return LayoutResources.wisevideo_detail_controller
    }

    /**
     * Asks whether to play over the current network. Cancel releases the player in fullscreen and
     * sends a state if playing. Continue sends a state when not playable and then requests a
     * start.
     */
    override fun onPlayAllowed() {
        val dialog = if (wifiWLanStr != null) {
            VideoNetChangeDialog(mContext, wifiWLanStr)
        } else {
            VideoNetChangeDialog(mContext)
        }
        dialog.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
            override fun onCancel() {
                if (isFullscreenMode()) {
                    videoEventListener?.onReleaseClick()
                }
                if (isStatePlaying()) {
                    sendState(4, 1)
                }
            }

            override fun onContinue() {
                if (!isPlayable()) {
                    sendState(4, 0)
                }
                videoEventListener?.onStartClick()
            }
        })
        dialog.show()
    }

    /**
     * With no network connection, a toast is shown and play is refused without calling super.
     */
    override fun checkPlayAllowed(): Boolean {
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            return false
        }
        return super.checkPlayAllowed()
    }

    override fun onBrightnessChanged(brightness: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(brightness)
        centerView?.setIcon(VideoKitDrawableResources.videokit_ic_brightness)
        centerView?.setTextView(mContext?.getString(ResourceIds10.video_brightness))
    }

    /**
     * Shows the gesture seek target as a percentage and a time. Example: position 30000 with
     * duration 120000 gives 30000 * 100 / 120000 = 25.
     */
    override fun onProgressChanged(position: Int, currentPosition: Int, duration: Int) {
        centerView?.setSeekType(0)
        centerView?.setProgress((position.toLong() * 100).toInt() / duration)
        centerView?.setTextView(formatTime(Integer.valueOf(position)))
    }

    override fun onGestureEnd() {
        val centerView = centerView
        if (centerView != null && centerView.visibility == View.VISIBLE) {
            centerView.visibility = View.GONE
        }
    }

    /**
     * The fade is re-armed on every call, even when the controls are already showing, so each call
     * keeps them up for another 3000 ms.
     */
    fun showControls() {
        if (!mShowing) {
            mBottom?.visibility = View.VISIBLE
            mShowing = true
            if (isFullscreenMode()) {
                setNavigationBarVisibility(true)
            }
        }
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, 3000)
    }

    /**
     * Does nothing unless the controls are showing. In fullscreen it also hides the navigation
     * bar.
     */
    override fun onHideControls() {
        if (mShowing) {
            mBottom?.visibility = View.GONE
            mShowing = false
            if (isFullscreenMode()) {
                setNavigationBarVisibility(false)
            }
        }
    }

    /**
     * Cancels the fade so nothing hides mBottom while only the PiP controls are shown.
     */
    private fun enterPipLayout() {
        setMIsPipScreen(true)
        removeCallbacks(mFadeOut)
        pipControlLayout?.visibility = View.VISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
    }

    /**
     * Removing the progress runnable freezes the time labels at the paused position until
     * onPlaying posts it again.
     */
    private fun onPaused() {
        loadingLayout?.visibility = View.GONE
        portPauseButton?.isSelected = false
        landPauseButton?.isSelected = false
        removeCallbacks(mShowProgress)
    }

    /**
     * Popups are dismissed here because their triggers, the resolution and speed texts, exist only
     * in the landscape group.
     */
    private fun showPortraitLayout() {
        setMIsPipScreen(false)
        pipControlLayout?.visibility = View.INVISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.VISIBLE
        dismissPopups()
    }

    /**
     * Restarts the progress loop and shows the controls, which also arms the 3000 ms fade.
     */
    private fun onPlaying() {
        loadingLayout?.visibility = View.GONE
        portPauseButton?.isSelected = true
        landPauseButton?.isSelected = true
        mBottom?.visibility = View.VISIBLE
        post(mShowProgress)
        showControls()
    }

    private fun showLandscapeLayout() {
        setMIsPipScreen(false)
        pipControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
        landControlLayout?.visibility = View.VISIBLE
    }

    /**
     * Only the pause button of the current mode is synced with isPlaying: the landscape button in
     * fullscreen, otherwise the portrait one.
     */
    override fun onBuffering() {
        loadingLayout?.visibility = View.VISIBLE
        if (mediaPlayer != null) {
            if (isFullscreenMode()) {
                val it = landPauseButton
                if (it != null) {
                    it.isSelected = mediaPlayer?.isPlaying() ?: false
                    return
                }
                return
            }
            val it2 = portPauseButton
            if (it2 != null) {
                it2.isSelected = mediaPlayer?.isPlaying() ?: false
            }
        }
    }

    private fun onBuffered() {
        loadingLayout?.visibility = View.GONE
        portPauseButton?.isSelected = true
        landPauseButton?.isSelected = true
    }

    private fun onPrepared() {}

    private fun onPreparing() {
        loadingLayout?.visibility = View.VISIBLE
    }

    /**
     * Below API 26 only the background changes, and the call acts only when mContext is an
     * Activity. Very wide views get 16:9; others keep their own ratio. Example: 2400x900 gives 900
     * * 2.39 = 2151, which is less than 2400, so 16:9 is used; 1600x900 uses 1600:900.
     */
    private fun enterPictureInPicture() {
        setBackgroundColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= 26) {
            val builder = PictureInPictureParams.Builder()
            val pipRatio = if (height * 2.39 < width) {
                Rational(16, 9)
            } else {
                Rational(width, height)
            }
            val actions = mutableListOf<RemoteAction>()
            val icon = Icon.createWithResource(mContext, VideoKitDrawableResources.ic_empty)
            val systemAction = RemoteAction(icon, "", "", PendingIntent.getActivity(mContext, 0, Intent("android.intent.action.VIEW", Uri.parse("")), 0))
            actions.add(systemAction)
            builder.setActions(actions)
            builder.setAspectRatio(pipRatio)
            (mContext as? Activity)?.enterPictureInPictureMode(builder.build())
        }
    }

    /**
     * In activity mode the player is released and the Activity finished; otherwise only fullscreen
     * is left.
     */
    private fun onBackClick() {
        if (isActivityMode) {
            val context = mContext
            if (context is Activity) {
                videoEventListener?.onReleaseClick()
                context.finish()
            }
        } else {
            requestExitFullscreen()
        }
    }

    /**
     * One listener, this class, handles all the clicks and both seek bars. Content descriptions
     * are set here for accessibility.
     */
    private fun setupListeners() {
        portPauseButton?.setOnClickListener(this)
        landPauseButton?.setOnClickListener(this)
        screenLockButton?.setOnClickListener(this)
        portFullScreenButton?.setOnClickListener(this)
        landExitFullScreenLayout?.setOnClickListener(this)
        portSeekBar?.setOnSeekBarChangeListener(this)
        landSeekBar?.setOnSeekBarChangeListener(this)
        landTimeSpeedText?.setOnClickListener(this)
        landResolutionText?.setOnClickListener(this)
        pipControlButton?.setOnClickListener(this)
        val currentContext = context
        landExitFullScreenLayout?.contentDescription = currentContext.resources.getString(
            ResourceIds10.video_fullscreen
        )
        portFullScreenButton?.contentDescription = currentContext.resources.getString(
            ResourceIds10.video_fullscreen
        )
        portPauseButton?.contentDescription = currentContext.resources.getString(
            ResourceIds10.video_play_or_pause
        )
        landPauseButton?.contentDescription = currentContext.resources.getString(
            ResourceIds10.video_play_or_pause
        )
        applySeekBarPadding(portSeekBar, portPositionText, portDurationText)
        applySeekBarPadding(landSeekBar, landPositionText, landDurationText)
    }

    private fun isScreenLocked(): Boolean {
        return mIsLocked
    }

    /**
     * mIsLocked is updated before setNavigationBarVisibility, because that method reads the lock
     * through isScreenLocked; this order is what lets an unlock show the bar again.
     */
    private fun toggleLock() {
        val lockEvent: Int
        if (mIsLocked) {
            landTitleLayout?.visibility = View.VISIBLE
            landBottomLayout?.visibility = View.VISIBLE
            screenLockButton?.setImageResource(VideoKitDrawableResources.videokit_ic_play_unlock)
            mIsLocked = false
            setNavigationBarVisibility(true)
            lockEvent = 7
        } else {
            landTitleLayout?.visibility = View.INVISIBLE
            landBottomLayout?.visibility = View.INVISIBLE
            screenLockButton?.setImageResource(VideoKitDrawableResources.videokit_ic_play_lock)
            mIsLocked = true
            setNavigationBarVisibility(false)
            lockEvent = 6
        }
        sendState(5, lockEvent)
    }

    /**
     * Does nothing when the window has no navigation bar. Outside fullscreen the margin is reset
     * to 0, and the layout params are changed in place.
     */
    private fun updateEndMargin() {
        if (!hasNavigationBar(mContext)) {
            return
        }
        if (isFullscreenMode()) {
            var layoutParams = landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginEnd = DisplayUtil.getNavigationBarHeight(resources)
            return
        }
        var layoutParams2 = landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.marginEnd = 0
    }

    private fun dismissPopups() {
        speedPopup?.dismiss()
        resolutionPopup?.dismiss()
    }

    private fun setResolutionListener() {
        resolutionPopup?.setDismissListener(resolutionListener)
    }

    /**
     * The PiP button is visible only from API 26, matching the version check in
     * enterPictureInPicture.
     */
    private fun updatePipButtonVisibility() {
        if (Build.VERSION.SDK_INT >= 26) {
            pipControlButton?.visibility = View.VISIBLE
        } else {
            pipControlButton?.visibility = View.GONE
        }
    }

    private fun showNavigationBarLater() {
        post {
            setNavigationBarVisibility(true)
        }
    }

    /**
     * The fade is cancelled so the controls stay up while the popup is open; resolutionListener
     * hides them again on dismiss.
     */
    private fun showResolutionPopup() {
        resolutionPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    private fun onPipClick() {
        enterPictureInPicture()
    }

    /**
     * Built once and reused afterwards, so its items and listener are set only on first use.
     */
    private fun showSpeedPopup() {
        if (speedPopup == null) {
            speedPopup = PlaybackSpeedDialog(mContext, mBottom)
            speedPopup?.populateSpeedItems(1)
            speedPopup?.setSpeedListener(speedListener)
        }
        speedPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    /**
     * Lines up the time labels with the track by copying the bar's start padding. setPadding takes
     * absolute left and right values, so in RTL the duration label, which is then on the left,
     * gets the left padding.
     */
    private fun applySeekBarPadding(
        seekBar: SeekBar?,
        positionText: TextView?,
        durationText: TextView?
    ) {
        if (seekBar != null) {
            val paddingStart = seekBar.paddingStart
            if (LayoutUtils.isLayoutRtl(seekBar.context)) {
                durationText?.setPadding(paddingStart, 0, 0, 0)
                positionText?.setPadding(0, 0, paddingStart, 0)
            } else {
                positionText?.setPadding(paddingStart, 0, 0, 0)
                durationText?.setPadding(0, 0, paddingStart, 0)
            }
        }
    }

    /**
     * Example: current 30000, total 120000 and max 1000 give ratio 0.25, so progress 250. The PiP
     * bar follows the same ratio only in PiP. A null or zero total disables the bar. The labels
     * are updated even when seekBar is null.
     */
    fun updateSeekBar(
        seekBar: SeekBar?,
        currentTextView: TextView?,
        totalTextView: TextView?,
        currentTime: Int?,
        totalTime: Int?
    ) {
        val time = currentTime ?: 0
        val time2 = totalTime ?: 0
        if (seekBar != null) {
            if (time2 > 0) {
                seekBar.isEnabled = true
                val duration = time.toDouble() * 1.0 / time2
                seekBar.setProgress((seekBar.max * duration).toInt())
                pipProgressBar?.let {
                    if (getMIsPipScreen()) {
                        it.setProgress((duration * it.getMax()).toInt())
                    }
                }
            } else {
                seekBar.isEnabled = false
            }
            val bufferedPercentage = mediaPlayer?.bufferPercentage ?: 0
            // Buffering of 95% or more fills the secondary bar to max; otherwise the percentage is
            // multiplied by 10, so 40% gives 400.
            seekBar.setSecondaryProgress(if (bufferedPercentage >= 95) seekBar.max else bufferedPercentage * 10)
        }
        totalTextView?.text = formatTime(totalTime)
        currentTextView?.text = formatTime(currentTime)
    }

    /**
     * Looks for a direct child of the decor view whose resource entry name is
     * "navigationBarBackground". Children with id -1 are skipped, because getResourceEntryName
     * throws for ids with no resource name.
     */
    private fun hasNavigationBar(context: Context?): Boolean {
        if (context !is Activity) {
            return false
        }
        val decorView = context.window.decorView as ViewGroup
        val childCount = decorView.childCount
        for (i2 in 0 until childCount) {
            decorView.getChildAt(i2).context.packageName
            if (decorView.getChildAt(i2).id != -1 &&
                "navigationBarBackground" == context.resources.getResourceEntryName(
                    decorView.getChildAt(
                        i2
                    ).id
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Set to black while a popup is open and back to transparent when it closes. This does nothing
     * for a non-Activity context.
     */
    private fun setNavigationBarBlack(isBlack: Boolean) {
        val context = mContext
        if (context is Activity) {
            context.window.navigationBarColor =
                if (isBlack) Color.BLACK else Color.TRANSPARENT
        }
    }

    /**
     * While the screen is locked, the second flag value is used even when showing the bar is
     * requested.
     */
    private fun setNavigationBarVisibility(isBottomVisible: Boolean) {
        val context = mContext
        if (context is Activity) {
            val decorView = context.window.decorView
            decorView.systemUiVisibility =
                if (isBottomVisible && !isScreenLocked()) 7936 else 7942
        }
    }

    /**
     * A null or empty title is ignored, so the earlier text stays.
     */
    private fun setTitle(videoTitle: String?) {
        if (TextUtils.isEmpty(videoTitle)) {
            return
        }
        titleText?.text = videoTitle
    }

    /**
     * Pairs with restoreSystemUi; it records a value only when mContext is an Activity.
     */
    fun saveSystemUi() {
        val context = mContext
        if (context is Activity) {
            val decorView = context.window.decorView
            savedSystemUiVisibility = decorView.systemUiVisibility
            hasSavedSystemUi = true
        }
    }

    fun restoreSystemUi() {
        val context = mContext
        if (context is Activity && hasSavedSystemUi) {
            context.window.decorView.systemUiVisibility = savedSystemUiVisibility
        }
    }

    /**
     * Returns 0 and updates nothing while dragging, when not playable, or in play states below 3,
     * which are idle, preparing and prepared. Otherwise it refreshes the bar for the current mode,
     * and while playing it reports the percentage watched for videoKey. For example, 45000 of
     * 90000 ms reports 50.
     */
    override fun currentPosition(): Int? {
        var i = 0
        if (mediaPlayer == null || isSeeking || !isPlayable()) {
            return 0
        }
        if (mCurrentPlayState < 3) {
            return 0
        }
        val currentPosition = mediaPlayer?.currentPosition?.toInt()
        val intrinsicDuration = mediaPlayer?.duration?.toInt()
        if (isNormalMode()) {
            updateSeekBar(portSeekBar, portPositionText, portDurationText, currentPosition ?: 0, intrinsicDuration ?: 0)
        } else {
            updateSeekBar(landSeekBar, landPositionText, landDurationText, currentPosition ?: 0, intrinsicDuration ?: 0)
        }
        if (mediaPlayer?.isPlaying() == true) {
            val totalTime = mediaPlayer?.duration?.toInt() ?: 0
            val valueOf = if (totalTime != 0) {
                ((mediaPlayer?.currentPosition ?: 0L) * 100 / totalTime).toInt()
            } else {
                0
            }
            VideoEntireObserver.instance.setType(videoKey, valueOf)
        }
        if (currentPosition != null) {
            i = currentPosition
        }
        return i
    }
}
