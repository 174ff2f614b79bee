/*
 * Hands only the enabled flag to BaseConfig.
 */
package com.huawei.appgallery.quicknotekit;

public class ExtendedOption extends BaseConfig {
   public ExtendedOption(boolean enabled, NoOpCipherParameters params) {
      super(enabled);
   }
}
