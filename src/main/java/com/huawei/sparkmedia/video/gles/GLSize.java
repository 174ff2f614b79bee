/*
 * Holds a mutable width and height with value equality, so two instances with equal sizes compare
 * equal.
 */
package com.huawei.sparkmedia.video.gles;

public class GLSize {
  public int width;
  public int height;

  public GLSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public boolean equals(GLSize other) {
    return other.width == this.width && other.height == this.height;
  }

  public boolean equals(Object obj) {
    return obj instanceof GLSize && equals((GLSize) obj);
  }

  public int hashCode() {
    // Packs width into the high 16 bits: 1920x1080 gives 125829120 | 1080 = 125830200.
    return (this.width << 16) | this.height;
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
