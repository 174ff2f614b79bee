/*
 * Token view giving the refresh token, the token string and an integer real-name state.
 */
package com.huawei.appgallery.accountservice.api;

import com.huawei.hmf.services.ui.g;

public interface IToken extends g {
    String getRefreshToken();

    String getTokenString();
    int getRealNameState();
}
