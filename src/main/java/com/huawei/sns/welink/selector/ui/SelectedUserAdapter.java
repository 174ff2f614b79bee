/*
 * Binds the shared list of selected users into grid cells that show a head image and a display
 * name. A tap removes that user from the list, refreshes the grid and the owning activity's title
 * count, and appends the user's id to selectedIds, which SelectedUserActivity.returnResult reads.
 */
package com.huawei.sns.welink.selector.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;

import java.util.ArrayList;

public class SelectedUserAdapter extends RecyclerView.Adapter {

    private SelectedUserActivity activity;
    private ArrayList<User> users;

    /**
     * Ids of removed users, in tap order. It is sized from the initial list, since at most that
     * many users can be removed.
     */
    protected ArrayList<Long> selectedIds;

    public SelectedUserAdapter(SelectedUserActivity activity, Context context,
                                 ArrayList<User> users) {
        this.activity = activity;
        this.users = users;
        // users must be non-null here because size() is called on it, even though getItemCount
        // allows null.
        this.selectedIds = new ArrayList<>(users.size());
    }

    public ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * @param holder   ViewHolder
     * @param position int
     * @throws ClassCastException if holder is not a UserViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final User user = users.get(position);
        UserViewHolder vh = (UserViewHolder) holder;
        // A null entry is skipped, so the cell keeps whatever an earlier bind set.
        if (user != null) {
            HeadImageManager.displayHeadImageWithLoad(user.getUserId(), vh.icon,
                user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());
            vh.nickView.setText(user.getDisplayName());
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the first entry equal to user. notifyDataSetChanged then rebinds
                    // every cell, so the remaining positions stay consistent.
                    users.remove(user);
                    notifyDataSetChanged();
                    // Uses the same branch as SelectedUserActivity.initServices, so the title
                    // style that was installed is the one refreshed.
                    if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                        activity.setTitle(users.size());
                    } else {
                        activity.setActionBarTitle(users.size());
                    }
                    selectedIds.add(user.getUserId());
                }
            });
        }
    }

    /**
     * @param parent  ViewGroup
     * @param viewType int
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
            SnsLayoutRes.sns_selected_user_item, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Holds the three child views, looked up once for each inflated cell.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout container;
        TextView nickView;

        public UserViewHolder(View view) {
            super(view);
            icon = view.findViewById(ResourceIds27.selected_user_icon);
            container = view.findViewById(ResourceIds27.selected_user_linear);
            nickView = view.findViewById(ResourceIds27.selected_user_nick);
        }
    }
}
