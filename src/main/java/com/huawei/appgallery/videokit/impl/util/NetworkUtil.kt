/*
 * Reports whether the active network is connected, and of which kind. Every check goes through
 * activeNetwork, so a null context, a missing manager or an unconnected network makes all four
 * checks return false.
 */
package com.huawei.appgallery.videokit.impl.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Network checks of the video kit on the active network.
 */
object NetworkUtil {
    private fun activeNetwork(context: Context?): NetworkInfo? {
        val manager = context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return if (info != null && info.isConnected) info else null
    }

    fun isNetworkConnected(context: Context?): Boolean = activeNetwork(context) != null

    fun isWifi(context: Context?): Boolean = activeNetwork(context)?.type == ConnectivityManager.TYPE_WIFI

    fun isMobile(context: Context?): Boolean = activeNetwork(context)?.type == ConnectivityManager.TYPE_MOBILE

    /**
     * Wi-Fi counts as a hotspot here only when the system also marks the active network as
     * metered.
     */
    fun isWifiHotspot(context: Context?): Boolean = isWifi(context) &&
        (context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.isActiveNetworkMetered == true
}
