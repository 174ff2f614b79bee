/*
 * Pairs a result code, stored by the Result base class, with the app details it describes; the
 * reason text is not set here and stays null unless setReason is called.
 */
package com.huawei.fastengine.fastview.bean;

/**
 * 查询详情结果
 *
 */
public class DetailAppInfoResult extends Result {
    // 详情信息
    private DetailAppInfo mDetailAppInfo;

    public DetailAppInfoResult(int code, DetailAppInfo detailAppInfo) {
        super(code);
        this.mDetailAppInfo = detailAppInfo;
    }

    public DetailAppInfo getDetailAppInfo() {
        return mDetailAppInfo;
    }

    public void setDetailAppInfo(DetailAppInfo detailAppInfo) {
        this.mDetailAppInfo = detailAppInfo;
    }

    @Override
    public String toString() {
        return "DetailAppInfoResult {mCode=" + this.getCode() + "; mDetailAppInfo=" + mDetailAppInfo + "}";
    }
}
