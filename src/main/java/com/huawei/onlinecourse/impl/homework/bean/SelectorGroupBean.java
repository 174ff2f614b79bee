/*
 * Wraps one group for a member picker. It holds the group info, the raw member beans, one
 * SelectorGroupMemBean wrapper per member and a userId lookup over those wrappers, plus
 * select-all, disabled, expanded and last-class flags. setGroupMemBeans rebuilds the three
 * collections together. The wrappers write back into isSelectAll whenever they are checked, so the
 * two classes share that flag.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import android.util.LongSparseArray;

import com.google.android.gms.common.util.CollectionUtils;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业选择对象中分组对象定义
 */
public class SelectorGroupBean extends BaseResponseBean {

    /**
     * Must be set before setGroupMemBeans gets a non-empty list, because its id and name are
     * copied into every member.
     */
    private GroupInfoBean group;
    private List<GroupMemBean> groupMembers = new ArrayList<>();
    private List<SelectorGroupMemBean> groupMemBeans = new ArrayList<>();
    private LongSparseArray<SelectorGroupMemBean> groupMemCache = new LongSparseArray<>();
    /**
     * 是否全选
     */
    protected boolean isSelectAll;

    private boolean isDisable;

    private boolean isExpand = false;

    /**
     * 是否是最后一个班级
     */
    private boolean isLastOne = false;

    /**
     * Counts members not yet checked, or returns -1 when there are no members at all. With three
     * members of which one is checked, it returns 2.
     */
    public int getCanBeSelectNum() {
        if (CollectionUtils.isEmpty(groupMemBeans)) {
            return -1;
        }
        int num = 0;
        if (groupMemBeans != null && groupMemBeans.size() > 0) {
            for (SelectorGroupMemBean temp: groupMemBeans
                 ) {

                if (!temp.isChecked()) {
                    num ++;
                }

            }
        }
        return num;
    }

    public GroupInfoBean getGroup() {
        return group;
    }

    public List<SelectorGroupMemBean> getGroupMemBeans() {
        return groupMemBeans;
    }

    public List<GroupMemBean> getGroupMembers() {
        return groupMembers;
    }

    public SelectorGroupMemBean getSelectorGroupMemBean(long userId) {
        if (groupMemCache == null) {
            return null;
        }
        return groupMemCache.get(userId);
    }

    /**
     * 是否被禁止
     */
    public boolean isDisable() {
        return isDisable;
    }

    /**
     * 是否展开
     */
    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 是否是最后一个班级
     */
    public boolean isLastOne() {
        return isLastOne;
    }

    /**
     * 判断是否全选
     */
    public boolean isSelectAll() {
        return isSelectAll;
    }

    /**
     * 设置是否被禁止
     */
    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * 设置是否展开
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setGroup(GroupInfoBean group) {
        this.group = group;
    }

    /**
     * 设置分组成员列表
     */
    public void setGroupMemBeans(List<GroupMemBean> groupMemBeans) {
        // All three collections are cleared first, so a null or empty argument leaves the bean
        // with no members rather than the old ones.
        groupMembers.clear();
        this.groupMemBeans.clear();
        groupMemCache.clear();
        if (groupMemBeans == null || groupMemBeans.size() == 0) {
            return;
        }

        for (GroupMemBean bean : groupMemBeans) {
            bean.setClassId(group.getId());
            bean.setClassName(group.getName());
            groupMembers.add(bean);
            SelectorGroupMemBean selectorGroupMemBean = new SelectorGroupMemBean(this, bean);
            this.groupMemBeans.add(selectorGroupMemBean);
            // If two members share a userId, the later append replaces the earlier entry. The
            // lookup then returns the last one, while both stay in the lists.
            groupMemCache.append(bean.getUserId(), selectorGroupMemBean);
        }

        if (this.groupMemBeans.size() > 0) {
            this.groupMemBeans.get(this.groupMemBeans.size() - 1).setLastOne(true);
        }
    }

    /**
     * 设置是否是最后一个班级
     */
    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    /**
     * Each setChecked call also recomputes isSelectAll. During a select-all over three members,
     * the flag reads false until the third is checked and becomes true only then.
     */
    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        if (groupMemBeans != null && groupMemBeans.size() > 0) {
            for (SelectorGroupMemBean temp : groupMemBeans
            ) {
                temp.setChecked(selectAll);
            }
        }
    }


}
