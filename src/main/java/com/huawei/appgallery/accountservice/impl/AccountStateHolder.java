/*
 * Holds the process-wide account state, login token and a payload map in one eagerly created
 * instance, and the token listener code reads these values when it builds snapshots for listeners.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;

import java.util.HashMap;
import java.util.Map;

public class AccountStateHolder {

    private static AccountStateHolder INSTANCE = new AccountStateHolder();
    private TokenSnapshot.State state;
    private String token = null;
    /**
     * Each payload setter clears this map before putting its key, so it holds only the entry from
     * the most recent setter: setUserState(3) after setRealNameState(1) leaves just userState=3.
     */
    private Map<String, Object> payload = new HashMap<>();

    private AccountStateHolder() {
    }

    public static AccountStateHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the field itself, so snapshots that hold it see entries written by later setter
     * calls.
     */
    public Map<String, Object> getPayload() {
        return payload;
    }

    public void setRealNameState(int realNameState) {
        this.payload.clear();
        this.payload.put("realNameState", realNameState);
    }

    public void setState(TokenSnapshot.State s) {
        state = s;
    }

    public void setKickoutDeviceInfo(String text) {
        this.payload.clear();
        this.payload.put("kickoutDeviceInfo", text);
    }

    public void setEnterpriseAccountEduStatus(boolean enterpriseAccountEduStatus) {
        this.payload.clear();
        this.payload.put("enterpriseAccountEduStatus", enterpriseAccountEduStatus);
    }

    public String getToken() {
        return token;
    }

    public void setUserState(int userState) {
        this.payload.clear();
        this.payload.put("userState", userState);
    }

    public void setToken(String token) {
        this.token = token;
    }

    TokenSnapshot.State getState() {
        return state;
    }
}
