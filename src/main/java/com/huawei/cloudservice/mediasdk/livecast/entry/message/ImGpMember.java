package com.huawei.cloudservice.mediasdk.livecast.entry.message;

/**
 * Plain holder with public string fields and no checks. Any field may be null.
 */
public class ImGpMember {
    /**
     * 状态
     *
     * @string
     */
    public String stat;

    /**
     * 头像
     *
     * @string
     */
    public String hpic;

    /**
     * 昵称
     *
     * @string
     */
    public String userName;

    /**
     * 用户ID
     *
     * @string
     */
    public String uid;
}
