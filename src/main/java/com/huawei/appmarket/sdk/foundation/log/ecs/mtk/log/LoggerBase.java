/*
 * Base for loggers that append text lines to a size-limited file with rotation. Subclasses
 * implement write and call log, which filters by a per-tag or global threshold and hands the line
 * to appendLine. appendLine serializes all file work across every instance on one static lock.
 * When the next line would push the file past maxFileSize, it renames the file with a timestamp,
 * zips it, deletes the uncompressed copy and prunes the oldest zip once enough accumulate. The
 * first line after a rotation is preceded by a marker naming the archive and whether the rename
 * succeeded.
 */
package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.util.Log;

import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.LogFacade;
import com.huawei.appgallery.quicknotekit.StringAppender;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class LoggerBase
{
  /**
   * Static, so appends from all logger instances are serialized, even when they target different
   * files.
   */
  private static final Object fileLock = new Object();
  private static String lineSeparator = System.getProperty("line.separator");
  /**
   * Static and shared by all instances; any tag without an entry in levels uses it.
   */
  private static LogLevel globalLevel = LogLevel.INFO;
  private final Map<String, LogLevel> levels = new HashMap<>();
  /**
   * Second resolution, so two rotations within the same second produce the same target name.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH);
  private boolean forceOutput = false;
  private int maxFileCount = 15;
  /**
   * Static count of lines appended by any instance; once it is above zero, a post-rotation marker
   * also gets a file header.
   */
  static int writeCount = 0;
  private String filePath;
  /**
   * Zero or negative disables both rotation and parent-directory creation.
   */
  private long maxFileSize;

  public LoggerBase(String filePath, long maxFileSize)
  {
    this.filePath = filePath;
    this.maxFileSize = maxFileSize;
  }

  private static void setGlobalLevel(LogLevel level)
  {
    globalLevel = level;
  }

  private static LogLevel getGlobalLevel()
  {
    return globalLevel;
  }

  public long getMaxFileSize()
  {
    return this.maxFileSize;
  }

  public abstract void write(LogRecord record);

  protected void log(String tag, LogLevel level, String message)
  {
    if (isLevelEnabled(tag, level))
      appendLine(message);
  }

  public void setForceOutput(boolean forceOutput)
  {
    this.forceOutput = forceOutput;
  }

  /**
   * Synchronized with setLevel so a lookup never sees the map mid-update.
   */
  public synchronized LogLevel getLevel(String tag)
  {
    LogLevel localLogLevel = this.levels.get(tag);
    return localLogLevel == null ? getGlobalLevel() : localLogLevel;
  }

  /**
   * Values follow the android.util.Log constants, so with the default INFO (4) threshold, DEBUG
   * (3) is rejected and WARN (5) passes.
   */
  public boolean isLevelEnabled(String tag, LogLevel level)
  {
    return level.value() >= getLevel(tag).value();
  }

  public int getMaxFileCount()
  {
    return this.maxFileCount;
  }

  public abstract boolean isLoggable(String tag, LogLevel level);

  public synchronized void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  /**
   * Resets the global level and overwrites every existing per-tag entry; the confirmation record
   * is printed after the monitor is released.
   */
  public void setLevel(LogLevel level)
  {
    synchronized (this)
    {
      setGlobalLevel(level);
      for (Map.Entry<String, LogLevel> localEntry : this.levels.entrySet())
        localEntry.setValue(level);
    }
    LogRecord localLogRecord = LogRecord.create();
    localLogRecord.append((Object) "all = ");
    localLogRecord.append((Object) level);
    localLogRecord.print();
  }

  public String getPrefix()
  {
    return null;
  }

  protected void appendLine(String line)
  {
    synchronized (fileLock)
    {
      // With no path set, the line is dropped silently.
      if (this.filePath == null)
        return;
      String str = null;
      long l = getMaxFileSize();
      File localFile = new File(this.filePath);
      // A file that did not exist before this write gets its permissions set after the write
      // creates it.
      boolean bool3 = !localFile.exists();
      boolean bool1;
      boolean bool2;
      if (l > 0L)
      {
        File localParent = localFile.getParentFile();
        // If the missing parent directory cannot be created, the line is dropped.
        if ((localParent != null) && (!localParent.exists()) && (!localParent.mkdirs()))
          return;
        // Rotate the log once the next line would exceed the size limit
        if (localFile.length() + line.length() > l)
        {
          File localBackup = new File(this.filePath + ".bak");
          if (localBackup.exists())
            rotate(localBackup, this.filePath + "." + this.dateFormat.format(Long.valueOf(System.currentTimeMillis() - 3000L)));
          str = this.filePath + "." + this.dateFormat.format(Long.valueOf(System.currentTimeMillis()));
          bool1 = rotate(localFile, str);
          bool2 = true;
        }
        else
        {
          bool2 = false;
          bool1 = false;
        }
      }
      else
      {
        bool2 = false;
        bool1 = false;
      }
      // str is still null when no rotation happened, but writeLine reads zipPath only when rotated
      // is true.
      writeLine(localFile, line, bool2, bool1, str + ".zip");
      // After a successful rotation the file was renamed away, so the append recreates it and it
      // needs its permissions again.
      if (bool3 || bool1)
      {
        localFile.setReadable(true);
        localFile.setWritable(true);
        // Clears execute permission for every user, not just the owner.
        localFile.setExecutable(false, false);
      }
      writeCount += 1;
    }
  }

  public boolean getForceOutput()
  {
    return this.forceOutput;
  }

  /**
   * Opens the file in append mode as UTF-8; an I/O failure is reported to logcat and both streams
   * are closed in every case.
   */
  private void writeLine(File file, String line, boolean rotated, boolean rotateSucceeded, String zipPath)
  {
    OutputStreamWriter localWriter = null;
    FileOutputStream localStream = null;
    try
    {
      localStream = new FileOutputStream(file, true);
      localWriter = new OutputStreamWriter(localStream, "UTF-8");
      if (rotated)
      {
        String str = rotateSucceeded ? "success" : "failure";
        StringAppender localAppender = StringAppender.create();
        localAppender.append("zip to ");
        localAppender.append(zipPath);
        localAppender.append(" ");
        localAppender.append(str);
        if (writeCount > 0)
        {
          localAppender.appendNewLine();
          localAppender.append(LogRecord.buildFileHeader(false));
        }
        LogRecord localLogRecord = LogRecord.create();
        localLogRecord.append((Object) localAppender);
        localWriter.write(localLogRecord.toString());
        localWriter.write(lineSeparator);
      }
      localWriter.write(line);
      localWriter.write(lineSeparator);
      localWriter.flush();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.e("LoggerBase", "println error, error:FileNotFoundException");
    }
    catch (IOException localIOException)
    {
      Log.e("LoggerBase", "println error, error:IOException");
    }
    finally
    {
      FileUtils.closeQuietly(localWriter);
      FileUtils.closeQuietly(localStream);
    }
  }

  // Drops the oldest zip archive when the limit is reached, then renames and compresses the file
  private boolean rotate(File file, String targetPath)
  {
    File[] localFiles = file.getParentFile().listFiles();
    // Counts every entry in the directory, not just archives, against maxFileCount + 1 (16 by
    // default).
    if ((localFiles != null) && (localFiles.length >= getMaxFileCount() + 1))
    {
      List<Long> localTimes = new ArrayList<>();
      Map<Long, File> localFilesByTime = new HashMap<>();
      for (File localCandidate : localFiles)
      {
        // The name check is a plain suffix match on "zip", without a dot.
        if ((localCandidate != null) && (localCandidate.exists()) && (localCandidate.getName().endsWith("zip")))
        {
          long l = localCandidate.lastModified();
          localTimes.add(Long.valueOf(l));
          localFilesByTime.put(l, localCandidate);
        }
      }
      // At most one archive, the one with the oldest modification time, is deleted per rotation.
      if (localTimes.size() >= getMaxFileCount())
      {
        Collections.sort(localTimes);
        File localOldest = localFilesByTime.get(localTimes.get(0));
        if (!localOldest.delete())
          LogFacade.logError("LoggerBase", "zip delete failed!:" + localOldest.getName());
      }
    }
    File localTarget = new File(targetPath);
    boolean bool = file.renameTo(localTarget);
    // Zipping and deleting the renamed copy run whether or not the rename succeeded; only the
    // rename result is returned.
    FileUtils.zipFile(targetPath, targetPath + ".zip");
    FileUtils.deleteRecursively(localTarget);
    return bool;
  }
}
