/*
 * Fills a selector row's title for a user. Search beans get the search-specific title and
 * subtitle. Any other user shows only its display name, with the description and subtitle views
 * hidden.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.model.user.User;

import java.util.ArrayList;

/**
 * User Adapter
 */

public class UserSelectorAdapter extends SelectorAdapter {

    public UserSelectorAdapter(Context context, ArrayList<User> data) {
        super(context, data, false);
    }

    public UserSelectorAdapter(Context context, boolean singleSelection, boolean useRightMargin) {
        // Starts with no data. The single-select and right-margin settings are applied after the
        // superclass constructor returns.
        super(context, null, false);
        setSingleSelect(singleSelection);
        setNeedRightMargin(useRightMargin);
    }

    protected void setCommonData(ViewHolder holder, User user) {
        String content = user.getDisplayName();
        holder.descView.setVisibility(View.GONE);
        holder.subtitleView.setVisibility(View.GONE);
        boolean isEmpty = TextUtils.isEmpty(content);
        // An empty or null display name shows as an empty title.
        holder.titleView.setText(isEmpty ? "" : content);
    }

    @Override
    protected void setTitle(ViewHolder holder, User user) {
        if (user != null) {
            if (user instanceof SNSSearchBean) {
                setSearchTitleAndSubTitle(holder, (SNSSearchBean) user);
            } else {
                setCommonData(holder, user);
            }
        }
    }
}
