/*
 * Bundles a flat set of string fields (access token, channel, country, language, device and
 * version identifiers, and log-server settings) into one object. Gson maps the object to and from
 * JSON, and Android can pass it between components as a Parcelable. Callers fill it through the
 * setters, then either serialize it or write it to a parcel, and the parcel constructor reads the
 * fields back in the sequence writeToParcel writes them.
 */
package com.huawei.phoneservice.faq.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FaqIpccBean implements Parcelable {
    /**
     * Every field is a String, so values such as custlevel or typeCode arrive and leave as text.
     */
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("channel")
    private String channel;
    @SerializedName("country")
    private String country;
    @SerializedName("language")
    private String language;
    @SerializedName("custlevel")
    private String custlevel;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("shaSN")
    private String shaSN;
    @SerializedName("romVersion")
    private String romVersion;
    /**
     * Serialized under the JSON key "SN", not under the field name.
     */
    @SerializedName("SN")
    private String serialNumber;
    @SerializedName("model")
    private String model;
    @SerializedName("emuiVersion")
    private String emuiVersion;
    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("type")
    private String type;
    @SerializedName("typeCode")
    private String typeCode;
    @SerializedName("wechatId")
    private String wechatId;
    @SerializedName("weiboId")
    private String weiboId;
    @SerializedName("picId")
    private String picId;
    @SerializedName("logServerAppId")
    private String logServerAppId;
    @SerializedName("logServerSecretKey")
    private String logServerSecretKey;
    @SerializedName("logServerPath")
    private String logServerPath;

    /**
     * Lets callers build the bean through setters, and gives Gson a no-argument constructor for
     * instantiation.
     */
    public FaqIpccBean() {
    }

    /**
     * Parcel strings carry no names, so order is all that links a value to its field, and this
     * list must match writeToParcel line for line. Here and there, model comes before
     * serialNumber, unlike the field declarations; what matters is that both sides stay aligned,
     * not the declaration order.
     */
    protected FaqIpccBean(Parcel in) {
        accessToken = in.readString();
        channel = in.readString();
        country = in.readString();
        language = in.readString();
        custlevel = in.readString();
        appVersion = in.readString();
        shaSN = in.readString();
        romVersion = in.readString();
        model = in.readString();
        serialNumber = in.readString();
        emuiVersion = in.readString();
        osVersion = in.readString();
        countryCode = in.readString();
        type = in.readString();
        typeCode = in.readString();
        wechatId = in.readString();
        weiboId = in.readString();
        picId = in.readString();
        logServerAppId = in.readString();
        logServerSecretKey = in.readString();
        logServerPath = in.readString();
    }

    /**
     * Writes all 21 fields as strings; a null field is written as null, and readString returns it
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(channel);
        dest.writeString(country);
        dest.writeString(language);
        dest.writeString(custlevel);
        dest.writeString(appVersion);
        dest.writeString(shaSN);
        dest.writeString(romVersion);
        dest.writeString(model);
        dest.writeString(serialNumber);
        dest.writeString(emuiVersion);
        dest.writeString(osVersion);
        dest.writeString(countryCode);
        dest.writeString(type);
        dest.writeString(typeCode);
        dest.writeString(wechatId);
        dest.writeString(weiboId);
        dest.writeString(picId);
        dest.writeString(logServerAppId);
        dest.writeString(logServerSecretKey);
        dest.writeString(logServerPath);
    }

    /**
     * Returns zero because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable contract hook; createFromParcel delegates to the protected constructor, so the
     * read order lives in one place.
     */
    public static final Creator<FaqIpccBean> CREATOR = new Creator<FaqIpccBean>() {
        @Override
        public FaqIpccBean createFromParcel(Parcel in) {
            return new FaqIpccBean(in);
        }

        @Override
        public FaqIpccBean[] newArray(int size) {
            return new FaqIpccBean[size];
        }
    };

    /**
     * Getters exist only for accessToken, appVersion, channel, country, language and model. The
     * remaining fields can be set but are read only through JSON or a parcel.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getLanguage() {
        return language;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getModel() {
        return model;
    }

    public void setCustlevel(String custlevel) {
        this.custlevel = custlevel;
    }

    public void setEmuiVersion(String emuiVersion) {
        this.emuiVersion = emuiVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public void setLogServerAppId(String logServerAppId) {
        this.logServerAppId = logServerAppId;
    }

    public void setLogServerPath(String logServerPath) {
        this.logServerPath = logServerPath;
    }

    public void setLogServerSecretKey(String logServerSecretKey) {
        this.logServerSecretKey = logServerSecretKey;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShaSN(String shaSN) {
        this.shaSN = shaSN;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
