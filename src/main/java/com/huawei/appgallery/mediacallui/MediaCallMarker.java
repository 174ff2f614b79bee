/*
 * Empty interface; it declares no methods or constants.
 */
package com.huawei.appgallery.mediacallui;

public interface MediaCallMarker {
}
