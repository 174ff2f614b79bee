/*
 * Wraps a list of AgrInfo entries as an agreement query request whose string form is the object's
 * JSON.
 */
package com.huawei.appgallery.drive.docs.request.argument;

import com.google.gson.Gson;

import java.util.List;

/**
 * query agreement request
 */
public class QueryAgreementReq {
    private List<AgrInfo> agrInfo;

    public QueryAgreementReq(List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public List<AgrInfo> getAgrInfo() {
        return agrInfo;
    }

    public void setAgrInfo(List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    /**
     * Builds a new Gson on each call; the output is a JSON object with an agrInfo array, and Gson
     * omits the field when the list is null.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
