/*
 * Gives the module the name AppListFragment through static and instance accessors, and its
 * registerAll has an empty body, so it registers nothing.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.ModuleRegistry;

public final class AppListFragmentRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "AppListFragment";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {

  }

}
