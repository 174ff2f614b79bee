/*
 * Builds the card list for one section of a search page, chosen by lookMoreType. searchResults
 * runs that section's searches and packs their lists into a SearchResultHolder. onSearchComplete
 * hands the holder to fillSearchResults, which turns each non-empty list into a header card
 * followed by its result cards, then calls notifyDataChanged. The add methods pass
 * firstHeaderMarked along so only one header is flagged, and any section with results clears
 * noResult, which goes to the callback. setExcludeId must have been called before onSearchComplete
 * for the user's own entry to be dropped.
 */
package com.huawei.sns.ui.conversation;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.SearchResultHolder;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.SnsStringResIds;
import com.huawei.sns.logic.group.GroupSearchTask;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.search.ConversationSearch;
import com.huawei.sns.ui.search.OrgMemberSearcher;
import com.huawei.sns.ui.search.SearchAggregator;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationLookMorePresenter extends LookMoreContract.Presenter {
    private static final String TAG = "h";
    private Context context;
    private SearchAggregator contactSearch = null;
    private ConversationSearch conversationSearch = null;
    private OrgMemberSearcher orgMemberSearcher = null;
    private GroupSearchTask groupSearchTask = null;
    /**
     * True while no section has found anything; reset at the start of each fill and passed to the
     * callback at its end.
     */
    private boolean noResult;
    /**
     * Whether a header has already received the vip flag during the current fill.
     */
    private boolean firstHeaderMarked;
    private ConversationSelectionCallback callback;
    /**
     * Set through setSearchType; modes 1 and 2 narrow the friend search to one list and skip the
     * chat-record search.
     */
    private int searchMode;
    /**
     * Selects the section: 0 friends, 1 groups, 2 chat records, 3 organization members; any other
     * value searches nothing.
     */
    private int lookMoreType;
    private long selfUserId;

    public ConversationLookMorePresenter(Context context, ConversationSelectionCallback conversationSelectionCallback, int lookMoreType) {
        super(context);
        this.context = context;
        this.callback = conversationSelectionCallback;
        this.lookMoreType = lookMoreType;
    }

    // Only the first section header on the page gets flagged.
    private boolean markFirstHeader(boolean marked, User user) {
        // With marked false the header gets vip flag 1 and true is returned; every later call gets
        // true back and leaves its header unflagged.
        if (!marked) {
            user.setVipFlag(1);
            marked = true;
        }
        return marked;
    }

    /**
     * Adds a counted header and then every bean; it does not check lookMoreType, so these cards
     * appear whenever the second list is non-empty.
     */
    private boolean addBotResultCard(boolean marked, List<SNSSearchBean> list) {
        int size = list.size();
        User user = new User();
        // The count is both the plural selector and, through CountFormatter, the shown number;
        // English-locale uppercasing keeps the casing independent of the device language.
        user.setEmail(this.context.getResources().getQuantityString(SnsStringResIds.sns_search_bot_result, size, CountFormatter.format(size)).toUpperCase(Locale.ENGLISH));
        // 21 is the view type every header card in this class uses.
        user.setViewType(21);
        boolean result = markFirstHeader(marked, user);
        addCard(user);
        addCards(list);
        return result;
    }

    /**
     * Merges the sixth list (list) and fifth list (list2); a null list is replaced, otherwise
     * list2 is appended to the caller's list in place, e.g. [a] and [b, c] give [a, b, c] before
     * sorting.
     */
    private boolean addMyGroupCards(boolean marked, List<SNSSearchBean> list, List<SNSSearchBean> list2) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list2 != null && list2.size() > 0) {
            list.addAll(list2);
        }
        sortByRecentChat(list);
        User user = new User();
        user.setEmail(this.context.getResources().getString(SnsResource.sns_address_my_group).toUpperCase(Locale.ENGLISH));
        user.setViewType(21);
        boolean result = markFirstHeader(marked, user);
        if (this.lookMoreType == 1) {
            addCard(user);
            addCards(list);
        }
        return result;
    }

    /**
     * Adds the family section from the fourth list regardless of lookMoreType; the first two lists
     * only go to markLastCard.
     */
    private boolean addFamilyGroupCards(boolean marked, List<SNSSearchBean> list, List<SNSSearchBean> list2, List<SNSSearchBean> list3) {
        markLastCard(list, list2);
        int size = list3.size();
        User user = new User();
        // Unlike the bot header, the count is a plain Integer and the title keeps its casing.
        user.setEmail(this.context.getResources().getQuantityString(SnsStringResIds.sns_search_family_group_result, size, Integer.valueOf(size)));
        user.setViewType(21);
        boolean result = markFirstHeader(marked, user);
        addCard(user);
        addCards(list3);
        return result;
    }

    private boolean addFriendCards(boolean marked, List<SNSSearchBean> list) {
        int titleResId;
        sortByChatType(list);
        User user = new User();
        // Overseas regions use a separate title string.
        if (RegionUtils.isOverseas()) {
            titleResId = SnsResource.sns_address_my_friend_europe;
        } else {
            titleResId = SnsResource.sns_address_my_friend;
        }
        user.setEmail(this.context.getResources().getString(titleResId).toUpperCase(Locale.ENGLISH));
        user.setViewType(21);
        boolean result = markFirstHeader(marked, user);
        if (this.lookMoreType == 0) {
            addCard(user);
            addCards(list);
        }
        return result;
    }

    /**
     * Sections are added in the order friends, organization members, bot results, family groups,
     * my groups, chat records, each only when its list is non-empty.
     */
    private void fillSearchResults(SearchResultHolder searchResultHolder) {
        // Reset first so a previous search's cards and flags never carry into this one.
        this.noResult = true;
        this.cards.clear();
        this.firstHeaderMarked = false;
        List<SNSSearchBean> firstBeans = searchResultHolder.getFirstBeans();
        addFriendResults(firstBeans);
        List<SNSSearchBean> eighthBeans = searchResultHolder.getEighthBeans();
        addOrganizationResults(eighthBeans);
        addBotResults(searchResultHolder.getSecondBeans());
        List<SNSSearchBean> thirdBeans = searchResultHolder.getThirdBeans();
        // The third list adds no cards here; it only clears noResult and is passed on to the
        // family and last-card helpers.
        if (thirdBeans != null && thirdBeans.size() > 0) {
            setLastCardEnd(firstBeans);
            this.noResult = false;
        }
        List<SNSSearchBean> fourthBeans = searchResultHolder.getFourthBeans();
        if (fourthBeans != null && fourthBeans.size() > 0) {
            this.noResult = false;
            this.firstHeaderMarked = addFamilyGroupCards(this.firstHeaderMarked, firstBeans, thirdBeans, fourthBeans);
        }
        List<SNSSearchBean> sixthBeans = searchResultHolder.getSixthBeans();
        List<SNSSearchBean> fifthBeans = searchResultHolder.getFifthBeans();
        // A non-empty sixth or fifth list is enough to show the group section, which merges both.
        if ((sixthBeans != null && sixthBeans.size() > 0) || (fifthBeans != null && fifthBeans.size() > 0)) {
            markLastCardFallback(firstBeans, thirdBeans, fourthBeans);
            this.noResult = false;
            this.firstHeaderMarked = addMyGroupCards(this.firstHeaderMarked, sixthBeans, fifthBeans);
        }
        List<SNSSearchBean> seventhBeans = searchResultHolder.getSeventhBeans();
        if (seventhBeans != null && seventhBeans.size() > 0) {
            this.noResult = false;
            markLastCardChain(firstBeans, thirdBeans, fourthBeans, sixthBeans);
            // The returned flag is not needed because no section follows chat records.
            addChatRecordCards(this.firstHeaderMarked, seventhBeans);
        }
        this.callback.setSelected(this.noResult);
    }

    /**
     * Shown only when lookMoreType is 3, and closed by a second header card with empty text.
     */
    private boolean addOrganizationCards(boolean marked, List<SNSSearchBean> list) {
        sortByChatType(list);
        User user = new User();
        user.setEmail(this.context.getResources().getString(SnsResource.sns_address_my_org_members).toUpperCase(Locale.ENGLISH));
        user.setViewType(21);
        boolean result = markFirstHeader(marked, user);
        if (this.lookMoreType == 3) {
            User user2 = new User();
            user2.setEmail("");
            user2.setViewType(21);
            addCard(user);
            addCards(list);
            addCard(user2);
        }
        return result;
    }

    /**
     * Shown only when lookMoreType is 2; it repeats the markFirstHeader check inline and returns
     * no flag.
     */
    private void addChatRecordCards(boolean marked, List<SNSSearchBean> list) {
        User user = new User();
        user.setEmail(this.context.getResources().getString(SnsResource.sns_chat_record_activity));
        user.setViewType(21);
        if (!marked) {
            user.setVipFlag(1);
        }
        if (this.lookMoreType == 2) {
            addCard(user);
            addCards(list);
        }
    }

    /**
     * Created on first use and reused for later searches; the three getters below follow the same
     * pattern.
     */
    private ConversationSearch getConversationSearch() {
        if (this.conversationSearch == null) {
            this.conversationSearch = new ConversationSearch(this.context);
        }
        return this.conversationSearch;
    }

    private GroupSearchTask getGroupManager() {
        if (this.groupSearchTask == null) {
            this.groupSearchTask = new GroupSearchTask();
        }
        return this.groupSearchTask;
    }

    private void addBotResults(List<SNSSearchBean> list) {
        if (list != null && list.size() > 0) {
            this.noResult = false;
            if (list.size() > 0) {
                this.firstHeaderMarked = addBotResultCard(this.firstHeaderMarked, list);
            }
        }
    }

    private OrgMemberSearcher getGroupSearch() {
        if (this.orgMemberSearcher == null) {
            this.orgMemberSearcher = new OrgMemberSearcher();
        }
        return this.orgMemberSearcher;
    }

    /**
     * removeSelf can empty the list: a list holding only the user's own entry yields no section
     * and leaves noResult as it was.
     */
    private void addOrganizationResults(List<SNSSearchBean> list) {
        if (!CollectionUtils.isCollectionEmpty(list)) {
            removeSelf(list);
            if (list.size() > 0) {
                this.noResult = false;
                this.firstHeaderMarked = addOrganizationCards(this.firstHeaderMarked, list);
            }
        }
    }

    private SearchAggregator getContactSearch() {
        if (this.contactSearch == null) {
            this.contactSearch = new SearchAggregator();
        }
        return this.contactSearch;
    }

    /**
     * Same as the organization path but for the first list.
     */
    private void addFriendResults(List<SNSSearchBean> list) {
        if (list != null && list.size() > 0) {
            removeSelf(list);
            if (list.size() > 0) {
                this.noResult = false;
                this.firstHeaderMarked = addFriendCards(this.firstHeaderMarked, list);
            }
        }
    }

    // Removes the first bean whose user id matches selfUserId.
    private void removeSelf(List<SNSSearchBean> list) {
        // Only the first match is removed. selfUserId is 0 until setExcludeId is called. The
        // caller's list is modified in place.
        for (int i = 0; i < list.size(); i++) {
            if (this.selfUserId == list.get(i).getUserId()) {
                list.remove(i);
                return;
            }
        }
    }

    @Override
    public void setExcludeId(long userId) {
        // Read by removeSelf during the next fill, not during the search itself.
        this.selfUserId = userId;
    }

    @Override
    public void onSearchComplete(Object obj) {
        // Does nothing until a listener is attached; the cast expects the holder built by
        // searchResults.
        if (this.listener != null && obj != null) {
            fillSearchResults((SearchResultHolder) obj);
            notifyDataChanged();
        }
    }

    /**
     * Runs the searches for the current lookMoreType and returns the holder that onSearchComplete
     * later receives. Types 1 and 2 search only when isOfflineInfoEmpty is true; type 3 always
     * searches.
     */
    public Object searchResults(String str) {
        SearchResultHolder searchResultHolder = new SearchResultHolder();
        HwsnsLogger.info(TAG, "lookMoreType:" + this.lookMoreType);
        int type = this.lookMoreType;
        if (type == 0) {
            if (new CachePreferences().isOfflineInfoEmpty()) {
                int mode = this.searchMode;
                if (mode != 1 && mode != 2) {
                    // Codes 0, 1 and 28 fill the first, third and second lists; fillSearchResults
                    // shows the second as bot results.
                    ArrayList<SNSSearchBean> searchAll = getContactSearch().searchAll(str, 0, false);
                    ArrayList<SNSSearchBean> searchAll2 = getContactSearch().searchAll(str, 1, false);
                    ArrayList<SNSSearchBean> searchAll3 = getContactSearch().searchAll(str, 28, false);
                    searchResultHolder.setFirstBeans(searchAll);
                    searchResultHolder.setSecondBeans(searchAll3);
                    searchResultHolder.setThirdBeans(searchAll2);
                } else {
                    searchResultHolder.setFirstBeans(getContactSearch().searchAll(str, 0, false));
                }
            } else {
                // When the offline-info check fails, only the first and third lists are searched.
                searchResultHolder.setFirstBeans(getContactSearch().searchAll(str, 0, false));
                searchResultHolder.setThirdBeans(getContactSearch().searchAll(str, 1, false));
            }
            removeUserEntries(searchResultHolder);
        } else if (type == 1) {
            if (new CachePreferences().isOfflineInfoEmpty()) {
                // Codes 0 and 5 fill the sixth and fifth lists, which addMyGroupCards merges.
                searchResultHolder.setSixthBeans(getGroupManager().searchAll(str, 0));
                searchResultHolder.setFifthBeans(getGroupManager().searchAll(str, 5));
            }
            filterGroupLists(searchResultHolder);
        } else if (type == 2) {
            if (new CachePreferences().isOfflineInfoEmpty()) {
                int mode = this.searchMode;
                if (!(mode == 1 || mode == 2)) {
                    searchResultHolder.setSeventhBeans(getConversationSearch().search(str, false));
                }
            }
            removeFlaggedUsers(searchResultHolder, null);
        } else if (type == 3) {
            searchResultHolder.setEighthBeans(getGroupSearch().searchOrgMembers(str, false));
        }
        // For any other lookMoreType the holder stays empty, so the fill shows nothing and reports
        // noResult true.
        return searchResultHolder;
    }

    @Override
    public void setSearchType(int mode) {
        this.searchMode = mode;
    }
}
