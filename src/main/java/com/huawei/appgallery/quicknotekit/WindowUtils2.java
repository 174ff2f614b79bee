/*
 * Deprecated facade whose static methods each forward their arguments unchanged to the same-named
 * method of WindowUtils. It covers notch detection, full screen, status and navigation bar colors,
 * status bar mode and window flags. New code can call WindowUtils directly with the same
 * arguments.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.Window;

@Deprecated
public class WindowUtils2
{
  @Deprecated
  public static boolean isNotchScreen()
  {
    return WindowUtils.isNotchScreen();
  }

  @Deprecated
  public static void setFullScreen(Window window)
  {
    WindowUtils.setFullScreen(window);
  }

  @Deprecated
  public static void setNavigationBarColor(Window window, int color)
  {
    WindowUtils.setNavigationBarColor(window, color);
  }

  @Deprecated
  public static void setStatusBarColor(Activity activity, int color, int mode)
  {
    WindowUtils.setStatusBarColor(activity, color, mode);
  }

  @Deprecated
  public static void setStatusBarMode(Window window, int mode)
  {
    WindowUtils.setStatusBarMode(window, mode);
  }

  @Deprecated
  public static void setWindowFlag(Window window, int flag)
  {
    WindowUtils.setWindowFlag(window, flag);
  }
}
