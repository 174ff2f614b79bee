/*
 * Empty interface declaring no members, so implementing it adds no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface FeatureSwitch {
}
