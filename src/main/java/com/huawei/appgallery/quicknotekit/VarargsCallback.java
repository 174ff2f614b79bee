/*
 * Callback that receives any number of values of any type per dispatch.
 */
package com.huawei.appgallery.quicknotekit;

public interface VarargsCallback {
  public void dispatch(Object... values);
}
