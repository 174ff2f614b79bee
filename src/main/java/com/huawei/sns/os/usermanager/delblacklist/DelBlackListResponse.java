package com.huawei.sns.os.usermanager.delblacklist;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Server response reply
 */
public class DelBlackListResponse extends SNSResponseBean {
    public static final String TAG = "DelBlockListResponse";

    /**
     * blkUID_
     */
    private long blkUID_;

    /**
     * Requests the black uid, get
     *
     * @return blkUID_
     */
    public long getBlkUID() {
        return blkUID_;
    }

    /**
     * Log
     *
     * @return String
     */
    @Override
    public String getRespLog() {
        // Logs only the tag, not the base response log or the uid.
        StringBuilder info = new StringBuilder();
        info.append(TAG);

        return info.toString();
    }

    /**
     * setBlkUID
     *
     * @param uid black list user ID
     */
    public void setBlkUID(long uid) {
        blkUID_ = uid;
    }
}
