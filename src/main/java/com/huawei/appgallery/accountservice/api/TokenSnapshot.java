/*
 * Describes one token change: a State value, the token as an IToken and as a string, and a payload
 * map of extra values.
 */
package com.huawei.appgallery.accountservice.api;

import java.util.Map;

public interface TokenSnapshot {

    enum State {
        /**
         * 已登录
         */
        SIGNED_IN,
        /**
         * token已更新
         */
        TOKEN_UPDATED,
        /**
         * token无效
         */
        TOKEN_INVALID,
        /**
         * 登出
         */
        SIGNED_OUT,
        /**
         * 踢出
         */
        TOKEN_KICKOUT,
        /**
         * token错误
         */
        TOKEN_ERROR,

    }

    State getState();

    IToken getTokenV2();

    String getToken();

    Map<String,Object> getPayload();
}
