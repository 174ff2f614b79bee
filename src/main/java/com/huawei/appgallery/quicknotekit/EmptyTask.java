/*
 * Service module whose initialization does nothing.
 */
package com.huawei.appgallery.quicknotekit;

public class EmptyTask extends ServiceModule {
   @Override
   public void onInitialize() {
   }
}
