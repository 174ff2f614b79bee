/*
 * Creates an alias-invokable service for a module from holder-wrapped arguments.
 */
package com.huawei.hmf.orb.aidl;

import com.huawei.appgallery.quicknotekit.ObjectHolder;

import java.util.List;

public interface ServiceFactory {
    AnnotatedMethodInvoker create(String moduleName, List<ObjectHolder> args);
}
