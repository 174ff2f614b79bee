package com.huawei.appgallery.quicknotekit;

import java.security.spec.ECParameterSpec;

/**
 * An ECParameterSpec that also carries a curve name, exposed through getName.
 */
public class NamedCurveParams extends ECParameterSpec {
    private String name;

    public String getName() {
        return this.name;
    }

    protected NamedCurveParams() {
        super(null, null, null, 0);
    }
}
