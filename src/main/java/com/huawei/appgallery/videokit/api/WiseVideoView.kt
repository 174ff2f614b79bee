/*
 * An Android FrameLayout that hosts one video player: it builds a player from a factory, wraps its
 * render surface in a controller view, and moves that controller between its own layout, a
 * full-screen overlay and a picture-in-picture layout. Configuration arrives through setBaseInfo,
 * and playback runs through startPlayback, prepareAndPlay, initPlayer and resumePlayer, which
 * leads to prepareAsync. Player callbacks feed setPlayState, the single place that updates
 * playState, requests audio focus, reapplies the speed and notifies the controller. Every state
 * change is also recorded in VideoEntireObserver under videoKey and posted as a VideoEvent.
 * External code reaches the view through WeakViewCallback, which is registered with
 * VideoEntireController, and the host lifecycle pauses or releases the player.
 */
package com.huawei.appgallery.videokit.api

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.huawei.appgallery.quicknotekit.AudioFocusManager
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.ControllerFactory
import com.huawei.appgallery.quicknotekit.EventBusDispatcher
import com.huawei.appgallery.quicknotekit.PipModeChecker
import com.huawei.appgallery.quicknotekit.PixelUtils
import com.huawei.appgallery.quicknotekit.PlayerCallback
import com.huawei.appgallery.quicknotekit.R
import com.huawei.appgallery.quicknotekit.SurfaceRenderView
import com.huawei.appgallery.quicknotekit.TextureRenderView
import com.huawei.appgallery.quicknotekit.ViewCallback
import com.huawei.appgallery.quicknotekit.VideoPlayer
import com.huawei.appgallery.quicknotekit.VideoPlayer2
import com.huawei.appgallery.quicknotekit.VideoPlayerFactory
import com.huawei.appgallery.quicknotekit.VoidCallback
import com.huawei.appgallery.quicknotekit.WisePlayerMediaPlayer
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent
import com.huawei.appgallery.videokit.impl.player.exo.ExoMediaPlayerFactory
import com.huawei.appgallery.videokit.impl.util.DragFrameLayout
import com.huawei.appgallery.videokit.impl.util.LabelVideoUtil
import com.huawei.appgallery.videokit.impl.util.NetworkUtil
import com.huawei.appgallery.videokit.impl.util.ScreenReaderUtils
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil
import com.huawei.wisevideo.WisePlayerCache
import com.huawei.wisevideo.entity.DataSourceOptions

import java.io.File
import java.lang.ref.WeakReference

/**
 * VideoKit 播放View
 */
open class WiseVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnKeyListener, PipModeChecker.PipModeListener {
    /**
     * 播放状态
     */
    private var playState = 0 //状态

    /**
     * 播放Url
     */
    var url: String? = null
        private set
    /**
     * These three values are read only by setMediaSource, and only when the current player is a
     * WisePlayerMediaPlayer and wiseUrl is not empty.
     */
    private var wiseUrl: String? = null
    private var sourceId: String? = null
    private var accessToken: String? = null
    /**
     * When cacheEnabled is set and cacheUrl is non-empty, initPlayer passes cacheUrl as the path
     * to the player factory and initCache uses it as the cache directory; the init block fills
     * cacheUrl from the current MediaInfo id.
     */
    private var cacheEnabled = false
    private var cacheUrl: String? = null

    /**
     * View 回调
     */
    class WeakViewCallback(view: WiseVideoView) : ViewCallback {
        /**
         * The view is held weakly, so registering this callback with the shared
         * VideoEntireController does not keep the view reachable; once the view is collected,
         * every method below does nothing.
         */
        private var viewRef: WeakReference<WiseVideoView>?

        override fun setBaseInfo(baseInfo: PlayerConfig) {
            val view1 = viewRef
            if (view1 != null) {
                val view = view1.get()
                view?.reloadBaseInfo(baseInfo)
            }
        }

        fun getVideoKey(): String? {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                if (wiseVideoView != null) {
                    return wiseVideoView.videoKey
                }
            }
            return null
        }

        /**
         * Hides the render surface and shows the controller's back image in its place, without
         * touching the player or playState.
         */
        override fun hideView() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.renderView?.view?.visibility = GONE
            }
            val view2 = viewRef
            if (view2 != null) {
                val wiseVideoView = view2.get()
                wiseVideoView?.controller?.getBackImage()?.visibility = VISIBLE
            }
        }

        override fun enterFullScreen() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.enterFullScreen()
            }
        }

        override fun exitFullScreen() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.exitFullScreen()
            }
        }

        override fun muteAudio() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.muteAudio()
            }
        }

        override fun unmute() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.unmute()
            }
        }

        override fun enterPipMode() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.enterPipMode()
            }
        }

        override fun exitPipMode() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.exitPipMode()
            }
        }

        override fun release() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.release()
            }
        }

        override fun startPlayback() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.startPlayback()
            }
        }

        override fun pause() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.pause()
            }
        }

        /**
         * Sets playOnly before the restart, so handleControllerPlay skips the controller check and
         * the replay is not intercepted; reset then drops the current player, and onStartClick
         * runs startPlayback.
         */
        override fun resetPlayOnly() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.setPlayOnLy(true)
            }
            val view2 = viewRef
            if (view2 != null) {
                view2.get()?.reset()
            }
            val view3 = viewRef
            if (view3 != null) {
                view3.get()?.VideoEventListener?.onStartClick()
            }
        }

        /**
         * Unlike resetPlayOnly, this keeps the current player and only resumes through
         * startPlayback with playOnly set.
         */
        override fun resumePlayOnly() {
            val view = viewRef
            if (view != null) {
                val wiseVideoView = view.get()
                wiseVideoView?.setPlayOnLy(true)
            }
            val view2 = viewRef
            if (view2 != null) {
                view2.get()?.startPlayback()
            }
        }

        init {
            viewRef = WeakReference(view)
        }
    }

    /**
     * Each attached instance is added to the shared companion list, which getViewList exposes, and
     * is removed again on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        wiseVideoViews.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wiseVideoViews.remove(this)
    }

    /**
     * mediaId
     */
    var mediaId: String? = null
        private set

    // 视频是否已开始渲染
    private var rendering = false
    /**
     * When true, prepareAndPlay starts preparing right away instead of waiting for
     * surfaceCallback, and the view is made visible again on the first rendering-start event.
     */
    private var playWithOutSurface = false
    /**
     * Set just before a fresh prepare; the rendering-start handler reports the elapsed time only
     * while this is non-zero.
     */
    private var startTimeNanos: Long = 0
    private var mediaPlayer: VideoPlayer? = null
    /**
     * The factory is created on first use in initPlayer and kept, so a later change to mediaType
     * does not switch player implementations.
     */
    private var playerFactory: ControllerFactory<out VideoPlayer, out BaseVideoController>? = null
    private var wisePlayerCache: WisePlayerCache? = null
    private var autoPlay = false
    private var pauseWhenHidden = false
    /**
     * Copied from PlayerConfig.isForbidPlay; while true, startPlayback returns before doing
     * anything.
     */
    private var forbidPlay = false

    //画中画状态检测
    private var orientationListener: PipModeChecker? = null
    /**
     * When true, handleControllerPlay no longer lets the controller intercept playback in an
     * Activity; a successful start and prepareAndPlay both clear it again.
     */
    private var playOnly = false
    private var needAddView = false

    /**
     * mediaType
     */
    var mediaType = 0

    //创建VideoView--状态
    private var viewState = 10
    /**
     * Stays -1 until muteAudio sets it to 1 or unmute sets it to 2; setPlayState requests focus
     * for viewType 2 only when it is 2.
     */
    private var muteState = -1

    /**
     * 播放速率
     */
    private var speed = 1.0f
    /**
     * Used as the data source only when neither wiseUrl, for a WisePlayerMediaPlayer, nor url
     * applies.
     */
    private var urlList: List<String>? = null
    private var dragVideo = true
    private var centerCrop = true
    private var needCenterCrop = true

    /**
     * videoKey 唯一标识
     */
    val videoKey: String = LabelVideoUtil.getInstance().nextVideoId()
    /**
     * These codes, together with msgPlayerState, select the branch in the Handler installed on
     * playerContainer in enterFullScreen: 0 routes to handleAlphaMessage, 1 to exitFullScreen and
     * 2 to handleFloatMessage.
     */
    private val msgPlayState = 1
    private val msgUiUpdate = 2

    /**
     * View 回调
     */
    private val viewCallback: WeakViewCallback = WeakViewCallback(this)

    // 渲染View
    private var renderView: VideoPlayer2? = null
    /**
     * Lets resumePlayer prepare even while VideoPlayer.appPaused is set by the lifecycle observer.
     */
    private var pendingStart = false
    private var playerContainer: DragFrameLayout? = null
    /**
     * Created in initViews; it is the black backdrop that wraps playerContainer while full screen
     * and is added to the Activity content view.
     */
    private var fullScreenContainer: FrameLayout? = null
    private val msgPlayerState = 0

    /**
     * Captured once per initViews from the Activity window, so exitFullScreen and
     * setSystemBarColorsDefault can put the original window background and bar colors back.
     */
    private var originalBgColor = 0
    private var originalBackground: Drawable? = null

    private var originalStatusBarColor = 0

    private var originalNavBarColor = 0

    /**
     * 播放进度
     */
    private var playPosition: Long = 0

    /**
     * 播放器控制类
     */
    private var controller: BaseVideoController? = null
    private var lifecycle: Lifecycle? = null

    /**
     * 视频类型(列表、全屏、插播等)
     */
    private var viewType = 0

    /**
     * Full teardown used by the release button, the release callback, errors on viewType 4 and
     * ON_DESTROY; it leaves full screen before reset so the container returns to this view.
     */
    private fun release() {
        VideoKitConfig.INSTANCE.info("WiseVideoView", "release")
        renderView?.view?.visibility = GONE
        // The position has to be saved before reset, because reset releases mediaPlayer and
        // savePlayPosition needs a live player in a playable state.
        savePlayPosition()
        if (isFullScreen) {
            exitFullScreen()
        }
        reset()
        orientationListener?.cancelTimerTask()
        keepScreenOn = false
        // State 8 is written for viewType 0 and 4 in every case, and for other types only when not
        // in the error state -1, so those types keep -1 visible after an error.
        if (viewType == 0 || viewType == 4 || playState != -1) {
            setPlayState(8)
        }
        // Written directly instead of through setViewState, so the controller and the observer are
        // not told about this change.
        viewState = 10
        postInfoEvent(5, 19)
    }

    /**
     * 关闭centerCrop
     */
    private fun disableCenterCrop() {
        // Also pauses the render view; exitFullScreen calls renderView.play after
        // restoreCenterCrop to undo this.
        renderView?.setCenterCrop(false)
        centerCrop = false
        renderView?.pause()
    }

    /**
     * 还原缩放行为
     */
    private fun restoreCenterCrop() {
        renderView?.setCenterCrop(needCenterCrop)
        centerCrop = needCenterCrop
        renderView?.setVideoRotation(0)
    }

    /**
     * 复位播放器
     */
    private fun reset() {
        // reset clears keepScreenOn. A successful startPlayback sets it again.
        keepScreenOn = false
        playPosition = 0
        controller?.onPlayerReset()
        audioFocusManager?.abandonFocus()
        // The container background follows the same rule as initViews and attachPlayerContainer:
        // transparent for viewType 0 and black for every other type.
        if (viewType == 0) {
            playerContainer?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            playerContainer?.setBackgroundColor(Color.BLACK)
        }
        // The player is released before the render view is removed and released; both are nulled,
        // so the next initPlayer builds a fresh pair.
        mediaPlayer?.release()
        mediaPlayer = null
        controller?.removeView(renderView?.view)
        renderView?.release()
        renderView = null
        setPlayState(0)
    }

    /**
     * 添加PlayerContainer
     */
    private fun attachPlayerContainer() {
        controller?.resetLayout()
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // A View can have only one parent, and addView throws if playerContainer is still inside
        // the content view or the full-screen container, so it is detached first.
        if (playerContainer?.parent is ViewGroup) {
            val parent = playerContainer?.parent
            if (parent is ViewGroup) {
                parent.removeView(playerContainer)
            }
        }
        addView(playerContainer, params)
        // The double-bang assumes initViews has already created playerContainer, which the init
        // block guarantees.
        playerContainer!!.requestLayout()
        if (viewType == 0) {
            playerContainer?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            playerContainer?.setBackgroundColor(Color.BLACK)
        }
        // Unlike release, this goes through setViewState, so the controller, the observer and
        // listeners all see the return to state 10.
        viewState = 10
        setViewState(viewState)
        controller?.onMiniScreen()
        if (viewType == 0) {
            postInfoEvent(5, 15)
        }
    }

    /**
     * 重新恢复Transform
     */
    private fun resetTransform() {
        controller?.alpha = 1f
        playerContainer?.scaleY = 1f
        playerContainer?.scaleX = 1f
        playerContainer?.translationX = 0f
        playerContainer?.translationY = 0f
    }

    /**
     * 取消静音
     */
    private fun unmute(): Boolean {
        // Returns true with no player, since there is nothing to unmute; false is returned only
        // when the player throws IllegalStateException.
        if (mediaPlayer == null) {
            return true
        }
        try {
            mediaPlayer?.setVolume(1.0f, 1.0f)
            setMuteState(2)
            // Focus is requested only while not paused (playState 4), so unmuting a paused video
            // does not take audio focus from other apps.
            if (!isPaused) {
                audioFocusManager?.requestFocus()
            }
            return true
        } catch (e: IllegalStateException) {
            VideoKitConfig.INSTANCE.error("WiseVideoView", "unmute play error")
        }
        return false
    }

    /**
     * 当前是否暂停
     */
    private val isPaused: Boolean
        private get() = playState == 4

    /**
     * 播放发生异常回调
     */
    private fun onError(code: Int, message: Int) {
        // Called on the main thread; onSeek posts here when a player callback arrives on another
        // thread.
        VideoKitConfig.INSTANCE.info("WiseVideoView", "onError" + videoKey)
        // Saved while playState still has its old value, because once it becomes -1 below the
        // position would still count as playable but the error has been recorded.
        savePlayPosition()
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
        // Assigned directly instead of through setPlayState, so no focus request, speed change or
        // state event is sent here; the controller is told only at the end.
        playState = -1
        VideoEntireObserver.instance.setCount(videoKey, -1)
        // For viewType 4, release then writes state 8, so the controller at the end receives 8
        // instead of -1.
        if (viewType == 4) {
            release()
        }
        // The stored code uses a dash and the dispatched event does not, for example code 1 and
        // message 2 give "1-2" here and "12" in the VideoEvent.
        VideoEntireObserver.instance.setErrorCode(videoKey, "$code-$message")
        postInfoEvent(5, 19)
        controller?.setPlayState(playState)
        EventBusDispatcher.getInstance().dispatchEvent(
            VideoEvent(videoKey, 1, -1, "$code$message", code)
        )
    }

    /**
     * With init true this restores the bar colors saved by saveWindowColors; with false it paints
     * both bars black for full screen.
     */
    private fun setSystemBarColors(activity: Activity, init: Boolean) {
        if (init) {
            activity.window.statusBarColor = originalStatusBarColor
            activity.window.navigationBarColor = originalNavBarColor
        } else {
            activity.window.statusBarColor = Color.BLACK
            activity.window.navigationBarColor = Color.BLACK
        }
    }

    /**
     * 刷新播放器的baseinfo
     *
     * @param baseInfo
     */
    private fun reloadBaseInfo(baseInfo: PlayerConfig) {
        //先保存上次播放的playpistion
        savePlayPosition()
        // setBaseInfo replaces mediaId, so saving first stores the position under the previous
        // media's key.
        setBaseInfo(baseInfo)
        reset()
        VideoEventListener.onStartClick()
    }

    /**
     * Returns true when the path already exists; otherwise returns whatever mkdirs reports.
     */
    private fun ensureDirectory(path: String?): Boolean {
        val dirFile = File(path)
        if (!dirFile.exists()) {
            return dirFile.mkdirs()
        }
        return true
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer(id: String?) {
        //先进行播放器重置
        reset()
        // mediaType 1 selects VideoPlayerFactory, and any other value selects
        // ExoMediaPlayerFactory.
        if (playerFactory == null) {
            playerFactory =
                if (mediaType != 1) ExoMediaPlayerFactory.createFactory() else VideoPlayerFactory.create()
        }

        // The cache directory is handed to the factory only when caching is enabled and cacheUrl
        // is non-empty; otherwise an empty path is passed.
        if (cacheEnabled && !TextUtils.isEmpty(cacheUrl)) {
            val path = cacheUrl
            if (path != null) {
                mediaPlayer = playerFactory?.create(context, path)
            }
        } else {
            mediaPlayer = playerFactory?.create(context, "")
        }

        controller?.mediaPlayer = mediaPlayer
        mediaPlayer?.setPlayerCallback(playerListener)
        mediaPlayer?.resetPlayer(id)
        // viewType 5 always starts silent, and types other than 0 and 5 start at full volume.
        when (viewType) {
            5 -> mediaPlayer?.setVolume(0f, 0f)
            0 -> if (muteState != 1) {
                mediaPlayer?.setVolume(0f, 0f)
            }
            else -> mediaPlayer?.setVolume(1.0f, 1.0f)
        }
        createPlayerView()
    }

    /**
     * 获取PlayerContainer在屏幕上的坐标位置
     */
    private fun getLocationOnScreen(container: DragFrameLayout?): IntArray {
        val location = IntArray(2)
        container?.getLocationOnScreen(location)
        return location
    }

    //状态、UI变更
    private fun postInfoEvent(infoType: Int, state: Int) {
        // Events are sent only while the view is VISIBLE and actually shown, so a hidden or
        // detached view changes state without telling the event bus.
        if (visibility == VISIBLE && isShown) {
            VideoKitConfig.INSTANCE.info("WiseVideoView", "infoType = $infoType State =$state")
            EventBusDispatcher.getInstance().dispatchEvent(
                VideoEvent(videoKey, infoType, state)
            )
        }
    }

    private fun handleFloatMessage(message: Message) {
        if (message.obj != null) {
            // The message object must be a Float; a value of 0.85 shrinks the controller and 0.95
            // restores it, with 0.9 as the last shrinking value.
            val floatValue = message.obj as Float
            if (floatValue <= 0.9f) {
                controller?.onDragShrink()
            } else {
                controller?.onDragRestore()
            }
        }
    }

    private fun createPlayerView() {
        // An existing render view is reused; because reset nulls it, the call from initPlayer
        // always creates a new one bound to the new mediaPlayer.
        if (renderView == null) {
            renderView = if (useTextureView) {
                TextureRenderView(context, mediaPlayer)
            } else {
                val surfaceRenderView = SurfaceRenderView(context, mediaPlayer)
                surfaceRenderView.setNeedAdd(needAddView)
                surfaceRenderView
            }
        }
        renderView?.setSurfaceCallBack(surfaceCallback)

        controller?.removeView(renderView?.view)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // Inserted at index 0 so the render surface sits below the controller's own child views.
        controller?.addView(renderView?.view, 0, params)
    }

    /**
     * Fired by the render view once its surface is ready; this is the normal path into
     * resumePlayer when playWithOutSurface is false.
     */
    private val surfaceCallback: VoidCallback = object : VoidCallback {
        override fun invoke() {
            resumePlayer()
        }
    }

    /**
     * 缓存预热
     */
    private fun addCacheUrl() {
        val playlist: MediaInfo? = VideoKitManager.getCurrentInfo()
        val timeLong: Long? = playlist?.duration
        // Preloads 20% of the current MediaInfo duration, for example 50000 becomes 10000; with no
        // duration it passes 0, and it runs only for mediaType 1 when the WisePlayer class is
        // present.
        if (cacheEnabled && !TextUtils.isEmpty(cacheUrl) && VideoKitUtil.isClassAvailable("com.huawei.wisevideo.WisePlayer") && mediaType == 1) {
            wisePlayerCache?.addURL(url, if (timeLong != null) (timeLong * 0.2).toInt() else 0)
        }
    }

    /**
     * 全屏时，状态变更与UI变更
     */
    private fun enterFullScreen() {
        // Returns early if already full screen (11) or if the context is not an Activity.
        if (viewState == 11) {
            return
        }
        if (context !is Activity) return
        VideoKitConfig.INSTANCE.info("WiseVideoView", "enterFullScreen")
        val activity = context as Activity
        controller?.enterFullscreen(activity)
        // Center crop is turned off for full screen; exitFullScreen undoes it through
        // restoreCenterCrop.
        disableCenterCrop()
        val contentView = contentView
        if (viewType == 1) {
            // Only viewType 1 forces landscape; exitFullScreen picks the orientation for that type
            // again on the way out.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        if (contentView == null) return
        val container = playerContainer
        if (container != null) {
            // The container's current screen position and measured size are handed to the drag
            // layout before it is moved out of this view.
            val location = getLocationOnScreen(container)
            container.setTargetPosition(
                location,
                playerContainer?.measuredHeight ?: 0,
                playerContainer?.measuredWidth ?: 0
            )
        }
        removeView(playerContainer)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (playerContainer?.parent is ViewGroup) {
            (playerContainer?.parent as ViewGroup).removeView(playerContainer)
        }
        // Only viewType 0 with dragging disabled gets a black container; the black backdrop
        // otherwise comes from fullScreenContainer.
        if (viewType == 0) {
            if (!dragVideo) {
                playerContainer?.setBackgroundColor(Color.BLACK)
            } else {
                playerContainer?.setBackgroundColor(Color.TRANSPARENT)
            }
        } else {
            playerContainer?.setBackgroundColor(Color.TRANSPARENT)
        }
        playerContainer?.setMoveView(dragVideo)
        fullScreenContainer?.addView(playerContainer)
        fullScreenContainer?.setBackgroundColor(Color.BLACK)
        contentView.addView(fullScreenContainer, params)
        viewState = 11
        setViewState(viewState)
        if (viewType == 0) {
            postInfoEvent(5, 16)
        }
        controller?.onFullScreenEntered()
        controller?.onFullScreenLayout()
        setSystemBarColorsDefault()
        // The drag layout posts its events to this Handler; exitFullScreen removes pending
        // messages and clears it again.
        playerContainer?.setHandler(object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == msgPlayerState) {
                    handleAlphaMessage(msg)
                } else if (msg.what == msgPlayState) {
                    exitFullScreen()
                } else if (msg.what == msgUiUpdate) {
                    handleFloatMessage(msg)
                }
            }
        })
    }

    /**
     * 全屏时设置窗口背景与系统栏颜色
     */
    private fun setSystemBarColorsDefault() {
        val activity = context as Activity
        // Runs only on API 26 (O) and above, and only when a window background was saved; the
        // saved ColorDrawable is recolored with its original color before being set back.
        if (originalBackground != null && Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            if (originalBackground is ColorDrawable) {
                (originalBackground as ColorDrawable?)!!.color = originalBgColor
            }
            //设置状态栏和虚拟按键栏背景色
            activity.window.decorView.background = originalBackground
            setSystemBarColors(activity, false)
        }
    }

    /**
     * 控制栏事件回调
     */
    private val VideoEventListener: BaseVideoController.VideoEventListener = object : BaseVideoController.VideoEventListener {
        override fun onPauseClick() {
            pause()
        }

        override fun onStartClick() {
            startPlayback()
        }

        override fun onEnterFullScreenClick() {
            enterFullScreen()
        }

        override fun onExitFullScreenClick() {
            exitFullScreen()
        }

        override fun onMuteClick(): Boolean {
            return muteAudio()
        }

        override fun onUnmuteClick(): Boolean {
            return unmute()
        }

        override fun onReleaseClick() {
            release()
        }

        override fun onSpeedChanged(speed: Float) {
            setSpeed(speed)
        }

        override fun onRenderVisibilityChanged(visibility: Int) {
            if (renderView != null) {
                renderView?.view?.visibility = visibility
            }
        }
    }

    /**
     * 进入画中画
     */
    private fun enterPipMode() {
        // The PipModeChecker is created once and then calls back onPipModeCheck through the
        // listener registered here; its timer is restarted on every call, even when already in
        // PiP.
        if (orientationListener == null) {
            orientationListener = PipModeChecker()
            orientationListener?.prepareTimer()
            orientationListener?.setListener(this)
        }
        orientationListener?.startTimer()
        // Already in PiP (view state 13), so the layout is not moved again.
        if (isPipState) {
            return
        }
        if (context !is Activity) return
        controller?.enterFullscreen(context as Activity)
        disableCenterCrop()

        val contentView = contentView ?: return
        removeView(playerContainer)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (playerContainer?.parent is ViewGroup) {
            (playerContainer?.parent as ViewGroup).removeView(playerContainer)
        }
        // In PiP the container goes straight into the content view without fullScreenContainer,
        // which is why exitPipMode removes only playerContainer.
        contentView.addView(playerContainer, params)
        playerContainer?.setBackgroundColor(Color.BLACK)
        setViewState(13)
    }

    private val contentView: ViewGroup?
        get() {
            if (context is Activity) {
                val activity = context as Activity
                return activity.findViewById<View>(android.R.id.content) as ViewGroup?
            }
            return null
        }

    /**
     * 退出全屏
     */
    private fun exitFullScreen() {
        // Transforms left by dragging are reset even when the view is not in full screen.
        resetTransform()
        if (viewState != 11) return
        if (context !is Activity) return
        VideoKitConfig.INSTANCE.info("WiseVideoView", "exitFullScreen")
        val activity = context as Activity
        controller?.onExitingFullScreen()
        setSystemBarColors(activity, true)
        if (playerContainer != null) {
            // Pending drag messages are dropped so none can call back into full-screen handling
            // after the container has moved.
            val handler = playerContainer?.handler
            handler?.removeCallbacksAndMessages(null)
        }
        playerContainer?.setHandler(null)
        restoreCenterCrop()
        renderView?.play()
        // For viewType 1 the orientation follows VideoKitManager: portrait while playing,
        // landscape when idle, and user choice otherwise.
        if (viewType == 1) {
            if (VideoKitManager.isPlaying()) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (VideoKitManager.isIdle()) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
        val contentView = contentView ?: return
        contentView.removeView(playerContainer)
        contentView.removeView(fullScreenContainer)
        playerContainer?.setMoveView(false)
        // Re-adds the container to this view and sets view state 10 through setViewState.
        attachPlayerContainer()
        controller?.exitFullscreen(activity)
    }

    /**
     * 退出画中画
     */
    private fun exitPipMode() {
        // Does nothing unless in PiP view state 13, so onPipModeCheck can call it on every check.
        if (viewState != 13) return
        if (context !is Activity) return
        restoreCenterCrop()
        controller?.resetLayout()
        val contentView = contentView ?: return
        contentView.removeView(playerContainer)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        if (playerContainer?.parent is ViewGroup) {
            (playerContainer?.parent as ViewGroup).removeView(playerContainer)
        }
        addView(playerContainer, params)
        playerContainer?.setBackgroundColor(Color.BLACK)
        setViewState(10)
        // An error that arrived while in PiP is turned into a full release once the view is back
        // in place.
        if (playState == -1) {
            release()
        }
        controller?.exitFullscreen(context as Activity)
    }

    private fun initViews() {
        // Rebuilds both containers and re-parents the current controller; it runs from the init
        // block, setViewType and setController, so any earlier containers are discarded.
        playerContainer = DragFrameLayout(getContext())
        if (getContext() != null) {
            fullScreenContainer = FrameLayout(getContext())
        }
        saveWindowColors()
        if (viewType == 4) {
            this.centerCrop = false
        }
        if (viewType == 0) {
            playerContainer?.setBackgroundColor(Color.TRANSPARENT)
        } else {
            playerContainer?.setBackgroundColor(Color.BLACK)
        }
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Clears every child, including a previous playerContainer, before the new one is added.
        removeAllViews()
        addView(playerContainer, params)
        controller?.videoKey = videoKey
        controller?.wifiWLanStr = wifiWLanStr
        controller?.videoEventListener = VideoEventListener
        if (controller?.parent is ViewGroup) {
            (controller?.parent as ViewGroup).removeView(controller)
        }
        val videoController = controller
        if (videoController != null) {
            playerContainer?.addView(videoController)
        }
        this.setOnKeyListener(this)
    }

    private var wifiWLanStr: String? = null

    private var useTextureView = false
    /**
     * Runs only for mediaType 1 with caching enabled, a non-empty cacheUrl whose directory exists
     * or can be created, and the WisePlayer class present.
     */
    private fun initCache() {
        val playlist: MediaInfo? = VideoKitManager.getCurrentInfo()
        val timeLong: Long? = playlist?.duration
        if (cacheEnabled && !TextUtils.isEmpty(cacheUrl) && mediaType == 1 && ensureDirectory(cacheUrl) && VideoKitUtil.isClassAvailable("com.huawei.wisevideo.WisePlayer")) {
            wisePlayerCache = WisePlayerCache(context)
            wisePlayerCache?.initCache(cacheUrl, timeLong?.toInt() ?: 0, timeLong?.toInt() ?: 0)
            // Because setBaseInfo calls initCache only while mobile data is not allowed, setting
            // the flag here makes later setBaseInfo calls skip cache setup.
            VideoKitManager.setMobileDataAllowed(true)
        }
    }

    //音频焦点
    private var audioFocusManager: AudioFocusManager? = null

    private val isPlayable: Boolean
        /**
         * True for states -1, 3, 4, 6 and 7 with a player present; states 0, 1, 2, 5 and 8 do not
         * count.
         */
        private get() = mediaPlayer != null && playState != 2 && playState != 0 && playState != 1 && playState != 5 && playState != 8
    private val isCompleted: Boolean
        private get() = playState == 5
    private val isFullScreen: Boolean
        private get() = viewState == 11
    private val isIdle: Boolean
        /**
         * No player, state 0 (set by reset) and state 8 (set by release) all count as idle.
         */
        private get() = mediaPlayer == null || playState == 0 || playState == 8
    private val isPrepared: Boolean
        /**
         * Like isPlayable, but state 2 (set by onPrepared) counts and the error state -1 does not.
         */
        private get() = (mediaPlayer != null &&
                playState != -1
                && playState != 0
                && playState != 1
                && playState != 5
                && playState != 8)

    private fun startPlayback() {
        // With the screen reader on, playback never starts from here.
        if (ScreenReaderUtils.getInstance().isScreenReaderEnabled(context)) {
            return
        }
        if (forbidPlay) { //禁止播放, 直接返回
            return
        }
        // Releasing after an error leaves the view idle, so the branch below goes through a full
        // prepareAndPlay.
        if (playState == -1) {
            release()
        }
        // Playback starts when the view is shown and visible, or at any visibility if
        // pauseWhenHidden is false.
        if ((isShown && visibility != INVISIBLE && visibility != GONE || !pauseWhenHidden)) {
            controller?.onStart()
            val started: Boolean
            // An existing player that has rendered and is neither idle nor completed is resumed in
            // place; if it is not yet prepared, nothing starts and keepScreenOn is left unchanged.
            if (!isIdle && !isCompleted && rendering) {
                if (!isPrepared) {
                    started = false
                } else {
                    VideoKitConfig.INSTANCE.info("WiseVideoView", "start in play state$playState")
                    playVideo()
                    started = true
                }
            } else {
                VideoKitConfig.INSTANCE.info("WiseVideoView", "start PlAY$playState")
                startTimeNanos = System.nanoTime()
                prepareAndPlay()
                started = true
            }
            if (started) {
                keepScreenOn = true
                playOnly = false
            }
        }
    }

    /**
     * Resumes an already-prepared player without building a new one or reading the saved position.
     */
    private fun playVideo() {
        if (viewType == 0) {
            postInfoEvent(5, 21)
        }
        // If the controller claims the play action, the player is not started and playState is
        // left as it was.
        if (handleControllerPlay()) return
        if (viewType == 0 || viewType == 4) {
            postInfoEvent(5, 14)
        }
        renderView?.view?.visibility = VISIBLE
        mediaPlayer?.start()
        setPlayState(3)
    }

    /**
     * Without a network connection only viewType 4 and 5 continue.
     */
    private fun prepareAndPlay() {
        // 无网络时仅类型4、5继续播放
        if (!NetworkUtil.isNetworkConnected(context)) {
            if (viewType != 4 && viewType != 5) {
                return
            }
        }
        if (viewType == 0) {
            postInfoEvent(5, 21)
        }
        if (handleControllerPlay()) return
        if (viewType == 0 || viewType == 4) {
            postInfoEvent(5, 14)
        }
        renderView?.view?.visibility = View.VISIBLE
        setPlayOnLy(false)
        // The saved position is loaded into playPosition, but the seek itself happens in
        // onPrepared, which reads it again.
        val savedPlayPosition: Long? =
            VideoKitUtil.getSavedValue(context, mediaId, autoPlay)
        playPosition = savedPlayPosition ?: 0L
        initPlayer(videoKey)
        // Otherwise preparation waits for surfaceCallback once the new render view has a surface.
        if (playWithOutSurface) {
            resumePlayer()
        }
    }

    private fun resumePlayer() {
        // Prepares only when a data source was set and either pendingStart is set or the app is
        // not paused; onPrepared later moves the state from 1 to 2.
        if (setMediaSource() && (pendingStart || !VideoPlayer.appPaused)) {
            mediaPlayer?.prepareAsync()
            setPlayState(1)
        }
    }

    /**
     * 显示控制栏时拦截播放
     */
    private fun handleControllerPlay(): Boolean {
        // Returns true when the controller takes over the play action, in which case the callers
        // stop before starting the player.
        if (context is Activity) {
            val activity = context as Activity
            var pageInPip = false
            if (!playOnly) {
                if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                    pageInPip = activity.isInPictureInPictureMode
                }
                val controllerActive = isControllerActive
                if (controllerActive && !pageInPip) {
                    controller?.onPlayAllowed()
                    if (isPlaying) {
                        pause()
                    }
                    return true
                }
            }
        } else if (viewType == 0 && isControllerActive) {
            // Outside an Activity, only viewType 0 consults the controller, and playOnly is not
            // checked.
            controller?.onPlayAllowed()
            if (isPlaying) {
                pause()
            }
            return true
        }
        return false
    }

    private val isControllerActive: Boolean
        private get() = controller?.checkPlayAllowed() ?: false
    private val isPipState: Boolean
        private get() = viewState == 13
    private val isPlaying: Boolean
        /**
         * Requires both a prepared state and the player's own isPlaying.
         */
        private get() = isPrepared && (mediaPlayer?.isPlaying ?: false)
    private val isPreparing: Boolean
        private get() = playState == 1
    private val isInitialState: Boolean
        private get() = viewState == 10

    /**
     * Abandons audio focus after muting; the return value follows the same rules as unmute.
     */
    private fun muteAudio(): Boolean {
        if (mediaPlayer == null) {
            return true
        }
        try {
            mediaPlayer?.setVolume(0.0f, 0.0f)
            audioFocusManager?.abandonFocus()
            setMuteState(1)
            return true
        } catch (e: IllegalStateException) {
            VideoKitConfig.INSTANCE.error("WiseVideoView", "mute play error")
        }
        return false
    }

    /**
     * 暂停播放
     */
    private fun pause() {
        // Pausing is skipped while idle, preparing (1) or completed (5), so those states are never
        // overwritten with 4.
        if (!isIdle && !isPreparing && !isCompleted) {
            mediaPlayer?.pause()
            savePlayPosition()
            audioFocusManager?.abandonFocus()
            setPlayState(4)
            keepScreenOn = false
        }
    }

    /**
     * 设置DataSource
     */
    private fun setMediaSource(): Boolean {
        // Source priority: wiseUrl on a WisePlayerMediaPlayer, then url, then a non-empty urlList;
        // with none of these it returns false and resumePlayer does not prepare.
        when {
            (mediaPlayer is WisePlayerMediaPlayer && !TextUtils.isEmpty(wiseUrl)) -> {
                val builder = DataSourceOptions.Builder()
                builder.setAccessToken(accessToken)
                (mediaPlayer as WisePlayerMediaPlayer)
                    .setDataSource(wiseUrl, sourceId, builder.builder())
                return true
            }
            !TextUtils.isEmpty(url) -> {
                if (url != null) {
                    mediaPlayer?.setDataSourceUri(url!!)
                    return true
                }
            }
            urlList != null && urlList!!.size > 0 -> {
                mediaPlayer?.setDataSourceList(urlList!!)
                return true
            }
        }
        return false
    }

    private fun setLooping(looping: Boolean) {
        mediaPlayer?.setLooping(looping)
    }

    /**
     * 保存Windows颜色
     */
    private fun saveWindowColors() {
        val context = context
        if (context is Activity) {
            val activity = context
            // Only an Activity context has a window, so with any other context the saved colors
            // stay at their defaults.
            originalBackground = activity.window.decorView.background
            if (originalBackground is ColorDrawable) {
                originalBgColor = (originalBackground as ColorDrawable).color
            }
            originalStatusBarColor = activity.window.statusBarColor
            originalNavBarColor = activity.window.navigationBarColor
        }
    }

    /**
     * 保存播放进度
     */
    private fun savePlayPosition() {
        // Only playable states are saved, so positions are not written while preparing, after
        // completion or with no player.
        if (mediaPlayer != null && isPlayable) {
            // A position at or past the duration is stored as 0, for example 30000 of 30000 saves
            // 0, while 12000 of 30000 saves 12000.
            val currentPlayPosition =
                if ((mediaPlayer?.currentPosition ?: 0L) >= (mediaPlayer?.duration ?: 0L)) 0L else mediaPlayer?.currentPosition
            if (isIdle) {
                VideoKitConfig.INSTANCE.error("WiseVideoView", "error")
            } else {
                VideoKitUtil.saveValue(
                    context,
                    mediaId,
                    currentPlayPosition ?: 0L,
                    autoPlay
                )
            }
        }
    }

    private fun setMuteState(muteState: Int) {
        this.muteState = muteState
        // The mute value goes to the observer and is posted as info type 3.
        VideoEntireObserver.instance.setState(videoKey, this.muteState)
        postInfoEvent(3, this.muteState)
    }

    private fun setPlayOnLy(playOnly: Boolean) {
        this.playOnly = playOnly
    }

    /**
     * 播放状态
     */
    private fun setPlayState(playState: Int) {
        // Every state change passes through here, apart from the direct writes in onError and the
        // 701 handler.
        this.playState = playState
        VideoEntireObserver.instance.setCount(videoKey, this.playState)
        if (this.playState == 3 || this.playState == 7) {
            // Focus is requested on states 3 and 7 for viewType 1, 3 and 4, and for viewType 2
            // only when unmuted; other types never request focus here.
            if (muteState == 2 && viewType == 2) {
                audioFocusManager?.requestFocus()
            }
            if (viewType == 4 || viewType == 1 || viewType == 3) {
                audioFocusManager?.requestFocus()
            }
        }
        // Reapplying the stored speed here means a speed chosen while paused or unprepared takes
        // effect on the next state change.
        setSpeed(speed)
        controller?.setPlayState(playState)
        postInfoEvent(1, this.playState)
    }

    /**
     * 播放视图状态
     *
     * @param viewState
     */
    private fun setViewState(viewState: Int) {
        // The view state goes to the controller and the observer and is posted as info type 2.
        this.viewState = viewState
        controller?.setViewState(this.viewState)
        VideoEntireObserver.instance.setFlag(videoKey, this.viewState)
        postInfoEvent(2, this.viewState)
    }

    private val playerListener: PlayerCallback = object : PlayerCallback {
        override fun onProgress(what: Int, extra: Int) {
            when (what) {
                // Rendering-start code 3 sets the rendering flag that startPlayback checks before
                // resuming in place.
                3 -> {
                    VideoKitConfig.INSTANCE.info("WiseVideoView", "MEDIA_INFO_VIDEO_RENDERING_START")
                    rendering = true
                    if (playWithOutSurface) {
                        this@WiseVideoView.visibility = VISIBLE
                        if (renderView != null) {
                            renderView?.view?.visibility = VISIBLE
                        }
                    }

                    // 起播耗时
                    if (0L != startTimeNanos) {
                        // The elapsed time is divided by 1000, so 250000000 ns is reported as
                        // 250000 in the log and in the event.
                        VideoKitConfig.INSTANCE.info(
                            "WiseVideoView",
                            "video rendering start time " + (System.nanoTime() - startTimeNanos) / 1000
                        )
                        EventBusDispatcher.getInstance().dispatchEvent(
                            VideoEvent(
                                videoKey, 5,
                                22, (System.nanoTime() - startTimeNanos) / 1000
                            )
                        )
                    }
                    setPlayState(3)
                }
                // Code 701 moves the state to 6 unless completed or paused; when paused, it sends
                // state 4 again instead.
                701 -> {
                    if (isCompleted) {
                        return
                    }
                    if (playState != 4) {
                        playState = 6
                        if (mediaPlayer == null) {
                            return
                        }
                        VideoKitConfig.INSTANCE.info("WiseVideoView", "sendPlayStateInUiThread")
                        setPlayState(6)
                        setSpeed(speed)
                    } else {
                        setPlayState(playState)
                    }
                }
                // Code 702 moves to state 7 unless paused, in which case the paused state is sent
                // again.
                702 -> {
                    if (playState != 4) {
                        setPlayState(7)
                    } else {
                        setPlayState(playState)
                    }
                }
                else -> {
                }
            }
        }

        override fun onPrepared() {
            VideoKitConfig.INSTANCE.info("WiseVideoView", "sendPlayStateInUiThread")
            // The position is read again from the saved value rather than taken from the field; a
            // value of 0 means playback starts from the beginning without a seek.
            setPlayState(2)
            playPosition =
                VideoKitUtil.getSavedValue(context, mediaId, autoPlay) ?: 0L
            if (playPosition > 0) {
                mediaPlayer?.seekTo(playPosition)
                var currentPercent = 0
                //获取当前视频时长
                val duration: Long = mediaPlayer?.duration ?: 0L
                if (duration > 0) {
                    // For example, a 15000 position in a 60000 duration records 25 percent; with
                    // an unknown or zero duration it stays 0.
                    currentPercent = (playPosition * 100 / duration).toInt()
                }
                VideoEntireObserver.instance.setType(videoKey, currentPercent)
                VideoEntireObserver.instance.setTimestamp(
                    videoKey,
                    mediaPlayer?.currentPosition
                )
                VideoEntireObserver.instance.setDuration(videoKey, mediaPlayer?.duration)
            }
        }

        override fun onPlaybackStart() {
            postInfoEvent(6, 0)
        }

        override fun onSeek(what: Int, extra: Int) {
            // Player errors arrive through this callback and are always handled on the main
            // thread, either directly or posted to the main looper.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                onError(what, extra)
            } else {
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        onError(what, extra)
                    }
                })
            }
        }

        override fun onVideoSizeChanged(width: Int, height: Int) {
            EventBusDispatcher.getInstance().dispatchEvent(
                VideoEvent(
                    videoKey, 7,
                    width, height
                )
            )
            VideoKitConfig.INSTANCE.info("WiseVideoView", "onVideoSizeChanged, width =" + width + "height" + height)
            // Center crop applies only in the initial view state 10 and only when both flags allow
            // it; in full screen or PiP it is always off.
            if (isInitialState) {
                if (renderView != null) {
                    renderView?.setCenterCrop(centerCrop && needCenterCrop)
                }
            } else {
                renderView?.setCenterCrop(false)
            }
            renderView?.setSize(width, height)
        }

        // Playback state 1 posts info (6, 2), and state 3 with playWhenReady posts (6, 1).
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == 1) {
                postInfoEvent(6, 2)
            }
            if (playWhenReady && playbackState == 3) {
                postInfoEvent(6, 1)
            }
        }

        override fun onPlaybackEnd() {
            // State 5 marks completion; with isCompleted true, startPlayback prepares again from
            // scratch.
            setPlayState(5) //播放结束
            postInfoEvent(5, 19)
            // Saving 0 makes the next prepare start from the beginning.
            VideoKitUtil.saveValue(context, mediaId, 0L, autoPlay)
            this@WiseVideoView.keepScreenOn = false
        }

    }

    /**
     * 设置播放速率
     *
     * @param speed
     */
    protected fun setSpeed(speed: Float) {
        this.speed = speed
        // The speed is always stored, but it reaches the player only while prepared and not
        // paused.
        if (isPrepared && !isPaused) {
            mediaPlayer?.setPlaybackSpeed(speed)
        }
    }

    /**
     * 根据viewType UI处理
     *
     * @param type
     */
    fun setViewType(type: Int) {
        this.viewType = type
        // Creates a new controller for the type and rebuilds the containers, so any controller set
        // earlier through setController is replaced.
        controller = VideoKitUtil.createVideoController(context, type)
        initViews()
    }

    fun getViewType(): Int {
        return viewType
    }

    val playTime: Long
        get() = mediaPlayer?.playTime ?: 0L

    /**
     * 判断视频播放可见性
     *
     * @return 不可见 true
     */
    val isHidden: Boolean
        get() = !isShown || visibility == INVISIBLE || visibility == GONE

    /**
     * Runs from PipModeChecker; it needs API 24 (N) or above, where isInPictureInPictureMode is
     * available.
     */
    override fun onPipModeCheck() {
        if (context !is Activity) {
            return
        }

        val activity = context as Activity
        if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
            if (activity.isInPictureInPictureMode) {
                val contentView = contentView ?: return
                // If something else moved the container out of the content view while in PiP,
                // exitPipMode puts it back first so that enterPipMode can move it again.
                if (playerContainer?.parent != contentView) {
                    VideoKitConfig.INSTANCE.info("WiseVideoView", "checkPipMode mPlayerContainer.parent is not contentView")
                    exitPipMode()
                }
                enterPipMode()
            } else {
                VideoKitConfig.INSTANCE.info("WiseVideoView", "checkPipMode exitPip")
                exitPipMode()
            }
        }
    }

    /**
     * The message object must be a Float and is applied as the backdrop alpha, for example 0.5
     * gives 127 out of 255.
     */
    open fun handleAlphaMessage(message: Message) {
        if (message.obj == null) return
        val alpha = message.obj as Float
        fullScreenContainer?.background?.alpha = (255 * alpha).toInt()
        if (context !is Activity) return
        val activity = context as Activity
        // In view state 10, exitFullScreen here only resets the drag transforms, because its
        // full-screen check fails.
        if (isInitialState && (playerContainer == null || !playerContainer!!.isDragging)) {
            exitFullScreen()
            return
        }
        if (playerContainer != null && playerContainer!!.isDragging && isFullScreen) {
            post(BaseVideoController.BlackDecorTask(activity.window, controller))
        } else {
            controller?.restoreActionBar(activity)
            controller?.applyDecorBackground(activity.window)
        }
    }

    /**
     * Read only by resumePlayer, where it allows preparation while VideoPlayer.appPaused is set.
     */
    fun setPendingStart(pendingStart: Boolean) {
        this.pendingStart = pendingStart
    }

    val backImage: ImageView?
        get() = controller?.getBackImage()

    /**
     * 控制是否全屏时，可以拖动视频
     *
     * @param dragVideo
     */
    fun setDragVideo(dragVideo: Boolean?) {
        // A null argument leaves the current setting, which defaults to true; it is applied on the
        // next enterFullScreen.
        if (dragVideo != null) {
            this.dragVideo = dragVideo
        }
    }

    /**
     * 音频焦点丢失时暂停
     */
    private val audioFocusListener: AudioFocusManager.Listener = object : AudioFocusManager.Listener {
        // Any reported focus loss pauses playback through the same checks as the pause button.
        override fun onFocusLoss() {
            pause()
        }
    }

    companion object {
        /**
         * Shared by every instance in the process and filled only by views attached to a window.
         */
        private val wiseVideoViews = ArrayList<WiseVideoView>()
        fun getViewList(): ArrayList<WiseVideoView> {
            return wiseVideoViews
        }
    }

    init {
        // The callback is registered before anything else, so external commands can reach this
        // view as soon as it is constructed.
        VideoEntireController.instanceLazy.addListener(viewCallback)

        val playList = VideoKitManager.getCurrentInfo()
        if (playList != null) {
            cacheUrl = playList.id
            wifiWLanStr = playList.title
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.WiseVideo)
        // The XML attributes override the field defaults; both default to 0 when absent.
        viewType = array.getInt(R.styleable.WiseVideo_view_type, 0)
        mediaType = array.getInt(R.styleable.WiseVideo_media_type, 0)
        array.recycle()
        audioFocusManager = AudioFocusManager(context, videoKey)
        audioFocusManager?.addListener(audioFocusListener)
        if (controller == null) {
            controller = VideoKitUtil.createVideoController(context, viewType)
        }
        // Lifecycle handling exists only when the context is a ComponentActivity.
        if (context is ComponentActivity) {
            val activity = context as ComponentActivity
            lifecycle = activity.lifecycle
            lifecycle?.addObserver(object : LifecycleEventObserver {
                /**
                 * 监听生命周期
                 */
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> {
                            // On API 24 and above, a pause while in PiP or multi-window is ignored
                            // so the video keeps playing.
                            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT && (activity.isInPictureInPictureMode || activity.isInMultiWindowMode)) {
                                return
                            }
                            VideoKitConfig.INSTANCE.debug("WiseVideoView", "WiseVideo isPause")
                            // This flag is shared by every player; while it is set, resumePlayer
                            // prepares only views with pendingStart.
                            VideoPlayer.appPaused = true
                            if (viewType != 1 && viewType != 4) {
                                pause()
                            }
                        }
                        Lifecycle.Event.ON_RESUME -> {
                            VideoKitConfig.INSTANCE.debug("WiseVideoView", "WiseVideo resume")
                            VideoPlayer.appPaused = false
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            // Empties the entire shared list, not only this view's entry, before
                            // releasing this view.
                            val iterator = wiseVideoViews.iterator()
                            while (iterator.hasNext()) {
                                iterator.next()
                                iterator.remove()
                            }
                            release()
                            VideoKitConfig.INSTANCE.debug("WiseVideoView", "WiseVideo onDestroy")
                        }
                        else -> {
                        }
                    }
                }

            })
        }
        // Runs last, after the controller exists, so the containers and listeners are wired to it.
        initViews()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    /**
     * Returns false, so the event is passed on to the controller without being consumed.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (controller != null) {
            controller?.onKeyEvent(event)
        }
        return false
    }

    /**
     * 设置视频基础信息
     *
     * @param baseInfo    视频基础信息
     */
    fun setBaseInfo(baseInfo: PlayerConfig) {
        // Stores the config without starting playback; the changes take effect on the next
        // initPlayer and setMediaSource.
        useTextureView = baseInfo.isTextureView
        url = baseInfo.subtitle
        urlList = baseInfo.urlList
        mediaId = baseInfo.title
        cacheEnabled = baseInfo.isCacheEnabled
        autoPlay = baseInfo.isAutoPlay
        pauseWhenHidden = baseInfo.isPauseWhenHidden

        // initCache runs only while mobile data is not yet allowed.
        if (!VideoKitManager.isMobileDataAllowed()) {
            initCache()
        }
        audioFocusManager?.setFocusType(baseInfo.audioFocusType)
        forbidPlay = baseInfo.isForbidPlay
        wiseUrl = baseInfo.wiseUrl
        sourceId = baseInfo.sourceId
        accessToken = baseInfo.accessToken
        addCacheUrl()
        controller?.setBaseInfo(baseInfo)
    }

    /**
     * 设置自定义播放Controller
     *
     * @param controller 播放器的控制器
     */
    fun setController(controller: BaseVideoController?) {
        // initViews is rerun so the new controller replaces the old one inside a freshly built
        // playerContainer.
        this.controller = controller
        initViews()
    }

    /**
     * 设置是否需要centerCrop
     */
    fun setNeedCenterCrop(needCenterCrop: Boolean) {
        // Takes effect on the next restoreCenterCrop or video size change, not immediately.
        this.needCenterCrop = needCenterCrop
    }

    /**
     * 设置是否无需等待Surface即开始播放
     */
    fun setPlayWithOutSurface(playWithOutSurface: Boolean) {
        // Read by prepareAndPlay and by the rendering-start handler.
        this.playWithOutSurface = playWithOutSurface
    }
}
