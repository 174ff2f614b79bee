/*
 * Holds a single shared BaseKit descriptor, AccountService with value 1, created once.
 */
package com.huawei.appgallery.quicknotekit;

public class AccountServiceType extends BaseKit{
    public static final AccountServiceType INSTANCE = new AccountServiceType();

    private AccountServiceType() {
        super("AccountService", 1);
    }
}
