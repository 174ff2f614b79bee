/*
 * Looks up a string by key, with a fallback default value.
 */
package com.huawei.appgallery.quicknotekit;

public interface StringResolver {
  public String resolve(String key, String defaultValue);
}
