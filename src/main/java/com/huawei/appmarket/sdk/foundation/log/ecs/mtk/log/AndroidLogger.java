package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.LogFacade;

/**
 * With a null path, nothing reaches a file until setFilePath is called. The 1048576 limit (1 MiB)
 * then applies to rotation.
 */
public class AndroidLogger extends LoggerBase
{
  public AndroidLogger()
  {
    super(null, 1048576L);
  }

  /**
   * Gates logcat output only: DEBUG and INFO depend on device flags or forced output, WARN and
   * ERROR always pass, and all other levels never print.
   */
  private boolean isLevelLoggable(LogLevel paramLogLevel)
  {
    switch (paramLogLevel.value())
    {
    case Log.DEBUG:
      return LogConfig.getHwLogEnabled() || getForceOutput();
    case Log.INFO:
      return LogConfig.getHwInfoEnabled() || getForceOutput();
    case Log.WARN:
    case Log.ERROR:
      return LogConfig.alwaysEnabled();
    default:
      return false;
    }
  }

  private void printLog(String paramString1, LogLevel paramLogLevel, String paramString2)
  {
    if (!isLevelLoggable(paramLogLevel))
      return;
    // The tag is prefixed with the shared log content name, e.g. "<content>.MyTag".
    paramString1 = LogFacade.getLogContent() + "." + paramString1;
    switch (paramLogLevel.value())
    {
    default:
      Log.w(paramString1, "[" + paramLogLevel.toString() + "] " + paramString2);
      return;
    case Log.ERROR:
      Log.e(paramString1, paramString2);
      return;
    case Log.WARN:
      Log.w(paramString1, paramString2);
      return;
    case Log.INFO:
      Log.i(paramString1, paramString2);
      return;
    case Log.DEBUG:
      Log.d(paramString1, paramString2);
      return;
    case Log.VERBOSE:
    }
    Log.v(paramString1, paramString2);
  }

  @Override
  public boolean isLoggable(String paramString, LogLevel paramLogLevel)
  {
    // Reports the per-tag file threshold, not the logcat gate in isLevelLoggable.
    return isLevelEnabled(paramString, paramLogLevel);
  }

  @Override
  public void write(LogRecord paramLogRecord)
  {
    try
    {
      String str = paramLogRecord.getMessage();
      // Logcat gets the bare message, and the file line gets the record's prefix in front of it.
      printLog(paramLogRecord.tag, paramLogRecord.level, str);
      log(paramLogRecord.tag, paramLogRecord.level, paramLogRecord.getPrefix() + str);
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      Log.e("AndroidLogger", "write error");
    }
  }
}
