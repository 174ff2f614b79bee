/*
 * A BiEvent whose domain is always the fixed string "com.huawei.sns".
 */
package com.huawei.appgallery.quicknotekit;

public final class SnsDomain extends BiEvent {
    public SnsDomain(String action) {
        super(DOMAIN, action);
    }

    private static final String DOMAIN = "com.huawei.sns";
}
