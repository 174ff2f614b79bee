/*
 * Declares two queries: an int available count and a long length that may throw IOException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

public abstract interface ContentSource
{
  public abstract int available();

  public abstract long readLength()
    throws IOException;
}
