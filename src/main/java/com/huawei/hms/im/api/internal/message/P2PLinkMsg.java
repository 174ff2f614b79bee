/*
 * Parses a chat link message from JSON and turns it into display text and icons taken from the
 * app's own resources. fromJson fills the public fields, and getText and loadThemeDrawable then
 * use them, looking up the stored names as string or drawable resources in the package of
 * AppContext2.getAppContext(). Whether resourceNameDark is empty decides whether the names are
 * shown as literal text or resolved as string resources. The chatExtListMsgType argument picks the
 * side: 2 uses the to* fields, 1 the from* fields, and any other value gives an empty string.
 */
package com.huawei.hms.im.api.internal.message;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PLinkMsg {
    public String linkType = null;
    public String resourceName = null;
    public String resourceNameDark = null;
    public String fromResourceName = null;
    public String toResourceName = null;
    public String toTime = "";
    public String fromTime = "";
    private String action = null;
    private String title = null;

    public String getAction() {
        return this.action;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isDarkResourceEmpty() {
        return TextUtils.isEmpty(this.resourceNameDark);
    }

    public boolean isP2PLink() {
        return TextUtils.equals(this.linkType, "2");
    }

    /**
     * Never returns null: empty input gives an object holding only defaults. The outer "content"
     * value is itself a JSON string, so it is parsed a second time. A missing key makes getString
     * throw, which stops parsing; fields assigned before that keep their values. Only linkType "2"
     * goes on to read image and description data.
     */
    public static P2PLinkMsg fromJson(String jsonString) {
        P2PLinkMsg p2pLinkMsg = new P2PLinkMsg();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject pJsonObject = new JSONObject(jsonString);
                JSONObject JsonObject = new JSONObject(pJsonObject.getString("content"));
                p2pLinkMsg.linkType = JsonObject.getString("linkType");
                p2pLinkMsg.action = JsonObject.getString("action");
                p2pLinkMsg.title = JsonObject.getString("title");
                if (p2pLinkMsg.isP2PLink()) {
                    String imageUrl = JsonObject.getString("imageUrl");
                    // An imageUrl wrapped in braces is a nested object with light and dark
                    // resource names, and description then holds "from" and "to" objects, each
                    // with a resourceName and a time.
                    if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("{") && imageUrl.endsWith("}")) {
                        JSONObject imageJsonObject = new JSONObject(imageUrl);
                        p2pLinkMsg.resourceName = imageJsonObject.getString("resourceName");
                        p2pLinkMsg.resourceNameDark = imageJsonObject.getString("resourceNameDark");

                        JSONObject descriptionJsonObject = new JSONObject(JsonObject.getString("description"));
                        JSONObject from = new JSONObject(descriptionJsonObject.getString("from"));
                        JSONObject to = new JSONObject(descriptionJsonObject.getString("to"));
                        p2pLinkMsg.fromResourceName = from.getString("resourceName");
                        p2pLinkMsg.toTime = to.getString("time");
                        p2pLinkMsg.fromTime = from.getString("time");
                        p2pLinkMsg.toResourceName = to.getString("resourceName");
                    } else {
                        p2pLinkMsg.resourceName = imageUrl;
                        JSONObject descriptionJsonObject = new JSONObject(JsonObject.getString("description"));
                        p2pLinkMsg.fromResourceName = descriptionJsonObject.getString("from");
                        p2pLinkMsg.toResourceName = descriptionJsonObject.getString("to");
                    }
                }
            } catch (JSONException e) {
                // Bad JSON is only logged, so the caller gets a partly filled object rather than
                // an exception.
                HwsnsLogger.error("P2PLinkMsg", "getP2PLinkMsg JSONException");
            }
        }
        return p2pLinkMsg;
    }

    /**
     * With no dark name, the stored names are returned directly (type 2 gives toResourceName);
     * otherwise formatText resolves them through string resources.
     */
    public static String getText(int chatExtListMsgType, P2PLinkMsg bean) {
        if (bean.isDarkResourceEmpty()) {
            return chatExtListMsgType == 2 ? bean.toResourceName : chatExtListMsgType == 1 ? bean.fromResourceName : "";
        }
        return formatText(chatExtListMsgType, bean, "");
    }

    /**
     * Only text containing the %1$s placeholder gets the time put in, so a resource "Arrives in
     * %1$s" with toTime "5 min" gives "Arrives in 5 min". Locale.ROOT keeps the result the same on
     * every device locale. For types other than 1 and 2, title is returned.
     */
    private static String formatText(int chatExtListMsgType, P2PLinkMsg bean, String title) {
        String text = title;
        if (chatExtListMsgType == 2) {
            String resourceText = getString(bean.toResourceName);
            if (!TextUtils.isEmpty(resourceText) && resourceText.contains("%1$s")) {
                text = String.format(Locale.ROOT, getString(bean.toResourceName), bean.toTime);
            } else {
                text = getString(bean.toResourceName);
            }
        } else if (chatExtListMsgType == 1) {
            String resourceText = getString(bean.fromResourceName);
            if (!TextUtils.isEmpty(resourceText) && resourceText.contains("%1$s")) {
                text = String.format(Locale.ROOT, getString(bean.fromResourceName), bean.fromTime);
            } else {
                text = getString(bean.fromResourceName);
            }
        }
        return text;
    }

    /**
     * An unknown name makes getIdentifier return 0, and a failed lookup gives -1; reading either
     * id throws, so both end as "" after a warning.
     */
    public static String getString(String str) {
        try {
            return AppContext2.getAppContext().getResources().getString(getStringId(str));
        } catch (Throwable e) {
            HwsnsLogger.warn("TAG", "getString  Throwable");
            return "";
        }
    }

    public static int getStringId(String str) {
        try {
            return AppContext2.getAppContext().getResources().getIdentifier(str, "string", AppContext2.getAppContext().getPackageName());
        } catch (Throwable e) {
            HwsnsLogger.warn("TAG", "getStringId  Throwable");
            return -1;
        }
    }

    public static Drawable loadDrawable(String str) {
        try {
            return AppContext2.getAppContext().getResources().getDrawable(getDrawableId(str));
        } catch (Throwable e) {
            HwsnsLogger.warn("TAG", "getDrawable  Throwable");
            return null;
        }
    }

    public static int getDrawableId(String str) {
        try {
            return AppContext2.getAppContext().getResources().getIdentifier(str, "drawable", AppContext2.getAppContext().getPackageName());
        } catch (Throwable e) {
            HwsnsLogger.warn("TAG", "getDrawableId  Throwable");
            return -1;
        }
    }

    /**
     * Uses resourceNameDark in dark mode and resourceName otherwise; a null or unknown name gives
     * null.
     */
    public static Drawable loadThemeDrawable(boolean deviceIsDarkMode, P2PLinkMsg bean) {
        return loadDrawable(deviceIsDarkMode ? bean.resourceNameDark : bean.resourceName);
    }
}
