/*
 * Holds the reply to a create-group call. The body object starts with defaults (result -1, group
 * id 0, empty time and lists), so an unfilled body still gives non-null lists to getRespLog and to
 * the helper.
 */
package com.huawei.sns.os.groupmanager.creategroup;

import com.huawei.sns.server.group.FailUser;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupResponse extends SNSResponseBean {
    private CreateGroupRsp CreateGroupRsp_ = new CreateGroupRsp();

    public CreateGroupRsp getCreateGroupRsp() {
        return CreateGroupRsp_;
    }

    @Override
    public String getRespLog() {
        // Logs the result and the list sizes only, not the user ids.
        return "CreateGroupRsp, r:" + CreateGroupRsp_.result_ + ", fs:" + CreateGroupRsp_.failUserList_.size() + ", fc:"
                + CreateGroupRsp_.failUserCauses_.size();
    }

    public static class CreateGroupRsp extends JsonBean {
        /**
         * -1 is nonzero, so CreateGroupHelper treats an unset result as failure, not success.
         */
        private int result_ = -1;

        private long grpID_ = 0;

        private String createTime_ = "";

        private List<Long> failUserList_ = new ArrayList<>();

        private List<FailUser> failUserCauses_ = new ArrayList<>();

        public String getCreateTime_() {
            return createTime_;
        }

        public List<FailUser> getFailUserCauses() {
            return failUserCauses_;
        }

        public List<Long> getFailUserList() {
            return failUserList_;
        }

        public long getGrpID_() {
            return grpID_;
        }

        public int getResult_() {
            return result_;
        }
    }
}
