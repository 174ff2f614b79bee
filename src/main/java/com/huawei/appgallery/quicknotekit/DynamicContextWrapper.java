/*
 * Wraps a host Context so that code and resources come from archive files given as paths. The
 * constructor builds a DynamicClassLoader from those paths and the host's loader. It then parses
 * the first path as a package archive to build Resources, which also sets packageInfo.
 * getResources and getPackageName answer from the archive and fall back to the host when the
 * archive or its resources could not be loaded.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.huawei.hms.framework.common.Logger;

public class DynamicContextWrapper extends ContextWrapper {
    /**
     * PackageInfo of the loaded package.
     *
     */
    PackageInfo packageInfo;
    /**
     * ClassLoader the loaded package classLoader.
     *
     */
    private final ClassLoader classLoader;
    /**
     * The Resources of loaded package .
     *
     */
    private final Resources dynamicResources;
    /**
     * The Resources of original package (host context) .
     *
     */
    private final Resources baseResources;

    public DynamicContextWrapper(Context base, String[] loadPath) {
        super(base);
        classLoader = new DynamicClassLoader(ClassLoaderPathManager.joinPaths(base, loadPath),
                ClassLoaderPathManager.joinResolvedPaths(base, loadPath), base.getClassLoader());
        // Must run after super(base), because loadResources reads getBaseContext(). As a side
        // effect it sets packageInfo.
        dynamicResources = loadResources(loadPath);
        baseResources = base.getResources();
        Logger.i("NetworkKitContextWrapper", "Create dynamicContext success.");
    }

    private Resources loadResources(String[] path) {
        // Null or empty paths mean no archive: packageInfo stays null, and getResources and
        // getPackageName fall back to the host.
        if (path == null || path.length <= 0) {
            return null;
        }
        // Only the first path is parsed as the base package. GET_META_DATA also loads its manifest
        // metadata.
        packageInfo = getBaseContext().getPackageManager()
                .getPackageArchiveInfo(path[0], PackageManager.GET_META_DATA);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // An archive parsed from a file has no install location, so the source dirs point at the
        // file itself for the resource lookup to open.
        applicationInfo.publicSourceDir = path[0];
        applicationInfo.sourceDir = path[0];
        // Split dirs exist only from API 21 on. Every path, including the first, is listed there
        // so the other archives are offered as splits too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applicationInfo.splitPublicSourceDirs = path;
            applicationInfo.splitSourceDirs = path;
        }
        Resources resources;
        try {
            resources = getBaseContext().getPackageManager().getResourcesForApplication(
                    packageInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure construction still completes, with null dynamicResources, so getResources
            // returns the host's resources.
            resources = null;
            Logger.e("NetworkKitContextWrapper", "NameNotFoundException:", e);
        }
        return resources;
    }

    @Override
    public final ClassLoader getClassLoader() {
        // Always the archive loader, even when no archive resources could be loaded.
        return classLoader;
    }

    /**
     * Reports the loaded archive's package name, or the host's when no archive was parsed.
     */
    @Override
    public String getPackageName() {
        return packageInfo == null ? super.getPackageName() : packageInfo.packageName;
    }

    @Override
    public final Resources getResources() {
        // baseResources was captured at construction, so the fallback is the host's resources as
        // they were then.
        return dynamicResources == null ? baseResources : dynamicResources;
    }
}
