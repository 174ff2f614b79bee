/*
 * Thread factory that names each new thread with a fixed prefix and a per-factory running count.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory
  implements ThreadFactory
{
  private final AtomicInteger threadCounter = new AtomicInteger();
  private String namePrefix;

  public NamedThreadFactory(String paramString)
  {
    this.namePrefix = paramString;
  }

  @Override
  public Thread newThread(Runnable paramRunnable)
  {
    // The counter starts at 1, so a queue named "GlobalQueue" gets serial threads named
    // "SerialGlobalQueue#1", "SerialGlobalQueue#2" and so on.
    return new Thread(paramRunnable, this.namePrefix + "#" + this.threadCounter.incrementAndGet());
  }
}
