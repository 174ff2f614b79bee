/*
 * Mutable holder of an x offset, a y offset and an int mode. Plain accessors set and read them,
 * with no checks or derived values.
 */
package com.huawei.appgallery.quicknotekit;

public class LayoutMetrics {
   private float offsetX;

   private float offsetY;

   private int mode;

   public int getMode() {
      return this.mode;
   }

   public void setOffsetX(float offsetX) {
      this.offsetX = offsetX;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public float getOffsetX() {
      return this.offsetX;
   }

   public void setOffsetY(float offsetY) {
      this.offsetY = offsetY;
   }

   public float getOffsetY() {
      return this.offsetY;
   }
}
