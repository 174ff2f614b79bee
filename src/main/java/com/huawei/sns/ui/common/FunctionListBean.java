/*
 * Card that holds child cards under view type 70. addItems appends a batch unchanged, and
 * findLinkedIndex gives a child's position for FunctionCardAdapter.
 */
package com.huawei.sns.ui.common;

import com.huawei.sns.ui.selector.FunctionCardAdapter;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionListBean extends FunctionBaseCardBean implements FunctionCardAdapter.CardLinkResolver {
    protected List<FunctionBaseCardBean> items;

    public FunctionListBean() {
        this.viewType = 70;
        this.items = new ArrayList<FunctionBaseCardBean>();
    }

    public <T extends FunctionBaseCardBean> void addItems(List<T> addItems) {
        if (CollectionUtils.isCollectionEmpty(addItems)) {
            return;
        }

        items.addAll(addItems);
    }

    public List<FunctionBaseCardBean> getItems() {
        return items;
    }

    @Override
    public int findLinkedIndex(FunctionBaseCardBean child) {
        // indexOf compares with equals and gives the first match, or -1 when the child is absent.
        return items != null ? items.indexOf(child) : -1;
    }
}
