/*
 * Request bean pairing a conference id with one NegotiateKey entry.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

public class NegotiateKeyNotifyReq extends BaseReq {
    private String inConferenceId;

    private NegotiateKey key;

    public String getInConferenceId() {
        return inConferenceId;
    }

    public NegotiateKey getKey() {
        return key;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setKey(NegotiateKey key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // A default Gson serializes every non-null field, including the nested entry's key string
        // and public key, and escapes HTML-sensitive characters such as '<' and '='.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
