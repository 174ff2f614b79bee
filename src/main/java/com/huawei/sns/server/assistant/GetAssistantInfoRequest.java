/*
 * Builds a get_account_info request for one account id under /api/client, version 0100, and names
 * GetAssistantInfoResponse as its reply type.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.lang.reflect.Field;

public class GetAssistantInfoRequest extends AssistRequestBean {
    public static final String APIMETHOD = "/get_account_info";

    /**
     * Declared as a primitive long, so reflection boxes its value to Long and it always takes the
     * direct branch in getValue.
     */
    public long account_id_;

    public GetAssistantInfoRequest() {
        method = APIMETHOD;
        module = "/api/client";
        version = "0100";
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetAssistantInfoRequest");
        return sb.toString();
    }

    @Override
    public ResponseBean createResponse() {
        return new GetAssistantInfoResponse();
    }

    @Override
    protected Object getValue(Field f) throws IllegalAccessException, IllegalArgumentException {
        // Reads the field's current value from this instance by reflection; this throws
        // IllegalAccessException if the field cannot be accessed.
        Object object = f.get(this);
        // A Long value is returned as is instead of going through the base conversion. instanceof
        // is false for null, so null values also go to super.getValue.
        if ((object != null) && (object instanceof Long)) {
            return object;
        } else {
            return super.getValue(f);
        }
    }
}
