/*
 * Exposes one fixed int id, named huawei_module_network_services, for other classes to reference.
 */
package com.huawei.appgallery.quicknotekit;

public final class NetworkServicesIds {
    public static final int huawei_module_network_services = 2130903054;
}
