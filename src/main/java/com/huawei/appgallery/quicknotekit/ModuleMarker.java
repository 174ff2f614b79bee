/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package com.huawei.appgallery.quicknotekit;

public interface ModuleMarker {
}
