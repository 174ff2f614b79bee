/*
 * Process-wide shared instances of one background dispatch queue and one main-thread dispatcher,
 * created at class load.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

public abstract class GlobalDispatch
{
  public static final DispatchQueue globalQueue = new DispatchQueue("GlobalQueue");
  public static final MainThreadDispatcher mainDispatcher = new MainThreadDispatcher();
}
