package com.huawei.hmf.orb.aidl.communicate;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Marker4;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry for RequestCall.
 */
public final class ServiceRegistry {
    private static ServiceRegistry instance = new ServiceRegistry();

    private Map<String, CallObject> services = new HashMap<>();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return instance;
    }

    /**
     * Create a new RequestCall object for the specified URI.
     *
     * @return the new call, or null if none is registered or it is not exported
     */
    public RequestCall<Marker4> createCall(String uri, boolean checkExport) {
        CallObject callObject = findCallObject(uri);

        if (callObject == null) {
            return null;
        }

        if (checkExport && !callObject.isExport()) {
            return null;
        }

        return callObject.createRequest();
    }

    /**
     * Find call chain by the specified URI.
     */
    public CallObject findCallObject(String uri) {
        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("URI cannot be null.");
        }
        return services.get(uri);
    }

    /**
     * Register a call object.
     *
     * @param uri          URI of service
     * @param requestClass class of request
     */
    public void register(String uri, Class<? extends RequestCall<?>> requestClass) {
        register(uri, requestClass, true);
    }

    /**
     * Register a call object.
     *
     * @param uri          URI of service
     * @param requestClass class of request
     * @param isExport     set export flag
     */
    public void register(String uri,
                         Class<? extends RequestCall<?>> requestClass, boolean isExport) {
        if (requestClass == null) {
            throw new IllegalArgumentException("requestClass cannot be null.");
        }

        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("URI cannot be null.");
        }

        CallObject callObject = new CallObject(isExport);
        callObject.requestClass = requestClass;
        services.put(uri, callObject);
    }
}
