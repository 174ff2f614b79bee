/*
 * One agreement entry in a query request, made up of agreement type, home country, branch id and
 * optional grey keywords. Only setters exist, so the values are written here and read by JSON
 * serialization.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.AgreementIds;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class QueryAgrReqInfo extends JsonBean {
    /**
     * The initializer runs before the constructor body and defaults to the user protocol type.
     * setAgrType replaces it.
     */
    private int agrType_ = ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.userProtocolAgrType());
    private String country_;
    /**
     * Reads 0 until setBranchId is called. greyKeyWordList_ stays null unless set.
     */
    private int branchId_;
    private List<String> greyKeyWordList_;

    /**
     * Country is taken from HomeCountryUtils at construction time, and no setter changes it
     * afterward.
     */
    public QueryAgrReqInfo() {
        this.country_ = HomeCountryUtils.getHomeCountry2();
    }

    public void setAgrType(int agrType) {
        this.agrType_ = agrType;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList_ = greyKeyWordList;
    }

    public void setBranchId(int branchId) {
        this.branchId_ = branchId;
    }
}
