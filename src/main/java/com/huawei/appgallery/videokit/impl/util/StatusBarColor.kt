/*
 * Computes two device flags once, when the object is first used: whether a tint property is set,
 * and whether Build.BRAND or Build.MANUFACTURER matches a fixed name. Reading the tint flag calls
 * EmuiVersion.getInstance(), whose magicApiLevel picks which property key is read.
 * isHuaweiStatusBar exposes the brand match, and shouldApplyStatusBarColor gates
 * setLightStatusBar.
 */
package com.huawei.appgallery.videokit.impl.util

import android.os.Build
import android.view.View
import android.view.Window

import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil

object StatusBarColor {
    private val isHuaweiHintEnabled: Boolean = checkNewHint()
    private val isHuaweiBrand: Boolean = checkHuaweiDevice()

    private fun checkNewHint(): Boolean {
        val buildVersionApi = if (EmuiVersion.getInstance().magicApiLevel >= 33) {
            "msc.config.tint"
        } else {
            "ro.config.hw_tint"
        }
        return SystemPropertiesUtil.getBoolean(buildVersionApi, false).apply {
            VideoKitLog.info("StatusBarColor", "isNewHint: $this")
        }
    }

    private fun checkHuaweiDevice(): Boolean {
        val isBrandHuawei = Build.BRAND.equals("huawei", ignoreCase = true)
        VideoKitLog.info("StatusBarColor", "Brand: ${Build.BRAND}")
        // The manufacturer is checked and logged only when the brand does not already match.
        if (isBrandHuawei) {
            return true
        }
        val isManufacturerHuawei = Build.MANUFACTURER.equals("huawei", ignoreCase = true)
        VideoKitLog.info("StatusBarColor", "Manufacturer: ${Build.MANUFACTURER}")
        return isManufacturerHuawei
    }

    fun setLightStatusBar(window: Window, i: Int) {
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the O check.
        if (!shouldApplyStatusBarColor() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // A value of 1 clears both light flags and 0 sets them; any other value leaves the flags
        // as they are.
        if (i == 1) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() and
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        } else if (i == 0) {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun isHuaweiStatusBar(): Boolean {
        return isHuaweiBrand
    }

    fun shouldApplyStatusBarColor(): Boolean {
        // True on non-matching devices, and on matching ones only when the tint property is set.
        return isHuaweiHintEnabled || !isHuaweiBrand
    }

}
