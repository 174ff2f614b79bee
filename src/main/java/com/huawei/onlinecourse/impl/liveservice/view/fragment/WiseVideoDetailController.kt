/*
 * Draws and drives the overlay controls of a video player view: portrait, landscape and
 * picture-in-picture control sets inflated from one view stub, a seek bar for each orientation,
 * speed and resolution popups, a screen lock and a gesture overlay for brightness, volume and
 * seeking. The base controller pushes play states through setPlayState and screen modes through
 * setViewState, and these switch the loading spinner, the pause-button selection and which control
 * set is visible. A periodic refresh through currentPosition copies the player position into the
 * seek bar of the current mode, while isSeeking pauses that refresh during a drag. Controls hide
 * through a delayed fade-out callback, and system UI flags and navigation-bar colour follow
 * control visibility, lock state and open popups. setupViews must run before setBaseInfo, or the
 * resolution popup gets no dismiss listener.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment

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

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper
import com.huawei.appgallery.quicknotekit.CourseDrawableRes
import com.huawei.appgallery.quicknotekit.CourseIdRes
import com.huawei.appgallery.quicknotekit.CourseLayoutRes
import com.huawei.appgallery.quicknotekit.CourseStringRes
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.api.VideoEntireObserver
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.util.DisplayUtil
import com.huawei.appgallery.quicknotekit.LayoutUtils
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.onlinecourse.impl.liveservice.wisevideo.CenterView
import com.huawei.appgallery.videokit.impl.view.PlaybackSpeedDialog
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar
import com.huawei.uikit.hwseekbar.widget.HwSeekBar

import java.util.ArrayList

/**
 * Serves as its own click listener, seek-bar listener and gesture callback, so every control event
 * comes in through onClick, the two onProgressChanged overloads and the tracking callbacks below.
 */
class WiseVideoDetailController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : GestureVideoController(context, attrs, defStyleAttrs),
    GestureVideoController.GestureCallback,
    View.OnClickListener,
    HwSeekBar.OnSeekBarChangeListener {


    /**
     * Top bar of the landscape controls; it is hidden together with landBottomLayout while the
     * screen is locked.
     */
    private var landTitleLayout:RelativeLayout? = null
    /**
     * 屏幕锁定
     */
    private var lockButton: ImageView? = null

    /**
     * 分辨率切换
     */
    private var landResolutionText: TextView? = null

    /***********************************竖屏布局 */
    private var portPauseButton: ImageView? = null
    /**
     * Container of the portrait controls; for screen modes 10, 11 and 13, setViewState makes
     * exactly one of this, landControlLayout and pipViewControlLayout visible.
     */
    private var portControlLayout: RelativeLayout? = null
    private var portPositionText: TextView? = null
    private var portDurationText: TextView? = null
    /**
     * Used in normal mode; its max is the divisor when a progress value is turned into a player
     * position.
     */
    private var portSeekBar: HwSeekBar? = null
    private var portFullScreenButton: ImageView? = null
    /**
     * 底部控制栏
     */
    private var landBottomLayout:RelativeLayout? = null
    /***********************************横屏布局 */
    private var landPauseButton: ImageView? = null
    private var landControlLayout: RelativeLayout? = null
    /**
     * In fullscreen its end margin is set to the navigation-bar height by adjustLayoutMargins.
     */
    private var landLastTextLayout: RelativeLayout? = null
    private var landDurationText: TextView? = null
    /**
     * 标题
     */
    private var landTitleText: TextView? = null
    /**
     * 倍速
     */
    private var landSpeedText: TextView? = null
    private var landPositionText: TextView? = null
    private var landSeekBar: HwSeekBar? = null
    private var landExitFullScreenLayout: RelativeLayout? = null

    private var loadingLayout: LinearLayout? = null
    /**
     * True from touch-down on a seek bar until release; while it is set, currentPosition neither
     * reads the player nor moves the seek bar.
     */
    private var isSeeking = false

    private var resolutionPopup: PlaybackSpeedDialog? = null

    /**
     * 倍速
     */
    private var speedPopup: PlaybackSpeedDialog? = null

    /**
     * 大小屏幕布局
     */
    private var controlStub: ViewStub? = null

    /**
     * Kept after the first inflation so a later setupViews call reuses it, because a view stub can
     * be inflated only once.
     */
    private var controlView: View? = null

    /**
     * Text for landTitleText, stored so it can be applied once that view has been looked up.
     */
    private var title: String? = null

    private var pipButton:ImageView? = null

    /**
     * 全屏播放
     */
    private var finishOnExit = false

    /**
     * Progress strip of the picture-in-picture controls; updateSeekProgress moves it only while
     * the PiP flag is set.
     */
    private var pipProgressBar: HwProgressBar? = null

    /**
     * Stays false until the first setViewState call; adjustLayoutMargins returns early until then.
     */
    private var isViewStateSet = false

    /**
     * Every way out of the speed popup hides the controls and makes the navigation bar transparent
     * again, undoing what showSpeedPopup set.
     */
    private val speedChangeListener = object : PlaybackSpeedDialog.SpeedSelectListener {
        override fun onDismiss() {
            onHideControls()
            setNavigationBarBlack(false)
        }

        override fun onSpeedSelected(oldPlaybackSpeedIndex: Int, newPlaybackSpeedIndex: Int) {
            // The second argument differs by whether the new index is below the old one, so
            // choosing a lower and a higher entry are reported apart.
            sendState(5, if (oldPlaybackSpeedIndex > newPlaybackSpeedIndex) 2 else 3)
            val speedLabel = PlaybackSpeedDialog.getSpeedLabels()[newPlaybackSpeedIndex]
            landSpeedText?.let {
                it.text = speedLabel
            }
            // Labels and values are parallel arrays read at the same index; only the value, as a
            // float, goes to the listener.
            val speed = PlaybackSpeedDialog.getSpeedValues()[newPlaybackSpeedIndex].toFloat()
            videoEventListener?.onSpeedChanged(speed)
            // Selected means playing on both pause buttons, so they are re-synced with the player
            // after the speed change.
            landPauseButton?.let {
                it.isSelected = mediaPlayer?.isPlaying() ?: false
            }
            portPauseButton?.let {
                it.isSelected = mediaPlayer?.isPlaying() ?: false
            }
            Toast.makeText(
                mContext,
                mContext?.getString(CourseStringRes.video_speed_change, speedLabel),Toast.LENGTH_SHORT
            ).show()

        }

        override fun onSameSpeedSelected() {
            onHideControls()
            setNavigationBarBlack(false)
        }
    }

    /**
     * Attached to the resolution popup; dismissing it and pressing back both undo the black
     * navigation bar set by showResolutionPopup.
     */
    private val dialogListener = object : PlaybackSpeedDialog.DismissListener {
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
        // Turns on the base class's gesture handling; the overlay that shows gesture feedback
        // exists only after initCenterView.
        setMIsGestureEnabled(true)
    }

    override fun getLayoutId(): Int = CourseLayoutRes.wisevideo_detail_controller

    /**
     * Each lookup casts with as to a non-null type, so a layout missing any of these ids throws
     * here instead of leaving a null field; landTitleText is the only lookup without a cast.
     */
    override fun setupViews() {
        if (controlStub == null) {
            controlStub = findViewById(CourseIdRes.video_stub)
        }
        if (controlView == null) {
            controlView = controlStub?.inflate()
        }
        mBottom = controlView?.findViewById<View>(CourseIdRes.bottom) as RelativeLayout
        landTitleLayout = controlView?.findViewById<View>(CourseIdRes.land_title) as RelativeLayout
        landBottomLayout = controlView?.findViewById<View>(CourseIdRes.land_bottom_layout) as RelativeLayout
        portPauseButton = controlView?.findViewById<View>(CourseIdRes.port_pause) as ImageView
        lockButton = controlView?.findViewById<View>(CourseIdRes.screen_lock) as ImageView
        pipButton = controlView?.findViewById<View>(CourseIdRes.port_pip_control) as ImageView
        landControlLayout = controlView?.findViewById<View>(CourseIdRes.land_control) as RelativeLayout
        portControlLayout = controlView?.findViewById<View>(CourseIdRes.port_control) as RelativeLayout
        pipViewControlLayout = controlView?.findViewById<View>(CourseIdRes.pip_view_control) as RelativeLayout
        landLastTextLayout = controlView?.findViewById<View>(CourseIdRes.land_lasttext) as RelativeLayout
        landSpeedText = controlView?.findViewById<View>(CourseIdRes.land_timespeed) as TextView
        landResolutionText = controlView?.findViewById<View>(CourseIdRes.land_resolution) as TextView
        portPositionText = controlView?.findViewById<View>(CourseIdRes.port_position) as TextView
        portDurationText = controlView?.findViewById<View>(CourseIdRes.port_duration) as TextView
        landPositionText = controlView?.findViewById<View>(CourseIdRes.land_position) as TextView
        landDurationText = controlView?.findViewById<View>(CourseIdRes.land_duration) as TextView
        landTitleText = controlView?.findViewById(CourseIdRes.land_titletext)
        // Applies a title that setBaseInfo may have stored before this text view existed.
        setTitle(title)
        portSeekBar = controlView?.findViewById<View>(CourseIdRes.port_seek) as HwSeekBar
        landSeekBar = controlView?.findViewById<View>(CourseIdRes.land_seek) as HwSeekBar
        pipProgressBar=controlView?.findViewById<View>(CourseIdRes.pip_progress) as HwProgressBar
        portFullScreenButton = controlView?.findViewById<View>(CourseIdRes.port_full_screen) as ImageView
        landExitFullScreenLayout = controlView?.findViewById<View>(CourseIdRes.land_exitfullscreen) as RelativeLayout
        landPauseButton = controlView?.findViewById<View>(CourseIdRes.land_pause) as ImageView
        loadingLayout = controlView?.findViewById<View>(CourseIdRes.loading) as LinearLayout

        // Anchored on mBottom; setBaseInfo attaches its dismiss listener later, so that call has
        // to come after this one.
        resolutionPopup = PlaybackSpeedDialog(mContext, mBottom)
        bindListeners()
        updatePipButton()
    }

    /**
     * Matches by identity against the stored views; a click from any other view is ignored.
     */
    override fun onClick(v: View) {
        if (v === landPauseButton || v === portPauseButton) {
            doPauseResume()
        } else if (v === portFullScreenButton) {
            toggleFullScreen()
        } else if (v === landResolutionText) {
            showResolutionPopup()
        } else if (v === landSpeedText) {
            showSpeedPopup()
        } else if (v === lockButton) {
            toggleLock()
        } else if (v === pipButton) {
            onPipButtonClick()
        } else if (v === landExitFullScreenLayout) {
            handleBack()
        }
    }

    /**
     * Only previews the time under the thumb during a drag; the player is not moved until
     * onStopTrackingTouch, and changes not made by the user return at once. Example: duration
     * 120000, progress 250 and max 1000 show the time for 30000.
     */
    override fun onProgressChanged(seekBar: HwSeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        if (!isPlayable()) {
            return
        }
        if (mediaPlayer == null) {
            return
        }
        val duration = mediaPlayer?.getDuration()

        // Normal mode reads portSeekBar's max and every other mode reads landSeekBar's; a max of 0
        // gives position 0 instead of a division by zero.
        if (isNormalMode()) {
            val width = portSeekBar?.max ?: 0
            val newPosition: Int =
                if (width > 0) ((duration?.times(progress.toLong()) ?: 0L) / width).toInt() else 0
            portPositionText?.let {
                it.text = formatTime(newPosition)
            }
        } else {
            val width = landSeekBar?.max ?: 0
            val newPosition: Int =
                if (width > 0) ((duration?.times(progress.toLong()) ?: 0L) / width).toInt() else 0
            landPositionText?.let {
                it.text = formatTime(newPosition)
            }
        }
    }

    /**
     * isSeeking makes currentPosition skip its updates, so the periodic refresh cannot pull the
     * thumb back during a drag. Both timers are stopped so the controls stay up until release.
     */
    override fun onStartTrackingTouch(seekBar: HwSeekBar) {
        sendState(5, 12)
        isSeeking = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mFadeOut)
    }

    /**
     * Turns the released progress into a player position with the same ratio as the preview,
     * seeks, then restarts the refresh and the fade-out timer. Example: duration 200000, progress
     * 500 and max 1000 seek to 100000.
     */
    override fun onStopTrackingTouch(seekBar: HwSeekBar) {
        if (!isPlayable()) {
            // When playback is not possible no seek is made, but the drag flag is still cleared so
            // the periodic refresh resumes.
            isSeeking = false
            post(mShowProgress)
            return
        }
        if (mediaPlayer == null) {
            return
        }
        val duration = mediaPlayer?.getDuration() ?: 0L
        val width: Int
        val newPosition: Long
        if (isNormalMode()) {
            width = portSeekBar?.max ?: 0
            newPosition =
                if (width > 0) (duration * seekBar.progress) / width else 0
        } else {
            width = landSeekBar?.max ?: 0
            newPosition =
                if (width > 0) (duration * seekBar.progress) / width else 0
        }
        mediaPlayer?.seekTo(newPosition)
        isSeeking = false
        post(mShowProgress)
        // showControls also schedules the fade-out again, which onStartTrackingTouch had removed.
        showControls()

        // A seek made while paused also asks the listener to start playback.
        if (isStatePaused()) {
            videoEventListener?.onStartClick()
        }
    }

    override fun setBaseInfo(playerConfig: PlayerConfig) {
        super.setBaseInfo(playerConfig)
        title = playerConfig?.coverUrl
        // A player opened in fullscreen finishes its activity when the exit control is used
        // instead of going back to portrait; see handleBack.
        finishOnExit = playerConfig.isFullscreen
        setTitle(title)
        // Depends on resolutionPopup from setupViews; if setupViews has not run yet, no listener
        // is attached.
        attachResolutionListener()
    }

    /**
     * The base class records the state first; states with no branch here, such as 5, change
     * nothing in this class.
     */
    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        when (playState) {
            0 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_IDLE")
                onIdle()
            }

            1 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_PREPARING")
                onPreparing()
            }

            2 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_PREPARED")
                onPrepared()
            }

            3 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_PLAYING")
                onPlaying()
            }

            4 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_PAUSED")
                onPaused()
            }

            6 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_BUFFERING")
                onBuffering()
            }

            7 -> {
                VideoKitConfig.INSTANCE.info("WiseVideoDetailController","STATE_BUFFERED")
                onBuffered()
            }
        }
    }

    /**
     * Stops the periodic refresh and hides the controls, the bottom bar and the spinner.
     */
    private fun onIdle() {
        onHideControls()
        mBottom?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        removeCallbacks(mShowProgress)
    }

    private fun onPreparing() {
        loadingLayout?.visibility = View.VISIBLE
    }

    private fun onPrepared() {

    }

    /**
     * Starts the periodic position refresh and shows the controls, which also schedules their
     * fade-out.
     */
    private fun onPlaying() {
        loadingLayout?.visibility = View.GONE
        portPauseButton?.isSelected = true
        landPauseButton?.isSelected = true
        mBottom?.visibility = View.VISIBLE
        post(mShowProgress)
        showControls()
    }

    /**
     * Stops the refresh so the seek bar stays at the paused position; control visibility is left
     * as it is.
     */
    private fun onPaused() {
        loadingLayout?.visibility = View.GONE
        portPauseButton?.isSelected = false
        landPauseButton?.isSelected = false
        removeCallbacks(mShowProgress)
    }

    /**
     * Shows the spinner and re-reads isPlaying only for the pause button of the current mode; the
     * other mode's button keeps its old state.
     */
    override fun onBuffering() {
        loadingLayout?.visibility = View.VISIBLE
        if (mediaPlayer != null) {
            if (isFullscreenMode()) {
                landPauseButton?.isSelected = mediaPlayer?.isPlaying() ?: false
            } else {
                portPauseButton?.isSelected = mediaPlayer?.isPlaying() ?: false
            }
        }
    }

    /**
     * Marks both pause buttons as playing without asking the player.
     */
    private fun onBuffered() {
        loadingLayout?.visibility = View.GONE
        landPauseButton?.isSelected = true
        portPauseButton?.isSelected = true
    }

    /**
     * isViewStateSet is set before adjustLayoutMargins runs, so its early return no longer applies
     * from the first call on.
     */
    override fun setViewState(screenMode: Int) {
        super.setViewState(screenMode)
        isViewStateSet = true
        adjustLayoutMargins()
        // 10: portrait, 11: landscape, 13: picture-in-picture
        when (screenMode) {
            10 -> onPortraitLayout()
            11 -> onLandscapeLayout()
            13 -> onPipEnter()
        }
    }

    /**
     * Closes any open speed or resolution popup, since both are opened from landscape controls.
     */
    private fun onPortraitLayout() {
        setMIsPipScreen(false)
        pipViewControlLayout?.visibility=View.INVISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.VISIBLE
        dismissPopups()
    }

    private fun onLandscapeLayout() {
        setMIsPipScreen(false)
        pipViewControlLayout?.visibility=View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
        landControlLayout?.visibility = View.VISIBLE
    }

    /**
     * Cancels the pending fade-out callback before showing the PiP control layout.
     */
    private fun onPipEnter() {
        setMIsPipScreen(true)
        removeCallbacks(mFadeOut)
        pipViewControlLayout?.visibility=View.VISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
    }

    /**
     * A duration of 0 disables both bars and resets their texts; progress and buffered progress
     * are then cleared by hand, because updateSeekProgress leaves progress untouched and still
     * writes the player's buffer percentage.
     */
    override fun onPlayerReset() {
        updateSeekProgress(portSeekBar, portPositionText, portDurationText, 0, 0)
        updateSeekProgress(landSeekBar, landPositionText, landDurationText, 0, 0)
        portSeekBar?.progress = 0
        landSeekBar?.progress = 0
        portSeekBar?.secondaryProgress = 0
        landSeekBar?.secondaryProgress = 0
        if (mBottom != null) {
            mBottom?.visibility = View.GONE
        }
    }

    /**
     * Pairs with restoreSystemUi; only an Activity context is recorded, and a restore does nothing
     * until a save has happened.
     */
    fun saveSystemUi() {
        if (mContext is Activity) {
            val decorView = (mContext as Activity).window.decorView
            savedSystemUiVisibility = decorView.systemUiVisibility
            hasSavedSystemUiVisibility = true
        }
    }

    fun restoreSystemUi() {
        if (mContext is Activity && hasSavedSystemUiVisibility) {
            val decorView = (mContext as Activity).window.decorView
            decorView.systemUiVisibility = savedSystemUiVisibility
        }
    }

    /**
     * Returns 0 and leaves the bars alone when there is no player, a drag is in progress, playback
     * is not possible or the state is below 3 (playing); otherwise it refreshes the bar of the
     * current mode and returns the player position.
     */
    override fun currentPosition(): Int? {
        var position = 0
        if (mediaPlayer != null && !isSeeking && isPlayable()) {
            if (mCurrentPlayState < 3) {
                return position
            }
            val currentPosition = mediaPlayer?.getCurrentPosition()?.toInt()
            val duration = mediaPlayer?.getDuration()?.toInt()
            if (isNormalMode()) {
                updateSeekProgress(portSeekBar, portPositionText, portDurationText, currentPosition ?: 0, duration ?: 0)
            } else {
                updateSeekProgress(landSeekBar, landPositionText, landDurationText, currentPosition ?: 0, duration ?: 0)
            }
            // The percent is reported only while playing. Example: position 45000 of 90000 gives
            // 50, stored under videoKey; a total of 0 leaves it at 0.
            if (mediaPlayer?.isPlaying() == true) {
                val totalDuration = mediaPlayer?.getDuration()?.toInt() ?: 0
                var playPercent = 0
                if (totalDuration != 0) {
                    playPercent = ((mediaPlayer?.getCurrentPosition()?.times(100) ?: 0L) / totalDuration).toInt()
                }
                VideoEntireObserver.instance.setType(videoKey, playPercent)
            }
            if (currentPosition != null) {
                position = currentPosition
            }
        }
        return position
    }

    /**
     * Each call, whether the controls were shown or not, restarts the 3000 ms fade-out, so
     * repeated taps or seeks keep the controls up; the navigation bar is shown only in fullscreen.
     */
    fun showControls() {
        if (!mShowing) {
            if (mBottom != null) {
                mBottom?.visibility = View.VISIBLE
            }
            mShowing = true
            if (isFullscreenMode()) {
                setNavigationBarVisibility(true)
            }
        }
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, 3000L)
    }

    /**
     * Leaves the fade-out callback alone; in fullscreen it also hides the navigation and status
     * bars.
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
     * A tap toggles the controls; returning true consumes the event.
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
     * Builds the network-change dialog with wifiWLanStr when the base class has set it, otherwise
     * with the default constructor.
     */
    override fun onPlayAllowed() {
        val dialog = if (wifiWLanStr != null)
            VideoNetChangeDialog(mContext, wifiWLanStr)
        else
            VideoNetChangeDialog(
                mContext
            )
        dialog.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
            // Cancelling in fullscreen also asks the listener to release the player.
            override fun onCancel() {
                if (isFullscreenMode()) {
                    videoEventListener?.onReleaseClick()
                }
                if (isStatePlaying()) {
                    sendState(4, 1)
                }
            }

            // Sends a state first only when playback is not possible yet, then asks the listener
            // to start.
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
     * Without a network the toast is shown and the base class is never asked; with a network the
     * base class decides.
     */
    override fun checkPlayAllowed(): Boolean {
        return if (!NetworkUtil.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            false
        } else {
            super.checkPlayAllowed()
        }
    }

    /**
     * The navigation-bar flags are set in a posted runnable, so they are applied after
     * toggleFullscreen has returned rather than during it.
     */
    private fun toggleFullScreen() {
        toggleFullscreen()
        postNavigationBarVisibility()
    }

    /**
     * With finishOnExit the exit control releases the player and finishes the hosting activity,
     * and with a non-Activity context it does nothing; without finishOnExit it only leaves
     * fullscreen.
     */
    private fun handleBack() {
        if (finishOnExit) {
            if (mContext is Activity) {
                val activity = mContext as Activity
                videoEventListener?.onReleaseClick()
                activity.finish()
            }
        } else {
            requestExitFullscreen()
        }
    }

    private fun isScreenLocked(): Boolean {
        return mIsLocked
    }

    /**
     * mIsLocked is changed before setNavigationBarVisibility, which reads it: unlocking must clear
     * the flag first, or the bars would stay hidden.
     */
    private fun toggleLock() {
        val currentMode: Int
        if (mIsLocked) {
            landTitleLayout?.visibility = View.VISIBLE
            landBottomLayout?.visibility=View.VISIBLE
            lockButton?.setImageResource(CourseDrawableRes.videokit_ic_play_unlock)
            mIsLocked = false
            setNavigationBarVisibility(true)
            currentMode = 7
        } else {
            landTitleLayout?.visibility = View.INVISIBLE
            landBottomLayout?.visibility=View.INVISIBLE
            lockButton?.setImageResource(CourseDrawableRes.videokit_ic_play_lock)
            mIsLocked = true
            setNavigationBarVisibility(false)
            currentMode = 6
        }
        sendState(5, currentMode)
    }

    private fun dismissPopups() {
        speedPopup?.dismiss()
        resolutionPopup?.dismiss()
    }

    private fun attachResolutionListener() {
        resolutionPopup?.setDismissListener(dialogListener)
    }

    /**
     * PictureInPictureParams and enterPictureInPictureMode with params need API 26, so the button
     * is hidden below it; enterPipMode makes the same check.
     */
    private fun updatePipButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipButton?.visibility = View.VISIBLE
        } else {
            pipButton?.visibility = View.GONE
        }
    }

    /**
     * Besides the listeners, sets accessibility descriptions and aligns the time texts with each
     * bar's padding.
     */
    private fun bindListeners() {
        portPauseButton?.setOnClickListener(this)
        landPauseButton?.setOnClickListener(this)
        lockButton?.setOnClickListener(this)
        portFullScreenButton?.setOnClickListener(this)
        landExitFullScreenLayout?.setOnClickListener(this)
        portSeekBar?.setOnSeekBarChangeListener(this)
        landSeekBar?.setOnSeekBarChangeListener(this)
        landSpeedText?.setOnClickListener(this)
        landResolutionText?.setOnClickListener(this)
        pipButton?.setOnClickListener(this)
        landExitFullScreenLayout
            ?.setContentDescription(context.resources.getString(CourseStringRes.video_fullscreen))
        portFullScreenButton
            ?.setContentDescription(context.resources.getString(CourseStringRes.video_fullscreen))
        portPauseButton
            ?.setContentDescription(context.resources.getString(CourseStringRes.video_play_or_pause))
        landPauseButton
            ?.setContentDescription(context.resources.getString(CourseStringRes.video_play_or_pause))
        updateSeekPadding(portSeekBar, portPositionText, portDurationText)
        updateSeekPadding(landSeekBar, landPositionText, landDurationText)
    }

    /**
     * Aligns the position and duration texts with the seek bar's start padding,
     * mirrored for right-to-left layouts.
     */
    private fun updateSeekPadding(seekBar: SeekBar?, positionText: TextView?, durationText: TextView?) {
        if (seekBar != null) {
            val paddingStart = seekBar.paddingStart
            // setPadding takes absolute left and right, so for right-to-left layouts the two texts
            // swap sides by hand.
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
     * Maps position to progress by ratio. Example: position 30000, duration 120000 and max 1000
     * give 250, and the PiP bar gets the same ratio of its own max. A missing or zero duration
     * disables the bar without moving its progress.
     */
    fun updateSeekProgress(
        seekBar: SeekBar?,
        progressText: TextView?,
        durationText: TextView?,
        currentPosition: Int?,
        totalDuration: Int?
    ) {
        if (seekBar != null) {
            var safeDuration = totalDuration ?: 0
            if (safeDuration > 0) {
                seekBar.isEnabled = true
                val progressRatio: Double = (currentPosition ?: 0) / safeDuration.toDouble()
                val progress: Int = (progressRatio * seekBar.max).toInt()
                seekBar.progress = progress
                if(pipProgressBar!=null&&getMIsPipScreen()){
                    pipProgressBar?.let {
                        it.progress=(progressRatio*it.max).toInt()
                    }
                }

            } else {
                seekBar.isEnabled = false
            }
            // The buffer percentage is multiplied by 10, so 40 becomes 400; 95 or more jumps
            // straight to the bar's max so an almost complete buffer fills the bar.
            var currentPlayPercent= mediaPlayer?.getBufferPercentage()?:0
            if (currentPlayPercent>=95){
                currentPlayPercent=seekBar.max
            }else{
                currentPlayPercent *= 10
            }
            seekBar.secondaryProgress = currentPlayPercent
        }
        // The texts are updated even when seekBar is null.
        if (durationText != null) {
            durationText.text = formatTime(totalDuration)
        }
        if (progressText != null) {
            progressText.text = formatTime(currentPosition)
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    private fun setTitle(title: String?) {
        // A null or empty title keeps the previous text instead of clearing it.
        if (TextUtils.isEmpty(title)) {
            return
        }
        landTitleText?.text = title
    }

    /**
     * 选择清晰度
     */
    private fun showResolutionPopup() {
        // Cancels the fade-out so the controls stay up while the popup is open; its dismiss
        // listener hides them and resets the navigation bar.
        resolutionPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    /**
     * 选择倍速
     */
    private fun showSpeedPopup() {
        // Built on first use and then reused, so its items and listener are set only once.
        if (speedPopup == null) {
            speedPopup = PlaybackSpeedDialog(mContext, mBottom)
            speedPopup?.populateSpeedItems(1)
            speedPopup?.setSpeedListener(speedChangeListener)
        }

        speedPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    private fun onPipButtonClick(){
        enterPipMode()
    }


    private fun postNavigationBarVisibility() {
        post { setNavigationBarVisibility(true) }
    }

    /**
     * Both branches keep the layout-stable, layout-fullscreen and layout-hide-navigation flags so
     * content does not move; only the hidden branch adds HIDE_NAVIGATION and FULLSCREEN. While
     * locked, a request to show still hides the bars.
     */
    private fun setNavigationBarVisibility(isVisible: Boolean) {
        if (mContext is Activity) {
            val systemUI: Int
            val window = (mContext as Activity).window
            val decorView = window.decorView
            if (isVisible && !isScreenLocked()) {
                systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                systemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            decorView.systemUiVisibility = systemUI
        }
    }

    /**
     * Finds the bar by scanning the decor view's direct children for one whose id resolves to the
     * entry name navigationBarBackground; children without an id are skipped.
     */
    private fun hasNavigationBar(context: Context?): Boolean {
        if (context is Activity) {
            val decorView = context.window.decorView as ViewGroup
            val childCount = decorView.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val childPackageName = decorView.getChildAt(i).context.packageName
                    val id = decorView.getChildAt(i).id
                    if (id != View.NO_ID) {
                        if ("navigationBarBackground" == context.resources.getResourceEntryName(id)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Black while a popup is open, transparent again once it closes.
     */
    private fun setNavigationBarBlack(isBlack: Boolean) {
        if (mContext is Activity) {
            val window = (mContext as Activity).window
            window.navigationBarColor = if (isBlack) Color.BLACK else Color.TRANSPARENT
        }
    }
    /**
     * Reserves navigation-bar space: in fullscreen the end margin of landLastTextLayout is the bar
     * height, and in portrait orientation the landscape bottom bar is raised by the same height.
     * Both casts require the layouts to exist and to use margin params.
     */
    fun adjustLayoutMargins() {
        if (!isViewStateSet) {
            return
        }
        if (!hasNavigationBar(mContext)) {
            return
        }
        if (isFullscreenMode()) {
            val landLastTextParams =landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
            landLastTextParams.marginEnd=DisplayUtil.getNavigationBarHeight(resources)
        }else{
            val landLastTextParams =landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
            landLastTextParams.marginEnd=0
        }
        val bottomLayoutParams =landBottomLayout?.layoutParams as ViewGroup.MarginLayoutParams
        if (ScreenUiHelper.isLandscape(mContext)) {
            bottomLayoutParams.bottomMargin=0
        }else{
            bottomLayoutParams.bottomMargin=DisplayUtil.getNavigationBarHeight(resources)
        }
    }

    /**
     * Very wide views get 16:9, since the platform rejects PiP aspect ratios wider than about
     * 2.39:1. Example: 2400 by 900 gives 900 * 2.39 = 2151 < 2400, so 16:9; 1600 by 900 keeps
     * 1600:900. A non-Activity context makes no PiP request.
     */
    private fun enterPipMode(){
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pipParamsBuilder= PictureInPictureParams.Builder()
            val aspectRatio = if(height*2.39<width){
                Rational(16, 9)
            }else{
                Rational(width, height)
            }
            var actions= ArrayList<RemoteAction>()
            val open = RemoteAction(
                Icon.createWithResource(mContext,CourseDrawableRes.ic_empty),
                "",
                "",
                PendingIntent.getActivity(
                    mContext, 0, Intent(Intent.ACTION_VIEW, Uri.parse("")),PendingIntent.FLAG_IMMUTABLE
                )
            )
            actions.add(open)
            pipParamsBuilder.setActions(actions)
            pipParamsBuilder.setAspectRatio(aspectRatio)
            if(mContext is Activity){
                (mContext as Activity).enterPictureInPictureMode(pipParamsBuilder.build())
            }
        }

    }

    /***********************************全屏滑动 */
    private var savedSystemUiVisibility = 0

    /**
     * Guards restoreSystemUi so a restore before any save leaves the flags alone.
     */
    private var hasSavedSystemUiVisibility = false

    /**
     * Assigned in setupViews and shown only in screen mode 13.
     */
    private var pipViewControlLayout: RelativeLayout? = null

    /**
     * Shows the feedback overlay for the whole gesture; each change callback below sets its type,
     * progress, icon and text.
     */
    override fun onGestureBegin() {
        if(centerView!=null){
            centerView?.visibility=View.VISIBLE
        }
    }

    override fun onGestureEnd() {
        if(centerView?.visibility==View.VISIBLE){
            centerView?.visibility=View.GONE
        }
    }

    /**
     * Brightness and volume both use seek type 1, while a seek gesture uses 0.
     */
    override fun onBrightnessChanged(percent: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(percent)
        centerView?.setIcon(CourseDrawableRes.videokit_ic_brightness)
        centerView?.setTextView(mContext?.getString(CourseStringRes.video_brightness))
    }

    override fun onVolumeChanged(percent: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(percent)
        // A volume of 0 switches to the mute icon and text.
        if (percent == 0) {
            centerView?.setIcon(CourseDrawableRes.videokit_ic_volume_down)
            centerView?.setTextView(mContext?.getString(CourseStringRes.video_volume_mute))
        } else {
            centerView?.setIcon(CourseDrawableRes.videokit_ic_volume)
            centerView?.setTextView(mContext?.getString(CourseStringRes.video_volume))
        }
    }

    /**
     * Shows the target time and its share of the duration. Example: sliding to 30000 of 120000
     * gives 25.
     */
    override fun onProgressChanged(slideToTime: Int, currentPosition: Int, duration: Int) {
        centerView?.setSeekType(0)
        val percent = (slideToTime.toLong() * 100).toInt() / duration
        centerView?.setProgress(percent)
        centerView?.setTextView(formatTime(slideToTime))
    }

    /**
     * Stays null until initCenterView; until then every gesture callback above does nothing
     * through the safe calls.
     */
    private var centerView:CenterView? = null

    /**
     * Registers this controller for gesture callbacks and adds the overlay as a child view; each
     * call creates and adds another overlay.
     */
    fun initCenterView() {
        setGestureListener(this)
        centerView = CenterView(mContext)
        addView(centerView)
    }
    /***********************************全屏滑动 */
}
