/*
 * Shows live-cast users as a display-only list of avatar and name rows, with no actions. A name
 * falls back to a "no nickname" string when empty, and an avatar falls back to a default header
 * drawable when its URL is empty.
 */
package com.huawei.appgallery.liveservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.List;

public class LiveUserListAdapter extends RecyclerView.Adapter<LiveUserListAdapter.UserViewHolder> {
    /**
     * Held by reference as passed in. A null list yields zero rows.
     */
    private List<LiveCastUserInfo> users;
    private Context context;
    
    public LiveUserListAdapter(Context context, List<LiveCastUserInfo> users) {
        this.users = users;
        this.context = context;
    }
    
    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // Called only when users is non-null, since getItemCount returns 0 otherwise.
        LiveCastUserInfo user = this.users.get(position);
        String userName = user.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = this.context.getString(ResString.liveservice_no_nickname);
        }
        holder.nameView.setText(userName);
        // An empty or null URL uses the bundled header drawable; otherwise the loader fetches the
        // URL with "head_default_icon" as its placeholder.
        if (TextUtils.isEmpty(user.getImageUrl())) {
            holder.avatarView.setImageResource(DrawableIds.live_service_user_header);
        } else {
            ImageLoader.displayWithPlaceholder(holder.avatarView, user.getImageUrl(), "head_default_icon");
        }
    }
    
    @Override
    public int getItemCount() {
        List<LiveCastUserInfo> list = this.users;
        return list == null ? 0 : list.size();
    }
    
    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout as LinkMicListAdapter, but only the avatar and name views
        // are filled; attachToRoot is false because RecyclerView attaches the row.
        View rootView = LayoutInflater.from(this.context).inflate(ResLayout.live_service_item_uer_list, parent, false);
        return new UserViewHolder(rootView);
    }
    
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        
        UserViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView)itemView
                    .findViewById(ViewIdConstants.connection_main_personal_definfo_head_imageview);
            this.nameView = (TextView)itemView.findViewById(ViewIdConstants.connection_main_personal_definfo_textview);
        }
    }
}
