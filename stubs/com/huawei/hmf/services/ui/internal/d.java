// Stand-in for the HMF module framework's fragment arguments reader (minified name ui.internal.d): module name and protocol of a fragment's arguments.
package com.huawei.hmf.services.ui.internal;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ServiceRegistration;

public final class d {
    private final Bundle arguments;

    public d(Bundle arguments) {
        this.arguments = arguments;
    }

    public String a() {
        return arguments == null ? null : arguments.getString(ProtocolBundle.KEY_MODULE);
    }

    /** The protocol of the arguments, as the registration's protocol type when it names one. */
    @SuppressWarnings("unchecked")
    public <T> T a(ServiceRegistration registration) {
        if (arguments == null) {
            return null;
        }
        if (registration == null || registration.protocol() == Void.class) {
            return (T) ProtocolBundle.readProtocol(arguments, null);
        }
        return (T) ProtocolBundle.fromBundle(registration.protocol(), arguments.getBundle(ProtocolBundle.KEY_PROTOCOL));
    }
}
