/*
 * List card with a group title under view type 77; the last card of each added batch gets a
 * divider.
 */
package com.huawei.sns.ui.common;

import com.huawei.sns.util.CollectionUtils;

import java.util.List;

public class FunctionTitledListBean extends FunctionListBean {
    private String groupTitle;

    public FunctionTitledListBean() {
        super();
        viewType = 77;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @Override
    public <T extends FunctionBaseCardBean> void addItems(List<T> addItems) {
        if (CollectionUtils.isCollectionEmpty(addItems)) {
            return;
        }

        items.addAll(addItems);
        // Set after adding, so it lands on the last element of items, which is the last card of
        // this batch.
        items.get(items.size() - 1).setShowDivider(true);
    }
}
