/*
 * Parses a JSON object string once, at construction, into a title, a category and a list of
 * message items built from the "message" array by AssistantMessage2.parseAssistantMessages. A
 * missing key leaves its field null, so messages is null unless "message" is present. On a parse
 * failure a warning is logged and fields already set are kept; for example, title and category
 * survive when "message" is not an array.
 */
package com.huawei.sns.model.chat;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantMessage {
    private String title;

    private String category;

    private ArrayList<AssistantMessage2> messages = null;

    public AssistantMessage(String info) {
        parseJson(info);
    }

    private void parseJson(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        String warnLog = "parseJson error,JSONException";
        try {
            JSONObject extObject = new JSONObject(info);
            if (extObject.has("title")) {
                title = extObject.getString("title");
            }
            if (extObject.has("category")) {
                category = extObject.getString("category");
            }
            if (extObject.has("message")) {
                messages = AssistantMessage2.parseAssistantMessages(
                        extObject.getJSONArray("message"));
            }
            // Returning here skips the warning, which is logged only after a caught exception.
            return;
        } catch (RuntimeException exception) {
            warnLog = "parseJson error,RuntimeException";
        } catch (JSONException exception) {
            // warnLog already describes this failure
        }
        HwsnsLogger.warn("AssistantMessage", warnLog);
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<AssistantMessage2> getMessages() {
        return messages;
    }

    public String getTitle() {
        return title;
    }
}
