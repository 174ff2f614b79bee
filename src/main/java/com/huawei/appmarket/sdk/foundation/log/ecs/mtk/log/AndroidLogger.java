/*
 * Sends each record both to logcat and, through the base class, to the log file. write prints to
 * logcat when the device flags allow, then passes the prefixed message to log, where the per-tag
 * file threshold applies separately.
 */
package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.LogFacade;

public class AndroidLogger extends LoggerBase
{
  public AndroidLogger()
  {
    // No file path yet, so file output is skipped until setFilePath is called; the rotation limit
    // is 1048576 bytes.
    super(null, 1048576L);
  }

  /**
   * Gates logcat output only: DEBUG and INFO depend on device flags or forced output, WARN and
   * ERROR always pass, and all other levels never print.
   */
  private boolean isLevelLoggable(LogLevel level)
  {
    switch (level.value())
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

  private void printLog(String tag, LogLevel level, String message)
  {
    if (!isLevelLoggable(level))
      return;
    // The logcat tag becomes the LogFacade content, a dot, and the record tag.
    tag = LogFacade.getLogContent() + "." + tag;
    switch (level.value())
    {
    default:
      Log.w(tag, "[" + level.toString() + "] " + message);
      return;
    case Log.ERROR:
      Log.e(tag, message);
      return;
    case Log.WARN:
      Log.w(tag, message);
      return;
    case Log.INFO:
      Log.i(tag, message);
      return;
    case Log.DEBUG:
      Log.d(tag, message);
      return;
    case Log.VERBOSE:
    }
    Log.v(tag, message);
  }

  @Override
  public boolean isLoggable(String tag, LogLevel level)
  {
    // Answers with the file-level threshold from the base class, not with the logcat gate in
    // isLevelLoggable.
    return isLevelEnabled(tag, level);
  }

  @Override
  public void write(LogRecord record)
  {
    try
    {
      String message = record.getMessage();
      printLog(record.tag, record.level, message);
      log(record.tag, record.level, record.getPrefix() + message);
    }
    catch (OutOfMemoryError e)
    {
      Log.e("AndroidLogger", "write error");
    }
  }
}
