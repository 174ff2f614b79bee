/*
 * Builds the card list for contact selection in one of two modes, the full sorted contact list or
 * the latest search results. setSearchResults enters search mode and exitSearchMode leaves it;
 * both rebuild the cards through load. The selected and ignored ids from SelectProvider last
 * across both modes and drive each user's checked and expanded flags.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact selector provider
 *
 */
public class ContactSelectorProvider extends SelectProvider {
    private List<SNSSearchBean> searchResults = new ArrayList<>();

    private boolean inSearchMode = false;

    public ContactSelectorProvider(Context context) {
        super(context);
    }

    private <T extends User> void markUserStates(List<T> userList) {
        // checked means ignored. expanded means shown as selected, and it is also set for ignored
        // users. Every user gets the CONTACT_SELECT event so onItemClick accepts it.
        for (T user : userList) {
            boolean isIgnored = ignoreIds.contains(user.getUserId());
            user.setChecked(isIgnored);
            user.applyEvent(75, FunctionEventInterface.EventType.CONTACT_SELECT);
            user.setExpanded(isIgnored || selectedIds.contains(Long.valueOf(user.getUserId())));
            user.setSelectable(singleSelect);
        }
    }

    /**
     * A null or empty user list gets a single placeholder card of view type 73; otherwise the
     * users are sorted, split into sections and grouped before their flags are set.
     */
    private void loadContactList() {
        if (CollectionUtils.isCollectionEmpty(users)) {
            FunctionBaseCardBean emptyCard = new FunctionBaseCardBean();
            emptyCard.setViewType(73);
            addCard(emptyCard);
            return;
        }
        UserManager2.getInstance().sortByContact(users);
        UserManager2.getInstance().sortAndMarkSections(users, true);
        groupUsers(users, 75, FunctionEventInterface.EventType.CONTACT_SELECT, true);
        markUserStates(users);
    }

    /**
     * Called only with a non-empty list, since load handles the empty case first; the last result
     * is flagged through setLastItem before all cards are added.
     */
    private void loadSearchResults() {
        markUserStates(searchResults);
        SNSSearchBean lastItem = searchResults.get(searchResults.size() - 1);
        lastItem.setLastItem(true);
        addCards(searchResults);
    }

    @Override
    public synchronized void load() {
        cards.clear();
        if (inSearchMode) {
            if (CollectionUtils.isCollectionEmpty(searchResults)) {
                FunctionBaseCardBean emptyCard = new FunctionBaseCardBean();
                emptyCard.setViewType(74);
                addCard(emptyCard);
            } else {
                loadSearchResults();
            }
        } else {
            loadContactList();
        }
        notifyDataChanged();
    }

    public void setSearchResults(List<SNSSearchBean> newResults) {
        inSearchMode = true;
        searchResults.clear();
        searchResults.addAll(newResults);
        load();
    }

    @Override
    public void notifyDataChanged() {
        // In search mode, results that are not ignored take their expanded flag from selectedIds
        // again, ignored ones stay expanded, and the listener is told directly instead of through
        // the base class.
        if (!inSearchMode) {
            super.notifyDataChanged();
            return;
        }
        for (User user : searchResults) {
            if (!user.isChecked()) {
                user.setExpanded(selectedIds.contains(Long.valueOf(user.getUserId())));
            }
        }
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public ArrayList<User> getSelectedUsers() {
        // Walks users, not the search results, so a pick made while searching is returned only if
        // its id is also in the full list, and picks come back in list order.
        ArrayList<User> selectedList = new ArrayList<>();
        for (User user : users) {
            if (selectedIds.contains(user.getUserId())) {
                selectedList.add(user);
            }
        }
        return selectedList;
    }

    public void exitSearchMode() {
        inSearchMode = false;
        load();
    }
}
