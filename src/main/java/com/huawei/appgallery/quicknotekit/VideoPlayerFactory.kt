/*
 * Chooses a media player at runtime. If a specific player class can be loaded, a
 * WisePlayerMediaPlayer is returned; otherwise an ExoMediaPlayer is built from the context and
 * URL.
 */
package com.huawei.appgallery.quicknotekit

import android.content.Context

import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.player.exo.ExoMediaPlayer
import com.huawei.appgallery.videokit.impl.util.VideoKitUtil

class VideoPlayerFactory : ControllerFactory<VideoPlayer, BaseVideoController>() {
    companion object {
        /**
         * Each call returns a new factory instance.
         */
        fun create(): VideoPlayerFactory = VideoPlayerFactory()
    }

    override fun create(context: Context?, playUrl: String?): VideoPlayer {
        // The check is by class name, so the result depends on what is on the classpath, and the
        // first branch ignores context and playUrl.
        return if (VideoKitUtil.isClassAvailable("com.huawei.wisevideo.WisePlayer")) {
            WisePlayerMediaPlayer()
        } else {
            ExoMediaPlayer(context, playUrl)
        }
    }
}
