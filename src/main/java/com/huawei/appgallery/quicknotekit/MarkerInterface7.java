/*
 * Empty marker interface. Implementing it adds no methods or behaviour.
 */
package com.huawei.appgallery.quicknotekit;

public interface MarkerInterface7 {

}
