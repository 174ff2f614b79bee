// Stand-in for the HMF module framework's UI class reader (minified name ui.h): the description a fragment class registers itself with.
package com.huawei.hmf.services.ui;

import com.huawei.appgallery.quicknotekit.ServiceRegistration;

public class h {
    private final Class<?> uiClass;

    private h(Class<?> uiClass) {
        this.uiClass = uiClass;
    }

    public static h a(Class<?> uiClass) {
        return new h(uiClass);
    }

    /** The alias and protocol type of the class's registration; a class without one has its simple name and no protocol. */
    public i a() {
        ServiceRegistration registration = uiClass.getAnnotation(ServiceRegistration.class);
        if (registration == null) {
            return new i(uiClass.getSimpleName(), null);
        }
        Class<?> protocol = registration.protocol() == Void.class ? null : registration.protocol();
        String alias = registration.alias().isEmpty() ? uiClass.getSimpleName() : registration.alias();
        return new i(alias, protocol);
    }
}
