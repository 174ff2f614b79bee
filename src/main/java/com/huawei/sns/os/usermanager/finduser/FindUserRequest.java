/*
 * Request body for the findUserV2 method in the ISNS module. FindUserProcessor fills it through
 * setData and an optional rCY, and createResponse supplies the FindUserResponse that the reply is
 * read into.
 */
package com.huawei.sns.os.usermanager.finduser;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FindUserRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/findUserV2";

    private int findType_;

    private String findContent_;

    private int acctType_ = 0;

    public FindUserRequest() {
        method = APIMETHOD;
        module = "ISNS";
    }

    @Override
    public ResponseBean createResponse() {
        return new FindUserResponse();
    }

    public void setData(int findType, String findContent, int acctType) {
        findType_ = findType;
        findContent_ = findContent;
        acctType_ = acctType;
    }

    @Override
    public String getLog() {
        // Logs only the find type and the account type; the searched content is left out.
        return "FindUserRequest ft:" + findType_
                + ", at:" + acctType_;
    }
}
