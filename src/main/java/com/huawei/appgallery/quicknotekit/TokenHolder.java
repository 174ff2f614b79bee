package com.huawei.appgallery.quicknotekit;

/**
 * Plain holder; the token stays null until setToken is called.
 */
public class TokenHolder {
    private String token;

    /**
     * getToken
     *
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
    }
}
