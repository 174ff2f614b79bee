/*
 * Adapts a SimpleExoPlayer to the VideoPlayer contract and relays player events to the inherited
 * callback. The expected order is resetPlayer to build the player, then setDataSourceUri or
 * setDataSourceList to build mediaSource, then prepareAsync to apply the stored speed and surface
 * and prepare. Sources go through a cache-backed factory whenever cacheKey is non-empty. Player
 * events are moved onto the main thread through mainHandler, and buffering states arm or cancel a
 * one-shot LoadingTimeoutTask on a java.util.Timer. release cancels that timer, detaches the
 * listeners, drops pending posts and resets the stored state so a later resetPlayer starts clean.
 */
package com.huawei.appgallery.videokit.impl.player.exo

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.quicknotekit.VideoPlayer
import java.util.Timer
import java.util.TimerTask

class ExoMediaPlayer(private val context: Context?, private val cacheKey: String?) : VideoPlayer(),
    Player.Listener, VideoListener {

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private var player: SimpleExoPlayer? = null
    private var loadControl: LoadControl? = null
    private var renderersFactory: RenderersFactory? = null
    private var trackSelector: TrackSelector? = null
    private var cache: Cache? = null
    private var mediaSource: ConcatenatingMediaSource? = null
    private var mediaSourceHelper: ExoMediaSourceHelper = ExoMediaSourceHelper(context)
    /**
     * Typed as Any and checked with `is` in prepareAsync, so a requested speed outlives player
     * rebuilds and null means none was set.
     */
    private var playbackParameters: Any? = null
    /**
     * Kept so prepareAsync can attach it to a player that resetPlayer created after setSurface was
     * called.
     */
    private var surface: Surface? = null
    /**
     * Together with playWhenReady below, this is the last pair handled, used to drop repeated
     * state notifications.
     */
    private var playbackState: Int = Player.STATE_IDLE
    private var isBuffering: Boolean = false
    private var playWhenReady = false
    private var loadingTask: TimerTask? = null
    private var timer: Timer? = null

    private fun handlePlayerError(error: ExoPlaybackException?) {
        VideoKitConfig.INSTANCE.error("ExoMediaPlayer", "error =$error")
        val rm = callback
        // A null error forwards 0 for both the type and the renderer index.
        rm?.onSeek(error?.type ?: 0, error?.rendererIndex ?: 0)
        VideoKitConfig.INSTANCE.info("ExoMediaPlayer", "onPlayerError")
        // Cancels the pending buffering timeout so it cannot fire after an error has already been
        // reported.
        cancelTimerTask()
    }

    /**
     * The callback receives every raw notification, but only a changed (playWhenReady,
     * playbackState) pair drives the timer; two identical (true, BUFFERING) calls arm it once.
     */
    private fun handlePlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        callback?.onPlayerStateChanged(playWhenReady, playbackState)
        VideoKitConfig.INSTANCE.info(
            "ExoMediaPlayer", "onPlayerStateChanged = " + playWhenReady
            + " playbackState =" + playbackState
        )
        if (this.playWhenReady == playWhenReady && this.playbackState == playbackState) {
            return
        }
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                startLoadingTask()
                callback?.onProgress(MediaPlayer.MEDIA_INFO_BUFFERING_START, getBufferPercentage())
                isBuffering = true
            }
            Player.STATE_READY -> {
                // The end event is sent only after a matching start, so READY without prior
                // BUFFERING reports nothing.
                if (isBuffering) {
                    cancelTimerTask()
                    callback?.onProgress(MediaPlayer.MEDIA_INFO_BUFFERING_END, getBufferPercentage())
                    isBuffering = false
                }
            }
            Player.STATE_ENDED -> callback?.onPlaybackEnd()
        }
        this.playbackState = playbackState
        this.playWhenReady = playWhenReady
    }

    private fun createDataSourceFactory(): DataSource.Factory? {
        // The cache is looked up once per instance and then reused.
        if (cache == null) {
            cache = VideoCacheHolder.instance.getCache(cacheKey)
        }
        val currentCache = cache ?: return null
        // Cache writes are split into fragments of 10240 * 2 = 20480 bytes.
        val cacheDataSinkFactory = CacheDataSinkFactory(currentCache, 10240 * 2L)
        // Network reads come from the helper's upstream factory and cached data from
        // FileDataSourceFactory. These flags make reads wait while the cache is locked and bypass
        // the cache on read errors.
        return CacheDataSourceFactory(
            currentCache,
            mediaSourceHelper.createDataSourceFactory(),
            FileDataSourceFactory(), cacheDataSinkFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null
        )
    }

    override fun getBufferPercentage(): Int {
        return if (player != null) {
            player!!.bufferedPercentage
        } else 0
    }

    override fun getPlayTime(): Long? {
        return 0L
    }

    override fun setPlaybackSpeed(speed: Float) {
        val tempParameters = PlaybackParameters(speed)
        // Stored as well as applied, because the player may be null now or replaced later.
        playbackParameters = tempParameters
        player?.playbackParameters = (tempParameters)
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        // ExoPlayer has a single volume, so the channels are averaged; left 1.0 and right 0.0 give
        // 0.5.
        player?.volume = (leftVolume + rightVolume) / 2
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        player?.setVideoSurface(surface)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        setSurface(holder?.surface)
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0
    }

    override fun seekTo(timeMs: Long?) {
        // A seek drops any pending buffering timeout; a null position seeks to 0.
        cancelTimerTask()
        player?.seekTo(timeMs ?: 0L)
    }

    override fun isPlaying(): Boolean {
        val state = player?.playbackState
        // playWhenReady counts only in BUFFERING or READY; IDLE and ENDED report false even when
        // it is true.
        return if (state == Player.STATE_BUFFERING || state == Player.STATE_READY) {
            player?.playWhenReady ?: false
        } else false
    }

    override fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun pause() {
        cancelTimerTask()
        player?.playWhenReady = false
    }

    fun isBuffering(): Boolean {
        return isBuffering
    }

    /**
     * Can be called repeatedly. Both fields are nulled because a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    private fun cancelTimerTask() {
        VideoKitConfig.INSTANCE.debug("ExoMediaPlayer", "cancelTimerTask")
        if (null != timer) {
            timer!!.cancel()
        }
        timer = null
        if (null != loadingTask) {
            loadingTask!!.cancel()
        }
        loadingTask = null
    }

    /**
     * Always ends with a new Timer and a new task, since cancelTimerTask nulls both first.
     */
    private fun prepareTimer() {
        cancelTimerTask()
        if (loadingTask == null) {
            loadingTask = LoadingTimeoutTask(this, callback)
        }
        if (timer == null) {
            timer = Timer()
        }
    }

    private fun startLoadingTask() {
        prepareTimer()
        VideoKitConfig.INSTANCE.info("ExoMediaPlayer", "startLoadingTask ")
        try {
            // One-shot delay of LOADING_INTERVAL (30000 ms). A READY, seek, pause, stop, error or
            // release before then cancels it. A schedule failure is logged and ignored.
            timer?.schedule(loadingTask, LOADING_INTERVAL.toLong())
        } catch (e: IllegalStateException) {
            VideoKitConfig.INSTANCE.info("ExoMediaPlayer", "IllegalStateException ")
        }
    }

    /**
     * The previous player is released first; loadControl and trackSelector survive across resets
     * while the player is rebuilt.
     */
    override fun resetPlayer(headerValue: String?) {
        player?.release()
        player = null
        mediaSourceHelper.setHeaderValue(headerValue)
        val tempLoadControl: LoadControl = loadControl ?: DefaultLoadControl()
        // Kept unwrapped; the builder gets a wrapper so that onPrepared also reaches the listener on the main thread.
        loadControl = tempLoadControl
        if (renderersFactory == null) {
            renderersFactory = DefaultRenderersFactory(com.huawei.hmf.services.internal.b.b())
        }
        if (trackSelector == null) {
            trackSelector = DefaultTrackSelector()
        }
        val factory = renderersFactory
        if (factory != null) {
            val builder = SimpleExoPlayer.Builder(com.huawei.hmf.services.internal.b.b(), factory)
            trackSelector?.let { builder.setTrackSelector(it) }
            builder.setLoadControl(LoadControlWrapper(tempLoadControl))
            player = builder.build()
        }
        // The new player starts with playWhenReady true, so it plays as soon as prepareAsync has
        // prepared it.
        startPlayback()
        player?.addListener(this)
        player?.addVideoListener(this)
    }

    override fun setDataSourceList(playlist: List<String>?) {
        // If a non-empty cacheKey yields no cache, the method returns early and mediaSource keeps
        // its previous value.
        if (!TextUtils.isEmpty(cacheKey)) {
            mediaSourceHelper.setSourceFactory(createDataSourceFactory()
                    ?: return)
        }
        playlist?.let {
            // Only the first entry of the list becomes the media source.
            mediaSource = mediaSourceHelper.createMediaSource(playlist.get(0))
        }
    }

    override fun setDataSourceUri(dataSource: String?) {
        if (!TextUtils.isEmpty(cacheKey)) {
            mediaSourceHelper.setSourceFactory(createDataSourceFactory()
                    ?: return)
        }
        mediaSource = mediaSourceHelper.createMediaSource(dataSource)
    }

    override fun prepareAsync() {
        // Nothing happens until a data source has been set.
        val synMediaSource = mediaSource ?: return
        if (playbackParameters is PlaybackParameters) {
            // Reapplies the speed requested before this player existed.
            player?.playbackParameters = (playbackParameters as PlaybackParameters)
        }
        if (surface != null) {
            player?.setVideoSurface(surface)
        }
        player?.prepare(synMediaSource)
    }

    override fun start() {
        player?.playWhenReady = true
    }

    override fun stop() {
        cancelTimerTask()
        player?.stop()
    }

    override fun release() {
        cancelTimerTask()
        player?.removeListener(this)
        player?.removeVideoListener(this)
        player?.release()
        player = null
        mainHandler.removeCallbacksAndMessages(null)
        surface = null
        isBuffering = false
        playbackState = Player.STATE_IDLE
        playWhenReady = false
        playbackParameters = null
    }

    override fun setLooping(looping: Boolean) {
        player?.repeatMode = if (looping) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    fun startPlayback() {
        player?.setPlayWhenReady(true)
    }

    private inner class LoadControlWrapper(private val delegate: LoadControl) : LoadControl {

        /**
         * ExoPlayer calls the load control off the main thread, so onPrepared is posted to
         * mainHandler before reaching the callback.
         */
        override fun onPrepared() {
            delegate.onPrepared()
            mainHandler.post {
                callback?.onPrepared()
            }
        }

        override fun onTracksSelected(
            renderers: Array<Renderer>,
            trackGroups: TrackGroupArray,
            trackSelections: Array<ExoTrackSelection>
        ) {
            delegate.onTracksSelected(renderers, trackGroups, trackSelections)
        }

        override fun onStopped() {
            delegate.onStopped()
        }

        override fun onReleased() {
            delegate.onReleased()
        }

        override fun getAllocator(): Allocator {
            return delegate.allocator
        }

        override fun getBackBufferDurationUs(): Long {
            return delegate.backBufferDurationUs
        }

        override fun retainBackBufferFromKeyframe(): Boolean {
            return delegate.retainBackBufferFromKeyframe()
        }

        override fun shouldContinueLoading(
            playbackPositionUs: Long,
            bufferedDurationUs: Long,
            playbackSpeed: Float
        ): Boolean {
            return delegate.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
        }

        override fun shouldStartPlayback(
            bufferedDurationUs: Long,
            playbackSpeed: Float,
            rebuffering: Boolean,
            targetLiveOffsetUs: Long
        ): Boolean {
            return delegate.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // Work posted here is dropped by release through removeCallbacksAndMessages(null).
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { handlePlayerError(error) }
        } else {
            handlePlayerError(error)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { handlePlayerStateChanged(playWhenReady, playbackState) }
        } else {
            handlePlayerStateChanged(playWhenReady, playbackState)
        }
    }

    /**
     * Reports the first rendered frame as MEDIA_INFO_VIDEO_RENDERING_START with extra 0, on the
     * main thread.
     */
    override fun onRenderedFirstFrame() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post {
                callback?.onProgress(
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0
                )
            }
        } else {
            callback?.onProgress(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        }
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // Fires on every track change, not just the first one.
        callback?.onPlaybackStart()
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        callback?.onVideoSizeChanged(width, height)
    }

    companion object {
        /**
         * Buffering timeout in milliseconds.
         */
        private const val LOADING_INTERVAL = 30000
    }
}
