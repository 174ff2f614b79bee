/*
 * Accessors for the return code, response code and result description shared by response objects.
 */
package com.huawei.appgallery.quicknotekit;

public interface CommonResponse {
    int getRtnCode();

    void setRtnCode(int code);

    int getResponseCode();

    void setResponseCode(int code);

    String getResultDesc();

    void setResultDesc(String desc);
}
