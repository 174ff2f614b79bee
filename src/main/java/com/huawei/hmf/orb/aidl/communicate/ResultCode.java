package com.huawei.hmf.orb.aidl.communicate;

import com.huawei.appgallery.quicknotekit.Marker4;

public class ResultCode implements Marker4 {
    /**
     * Constructor with required parameter.
     *
     * @param errorCode error code
     */
    public ResultCode(int errorCode) {
    }
}
