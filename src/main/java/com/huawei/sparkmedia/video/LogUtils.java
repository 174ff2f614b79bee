/*
 * Static logging front that sends every call to one replaceable Logger. By default that Logger
 * writes to android.util.Log, but only while LogFile's switch is on. A custom Logger passed to
 * setLogger receives all calls and does not have to respect that switch.
 */
package com.huawei.sparkmedia.video;

import android.util.Log;

public class LogUtils {
	private static Logger logger = new NullLogger();

	public interface Logger {
		void i(String tag, String msg);

		void e(String tag, String msg);

		void d(String tag, String msg);
	}

	/**
	 * Despite the name, this still writes to logcat; it just stays silent whenever
	 * LogFile.isOpenLogcat() is false.
	 */
	static class NullLogger implements Logger {
		public void i(String tag, String msg) {
			if (LogFile.isOpenLogcat()) {
				Log.i(tag, msg);
			}
		}

		public void e(String tag, String msg) {
			if (LogFile.isOpenLogcat()) {
				Log.e(tag, msg);
			}
		}

		public void d(String tag, String msg) {
			if (LogFile.isOpenLogcat()) {
				Log.d(tag, msg);
			}
		}
	}

	/**
	 * Passing null restores the default logcat-backed logger instead of storing null, so later i,
	 * e and d calls never hit a null logger.
	 */
	public static void setLogger(Logger _logger) {
		if (_logger == null) {
			logger = new NullLogger();
		} else {
			logger = _logger;
		}
	}

	public static void i(String tag, String msg) {
		logger.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		logger.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		logger.d(tag, msg);
	}
}
