/*
 * Callback that receives a TokenSnapshot each time it is invoked.
 */
package com.huawei.appgallery.accountservice.api;

public interface OnTokenListener {

    void onChanged(TokenSnapshot tokenSnapshot);
}
