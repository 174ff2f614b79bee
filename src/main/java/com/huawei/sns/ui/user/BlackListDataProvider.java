/*
 * Turns the list given to setBlackList into cards of view type 22 and rebuilds the shown cards
 * each time the list is set.
 */
package com.huawei.sns.ui.user;

import android.content.Context;

import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;

import java.util.List;

/**
 * Blacklist
 */
public class BlackListDataProvider extends FunctionDataProvider {
    private List<User> blackList = null;

    public BlackListDataProvider(Context context) {
        super(context);
    }

    @Override
    public void load() {
        // Cards are cleared and a change is signalled even for a null or empty list, so the screen
        // empties.
        cards.clear();
        if (blackList != null && blackList.size() > 0) {
            for (User user : blackList) {
                user.setViewType(22);
            }
            addCards(blackList);
        }
        notifyDataChanged();
    }

    public void setBlackList(List<User> blackList) {
        this.blackList = blackList;
        load();
    }
}
