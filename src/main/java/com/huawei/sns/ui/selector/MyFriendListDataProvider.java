/*
 * Turns the users held in the inherited SelectProvider state into friend cards and tracks which
 * user ids are selected. load clears the cards, and when there are users it sorts them, groups
 * them into cards and sets each user's flags. Those flags come from ignoreIds, listType and the
 * account info. setMemberSelected adds or removes many ids at once for the members passed in
 * through MyFriendFragment.onMembersChanged. Both paths end with notifyDataChanged.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFriendListDataProvider
    extends SelectProvider
{
    /**
     * Copied onto each user as the left offset. The value 1 turns on the cross-site rule in
     * updateUserStates.
     */
    private int listType = 0;

    public MyFriendListDataProvider(Context context)
    {
        super(context);
    }

    /**
     * Does nothing for an empty user list, so load leaves the cards empty. Users are sorted by
     * pinyin and then by name, grouped into cards with 71 and FRIEND_SELECT, and their flags are
     * set afterward.
     */
    private void loadFriendList()
    {
        if (CollectionUtils.isCollectionEmpty(this.users))
        {
            return;
        }

        UserManager2.getInstance().sortByPinyin(this.users);
        UserManager2.getInstance().sortByName(this.users);
        groupUsers(this.users, 71, FunctionEventInterface.EventType.FRIEND_SELECT);
        updateUserStates(this.users);
    }

    public void setMemberSelected(boolean isSelected, ArrayList<GroupMember> members)
    {
        if (CollectionUtils.isCollectionEmpty(members))
        {
            return;
        }

        for (GroupMember member : members)
        {
            if (isSelected)
            {
                // Keyed by getUserId. Ignored and already selected ids are skipped, so
                // selectedIds gets no duplicates. Deselecting removes an id even if it is ignored.
                if (ignoreIds.contains(member.getUserId()))
                {
                    continue;
                }
                else if (selectedIds.contains(member.getUserId()))
                {
                    continue;
                }
                else
                {
                    selectedIds.add(member.getUserId());
                }
            }
            else
            {
                selectedIds.remove(member.getUserId());
            }
        }
        notifyDataChanged();
    }

    /**
     * Clears the cards first, so a reload never appends to old cards. It is synchronized on the
     * provider.
     */
    @Override
    public synchronized void load()
    {
        this.cards.clear();
        loadFriendList();
        notifyDataChanged();
    }

    /**
     * Ignored users are shown checked and expanded. Other users keep their current expanded value,
     * so a selection survives a reload. The cross-site rule then overrides both flags. For
     * example, with list type 1, an account getStatus of 2 and a user site of 3, the user ends up
     * checked and not expanded.
     */
    private void updateUserStates(List<User> users)
    {
        for (User user : users)
        {
            boolean exists = this.ignoreIds.contains(user.getUserId());
            user.setChecked(exists);
            user.setExpanded(exists || user.isExpanded());
            user.setLeftOffset(listType);

            user.setSelectable(this.singleSelect);

            int accountUserId = AccountManager.getInstance().getAccountInfo().getStatus();
            // Users of another site cannot be selected
            if (user.getLeftOffset() == 1 && accountUserId != user.getSiteId())
            {
                user.setChecked(true);
                user.setExpanded(false);
            }
        }
    }

    public void setListType(int listType)
    {
        this.listType = listType;
    }
}
