/*
 * Response bean with nothing beyond CommonResp; toString gives JSON with HTML escaping off, so
 * characters like '=' and '<' appear literally.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NegotiateKeyNotifyRsp extends CommonResp {

    @Override
    public String toString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }
}
