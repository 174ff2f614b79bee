/*
 * Reads device logging switches once, when the class is loaded, and exposes them to AndroidLogger.
 * INFO defaults to the ro.debuggable property. Both values are then overridden from the HWLog,
 * HWModuleLog and HWINFO fields, looked up by reflection on android.util.Log. If a lookup fails, a
 * warning is logged and the values already set are kept.
 */
package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.LogFacade;
import com.huawei.appgallery.quicknotekit.SystemPropertyUtil;

public class LogConfig
{
  private static boolean hwInfoEnabled;
  private static boolean hwLogEnabled;

  static
  {
    hwInfoEnabled = SystemPropertyUtil.getBooleanSystemProperty("ro.debuggable", false);
    try
    {
      Class<?> localClass = Class.forName("android.util.Log");
      boolean bool1 = localClass.getField("HWLog").getBoolean(null);
      boolean bool2 = localClass.getField("HWModuleLog").getBoolean(null);
      // 3 and 4 are Log.DEBUG and Log.INFO; when HWModuleLog is set, each level is also enabled if
      // the LogFacade tag is loggable at that level.
      hwLogEnabled = bool1 || (bool2 && Log.isLoggable(LogFacade.getLogContent(), 3));
      hwInfoEnabled = localClass.getField("HWINFO").getBoolean(null) || (bool2 && Log.isLoggable(LogFacade.getLogContent(), 4));
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      LogFacade.logWarning("LogConfig", "NoSuchFieldException");
    }
    catch (NoSuchFieldException localNoSuchFieldException)
    {
      LogFacade.logWarning("LogConfig", "NoSuchFieldException");
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      LogFacade.logWarning("LogConfig", "IllegalAccessException");
    }
  }

  public static boolean alwaysEnabled()
  {
    return true;
  }

  public static boolean getHwInfoEnabled()
  {
    return hwInfoEnabled;
  }

  public static boolean getHwLogEnabled()
  {
    return hwLogEnabled;
  }
}
