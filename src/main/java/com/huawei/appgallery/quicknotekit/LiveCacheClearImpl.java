/*
 * Declared through ServiceBinding as a CacheClearable implementation; clearing removes the
 * live_service_global_switch entry from IsFlagStore, then logs success.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.liveservice.api.CacheClearable;

@ServiceBinding(value = CacheClearable.class)
public class LiveCacheClearImpl implements CacheClearable {
    @Override
    public void clearCachedData() {
        IsFlagStore.getInstance().remove("live_service_global_switch");
        LiveServiceLogger.INSTANCE.info("LiveClearCacheImp", "clearCachedData  success!!!");
    }
}
