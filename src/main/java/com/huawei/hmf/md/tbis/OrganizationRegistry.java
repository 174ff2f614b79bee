/*
 * Registers the Organization module's single service, the quicknotekit IMemberOrgService, under
 * the key IOrgManager, which does not match its class name.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;

public final class OrganizationRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "Organization";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("IOrgManager", IMemberOrgService.class, null);
  }

}
