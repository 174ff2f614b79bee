/*
 * Turns a JSON array of assistant message objects into a list of value objects and exposes each
 * field through a getter. Fields are set only by the static parser, so each one holds whatever
 * optString returned for its key, which is an empty string when the key is absent.
 */
package com.huawei.sns.model.chat;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantMessage2 {
    private String abstractText;

    private String button;

    private String content;

    private String image;

    private String type;

    private String url;

    /**
     * Returns an empty list for a null array. Parsing stops at the first element that throws a
     * RuntimeException or JSONException, and the messages added before it stay in the list, so a
     * partial result comes back instead of an exception. For example, an array of three objects
     * whose second entry is a plain string yields a list of one.
     */
    public static ArrayList<AssistantMessage2> parseAssistantMessages(JSONArray jsonArray) {
        ArrayList<AssistantMessage2> messages = new ArrayList();
        if (jsonArray != null) {
            try {
                AssistantMessage2 message;
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        message = new AssistantMessage2();
                        message.type = jsonObject.optString("type");
                        message.content = jsonObject.optString("content");
                        message.url = jsonObject.optString("url");
                        message.image = jsonObject.optString("image");
                        // abstract is a Java keyword, so the value of the "abstract" key is kept
                        // in abstractText and returned by getAbstract.
                        message.abstractText = jsonObject.optString("abstract");
                        message.button = jsonObject.optString("button");

                        messages.add(message);
                    }
                }
            } catch (RuntimeException e) {
                HwsnsLogger.warn("AssistantMsg", "parseMessage error,RuntimeException");
            } catch (JSONException e) {
                HwsnsLogger.warn("AssistantMsg", "parseMessage error,JSONException");
            }
        }
        return messages;
    }

    public String getAbstract() {
        return this.abstractText;
    }

    public String getButton() {
        return this.button;
    }

    public String getContent() {
        return this.content;
    }

    public String getImage() {
        return this.image;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

}
