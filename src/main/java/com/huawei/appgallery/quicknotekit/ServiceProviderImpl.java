/*
 * Empty ServiceApi implementation, marked with ServiceBinding for ServiceApi.
 */
package com.huawei.appgallery.quicknotekit;

@RuntimeTypeMarker
@ServiceBinding(value = ServiceApi.class)
public class ServiceProviderImpl implements ServiceApi {
}
