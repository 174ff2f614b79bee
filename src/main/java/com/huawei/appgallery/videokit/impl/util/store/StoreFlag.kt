/*
 * Keeps int flags in the private "is_flag" shared-preferences file, with a single process-wide
 * instance created by getOrCreate. Every read and write goes through prefs, which is null when the
 * context passed in was null; reads then return the default and writes do nothing.
 */
package com.huawei.appgallery.videokit.impl.util.store

import android.content.Context
import android.content.SharedPreferences

import com.huawei.appgallery.quicknotekit.VideoKitLog

class StoreFlag constructor(context: Context?) {

    fun getInt(key: String, def: Int): Int {
        var rel = def
        try {
            rel = prefs?.getInt(key, def) ?: def
        } catch (cce: ClassCastException) {
            // A value stored under this key with another type makes getInt throw. The key is
            // removed so later reads fall back to def, and this call returns def too.
            prefs?.edit()?.remove(key)?.apply()
        }
        return rel
    }

    fun remove(key: String) {
        val edit = prefs?.edit()
        edit?.remove(key)
        edit?.apply()
    }

    fun putInt(key: String, value: Int) {
        try {
            val editor = prefs?.edit()
            editor?.putInt(key, value)
            editor?.apply()
        } catch (ex: Exception) {
            VideoKitLog.w("BaseSharedPref", "putInt error.key:$key")
        }
    }

    private var prefs: SharedPreferences? = context?.getSharedPreferences("is_flag", Context.MODE_PRIVATE)

    companion object {
        @Volatile
        var instance: StoreFlag? = null

        // Double-checked creation under the class lock. Only the first call's context is used, and
        // later calls return that same instance whatever context they pass.
        fun getOrCreate(context: Context?): StoreFlag? {
            if (instance == null) {
                synchronized(StoreFlag::class) {
                    if (instance == null) {
                        instance = StoreFlag(context)
                    }
                }
            }
            return instance
        }
    }
}
