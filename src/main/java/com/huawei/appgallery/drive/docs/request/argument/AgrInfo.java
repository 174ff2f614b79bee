/*
 * Holds one agreement query entry, an agreement type code paired with a country; QueryAgreementReq
 * collects a list of these and serializes them as its request body.
 */
package com.huawei.appgallery.drive.docs.request.argument;

/**
 * query agreement request info
 */
public class AgrInfo {
    int agrType;

    String country;

    public AgrInfo(int agrType, String country) {
        this.agrType = agrType;
        this.country = country;
    }

    public int getAgrType() {
        return agrType;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
