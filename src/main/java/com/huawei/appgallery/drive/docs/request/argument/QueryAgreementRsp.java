/*
 * Response to an agreement query that adds, to the BaseRsp fields, a list of SignInfo records
 * describing the user's agreements.
 */
package com.huawei.appgallery.drive.docs.request.argument;

import java.util.ArrayList;

/**
 *
 * query agreement response
 */

public class QueryAgreementRsp extends BaseRsp {

    private ArrayList<SignInfo> signInfo;

    public ArrayList<SignInfo> getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(ArrayList<SignInfo> signInfo) {
        this.signInfo = signInfo;
    }
}
