package com.huawei.sns.ui.selector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.sns.model.user.User;

import java.util.ArrayList;

/**
 * Friend selector adapter
 *
 */
public class FriendSelectAdapter extends UserSelectorAdapter {

    /**
     * Constructor with user list
     *
     * @param context context
     * @param users users
     */
    public FriendSelectAdapter(Context context, ArrayList<User> users) {
        super(context, users);
    }

    /**
     * Constructor with mode
     *
     * @param context context
     * @param singleMode single mode flag
     * @param useAvatar use avatar flag
     */
    public FriendSelectAdapter(Context context, boolean singleMode, boolean useAvatar) {
        super(context, singleMode, useAvatar);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = super.getView(position, converView, parent);
        SelectorAdapter.ViewHolder holder = (SelectorAdapter.ViewHolder) view.getTag();
        // Views are recycled, so the line is hidden first and shown again only where needed: when
        // a next item exists and is not clickable. With 5 items, position 4 has no next item and
        // stays hidden. The getCount() - 1 check keeps getItem(position + 1) in range.
        holder.bottomLine.setVisibility(View.GONE);
        if (position < getCount() && position < getCount() - 1
            && !getItem(position + 1).isClickable()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
