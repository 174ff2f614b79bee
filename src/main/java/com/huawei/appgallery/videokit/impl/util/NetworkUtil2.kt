package com.huawei.appgallery.videokit.impl.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network checks of the video kit on the active network.
 */
object NetworkUtil2 {
    fun isNetworkConnected(context: Context?): Boolean =
        com.huawei.appgallery.quicknotekit.NetworkUtil2.isNetworkConnected(context)

    fun isWifi(context: Context?): Boolean =
        com.huawei.appgallery.quicknotekit.NetworkUtil2.isWifiConnected(context)

    fun isMobile(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }
}
