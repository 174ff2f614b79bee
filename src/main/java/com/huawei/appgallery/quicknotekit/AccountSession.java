/*
 * Account provider contract: connect and disconnect by client id, either may throw ApiException,
 * plus vendor name and profile JSON.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import org.json.JSONObject;

public interface AccountSession {
    void connect(Context context, String clientId, String scopes) throws ApiException;

    void disconnect(Context context, String clientId, String token) throws ApiException;

    String getVendorName();

    JSONObject getProfileJson();
}
