/*
 * Holds the server's reply to a blacklist add. The body starts as a fresh AddBlackListRsp whose
 * result_ is -1 until something sets it, and AddBlackListService reads the code through
 * getAddBlackListRsp.
 */
package com.huawei.sns.os.usermanager.addblacklist;

import android.os.Parcel;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Response Bean
 */
public class AddBlackListResponse extends SNSResponseBean {
    public static final String TAG = "AddBlockListResponse";

    /**
     * Value of response
     */
    public AddBlackListRsp AddBlackListRsp_ = new AddBlackListRsp();

    /**
     * get response body
     *
     * @return response body
     */
    public AddBlackListRsp getAddBlackListRsp() {
        return AddBlackListRsp_;
    }

    /**
     * Log
     *
     * @return info
     */
    @Override
    public String getRespLog() {
        StringBuilder info = new StringBuilder();
        info.append(TAG);
        // The field is public and may be set to null, so it is checked before result_ is read; for
        // example, a result of 0 logs "AddBlockListResponse, r:0".
        if (AddBlackListRsp_ != null) {
            info.append(", r:").append(AddBlackListRsp_.result_);
        } else {
            info.append(" null");
        }
        return info.toString();
    }

    /**
     * Explain response
     */
    public static class AddBlackListRsp extends JsonBean {
        /**
         * Result value
         */
        public int result_ = -1;

        /**
         * constructor
         */
        public AddBlackListRsp() {
            super();
        }

        /**
         * The field initializer first sets -1, then the single int read from the parcel overwrites
         * it.
         */
        public AddBlackListRsp(Parcel parcel) {
            result_ = parcel.readInt();
        }

        /**
         * get result
         *
         * @return result value
         */
        public int getResult() {
            return result_;
        }
    }
}
