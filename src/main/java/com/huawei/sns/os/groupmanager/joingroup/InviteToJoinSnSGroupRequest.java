package com.huawei.sns.os.groupmanager.joingroup;

/**
 * 描述: 邀请加入Sns群聊请求 <br>
 *
 */
public class InviteToJoinSnSGroupRequest extends InviteToJoinGroupRequest
{
    /**
     * 群类型，maxage确认
     */
    public Integer maxAgeGrpFlag_;
    
    /**
     * @param grptype 群类型
     */
    public void setMaxAgeGrpFlag(Integer grptype)
    {
        // Null is accepted and stored as is, because the flag is a boxed Integer.
        this.maxAgeGrpFlag_ = grptype;
    }
}
