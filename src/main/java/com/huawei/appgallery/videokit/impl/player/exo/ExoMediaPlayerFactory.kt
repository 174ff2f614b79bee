/*
 * Supplies ExoMediaPlayer instances through the ControllerFactory contract; each create call
 * returns a new player bound to the given context and cache key, and createFactory returns a new
 * factory.
 */
package com.huawei.appgallery.videokit.impl.player.exo

import android.content.Context
import com.huawei.appgallery.quicknotekit.ControllerFactory
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController

class ExoMediaPlayerFactory : ControllerFactory<ExoMediaPlayer, BaseVideoController>() {

    override fun create(context: Context?, cacheKey: String?): ExoMediaPlayer {
        return ExoMediaPlayer(context, cacheKey)
    }

    companion object {

        fun createFactory(): ExoMediaPlayerFactory {
            return ExoMediaPlayerFactory()
        }
    }
}
