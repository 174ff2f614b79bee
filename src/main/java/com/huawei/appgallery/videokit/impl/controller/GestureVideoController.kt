/*
 * Turns touch gestures on a video view into playback actions: a double tap toggles pause and
 * resume, a horizontal drag previews a seek, and a vertical drag changes screen brightness on the
 * left half or music volume on the right half. Touches reach the GestureDetector through onTouch.
 * onDown records the starting volume and brightness and resets the direction flags, and the first
 * onScroll of a drag then fixes those flags. Later onScroll calls measure the whole drag against
 * those baselines. The seek is only stored until onTouchEvent sees the finger lift or the touch
 * cancel, and is applied once there. Each change is also reported to an optional GestureCallback.
 */
package com.huawei.appgallery.videokit.impl.controller

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.videokit.impl.util.DisplayUtil

abstract class GestureVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseVideoController(context, attrs, defStyleAttr), GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    companion object {
        private const val TAG = "GestureController"

        /**
         * Cached across all instances. Zero means not yet read, so a failed lookup is tried again
         * on the next call.
         */
        private var statusBarHeight = 0
    }

    private var gestureListener: GestureCallback? = null
    private var gestureDetector: GestureDetector? = null
    private var audioManager: AudioManager? = null

    /**
     * Off by default, so onDown and onScroll ignore gestures until a subclass calls
     * setMIsGestureEnabled(true).
     */
    private var isGestureEnabled = false
    /**
     * In picture-in-picture mode drags are claimed without any effect, and double taps don't
     * pause.
     */
    private var isPipScreen = false

    /**
     * Set by onDown so that only the first onScroll of a drag chooses its direction; the three
     * flags below then stay fixed for that drag.
     */
    private var firstScroll = false
    private var horizontalScroll = false
    private var leftSideScroll = false
    private var rightSideScroll = false

    /**
     * Baselines captured in onDown. Each scroll step computes the new value from these plus the
     * whole drag distance, rather than adding up steps.
     */
    private var initialVolume = 0
    private var initialBrightness = 0f
    /**
     * Target position kept from the last horizontal scroll until release; seekPending tells
     * whether it still has to be applied.
     */
    private var seekPosition = 0
    private var seekPending = false

    override fun initView() {
        super.initView()
        // Without a context no audio service or detector is created, so onTouch returns false and
        // volume changes see a maximum of 0.
        if (mContext == null) {
            return
        }
        audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        gestureDetector = GestureDetector(mContext, this)
        setOnTouchListener(this)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Touches are not claimed while gestures are disabled or when
        // DisplayUtil.isTouchOutsideEdge reports the touch, and the baselines stay unchanged.
        if (!isGestureEnabled || DisplayUtil.isTouchOutsideEdge(mContext, e)) {
            return false
        }
        initialVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        // screenBrightness is -1 when the window follows the system setting, and adjustBrightness
        // maps that to 0.5. Outside an Activity the baseline is 0.
        initialBrightness =
            if (mContext is Activity) (mContext as Activity).window.attributes.screenBrightness else 0f
        firstScroll = true
        horizontalScroll = false
        leftSideScroll = false
        rightSideScroll = false
        return true
    }

    fun setGestureListener(callback: GestureCallback) {
        gestureListener = callback
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Returns true in every branch, so the double tap counts as handled even when nothing
        // changes.
        if (isStateStopped()) {
            VideoKitConfig.INSTANCE.info(TAG, "isCompleted not support pause")
            return true
        }
        VideoKitConfig.INSTANCE.info(TAG, "onDoubleTap")
        if (!isPipScreen && !mIsLocked) {
            doPauseResume()
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // e1 can be null when the detector has no down event. Locked, unplayable or disabled
        // states leave the drag unclaimed.
        if (e1 == null || !isGestureEnabled || DisplayUtil.isTouchOutsideEdge(mContext, e1) ||
            !isPlayable() || mIsLocked
        ) {
            return false
        }
        // Distances run from the down point to the current point, so each call sees the whole
        // drag; a finger moved 200 px to the right gives -200 here.
        var adjustedDistanceX = e1.x - e2.x
        var adjustedDistanceY = e1.y - e2.y
        // In picture-in-picture the drag is claimed but changes nothing.
        if (isPipScreen) {
            return true
        }
        if (firstScroll) {
            // Direction comes from the first step's deltas only, and a tie counts as horizontal. A
            // vertical drag is assigned to a side by where the finger is now, split at half the
            // view width.
            horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY)
            if (!horizontalScroll) {
                if (e2.x > width / 2) {
                    rightSideScroll = true
                } else {
                    leftSideScroll = true
                }
            }
            gestureListener?.onGestureBegin()
            firstScroll = false
        }
        if (horizontalScroll) {
            seekByGesture(adjustedDistanceX)
        } else if (leftSideScroll) {
            adjustBrightness(adjustedDistanceY)
        } else if (rightSideScroll) {
            adjustVolume(adjustedDistanceY)
        }
        return true
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection. On any exception
     * the cached value stays 0 and 0 is returned.
     */
    private fun getStatusBarHeight(): Int {
        if (statusBarHeight == 0) {
            try {
                val dimenClass = Class.forName("com.android.internal.R\$dimen")
                val dimenInstance = dimenClass.newInstance()
                val field = dimenClass.getField("status_bar_height")
                val resId = field[dimenInstance] as Int
                statusBarHeight = resources.getDimensionPixelSize(resId)
            } catch (e: Exception) {
                VideoKitConfig.INSTANCE.info(TAG, "getStatusBarHeight Exception")
            }
        }
        return statusBarHeight
    }

    override fun onLongPress(e: MotionEvent) {
    }

    protected fun seekByGesture(deltaX: Float) {
        // Negated so that a rightward drag becomes positive and seeks forward.
        val deltaX = -deltaX
        val viewWidth: Int = measuredWidth
        try {
            // Values pass through toString, so a null player gives "null", and the
            // NumberFormatException skips the whole update.
            val duration: Int = mediaPlayer?.duration.toString().toInt()
            val currentPosition: Int = mediaPlayer?.currentPosition.toString().toInt()
            // A drag across the full view width moves by one whole duration. On a 1000 px view, a
            // 250 px drag over a duration of 60000 at position 10000 gives 25000, which is then
            // clamped to 0..duration.
            var newPosition = (deltaX / viewWidth * duration + currentPosition).toInt()
            if (newPosition > duration) {
                newPosition = duration
            }
            if (newPosition < 0) {
                newPosition = 0
            }
            gestureListener?.onProgressChanged(newPosition, currentPosition, duration)
            seekPosition = newPosition
            // Only stored here; onTouchEvent performs the seek on release, so the player is not
            // sought on every move.
            seekPending = true
        } catch (e: NumberFormatException) {
            VideoKitConfig.INSTANCE.info(TAG, "NumberFormatException")
        }
    }

    protected fun adjustBrightness(deltaY: Float) {
        if (mContext is Activity) {
            val activity: Activity = mContext as Activity
            val window: Window = activity.window
            val attributes: WindowManager.LayoutParams = window.attributes
            val viewHeight: Int = measuredHeight
            // -1 marks the system default brightness, which has no known level, so the drag starts
            // from the middle.
            if (initialBrightness == -1f) {
                initialBrightness = .5.toFloat()
            }
            // Half the view height spans the full range. From 0.5, a drag of 300 px upward on a
            // 1200 px view gives 0.5 + 0.5 = 1.0.
            var newBrightness: Float = initialBrightness + 1.0f * (deltaY * 2 / viewHeight)
            if (newBrightness < 0) {
                newBrightness = 0f
            }
            if (newBrightness > 1.0f) {
                newBrightness = 1.0f
            }
            // The second argument depends only on whether the result is below the baseline.
            sendState(5, if (newBrightness < initialBrightness) 11 else 10)
            val percentage = (newBrightness * 100).toInt()
            attributes.screenBrightness = newBrightness
            // Assigning the attributes back is what applies the new brightness to the window.
            window.attributes = attributes
            gestureListener?.onBrightnessChanged(percentage)
        }
    }

    protected fun adjustVolume(deltaY: Float) {
        val maxVolume: Int = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        // Uses the same scale as brightness. From volume 5 with a maximum of 15, a drag of 200 px
        // up on a 1200 px view gives 5 + 5 = 10.
        var newVolume = deltaY * 2 / measuredHeight * maxVolume + initialVolume
        if (newVolume > maxVolume) {
            newVolume = maxVolume.toFloat()
        }
        if (newVolume < 0) {
            newVolume = 0f
        }
        sendState(5, if (newVolume < initialVolume) 9 else 8)
        // Guarded so that a maximum of 0 reports 0 percent.
        val percentage = if (maxVolume != 0) (newVolume / maxVolume * 100).toInt() else 0
        // The fractional volume is truncated when set, and flags 0 asks for no system volume UI.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume.toInt(), 0)
        gestureListener?.onVolumeChanged(percentage)
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        return false
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (isPipScreen && MotionEvent.ACTION_DOWN == motionEvent.action && isPipScreen) {
            val x = motionEvent.x
            val y = motionEvent.y
            val rx = motionEvent.rawX
            val ry = motionEvent.rawY
            val statusHeight = getStatusBarHeight()
        }
        // A true result here stops Android from calling this view's onTouchEvent for the same
        // event, and that is where the pending seek is applied.
        return gestureDetector?.onTouchEvent(motionEvent) ?: false
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val action = motionEvent.action
        if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
            // With no gesture listener set, the pending seek below is still applied; a set
            // listener is told the gesture ended first.
            gestureListener?.onGestureEnd()
            if (seekPending) {
                // A seek made while paused starts playback again.
                if (isStatePaused()) {
                    videoEventListener?.onStartClick()
                }
                // The UI is moved to the target before the player seeks. The flag is then cleared
                // so a later release doesn't seek again.
                onProgressUpdate(seekPosition)
                mediaPlayer?.seekTo(seekPosition.toLong())
                seekPending = false
            }
        }
        return super.onTouchEvent(motionEvent)
    }

    protected fun getMIsGestureEnabled(): Boolean {
        return isGestureEnabled
    }

    protected fun setMIsGestureEnabled(enabled: Boolean) {
        isGestureEnabled = enabled
    }

    protected fun getMIsPipScreen(): Boolean {
        return isPipScreen
    }

    protected fun setMIsPipScreen(pipScreen: Boolean) {
        isPipScreen = pipScreen
    }

    /**
     * Receives values computed during drags: percentages run from 0 to 100, and positions lie in
     * 0..duration in the player's own units.
     */
    interface GestureCallback {
        fun onBrightnessChanged(percent: Int)

        fun onGestureBegin()

        fun onGestureEnd()

        fun onProgressChanged(newPosition: Int, currentPosition: Int, duration: Int)

        fun onVolumeChanged(percent: Int)
    }
}
