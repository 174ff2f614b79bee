package com.huawei.appgallery.teamservice.api;

/**
 * Common status carrier: a return code plus its description, shared by the result types.
 */
public interface TeamResult {
    int getRtnCode();

    void setRtnCode(int rtnCode);

    String getResultDesc();

    void setResultDesc(String resultDesc);
}
