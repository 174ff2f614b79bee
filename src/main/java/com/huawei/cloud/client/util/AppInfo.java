/*
 * Captures app-wide values from an Android Context into static fields once: cache directory,
 * package name, version name and an app id from manifest meta-data. Callers must run init before
 * reading them.
 */
package com.huawei.cloud.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class AppInfo
{
  public static final String SDK_VERSION = "5.0.0.306";
  public static String appId;
  public static File cacheDir;
  private static boolean initialized = false;
  public static String packageName;
  public static String versionName;

  public static synchronized void init(Context context)
  {
    // After one successful run, later calls return at once.
    if (initialized)
      return;
    try
    {
      cacheDir = context.getCacheDir();
      packageName = context.getPackageName();
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
      versionName = packageInfo.versionName;
      String appIdEntry = (packageInfo.applicationInfo.metaData != null)
          ? packageInfo.applicationInfo.metaData.getString("com.huawei.hms.client.appid") : null;
      // Takes the segment after the first "=", so "x=42" sets appId to "42"; a missing or empty
      // segment leaves appId unchanged.
      if ((appIdEntry != null) && (appIdEntry.split("=").length > 1) && (!appIdEntry.split("=")[1].equals("")))
        appId = appIdEntry.split("=")[1];
      initialized = true;
      return;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // cacheDir and packageName may already be set here, yet the next call retries everything.
      initialized = false;
    }
  }
}
