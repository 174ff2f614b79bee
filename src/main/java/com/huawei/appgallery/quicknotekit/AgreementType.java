/*
 * Holds the single shared instance, passing "Agreement" and 1 to BaseKit; the private constructor
 * prevents creating any other.
 */
package com.huawei.appgallery.quicknotekit;

public class AgreementType extends BaseKit {
    public static final AgreementType INSTANCE = new AgreementType();

    private AgreementType() {
        super("Agreement", 1);
    }
}
