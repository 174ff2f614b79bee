/*
 * Builds the list cards for a group selection screen in one of two modes. In normal mode it shows
 * the inherited users list as a single card of view type 76. In search mode it shows the search
 * results handed to enterSearchMode. load clears cards, rebuilds them for the current mode and
 * then calls notifyDataChanged, so enterSearchMode and exitSearchMode only flip the mode and
 * reload. Both modes pass their items through applySelection, which reads the inherited ignoreIds,
 * selectedIds and singleSelect.
 */
package com.huawei.sns.ui.selector.group;

import android.content.Context;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.selector.SelectProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectProvider extends SelectProvider {

    /**
     * Search results for search mode; its contents are replaced on each enterSearchMode call.
     */
    private final List<SNSSearchBean> selectedItems = new ArrayList<>();

    private boolean searchMode = false;

    public GroupSelectProvider(Context activity) {
        super(activity);
    }

    @Override
    public void load() {
        cards.clear();
        // In search mode with no results no card is added, so the list ends up empty rather than
        // keeping the group card.
        if (searchMode) {
            if (!CollectionUtils.isCollectionEmpty(selectedItems)) {
                refreshSearchSelection();
            }
        } else {
            refreshGroupSelection();
        }

        notifyDataChanged();
    }

    public void enterSearchMode(List<SNSSearchBean> result) {
        searchMode = true;
        // Results replace the earlier ones rather than adding to them; a null or empty result
        // leaves the list empty.
        selectedItems.clear();

        if (!CollectionUtils.isCollectionEmpty(result)) {
            selectedItems.addAll(result);
        }

        load();
    }

    private void refreshGroupSelection() {
        if (CollectionUtils.isCollectionEmpty(users)) {
            return;
        }
        applySelection(users);
        // Flags the tail item so the last row of the card can be told apart from the others.
        users.get(users.size() - 1).setLastItem(true);

        FunctionListBean listBean = new FunctionListBean();
        listBean.setViewType(76);
        listBean.addItems(users);
        addCard(listBean);
    }

    @Override
    public void notifyDataChanged() {
        // Outside search mode the superclass notification is used unchanged.
        if (!searchMode) {
            super.notifyDataChanged();
            return;
        }

        // Only enabled items are re-synced with selectedIds. Disabled ones keep the selected state
        // that applySelection gave them. As in UserSelectProvider, the card's checked flag marks a
        // disabled row, expanded a selected one and selectable single selection.
        for (User user : selectedItems) {
            if (!user.isChecked()) {
                boolean selected = selectedIds.contains(Long.valueOf(user.getUserId()));
                user.setExpanded(selected);
            }
        }

        // The listener is read once into a local so the null check and the call use the same
        // reference.
        FunctionDataProvider.DataListener l = listener;
        if (l != null) {
            l.onDataChanged();
        }
    }

    private <T extends User> void applySelection(List<T> items) {
        for (T item : items) {
            boolean disable = ignoreIds.contains(item.getUserId());
            item.setChecked(disable);
            item.applyEvent(71,
                    FunctionEventInterface.EventType.FRIEND_SELECT);
            // An ignored id counts as selected even when it is missing from selectedIds, so a
            // disabled row always shows as chosen.
            boolean check = disable || selectedIds.contains(Long.valueOf(item.getUserId()));
            item.setExpanded(check);
            item.setSelectable(singleSelect);
        }
    }

    private void refreshSearchSelection() {
        applySelection(selectedItems);
        // Needs at least one result; load only calls this when selectedItems is non-empty,
        // otherwise get(-1) would throw.
        selectedItems.get(selectedItems.size() - 1).setLastItem(true);
        addCards(selectedItems);
    }

    public void exitSearchMode() {
        searchMode = false;
        load();
    }
}
