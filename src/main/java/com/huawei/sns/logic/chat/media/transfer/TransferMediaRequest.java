/*
 * Request to the "/transfer" endpoint. The constructor supplies the mcode and URL, and setData
 * supplies the source group, target user, target group and encrypt flag. Replies are parsed into
 * TransferMediaResponse.
 */
package com.huawei.sns.logic.chat.media.transfer;

import com.huawei.sns.logic.chat.media.MtsRequest;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 发送多媒体请求
 * 
 */
public class TransferMediaRequest extends MtsRequest
{
    /**
     * APIMETHOD
     */
    public static final String APIMETHOD = "/transfer";
    
    private String mcode_;
    private String fromGroupID_;
    private String toGroupID_;
    private String toUID_;
    private String url_;
    /**
     * Stays false until setData is called.
     */
    private boolean encryptFlag_;

    /**
     * 
     * @param mcode mcode
     * @param url url
     */
    public TransferMediaRequest(String mcode, String url)
    {
        this.method = APIMETHOD;
        mcode_ = mcode;
        url_ = url;
    }

    @Override
    public ResponseBean createResponse()
    {
        return new TransferMediaResponse();
    }
    
    @Override
    public String getLog()
    {
        return "TransferMediaRequest " + super.getLog();
    }

    /**
     * 
     * @param fromGroupID fromGroupID
     * @param toUID toUID
     * @param toGroupID toGroupID
     * @param encryptFlag encryptFlag
     */
    public void setData(String fromGroupID, String toUID, String toGroupID, boolean encryptFlag)
    {
        // All four fields are overwritten on each call, with nulls stored as given.
        fromGroupID_ = fromGroupID;
        toUID_ = toUID;
        toGroupID_ = toGroupID;
        encryptFlag_ = encryptFlag;
    }

}
