/*
 * Represents a link message (title, brief, URL, app info and a list of LinkMsgBlobItem
 * attachments) that can be sent through a Parcel or turned into JSON and back. fromJson and toJson
 * use the same key names ("linkTitle", "linkUrl", "items" and so on), so one can read what the
 * other writes. The getSns* and hasSnsParams methods pull sns_pkg, sns_appid and sns_ver query
 * parameters out of the link URL and fall back to an empty string or false. Items are added
 * through addItem, which keeps at most one equal item in the list.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.secure.android.common.intent.SafeUri;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SNSLinkMessage extends SNSMessageBase {
    public static final Creator<SNSLinkMessage> CREATOR = new Parcelable.Creator<SNSLinkMessage>() {
        @Override
        public SNSLinkMessage createFromParcel(Parcel source) {
            return new SNSLinkMessage(source);
        }

        @Override
        public SNSLinkMessage[] newArray(int size) {
            return new SNSLinkMessage[size];
        }
    };
    
    private String title2;
    
    private String brief;
    
    private String url4;
    
    private String appName;
    
    private String appId3;
    
    private String appPackage;
    
    private String reqVerCode;
    
    /**
     * Starts as an empty list, and the Parcel constructor reads into this same instance, so it is
     * not null after construction.
     */
    private ArrayList<LinkMsgBlobItem> items = new ArrayList<LinkMsgBlobItem>();
    
    public SNSLinkMessage() {
        super();
        setMessageType(MessageType.LINK);
    }
    
    /**
     * Field initializers run after super(source), so items already exists when readList fills it;
     * the reads must follow the write order in writeToParcel.
     */
    public SNSLinkMessage(Parcel source) {
        super(source);
        title2 = source.readString();
        brief = source.readString();
        url4 = source.readString();
        appName = source.readString();
        appId3 = source.readString();
        appPackage = source.readString();
        reqVerCode = source.readString();
        source.readList(items, LinkMsgBlobItem.class.getClassLoader());
    }
    
    /**
     * Calls this() first so the LINK message type is set before the three fields are filled.
     */
    public SNSLinkMessage(String title, String brief, String linkUrl) {
        this();
        this.title2 = title;
        this.brief = brief;
        this.url4 = linkUrl;
    }
    
    /**
     * Always returns a message: on malformed JSON the JSONException is only logged, and the result
     * keeps the defaults or whatever was set before the failure.
     */
    public static SNSLinkMessage fromJson(String jsonStr) {
        SNSLinkMessage message = new SNSLinkMessage();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null.
            message.setTitle2(jsonObj.optString("linkTitle"));
            message.setBrief(jsonObj.optString("linkBrief"));
            message.setUrl3(jsonObj.optString("linkUrl"));
            message.setAppName(jsonObj.optString("linkAppName"));
            message.setAppId3(jsonObj.optString("linkAppID"));
            message.setAppPackage(jsonObj.optString("linkAppPackage"));
            message.setReqVerCode(jsonObj.optString("linkReqVerCode"));
            // An empty or missing "msgType" falls back to LINK.
            String msgType = jsonObj.optString("msgType");
            message.setMessageType(MessageType.fromString(
                TextUtils.isEmpty(msgType) ? MessageType.LINK.toString() : msgType));
            
            JSONArray itemsArray = jsonObj.optJSONArray("items");
            ArrayList<LinkMsgBlobItem> items = new ArrayList<LinkMsgBlobItem>();
            if (itemsArray != null) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    LinkMsgBlobItem item = new LinkMsgBlobItem();
                    // getJSONObject throws if an element is not an object, which ends parsing; the
                    // items collected so far are then never added.
                    JSONObject itemObj = itemsArray.getJSONObject(i);
                    // The JSON "length" is passed as the first size argument and "width" as the
                    // second; a missing number gives 0.
                    item.setSize(itemObj.optInt("length"), itemObj.optInt("width"));
                    item.setCategoryAndMimeType(itemObj.optString("position"), itemObj.optString("type"));
                    item.setName(itemObj.optString("localPath"));
                    items.add(item);
                }
            }
            // Goes through addItem, so duplicates within the array collapse to the last one.
            message.addItems(items);
        } catch (JSONException e) {
            LogX.warn("SNSLinkMessage", "SNSLinkMessage parse json Exception!");
        }
        return message;
    }
    
    /**
     * Returns "" when the URL is empty or not hierarchical; for example an opaque URI such as
     * "mailto:a@b" is not hierarchical and is skipped.
     */
    public String getSnsVer() {
        String snsVer = "";
        try {
            if (!TextUtils.isEmpty(url4)) {
                Uri uri = Uri.parse(url4);
                if (uri.isHierarchical()) {
                    snsVer = SafeUri.getQueryParameter(uri, "sns_ver");
                }
            }
        } catch (UnsupportedOperationException e) {
            LogX.warn("SNSLinkMessage", "get query para sns_ver failed");
        }
        return snsVer;
    }
    
    public String getSnsPkg() {
        String snsPkg = "";
        try {
            if (!TextUtils.isEmpty(url4)) {
                Uri uri = Uri.parse(url4);
                if (uri.isHierarchical()) {
                    snsPkg = SafeUri.getQueryParameter(uri, "sns_pkg");
                }
            }
        } catch (UnsupportedOperationException e) {
            LogX.warn("SNSLinkMessage", "get query para sns_pkg failed");
        }
        return snsPkg;
    }
    
    public void setAppId3(String appId3) {
        this.appId3 = appId3;
    }
    
    /**
     * Checks whether the link URL carries the sns_pkg, sns_appid and sns_ver query parameters.
     */
    public boolean hasSnsParams() {
        boolean isSnsParsOk = false;
        try {
            if (!TextUtils.isEmpty(url4)) {
                Uri uri = Uri.parse(url4);
                if (uri.isHierarchical()) {
                    String snsPkg = SafeUri.getQueryParameter(uri, "sns_pkg");
                    String snsAppId = SafeUri.getQueryParameter(uri, "sns_appid");
                    String snsVer = SafeUri.getQueryParameter(uri, "sns_ver");
                    // All three parameters must be present and non-empty; if any one is missing
                    // the result is false.
                    if (!TextUtils.isEmpty(snsPkg) && !TextUtils.isEmpty(snsAppId) && !TextUtils.isEmpty(snsVer)) {
                        isSnsParsOk = true;
                    }
                }
            }
        } catch (UnsupportedOperationException e) {
            LogX.warn("SNSLinkMessage", "get query failed");
        }
        return isSnsParsOk;
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    /**
     * Android's JSONObject.put with a null value stores no key, so null fields are left out, and
     * fromJson reads them back as "".
     */
    public String toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("linkTitle", title2);
            jsonObj.put("linkBrief", brief);
            jsonObj.put("linkUrl", url4);
            jsonObj.put("linkAppName", appName);
            jsonObj.put("linkAppID", appId3);
            jsonObj.put("linkAppPackage", appPackage);
            jsonObj.put("linkReqVerCode", reqVerCode);
            jsonObj.put("msgType", getMessageType());
            // The "items" key is written only for a non-empty list; a message with no items has no
            // array.
            if (items != null && items.size() > 0) {
                JSONArray itemsArray = new JSONArray();
                for (LinkMsgBlobItem item : items) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("type", item.getMimeType());
                    // Writes the item width under "length" and the height under "width"; the
                    // mapping must be kept together with fromJson's setSize call.
                    itemObj.put("length", item.getWidth());
                    itemObj.put("width", item.getHeight());
                    itemObj.put("position", item.getCategory());
                    itemObj.put("localPath", item.getName());
                    itemsArray.put(itemObj);
                }
                jsonObj.put("items", itemsArray);
            }
        } catch (JSONException e) {
            LogX.warn("SNSLinkMessage", "SNSLinkMessage create json Exception!");
        }
        return jsonObj.toString();
    }
    
    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
    
    public void setBrief(String desc) {
        this.brief = desc;
    }
    
    public void setReqVerCode(String requiredVer) {
        this.reqVerCode = requiredVer;
    }
    
    public void setTitle2(String title) {
        this.title2 = title;
    }
    
    public void setUrl3(String url) {
        this.url4 = url;
    }
    
    /**
     * Adds an item, replacing an equal item already in the list.
     */
    public void addItem(LinkMsgBlobItem item) {
        // Null items are ignored; an item equal to an existing one (per LinkMsgBlobItem.equals)
        // replaces it and moves to the end of the list.
        if (item != null) {
            if (this.items.contains(item)) {
                this.items.remove(item);
            }
            this.items.add(item);
        }
    }
    
    public void setAppInfo(String appId, String appPackage, String reqVerCode) {
        this.appId3 = appId;
        this.appPackage = appPackage;
        this.reqVerCode = reqVerCode;
    }
    
    public void addItems(ArrayList<LinkMsgBlobItem> items) {
        if (items != null && items.size() > 0) {
            for (LinkMsgBlobItem item : items) {
                addItem(item);
            }
        }
    }
    
    /**
     * Returns the internal list itself, so changes made by the caller change this message.
     */
    public ArrayList<LinkMsgBlobItem> getItems() {
        return this.items;
    }
    
    public String getAppId() {
        return appId3;
    }
    
    public String getAppName() {
        return appName;
    }
    
    public String getAppPackage() {
        return appPackage;
    }
    
    public String getBrief() {
        return brief;
    }
    
    /**
     * Falls back to brief when the title is null or empty.
     */
    public String getDisplayTitle() {
        if (!TextUtils.isEmpty(title2)) {
            return title2;
        }
        return brief;
    }
    
    public String getReqVerCode() {
        return reqVerCode;
    }
    
    public String getTitle2() {
        return title2;
    }
    
    /**
     * Returns 0 if the link URL starts with http or https, otherwise 1.
     */
    public int getUrlType() {
        // Null counts as type 1.
        if (url4 == null) {
            return 1;
        }
        if (url4.toLowerCase(Locale.US).startsWith("http") || url4.toLowerCase(Locale.US).startsWith("https")) {
            return 0;
        }
        return 1;
    }
    
    public String getUrl4() {
        return url4;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title2);
        dest.writeString(brief);
        dest.writeString(url4);
        dest.writeString(appName);
        dest.writeString(appId3);
        dest.writeString(appPackage);
        dest.writeString(reqVerCode);
        // writeList stores each item through the Parcel's generic value writing; the constructor
        // reads it back with LinkMsgBlobItem's class loader.
        dest.writeList(items);
    }
    
    /**
     * Same fallback as getSnsVer: "" for an empty URL, a non-hierarchical URL or an
     * unsupported-query exception.
     */
    public String getSnsAppId() {
        String snsAppId = "";
        try {
            if (!TextUtils.isEmpty(url4)) {
                Uri uri = Uri.parse(url4);
                if (uri.isHierarchical()) {
                    snsAppId = SafeUri.getQueryParameter(uri, "sns_appid");
                }
            }
        } catch (UnsupportedOperationException e) {
            LogX.warn("SNSLinkMessage", "get query para sns_appid failed");
        }
        return snsAppId;
    }
}
