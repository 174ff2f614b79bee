/*
 * Holds the reply to an invite-to-join request. A nested bean carries the result code (starting at
 * -1), the invite time (starting empty), and the user IDs, accounts and causes of the invitees
 * that failed, with all three lists starting empty. The dispatcher reads these through getters and
 * copies them into a GroupOperationResult.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.sns.server.group.FailUser;
import com.huawei.sns.server.group.FailedGroupUserAccount;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:邀请入群返回包 <br>
 *
 */
public class InviteToJoinGroupResponse extends SNSResponseBean
{
    /**
     * 邀请入群应答包
     */
    public InviteToJoinGrpRsp InviteToJoinGrpRsp_;
    
    /**
     * 得到回应包日志
     * 
     * @return 字符串 日志
     */
    @Override
    public String getRespLog()
    {
        // The outer class reads the nested bean's private fields directly, which Java permits.
        // Example: result 0 with two failed IDs and two causes logs "InviteToJoinGroupResponse,
        // r:0, fs:2, fc:2".
        return "InviteToJoinGroupResponse, r:" + InviteToJoinGrpRsp_.result_ + ", fs:"
                + InviteToJoinGrpRsp_.failUserList_.size() + ", fc:" + InviteToJoinGrpRsp_.failUserCauses_.size();
    }
    
    /**
     * 描述: 邀请入群返回包内部类<br>
     * (内部类) <br>
     *
     */
    public static class InviteToJoinGrpRsp extends JsonBean
    {
        /**
         * 结果
         */
        private int result_ = -1;
        
        /**
         * 邀请时间
         */
        private String inviteTime_ = "";
        
        /**
         * 其中邀请失败用户列表
         */
        private List<Long> failUserList_ = new ArrayList<Long>();
        
        /**
         * 其中邀请失败用户的账号列表
         */
        private List<FailedGroupUserAccount> failUserAccList_ = new ArrayList<FailedGroupUserAccount>();
        
        /**
         * 失败用户原因列表
         */
        private List<FailUser> failUserCauses_ = new ArrayList<FailUser>();
        
        /**
         * The getters return the stored lists themselves, so changes made by a caller show up in
         * the bean.
         */
        public List<FailedGroupUserAccount> getFailUserAccList()
        {
            return failUserAccList_;
        }
        
        public List<FailUser> getFailUserCauses()
        {
            return failUserCauses_;
        }
        
        public List<Long> getFailUserList()
        {
            return failUserList_;
        }
        
        public String getInviteTime()
        {
            return inviteTime_;
        }
        
        public int getResult()
        {
            return result_;
        }
        
    }
}
