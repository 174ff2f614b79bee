/*
 * Parses the JSON text of a forwarded (combined) message into sender and receiver names, a
 * complexity number and a list of at most 100 items, and builds the localized history title from
 * the two names. parseFromJson reads the outer object's "content" value as text and parses it
 * again, which works whether that value was nested or stored as a string. It then reads
 * "senderName", "receiverName", "complex" and the "description" array. getItems replaces a null
 * list with an empty one, so callers can always iterate the result.
 */
package com.huawei.sns.model.chat;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.hms.im.api.internal.message.CombinedMsgItem;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.storage.db.MessageItemConverter;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombinedMsgContent {

    private int complex;
    private String receiverName;
    private String senderName;
    private List<CombinedMsgItem> items;

    /**
     * Returns null for empty input, or when any JSON step throws, for example when "content" is
     * missing or is not an object.
     */
    public static CombinedMsgContent parseFromJson(String str) {
        CombinedMsgContent combinedMsgContent = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                combinedMsgContent = new CombinedMsgContent();
                JSONObject jsonObject2 = new JSONObject(str);
                JSONObject jsonObject3 = new JSONObject(
                        jsonObject2.optString("content"));
                combinedMsgContent.senderName = jsonObject3.optString("senderName");
                combinedMsgContent.receiverName = jsonObject3.optString("receiverName");
                combinedMsgContent.complex = jsonObject3.optInt("complex");
                JSONArray jsonArray = jsonObject3.optJSONArray("description");
                // A missing or non-array "description" leaves items null, and getItems later turns
                // that into an empty list.
                if (jsonArray == null) {
                    combinedMsgContent.items = null;
                } else {
                    if (combinedMsgContent.items == null) {
                        combinedMsgContent.items = new ArrayList<CombinedMsgItem>(
                                jsonArray.length());
                    } else {
                        combinedMsgContent.items.clear();
                    }
                    // Only the first 100 entries are kept, so an array of 150 yields 100 items. A
                    // non-object entry within that range throws, and the whole parse then returns
                    // null.
                    int len = Math.min(
                            100,
                            jsonArray.length());
                    for (int i = 0; i < len; ++i) {
                        CombinedMsgItem eachItem = MessageItemConverter.getInstance().fromJson(
                                jsonArray.getJSONObject(i));
                        combinedMsgContent.items.add(eachItem);
                    }
                }
            } catch (JSONException e) {
                HwsnsLogger.error("CombinedMsgContent", "getCombinedMsgContent JSONException");
                combinedMsgContent = null;
            }
        }

        return combinedMsgContent;
    }

    public int getComplex() {
        return this.complex;
    }

    public String getHistoryTitle() {
        String title = null;
        // If either name is empty, the group-chat history title is used. Otherwise both names are
        // passed through the locale translator into the single-chat title.
        if (TextUtils.isEmpty(senderName) || TextUtils.isEmpty(receiverName)) {
            title = StringUtil2.getString(StringEnum.sns_group_chat_history);
        } else {
            title = StringUtil2.getString(StringEnum.sns_single_chat_history,
                    LocaleTextUtil.translateString(senderName),
                    LocaleTextUtil.translateString(receiverName));
        }
        return title;
    }

    public List<CombinedMsgItem> getItems() {
        if (null == this.items) {
            this.items = new ArrayList<CombinedMsgItem>();
        }
        return this.items;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setComplex(int complex) {
        this.complex = complex;
    }

    public void setItems(List<CombinedMsgItem> items) {
        this.items = items;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
