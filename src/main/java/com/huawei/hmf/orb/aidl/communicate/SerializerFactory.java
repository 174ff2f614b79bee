package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.BundleHelper;

/**
 * Factory of BundleHelper.
 *
 * @see BundleHelper
 */
public final class SerializerFactory {
    /**
     * Create a new BundleHelper; the version is currently not used.
     */
    public static BundleHelper createSerializer(int version) {
        return new BundleHelper();
    }
}
