/*
 * Adapts a list of group notifications to a list widget, one GroupNotifyItemView per row. The list
 * comes from a NotifyListHolder at construction and can be replaced later with setGroupNotifyList,
 * and hasMore asks the same holder whether more results exist. Each row is handed the
 * InviteCardUpdateListener set through setCallback.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.HasMoreResults;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;

import java.util.ArrayList;
import java.util.List;

public class ClassInviteListAdapter extends BaseAdapter implements HasMoreResults {
    private InviteCardUpdateListener callback;
    private Context context;
    private List<GroupNotify> groupNotifyList;
    private NotifyListHolder provider;

    public ClassInviteListAdapter(Context context, NotifyListHolder provider) {
        this.context = context;
        this.provider = provider;
        this.groupNotifyList = provider != null ? provider.getNotifyList() : null;
        // A null or empty list from the provider is swapped for a new empty ArrayList, so the
        // adapter starts with a non-null list.
        if (ListUtils.isListEmpty(this.groupNotifyList)) {
            this.groupNotifyList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        if (this.groupNotifyList != null) {
            return this.groupNotifyList.size();
        }
        return 0;
    }

    public List<GroupNotify> getGroupNotifyList() {
        return this.groupNotifyList;
    }

    @Override
    public Object getItem(int position) {
        if (ListUtils.isListEmpty(this.groupNotifyList)) {
            return null;
        }
        // Positions outside the list are not checked and reach List.get, which throws for them.
        return this.groupNotifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public NotifyListHolder getProvider() {
        return this.provider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new GroupNotifyItemView(this.context);
        } else if (!(convertView instanceof GroupNotifyItemView)) {
            return convertView;
        }
        GroupNotifyItemView itemView = (GroupNotifyItemView) convertView;
        // The last item has no divider below it
        if (position == GroupNotifyCache.getGroupNotifies().size() - 1) {
            itemView.findViewById(CourseIdRes.devider_line).setVisibility(View.GONE);
        } else {
            itemView.findViewById(CourseIdRes.devider_line).setVisibility(View.VISIBLE);
        }
        // A null entry leaves the row with whatever data a recycled view last held.
        if (!(ListUtils.isListEmpty(this.groupNotifyList) || this.groupNotifyList.get(position) == null)) {
            itemView.setData(this.groupNotifyList.get(position));
        }
        itemView.setiUpdateInviteCard(this.callback);
        return convertView;
    }

    @Override
    public boolean hasMore() {
        if (this.provider != null) {
            return this.provider.isEnabled();
        }
        return false;
    }

    public void setCallback(InviteCardUpdateListener callback) {
        this.callback = callback;
    }

    public void setGroupNotifyList(List<GroupNotify> groupNotifyList) {
        // No empty-list substitution happens here, and a null list makes getCount return 0.
        this.groupNotifyList = groupNotifyList;
        notifyDataSetChanged();
    }
}
