/*
 * Registers one entry for the ModuleUiSupport module: the key IUiSupportProvider, bound to the
 * interface of the same simple name, with a null third argument.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.ModuleRegistry;
import com.huawei.welinklite.service.module.uisupport.api.IUiSupportProvider;

public final class ModuleUiSupportRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "ModuleUiSupport";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("IUiSupportProvider", IUiSupportProvider.class, null);
  }

}
