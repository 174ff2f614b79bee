/*
 * Overlays a video player with a bottom control bar, seek bar, play button, title and subtitle
 * area and a loading view, all inflated lazily from a ViewStub in setupViews. Play-state and
 * view-state callbacks from GestureVideoController switch these views on and off.
 * showControlsTemporarily and hideControlsTask share the mShowing flag and a 5000 ms delayed hide.
 * Seeking comes either from touch on the SeekBar or from D-pad left/right key repeats. Both paths
 * convert seek-bar progress to a player position as duration × progress / max, preview the time
 * while tracking and seek only when tracking stops. For the view state 11 branch the host activity
 * is forced to landscape, and after a 30 ms delay an OrientationDetector subclass rotates this
 * controller view itself through setControllerRotation.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.huawei.appgallery.quicknotekit.LayoutIds
import com.huawei.appgallery.quicknotekit.StringIds
import com.huawei.appgallery.quicknotekit.ViewIds
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.api.VideoEntireObserver
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.controller.OrientationDetector
import com.huawei.appgallery.quicknotekit.LayoutUtils
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.appgallery.videokit.impl.view.base.ConfirmCancelCallback
import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Acts as its own SeekBar and click listener; setupViews registers this instance on the seek bar,
 * the play button and focusView.
 */
class WiseVideoTVCardController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private var landControl: FrameLayout? = null
    private var backImage: ImageView? = null
    private var positionView: TextView? = null
    private var durationView: TextView? = null
    private var divisionView: TextView? = null
    private var subtitleContainer: FrameLayout? = null
    private var titleView: TextView? = null
    private var seekBar: SeekBar? = null
    private var playButton: ImageView? = null
    /**
     * Set by the orientation listener once auto rotation has applied any angle. While it is false,
     * sensor readings equal to originalRotation are dropped. Only onPlayerReset clears it.
     */
    private var needsRefresh = false
    /**
     * Takes clicks and D-pad focus in fullscreen; its key listener consumes up/down so focus stays
     * on it.
     */
    private var focusView: View? = null
    private var loadingLayout: LinearLayout? = null
    private var controlView: View? = null
    /**
     * Filled from baseInfo.url; whether it is empty decides if backImage is shown.
     */
    private var coverUrl: String? = null
    /**
     * Filled from baseInfo.coverUrl and written into titleView on every currentPosition refresh.
     */
    private var titleText: String? = null
    /**
     * Kept so setupViews can attach it when setBaseInfo ran before the stub was inflated and
     * subtitleContainer was still null.
     */
    private var subtitleView: View? = null
    private var orientationListener: ControllerOrientationListener? = null
    /**
     * Copied from baseInfo.isControlsVisible; it gates the initial 90° rotation in
     * ShowAfterDelayTask and the original-angle filter in the orientation listener.
     */
    private var isAutoRotate = false
    private var videoStub: ViewStub? = null

    /**
     * 上一次旋转的角度
     */
    private var lastRotation = 0f

    /**
     * 原始方向下的Rotation
     */
    private var originalRotation = -1F
    /**
     * Added to every sensor-derived angle. Nothing in this class assigns it, so the resulting
     * angles are 0, 90 or 270.
     */
    private var baseRotation = 0

    /**
     * 目标旋转角度
     */
    private var targetRotation = -1

    /**
     * 隐藏控制栏，播放中且全屏时保留底部栏
     */
    private val hideControlsTask = Runnable {
        // onHideControls clears mShowing. In fullscreen playback the bottom bar is then made
        // visible again, so it stays on screen after the timeout, while the next tap still takes
        // the show path.
        onHideControls()
        // Outside the playing state only onHideControls runs, so the bottom bar keeps whatever
        // visibility the last play-state handler gave it.
        if (isStatePlaying()) {
            if (isFullscreenMode()) {
                mBottom?.visibility = View.VISIBLE
            } else {
                mBottom?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps raw sensor degrees to a controller rotation and applies it when the target changes. It
     * holds the controller through a WeakReference, so the listener does not keep the view alive
     * and stops acting once the view is collected.
     */
    private class ControllerOrientationListener(
        context: Context,
        ori: Int,
        controller: WiseVideoTVCardController
    ) : OrientationDetector(context, ori) {
        private val controllerRef: WeakReference<WiseVideoTVCardController>
        /**
         * Persists between callbacks: a reading outside the three bands, e.g. 40°, leaves the
         * previous angle in place and the code below re-checks it.
         */
        private var currentAngle = 0
        override fun onOrientationChanged(orientation: Int) {
            val controller = controllerRef.get() ?: return
            // Example: a raw reading of 90 falls in 76..105 and gives 270; 270 falls in 256..285
            // and gives 90; 350 or 10 give 0.
            if (orientation in 76..105) {
                //横屏，倒置， 旋转角度为270
                currentAngle = controller.baseRotation + 270
            } else if (orientation in 256..285) {
                //横屏，角度为90
                currentAngle = controller.baseRotation + 90
            } else if (orientation > 345 || orientation <= 15) {
                //竖屏
                currentAngle = controller.baseRotation
            }
            if (orientation != lastRawAngle) {
                if (currentAngle >= 360) {
                    currentAngle -= 360
                }
                // With auto rotation, a reading that matches the original rotation is ignored
                // until some other angle has been applied. needsRefresh then stays set, so turning
                // back to the original angle is applied too. onPlayerReset clears it.
                if (controller.isAutoRotate) {
                    //如果是按照布局设置的角度，需要判断是否发生了变化
                    if (controller.originalRotation.toInt() == currentAngle && !controller.needsRefresh) {
                        return
                    } else {
                        controller.needsRefresh = true
                    }
                }
                // Only a changed target triggers setControllerRotation, so repeated readings
                // within one band do not re-run the rotation and layout.
                if (controller.targetRotation != currentAngle) {
                    controller.targetRotation = currentAngle
                    controller.setControllerRotation(controller.targetRotation.toFloat())
                }
            }
        }

        /**
         * Reads the system auto-rotation setting through VideoKitUtil with the controller's
         * context, passing null once the controller has been collected.
         */
        override val isAutoRotateAllowed: Boolean get() {
            return VideoKitUtil.isAutoRotationEnabled(controllerRef.get()?.context)
        }

        companion object {
            /**
             * Lives in the companion object, so it is shared by every listener instance.
             */
            private var lastRawAngle = -1
        }

        init {
            controllerRef = WeakReference(controller)
        }
    }


    /**
     * Re-binds only backImage from the controller view, bypassing the early return in setupViews.
     */
    fun bindControllerView() {
        backImage = mControllerView?.findViewById(ViewIds.image)
    }

    override fun getLayoutId(): Int = LayoutIds.wisevideo_tv_controller

    init {
        mContext = context
    }

    /**
     * Returns early once controlView exists, because a ViewStub can be inflated only once. A
     * second inflate would fail after the stub has left its parent.
     */
    override fun setupViews() {
        if (controlView != null) {
            return
        }
        backImage = mControllerView?.findViewById(ViewIds.image)
        if (videoStub == null) {
            videoStub = mControllerView?.findViewById(ViewIds.video_stub)
        }
        if (controlView == null) {
            controlView = videoStub?.inflate()
        }
        // Each of these views must exist in the inflated layout. A non-null cast of a null lookup
        // throws.
        mBottom = controlView?.findViewById<View>(ViewIds.bottom) as RelativeLayout
        landControl = controlView?.findViewById<View>(ViewIds.land_control) as FrameLayout
        positionView = controlView?.findViewById<View>(ViewIds.position) as TextView
        durationView = controlView?.findViewById<View>(ViewIds.duration) as TextView
        divisionView = controlView?.findViewById<View>(ViewIds.division) as TextView
        titleView = controlView?.findViewById<View>(ViewIds.course_title) as TextView
        subtitleContainer = controlView?.findViewById<View>(ViewIds.course_subtitle) as FrameLayout
        // Attaches the anchor view stored by an earlier setBaseInfo. Clearing the container first
        // keeps it from being added twice.
        if (subtitleView != null) {
            subtitleContainer?.removeAllViews()
            subtitleContainer?.addView(
                subtitleView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        seekBar = controlView?.findViewById<View>(ViewIds.seek) as SeekBar
        playButton = controlView?.findViewById<View>(ViewIds.land_play) as ImageView
        loadingLayout = controlView?.findViewById<View>(ViewIds.loading) as LinearLayout
        focusView = controlView?.findViewById(ViewIds.focus_view)
        playButton?.setOnClickListener(this)
        focusView?.setOnClickListener(this)
        // Consuming up/down keeps D-pad focus on focusView. Left/right are not consumed here and
        // reach seeking through onKeyEvent.
        focusView?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                        keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            }
        })
        seekBar?.setOnSeekBarChangeListener(this)
        loadingLayout?.isClickable = false
        playButton?.contentDescription =
            context.resources.getString(StringIds.video_play_or_pause)
        // Keeps the controller root from taking focus, so focusView and playButton receive it
        // instead.
        isFocusable = false
    }

    /**
     * Both the play button and the fullscreen focus view toggle pause/resume.
     */
    override fun onClick(view: View) {
        if (view == focusView || view == playButton) {
            doPauseResume()
        }
    }

    /**
     * The step grows with key repeats: repeatCount / 4 × 10 in integer math, floored at 10 and
     * capped at 120. It is then scaled to seek-bar units as step × max × 1000 / duration. Example:
     * repeatCount 9 gives 9/4 = 2, so 20. With max 1000 and duration 200000 that is 20 × 1000 ×
     * 1000 / 200000 = 100 units. It returns 0 when the duration is 0 or there is no seek bar.
     */
    private fun calcSeekStep(event: KeyEvent): Int {
        var seekProgress = event.repeatCount / 4 * 10
        if (seekProgress <= 0) {
            seekProgress = 10
        } else if (seekProgress >= 120) {
            seekProgress = 120
        } else {
            VideoKitConfig.INSTANCE.info("WiseVideoTVCardController", "seekProgress = $seekProgress")
        }
        val duration: Long = if (mediaPlayer != null) mediaPlayer!!.getDuration() else 0L
        var nowSeek = 0
        if (duration.toInt() != 0 && seekBar != null) {
            nowSeek = seekProgress * seekBar!!.max * 1000 / duration.toInt()
        }
        return nowSeek
    }

    /**
     * Every key, including up/down, restarts the hide timer. On left/right ACTION_DOWN,
     * onStartTrackingTouch sets isTracking and cancels both the progress refresh and the hide task
     * just posted, so the bar stays visible while the key is held. The actual seek waits for
     * ACTION_UP.
     */
    override fun onKeyEvent(event: KeyEvent) {
        showControlsTemporarily()
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
            event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                val nowSeek = calcSeekStep(event)
                if (seekBar != null) {
                    onStartTrackingTouch(seekBar!!)
                }
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (seekBar != null) {
                        // Setting progress programmatically is clamped by SeekBar to 0..max. It
                        // reaches onProgressChanged with fromUser false, so the preview time is
                        // computed here instead.
                        seekBar!!.progress = seekBar!!.progress + nowSeek
                    }
                } else {
                    if (seekBar != null) {
                        seekBar!!.progress = seekBar!!.progress - nowSeek
                    }
                }
                if (mediaPlayer != null) {
                    val duration: Long? = mediaPlayer?.getDuration()
                    val max = if (seekBar != null) seekBar!!.max else 0
                    var perPosition = 0
                    if (max != 0) {
                        var progress: Long = 0
                        if (duration != null) {
                            progress = duration *
                                    (if (seekBar != null) seekBar!!.progress else 0)
                        }
                        // Example: duration 200000, progress 500, max 1000 gives a preview of
                        // 100000.
                        perPosition = (progress / max).toInt()
                    }
                    positionView?.text = formatTime(perPosition)
                    divisionView?.visibility = View.VISIBLE
                    mBottom?.visibility = View.VISIBLE
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                // Requires isTracking, so an ACTION_UP without a matching handled ACTION_DOWN does
                // not seek.
                if (isTracking && seekBar != null) {
                    onStopTrackingTouch(seekBar!!)
                }
            }
        }
    }

    /**
     * Can run before setupViews; subtitleContainer is then null, and the anchor view is kept in
     * subtitleView for later.
     */
    override fun setBaseInfo(baseInfo: PlayerConfig) {
        super.setBaseInfo(baseInfo)
        coverUrl = baseInfo.url
        titleText = baseInfo.coverUrl
        // Runs even when the new config has no anchor view, so an earlier subtitle view is removed
        // from the container either way.
        subtitleContainer?.removeAllViews()
        if (baseInfo.anchorView != null) {
            subtitleView = baseInfo.anchorView
            subtitleContainer?.removeAllViews()
            subtitleContainer?.addView(
                baseInfo.anchorView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
        isAutoRotate = baseInfo.isControlsVisible
        // backImage is shown only when coverUrl is non-empty.
        updateVisibilityByText(backImage, coverUrl)
    }

    override fun setPlayState(playState: Int) {
        VideoKitConfig.INSTANCE.debug("WiseVideoTVCardController", playState.toString())
        super.setPlayState(playState)
        // Branches: 0 and 8 hide everything; 1 shows loading; 2 starts the progress runnable. 3
        // hides the cover and loading and selects the play button. 4 pins the bottom bar in
        // fullscreen by cancelling the hide task. 6 and 7 toggle loading and sync the button with
        // isPlaying. 5 stops progress and restores the cover. -1 shows a dialog in fullscreen.
        when (playState) {
            0, 8 -> {
                hideAllControls()
            }

            1 -> {
                onHideControls()
                loadingLayout?.visibility = View.VISIBLE
            }

            2 -> {
                post(mShowProgress)
            }

            3 -> {
                if (isFullscreenMode()) {
                    post(mShowProgress)
                    showControlsTemporarily()
                }
                setBackImageVisibility(View.GONE)
                loadingLayout?.visibility = View.GONE
                playButton?.isSelected = true
            }

            4 -> {
                loadingLayout?.visibility = View.GONE
                if (isFullscreenMode()) {
                    // With the hide task cancelled, the bottom bar stays on screen until another
                    // state or tap changes it.
                    removeCallbacks(hideControlsTask)
                    mBottom?.visibility = View.VISIBLE
                }
                playButton?.isSelected = false
            }

            6 -> {
                loadingLayout?.visibility = View.VISIBLE
                if (isFullscreenMode()) {
                    playButton?.isSelected = mediaPlayer?.isPlaying() == true
                }
            }

            7 -> {
                loadingLayout?.visibility = View.GONE
                if (isFullscreenMode()) {
                    playButton?.isSelected = mediaPlayer?.isPlaying() == true
                }
            }

            5 -> {
                loadingLayout?.visibility = View.GONE
                removeCallbacks(mShowProgress)
                onHideControls()
                updateBackgroundVisibility()
            }

            -1 -> {
                // In fullscreen the dialog text depends on connectivity; outside fullscreen the
                // controls are only hidden.
                if (isFullscreenMode()) {
                    if (!NetworkUtil.isNetworkConnected(mContext)) {
                        // 没有网络连接
                        loadingLayout?.visibility = View.GONE
                        removeCallbacks(hideControlsTask)
                        mBottom?.visibility = View.VISIBLE
                        val errorLongTime: String? =
                            mContext?.getString(StringIds.video_no_available_network_prompt_toast)
                        val errorNetDialog = VideoBaseAlertDialogEx.createInstance(
                            mContext,
                            VideoBaseAlertDialogEx::class.java, null, errorLongTime
                        )
                        // The negative button is hidden and cancelling is turned off, leaving
                        // confirm, which calls onReleaseClick and hides all controls.
                        errorNetDialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                        errorNetDialog.setCancelable(false)
                        errorNetDialog.setListener(object : ConfirmCancelCallback {
                            override fun performConfirm() {
                                videoEventListener?.onReleaseClick()
                                hideAllControls()
                            }

                            override fun performCancel() {}
                            override fun onDismiss() {}
                        })
                        errorNetDialog.showDialog(mContext, "showFailedDialog")
                    } else {
                        // 加载失败
                        loadingLayout?.visibility = View.GONE
                        removeCallbacks(hideControlsTask)
                        mBottom?.visibility = View.VISIBLE
                        val errorTimeStr: String? =
                            mContext?.getString(StringIds.video_card_load_failed)
                        val errorDialog = VideoBaseAlertDialogEx.createInstance(
                            mContext,
                            VideoBaseAlertDialogEx::class.java, null, errorTimeStr
                        )
                        errorDialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                        errorDialog.setCancelable(false)
                        errorDialog.setListener(object : ConfirmCancelCallback {
                            override fun performConfirm() {
                                videoEventListener?.onReleaseClick()
                                hideAllControls()
                            }

                            override fun performCancel() {}
                            override fun onDismiss() {}
                        })
                        errorDialog.showDialog(mContext, "showFailedDialog")
                    }
                } else {
                    hideAllControls()
                }
            }
        }
    }

    /**
     * Acts only for argument 0 while the context's configuration is portrait, and then rotates the
     * controller 90°.
     */
    private fun applyRotationForOrientation(mOrientation: Int) {
        if (isPortrait(mContext) && mOrientation == 0) {
            setControllerRotation(90f)
        }
    }

    /**
     * Creates one listener on first use and re-enables it on each later call.
     * stopOrientationListener only disables it.
     */
    private fun startOrientationListener(context: Context?) {
        if (context == null) {
            return
        }
        if (orientationListener == null) {
            orientationListener = ControllerOrientationListener(
                context, SensorManager.SENSOR_DELAY_NORMAL, this
            )
        }
        orientationListener?.enable()
    }

    private fun isPortrait(context: Context?): Boolean {
        return context != null &&
                (context.getResources() != null) &&
                (context.getResources().getConfiguration() != null) &&
                context.getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Double taps are not handled by this controller.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Toggles the controls. When hiding during playback, fullscreen keeps the bottom bar visible,
     * as hideControlsTask does. Showing needs the playing, paused or stopped state or fullscreen.
     * The tap is always consumed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mShowing) {
            onHideControls()
            if (isStatePlaying()) {
                val isFullScreen = isFullscreenMode()
                if (mBottom == null) {
                    return true
                }
                mBottom!!.visibility = if (isFullScreen) View.VISIBLE else View.GONE
            }
        } else {
            if (isStatePlaying() || isStatePaused() || isStateStopped() || isFullscreenMode()) {
                showControlsTemporarily()
            }
        }
        return true
    }

    /**
     * Acts only while mShowing is set, so repeated calls do nothing. Callers that re-show mBottom
     * afterwards leave mShowing false, so the next tap takes the show path.
     */
    override fun onHideControls() {
        if (mShowing) {
            mBottom?.visibility = View.GONE
            mShowing = false
        }
    }

    /**
     * True between the start and the stop of a drag or key seek. While it is set, currentPosition
     * skips its refresh so it cannot overwrite the progress being chosen.
     */
    private var isTracking = false
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTracking = true
        removeCallbacks(mShowProgress)
        removeCallbacks(hideControlsTask)
    }

    /**
     * Only user drags update the preview. Example: duration 120000, progress 250, max 1000 shows
     * 30000. Programmatic changes from key seeking or currentPosition are ignored here.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!isPlayable()) {
                return
            }
            if (mediaPlayer != null) {
                val duration = mediaPlayer?.getDuration()
                val max = if (this.seekBar != null) this.seekBar!!.max else 0
                var perPosition = 0
                if (max != 0) {
                    val seekProgress = duration?.times(progress) ?: 0L
                    perPosition = (seekProgress / max).toInt()
                }
                positionView?.text = formatTime(perPosition)
                divisionView?.visibility = View.VISIBLE
                mBottom?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When the video is not playable, tracking ends and progress refresh resumes without seeking.
     * Otherwise newPosition = duration × progress / max, e.g. 200000 × 500 / 1000 = 100000. After
     * the seek, onStartClick is sent if the state is playing.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (!isPlayable()) {
            isTracking = false
            post(mShowProgress)
            return
        }
        if (mediaPlayer != null) {
            val duration = mediaPlayer?.getDuration()
            val max = if (this.seekBar != null) this.seekBar!!.max else 0
            var newPosition = 0L
            if (max != 0) {
                if (duration != null) {
                    newPosition = duration * seekBar.progress
                }
                newPosition /= max.toLong()
            }
            mediaPlayer?.seekTo(newPosition)
            isTracking = false
            post(mShowProgress)
            showControlsTemporarily()
            if (isStatePlaying()) {
                videoEventListener?.onStartClick()
            }
        }
    }

    /**
     * Clearing needsRefresh makes the orientation listener drop original-angle readings again
     * until another angle is applied.
     */
    override fun onPlayerReset() {
        needsRefresh = false
    }

    /**
     * For 11 the delayed rotation and listener start are scheduled, the landscape controls and
     * progress are shown, and the activity is forced to landscape. focusView requests focus only
     * outside touch mode, for remote navigation. For 10 the listener stops and the bars are
     * hidden.
     */
    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        when (viewState) {
            11 -> {
                scheduleFullscreenRequest()
                landControl?.visibility = View.VISIBLE
                if (focusView != null && !focusView!!.isInTouchMode) {
                    focusView?.requestFocus()
                }
                post(mShowProgress)
                showControlsTemporarily()
                setLandscapeOrientation()
            }

            10 -> {
                releaseFocus()
            }
        }
    }

    private fun setLandscapeOrientation() {
        if (mContext is Activity) {
            (mContext as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * 延迟30毫秒后处理旋转并启动方向监听
     */
    private fun scheduleFullscreenRequest() {
        // Posts on the calling thread's looper after 30 ms, and only when mContext is an Activity.
        if (mContext is Activity) {
            Handler().postDelayed(ShowAfterDelayTask(), 30)
        }
    }

    /**
     * INVISIBLE hides the bars but keeps their layout space, unlike the GONE used elsewhere.
     */
    private fun releaseFocus() {
        stopOrientationListener()
        mBottom?.visibility = View.INVISIBLE
        landControl?.visibility = View.INVISIBLE
        focusView?.clearFocus()
    }

    private fun stopOrientationListener() {
        if (orientationListener != null) {
            orientationListener!!.disable()
        }
    }

    private fun setBackImageVisibility(visibility: Int) {
        backImage?.visibility = visibility
    }

    /**
     * Does nothing without a player; otherwise it shows the cover only when coverUrl is non-empty.
     */
    private fun updateBackgroundVisibility() {
        if (mediaPlayer == null) {
            return
        }
        setBackImageVisibility(if (TextUtils.isEmpty(coverUrl)) View.GONE else View.VISIBLE)
    }

    private fun updateVisibilityByText(view: ImageView?, text: String?) {
        if (view == null) {
            return
        }
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * Every call cancels and re-posts the hide task, so each interaction gives the controls a
     * fresh 5000 ms.
     */
    fun showControlsTemporarily() {
        if (!mShowing) {
            mBottom?.visibility = View.VISIBLE
            mShowing = true
        }
        removeCallbacks(hideControlsTask)
        postDelayed(hideControlsTask, 5000)
    }

    /**
     * 刷新进度条、时间和播放记录，返回当前播放位置
     */
    override fun currentPosition(): Int? {
        var result: Int? = 0
        if (mediaPlayer != null && !isTracking && isPlayable()) {
            if (mCurrentPlayState < 3) {
                return result
            }
            result = null
            val position: Long? = mediaPlayer?.getCurrentPosition()
            val duration: Int = mediaPlayer?.getDuration()?.toInt() ?: 0
            // Records the timestamp and duration under videoKey on every refresh that passes the
            // checks above.
            VideoEntireObserver.instance.setTimestamp(videoKey, mediaPlayer?.getCurrentPosition())
            VideoEntireObserver.instance.setDuration(videoKey, mediaPlayer?.getDuration())
            if (seekBar != null) {
                if (duration > 0) {
                    seekBar?.isEnabled = true
                    val percent = (position ?: 0L) * 1.0 / duration
                    val progress = percent * (seekBar?.max ?: 0)
                    seekBar?.progress = progress.toInt()
                } else {
                    seekBar?.isEnabled = false
                }
                // At 95% buffered or more the secondary progress fills to max; below that it is
                // bufferPercent × 10, e.g. 40 gives 400.
                val bufferPercent = mediaPlayer?.getBufferPercentage() ?: 0
                if (bufferPercent >= 95) {
                    seekBar?.secondaryProgress = seekBar?.max ?: 0
                } else {
                    seekBar?.secondaryProgress = bufferPercent * 10
                }
                durationView?.text = formatTime(duration)
                positionView?.text = formatTime(position?.toInt())
                divisionView?.visibility = View.VISIBLE
                titleView?.text = titleText
            }
            // While playing, stores the played percentage, e.g. 45000 of 180000 gives 25.
            if (mediaPlayer?.isPlaying() == true) {
                val total = mediaPlayer?.getDuration()?.toInt() ?: 0
                var playedPercent = 0
                if (total != 0) {
                    playedPercent = ((mediaPlayer?.getCurrentPosition()?.times(100) ?: 0L) / total).toInt()
                }
                VideoEntireObserver.instance.setType(videoKey, playedPercent)
            }
            if (position != null) {
                result = position.toInt()
            }
        }
        return result
    }

    /**
     * Also forces mBottom to GONE, because onHideControls changes it only when mShowing is set.
     */
    private fun hideAllControls() {
        onHideControls()
        updateBackgroundVisibility()
        mBottom?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
    }

    /**
     * Rotates this view rather than the activity. The first call records the starting rotation as
     * originalRotation, and changes under 0.001° are ignored. A quarter turn shifts the view so
     * the rotated box lines up with the old one and swaps its layout size. Example: a 1080×608
     * view turned to 90° gets translationX 236, translationY -236, width 608 and height 1080; in
     * RTL, translationX is -236.
     */
    override fun setControllerRotation(toRotation: Float) {
        if (originalRotation < 0) {
            originalRotation = rotation
        }
        if (abs(toRotation - rotation) > 0.001) {
            val orWidth = width
            val orHeight = height
            super.setRotation(toRotation)

            // 需要旋转时移动中心点
            val isTranslationX =
                (toRotation == 0f || abs(originalRotation - toRotation) == 180f)
            // Returning to 0°, or to a half turn from the original, clears the shift. A half turn
            // from the last rotation keeps the current shift.
            if (isTranslationX) {
                translationX = 0f
                translationY = 0f
            } else if (abs(lastRotation - toRotation) != 180f) {
                translationX = (if (LayoutUtils.isLayoutRtl(context)) {
                    orHeight - orWidth
                } else {
                    orWidth - orHeight
                }) / 2f
                translationY = (orHeight - orWidth) / 2f
            }

            val params = layoutParams as ViewGroup.LayoutParams

            // 按照播放器宽高计算旋转角度的宽高
            if (abs(lastRotation - toRotation) != 180f) {
                params.height = orWidth
                params.width = orHeight
            } else {
                params.height = orHeight
                params.width = orWidth
            }
            lastRotation = toRotation

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                landControl?.forceLayout()
            }
            requestLayout()
        }
    }

    /**
     * 重置上一次旋转的角度
     */
    fun resetRotation() {
        lastRotation = 0f
    }

    /**
     * Pair with unregisterTouchListener on the same focusView, since the listener is added to that
     * view's tree observer.
     */
    fun registerTouchListener() {
        focusView?.viewTreeObserver?.addOnTouchModeChangeListener(touchModeListener)
    }

    /**
     * 退出触摸模式时让播放按钮获得焦点，便于遥控器操作
     */
    private val touchModeListener = ViewTreeObserver.OnTouchModeChangeListener { inTouchMode ->
        if (!inTouchMode) {
            playButton?.requestFocus()
        }
    }

    fun unregisterTouchListener() {
        if (focusView != null && focusView!!.viewTreeObserver != null) {
            focusView!!.viewTreeObserver.removeOnTouchModeChangeListener(touchModeListener)
        }
    }

    /**
     * Always returns false.
     */
    fun shouldSkipNetCheck(): Boolean {
        return false
    }

    /**
     * 网络变化dialog
     */
    override fun onPlayAllowed() {
        // Built with wifiWLanStr when it is set, otherwise with the dialog's default text.
        var netChangeDialog: com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
        if (wifiWLanStr != null) {
            netChangeDialog = VideoNetChangeDialog(mContext, wifiWLanStr)
        } else {
            netChangeDialog = VideoNetChangeDialog(mContext)
        }
        netChangeDialog.setListener(object : VideoNetChangeDialog.PlayChoiceListener {
            override fun onCancel() {
                // 视频没有开始播放的情况下
                if (!isPlayable()) {
                    if (isFullscreenMode()) {
                        return
                    }
                    sendState(4, 1)
                }
            }

            override fun onContinue() {
                if (videoEventListener != null) {
                    videoEventListener?.onStartClick()
                }
            }
        })
        netChangeDialog.show()
    }

    override fun getBackImage(): ImageView? {
        return backImage
    }

    /**
     * 进入全屏后处理自动旋转并启动方向监听
     */
    private inner class ShowAfterDelayTask : Runnable {
        override fun run() {
            if (isAutoRotate) {
                applyRotationForOrientation(0)
            }
            startOrientationListener(context)
        }
    }
}
