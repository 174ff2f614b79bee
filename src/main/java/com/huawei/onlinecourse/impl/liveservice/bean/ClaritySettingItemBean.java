/*
 * Pairs a clarity label with a checked flag for one entry of a clarity setting list. Both fields
 * are public and can also be reached through getters and setters.
 */
package com.huawei.onlinecourse.impl.liveservice.bean;

/**
 * 清晰度设置ITEM状态
 *
 */
public class ClaritySettingItemBean {
    /**
     * 清晰度文本
     */
    public String clarityName;

    /**
     * 是否选中状态
     */
    public boolean isCheck;

    /**
     * 构造函数
     *
     * @param clarityName 清晰度
     * @param isCheck 是否选中状态
     */
    public ClaritySettingItemBean(String clarityName, boolean isCheck) {
        this.clarityName = clarityName;
        this.isCheck = isCheck;
    }

    public String getClarityName() {
        return clarityName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Only this item changes. Keeping exactly one entry checked across the list is the caller's
     * job.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClarityName(String clarityName) {
        this.clarityName = clarityName;
    }
}
