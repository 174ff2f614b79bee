/*
 * Registers the conference module's one entry, DynamicUpdate, whose key equals its class's simple
 * name; the module name literal is written in lowercase.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.ModuleRegistry;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.DynamicUpdate;

public final class conferenceRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "conference";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("DynamicUpdate", DynamicUpdate.class, null);
  }

}
