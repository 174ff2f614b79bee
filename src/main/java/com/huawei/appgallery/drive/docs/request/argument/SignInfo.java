/*
 * Plain data holder for one agreement's signing state: type, country, language, signed and latest
 * versions, sign time, whether the user agreed and whether signing is still needed.
 * QueryAgreementRsp uses it as the element type of its list.
 */
package com.huawei.appgallery.drive.docs.request.argument;

/**
 * information of the agreement signed by the user
 */
public class SignInfo {
    /**
     * Stored as a short, while AgrInfo carries the type as an int, so type values above 32767
     * cannot be held here.
     */
    private short agrType;

    private String country;

    private String language;

    private long version;

    private long latestVersion;

    private long signTime;

    private boolean isAgree;

    private boolean needSign;

    public short getAgrType() {
        return agrType;
    }

    public void setAgrType(short agrType) {
        this.agrType = agrType;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    /**
     * Leaves every field at its Java default for code that fills the object through setters, such
     * as a JSON parser.
     */
    public SignInfo() {
    }

    /**
     * Sets only type, country, language and the agreement flag; version, latestVersion and
     * signTime stay 0 and needSign stays false until their setters are called.
     */
    public SignInfo(short agrType, String country, String language , boolean isAgree) {
        this.agrType = agrType;
        this.country = country;
        this.language = language;
        this.isAgree = isAgree;
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * Writes the isAgree field that isAgree() reads, even though the setter's name drops the "is".
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
