/*
 * Groups helpers for display rotation, battery level, controller creation, progress storage, a
 * type-id registry, class probing and the auto-rotate setting. The progress calls take a flag.
 * When it is true, values go to VideoProgressDAO if VideoKitManager.getLocalPath() is non-null,
 * and to StoreFlag otherwise. When it is false, values live in the in-memory cachedValues map. A
 * read must use the same flag as the save to find the value.
 */
package com.huawei.appgallery.videokit.impl.util

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.provider.Settings
import android.text.TextUtils
import android.view.Surface

import com.huawei.appgallery.quicknotekit.VideoKitConfig
import com.huawei.appgallery.videokit.api.VideoKitManager
import com.huawei.appgallery.videokit.impl.WiseVideoCardController
import com.huawei.appgallery.videokit.impl.WiseVideoDetailController
import com.huawei.appgallery.videokit.impl.WiseVideoSplashController
import com.huawei.appgallery.videokit.impl.WiseVideoSteamController
import com.huawei.appgallery.videokit.impl.WiseVideoTVCardController
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.util.store.StoreFlag
import com.huawei.appgallery.videokit.impl.util.store.db.VideoProgressDAO
import com.huawei.secure.android.common.intent.SafeIntent

object VideoKitUtil {
    private val typeIds = HashMap<String, Int>()
    private val cachedValues = HashMap<String, Int>()

    private fun removeStoreFlag(context: Context, str: String) {
        if (!TextUtils.isEmpty(str)) {
            StoreFlag.getOrCreate(context)?.remove(str)
        }
    }

    fun getDisplayRotationAngle(activity: Activity): Int {
        return when (activity.windowManager.defaultDisplay.rotation) {
            // 90 and 270 are swapped, and ROTATION_0 and ROTATION_180 both map to 0.
            Surface.ROTATION_90 -> 270
            Surface.ROTATION_270 -> 90
            else -> 0
        }
    }

    fun getBatteryLevelPercent(context: Context?): Int {
        val registerReceiver =
            context?.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
        // Gives an integer percent from level and scale, truncated. For example, level 45 with
        // scale 50 gives 90; a missing broadcast or a null context gives 0.
        return registerReceiver?.let {
            (SafeIntent(it).getIntExtra("level", 0) * 100) / SafeIntent(it).getIntExtra(
                "scale",
                100
            )
        } ?: 0
    }

    /**
     * Codes 0, 1, 3, 4 and 5 map to controllers; code 2, any other code, a null code or a null
     * context return null.
     */
    fun createVideoController(context: Context?, num: Int?): BaseVideoController? = when (num) {
        0 -> context?.let { WiseVideoCardController(it) }
        1 -> context?.let { WiseVideoDetailController(it) }
        3 -> context?.let { WiseVideoTVCardController(it) }
        4 -> context?.let { WiseVideoSteamController(it) }
        5 -> context?.let { WiseVideoSplashController(it) }
        else -> null
    }

    fun getSavedValue(context: Context?, str: String?, z: Boolean): Long? {
        // Starts at 0, so a null or empty key, or a key missing from cachedValues, returns 0
        // rather than null.
        var l: Long? = 0L
        if (str != null && !TextUtils.isEmpty(str)) {
            if (z) {
                val localPath = VideoKitManager.getLocalPath()
                if (localPath != null) {
                    l = VideoProgressDAO.getInstance(context?.applicationContext)
                        .getProgress(localPath, str)
                } else {
                    val storeFlag = StoreFlag.getOrCreate(context)
                    l = if (storeFlag != null) {
                        (storeFlag.getInt(str, 0)).toLong()
                    } else {
                        // Returns null, not 0, when no StoreFlag can be obtained.
                        null
                    }
                }
            } else if (cachedValues.containsKey(str)) {
                val result = cachedValues[str]
                l = result?.let { it.toLong() }
            }
        }
        return l
    }

    fun saveValue(context: Context?, str: String?, value: Long, z: Boolean) {
        if (context != null && str != null && !TextUtils.isEmpty(str)) {
            if (z) {
                val localPath = VideoKitManager.getLocalPath()
                // A zero value removes or resets the entry instead of writing a zero.
                if (value == 0L) {
                    if (localPath != null) {
                        VideoProgressDAO.getInstance(context.applicationContext)
                            .resetProgress(localPath, str)
                    } else {
                        removeStoreFlag(context, str)
                    }
                } else {
                    if (localPath != null) {
                        VideoProgressDAO.getInstance(context.applicationContext)
                            .saveProgress(localPath, str, value)
                    } else {
                        StoreFlag.getOrCreate(context)?.apply {
                            // StoreFlag and cachedValues hold Int, so a value outside the Int
                            // range keeps only its low 32 bits.
                            putInt(str, value.toInt())
                        }
                    }
                }
            } else {
                cachedValues[str] = value.toInt()
            }
        }
    }

    fun putTypeId(str: String?, value: Int) {
        if (str == null) {
            return
        }
        // A repeated key overwrites the earlier id.
        typeIds[str] = value
    }

    fun isClassAvailable(str: String): Boolean {
        val isClassAvailable = try {
            // Class.forName also runs the class's static initialization; only
            // ClassNotFoundException is turned into false.
            Class.forName(str)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        return isClassAvailable
    }

    fun getTypeId(str: String?): Int? {
        val result = if (typeIds.containsKey(str)) {
            typeIds[str]
        } else Integer.valueOf(-1)
        return result
    }

    fun isAutoRotationEnabled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        try {
            // Any non-zero value of the system setting counts as enabled; a missing setting is
            // logged and gives false.
            if (Settings.System.getInt(
                    context.contentResolver,
                    "accelerometer_rotation"
                ) != 0
            ) {
                return true
            }
        } catch (e: Settings.SettingNotFoundException) {
            VideoKitConfig.INSTANCE.error("VideoKitUtil", "SettingNotFoundException: $e")
        }
        return false
    }
}
