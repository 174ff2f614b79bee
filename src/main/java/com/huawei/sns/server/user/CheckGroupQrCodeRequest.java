/*
 * Extends the QR code check request with a site id that stays 0 until setSiteID is called.
 */
package com.huawei.sns.server.user;

/**
 * 互动协议:校验二维码是否有效
 *
 */
public class CheckGroupQrCodeRequest extends CheckQrCodeRequest
{
    private int siteID_;
    
    public int getSiteID()
    {
        return siteID_;
    }
    
    public void setSiteID(int siteID)
    {
        this.siteID_ = siteID;
    }
}
