/*
 * Extends User with two groups of assistant details. Entry data (type, entry name, description,
 * icon and download links) is set together by setEntryInfo. App data (EMUI flag, app id, app name,
 * package, required version) is set together by setAppInfo, or parsed from a JSON string by
 * parseAppInfo. For parcels, User writes its own fields first and this class appends its ten
 * strings, which the private Parcel constructor reads back in the same order after super(in).
 * Equality and hashing are left to User, so none of the added fields take part in them.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assistant bean which contains assistant details.
 */
public class Assistant extends User {
    private String type;

    private String entryName;

    private String emuiOnly;

    private String appId;

    private String appName;

    private String packageName;

    private String requireVersion;

    private String iconUrl;

    private String downloadUrl;

    private String description;

    public Assistant() {
        super();
    }

    /**
     * Only CREATOR can call this. super(in) must consume User's fields first so that the stream is
     * positioned at iconUrl when the reads below start.
     */
    private Assistant(Parcel in) {
        super(in);
        iconUrl = in.readString();
        downloadUrl = in.readString();
        type = in.readString();
        entryName = in.readString();
        emuiOnly = in.readString();
        appId = in.readString();
        appName = in.readString();
        packageName = in.readString();
        requireVersion = in.readString();
        description = in.readString();
    }

    /**
     * A null or empty string leaves every app field unchanged. optString returns an empty string
     * for a missing key, so a valid object without, say, "appid" overwrites appId with an empty
     * string rather than null. Malformed JSON throws before setAppInfo runs, so only a warning is
     * logged and earlier values stay.
     */
    public void parseAppInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject rootObject = new JSONObject(json);
            setAppInfo(
                    rootObject.optString("emui_only"),
                    rootObject.optString("appid"),
                    rootObject.optString("name"),
                    rootObject.optString("package"),
                    rootObject.optString("require_version"));
        } catch (JSONException exception) {
            HwsnsLogger.warn("Assistant", "parseAssistAppInfo error,JSONException");
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getDescription() {
        return description;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEmuiOnly() {
        return emuiOnly;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRequireVersion() {
        return requireVersion;
    }

    /**
     * True for any non-empty value, including "false", whereas isEmuiOnly is true only for the
     * exact, case-sensitive "true"; for "TRUE", hasEmuiOnly is true and isEmuiOnly is false.
     */
    public boolean hasEmuiOnly() {
        return !TextUtils.isEmpty(emuiOnly);
    }

    public boolean isEmuiOnly() {
        return "true".equals(emuiOnly);
    }

    public void setAppInfo(String emuiOnly, String appId, String appName, String packageName,
                           String requireVersion) {
        this.emuiOnly = emuiOnly;
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.requireVersion = requireVersion;
    }

    public void setEntryInfo(String type, String entryName, String description, String iconUrl,
                             String downloadUrl) {
        this.type = type;
        this.entryName = entryName;
        this.description = description;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Delegates to User, so two assistants that User considers equal compare equal whatever their
     * app or entry data.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass must write first because the Parcel constructor calls super(in) before
        // reading the ten strings below in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(type);
        dest.writeString(entryName);
        dest.writeString(emuiOnly);
        dest.writeString(appId);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(requireVersion);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<Assistant> CREATOR = new Parcelable.Creator<Assistant>() {
        @Override
        public Assistant createFromParcel(Parcel in) {
            return new Assistant(in);
        }

        @Override
        public Assistant[] newArray(int size) {
            return new Assistant[size];
        }
    };
}
