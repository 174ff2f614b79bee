/*
 * Row holder for an add-friend entry: it binds nothing from its card, and when its onClick runs it
 * starts AddFriendActivity from the context passed at construction.
 */
package com.huawei.sns.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.sns.ui.user.AddFriendActivity;

/**
 * add friend view holder
 */

public class AddFriendViewHolder extends FunctionViewHolder implements View.OnClickListener {
	
    public AddFriendViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindView(View itemView) {
    }

    @Override
    public void bindCard(FunctionBaseCardBean card) {
        // do nothing
    }

    @Override
    public void onClick(View v) {
        // Explicit intent with no extras, so the activity gets no data from the card.
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }
}
