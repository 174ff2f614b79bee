package com.huawei.sns.util.protocol.snskit.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A social-server bean: its fields ending in "_" are written to and read from JSON under their
 * names without the "_", as the store's JSON beans do.
 */
public class JsonBean extends com.huawei.appgallery.jsonkit.api.JsonBean {
    public JSONObject case2Json() throws IllegalAccessException {
        return toJSONObject();
    }

    public void caseFromJson(JSONObject json)
            throws JSONException, IllegalAccessException, InstantiationException, ClassNotFoundException {
        fromJson(json);
    }
}
