/*
 * Holds the list of NegotiateKey entries; each entry unwraps its own key through
 * getNegotiateKeyStr.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class NegotiateKeyRsp {
    private List<NegotiateKey> keys;

    public List<NegotiateKey> getKeys() {
        return keys;
    }

    public void setKeys(List<NegotiateKey> keys) {
        this.keys = keys;
    }

    @Override
    public String toString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }
}
