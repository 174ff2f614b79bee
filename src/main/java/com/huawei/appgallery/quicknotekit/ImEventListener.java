package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.ModuleHandler;

/**
 * Callback for IM events; each call carries a ModuleHandler with the event data.
 */
public interface ImEventListener {
    void onImEvent(String str, long j, long j2, String str2, String str3, ModuleHandler moduleHandler);
}
