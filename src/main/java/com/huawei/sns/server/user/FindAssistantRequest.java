/*
 * Builds an official-account search for "/search_account" in MODULE_ASSIST at FOR_VERSION. setData
 * fills the keyword and paging fields, and createResponse supplies a FindAssistantResponse for the
 * answer.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Searches official accounts by keyword, one page of count results from start_pos_.
 */
public class FindAssistantRequest extends AssistRequestBean {
    public static final String APIMETHOD = "/search_account";

    public String keyword_;

    public int start_pos_;

    public int count_;

    public FindAssistantRequest() {
        method = APIMETHOD;
        module = MODULE_ASSIST;
        version = FOR_VERSION;
    }

    /**
     * start_pos_ is the offset and count_ the page size: start 20 with count 10 asks for results
     * 20 to 29. No value is checked, so zero or negative numbers are sent as given.
     */
    public void setData(String keyword, int startPos, int count) {
        keyword_ = keyword;
        start_pos_ = startPos;
        count_ = count;
    }

    @Override
    public String getLog() {
        // Only the paging is logged, not the keyword.
        return "FindAssistantRequest start:" + start_pos_ + ", count:" + count_;
    }

    @Override
    public ResponseBean createResponse() {
        return new FindAssistantResponse();
    }
}
