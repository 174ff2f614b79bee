/*
 * Reads version codes from system properties once, when the eagerly created singleton is built.
 * emuiVersionCode comes from the api-level property. When that is 0, it comes from parsing the
 * version-string property and matching it against versionMap. magicApiLevel is read once and never
 * recomputed.
 */
package com.huawei.appgallery.videokit.impl.util

import android.text.TextUtils
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil

class EmuiVersion private constructor() {

    var emuiVersionCode: Int = readHwEmuiApiLevel()
        private set

    val magicApiLevel: Int = readMagicApiLevel()

    init {
        if (emuiVersionCode == 0) {
            emuiVersionCode = resolveEmuiCode()
        }
        emuiVersionName()
    }

    private fun emuiVersionName(): String {
        return versionMap[emuiVersionCode] ?: ""
    }

    /**
     * Splits on underscores, drops trailing empty parts and returns the second part only when
     * exactly two remain. "abc_9.1" and "abc_9.1_" both give "9.1", while "a_b_c" or an empty
     * string gives an empty string.
     */
    private fun extractVersionSuffix(buildVersion: String): String {
        if (!TextUtils.isEmpty(buildVersion)) {
            val parts = buildVersion.split("_")
            val nonEmptyIndex = parts.indexOfLast { it.isNotEmpty() }
            val nonEmptyParts =
                if (nonEmptyIndex >= 0) parts.take(nonEmptyIndex + 1) else emptyList()
            if (nonEmptyParts.size == 2) {
                return nonEmptyParts[1]
            }
        }
        return ""
    }

    private fun resolveEmuiCode(): Int {
        val buildVersion = SystemPropertiesUtil.get("ro.build.version.emui", "")
        val versionSuffix: String? =
            if (buildVersion != null) extractVersionSuffix(buildVersion) else null
        if (!TextUtils.isEmpty(versionSuffix)) {
            // The first name contained in the suffix wins, in HashMap iteration order. "10.0.1"
            // contains both "10.0" and "10.0.1", so that order decides between them. No match
            // leaves the code at 0.
            for ((code, name) in versionMap) {
                if (versionSuffix != null && versionSuffix.contains(name)) {
                    return code
                }
            }
        }
        return 0
    }

    private fun readHwEmuiApiLevel(): Int {
        return SystemPropertiesUtil.get("ro.build.hw_emui_api_level", 0)
    }

    private fun readMagicApiLevel(): Int {
        return SystemPropertiesUtil.get("ro.build.magic_api_level", 0)
    }

    companion object {
        private val versionMap = HashMap<Int, String>()

        init {
            versionMap[1] = "1.0"
            versionMap[2] = "1.5"
            versionMap[3] = "1.6"
            versionMap[4] = "2.0"
            versionMap[5] = "2.0"
            versionMap[6] = "2.3"
            versionMap[7] = "3.0"
            versionMap[8] = "3.0.5"
            versionMap[8] = "3.1"
            versionMap[9] = "4.0"
            versionMap[10] = "4.1"
            versionMap[11] = "5.0"
            versionMap[12] = "5.1"
            versionMap[13] = "5.1"
            versionMap[14] = "8.0"
            versionMap[15] = "8.1"
            versionMap[16] = "8.2"
            versionMap[17] = "9.0"
            versionMap[18] = "9.0.1"
            versionMap[19] = "9.1"
            versionMap[20] = "9.1.1"
            versionMap[21] = "10.0"
            versionMap[22] = "10.0.1"
        }

        /**
         * Declared after versionMap and its init block, which run first in textual order; moving
         * it above them would build the instance against an empty map.
         */
        private var instance: EmuiVersion = EmuiVersion()

        @JvmStatic
        @Synchronized
        fun getInstance(): EmuiVersion {
            return instance
        }
    }
}
