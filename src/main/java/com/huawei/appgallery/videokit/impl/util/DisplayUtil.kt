/*
 * Converts dp to pixels and reads screen size, navigation bar height, orientation and edge touches
 * from the default display's metrics. dpToPx caches the metrics from the first context it sees and
 * reuses them on every later call. The width and height getters query fresh metrics each time.
 */
package com.huawei.appgallery.videokit.impl.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager

object DisplayUtil {
    private var cachedMetrics: DisplayMetrics? = null

    private fun createDisplayMetrics(context: Context?): DisplayMetrics {
        val metrics = DisplayMetrics()
        if (context != null) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        }
        return metrics
    }

    fun getScreenHeight(context: Context): Int {
        return createDisplayMetrics(context).heightPixels
    }

    fun getNavigationBarHeight(res: Resources): Int {
        // Looks up the framework dimension by name; 0 is returned when the platform does not
        // define it.
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) {
            res.getDimensionPixelSize(id)
        } else 0
    }

    fun dpToPx(context: Context?, dp: Int?): Int? {
        if (cachedMetrics == null) {
            cachedMetrics = createDisplayMetrics(context)
        }
        // Scales by the fractional density and rounds to the nearest pixel.
        return dp?.let { (it * (cachedMetrics?.density ?: 0f) + 0.5f).toInt() }
    }

    fun isTouchOutsideEdge(context: Context?, e: MotionEvent): Boolean {
        if (context == null) {
            return false
        }
        val threshold = dpToPx(context, 40) ?: 0
        // True when the raw touch lies within 40 dp of any edge. For example, a width of 1080 at
        // density 3 gives a 120 px band, so rawX 1000, which is above 960, counts.
        return (e.rawX < threshold) || (e.rawX > (getScreenWidth(context) - threshold)) || (e.rawY < threshold) || (e.rawY > (getScreenHeight(context) - threshold))
    }

    fun getScreenWidth(context: Context?): Int {
        if (context == null) {
            return 0
        }
        return createDisplayMetrics(context).widthPixels
    }

    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
