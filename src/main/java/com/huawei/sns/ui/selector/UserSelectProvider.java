/*
 * Builds the card list for a user picker from one of two sources: the inherited users list, or
 * search beans passed to setCardList. load clears cards, fills them from the active source or adds
 * a single empty-state card, applies selection state, and then calls notifyDataChanged. Checked,
 * expanded and selectable flags come from ignoreIds, selectedIds and singleSelect. setCardList and
 * disableCardMode switch the source and reload at once, and getCounts gives each index letter's
 * first position.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserSelectProvider extends SelectProvider {

    /**
     * Search beans shown while in card mode
     */
    private final List<SNSSearchBean> cardList = new ArrayList<>();

    /**
     * Whether the data source is a Card
     */
    private boolean cardMode = false;

    public UserSelectProvider(Context context) {
        super(context);
    }

    /**
     * Ignored IDs are marked checked and forced expanded. Other users are expanded only when their
     * ID is in selectedIds.
     */
    private <T extends User> void updateUserStates(List<T> userList) {
        for (T user : userList) {
            boolean isDisabled = ignoreIds.contains(user.getUserId());
            user.setChecked(isDisabled);
            user.applyEvent(71, FunctionEventInterface.EventType.FRIEND_SELECT);
            user.setExpanded(isDisabled || selectedIds.contains(user.getUserId()));
            user.setSelectable(singleSelect);
        }
    }

    private void refreshUserList() {
        if (CollectionUtils.isCollectionEmpty(users)) {
            FunctionBaseCardBean emptyCard = new FunctionBaseCardBean();
            emptyCard.setViewType(84);
            addCard(emptyCard);
        } else {
            updateUserStates(users);
            addCards(users);
        }
    }

    private void refreshCardList() {
        updateUserStates(cardList);
        // Only reached from load when cardList is non-empty, so the last index is valid. Only the
        // last card gets a divider.
        cardList.get(cardList.size() - 1).setShowDivider(true);
        addCards(cardList);
    }

    @Override
    public Map<String, Integer> getCounts() {
        Map<String, Integer> maps = new LinkedHashMap<>();
        if (CollectionUtils.isCollectionEmpty(users)) {
            return maps;
        }
        // Only the first index for each letter is kept, and LinkedHashMap keeps letters in list
        // order. Example: sort pinyin "an", "bo", "bi" gives {A=0, B=1} when A and B are index
        // labels.
        for (int i = 0; i < users.size(); i++) {
            String label = getPinyinLetter(users.get(i));
            if (!maps.containsKey(label)) {
                maps.put(label, i);
            }
        }
        return maps;
    }

    @Override
    protected String getPinyinLetter(User user) {
        // A null user, an empty getSortPinyin, or a first letter missing from indexLabelList all
        // fall back to indexLabels[0]. Example: "li" gives "L" if "L" is listed.
        if (user == null || TextUtils.isEmpty(user.getSortPinyin())) {
            return indexLabels[0];
        }
        String pinyinLetter = user.getSortPinyin().substring(0, 1).toUpperCase(Locale.ENGLISH);
        return indexLabelList.contains(pinyinLetter) ? pinyinLetter : indexLabels[0];
    }

    @Override
    public void load() {
        // Flush before refreshing
        cards.clear();
        if (cardMode) {
            if (CollectionUtils.isCollectionEmpty(cardList)) {
                FunctionBaseCardBean emptyCard = new FunctionBaseCardBean();
                // An empty card list gives one card of view type 74. An empty users list gives
                // view type 84 instead.
                emptyCard.setViewType(74);
                addCard(emptyCard);
            } else {
                refreshCardList();
            }
        } else {
            refreshUserList();
        }
        notifyDataChanged();
    }

    /**
     * Switch to card mode and show the given search beans
     *
     * @param cardList search beans to show
     */
    public void setCardList(List<SNSSearchBean> cardList) {
        cardMode = true;
        this.cardList.clear();
        // The given list is copied into the field, so later changes to the caller's list are not
        // seen. A null list counts as empty.
        if (!CollectionUtils.isCollectionEmpty(cardList)) {
            this.cardList.addAll(cardList);
        }
        load();
    }

    @Override
    public void notifyDataChanged() {
        if (!cardMode) {
            super.notifyDataChanged();
            return;
        }
        // Checked cards keep the expanded state set in updateUserStates, and only unchecked ones
        // follow selectedIds. The listener is called directly instead of through the superclass.
        for (User user : cardList) {
            if (!user.isChecked()) {
                user.setExpanded(selectedIds.contains(user.getUserId()));
            }
        }
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Counts the users list whichever mode is active.
     */
    public int getCount2() {
        return users.size();
    }

    /**
     * Disable card data source mode
     */
    public void disableCardMode() {
        // cardList keeps its contents until the next setCardList replaces them.
        cardMode = false;
        load();
    }
}
