/*
 * Posts blocks to the Android main thread through one Handler bound to the main Looper and shared
 * by all instances.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadPoster
{
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  public void post(DispatchBlock paramDispatchBlock)
  {
    // The block becomes the message callback, so the handler runs it on the main thread.
    Message localMessage = Message.obtain(mainHandler, paramDispatchBlock);
    localMessage.what = 1;
    localMessage.sendToTarget();
  }
}
