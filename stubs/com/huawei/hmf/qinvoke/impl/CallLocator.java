// Stand-in for the HMF module framework's CallLocator: a module link (scheme://module/name?parameters) taken apart.
package com.huawei.hmf.qinvoke.impl;

import android.net.Uri;

import com.huawei.hmf.qinvoke.DParameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallLocator {
    private final Uri uri;

    private CallLocator(Uri uri) {
        this.uri = uri;
    }

    public static CallLocator parse(String link) {
        return new CallLocator(Uri.parse(link));
    }

    /**
     * The link's query parameters, or null when it has none.
     */
    public DParameter getParameter() {
        if (!uri.isHierarchical() || uri.getQueryParameterNames().isEmpty()) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            values.put(name, uri.getQueryParameter(name));
        }
        return new DParameter(values);
    }
}
