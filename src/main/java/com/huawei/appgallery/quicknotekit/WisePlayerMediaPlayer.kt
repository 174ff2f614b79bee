/*
 * Adapts a WisePlayer to the VideoPlayer contract by forwarding playback, surface, data-source and
 * query calls to it. The player field stays null until resetPlayer runs, so until then forwarded
 * calls do nothing and queries return 0. resetPlayer releases any earlier instance, builds a new
 * one, runs the onPlayerCreated hook and then attaches the six listener fields; release detaches
 * those listeners before releasing the player. Several calls catch exceptions and report them
 * through callback's onSeek instead of throwing, with (10006, 10006) or (0, 0) depending on the
 * call.
 */
package com.huawei.appgallery.quicknotekit

import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import com.huawei.wiseplayerimp.IMediaPlayer
import com.huawei.wisevideo.WisePlayer
import com.huawei.wisevideo.entity.DataSourceOptions
import java.io.IOException

class WisePlayerMediaPlayer : VideoPlayer() {

    private val tag = "WiseMediaPlayer"
    /**
     * Replaced on every resetPlayer call; all members reach the player through safe calls.
     */
    private var player: WisePlayer? = null

    private var currentState: Int = 0


    // Hook called after a new WisePlayer is created, before its listeners are attached.
    fun onPlayerCreated(){

    }


    fun getCurrentState(): Int {
        return currentState
    }

    override fun isPlaying(): Boolean {
        // An IllegalStateException from the player is logged and treated as not playing.
        return try {
            player?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            VideoKitConfig.INSTANCE.info(tag, "isPlaying IllegalStateException")
            false
        }
    }

    override fun pause() { 
         try {
            VideoKitConfig.INSTANCE.info(tag, "WisePlayer Pause")
             player?.pause()
        } catch (e: IllegalStateException) {
            callback?.onSeek(10006, 10006)
        }
    }

    override fun prepareAsync() {
        try {
            // Only IOException is caught here, and it is reported as onSeek(0, 0) rather than the
            // 10006 pair used by start, pause and stop.
            player?.prepareAsync()
        } catch (e: IOException) {
            callback?.onSeek(0,0)
        }
    }

    override fun release() {
        // Listeners are cleared before release so the released player holds no references back to
        // this object.
        player?.apply {
            setOnErrorListener(null)
            setOnCompletionListener(null)
            setOnInfoListener(null)
            setOnBufferingUpdateListener(null)
            setOnPreparedListener(null)
            setOnVideoSizeChangedListener(null)
            release()
        }
    }

    override fun start() {
        try {
            VideoKitConfig.INSTANCE.info(tag, "WisePlayer Start")
            player?.start() 
        } catch (e: IllegalStateException) {
            callback?.onSeek(10006, 10006)
        }
    }

    override fun stop() { 
         try {
            player?.stop() 
        } catch (e: IllegalStateException) {
            callback?.onSeek(10006, 10006)
        }
    }


    override fun setSurface(surface: Surface?) {
        player?.setSurface(surface)
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        player?.setDisplay(surfaceHolder)
    }


    override fun setDataSourceUri(uriPath: String) {
        try {
            // The string is parsed into a Uri and converted back to a string before it is passed
            // on; any exception is logged and reported as onSeek(10006, 10006).
            player?.setDataSource(Uri.parse(uriPath)?.toString())
        } catch (t: Exception) {
            VideoKitLog.error(tag, "openMediaPlayer error Exception")
            callback?.onSeek(10006, 10006)
        }
    }

    fun setDataSource(path: String?, player: String?, header: DataSourceOptions?) {
        try {
            // The parameter named player shadows the field, so the field must be reached as
            // this.player.
            this.player?.setDataSource(path, player, header)
        } catch (t: Exception) {
            VideoKitLog.error(tag, "setDataSource error Exception")
            callback?.onSeek(10006, 10006)
        }
    }


    override fun seekTo(time: Long?) {
        try {
            // A null time seeks to 0; otherwise the Long is narrowed with toInt, so 5000L becomes
            // 5000.
            player?.seekTo(time?.toInt() ?: 0)
        } catch (e: IllegalStateException) {
            callback?.onSeek(0, 0)
        }
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        player?.setVolume(leftVolume, rightVolume)
    }

    override fun getDuration(): Long {
        return player?.duration ?: 0
    }

    override fun getPlayTime(): Long? {
        // Never returns null here, because a missing player gives 0L.
        return player?.playTime ?: 0L
    }

    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0
    }

    override fun getBufferPercentage(): Int {
        return player?.bufferPercentage ?: 0
    }

    override fun setLooping(enable: Boolean) {
        player?.setLooping(enable)
    }

    override fun setPlaybackSpeed(speed: Float) {
        // A speed of 0.0f is replaced by 1.0f; any other value, such as 1.5f, is passed on
        // unchanged.
        val inSpeed = if (speed == 0.0f) 1.0f else speed
        try {
           player?.setPlaySpeed(inSpeed)
        } catch (e: IllegalArgumentException){
            // Speed errors are only logged and are not reported through callback.
            VideoKitConfig.INSTANCE.error(tag, "set Speed exception IllegalArgumentException"+e.message)
        } catch (e: IllegalStateException){
            VideoKitConfig.INSTANCE.error(tag, "set Speed exception IllegalStateException "+e.message)
        }

    }

    override fun setDataSourceList(dataSourceList: List<String>?) {
        // A null list is passed on as a null array.
        player?.setDataSource(dataSourceList?.toTypedArray())
    }

    override fun resetPlayer(platTag: String?) {
        // The previous instance is released before the reference is dropped, so at most one player
        // exists at a time.
        player?.release()
        player = null
        player = WisePlayer()
        // The hook runs before any listener is attached, matching its own comment.
        onPlayerCreated()
        this.player?.setOnErrorListener(errorListener)
        this.player?.setOnCompletionListener(completionListener)
        this.player?.setOnInfoListener(infoListener)
        this.player?.setOnBufferingUpdateListener(bufferingUpdateListener)
        this.player?.setOnPreparedListener(preparedListener)
        this.player?.setOnVideoSizeChangedListener(videoSizeChangedListener)
    }

    /**
     * These listener objects are created during construction, so they already exist when
     * resetPlayer attaches them.
     */
    private val errorListener: IMediaPlayer.OnErrorListener = object : IMediaPlayer.OnErrorListener {
    }

    private val completionListener: IMediaPlayer.OnCompletionListener = object : IMediaPlayer.OnCompletionListener {
    }

    private val infoListener: IMediaPlayer.OnInfoListener = object : IMediaPlayer.OnInfoListener {
    }

    private val bufferingUpdateListener: IMediaPlayer.OnBufferingUpdateListener = object : IMediaPlayer.OnBufferingUpdateListener {
    }

    private val preparedListener: IMediaPlayer.OnPreparedListener = object : IMediaPlayer.OnPreparedListener {
    }

    private val videoSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener = object : IMediaPlayer.OnVideoSizeChangedListener {

    }

    companion object {
    }
}
