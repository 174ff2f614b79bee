/*
 * Registers two LiveService APIs under keys that differ from their class names: IQueryLivecast
 * maps to LiveCastQueryable, and ILiveClearCache maps to the liveservice CacheClearable, not the
 * teamservice type of the same simple name.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.liveservice.api.CacheClearable;
import com.huawei.appgallery.liveservice.api.LiveCastQueryable;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;

public final class LiveServiceRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "LiveService";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("IQueryLivecast", LiveCastQueryable.class, null);
    registerModule("ILiveClearCache", CacheClearable.class, null);
  }

}
