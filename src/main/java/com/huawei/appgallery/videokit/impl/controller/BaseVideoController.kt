/*
 * Base overlay for a video player view that inflates a subclass layout, tracks integer play-state
 * and view-state codes, and turns play, pause and fullscreen taps into VideoEvent dispatches plus
 * VideoEventListener callbacks. Subclasses supply getLayoutId and setupViews and override the many
 * empty hooks the hosting view calls. enterFullscreen saves the navigation bar color, the action
 * bar visibility and the decor background, and exitFullscreen restores them, so the two calls are
 * meant to be paired in that order. Runnables posted to the view hold the controller only through
 * a WeakReference, so a pending post does not keep it alive.
 */
package com.huawei.appgallery.videokit.impl.controller

import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.huawei.appgallery.quicknotekit.EventBusDispatcher
import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.ResourceIds10
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.VideoPlayer
import com.huawei.appgallery.videokit.api.PlayerConfig
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent
import com.huawei.appgallery.videokit.impl.util.ColorUtils
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.util.StatusBarColor
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale

abstract class BaseVideoController : FrameLayout {

    protected var mContext: Context? = null
    protected var mControllerView: View? = null
    /**
     * Play-state code read by the isState helpers: 0 and 8 idle, 3 playing, 4 paused, 5 stopped, 6
     * buffering, 7 prepared, -1 unset.
     */
    protected var mCurrentPlayState: Int = 0
    protected var mediaId: String? = null
    protected var mUrl: String? = null
    protected var mIsLocked: Boolean = false
    protected var mShowing = false
    open var mediaPlayer: VideoPlayer? = null
    open var videoEventListener: VideoEventListener? = null
    open var wifiWLanStr: String? = null
    /**
     * True only when enterFullscreen hid an action bar that was showing, so restoreActionBar shows
     * it again only in that case.
     */
    private var actionBarShown: Boolean = false
    /**
     * Buffer that stringFormatter appends into; both stay null when getLayoutId returns 0, because
     * initView then skips creating them.
     */
    private var formatBuilder: StringBuilder? = null
    private var stringFormatter: Formatter? = null
    /**
     * 10 is normal mode and 11 is full screen; any other value counts as neither.
     */
    private var viewState: Int = 10
    protected var mBottom: RelativeLayout? = null
    /**
     * Tags every VideoEvent sent by sendState so listeners can tell which video it concerns.
     */
    open var videoKey: String = ""

    protected var mFadeOut: Runnable = FadeOutTask(this)

    /**
     * Reschedules itself to fire on the next whole second of playback, e.g. position 2350 ms gives
     * a delay of 1000 - 350 = 650 ms; it stops once mediaPlayer is null.
     */
    protected var mShowProgress: Runnable = object : Runnable {

        override fun run() {
            val pos = currentPosition() ?: 0
            if (mediaPlayer != null) {
                postDelayed(this, (DELAY - pos % DELAY).toLong())
            }
        }
    }

    /**
     * The base returns 0, so without an override mShowProgress always waits the full 1000 ms.
     */
    protected open fun currentPosition(): Int? {
        return 0
    }

    companion object {
        private const val TAG = "BaseVideoController"
        private const val DELAY = 1000
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument Java constructors that XML
     * inflation needs. initView runs inside the constructor, so a subclass's getLayoutId,
     * setupViews and onInflated run before that subclass's own fields are initialized.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // mContext must be set before initView, which inflates the layout with it.
        this.mContext = context
        initView()
    }

    /**
     * A true result makes doPauseResume call onPlayAllowed and not start playback. On Wi-Fi, or on
     * mobile data while connected to a Wi-Fi hotspot, it returns false; otherwise it returns true
     * unless VideoNetChangeDialog.continuePlaying is already set.
     */
    open fun checkPlayAllowed(): Boolean {
        if (NetworkUtil.isWifi(mContext)) {
            return false
        }
        if (NetworkUtil.isMobile(mContext) && VideoNetChangeDialog.isWifiHotspot(mContext)) {
            return false
        }
        return !VideoNetChangeDialog.continuePlaying
    }

    open fun onPlayAllowed() {}

    /**
     * 无网络
     */
    protected fun showNoNetworkToast() {
        Toast.makeText(context, ResourceIds10.video_no_available_network_prompt_toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * 播放器进入全屏模式
     */
    protected open fun requestEnterFullscreen() {
        videoEventListener?.onEnterFullScreenClick()
    }

    /**
     * 播放器退出全屏模式
     */
    fun requestExitFullscreen() {
        videoEventListener?.onExitFullScreenClick()
    }

    /**
     * 格式化时间
     */
    protected fun formatTime(milliseconds: Int?): String {
        // Example: 3725000 ms gives s = 3725, seconds 5, minutes 62 % 60 = 2, hours 1, so the
        // result is "1:02:05"; 65000 ms gives "01:05".
        var s = milliseconds?.div(1000)
        val seconds: Int? = s?.rem(60)
        val minutes: Int = (s?.div(60) ?: 0) % 60
        val hours: Int? = s?.div(3600)

        // 清除缓存
        formatBuilder?.setLength(0)
        return (if ((hours ?: 0) > 0) {
            stringFormatter?.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            stringFormatter?.format("%02d:%02d", minutes, seconds)
        }).toString()
    }

    protected open fun initView() {
        // A layout id of 0 skips inflation, the formatter setup and both setupViews and
        // onInflated.
        if (getLayoutId() == 0) {
            return
        }

        mControllerView = LayoutInflater.from(mContext).inflate(getLayoutId(), this)
        formatBuilder = StringBuilder()
        // Uses the device default locale, so digits follow the user's locale.
        val ENGLISH = Locale.getDefault()
        stringFormatter = Formatter(formatBuilder, ENGLISH)
        // Clickable makes the overlay consume touches, and focusable lets it take key focus.
        isClickable = true
        isFocusable = true
        // setupViews runs first so onInflated can rely on the views it bound.
        setupViews()
        onInflated()
    }

    protected abstract fun getLayoutId(): Int

    abstract fun setupViews()

    open fun onInflated() {}

    /**
     * Wraps the pair with videoKey into a VideoEvent and hands it to the EventBusDispatcher
     * singleton.
     */
    protected fun sendState(infoType: Int, state: Int) {
        VideoKitConfig.INSTANCE.info(TAG, "sendState infoType = " + infoType + " State =" + state)
        val videoEvent = VideoEvent(videoKey, infoType, state)
        EventBusDispatcher.getInstance().dispatchEvent(videoEvent)
    }

    /**
     * Playing, buffering or prepared sends (5, 0) and asks the listener to pause. Paused or idle
     * starts playback: with no network it calls onStartClick without sending a state; a true
     * checkPlayAllowed diverts to onPlayAllowed; otherwise it sends (5, 1) and calls onStartClick.
     * Any other state does nothing.
     */
    protected fun doPauseResume() {
        VideoKitConfig.INSTANCE.info(TAG, "doPauseResume")
        if (isStatePlaying() || isStateBuffering() || isStatePrepared()) {
            sendState(5, 0)
            videoEventListener?.onPauseClick()
        } else if (isStatePaused() || isStateIdle()) {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                if (!isStateStopped()) {
                    videoEventListener?.onStartClick()
                }
                return
            }
            if (checkPlayAllowed()) {
                onPlayAllowed()
                return
            }
            sendState(5, 1)
            videoEventListener?.onStartClick()
        }
    }

    /**
     * Only entering sends a state, (5, 20); exiting just notifies the listener.
     */
    protected fun toggleFullscreen() {
        if (isFullscreenMode()) {
            requestExitFullscreen()
        } else {
            sendState(5, 20)
            requestEnterFullscreen()
        }
    }

    /**
     * 根据参数设置控件
     */
    open fun setBaseInfo(baseInfo: PlayerConfig) {
        this.mediaId = baseInfo.getTitle()
        this.mUrl = baseInfo.getSubtitle()
    }

    /**
     * Decor color saved by setWindowDecorDrawable and put back by applyDecorBackground.
     */
    private var decorBackgroundColor = Color.TRANSPARENT

    private var windowDecorDrawable: Drawable? = null

    private var originalNavigationBarColor = Color.WHITE


    /**
     * 进入全屏模式
     */
    open fun enterFullscreen(context: Context) {
        if (context !is Activity) {
            return
        }

        val window = context.window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val actionBar = context.actionBar
        if (actionBar != null && actionBar.isShowing) {
            actionBarShown = true
            hideActionBarAnimation(actionBar)
            actionBar.hide()
        }

        originalNavigationBarColor = window.navigationBarColor

        // This flag is what lets the window paint the system bar colors, so the transparent
        // navigation bar set below takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Passing false clears the light-navigation-bar bit, so the navigation bar icons are drawn
        // light over the video.
        setFullscreenFlag(context, false)
        StatusBarColor.setLightStatusBar(window, 1)
        window.navigationBarColor = Color.TRANSPARENT
        setWindowDecorDrawable(window)

    }

    /**
     * Only the light-navigation-bar bit changes; true sets it, false clears it, and every other
     * systemUiVisibility bit is kept.
     */
    private fun setFullscreenFlag(context: Activity, fullscreen: Boolean) {
        var flags = context.window.decorView.systemUiVisibility
        flags = if (fullscreen) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        context.window.decorView.systemUiVisibility = flags
    }

    /**
     * Turns off the action bar's show and hide animation by reflection so it disappears at once;
     * any failure is logged and the hide still happens, animated.
     */
    private fun hideActionBarAnimation(actionBar: ActionBar) {
        try {
            val setShowHideAnimationEnabledMethod = actionBar.javaClass.getDeclaredMethod("setShowHideAnimationEnabled", Boolean::class.javaPrimitiveType)
            setShowHideAnimationEnabledMethod.invoke(actionBar, false)
        } catch (e: Exception) {
            VideoKitLog.error("BaseVideoController", "setShowHideAnimationEnabled error: IllegalStateException")
        }

    }

    /**
     * 恢复ActionBar
     */
    fun restoreActionBar(context: Context) {
        if (context !is Activity) {
            return
        }

        val actionBar = context.actionBar
        if (actionBar != null && actionBarShown) {
            actionBar.show()
        }
        actionBarShown = false
        context.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 退出全屏模式
     */
    open fun exitFullscreen(context: Context) {
        if (context !is Activity) {
            return
        }

        val window = context.window
        restoreActionBar(context)
        window.navigationBarColor = originalNavigationBarColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarColor.shouldApplyStatusBarColor()) {
            val isLightColor = ColorUtils.INSTANCE.isLightColor(originalNavigationBarColor)
            StatusBarColor.setLightStatusBar(window, if (isLightColor) 1 else 0)
        }

        applyDecorBackground(window)
    }

    open fun setPlayState(playState: Int) {
        this.mCurrentPlayState = playState
    }

    open fun setViewState(state: Int) {
        this.viewState = state
    }

    /**
     * Acts only on API 26 and above. View.setBackgroundColor can recolor an existing ColorDrawable
     * in place, so its color is saved separately for applyDecorBackground to put back. The posted
     * task paints black only if viewState is already 11 when it runs.
     */
    fun setWindowDecorDrawable(window: Window?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowDecorDrawable = window?.decorView?.background
            val decorDrawable = windowDecorDrawable
            if (decorDrawable is ColorDrawable) {
                decorBackgroundColor = decorDrawable.color
            }
            post(BlackDecorTask(window, this))
        }
    }

    /**
     * Does nothing unless setWindowDecorDrawable saved a drawable; the saved drawable is kept, so
     * a later call applies it again.
     */
    fun applyDecorBackground(window: Window?) {
        val decorDrawable = windowDecorDrawable
        if (decorDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (decorDrawable is ColorDrawable) {
                decorDrawable.color = decorBackgroundColor
            }
            window?.decorView?.background = windowDecorDrawable
        }
    }

    /**
     * Lets the host override whether restoreActionBar will show the action bar.
     */
    fun setActionBarShow(actionBarShow: Boolean) {
        this.actionBarShown = actionBarShow
    }

    protected fun isNormalMode(): Boolean {
        return viewState == 10
    }

    open fun onRelease() {}

    /**
     * The view has reset its player: the controller clears its progress display.
     */
    open fun onPlayerReset() {}

    /**
     * The view is back in its own place (normal, not full screen).
     */
    open fun onMiniScreen() {}

    /**
     * The view has moved into the full-screen container.
     */
    open fun onFullScreenEntered() {}

    /**
     * The full-screen layout is in place; the controller can lay out its full-screen controls.
     */
    open fun onFullScreenLayout() {}

    /**
     * The view is about to leave full screen.
     */
    open fun onExitingFullScreen() {}

    /**
     * The full-screen view is being dragged and has shrunk to 90 % or less.
     */
    open fun onDragShrink() {}

    /**
     * The dragged view has grown back above 90 %.
     */
    open fun onDragRestore() {}

    /**
     * 重置布局
     */
    open fun resetLayout() {
        // Calls the superclass setRotation directly, so an override of setRotation in a subclass
        // is bypassed.
        super.setRotation(0f)
        translationX = 0f
        translationY = 0f
        val params = layoutParams as ViewGroup.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        requestLayout()
    }


    open fun onConfigChanged() {}
    /**
     * 播放资源未加载
     */
    protected fun isStateIdle(): Boolean {
        return mCurrentPlayState == 0 || mCurrentPlayState == 8
    }

    open fun onBuffering() {
    }

    protected fun isStatePrepared(): Boolean {
        return mCurrentPlayState == 7
    }

    protected fun isStatePlaying(): Boolean {
        return mCurrentPlayState == 3
    }

    protected fun isStateBuffering(): Boolean {
        return mCurrentPlayState == 6
    }

    open fun onStart() {}

    open fun onResume() {

    }

    /**
     * 播放资源暂停
     */
    protected fun isStatePaused(): Boolean {
        return mCurrentPlayState == 4
    }

    /**
     * 播放资源停止
     */
    protected fun isStateStopped(): Boolean {
        return mCurrentPlayState == 5
    }

    /**
     * 全屏模式下将 decorView 背景设为黑色
     */
    class BlackDecorTask(private val window: Window?, controller: BaseVideoController?) : Runnable {
        private val controllerRef = WeakReference<BaseVideoController?>(controller)

        override fun run() {
            val controller = controllerRef.get()?.isFullscreenMode() ?: false
            if (!controller) {
                return
            }
            VideoKitConfig.INSTANCE.info(TAG, "decorView setBackgroundColor BLACK")
            val black = Color.BLACK
            window?.decorView?.setBackgroundColor(black)
        }
    }

    protected fun isFullscreenMode(): Boolean {
        return viewState == 11
    }

    open fun setControllerRotation(rotation: Float){

    }

    open fun setTopBarMargin(margin: Int){

    }
    open fun setFullIconVisibility(visibility: Int){

    }

    open fun onHideControls() {

    }

    /**
     * Implemented by the player view; the controller only reports user intent through it and does
     * not change state itself.
     */
    interface VideoEventListener {
        fun onPauseClick()
        fun onStartClick()
        fun onEnterFullScreenClick()
        fun onExitFullScreenClick()

        /**
         * @return true when the sound was turned off
         */
        fun onMuteClick(): Boolean

        /**
         * @return true when the sound was turned back on
         */
        fun onUnmuteClick(): Boolean
        fun onReleaseClick()
        fun onSpeedChanged(speed: Float)
        fun onRenderVisibilityChanged(visibility: Int)
    }

    /**
     * Needs a player and a state other than -1, 0, 1, 5 or 8.
     */
    protected fun isPlayable(): Boolean {
        return mediaPlayer != null && !isUnset() && mCurrentPlayState != 0 && mCurrentPlayState != 1 &&
            mCurrentPlayState != 5 && mCurrentPlayState != 8
    }

    protected fun isUnset(): Boolean {
        return this.mCurrentPlayState == -1
    }

    private class FadeOutTask constructor(//为了防止内存泄漏，采用弱引用包裹一下 controller 对象
        controller: BaseVideoController) : Runnable {
        private val controllerRef = WeakReference<BaseVideoController>(controller)

        /**
         * Once the controller has been collected, the task does nothing.
         */
        override fun run() {
            val controller = controllerRef.get()
            if (controller != null) {
                controller.onHideControls()
            }
        }
    }

    /**
     * Subclasses that show a back button return it here; the base has none.
     */
    open fun getBackImage(): ImageView? {
        return null
    }
    open fun onKeyEvent(keyEvent: KeyEvent) {

    }

    open fun onProgressUpdate(progress: Int){}

    open fun onPlayError() {
    }
}
