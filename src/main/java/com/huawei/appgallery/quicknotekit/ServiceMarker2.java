/*
 * Service interface with no members beyond those inherited from ServiceApi.
 */
package com.huawei.appgallery.quicknotekit;

@ImplementedBy(ServiceMarker2.class)
public interface ServiceMarker2 extends ServiceApi {
}
