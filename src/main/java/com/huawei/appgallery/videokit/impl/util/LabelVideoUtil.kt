/*
 * Hands out labels "wisevideo1" through "wisevideo2001" from one lazily created shared instance,
 * restarting at 1 on the call after 2001 is returned.
 */
package com.huawei.appgallery.videokit.impl.util

class LabelVideoUtil {

    private var counter = 0;

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LabelVideoUtil()
        }
        fun getInstance(): LabelVideoUtil {
            return instanceLazy.value
        }
    }

    // The counter wraps around once it passes 2000.
    fun nextVideoId(): String {
        if (counter > 2000) {
            counter = 0
        }
        ++counter
        return "wisevideo$counter"
    }
}
