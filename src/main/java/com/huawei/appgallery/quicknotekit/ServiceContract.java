/*
 * Marker interface that adds no members to ServiceTypeProvider.
 */
package com.huawei.appgallery.quicknotekit;

public interface ServiceContract extends ServiceTypeProvider {
}
