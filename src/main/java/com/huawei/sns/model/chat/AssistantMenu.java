/*
 * Builds menu entries from JSON. parseMenu reads the top-level entries from an object's "button"
 * array; each gets its array position as index and order 0, and keeps its "sub_button" value as
 * raw text. parseSubMenu parses such text, a JSON array, into child entries that share the
 * parent's index and get descending order values. Both methods return a list and never null: empty
 * for empty input, and holding whatever was added before a failure. Parcels carry type, name, key,
 * url and subButton but not index or order, so those are 0 after unparcelling.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AssistMenu Bean which is used to display in menu.
 */
public class AssistantMenu implements Parcelable {
    private String type;

    private String name;

    private String key;

    private String url;

    private String subButton;

    /**
     * Default to 0 and are not written to the parcel, so an unparcelled menu always reports index
     * 0 and order 0.
     */
    private int index = 0;

    private int order = 0;

    public AssistantMenu() {
    }

    public AssistantMenu(Parcel in) {
        type = in.readString();
        name = in.readString();
        key = in.readString();
        url = in.readString();
        subButton = in.readString();
    }

    /**
     * getJSONArray throws when "button" is missing or not an array; the catch below logs that case
     * and an empty list is returned.
     */
    public static ArrayList<AssistantMenu> parseMenu(String json) {
        ArrayList<AssistantMenu> listMenus = new ArrayList<AssistantMenu>();
        if (TextUtils.isEmpty(json)) {
            HwsnsLogger.warn("AssistantMenu", "parseAssistMenu json is null.");
            return listMenus;
        }

        // Starts as the JSONException text and is replaced only in the RuntimeException branch, so
        // the single warning line names the kind of failure.
        String warnLog = "parseAssistMenu error,JSONException";
        try {
            JSONObject rootObject = new JSONObject(json);
            JSONArray buttons = rootObject.getJSONArray("button");
            if (buttons != null) {
                for (int i = 0; i < buttons.length(); i++) {
                    JSONObject button = buttons.getJSONObject(i);
                    AssistantMenu menu = new AssistantMenu();
                    menu.setIndex(i);
                    menu.setOrder(0);
                    menu.type = button.optString("type");
                    menu.name = button.optString("name");
                    menu.key = button.optString("key");
                    menu.url = button.optString("url");
                    // When "sub_button" holds an array, optString yields that array's JSON text,
                    // which is the form parseSubMenu expects.
                    menu.subButton = button.optString("sub_button");
                    listMenus.add(menu);
                }
            }
            // Returning inside the try skips the shared warning below, which runs only after a
            // caught exception.
            return listMenus;
        } catch (RuntimeException exception) {
            warnLog = "parseAssistMenu error,RuntimeException";
        } catch (JSONException exception) {
            // warnLog already describes this failure
        }
        // Entries added before the failure are kept; if the third button is not an object, the
        // first two are still returned.
        HwsnsLogger.warn("AssistantMenu", warnLog);
        return listMenus;
    }

    /**
     * index should be the parent's index from parseMenu, so that children can be matched to their
     * top-level entry.
     */
    public static ArrayList<AssistantMenu> parseSubMenu(String json, int index) {
        ArrayList<AssistantMenu> listMenus = new ArrayList<AssistantMenu>();
        if (TextUtils.isEmpty(json)) {
            return listMenus;
        }

        String warnLog = "parseAssistSubMenu error,JSONException";
        try {
            // The input is the array text itself, not an object wrapping it.
            JSONArray buttons = new JSONArray(json);
            int jsonLength = buttons.length();
            for (int i = 0; i < jsonLength; i++) {
                JSONObject button = buttons.getJSONObject(i);
                AssistantMenu menu = new AssistantMenu();
                menu.setIndex(index);
                // Counts down from the array length: three children get orders 3, 2 and 1, so the
                // first child has the largest value.
                menu.setOrder(jsonLength - i);
                menu.type = button.optString("type");
                menu.name = button.optString("name");
                menu.key = button.optString("key");
                menu.url = button.optString("url");
                listMenus.add(menu);
            }
            return listMenus;
        } catch (RuntimeException exception) {
            warnLog = "parseAssistSubMenu error,RuntimeException";
        } catch (JSONException exception) {
            // warnLog already describes this failure
        }
        HwsnsLogger.warn("AssistantMenu", warnLog);
        return listMenus;
    }

    public String getKey() {
        return key;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSubButton() {
        return subButton;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(url);
        dest.writeString(subButton);
    }

    public static final Creator<AssistantMenu> CREATOR = new Creator<AssistantMenu>() {
        @Override
        public AssistantMenu createFromParcel(Parcel in) {
            return new AssistantMenu(in);
        }

        @Override
        public AssistantMenu[] newArray(int size) {
            return new AssistantMenu[size];
        }
    };
}
