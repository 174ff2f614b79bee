/*
 * Builds the card list for the group notification screen from a list of GroupNotify items, and
 * fills in each item's count and member list. It reuses cached results per group id, or starts a
 * background GroupFindTask lookup whose reply arrives on queryHandler. refreshData is the entry
 * point: it stores the list, applies or requests group details, then clears the cards and calls
 * load. load lays out an optional loading card, the notify list card and, overseas, a trailing
 * card. toggleLoadingCard adds or removes the single loading card and can rebuild the cards at
 * once.
 */
package com.huawei.sns.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupFindTask;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * TeamNotify data provider
 *
 */
public class TeamNotifyDataProvider extends FunctionDataProvider {
    private static final String TAG = "TeamNotifyDataProvider";

    /**
     * Null until the first refreshData; load and updateGroup treat null as nothing to show or
     * update.
     */
    private List<GroupNotify> notifyList = null;

    /**
     * Holds the loading card; toggleLoadingCard only adds to it when it is empty, so it has zero
     * or one entry.
     */
    private List<FunctionBaseCardBean> cardList = new ArrayList();

    /**
     * Cached lookup results keyed by group id, filled by updateGroup; nothing in this class
     * removes entries, so results last as long as the provider.
     */
    private HashMap<Long, Integer> groupNotifyCounts = new HashMap();

    /**
     * Member lists keyed by group id, filled together with groupNotifyCounts; an item is served
     * from cache only when both maps hold its id.
     */
    private HashMap<Long, ArrayList<GroupMember>> groupMembers = new HashMap();

    /**
     * Bound to the main looper so updateGroup, and the notifyDataChanged it triggers, run on the
     * UI thread whatever thread the lookup replies from. Messages other than what 1 are ignored.
     */
    private Handler queryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HwsnsLogger.info(TAG, "enter handleMessage");
            super.handleMessage(msg);
            if (msg.what == 1) {
                HwsnsLogger.info(TAG, "code=1");
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    HwsnsLogger.info(TAG, "bundle is not null");
                    SafeBundle safeBundle = new SafeBundle(bundle);
                    Group group = safeBundle.getParcelable("bundleKeyGroup");
                    ArrayList<GroupMember> members = safeBundle.getParcelableArrayList(
                        "bundleKeyGroupMemberList");
                    // The reply carries the group and its member list under these two keys; the
                    // group's join type is what gets stored as the item's count.
                    updateGroup(group.getGroupId(), group.getJoinType(), members);
                }
            }
        }
    };

    /**
     * constructor
     *
     * @param context context
     */
    public TeamNotifyDataProvider(Context context) {
        super(context);
    }

    /**
     * This caches the result for the id before applying it, so a later refreshData can reuse it
     * without starting a new lookup. Only the first item whose getGroupId matches is changed,
     * and the view is refreshed once.
     */
    private void updateGroup(long groupId, int groupNotifyCount, ArrayList<GroupMember> groupMemberList) {
        groupNotifyCounts.put(groupId, groupNotifyCount);
        groupMembers.put(groupId, groupMemberList);
        if (notifyList == null) {
            return;
        }
        for (GroupNotify notify : notifyList) {
            if (notify.getGroupId() == groupId) {
                notify.setCount(groupNotifyCount);
                notify.setMembers(groupMemberList);
                notifyDataChanged();
                break;
            }
        }
    }

    /**
     * An id present in both caches is applied straight away with no redraw here, since refreshData
     * calls load afterwards; any other id starts a new lookup, so two uncached items with the same
     * id start two lookups.
     */
    private void applyCachedMembers(List<GroupNotify> items) {
        if (null != items && items.size() > 0) {
            // Loops over the field rather than the argument; refreshData assigns the field first,
            // so both are the same list.
            for (GroupNotify item : notifyList) {
                if (groupNotifyCounts.containsKey(item.getGroupId())
                    && groupMembers.containsKey(item.getGroupId())) {
                    item.setMembers(groupMembers.get(item.getGroupId()));
                    item.setCount(groupNotifyCounts.get(item.getGroupId()));
                } else {
                    GroupFindTask groupFindTask = new GroupFindTask(queryHandler);
                    groupFindTask.findGroup(1, item.getGroupId(), false, false);
                }
            }
        }
    }

    /**
     * toggleLoadingCard
     *
     * @param addCard   whether add card.
     * @param needClear whether need clear cards.
     */
    public void toggleLoadingCard(boolean addCard, boolean needClear) {
        // Three cases: add a card only when none exists, remove every card when addCard is false,
        // and leave an existing card alone otherwise, so repeated calls with true never stack
        // cards.
        if (addCard && this.cardList.size() == 0) {
            FunctionBaseCardBean cardBean = new FunctionBaseCardBean();
            this.cardList.add(cardBean);
        } else if (!addCard) {
            this.cardList.clear();
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }

        // load appends to the existing cards, so they are cleared first; without needClear the
        // change only shows on the next load.
        if (needClear) {
            this.cards.clear();
            this.load();
        }
    }

    @Override
    public void load() {
        // With a null or empty list nothing is added, so after a clear the screen shows no cards.
        if (!CollectionUtils.isCollectionEmpty(this.notifyList)) {
            if (this.cardList.size() > 0) {
                Iterator iterator = this.cardList.iterator();
                while (iterator.hasNext()) {
                    FunctionBaseCardBean item = (FunctionBaseCardBean) iterator.next();
                    item.setViewType(57);
                }
                // The loading card is added before the list card so it sits above it.
                addCards(this.cardList);
            }

            Iterator iterator1 = this.notifyList.iterator();
            while (iterator1.hasNext()) {
                FunctionBaseCardBean item = (FunctionBaseCardBean) iterator1.next();
                item.setViewType(55);
            }
            // Only the last item gets its divider flag set here; earlier items keep whatever flag
            // they already carry.
            this.notifyList.get(this.notifyList.size() - 1).setShowDivider(true);
            FunctionListBean listBean = new FunctionListBean();
            listBean.setViewType(76);
            listBean.addItems(this.notifyList);
            this.addCard(listBean);

            if (RegionUtils.isOverseas()) {
                FunctionBaseCardBean cardBean = new FunctionBaseCardBean();
                cardBean.setViewType(66);
                this.addCard(cardBean);
            }
        }
        // Called in every case, including an empty list, so the view drops cards that were cleared
        // just before.
        this.notifyDataChanged();
    }

    /**
     * refreshData
     *
     * @param list notify list.
     */
    public void refreshData(List<GroupNotify> list) {
        if (null != list) {
            HwsnsLogger.info(TAG + "refreshData, size = ", String.valueOf(list.size()));
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                GroupNotify item = (GroupNotify) iterator.next();
                // Tags each item so a click on it is routed as a group detail event.
                item.setEventType(FunctionEventInterface.EventType.GROUP_DETAIL_INFO);
            }
        }

        // Assigned before applyCachedMembers, which reads this field.
        this.notifyList = list;
        applyCachedMembers(list);
        // Cleared before load, which appends; skipping this would keep the previous cards next to
        // the new ones.
        this.cards.clear();
        this.load();
    }
}
