/*
 * Empty marker interface with no members.
 */
package com.huawei.appgallery.quicknotekit;

public interface ProtocolMarker {}
