/*
 * Builds the card list for a contact screen: a search entry group followed by contacts grouped
 * into lettered sections. load drives the order. sortContacts puts contacts in getBirthday order,
 * and markItem then tags each contact with its section and flags the first of each one.
 * sectionContact then emits a header text card followed by that section's item cards. getCounts
 * afterwards maps each header text to its position in cards so an index bar can jump there. When
 * searchBeans holds entries, load adds them instead and skips the search entry and contacts.
 */
package com.huawei.sns.ui.contact;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.common.FunctionTextCardBean;
import com.huawei.sns.ui.widget.TagCountProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactDataProvider extends FunctionDataProvider implements TagCountProvider {

    /**
     * load only builds sections when this list is non-null and non-empty.
     */
    private ArrayList<User> contacts = null;

    /**
     * A non-empty list here takes priority over contacts in load.
     */
    private ArrayList<SNSSearchBean> searchBeans = null;

    public ContactDataProvider(Context context) {
        super(context);
    }


    /**
     * Takes the first character of the getBirthday value, upper-cased in the default locale, when
     * indexLabelList contains it. An empty value or any other first character falls into
     * indexLabels[0]. For example, "abc" gives "A" if "A" is a label, while "9x" gives
     * indexLabels[0] if "9" is not a label.
     */
    private String getSectionTag(User contact) {
        String tag;
        String birthday = contact.getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            tag = indexLabels[0];
        } else {
            String firstLetter = birthday.substring(0, 1);
            if (indexLabelList.contains(firstLetter.toUpperCase(Locale.getDefault()))) {
                tag = firstLetter.toUpperCase(Locale.getDefault());
            } else {
                tag = indexLabels[0];
            }
        }
        return tag;
    }

    /**
     * Adds one header card and then the items. A lone item gets ALL; otherwise the first gets TOP
     * and the last BOTTOM. itemCards must be non-empty, since get(0) is called unconditionally.
     */
    private void addSectionCard(List<User> itemCards, String tag) {
        FunctionTextCardBean sectionTagCard = new FunctionTextCardBean(tag);
        addCard(sectionTagCard);
        FunctionBaseCardBean.BACKGROUND background;
        if (itemCards.size() == 1) {
            background = FunctionBaseCardBean.BACKGROUND.ALL;
            itemCards.get(0).setBackground(background);
        } else {
            background = FunctionBaseCardBean.BACKGROUND.TOP;
            itemCards.get(0).setBackground(background);
            background = FunctionBaseCardBean.BACKGROUND.BOTTOM;
            itemCards.get(itemCards.size() - 1).setBackground(background);
        }
        // The last item of every section shows a divider before the next header.
        itemCards.get(itemCards.size() - 1).setShowDivider(true);
        for (FunctionBaseCardBean item : itemCards) {
            // Middle items get NONE, but an item that already carries a background keeps it.
            if (item.getBackground() == null) {
                item.setBackground(FunctionBaseCardBean.BACKGROUND.NONE);
            }
            addCard(item);
        }
    }

    /**
     * Wraps all given cards into a single FunctionListBean card; an empty list adds nothing.
     */
    private <T extends FunctionBaseCardBean> void addCardGroup(List<T> cards) {
        if (CollectionUtils.isCollectionEmpty(cards)) {
            return;
        }
        FunctionListBean listBean = new FunctionListBean();
        listBean.addItems(cards);
        addCard(listBean);
    }


    /**
     * Walks the sorted list and buffers consecutive contacts that share a tag. When the tag
     * changes, the buffer is flushed under the previous tag; the final contact flushes the last
     * group. Example: tags A, A, B flush [c0, c1] under A at i = 2, then [c2] under B at the end.
     * Only neighbours are compared, so a tag that reappears later would form a second section.
     */
    private void sectionContact(List<User> contacts) {
        if (CollectionUtils.isCollectionEmpty(contacts)) {
            return;
        }
        ArrayList<User> itemCards = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            User contact = contacts.get(i);
            String tag = getSectionTag(contact);
            contact.applyEvent(88, FunctionEventInterface.EventType.USER_DETAIL_INFO);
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

    /**
     * Sorts the field in place, so the list's own order changes.
     */
    private void sortContacts() {
        Collections.sort(contacts, new ContactComparatorImpl());
    }

    /**
     * Sets the first contact of each tag clickable and later ones not, and passes each contact its
     * tag. Example: A, A, B makes c0 and c2 clickable and c1 not. c1 also gets a divider because
     * c2 starts a new tag.
     */
    private void markItem() {
        ArrayList<String> secTagList = new ArrayList<String>();
        for (int i = 0; i < contacts.size(); i++) {
            User contact = contacts.get(i);
            String sectionTag = getSectionTag(contacts.get(i));
            if (secTagList.contains(sectionTag)) {
                contact.setClickable(false);
            } else {
                secTagList.add(sectionTag);
                contact.setClickable(true);
            }
            contact.onTextChanged(sectionTag);
            if (i > 0 && contact.isClickable()) {
                contacts.get(i - 1).setShowDivider(true);
            }
        }
    }

    /**
     * Records each header's index in cards. Duplicate header texts keep the later index. The
     * LinkedHashMap preserves first-seen header order.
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

    @Override
    public void load() {
        if (searchBeans != null && searchBeans.size() > 0) {
            // Only the last search result shows a divider.
            searchBeans.get(searchBeans.size() - 1).setShowDivider(true);
            addCards(searchBeans);
            notifyDataChanged();
            return;
        }
        // The search entry group comes before all sections, so the header indices from getCounts
        // are counted after it.
        addSearchEntry();
        if (!CollectionUtils.isCollectionEmpty(contacts)) {
            sortContacts();
            markItem();
            sectionContact(contacts);
        }
        notifyDataChanged();
    }

    /**
     * Adds one card with view type 62 bound to SEARCH_VIA_PHONE_EMAIL, wrapped in its own list
     * group.
     */
    public void addSearchEntry() {
        ArrayList<FunctionBaseCardBean> totalCards = new ArrayList<FunctionBaseCardBean>();
        FunctionBaseCardBean cardBean = new FunctionBaseCardBean();
        cardBean.setViewType(62);
        cardBean.setEventType(FunctionEventInterface.EventType.SEARCH_VIA_PHONE_EMAIL);
        totalCards.add(cardBean);

        addCardGroup(totalCards);
    }
}
