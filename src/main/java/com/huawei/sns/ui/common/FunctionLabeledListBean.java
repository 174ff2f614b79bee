/*
 * Card with a text label and a list of child cards, shown with view type 67. It answers
 * FunctionCardAdapter's link lookups with the child's position in that list.
 */
package com.huawei.sns.ui.common;

import com.huawei.sns.ui.selector.FunctionCardAdapter;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionLabeledListBean extends FunctionBaseCardBean implements FunctionCardAdapter.CardLinkResolver {
    private String label;
    private List<FunctionBaseCardBean> items;

    public FunctionLabeledListBean() {
        super();
        this.viewType = 67;
        this.items = new ArrayList<FunctionBaseCardBean>();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public <T extends FunctionBaseCardBean> void addItems(List<T> addItems) {
        if (CollectionUtils.isCollectionEmpty(addItems)) {
            return;
        }
        // Only the last card of each batch gets a divider, so two calls give two cards with
        // dividers. The flag is set on the caller's bean before it is added.
        int lastIndex = addItems.size() - 1;
        FunctionBaseCardBean lastItem = addItems.get(lastIndex);
        lastItem.setShowDivider(true);
        items.addAll(addItems);
    }

    public List<FunctionBaseCardBean> getItems() {
        return items;
    }

    @Override
    public int findLinkedIndex(FunctionBaseCardBean child) {
        return items != null ? items.indexOf(child) : -1;
    }
}
