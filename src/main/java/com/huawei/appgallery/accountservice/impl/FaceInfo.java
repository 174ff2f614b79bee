/*
 * A mutable holder for a face level and a return code. The code stays -1 until setRtnCode is
 * called, and the level defaults to 0.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IFace;

public class FaceInfo implements IFace {

    private int mFaceLv;
    private int rtnCode = -1;

    @Override
    public int getFaceLv() {
        return mFaceLv;
    }

    @Override
    public int getRtnCode() {
        return rtnCode;
    }

    public void setFaceLv(int faceLv) {
        mFaceLv = faceLv;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

}
