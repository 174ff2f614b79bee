/*
 * Supplies the rows of the group list, each showing a group's name and avatar. Rows are recycled
 * through a ViewHolder kept in the row's tag. The activity replaces the whole list through
 * setGroupList, which triggers a redraw.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.group.Group;

import java.util.ArrayList;

public class GroupSelectorAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty and is later the list given to setGroupList; the null checks below cover a null
     * passed in there.
     */
    private ArrayList<Group> groupList;

    static class ViewHolder {
        ImageView avatarView;

        TextView titleView;

        View dividerView;

        ViewHolder() {
        }
    }

    public GroupSelectorAdapter(Context context) {
        this.context = null;
        this.groupList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        if (this.groupList == null) {
            return 0;
        }
        return this.groupList.size();
    }

    @Override
    public Group getItem(int position) {
        // Returns null for an empty list or an out-of-range position, and the activity's click
        // listener ignores null.
        if (this.groupList == null || this.groupList.size() == 0 || position < 0 || position > this.groupList.size() - 1) {
            return null;
        }
        return this.groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, and stable ids are not declared.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.groupList == null || this.groupList.size() == 0) {
            return convertView;
        }
        ViewHolder holder;
        // Inflates a row only when no recycled view is offered, and keeps its three child views in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            View rootView = LayoutInflater.from(this.context).inflate(SnsLayoutRes.sns_group_selector_item, parent, false);
            holder.avatarView = (ImageView) rootView.findViewById(ResourceIds27.image_head);
            holder.titleView = (TextView) rootView.findViewById(ResourceIds27.text_title);
            holder.dividerView = rootView.findViewById(ResourceIds27.detail_diliver);
            rootView.setTag(holder);
            convertView = rootView;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Group group = this.groupList.get(position);
        holder.titleView.setText(group.getGroupName());
        GroupImageLoader.loadGroupImageDefault(holder.avatarView, group.getGroupId());
        // The last row hides its divider
        int i = (getCount() - 1 != position ? 1 : 0) != 0 ? 0 : 8;
        // With 3 groups, positions 0 and 1 get 0 (View.VISIBLE) and position 2 gets 8 (View.GONE).
        holder.dividerView.setVisibility(i);
        return convertView;
    }

    /**
     * Keeps the caller's list itself instead of a copy, then notifies so the rows are rebuilt now.
     */
    public void setGroupList(ArrayList<Group> groupList) {
        this.groupList = groupList;
        notifyDataSetChanged();
    }
}
