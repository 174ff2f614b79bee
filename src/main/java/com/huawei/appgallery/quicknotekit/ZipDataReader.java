package com.huawei.appgallery.quicknotekit;

import net.lingala.zip4j.exception.ZipException;

/**
 * reads data from zip file
 */

public interface ZipDataReader {

  /**
   * @param b byte array
   * @param off start offset
   * @param len number of bytes
   */
  public int read(byte[] b, int off, int len) throws ZipException;
}
