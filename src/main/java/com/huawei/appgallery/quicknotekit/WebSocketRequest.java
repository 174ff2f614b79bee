/*
 * Marker interface that declares no methods; implementers share only the type.
 */
package com.huawei.appgallery.quicknotekit;

public interface WebSocketRequest {
}
