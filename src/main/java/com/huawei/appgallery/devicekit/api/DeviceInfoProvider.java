/*
 * Supplies device details: ABI list, screen density, preferred language and OpenGL support.
 */
package com.huawei.appgallery.devicekit.api;

public interface DeviceInfoProvider {
    String getAbis();

    int getDpi();

    String getPreferLan();

    boolean isOpenglSupported();
}
