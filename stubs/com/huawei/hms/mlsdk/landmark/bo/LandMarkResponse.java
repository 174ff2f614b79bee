// Stand-in for the HMS ML kit's LandMarkResponse: the reply of the cloud landmark service (return code and landmarks).
package com.huawei.hms.mlsdk.landmark.bo;

import java.util.List;

public class LandMarkResponse {
    private String retCode;

    private List<LandMarkResult> landMarkResults;

    public String getRetCode() {
        return retCode;
    }

    public List<LandMarkResult> getLandMarkResults() {
        return landMarkResults;
    }
}
