/*
 * Keeps one shared registry of weakly held view callbacks and sends playback commands to them by
 * video key. Each notify method passes an integer event code, and dispatchEvent turns that code
 * into one callback method. notifyInfo skips the codes and hands a PlayerConfig straight to
 * setBaseInfo. A callback only receives events if it was registered through addListener before the
 * notify call.
 */
package com.huawei.appgallery.videokit.api

import com.huawei.appgallery.quicknotekit.VideoKitConfig
import java.lang.ref.WeakReference

class VideoEntireController private constructor() {
    /**
     * Held weakly so a registered view can still be garbage collected. Cleared references are
     * never removed from the list; dispatch just skips them, so the list only grows.
     */
    private val listeners = ArrayList<WeakReference<WiseVideoView.WeakViewCallback>>()

    // Forwards a playback event code to every live listener registered for the given video key
    private fun dispatchEvent(videoKey: String, type: Int) {
        VideoKitConfig.INSTANCE.info("VideoEntireController", "videoKey = $videoKey type=$type")
        for (weakCallback in listeners) {
            val callback = weakCallback.get()
            if (callback == null || callback.getVideoKey() != videoKey) continue
            // A code with no branch here, such as 4 or 7, is logged but calls nothing.
            when (type) {
                1 -> callback.resumePlayOnly()
                2 -> callback.pause()
                3 -> callback.release()
                5 -> callback.unmute()
                6 -> callback.muteAudio()
                12 -> callback.startPlayback()
                10 -> callback.hideView()
                14 -> callback.enterPipMode()
                13 -> callback.enterFullScreen()
                17 -> callback.resetPlayOnly()
                15 -> callback.exitPipMode()
                16 -> callback.exitFullScreen()
            }
        }
    }

    private fun dispatchBaseInfo(videoKey: String, baseInfo: PlayerConfig) {
        for (callback in listeners) {
            val callback2 = callback.get()
            if (callback2 == null || callback2.getVideoKey() != videoKey) continue
            callback2.setBaseInfo(baseInfo)
        }
    }

    companion object {
        /**
         * The single shared instance is created once, on first access, under a lock. Because the
         * constructor is private, this is the only way to get one.
         */
        val instanceLazy: VideoEntireController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoEntireController()
        }
    }

    fun addListener(listener: WiseVideoView.WeakViewCallback?) {
        // A null listener is ignored. Adding the same listener twice stores it twice, so it then
        // receives every matching event twice.
        if (listener == null) return
        listeners.add(WeakReference(listener))
    }

    fun notifyStart(videoKey: String) {
        dispatchEvent(videoKey, 12)
    }

    fun notifyInfo(videoKey: String, baseInfo: PlayerConfig) {
        dispatchBaseInfo(videoKey, baseInfo)
    }

    fun notifyStop(videoKey: String) {
        dispatchEvent(videoKey, 10)
    }

    fun notifyPause(videoKey: String) {
        dispatchEvent(videoKey, 6)
    }

    fun notifyBuffering(videoKey: String) {
        dispatchEvent(videoKey, 2)
    }

    fun notifyReady(videoKey: String) {
        dispatchEvent(videoKey, 1)
    }

    fun notifyComplete(videoKey: String) {
        dispatchEvent(videoKey, 17)
    }

    fun notifyResume(videoKey: String) {
        dispatchEvent(videoKey, 3)
    }

    fun notifyMute(videoKey: String) {
        dispatchEvent(videoKey, 5)
    }
}
