/*
 * Keeps member cards for a group list: it replaces all of them or appends one, and refreshes the
 * view after each change.
 */
package com.huawei.sns.ui.group;

import android.content.Context;

import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;

import java.util.ArrayList;

public class GroupProvider extends FunctionDataProvider {
    public GroupProvider(Context context) {
        super(context);
    }

    private void refresh() {
        notifyDataChanged();
    }

    public void setMembers(ArrayList<GroupMember> members) {
        // A null list leaves the cards untouched. An empty list clears them and refreshes, and
        // otherwise only the last member is marked to show a divider.
        if (members == null) {
            return;
        }

        cards.clear();
        for (int i = 0; i < members.size(); i++) {
            GroupMember member = members.get(i);
            if (i == members.size() - 1) {
                member.setShowDivider(true);
            }

            addCard(member);
        }

        refresh();
    }

    public void addCardAndRefresh(FunctionBaseCardBean card) {
        // A null card is ignored; anything else is appended after the current cards.
        if (card == null) {
            return;
        }

        addCard(card);
        refresh();
    }
}
