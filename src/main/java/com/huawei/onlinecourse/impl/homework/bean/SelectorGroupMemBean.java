/*
 * Wraps one GroupMemBean for the picker with checked, disabled and last-member flags. It keeps a
 * link to its SelectorGroupBean so that checking it can update the group's select-all flag.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 分组人员数据
 */
public class SelectorGroupMemBean extends BaseResponseBean {

    /**
     * 是否选中
     */
    private boolean isChecked;
    /**
     * 是否禁用
     */
    private boolean isDisable;

    /**
     * 是否是最后一个成员
     */
    private boolean isLastOne;

    /**
     * 关联的班级数据
     */
    private SelectorGroupBean groupBean;

    /**
     * 人员信息响应
     */
    private GroupMemBean memResponse;

    public SelectorGroupMemBean(SelectorGroupBean groupBean, GroupMemBean response) {
        this.groupBean = groupBean;
        memResponse = response;
    }

    public SelectorGroupBean getGroupBean() {
        return groupBean;
    }

    public GroupMemBean getMemResponse() {
        return memResponse;
    }

    /**
     * 是否选中
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 是否被禁止
     */
    public boolean isDisable() {
        return isDisable;
    }

    /**
     * 是否是最后一个成员
     */
    public boolean isLastOne() {
        return isLastOne;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        // Unchecking always clears the group's flag, and checking sets it only when no unchecked
        // member remains, as when the last of three is checked. If the group holds no wrappers,
        // the count is -1 and the flag stays false.
        groupBean.isSelectAll = checked && groupBean.getCanBeSelectNum() == 0;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    public void setMemResponse(GroupMemBean memResponse) {
        this.memResponse = memResponse;
    }
}
