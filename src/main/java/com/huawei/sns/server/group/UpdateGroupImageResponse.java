/*
 * Holds the server's answer to a group head image upload. The nested UpdateGroupImgRsp body
 * carries the group ID and two image addresses, and every getter returns its stored field
 * unchanged.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Answer to a new group head image: the group and the addresses of the stored image.
 */
public class UpdateGroupImageResponse extends SNSResponseBean {
    public static class UpdateGroupImgRsp extends JsonBean {
        public long grpID_;

        public String imageURL_;

        public String imageURLDownload_;

        public long getGrpID() {
            return grpID_;
        }

        public String getImageURL() {
            return imageURL_;
        }

        public String getImageURLDownload() {
            return imageURLDownload_;
        }
    }

    /**
     * Starts null and stays so unless set, and getUpdateGroupImgRsp returns it as is, so callers
     * must check for null.
     */
    public UpdateGroupImgRsp UpdateGroupImgRsp_;

    public UpdateGroupImgRsp getUpdateGroupImgRsp() {
        return UpdateGroupImgRsp_;
    }

    @Override
    public String getRespLog() {
        return "UpdateGroupImageResponse";
    }
}
