/*
 * Builds the path strings a class loader needs for plugin code. joinPaths joins dex entries as
 * given, while joinResolvedPaths first replaces each entry with the native library directory that
 * findLibPath finds for it. findLibPath tries a directory named after each ABI the process
 * supports, beside the plugin file, and falls back to getLegacyLibPath, which points inside the
 * archive itself.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ClassLoaderPathManager {

    public static String findLibPath(Context context, String plugin) {
        // Find the target library.
        ArrayList<String> abis = getSupportedAbis(context);
        // ABIs are tried in the device's order of preference, so the first existing match wins;
        // e.g. plugin /data/p/x.apk in a 64-bit process with arm64-v8a checks /data/p/arm64-v8a.
        for (String supportedAbi : abis) {
            int idx = plugin.lastIndexOf(File.separator);
            String libraryPath = plugin.substring(0, idx) + File.separator + supportedAbi;
            if (new File(libraryPath).exists()) {
                return libraryPath;
            }
        }
        return getLegacyLibPath(context, plugin);
    }

    public static ArrayList<String> getSupportedAbis(Context context) {
        ArrayList<String> abis = new ArrayList<String>();
        if (Utils.is64Bit(context)) {
            Collections.addAll(abis, Build.SUPPORTED_64_BIT_ABIS);
        } else {
            Collections.addAll(abis, Build.SUPPORTED_32_BIT_ABIS);
        }
        return abis;
    }

    public static String joinPaths(Context context, String[] dexPath) {
        if (context == null || dexPath == null) {
            Logger.w("ClassLoaderPathManager", "clientContext or dynamicApkPath is null.");
            return null;
        }

        StringBuilder pathBuffer = new StringBuilder();
        for (int i = 0; i < dexPath.length; i++) {
            // The separator goes after every entry except the last: {a, b, c} gives a:b:c with
            // Android's colon separator, and an empty array gives an empty string.
            if (i == dexPath.length - 1) {
                pathBuffer.append(dexPath[i]);
            } else {
                pathBuffer.append(dexPath[i]).append(File.pathSeparator);
            }
        }
        return pathBuffer.toString();
    }

    public static String joinResolvedPaths(Context context, String[] dexPath) {
        if (context == null || dexPath == null) {
            Logger.w("ClassLoaderPathManager", "clientContext or dynamicApkPath  is null.");
            return null;
        }
        StringBuilder pathBuffer = new StringBuilder();
        for (int i = 0; i < dexPath.length; i++) {
            if (i == dexPath.length - 1) {
                pathBuffer.append(findLibPath(context, dexPath[i]));
            } else {
                pathBuffer.append(findLibPath(context, dexPath[i])).append(File.pathSeparator);
            }
        }
        return pathBuffer.toString();

    }

    public static String getLegacyLibPath(Context context, String dexPath) {
        // Below API 23 null is returned; only arm64-v8a or armeabi-v7a is ever named here,
        // whatever the Build lists hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.is64Bit(context)) {
                return dexPath + "!" + File.separator + "lib" + File.separator + "arm64-v8a";
            } else {
                return dexPath + "!" + File.separator + "lib" + File.separator + "armeabi-v7a";
            }

        }
        return null;
    }
}
