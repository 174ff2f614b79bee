/*
 * Supplies the card list for the mention picker in one of two layouts. Callers push data in
 * through setCurrentGroup, setGroupMembers and setSearchResults. The last two filter the beans,
 * tag them with a view type and then call load, which rebuilds the inherited cards list from
 * scratch and notifies listeners. While search results are held, load shows only them. Otherwise
 * it shows an "at all" card, an assistants section and a normal members section, in that order.
 */
package com.huawei.sns.ui.chat.atgroup;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionTitledListBean;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AtGroupMemberProvider extends FunctionDataProvider {
    /**
     * Filtered search matches; while this list is non-empty it replaces the whole group layout.
     */
    private final ArrayList<SNSSearchBean> searchResults = new ArrayList<>();

    private final ArrayList<GroupMember> groupMembers = new ArrayList<>();

    private final ArrayList<GroupMember> botMembers = new ArrayList<>();

    /**
     * Holds the single "at all" card. It is cleared before reuse, so repeated loads never put a
     * second card into it.
     */
    private final ArrayList<FunctionBaseCardBean> cards2 = new ArrayList<>();

    private Group currentGroup;

    public AtGroupMemberProvider(Context context) {
        super(context);
    }

    private void addAtAllCard() {
        // The "at all" entry appears only when there are ordinary members, so a group made up only
        // of assistants gets none.
        if (CollectionUtils.isCollectionEmpty(groupMembers)) {
            return;
        }
        cards2.clear();
        FunctionTitledListBean cardList = new FunctionTitledListBean();
        FunctionBaseCardBean baseCard = new FunctionBaseCardBean();
        baseCard.setViewType(83);
        baseCard.setEventType(FunctionEventInterface.EventType.AT_ALL);
        cards2.add(baseCard);
        cardList.addItems(cards2);
        addCard(cardList);
    }

    private void addBotsSection() {
        if (CollectionUtils.isCollectionEmpty(botMembers)) {
            return;
        }
        if (currentGroup == null) {
            HwsnsLogger.info("AtGroupMemberProvider", "currentGroup is null");
            return;
        }
        // Groups whose special flag is set never show the assistants section, even when bots were
        // split out.
        if (currentGroup.isSpecialFlag()) {
            HwsnsLogger.info("AtGroupMemberProvider", "currentGroup is cross site group");
            return;
        }
        HwsnsLogger.info("AtGroupMemberProvider", "add bots");
        FunctionTitledListBean cardBotGroupMember = new FunctionTitledListBean();
        cardBotGroupMember.setGroupTitle(context.getString(SnsResource.sns_smart_assistants));
        cardBotGroupMember.addItems(botMembers);
        addCard(cardBotGroupMember);
    }

    private void addGroupMembersSection() {
        if (CollectionUtils.isCollectionEmpty(groupMembers)) {
            return;
        }
        FunctionTitledListBean cardNormalGroupMember = new FunctionTitledListBean();
        cardNormalGroupMember.setGroupTitle(context.getString(SnsResource.sns_normal_group_member));
        cardNormalGroupMember.addItems(groupMembers);
        addCard(cardNormalGroupMember);
    }

    public void setCurrentGroup(Group group) {
        currentGroup = group;
    }

    /**
     * Entries are removed in place through the iterator, so the caller's own list is shortened and
     * any other holder of that list sees the change.
     */
    public <T extends FunctionBaseCardBean> void removeSelfAndBots(ArrayList<T> member) {
        if (CollectionUtils.isCollectionEmpty(member)) {
            return;
        }
        Iterator<T> iterator = member.iterator();
        while (iterator.hasNext()) {
            long userId = 0;
            int relation = 0;
            FunctionBaseCardBean next = iterator.next();
            if (next instanceof GroupMember) {
                GroupMember groupMember = (GroupMember) next;
                userId = groupMember.getUserId();
                relation = groupMember.getGender();
            }
            if (next instanceof SNSSearchBean) {
                SNSSearchBean searchBean = (SNSSearchBean) next;
                userId = searchBean.getUserId();
                relation = searchBean.getRelation();
            }

            // Drops the signed-in user and entries with relation 2
            if (userId == AccountManager.getInstance().getUserId() || relation == 2) {
                iterator.remove();
            }
        }
    }

    @Override
    public void load() {
        // Clearing first means each call rebuilds every section from the current fields, with
        // nothing left over from the previous load.
        cards.clear();
        if (!CollectionUtils.isCollectionEmpty(searchResults)) {
            // Filtering again here has no further effect, because setSearchResults already
            // filtered these same beans.
            removeSelfAndBots(searchResults);
            FunctionTitledListBean cardSearchResult = new FunctionTitledListBean();
            cardSearchResult.addItems(searchResults);
            addCard(cardSearchResult);
        } else {
            addAtAllCard();
            addBotsSection();
            addGroupMembersSection();
        }
        notifyDataChanged();
    }

    public void setGroupMembers(ArrayList<GroupMember> member) {
        botMembers.clear();
        groupMembers.clear();
        // The passed list is filtered in place before it is split, so entries dropped by
        // removeSelfAndBots never reach either section.
        removeSelfAndBots(member);
        // Example: [signed-in user, A at level 28, B at level 0] is filtered to [A, B]. A gets
        // view type 78 and goes to botMembers; B gets 79 and goes to groupMembers.
        for (int i = 0; i < member.size(); i++) {
            // Member level 28 goes to the assistants section
            if (28 == member.get(i).getMemberLevel()) {
                member.get(i).setViewType(78);
                botMembers.add(member.get(i));
            } else {
                member.get(i).setViewType(79);
                groupMembers.add(member.get(i));
            }
        }
        load();
    }

    /**
     * setSearchResults
     *
     * @param results ArrayList SNSSearchBean
     */
    public void setSearchResults(ArrayList<SNSSearchBean> results) {
        searchResults.clear();
        // A null or empty list clears the results, so load falls back to the group layout.
        if (CollectionUtils.isCollectionEmpty(results)) {
            load();
            return;
        }
        removeSelfAndBots(results);
        for (SNSSearchBean bean : results) {
            bean.setViewType(80);
        }
        searchResults.addAll(results);
        // Filtering can remove every bean. The list then stays empty and load shows the group
        // layout instead of an empty search section.
        if (!searchResults.isEmpty()) {
            // Only the last result row shows a divider.
            searchResults.get(searchResults.size() - 1).setShowDivider(true);
        }
        load();
    }

}
