/*
 * Holds a list of users plus lists of selected and ignored ids, and turns the user list into
 * labeled section cards for an indexed list. groupUsers walks the users in their given order,
 * gives each an index letter and starts a new FunctionLabeledListBean whenever the letter changes.
 * getCounts then maps each label to the card's position. selectUser and deselectUser update
 * selectedIds and the matching user's expanded flag one id at a time and report each change to the
 * listener. notifyDataChanged resyncs every unlocked user against selectedIds at once.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionLabeledListBean;
import com.huawei.sns.ui.widget.TagCountProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A simple data provider supporting data selection, group data.
 */
public class SelectProvider extends FunctionDataProvider implements TagCountProvider {

    /**
     * setUsers fills this list by clearing and refilling it; the reference itself is never
     * replaced.
     */
    protected List<User> users = new ArrayList<>();

    /**
     * Ids of selected users, kept free of duplicates by selectUser; it may hold ids that match no
     * entry in users.
     */
    protected ArrayList<Long> selectedIds = new ArrayList<>();

    /**
     * Ids that selectUser refuses to add; setIgnoreList replaces the whole list.
     */
    protected ArrayList<Long> ignoreIds = new ArrayList<>();

    protected boolean singleSelect = false;

    public SelectProvider(Context context) {
        super(context);
    }

    private void addSection(List<User> contacts, String label) {
        FunctionLabeledListBean bean = new FunctionLabeledListBean();
        bean.setLabel(label);
        bean.addItems(contacts);
        addCard(bean);
    }

    /**
     * Same fallback rules as getPinyinLetter, but keyed on the first character of getBirthday;
     * e.g. a value starting with 'b' gives "B" if "B" is in indexLabelList, otherwise
     * indexLabels[0].
     */
    protected String getLetter(User user) {
        String letter = indexLabels[0];
        if (user != null && !TextUtils.isEmpty(user.getBirthday())) {
            letter = user.getBirthday().substring(0, 1).toUpperCase(Locale.ENGLISH);
            if (!(indexLabelList.contains(letter))) {
                letter = indexLabels[0];
            }
        }
        return letter;
    }

    @Override
    public Map<String, Integer> getCounts() {
        // A LinkedHashMap keeps labels in card order; an empty users list yields an empty map even
        // if cards exist.
        Map<String, Integer> result = new LinkedHashMap<>();
        if (CollectionUtils.isCollectionEmpty(users)) {
            return result;
        }

        // set the tag index
        for (int i = 0; i < cards.size(); i++) {
            // The value is the card's position in cards, not a user count; if two cards share a
            // label, the later position wins but the key keeps its first slot.
            FunctionBaseCardBean bean = cards.get(i);
            if (bean instanceof FunctionLabeledListBean) {
                // set the index
                result.put(((FunctionLabeledListBean) bean).getLabel(), i);
            }
        }
        return result;
    }

    public void deselectUser(long userId) {
        // userId is boxed to Long, so remove(Object) runs instead of remove(int index); an id that
        // is not selected leaves users and the listener untouched.
        if (!selectedIds.remove(userId)) {
            return;
        }

        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            // Only the first user with this id is updated and reported.
            if (user.getUserId() == userId) {
                user.setExpanded(false);
                if (listener != null) {
                    listener.onCardChanged(user);
                }
                break;
            }
        }
    }

    protected void groupUsers(List<User> users, int index, FunctionEventInterface.EventType event) {
        groupUsers(users, index, event, false);
    }

    /**
     * Cuts users into runs of equal label in list order, so labels A, A, B give a section A with
     * two users and a section B with one, while A, B, A gives three sections. With isPinyin false,
     * labels come from getPinyinLetter; with true, they come from getLetter. It returns early when
     * CollectionUtils reports the list empty.
     */
    protected void groupUsers(List<User> users, int index, FunctionEventInterface.EventType event, boolean isPinyin) {
        if (CollectionUtils.isCollectionEmpty(users)) {
            return;
        }

        String lastLabel = null;
        ArrayList<User> contacts = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            String label;
            if (!isPinyin) {
                label = getPinyinLetter(user);
            } else {
                label = getLetter(user);
            }

            // Every user gets the event applied, whether or not it starts a new section.
            user.applyEvent(index, event);

            // True from the second user on, because contacts is never left empty after the first
            // pass; the previous user's label is recomputed here rather than carried over.
            if (contacts.size() > 0) {
                User lastUser = users.get(i - 1);
                if (!isPinyin) {
                    lastLabel = getPinyinLetter(lastUser);
                } else {
                    lastLabel = getLetter(lastUser);
                }
                if (!label.equals(lastLabel)) {
                    // The finished run is flushed under the previous user's label before the
                    // current user starts a new run.
                    addSection(contacts, lastLabel);
                    contacts.clear();
                }
            }
            contacts.add(user);

            // The last user always closes the open run under its own label, which matches every
            // user in that run at this point.
            if (i == users.size() - 1) {
                addSection(contacts, label);
            }

        }
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Replaces the ignored ids, and null clears them; ids that are already selected stay in
     * selectedIds.
     */
    public void setIgnoreList(long[] ids) {
        ignoreIds.clear();
        if (ids != null) {
            for (long id : ids) {
                ignoreIds.add(id);
            }
        }

    }

    /**
     * Takes the first character of getSortPinyin, uppercased with Locale.ENGLISH so the result
     * does not depend on the device locale. Null users, empty values and letters outside
     * indexLabelList all fall back to indexLabels[0].
     */
    protected String getPinyinLetter(User user) {
        String letter = indexLabels[0];
        if (user == null || TextUtils.isEmpty(user.getSortPinyin())) {
            return letter;
        }
        String userSpell = user.getSortPinyin();
        letter = userSpell.substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (!indexLabelList.contains(letter)) {
            letter = indexLabels[0];
        }
        return letter;
    }

    /**
     * Ignored and already selected ids return early, which keeps selectedIds free of duplicates;
     * the id is stored even if no loaded user carries it.
     */
    public void selectUser(long userId) {
        if (ignoreIds.contains(userId)) {
            return;
        }

        if (selectedIds.contains(userId)) {
            return;
        }

        selectedIds.add(userId);
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (user.getUserId() == userId) {
                user.setExpanded(true);
                if (listener != null) {
                    listener.onCardChanged(user);
                }
                break;
            }
        }
    }

    public void setUsers(List<User> users) {
        // The list is cleared before adding, so repeated calls don't stack; an empty argument
        // leaves no users when load runs.
        this.users.clear();
        if (!CollectionUtils.isCollectionEmpty(users)) {
            this.users.addAll(users);
        }

        load();
    }

    @Override
    public void notifyDataChanged() {
        // Locked (disabled) users keep their current selected flag. Every other user is set to
        // match selectedIds. As in UserSelectProvider, the card's checked flag marks a disabled
        // row and expanded a selected one.
        for (User user : users) {
            if (!user.isChecked()) {
                user.setExpanded(selectedIds.contains(user.getUserId()));
            }
        }

        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * The result follows the order of users, not selection order, and leaves out selected ids that
     * have no loaded user.
     */
    public ArrayList<User> getSelectedUsers() {
        ArrayList<User> result = new ArrayList<>();
        for (User user : users) {
            if (selectedIds.contains(user.getUserId())) {
                result.add(user);
            }
        }
        return result;
    }

    public int getSelectedCount() {
        // Counts ids, so it can exceed getSelectedUsers().size() when an id has no matching user.
        return selectedIds.size();
    }
}
