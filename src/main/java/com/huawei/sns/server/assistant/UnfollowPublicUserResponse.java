/*
 * Wraps the unfollow reply. The wrapper field starts null, and the nested UnfollowPublicUserRsp
 * holds a public account id that is 0 until set.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class UnfollowPublicUserResponse extends SNSResponseBean {
    /**
     * Public and not initialised, so readers must check it for null before use.
     */
    public UnfollowPublicUserRsp UnfollowPublicUserRsp_;

    @Override
    public String getRespLog() {
        String s = "UnfollowPublicUserResponse, ";
        s += super.getRespLog();
        return s;
    }

    public static class UnfollowPublicUserRsp extends JsonBean {

        public long  publicUID_ = 0L;


    }
}
