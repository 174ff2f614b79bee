/*
 * Read-only guardian details: a numeric UID and an account string.
 */
package com.huawei.appgallery.accountservice.api;

public interface IGuardianInfo {

    long getGuardianUID();

    String getGuardianAccount();
}
