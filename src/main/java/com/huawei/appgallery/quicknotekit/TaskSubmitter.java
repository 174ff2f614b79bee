/*
 * Accepts a Runnable for execution and returns a Future that tracks it.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Future;

public interface TaskSubmitter
{
  public abstract Future<?> submit(Runnable paramRunnable);
}
