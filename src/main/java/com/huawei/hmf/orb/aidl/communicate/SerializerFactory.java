package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.BundleSerializer;

/**
 * Factory of BundleSerializer.
 *
 * @see BundleSerializer
 */
public final class SerializerFactory {
    /**
     * Create a new BundleSerializer; the version is currently not used.
     */
    public static BundleSerializer createSerializer(int version) {
        return new BundleSerializer();
    }
}
