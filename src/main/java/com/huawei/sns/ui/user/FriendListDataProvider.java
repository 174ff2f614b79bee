/*
 * Builds the card list for the friends screen. Adult accounts get a search card first. Next comes
 * one grouped card of fixed entries: new invitations, my groups, organization for org accounts,
 * and service assistants. Friends then follow in alphabetical sections, or a single no-friend card
 * appears when the list is empty or null. Every setter stores its value and calls load, which
 * clears and rebuilds all cards under the object's lock and then notifies listeners. getCounts
 * maps each section label to the position of its card.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.BadgeManager;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionLabeledListBean;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.ui.common.FriendSearchCardBean;
import com.huawei.sns.ui.user.viewholder.LinkViewHolder;
import com.huawei.sns.ui.widget.TagCountProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Friend list data provider
 */
public class FriendListDataProvider extends FunctionDataProvider implements TagCountProvider {

    private static final String TAG = "FriendListDataProvider";

    /**
     * Held by reference and pruned in place by addFriendEntries, so users with source 1 are
     * removed from the caller's list as well.
     */
    private List<User> mFriendList = null;

    /**
     * Summed with mGroupNotifyCount into the count shown on the new-invitation card and the badge.
     */
    private int mUnreadMsgCount;

    private int mGroupNotifyCount;

    public FriendListDataProvider(Context context) {
        super(context);
    }

    /**
     * Walks a list in which equal section keys already sit together. It collects users until the
     * key changes and then emits the collected run under the previous key, and the last user
     * flushes the final run. Each user also gets the level and event type. For example, nicknames
     * Amy, Ann and Bob give keys A, A and B. At Bob the run [Amy, Ann] is added as section A, and
     * at the end [Bob] is added as section B. An unsorted list would repeat labels.
     */
    private void addGroupedFriends(List<User> friendList, int level, FunctionEventInterface.EventType eventType) {
        if (CollectionUtils.isCollectionEmpty(friendList)) {
            return;
        }
        List<User> tempList = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            User user = friendList.get(i);
            String section = getSectionKey(user);
            user.applyEvent(level, eventType);
            // Check the previous friend in the list.
            if (tempList.size() > 0) {
                // i - 1 is valid here, because tempList is non-empty only after at least one
                // earlier iteration.
                String previousSection = getSectionKey(friendList.get(i - 1));
                // Current character is different from previous character.
                if (!section.equals(previousSection)) {
                    addSection(tempList, previousSection);
                    tempList.clear();
                }
            }

            tempList.add(user);

            // Current card is the last.
            if (i == friendList.size() - 1) {
                addSection(tempList, section);
            }
        }
    }

    private <T extends FunctionBaseCardBean> void addSection(List<T> listItem, String title) {
        FunctionLabeledListBean functionLabeledListBean = new FunctionLabeledListBean();
        functionLabeledListBean.setLabel(title);
        functionLabeledListBean.addItems(listItem);
        addCard(functionLabeledListBean);
    }

    private void addNewFriendCard(ArrayList<FunctionBaseCardBean> listItem) {
        LinkViewHolder.LinkCardBean linkCardBean = new LinkViewHolder.LinkCardBean();
        linkCardBean.setViewType(82);
        // For example, 2 group notifications and 3 unread messages give a count of 5, which is
        // used both on the card and for the badge at the address-book route.
        int count = mGroupNotifyCount + mUnreadMsgCount;
        HwsnsLogger.info(TAG, "fillNewFriend: mGroupNotifyCount = " + mGroupNotifyCount +
                ", mFriendUnreadMsgCount" + mUnreadMsgCount);
        linkCardBean.setUnreadCount(count);
        linkCardBean.setIconResId(DrawableResources7.sns_ic_contact_ic_new_invitation);
        linkCardBean.setTitle7(context.getString(SnsResource.sns_my_new_invite));
        linkCardBean.setEventType(FunctionEventInterface.EventType.NOTIFY_UNREAD_MSG);
        BadgeManager.getInstance().setNumber("ui://ModuleSNS/AddressBookFragment", count);
        linkCardBean.setSortKey("#");
        listItem.add(linkCardBean);
    }

    private void addMyGroupCard(ArrayList<FunctionBaseCardBean> listItem) {
        LinkViewHolder.LinkCardBean linkCardBean = new LinkViewHolder.LinkCardBean();
        linkCardBean.setViewType(82);
        linkCardBean.setIconResId(DrawableResources7.sns_ic_contact_ic_my_team);
        linkCardBean.setTitle7(context.getString(SnsResource.sns_address_my_group));
        linkCardBean.setEventType(FunctionEventInterface.EventType.FORWARD_GROUP_CHAT);
        linkCardBean.setSortKey("#");
        // Enabled only while CachePreferences reports its offline info as empty. The same check
        // gates the organization and service-assistant cards.
        linkCardBean.setEnabled(new CachePreferences().isOfflineInfoEmpty());
        linkCardBean.setShowDivider2(true);
        listItem.add(linkCardBean);
    }

    private void addOrganizationCard(ArrayList<FunctionBaseCardBean> listItem) {
        LinkViewHolder.LinkCardBean linkCardBean = new LinkViewHolder.LinkCardBean();
        linkCardBean.setViewType(82);
        linkCardBean.setIconResId(DrawableResources7.ic_public_organization);
        linkCardBean.setTitle7(context.getString(SnsResource.sns_address_my_organization));
        linkCardBean.setEventType(FunctionEventInterface.EventType.FORWARD_ORG);
        linkCardBean.setSortKey("#");
        linkCardBean.setEnabled(new CachePreferences().isOfflineInfoEmpty());
        linkCardBean.setShowDivider2(true);
        listItem.add(linkCardBean);
    }

    private void addServiceAssistantCard(ArrayList<FunctionBaseCardBean> listItem) {
        LinkViewHolder.LinkCardBean linkCardBean = new LinkViewHolder.LinkCardBean();
        linkCardBean.setViewType(82);
        linkCardBean.setIconResId(DrawableResources7.sns_ic_contact_ic_service_assistance);
        linkCardBean.setTitle7(context.getString(SnsResource.sns_service_assistants));
        linkCardBean.setEventType(FunctionEventInterface.EventType.FORWARD_BOT_CHAT);
        linkCardBean.setSortKey("#");
        // As the last fixed entry it sets showDivider and clears showDivider2, whereas the group
        // and organization cards only set showDivider2.
        linkCardBean.setShowDivider(true);
        linkCardBean.setEnabled(new CachePreferences().isOfflineInfoEmpty());
        linkCardBean.setShowDivider2(false);
        listItem.add(linkCardBean);
    }

    /**
     * Wraps all the given cards in one FunctionListBean, so an empty or null list adds no card.
     */
    private <T extends FunctionBaseCardBean> void addCardSection(List<T> listCards) {
        if (CollectionUtils.isCollectionEmpty(listCards)) {
            return;
        }
        FunctionListBean functionListBean = new FunctionListBean();
        functionListBean.addItems(listCards);
        addCard(functionListBean);
    }

    /**
     * add function entry
     */
    private void addOtherFunctionEntry() {
        // Minor accounts get no search card, which moves every later card one position earlier.
        SettingManager settingManager = SettingManager.getInstance();
        if (settingManager.isMinor()) {
            HwsnsLogger.info(TAG, "current account is minor child");
        } else {
            HwsnsLogger.info(TAG, "current account is adult");
            addCard(new FriendSearchCardBean());
        }
    }

    private void addFriendEntries() {
        // Add friend list to the data provider.
        if (mFriendList != null && mFriendList.size() > 0) {
            SettingManager settingManager = SettingManager.getInstance();
            // Minor accounts with friends get no friend cards at all. Only an empty or null list
            // produces the no-friend card, whatever the account type.
            if (settingManager.isMinor()) {
                HwsnsLogger.info(TAG, "current account is minor child");

            } else {
                HwsnsLogger.info(TAG, "current account is adult");

                // Users whose source is 1 are dropped before sorting. If that empties the list,
                // addGroupedFriends adds nothing, and no no-friend card appears either, because
                // that branch has already been passed.
                Iterator<User> iterator = mFriendList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getSource() == 1) {
                        iterator.remove();
                    }
                }
                // Sorted before grouping, because addGroupedFriends needs equal section keys to be
                // adjacent.
                UserManager2.getInstance().sortByPinyin(mFriendList);
                UserManager2.getInstance().sortByName(mFriendList);
                addGroupedFriends(mFriendList, 22, FunctionEventInterface.EventType.USER_DETAIL_INFO);

            }

        } else {
            // If friend cards are empty, add the empty view.
            FunctionBaseCardBean emptyBaseCard = new FunctionBaseCardBean();
            emptyBaseCard.setViewType(28);
            emptyBaseCard.setEventType(FunctionEventInterface.EventType.NO_FRIEND);
            addCard(emptyBaseCard);
        }
    }

    /**
     * Takes the first character of the nickname, upper-cased with the English locale, so 'bob'
     * gives 'B'. Characters outside indexLabelList, null users and empty nicknames fall back to
     * the first index label.
     */
    protected String getSectionKey(User friend) {
        if (friend != null && !TextUtils.isEmpty(friend.getNickName())) {
            String str = friend.getNickName().substring(0, 1).toUpperCase(Locale.ENGLISH);
            return indexLabelList.contains(str) ? str : indexLabels[0];
        }
        return indexLabels[0];
    }

    @Override // com.huawei.sns.ui.widget.TagCountProvider
    public Map<String, Integer> getCounts() {
        Map<String, Integer> map = new LinkedHashMap<>();
        if (CollectionUtils.isCollectionEmpty(cards)) {
            return map;
        }
        for (int i = 0; i < cards.size(); i++) {
            FunctionBaseCardBean card = cards.get(i);
            if (card instanceof FunctionLabeledListBean) {
                map.put(((FunctionLabeledListBean) card).getLabel(), i);
            }
        }
        return map;
    }

    @Override // com.huawei.sns.ui.common.FunctionDataProvider
    public synchronized void load() {
        HwsnsLogger.info(TAG, "fill provider，init card");
        cards.clear();

        addOtherFunctionEntry();
        ArrayList<FunctionBaseCardBean> cardList = new ArrayList<>();
        addNewFriendCard(cardList);
        addMyGroupCard(cardList);
        UserSession userSession = UserSession.getInstance();
        if (userSession.isAccountOrg()) {
            addOrganizationCard(cardList);
        }
        addServiceAssistantCard(cardList);
        addCardSection(cardList);
        addFriendEntries();
        notifyDataChanged();

    }

    /**
     * Each setter stores its value and reloads every card, so setting several values causes
     * several rebuilds.
     */
    public void setFriends(List<User> friends) {
        mFriendList = friends;
        load();
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        mUnreadMsgCount = unreadMsgCount;
        load();
    }

    /**
     * The notifications themselves are not read; the call only triggers a rebuild.
     */
    public void onUserNotify(List<UserNotify> userNotifies) {
        load();
    }

    public void setNotifyCount(int notifyCount) {
        mGroupNotifyCount = notifyCount;
        load();
    }
}
