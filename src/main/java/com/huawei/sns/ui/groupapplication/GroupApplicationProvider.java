/*
 * Keeps the current join-request notifications and rebuilds the provider's cards from them.
 * setNotifies replaces the stored list and calls load. load clears the cards, puts all
 * notifications into one FunctionListBean with view type 85 and the divider on the last one, then
 * signals a data change.
 */
package com.huawei.sns.ui.groupapplication;

import android.content.Context;

import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupApplicationProvider extends FunctionDataProvider {
    private final ArrayList<GroupNotify> notifies = new ArrayList<>();

    public GroupApplicationProvider(Context context) {
        super(context);
    }

    private void showNotifies(List<GroupNotify> notifies) {
        if (CollectionUtils.isCollectionEmpty(notifies)) {
            return;
        }
        for (GroupNotify notify : notifies) {
            notify.setViewType(85);
        }
        // Only the last item has its divider set to true here. Earlier items are not set back to
        // false.
        notifies.get(notifies.size() - 1).setShowDivider(true);
        FunctionListBean dataList = new FunctionListBean();
        dataList.addItems(notifies);
        addCard(dataList);
    }

    public void setNotifies(ArrayList<GroupNotify> notifies) {
        // Clearing first means a null or empty input leaves no cards, but load still sends the
        // change signal.
        this.notifies.clear();
        if (!CollectionUtils.isCollectionEmpty(notifies)) {
            this.notifies.addAll(notifies);
        }
        load();
    }

    @Override
    public void load() {
        cards.clear();
        showNotifies(notifies);
        notifyDataChanged();

    }
}
