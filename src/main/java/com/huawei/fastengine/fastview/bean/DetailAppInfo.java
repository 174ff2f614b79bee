/*
 * Extends the base app record with a one-line summary, developer, introduction and screenshot
 * text, and fills the inherited fields by copying them from a separate AppInfo through its
 * setters, either in the constructor or later through setBaseInfo.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 应用包的基本信息+详细信息
 *
 */
public class DetailAppInfo extends AppInfo {
    // 一句话简介
    private String mOneSentense;

    // 开发者
    private String mDeveloper;

    // 应用简介
    private String mAppIntro;

    // 应用截屏
    private String mScreenShots;

    public DetailAppInfo() {
    }

    /**
     * The six base fields are copied one by one rather than keeping a reference to the passed
     * object, so setters called on appInfo afterwards do not reach this instance; appInfo must not
     * be null.
     */
    public DetailAppInfo(AppInfo appInfo, String oneSentense, String developer, String appIntro, String screenShots) {
        this.mOneSentense = oneSentense;
        this.mDeveloper = developer;
        this.mAppIntro = appIntro;
        this.mScreenShots = screenShots;

        this.setPkgName(appInfo.getPkgName());
        this.setVersionCode(appInfo.getVersionCode());
        this.setVersionName(appInfo.getVersionName());
        this.setAppName(appInfo.getAppName());
        this.setIcon(appInfo.getIcon());
        this.setUrl(appInfo.getUrl());
    }

    public String getAppIntro() {
        return mAppIntro;
    }

    public String getDeveloper() {
        return mDeveloper;
    }

    public String getOneSentense() {
        return mOneSentense;
    }

    public String getScreenShots() {
        return mScreenShots;
    }

    public void setAppIntro(String appIntro) {
        this.mAppIntro = appIntro;
    }

    /**
     * Overwrites all six inherited fields with appInfo's values, the same copy the full
     * constructor performs, and leaves the four detail fields untouched.
     */
    public void setBaseInfo(AppInfo appInfo) {
        this.setPkgName(appInfo.getPkgName());
        this.setVersionCode(appInfo.getVersionCode());
        this.setVersionName(appInfo.getVersionName());
        this.setAppName(appInfo.getAppName());
        this.setIcon(appInfo.getIcon());
        this.setUrl(appInfo.getUrl());
    }

    public void setDeveloper(String developer) {
        this.mDeveloper = developer;
    }

    public void setOneSentense(String oneSentense) {
        this.mOneSentense = oneSentense;
    }

    public void setScreenShots(String screenShots) {
        this.mScreenShots = screenShots;
    }

    @Override
    public String toString() {
        // Reads the inherited fields through getters because they are private to AppInfo; the icon
        // is the one field not printed.
        return "DetailAppInfo { mPkgName=" + this.getPkgName() + "; mVersionCode=" + this.getVersionCode()
            + "; mVersionName=" + this.getVersionName() + "; mAppName=" + this.getAppName() + "; mOneSentense="
            + mOneSentense + "; mDeveloper=" + mDeveloper + "; mAppIntro=" + mAppIntro + "; mScreenShots="
            + mScreenShots + "; mUrl=" + this.getUrl() + "}";
    }
}
