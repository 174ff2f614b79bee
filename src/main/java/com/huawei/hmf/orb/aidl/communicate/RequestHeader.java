package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.Marker4;

/**
 * Basic information about the caller, carried with a request.
 */
public class RequestHeader implements Marker4 {
    public String appId;
    public String packageName;

    /**
     * extract header from bundle
     *
     * @param src the bundle that contain the header information
     * @return a extracted RequestHeader object
     */
    public static RequestHeader from(Bundle src) {
        return from(new BundleHelper(), src);
    }

    /**
     * extract header from bundle
     *
     * @param serializer serializer
     * @param src        the bundle that contain the header information
     * @return a extracted RequestHeader object
     */
    public static RequestHeader from(BundleHelper serializer, Bundle src) {
        RequestHeader dst = new RequestHeader();
        serializer.fromBundle(src, dst);
        return dst;
    }

    public static String getDescriptor() {
        return "com.huawei.hmf.orb.aidl.communicate.RequestHeader";
    }
}
