/*
 * Process-wide singleton holding media tuning values and screen-size helpers. init replaces the
 * memory limit with the VM's maximum heap in KB and works out the app's own storage roots.
 * adjustForLowMemory can then force the limit back to 98304 KB and the scale factor to 0.2 on
 * devices with at most 1024 MB of RAM, so call order decides which memory limit wins. Display
 * sizes are read from the app context's DisplayMetrics, with dp-based values used when those are
 * missing or non-positive.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ParamManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ParamManager instance = new ParamManager();
    /**
     * 98304 KB is 96 MB; this default holds until init or adjustForLowMemory changes it.
     */
    private long memoryLimitKb = 98304;
    /**
     * 0.25 by default, lowered to 0.2 only by adjustForLowMemory.
     */
    private float scaleFactor = 0.25f;
    private int limit = 600;
    /**
     * Stays 0 until setHeightOverride is called; only its getter reads it.
     */
    private int heightOverride;
    /**
     * Null until initNoGrantPaths succeeds; the getter fills it in on first use.
     */
    private String[] noGrantPermissionPaths;

    private ParamManager() {
    }

    /**
     * Yields one entry (the parent of the internal files dir), or two when an external files dir
     * exists and has a parent. Any Throwable is logged and leaves the field as it was, so a failed
     * first attempt keeps it null and the getter retries on its next call.
     */
    private void initNoGrantPaths(Context context) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            String parent = null;
            if (externalFilesDir != null) {
                parent = externalFilesDir.getParent();
            }
            if (parent != null) {
                this.noGrantPermissionPaths = new String[]{context.getFilesDir().getParent(), parent};
                return;
            }
            this.noGrantPermissionPaths = new String[]{context.getFilesDir().getParent()};
        } catch (Throwable unused) {
            HwsnsLogger.warn("ParamManager", "initNoNeedGrantPermissionPath meet a exception.");
        }
    }

    private int getFallbackWidth() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 640.0f);
    }

    private int getFallbackHeight() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 360.0f);
    }

    public static ParamManager getInstance() {
        return instance;
    }

    // Reads MemTotal from /proc/meminfo and returns it in MB, or 0 on failure.
    private long readTotalMemoryMb() {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileInputStream = new FileInputStream("/proc/meminfo");
            inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
            bufferedReader = new BufferedReader(inputStreamReader, 1024);
            // Only the first line is parsed, so MemTotal must appear there. Every non-digit is
            // stripped, so "MemTotal:  3809284 kB" becomes 3809284, and dividing by 1024 gives
            // 3719 MB. A figure too large for an int throws NumberFormatException and yields 0.
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                int indexOf = readLine.indexOf("MemTotal:");
                if (indexOf >= 0) {
                    long parseInt = Integer.parseInt(readLine.substring(indexOf).replaceAll("\\D+", "")) / 1024;
                    return parseInt;
                }
            }
            return 0;
        } catch (IOException unused) {
            HwsnsLogger.warn("ParamManager", "getTotalMemorySize IOException.");
            return 0;
        } catch (NumberFormatException unused2) {
            HwsnsLogger.warn("ParamManager", "getTotalMemorySize NumberFormatException.");
            return 0;
        } finally {
            // Closed in reverse order of opening; closeQuietly is called on all three even when
            // some are still null after an early failure.
            IoUtils4.closeQuietly(bufferedReader);
            IoUtils4.closeQuietly(inputStreamReader);
            IoUtils4.closeQuietly(fileInputStream);
        }
    }

    public int getContentWidth() {
        // Screen width less a 32dp margin. For example, 1080 px at density 3 gives 1080 − 96 =
        // 984; a non-positive result falls back to 360dp.
        int displayWidth = getDisplayWidth() - DensityUtil.dp2px(AppContext2.getAppContext(), 32.0f);
        return displayWidth <= 0 ? DensityUtil.dp2px(AppContext2.getAppContext(), 360.0f) : displayWidth;
    }

    public void setHeightOverride(int i) {
        this.heightOverride = i;
    }

    public void init(Context context) {
        // For example, a 256 MB heap gives 262144; calling adjustForLowMemory afterwards can
        // overwrite this with 98304.
        this.memoryLimitKb = Runtime.getRuntime().maxMemory() / 1024;
        initNoGrantPaths(context);
    }

    public int getScreenWidth() {
        return getDisplayWidth();
    }

    public void setLimit(int i) {
        this.limit = i;
    }

    public int getBarHeight() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 125.0f);
    }

    public int getDisplayHeight() {
        int fallbackHeight = getFallbackHeight();
        Resources resources = AppContext2.getAppContext().getResources();
        // Without resources or metrics, the 360dp fallback height is returned.
        return (resources == null || resources.getDisplayMetrics() == null) ? fallbackHeight : resources.getDisplayMetrics().heightPixels;
    }

    public int getDisplayWidth() {
        int fallbackHeight = getFallbackHeight();
        Resources resources = AppContext2.getAppContext().getResources();
        // Without resources or metrics, the same 360dp fallback is returned here.
        return (resources == null || resources.getDisplayMetrics() == null) ? fallbackHeight : resources.getDisplayMetrics().widthPixels;
    }

    public int getHeightOverride() {
        return this.heightOverride;
    }

    public int getMaxDimension() {
        // The larger screen side; a non-positive value falls back to 640dp.
        int max = Math.max(getDisplayWidth(), getDisplayHeight());
        return max <= 0 ? getFallbackWidth() : max;
    }

    public long getMemoryLimitKb() {
        return this.memoryLimitKb;
    }

    public int getLimit() {
        return this.limit;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public String[] getNoGrantPermissionPaths() {
        // Filled in lazily from the app context; it can still return null if that attempt throws.
        if (this.noGrantPermissionPaths == null) {
            initNoGrantPaths(AppContext2.getAppContext());
        }
        return this.noGrantPermissionPaths;
    }

    public int getSmallDimension() {
        return DensityUtil.dp2px(AppContext2.getAppContext(), 120.0f);
    }

    public int getMinDimension() {
        // The smaller screen side; a non-positive value falls back to 360dp.
        int min = Math.min(getDisplayWidth(), getDisplayHeight());
        return min <= 0 ? getFallbackHeight() : min;
    }

    public void adjustForLowMemory() {
        long totalMemoryMb = readTotalMemoryMb();
        // A read failure gives 0 and leaves the values unchanged. For example, 980 MB sets 98304
        // KB and 0.2, while 2048 MB leaves both as they are.
        if (totalMemoryMb > 0 && totalMemoryMb <= 1024) {
            this.memoryLimitKb = 98304;
            this.scaleFactor = 0.2f;
        }
    }
}
