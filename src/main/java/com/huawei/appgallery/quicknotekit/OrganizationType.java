package com.huawei.appgallery.quicknotekit;

/**
 * OrganizationType
 *
 */
public class OrganizationType extends BaseKit {

    /**
     * defined public instance
     *
     */
    public static final OrganizationType ORGANIZATION = new OrganizationType();

    /**
     * The private constructor keeps ORGANIZATION the only instance.
     */
    private OrganizationType() {
        super("Organization", 1);
    }
}
