/*
 * Request bean that exposes a name through a getter; its constructor passes null for all three
 * ImRequest arguments.
 */
package com.huawei.appgallery.quicknotekit;

public class NamedItemBean extends ImRequest {
    public String getName() {
        return name;
    }

    private String name;

    protected NamedItemBean() {
        super(null, null, null);
    }
}
