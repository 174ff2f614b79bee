/*
 * Keeps the latest user search results and their search key, and rebuilds its cards from them each
 * time new results arrive.
 */
package com.huawei.sns.ui.usersearch;

import android.content.Context;

import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;

import java.util.List;

public abstract class UserSearchBaseDataProvider extends FunctionDataProvider {
    public List<User> users = null;
    public String searchKey = null;

    public UserSearchBaseDataProvider(Context context) {
        super(context);
    }

    /**
     * The fragment's onClose passes null for both arguments to empty the results.
     */
    public void updateSearchResults(List<User> users, String searchKey) {
        cards.clear();
        this.searchKey = searchKey;
        this.users = users;
        load();
    }
}
