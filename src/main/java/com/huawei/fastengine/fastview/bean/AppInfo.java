/*
 * Holds an app package's name, version code and name, display name, icon and URL as a plain
 * mutable bean, filled either field by field or from a fastjson object, and readable through
 * getters that return the stored values unchanged.
 */
package com.huawei.fastengine.fastview.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 应用包的基本信息
 *
 */
public class AppInfo {
    private String mPkgName;

    private int mVersionCode;

    private String mVersionName;

    private String mAppName;

    private String mIcon;

    private String mUrl;

    public AppInfo() {
    }

    /**
     * Sets every field except the URL, which stays null until setUrl is called.
     */
    public AppInfo(String pkgName, int versionCode, String versionName, String appName, String icon) {
        this.mPkgName = pkgName;
        this.mVersionName = versionName;
        this.mVersionCode = versionCode;
        this.mAppName = appName;
        this.mIcon = icon;
    }

    /**
     * Reads each field by key from the JSON object; a missing string key leaves that field null,
     * while versionCode must be present because unboxing the null Integer returned for an absent
     * key throws NullPointerException.
     */
    public AppInfo(JSONObject jsonAppInfo) {
        this.mPkgName = jsonAppInfo.getString("pkgName");
        this.mVersionCode = jsonAppInfo.getInteger("versionCode");
        this.mVersionName = jsonAppInfo.getString("versionName");
        this.mAppName = jsonAppInfo.getString("appName");
        this.mIcon = jsonAppInfo.getString("icon");
        this.mUrl = jsonAppInfo.getString("url");
    }

    public String getAppName() {
        return mAppName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getPkgName() {
        return mPkgName;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public void setPkgName(String pkgName) {
        this.mPkgName = pkgName;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    @Override
    public String toString() {
        // Lists all six fields, including any nulls, which string concatenation prints as the text
        // null.
        return "AppInfo { mPkgName=" + mPkgName + "; mVersionCode=" + mVersionCode + "; mVersionName=" + mVersionName
            + "; mAppName=" + mAppName + "; mIcon=" + mIcon + "; mUrl=" + mUrl + "}";
    }
}
