/*
 * Turns the inherited users into search-result cards through SearchResultBuilder, highlighted with
 * searchKey, then signals a data change. When users is null or empty, no cards are added, but the
 * change signal is still sent.
 */
package com.huawei.sns.ui.member.byaccount;

import android.content.Context;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.user.SearchResultBuilder;
import com.huawei.sns.ui.usersearch.UserSearchBaseDataProvider;

import java.util.List;

public class AddMemberByAccountDataProvider extends UserSearchBaseDataProvider {
    public AddMemberByAccountDataProvider(Context context) {
        super(context);
    }

    @Override
    public void load() {
        if (users != null && users.size() > 0) {
            SearchResultBuilder builder = new SearchResultBuilder();
            List<SNSSearchBean> cards = builder.convertUsers(context, users, searchKey);
            addCards(cards);
        }
        notifyDataChanged();
    }
}
