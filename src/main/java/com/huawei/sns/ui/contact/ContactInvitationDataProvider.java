/*
 * Feeds the contact invitation list with either search results or the contact list, never both.
 * When mSearchResults has entries, load adds them unchanged. Otherwise it sorts mContacts, marks
 * the first of each section and emits header-plus-items sections, with no search entry.
 * setContacts, setSearchResults and updateUserStatus each clear cards before calling load, so
 * every rebuild starts from an empty list. getCounts maps each header text to its index in cards.
 */
package com.huawei.sns.ui.contact;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionTextCardBean;
import com.huawei.sns.ui.widget.TagCountProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactInvitationDataProvider extends FunctionDataProvider implements TagCountProvider {
    /**
     * Non-empty search results take priority over mContacts in load.
     */
    private List<User> mSearchResults = new ArrayList<>();

    private List<User> mContacts = new ArrayList<>();

    public ContactInvitationDataProvider(Context context) {
        super(context);
    }

    private String getSectionTag(User contact) {
        String tag;
        String sortLetter = contact.getBirthday();
        if (TextUtils.isEmpty(sortLetter)) {
            tag = indexLabels[0];
        } else {
            String firstLetter = sortLetter.substring(0, 1);
            if (indexLabelList.contains(firstLetter.toUpperCase(Locale.getDefault()))) {
                tag = firstLetter.toUpperCase(Locale.getDefault());
            } else {
                tag = indexLabels[0];
            }
        }
        return tag;
    }

    /**
     * A lone item gets ALL; otherwise the first gets TOP, the last BOTTOM, and unset middles NONE.
     * No divider is set here, so dividers come only from markItem. itemCards must be non-empty.
     */
    private void addSectionCard(List<User> itemCards, String tag) {
        FunctionTextCardBean sectionTagCard = new FunctionTextCardBean(tag);
        addCard(sectionTagCard);
        if (itemCards.size() == 1) {

            itemCards.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.ALL);
        } else {

            itemCards.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.TOP);
            itemCards.get(itemCards.size() - 1).setBackground(FunctionBaseCardBean.BACKGROUND.BOTTOM);
        }

        for (FunctionBaseCardBean item : itemCards) {
            if (item.getBackground() == null) {
                item.setBackground(FunctionBaseCardBean.BACKGROUND.NONE);
            }
            addCard(item);
        }
    }

    /**
     * Groups neighbouring contacts with equal tags and flushes each group under its tag when the
     * tag changes or the list ends. This relies on mContacts having been sorted first.
     */
    private void sectionContact(List<User> contacts) {
        if (CollectionUtils.isCollectionEmpty(contacts)) {
            return;
        }
        ArrayList<User> itemCards = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            User contact = contacts.get(i);
            String tag = getSectionTag(contact);
            contact.applyEvent(2, FunctionEventInterface.EventType.USER_DETAIL_INFO);
            if (itemCards.size() > 0) {
                String lastTag = getSectionTag(contacts.get(i - 1));
                if (!tag.equals(lastTag)) {
                    addSectionCard(itemCards, lastTag);
                    itemCards.clear();
                }
            }
            itemCards.add(contact);
            if (i == contacts.size() - 1) {
                addSectionCard(itemCards, tag);
            }
        }
    }

    private void sortContacts() {
        Collections.sort(mContacts, new ContactComparatorImpl());

    }

    /**
     * The first contact of each tag is clickable and later ones are not. The contact just before
     * each new tag's first entry shows a divider.
     */
    private void markItem() {
        ArrayList<String> secTagList = new ArrayList<String>();
        for (int i = 0; i < mContacts.size(); i++) {
            User contact = mContacts.get(i);
            String sectionTag = getSectionTag(mContacts.get(i));
            if (secTagList.contains(sectionTag)) {
                contact.setClickable(false);
            } else {
                secTagList.add(sectionTag);
                contact.setClickable(true);
            }
            contact.onTextChanged(sectionTag);
            if (i > 0 && contact.isClickable()) {
                mContacts.get(i - 1).setShowDivider(true);
            }
        }
    }

    /**
     * Each header text maps to its index in cards; a repeated text keeps the later index.
     */
    @Override
    public Map<String, Integer> getCounts() {
        Map<String, Integer> countMap = new LinkedHashMap<>();
        if (CollectionUtils.isCollectionEmpty(cards)) {
            return countMap;
        }
        for (int i = 0; i < cards.size(); i++) {
            FunctionBaseCardBean cardBean = cards.get(i);
            if (cardBean instanceof FunctionTextCardBean) {
                countMap.put(((FunctionTextCardBean) cardBean).getText(), i);
            }
        }
        return countMap;
    }

    /**
     * Sets the follow flag to 1 on every search result with this id and leaves contacts untouched.
     * With no search results it returns without rebuilding.
     */
    public void updateUserStatus(long userId) {
        if (mSearchResults.isEmpty()) {
            return;
        }
        for (User user : mSearchResults) {
            if (user.getUserId() == userId) {
                user.setFollowFlag(1);
            }
        }
        // load only appends, so cards must be cleared first or the list would be duplicated.
        cards.clear();
        load();
    }

    @Override
    public void load() {
        if (mSearchResults.isEmpty()) {
            // The view is still notified, so an empty contact list clears what is shown.
            if (mContacts.isEmpty()) {
                notifyDataChanged();
                return;
            }
            sortContacts();
            markItem();
            sectionContact(mContacts);
        } else {
            addCards(mSearchResults);
        }
        notifyDataChanged();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not apply; null leaves
     * mContacts empty. The rebuild shows contacts only while there are no search results.
     */
    public void setContacts(List<User> contacts) {
        mContacts.clear();
        if (contacts != null) {
            mContacts.addAll(contacts);
        }
        cards.clear();
        load();
    }

    /**
     * Each bean gets its event before it is stored. A null or empty list clears the results, so
     * load falls back to the contact sections.
     */
    public void setSearchResults(List<SNSSearchBean> searchBeans) {
        mSearchResults.clear();
        if (!CollectionUtils.isCollectionEmpty(searchBeans)) {
            for (SNSSearchBean searchBean : searchBeans) {
                searchBean.applyEvent(1, FunctionEventInterface.EventType.USER_DETAIL_INFO);
            }
            mSearchResults.addAll(searchBeans);
        }
        cards.clear();
        load();
    }

    /**
     * Returns the live list, which load reorders in place when it sorts.
     */
    public List<User> getContacts() {
        return mContacts;
    }

}
