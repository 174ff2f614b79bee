/*
 * Lists users from a caller-supplied list as rows of avatar and display name, and reports a row
 * tap as that user's id to one OnUserClickListener.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;

import java.util.List;

public class UserSelectorAdapter2 extends RecyclerView.Adapter<UserSelectorAdapter2.UserViewHolder> {
    /**
     * Held as passed; a null list is treated as empty by getItemCount.
     */
    private List<User> users;

    private OnUserClickListener listener;

    public UserSelectorAdapter2(Context context, List<User> users) {
        this.users = users;
    }

    @Override
    public void onBindViewHolder(UserSelectorAdapter2.UserViewHolder holder, int position) {
        final User user = this.users.get(position);
        // A null entry is skipped: no text, avatar or click listener is set for that position.
        if (user == null) {
            return;
        }
        holder.nameText.setText(user.getDisplayName());
        HeadImageManager.displayHeadImageWithLoad(user.getUserId(), holder.headImage,
                user.getThumbUrl(), user.getAvatarUrl(), user.getPhone());

        // Replaced on each bind so a recycled row reports the user now bound to it.
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserClick(view, user.getUserId());
            }
        });
    }

    /**
     * One listener serves all rows. Each click reads the field, so a listener set later still
     * applies to rows already bound.
     */
    public void setItemClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (this.users == null) {
            return 0;
        }
        return this.users.size();
    }

    @Override
    public UserSelectorAdapter2.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                SnsLayoutRes.sns_friendselector_recy_item, parent, false);

        return new UserSelectorAdapter2.UserViewHolder(view);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        /**
         * Holds the same root view given to super, used as the click target.
         */
        View itemView;

        TextView nameText;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(ResourceIds27.item_tv);
            this.headImage = itemView.findViewById(ResourceIds27.contact_guide_imageview1);
            this.itemView = itemView;
        }

        void setItemClickListener(View.OnClickListener listener) {
            // Null leaves any existing listener in place.
            if (listener != null) {
                this.itemView.setOnClickListener(listener);
            }
        }
    }

    public interface OnUserClickListener {
        /**
         * Receives the tapped row's view and the user id.
         */
        void onUserClick(View view, long userId);
    }
}
