/*
 * Builds the card list for a user screen from either a user search result with its keyword or a
 * list of user notifications. Each setter stores its input, clears the cards and calls load. Load
 * prefers a non-empty user list over notifications, then signals the change.
 */
package com.huawei.sns.ui.user;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionListBean;
import com.huawei.sns.util.CollectionUtils;

import java.util.List;

/**
 * User Notify Data Provider
 */
public class UserNotifyDataProvider extends FunctionDataProvider {
    private List<UserNotify> notifies = null;

    private String keyword = null;

    private List<User> users = null;

    /**
     * Constructor
     *
     * @param context Context
     */
    public UserNotifyDataProvider(Context context) {
        super(context);
    }

    public void setUserData(List<User> userList, String kw) {
        // Load only appends cards, so stale cards must be cleared first.
        cards.clear();
        this.keyword = kw;
        this.users = userList;
        load();
    }

    @Override
    public void load() {
        if (users != null && users.size() > 0) {
            SearchResultBuilder builder = new SearchResultBuilder();
            addCards(builder.convertUsers(context, users, keyword));
        } else if (!CollectionUtils.isCollectionEmpty(notifies)) {
            for (FunctionBaseCardBean notify : notifies) {
                // Every notification becomes a view-type-27 row before being grouped into one
                // type-76 list card.
                notify.setViewType(27);
            }
            // Only the last row shows a divider.
            notifies.get(notifies.size() - 1).setShowDivider(true);
            FunctionListBean list = new FunctionListBean();
            list.setViewType(76);
            list.addItems(notifies);
            addCard(list);
            // In the overseas region, an extra type-66 card follows the list.
            if (RegionUtils.isOverseas()) {
                FunctionBaseCardBean invitation = new FunctionBaseCardBean();
                invitation.setViewType(66);
                addCard(invitation);
            }

        }
        // This runs even when both sources are empty, so an empty list is also published.
        notifyDataChanged();
    }


    public void setNotifyList(List<UserNotify> notifyList) {
        // Update Event Type
        if (null != notifyList) {
            for (UserNotify notify : notifyList) {
                notify.setEventType(FunctionEventInterface.EventType.USER_DETAIL_INFO);
            }
        }
        // A null list is stored as is, and load treats it as empty.
        notifies = notifyList;
        cards.clear();
        load();
    }
}
