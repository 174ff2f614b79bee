/*
 * Single eagerly created kit that passes "Agreement" and 1 to its base; the private constructor
 * prevents other instances.
 */
package com.huawei.appgallery.quicknotekit;

public class AgreementItem extends BaseKit {
    public static final AgreementItem instance = new AgreementItem();  // Single instance

    private AgreementItem() {
        super("Agreement", 1);
    }
}
