/*
 * Runs a search over several sources (groups, organization members, contacts and chat records) and
 * lays the results out as a list of cards. searchAll gathers each source into a SearchResultHolder
 * and filters it. onSearchComplete then passes that holder to fillSearchResults, which clears the
 * card list and adds each non-empty section as a label card followed by its beans. Some sections
 * are capped at three beans plus a "more" card in certain modes. Finally a result or no-result
 * message is posted to the handler. searchType, keyword, excludeId and handler come from setters
 * and are read in both steps, so they should be set before searchAll runs.
 */
package com.huawei.sns.ui.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SearchResultHolder;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.logic.group.GroupSearchTask;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.search.SNSSearchBeanCompareImpl;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchDataProvider extends FunctionDataProvider {
    /**
     * Receives the result or no-result message; while it is null, no message is sent.
     */
    protected Handler handler = null;

    private SearchAggregator contactSearch = null;

    private OrgMemberSearcher groupSearch = null;

    private GroupSearchTask groupManager = null;

    private ConversationSearch conversationSearch = null;

    /**
     * Values 1 and 2 select the uncapped layout with count labels, skip the chat-record search and
     * hide the search-friends footer. Any other value uses the capped layout.
     */
    private int searchType = 0;

    private String keyword;

    /**
     * User id that removeSelf takes out of the friend results.
     */
    private long excludeId;

    /**
     * Becomes true as soon as any section builder adds a label card, because markUserAsTitle
     * always returns true.
     */
    private boolean hasSetFirstCard;

    /**
     * Reset to true on each fill and cleared by every non-empty section; it decides which message
     * sendResultMessage posts.
     */
    private boolean noResult;

    public SearchDataProvider(Context context) {
        super(context);
    }

    /**
     * The message code is the hashCode of one of two fixed strings, so the receiving handler has
     * to compare what against those same hashCode values.
     */
    private void sendResultMessage(boolean isEmpty) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = (isEmpty) ? "search_no_result".hashCode()
                    : "search_result_list".hashCode();
            handler.sendMessage(msg);
        }
    }

    /**
     * Sets the card's VIP flag to 1 and returns true whatever isChecked is.
     */
    private boolean markUserAsTitle(boolean isChecked, User cardBean) {
        cardBean.setVipFlag(1);
        return (isChecked || true);
    }

    /**
     * Adds a label built from the plural bot-result string and the bot count, upper-cased in the
     * English locale, followed by every bot bean. Example: 2 bots give the quantity-2 string with
     * "2" formatted in.
     */
    private boolean addBotResultCard(boolean isNullCard, List<SNSSearchBean> list) {
        int total = list.size();
        String totalStr = CountFormatter.format(total);
        User card = new User();
        card.setEmail(context.getResources().getQuantityString(
                SnsStringResIds.sns_search_bot_result, total, totalStr).toUpperCase(Locale.ENGLISH));
        card.setViewType(21);
        isNullCard = markUserAsTitle(isNullCard, card);
        addCard(card);
        addCards(list);
        return isNullCard;
    }

    /**
     * cardBeans is the normal-group list and list is the team-group list. Team beans are appended
     * to the normal list itself, so the caller's list grows and later divider marking sees the
     * merged list. Outside search types 1 and 2, the merged list is sorted by recent group chat
     * and capped at three plus a LOOK_MORE_GROUPS card. In types 1 and 2 it gets a group-chat
     * label, backgrounds and every bean.
     */
    private boolean addMyGroupCards(boolean isChecked, List<SNSSearchBean> cardBeans,
                                    List<SNSSearchBean> list) {
        if ((null != list) && (list.size() > 0)) {
            cardBeans.addAll(list);
        }
        if (searchType != 1 && searchType != 2) {
            sortByRecentChat(cardBeans);
            User listTitle = new User();
            listTitle.setEmail(context.getResources()
                    .getString(SnsResource.sns_address_my_group).toUpperCase(Locale.ENGLISH));
            listTitle.setViewType(21);
            isChecked = markUserAsTitle(isChecked, listTitle);
            addCard(listTitle);
            // Example: 5 merged groups add beans 0 to 2 and the more card, then return before the
            // uncapped addCards at the end; 3 or fewer fall through to it.
            if (cardBeans.size() > 3) {
                addCards(cardBeans.subList(0, 3));
                FunctionBaseCardBean more = new FunctionBaseCardBean();
                more.setViewType(90);
                more.setEventType(FunctionEventInterface.EventType.LOOK_MORE_GROUPS);
                addCard(more);
                return isChecked;
            }
        } else {
            User listTitle = new User();
            listTitle.setEmail(context.getResources()
                    .getString(SnsResource.sns_group_chat_title).toUpperCase(Locale.ENGLISH));
            listTitle.setViewType(21);
            isChecked = markUserAsTitle(isChecked, listTitle);
            addCard(listTitle);
            setCardBackgrounds(cardBeans);
        }

        addCards(cardBeans);
        return isChecked;
    }

    /**
     * Puts the divider on the last bean of the preceding group list, or on the last friend when
     * that list is empty. It then adds a label counting the family groups, followed by every
     * family bean. This count is passed as an Integer rather than a formatted string.
     */
    private boolean addFamilyGroupCards(boolean isChecked, List<SNSSearchBean> cardBeans,
                                        List<SNSSearchBean> normalList, List<SNSSearchBean> familyList) {
        markLastCard(cardBeans, normalList);
        int size = familyList.size();
        User userCard = new User();
        userCard.setEmail(context.getResources().getQuantityString(
                SnsStringResIds.sns_search_family_group_result, size, Integer.valueOf(size)));
        userCard.setViewType(21);
        isChecked = markUserAsTitle(isChecked, userCard);
        addCard(userCard);
        addCards(familyList);
        return isChecked;
    }

    /**
     * Outside search types 1 and 2, friends are sorted by category and recent one-to-one chat,
     * given a region-dependent label and capped at three plus LOOK_MORE_FRIENDS. In types 1 and 2,
     * the label is a plural count string chosen by region and every friend is added. Either way it
     * returns true through markUserAsTitle.
     */
    private boolean addFriendCards(boolean isFirstCard, List<SNSSearchBean> list) {
        if (searchType != 1 && searchType != 2) {
            sortByChatType(list);
            User titleBean = new User();
            if (RegionUtils.isOverseas()) {
                titleBean.setEmail(context.getResources()
                        .getString(SnsResource.sns_address_my_friend_europe).toUpperCase(Locale.ENGLISH));
            } else {
                titleBean.setEmail(context.getResources()
                        .getString(SnsResource.sns_address_my_friend).toUpperCase(Locale.ENGLISH));
            }
            titleBean.setViewType(21);
            isFirstCard = markUserAsTitle(isFirstCard, titleBean);
            addCard(titleBean);
            if (list.size() > 3) {
                addCards(list.subList(0, 3));
                FunctionBaseCardBean more = new FunctionBaseCardBean();
                more.setViewType(90);
                more.setEventType(FunctionEventInterface.EventType.LOOK_MORE_FRIENDS);
                addCard(more);
            } else {
                addCards(list);
            }
        } else {
            int friendSize = list.size();
            String friendNum = CountFormatter.format(friendSize);
            User userCard = new User();
            String displayFormat = RegionUtils.isOverseas()
                    ? context.getResources().getQuantityString(SnsStringResIds.sns_search_user_europe_result,
                    friendSize, friendNum)
                    : context.getResources().getQuantityString(SnsStringResIds.sns_search_user_result,
                    friendSize, friendNum);
            userCard.setEmail(displayFormat.toUpperCase(Locale.ENGLISH));
            userCard.setViewType(21);
            isFirstCard = markUserAsTitle(isFirstCard, userCard);
            addCard(userCard);
            setCardBackgrounds(list);
            addCards(list);
        }
        return isFirstCard;
    }

    /**
     * Sets the divider on the last group bean when there are groups, otherwise on the last friend.
     */
    protected void markLastCard(List<SNSSearchBean> friends, List<SNSSearchBean> groups) {
        if ((null != groups) && (groups.size() > 0)) {
            groups.get(groups.size() - 1).setShowDivider(true);
        } else {
            setLastCardEnd(friends);
        }
    }

    /**
     * Sections are added in a fixed order: friends, organization (org accounts only), bots, family
     * groups, normal and team groups, chat records, then the search-friends card. Before each
     * later section, the divider is set on the last bean of the nearest earlier non-empty list. A
     * null holder is only logged, leaving the previous cards and sending no message.
     */
    private void fillSearchResults(SearchResultHolder bean) {
        if (bean == null) {
            HwsnsLogger.info("SearchDataProvider", "The fillSearchListData listData is empty");
            return;
        }

        // Reset here so that flags and cards from an earlier fill don't carry over.
        noResult = true;
        cards.clear();
        hasSetFirstCard = false;
        List<SNSSearchBean> friendList = bean.getFirstBeans();
        addFriendResults(friendList);

        if (UserSession.getInstance().isAccountOrg()) {
            addOrganizationResults(bean.getEighthBeans());
        }
        addBotResults(bean.getSecondBeans());

        // This list only clears noResult and moves the divider after the friends.
        List<SNSSearchBean> groupList = bean.getThirdBeans();
        if (groupList != null && groupList.size() > 0) {
            setLastCardEnd(friendList);
            noResult = false;
        }

        List<SNSSearchBean> normalGroupList = null;
        List<SNSSearchBean> teamGroupList = null;
        List<SNSSearchBean> familyGroupList;

        // A minor searching in type 1 or 2 gets no family, normal or team group sections, because
        // all three lists stay null.
        if (((searchType == 2 || searchType == 1) && SettingManager
                .getInstance().isMinor())) {
            familyGroupList = null;
        } else {
            familyGroupList = bean.getFourthBeans();
            if (familyGroupList != null && familyGroupList.size() > 0) {
                noResult = false;
                hasSetFirstCard = addFamilyGroupCards(hasSetFirstCard, friendList, groupList, familyGroupList);
            }
            normalGroupList = bean.getSixthBeans();
            teamGroupList = bean.getFifthBeans();
        }

        // Before the group section, the divider goes after the family list, otherwise after the
        // third list, otherwise after the friends.
        if (normalGroupList != null && normalGroupList.size() > 0 || teamGroupList != null && teamGroupList.size() > 0) {
            markLastCardFallback(friendList, groupList, familyGroupList);
            noResult = false;
            hasSetFirstCard = addMyGroupCards(hasSetFirstCard, normalGroupList, teamGroupList);
        }
        List<SNSSearchBean> chatRecordList = bean.getSeventhBeans();
        if (chatRecordList != null && chatRecordList.size() > 0) {
            noResult = false;
            // Runs after addMyGroupCards, so normalGroupList already includes the team beans and
            // the divider lands on the last merged, sorted bean.
            markLastCardChain(friendList, groupList, familyGroupList, normalGroupList);
            addChatRecordCards(hasSetFirstCard, chatRecordList);
        }

        // The search-friends card carries the keyword and is added even when every section is
        // empty.
        if (searchType != 1 && searchType != 2) {
            FunctionBaseCardBean cardBean = new FunctionBaseCardBean();
            cardBean.setTitle(keyword);
            cardBean.setViewType(89);
            cardBean.setEventType(FunctionEventInterface.EventType.SEARCH_FRIENDS);
            addCard(cardBean);
        }

        sendResultMessage(noResult);
    }

    /**
     * Backgrounds are set across the whole organization list before the cap of three plus
     * LOOK_MORE_ORGS is applied.
     */
    private boolean addOrganizationCards(boolean isChecked, List<SNSSearchBean> cardBeans) {
        int orgSize = cardBeans.size();
        User orgTitle = new User();
        orgTitle.setEmail(context.getResources().
                getString(SnsResource.sns_address_my_organization).toUpperCase(Locale.ENGLISH));
        orgTitle.setViewType(21);
        isChecked = markUserAsTitle(isChecked, orgTitle);
        addCard(orgTitle);
        setCardBackgrounds(cardBeans);
        if (cardBeans.size() > 3) {
            addCards(cardBeans.subList(0, 3));
            FunctionBaseCardBean moreCard = new FunctionBaseCardBean();
            moreCard.setViewType(90);
            moreCard.setEventType(FunctionEventInterface.EventType.LOOK_MORE_ORGS);
            addCard(moreCard);
        } else {
            addCards(cardBeans);
        }
        return isChecked;
    }

    /**
     * Unlike the other sections, the label is not upper-cased and its VIP flag is set directly.
     * The label is added before the list is checked.
     */
    private void addChatRecordCards(boolean isChecked, List<SNSSearchBean> cardBean) {
        User titleBean = new User();
        titleBean.setEmail(context.getResources().
                getString(SnsResource.sns_chat_record_activity));
        titleBean.setViewType(21);
        titleBean.setVipFlag(1);

        if (!isChecked) {
            HwsnsLogger.info("SearchDataProvider", "hasSetFirstCard:" + isChecked);
        }

        addCard(titleBean);

        if ((null != cardBean) && (cardBean.size() > 0)) {
            if (cardBean.size() > 3) {
                addCards(cardBean.subList(0, 3));
                FunctionBaseCardBean more = new FunctionBaseCardBean();
                more.setViewType(90);
                more.setEventType(FunctionEventInterface.EventType.LOOK_MORE_CHATS);
                addCard(more);
            } else {
                addCards(cardBean);
            }
        }
    }

    /**
     * Created on first use and reused by later searches; the other searcher getters below follow
     * the same pattern.
     */
    private ConversationSearch getConversationSearch() {
        if (conversationSearch == null) {
            conversationSearch = new ConversationSearch(context);
        }
        return conversationSearch;
    }

    private GroupSearchTask getGroupManager() {
        if (null == groupManager) {
            groupManager = new GroupSearchTask();
        }
        return groupManager;
    }

    private void addOrganizationResults(List<SNSSearchBean> orgBeans) {
        if (!CollectionUtils.isCollectionEmpty(orgBeans)) {
            noResult = false;
            hasSetFirstCard = addOrganizationCards(hasSetFirstCard, orgBeans);
        }
    }

    private OrgMemberSearcher getGroupSearch() {
        if (null == groupSearch) {
            groupSearch = new OrgMemberSearcher();
        }
        return groupSearch;
    }

    private void addBotResults(List<SNSSearchBean> botList) {
        if (botList != null && botList.size() > 0) {
            noResult = false;
            hasSetFirstCard = addBotResultCard(hasSetFirstCard, botList);
        }
    }

    private SearchAggregator getContactSearch() {
        if (null == contactSearch) {
            contactSearch = new SearchAggregator();
        }
        return contactSearch;
    }

    private void addFriendResults(List<SNSSearchBean> friendList) {
        if (friendList != null && friendList.size() > 0) {
            removeSelf(friendList);
            if (friendList.size() > 0) {
                noResult = false;
                hasSetFirstCard = addFriendCards(hasSetFirstCard, friendList);
            }
        }
    }

    /**
     * Removes only the first bean whose user id equals excludeId, then stops, so a duplicate would
     * stay. Example: ids [7, 9, 9] with excludeId 9 leave [7, 9].
     */
    private void removeSelf(List<SNSSearchBean> list) {
        long id = 0;
        for (int i = 0; i < list.size(); i++) {
            id = list.get(i).getUserId();
            if (excludeId == id) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * One bean gets ALL; two or more get TOP on the first and BOTTOM on the last. Every bean still
     * without a background then gets NONE, while a bean that already had one keeps it. Example:
     * three fresh beans become TOP, NONE, BOTTOM.
     */
    private void setCardBackgrounds(List<SNSSearchBean> cardBeans) {
        if (cardBeans.size() == 1) {
            cardBeans.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.ALL);
        } else if (cardBeans.size() > 1) {
            cardBeans.get(0).setBackground(FunctionBaseCardBean.BACKGROUND.TOP);
            cardBeans.get(cardBeans.size() - 1).setBackground(FunctionBaseCardBean.BACKGROUND.BOTTOM);
        }
        for (SNSSearchBean searchBeans : cardBeans) {
            if (searchBeans.getBackground() == null) {
                searchBeans.setBackground(FunctionBaseCardBean.BACKGROUND.NONE);
            }
        }
    }

    /**
     * The fourth list (group search mode 1) feeds the family section, and organization members are
     * searched only for org accounts. Normal and team groups and chat records are searched only
     * when the offline-info cache reports empty; chat records are also skipped in search types 1
     * and 2. Contacts are searched last. Then source-1 users are dropped from contacts and chat
     * records, and groups with bitFlags 1 from the normal and team lists.
     */
    public Object searchAll(String keyword, boolean createNewConversation) {
        SearchResultHolder bean = new SearchResultHolder();

        List<SNSSearchBean> normalGroupList = getGroupManager().searchAll(keyword, 1);
        bean.setFourthBeans(normalGroupList);

        if (UserSession.getInstance().isAccountOrg()) {
            List<SNSSearchBean> orgGroupList = getGroupSearch().searchOrgMembers(keyword, true);
            bean.setEighthBeans(orgGroupList);
        }
        CachePreferences cachePreferences = new CachePreferences();
        if (cachePreferences.isOfflineInfoEmpty()) {
            List<SNSSearchBean> offlineOrAllGroups = getGroupManager().searchAll(keyword, 0);
            bean.setSixthBeans(offlineOrAllGroups);

            List<SNSSearchBean> teamSearchResult = getGroupManager().searchAll(keyword, 5);
            bean.setFifthBeans(teamSearchResult);

            if ((searchType != 1) && (searchType != 2)) {
                List<SNSSearchBean> chatRecordSearch = getConversationSearch().search(keyword, createNewConversation);
                bean.setSeventhBeans(chatRecordSearch);
            }
        }

        List<SNSSearchBean> beans = getContactSearch().searchAll(keyword, 0, false);
        bean.setFirstBeans(beans);

        removeUserEntries(bean);
        filterGroupLists(bean);
        // The keyword is passed on only when createNewConversation is set.
        removeFlaggedUsers(bean, createNewConversation ? keyword : null);
        return bean;
    }

    public void setExcludeId(long id) {
        excludeId = id;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    protected void filterGroupLists(SearchResultHolder bean) {
        HwsnsLogger.info("SearchDataProvider", "getQueryNormalGroupUserList");
        filterDismissedGroups(bean.getSixthBeans());
        HwsnsLogger.info("SearchDataProvider", "getQueryTeamGroupUserList");
        filterDismissedGroups(bean.getFifthBeans());
    }

    /**
     * Looks up each chat-record bean's user by id and drops those whose source is 1. Backgrounds
     * are reapplied because the first or last bean may have changed.
     */
    protected void removeFlaggedUsers(SearchResultHolder bean, String filterKeyword) {
        List<SNSSearchBean> conversationList = bean.getSeventhBeans();
        if (null != conversationList && conversationList.size() > 0) {
            List<SNSSearchBean> delBeanList = new ArrayList<SNSSearchBean>();
            for (SNSSearchBean snsationSearchBean : conversationList) {
                User user = UserManager2.getInstance().getUserWithDetails(snsationSearchBean.getUserId());
                if (user != null && user.getSource() == 1) {
                    delBeanList.add(snsationSearchBean);
                }
            }
            conversationList.removeAll(delBeanList);
            setCardBackgrounds(conversationList);
        }
    }

    /**
     * Does nothing unless a listener is set and a result was given; the object must be a
     * SearchResultHolder, as returned by searchAll.
     */
    public void onSearchComplete(Object object) {
        if (listener != null && object != null) {
            fillSearchResults((SearchResultHolder) object);
            listener.onDataChanged();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The divider goes on the last bean of the first non-empty list among family groups, the third
     * list and friends.
     */
    protected void markLastCardFallback(List<SNSSearchBean> friends, List<SNSSearchBean> groups, List<SNSSearchBean> familyGroups) {
        if ((null != familyGroups) && (familyGroups.size() > 0)) {
            familyGroups.get(familyGroups.size() - 1).setShowDivider(true);
        } else {
            markLastCard(friends, groups);
        }
    }

    /**
     * Adds normal groups to the front of the fallback chain used by markLastCardFallback.
     */
    protected void markLastCardChain(List<SNSSearchBean> friends, List<SNSSearchBean> groups, List<SNSSearchBean> familyGroups, List<SNSSearchBean> normalGroups) {
        if ((null != normalGroups) && (normalGroups.size() > 0)) {
            normalGroups.get(normalGroups.size() - 1).setShowDivider(true);
        } else {
            markLastCardFallback(friends, groups, familyGroups);
        }
    }

    /**
     * Every contact bean is cast to User, so this expects searchAll's contact list to hold only
     * User beans. Removal waits until after the loop, so the list isn't changed while it is being
     * iterated.
     */
    protected void removeUserEntries(SearchResultHolder bean) {
        List<SNSSearchBean> contactList = bean.getFirstBeans();
        if ((null != contactList) && (contactList.size() > 0)) {
            List<SNSSearchBean> delBeanList = new ArrayList<SNSSearchBean>();
            for (SNSSearchBean s : contactList) {
                User user = (User)s;
                if (user.getSource() == 1) {
                    delBeanList.add(s);
                }
            }
            contactList.removeAll(delBeanList);
        }
    }

    /**
     * Drops beans whose group has bitFlags equal to 1, while beans without a group are kept. A
     * null or empty list returns at once.
     */
    protected void filterDismissedGroups(List<SNSSearchBean> list) {
        if (CollectionUtils.isCollectionEmpty(list)) {
            return;
        }
        HwsnsLogger.info("SearchDataProvider", "filterDismissGroupInfo before filter" + list.size());
        List<SNSSearchBean> dismissList = new ArrayList<SNSSearchBean>();
        for (SNSSearchBean s : list) {
            if (null == s.getGroup()) {
                continue;
            }
            if (s.getGroup().getBitFlags() == 1) {
                dismissList.add(s);
            }
        }
        list.removeAll(dismissList);
        HwsnsLogger.info("SearchDataProvider", "filterDismissGroupInfo after filter" + list.size());
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    protected void setLastCardEnd(List<SNSSearchBean> friendList) {
        if ((null != friendList) && (friendList.size() > 0)) {
            friendList.get(friendList.size() - 1).setShowDivider(true);
        }
    }

    /**
     * Gives each bean the last message date of a chat-type-2 conversation with the same user id;
     * if several match, the last one wins. The list is then sorted with SNSSearchBeanCompareImpl
     * and its backgrounds reset. Each bean scans the whole conversation list.
     */
    protected void sortByRecentChat(List<SNSSearchBean> list) {
        ArrayList<ConversationItem> conversionList = ConversationManager.getInstance().getAllConversations();
        ConversationItem conversionItem;
        for (int i = 0; i < list.size(); i++) {
            SNSSearchBean bean = list.get(i);
            for (int j = 0; j < conversionList.size(); j++) {
                conversionItem = conversionList.get(j);
                if (2 == conversionItem.getChatType() && conversionItem.getUserId() == bean.getUserId()) {
                    bean.setLastMsgTime(conversionItem.getLastMessageDate());
                }
            }
        }
        Collections.sort(list, new SNSSearchBeanCompareImpl());
        setCardBackgrounds(list);
    }

    /**
     * Assigns a sort priority by user category: 1, 2 or 3 give 0, 4 gives 1 and 16 gives 2, while
     * other categories keep their existing priority. It then attaches message dates from
     * chat-type-1 conversations, sorts the list and sets backgrounds.
     */
    protected void sortByChatType(List<SNSSearchBean> list) {
        ArrayList<ConversationItem> conversionList = ConversationManager.getInstance().getAllConversations();
        ConversationItem conversionItem;
        for (int i = 0; i < list.size(); i++) {
            SNSSearchBean bean = list.get(i);
            if (bean.getUserCategory() == 1
                    || bean.getUserCategory() == 2
                    || bean.getUserCategory() == 3) {
                bean.setSortPriority(0);
            } else if (bean.getUserCategory() == 4) {
                bean.setSortPriority(1);
            } else if (bean.getUserCategory() == 16) {
                bean.setSortPriority(2);
            }

            for (int j = 0; j < conversionList.size(); j++) {
                conversionItem = conversionList.get(j);
                if (1 == conversionItem.getChatType() && conversionItem.getUserId() == list.get(i).getUserId()) {
                    list.get(i).setLastMsgTime(conversionItem.getLastMessageDate());
                }
            }
        }
        Collections.sort(list, new SNSSearchBeanCompareImpl());
        setCardBackgrounds(list);
    }
}
