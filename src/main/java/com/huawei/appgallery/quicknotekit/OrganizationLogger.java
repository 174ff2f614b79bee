/*
 * Provides one shared BaseKit instance named "Organization". The private constructor prevents any
 * other instance.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * OrganizationLogger
 *
 */
public class OrganizationLogger extends BaseKit {

    /**
     * defined public instance
     *
     */
    public static final OrganizationLogger ORGANIZATION = new OrganizationLogger();

    private OrganizationLogger() {
        super("Organization", 1);
    }
}
