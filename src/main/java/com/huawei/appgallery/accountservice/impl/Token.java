/*
 * Carries two token strings and a real-name state behind IToken. The state is 0 until
 * setRealNameState is called.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IToken;

public class Token implements IToken {

    public String mToken;
    public String mRefreshToken;
    public int mRealNameState;

    /**
     * The first argument is returned by getTokenString and the second by getRefreshToken.
     * WeLinkAuthProvider passes the access token and then the session id.
     */
    public Token(String type, String token) {
        mToken = type;
        mRefreshToken = token;
    }

    @Override
    public int getRealNameState() {
        return mRealNameState;
    }

    @Override
    public String getRefreshToken() {
        return mRefreshToken;
    }

    @Override
    public String getTokenString() {
        return mToken;
    }

    public void setRealNameState(int realNameState) {
        mRealNameState = realNameState;
    }
}
