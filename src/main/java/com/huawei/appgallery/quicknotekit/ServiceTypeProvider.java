/*
 * Lets an implementor report its service type as a single int.
 */
package com.huawei.appgallery.quicknotekit;

public interface ServiceTypeProvider {
    int getServiceType();
}
