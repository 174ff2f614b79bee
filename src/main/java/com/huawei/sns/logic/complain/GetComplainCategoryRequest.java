/*
 * Request for the complaint category endpoint in the "/api/client" module. It sends a type and the
 * locale tag captured when the object is constructed, and parses the reply as
 * GetComplainCategoryResponse.
 */
package com.huawei.sns.logic.complain;

import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetComplainCategoryRequest extends AssistRequestBean {
    public static final String APIMETHOD = "/get_complain_category";
    private int type_;
    private String language_;

    public GetComplainCategoryRequest() {
        this.method = APIMETHOD;
        this.module = "/api/client";
        this.language_ = new LocaleInfo().getLocaleTag();
    }

    @Override
    public ResponseBean createResponse() {
        return new GetComplainCategoryResponse();
    }

    /**
     * Returns a fixed label instead of the request's contents.
     */
    @Override
    public String getLog() {
        return "GetComplainCategoryRequest";
    }

    public void setTypeData(int type) {
        this.type_ = type;
    }
}
