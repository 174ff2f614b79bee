/*
 * Has getters only. Nothing in this class assigns either field, so both stay null or 0 unless
 * filled in from outside.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

/**
 * 批量拉人服务器返回文件类
 *
 */
public class FailedGroupUserAccount extends JsonBean
{
    // 请求的userAccount
    private String userAccount_;

    // 错误码
    private int res_;

    public int getRes_()
    {
        return res_;
    }

    public String getUserAccount_()
    {
        return userAccount_;
    }
}
