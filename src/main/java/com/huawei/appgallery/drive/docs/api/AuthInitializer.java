/*
 * Callback contract for receiving an AuthInfo to set up authentication.
 */
package com.huawei.appgallery.drive.docs.api;

public interface AuthInitializer {

    void init(AuthInfo authInfo);
}
