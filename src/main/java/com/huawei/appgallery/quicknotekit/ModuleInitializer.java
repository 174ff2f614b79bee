/*
 * Module setup contract with a readiness query, annotated to bind to ModuleInitializerImpl.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

@ImplementedBy(ModuleInitializerImpl.class)
public interface ModuleInitializer extends MethodApi {
   void initialize(Context context);

   boolean isReady();
}
