package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.Marker4;

/**
 * Wrapper of a registered request class and its export flag.
 */
public final class CallObject {
    private boolean export = true;

    Class<? extends RequestCall<?>> requestClass = null;

    /**
     * Constructor.
     *
     * @param isExport whether the call may be invoked by other applications
     */
    public CallObject(boolean isExport) {
        export = isExport;
    }

    public boolean isExport() {
        return export;
    }

    /**
     * Create a new RequestCall object.
     *
     * @return the new call, or null if it cannot be instantiated
     */
    public RequestCall<Marker4> createRequest() {
        try {
            return (RequestCall<Marker4>) requestClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CallObject{"
            + "export=" + export
            + ", requestClass=" + requestClass.getName()
            + '}';
    }
}
