/*
 * One agreement entry in a signing request, made up of type, agree flag, country, language, branch
 * id and optional grey keywords. The constructors fill the flag, country, language and optionally
 * keywords. The type and branch id come only from their setters or defaults.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.quicknotekit.AgreementIds;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;

public class SignAgrReqInfo extends JsonBean {
    /**
     * Defaults to the user protocol type from resources, read before any constructor body runs.
     */
    private int agrType_ = ApplicationWrapper.getInstance().getContext().getResources().getInteger(AgreementIds.userProtocolAgrType());
    private boolean isAgree_;
    /**
     * Country and language start as empty strings, so the no-argument constructor leaves them
     * non-null.
     */
    private String country_ = "";
    private String language_ = "";
    private int branchId_;
    private List<String> greyKeyWordList_;

    /**
     * Keeps every default: agree false, empty country and language, branch id 0 and no keyword
     * list.
     */
    public SignAgrReqInfo() {
    }

    public void setAgrType(int agrType) {
        this.agrType_ = agrType;
    }

    /**
     * Passing null for country or language replaces the empty-string default with null.
     */
    public SignAgrReqInfo(String country, String language, boolean isAgree) {
        setAgree(isAgree);
        setCountry(country);
        setLanguage(language);
    }

    public SignAgrReqInfo(String country, String language, boolean isAgree, List<String> greyKeyWordList) {
        setAgree(isAgree);
        setCountry(country);
        setLanguage(language);
        setGreyKeyWordList(greyKeyWordList);
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList_ = greyKeyWordList;
    }

    /**
     * Final, so the constructors' calls cannot reach a subclass override before that subclass is
     * initialized.
     */
    public final void setAgree(boolean isAgree) {
        this.isAgree_ = isAgree;
    }

    public void setBranchId(int branchId){
        this.branchId_ = branchId;
    }

    public final void setCountry(String country) {
        this.country_ = country;
    }

    public final void setLanguage(String language) {
        this.language_ = language;
    }
}
