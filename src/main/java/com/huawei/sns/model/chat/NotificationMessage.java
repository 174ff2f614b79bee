/*
 * Turns a stored message JSON into display text. If the type is not notification, the raw string
 * itself becomes the text. Notification payloads take their summary from
 * ImMessageUtil.parseImConfig and their text from the nested content object, using either its
 * description or a resource name formatted with its args. getDisplayText prefers the summary
 * whenever it is not blank.
 */
package com.huawei.sns.model.chat;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ImMessageUtil;
import com.huawei.appgallery.quicknotekit.StringUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessage {
    private String text;
    private String summary;

    /**
     * NotificationMessage constructor function
     *
     * @param json json
     */
    public NotificationMessage(String json) {
        parseJson(json);
    }

    private void parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            // Empty input leaves both text and summary null.
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!"notification".equalsIgnoreCase(jsonObject.optString("type"))) {
                text = json;
                return;
            }
            CharSequence imConfig = ImMessageUtil.parseImConfig(json);
            if (imConfig != null) {
                summary = imConfig.toString();
            }
            String directionToSon = jsonObject.optString("content");
            // content is itself a JSON string. A missing content yields an empty string, which the
            // JSONObject constructor rejects, so the catch sets text to the raw json.
            JSONObject contentJson = new JSONObject(directionToSon);
            String description = contentJson.optString("description");
            String string = contentJson.optString("resource");
            if (TextUtils.isEmpty(string)) {
                text = description;
                return;
            }
            JSONObject jsonCon = new JSONObject(string);
            String name = jsonCon.optString("name");
            JSONArray jsonArray = jsonCon.optJSONArray("args");
            // When resource is present but lacks a name or an args array, text stays null even
            // though a description was read.
            if (!TextUtils.isEmpty(name) && jsonArray != null) {
                text = StringUtil2.formatWithArgs(name, jsonArray);
            }
        } catch (RuntimeException e) {
            // Any parse failure falls back to the raw input, and a summary set before the failure
            // is kept.
            text = json;
            HwsnsLogger.warn("NotificationMessage", "parseJson error,RuntimeException");
        } catch (JSONException je) {
            text = json;
            HwsnsLogger.warn("NotificationMessage", "parseJson error,JSONException");
        }
    }

    /**
     * text
     *
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * getDisplayText
     *
     * @return summary
     */
    public String getDisplayText() {
        if (StringUtil2.isEmptyOrBlank(summary, true)) {
            return text;
        } else {
            return summary;
        }
    }
}
