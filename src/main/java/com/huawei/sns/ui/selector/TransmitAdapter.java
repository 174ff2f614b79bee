/*
 * Binds conversation rows from a Cursor into a list item layout with avatar, name, optional group
 * tag and a divider. Each row's name is capped at a fraction of the screen width. Chat type 2 is
 * handled as a group: its image and tag come from the group loader and GroupManager, and an empty
 * group name triggers a group refresh. The ViewHolder is stored under a keyed tag, which leaves
 * the view's plain tag free to hold the bound ConversationItem. With isShow false the adapter
 * reports no rows while keeping its cursor.
 */
package com.huawei.sns.ui.selector;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.logic.chat.manager.GroupSyncHelper;
import com.huawei.sns.logic.group.GroupLabelUtil;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.util.GroupTagStyler;

import net.sqlcipher.database.SQLiteException;

public class TransmitAdapter extends CursorAdapter {
    private final LayoutInflater mFactory;

    /**
     * When false, getCount returns 0 so the list stays empty whatever the cursor holds.
     */
    private boolean isShow = true;

    private Context mContext;

    public TransmitAdapter(Context context, Cursor cursor, boolean autoRequery, ListView lv) {
        super(context, cursor, autoRequery);
        mFactory = LayoutInflater.from(context);
        this.mContext = context;
    }

    public TransmitAdapter(Context context, Cursor cursor, boolean autoRequery,
            ListView lv, boolean isShow) {
        super(context, cursor, autoRequery);
        mFactory = LayoutInflater.from(context);
        this.mContext = context;
        this.isShow = isShow;
    }

    /**
     * Group rows load the group image by id; all other rows go through the head-image cache with
     * the old, current and download URLs.
     */
    private final void displayAvatar(ViewHolder holder, ConversationItem item) {
        if (item.getChatType() == 2) {
            GroupImageLoader.loadGroupImageDefault(holder.avatar, item.getUserId());
        } else {
            HeadImageManager.displayHeadImageWithLoad(item.getUserId(), holder.avatar, item
                    .getOldImageUrl(), item.getImageUrl(), item.getImageURLDownload());
        }
    }

    private final ViewHolder initViewHolder(View view, ViewHolder holder) {
        holder.avatar = ((ImageView) view.findViewById(ResourceIds27.chatlogs_friend_images));
        holder.nameView = ((TextView) view.findViewById(ResourceIds27.chatlogs_friend_name));
        holder.dividerView = view.findViewById(ResourceIds27.dividing_line);
        holder.teamView = ((TextView) view.findViewById(ResourceIds27.chatlogs_team));
        // The keyed tag lets bindView find the holder again when the view is recycled.
        view.setTag(ResourceIds27.chatlogs_friend_name, holder);
        return holder;
    }

    /**
     * The group tag shows only for a known group whose status is 5. Its text comes from the item's
     * link-title attributes, with the generic team string as the fallback. Unknown groups and
     * non-group rows hide the tag.
     */
    private void setName(ViewHolder holder, ConversationItem item) {
        setTextViewWidth(holder.nameView);
        holder.nameView.setText(item.getName());
        if (item.getChatType() == 2) {
            Group group = GroupManager.getInstance().getGroupById(item.getUserId());
            if (group != null) {
                String teamTag = null;
                int roomTagType = group.getStatus();
                String attributes = item.getLinkTitleValue();
                if (!TextUtils.isEmpty(attributes)) {
                    teamTag = GroupLabelUtil.getGroupLabelFromAttributes(mContext, attributes);
                }

                if (TextUtils.isEmpty(teamTag)) {
                    teamTag = mContext.getResources().getString(SnsResource.sns_team);
                }
                holder.teamView.setText(teamTag);
                GroupTagStyler.applyGroupTagStyle(mContext, holder.teamView, group);
                holder.teamView
                        .setVisibility(roomTagType == 5 ? View.VISIBLE : View.GONE);
            } else {
                holder.teamView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getName())) {
                HwsnsLogger.warn("TransmitAdapter", "group name is empty");
                GroupSyncHelper.refreshGroup(item.getUserId(), false);
            }
        } else {
            holder.teamView.setVisibility(View.GONE);
        }
    }

    /**
     * The context must be an Activity or the cast fails. The factor (sqrt(10) - 1) / 4 is about
     * 0.5406, so a 1080 px wide screen gives int(583.8) = 583 px.
     */
    private void setTextViewWidth(TextView view) {
        int width =
                (int) (DensityUtil.getScreenWidth((Activity) mContext) * ((Math.sqrt(10.0D) - 1.0D) / 4));
        view.setMaxWidth(width);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder _holder = (ViewHolder) view.getTag(ResourceIds27.chatlogs_friend_name);
        if (_holder == null) {
            _holder = new ViewHolder();
            initViewHolder(view, _holder);
        }
        ConversationItem item = ConversationItem.fromCursor(cursor);
        view.setTag(item);
        setName(_holder, item);
        displayAvatar(_holder, item);
        // If the cursor throws, both counts stay 0; (0 - 1) never equals 0, so the divider is then
        // shown.
        int cursorcount = 0;
        int currentpostion = 0;
        try {
            cursorcount = cursor.getCount();
            currentpostion = cursor.getPosition();
        } catch (SQLiteException sqlException) {
            HwsnsLogger.warn("TransmitAdapter", "bindView SQLiteException.");
        }
        // The last row has no divider below it.
        int lineVisibility = (cursorcount - 1) == currentpostion ? View.GONE : View.VISIBLE;
        _holder.dividerView.setVisibility(lineVisibility);
    }

    @Override
    public int getCount() {
        // Hides every row without touching the cursor.
        if (!isShow) {
            return 0;
        }
        return super.getCount();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mFactory.inflate(SnsLayoutRes.sns_transmit_item, parent, false);
    }

    /**
     * dividerView is package-private while the other fields are public; all four are filled from
     * the item layout by initViewHolder.
     */
    public static class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        View dividerView;
        public TextView teamView;
    }
}
