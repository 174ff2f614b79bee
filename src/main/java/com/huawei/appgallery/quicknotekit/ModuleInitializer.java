package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Names ModuleInitializerImpl as the implementation used by default.
 */
@ImplementedBy(ModuleInitializerImpl.class)
public interface ModuleInitializer extends EmptyMarker2 {
   void initialize(Context context);

   boolean isReady();
}
