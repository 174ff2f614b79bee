/*
 * Forwards blocks to the Android main thread through a poster created on the first dispatch.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

public final class MainThreadDispatcher
{
  private MainThreadPoster poster;

  public void dispatch(DispatchBlock paramDispatchBlock)
  {
    if (this.poster == null)
      this.poster = new MainThreadPoster();
    this.poster.post(paramDispatchBlock);
  }
}
