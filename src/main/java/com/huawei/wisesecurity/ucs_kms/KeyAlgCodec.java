package com.huawei.wisesecurity.ucs_kms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key record kept in the preferences for each generated key: which store holds it
 * ("keyStore") and its algorithm's inner index ("keyType"), as JSON text.
 */
public final class KeyAlgCodec {
    private KeyAlgCodec() {
    }

    public static String encode(String keyStore, int keyType) throws JSONException {
        JSONObject record = new JSONObject();
        record.put("keyStore", keyStore);
        record.put("keyType", String.valueOf(keyType));
        return record.toString();
    }

    /**
     * One field of a record; empty when the record or the field is missing or unreadable.
     */
    public static String getField(String record, String field) {
        try {
            return new JSONObject(record).optString(field, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }
}
