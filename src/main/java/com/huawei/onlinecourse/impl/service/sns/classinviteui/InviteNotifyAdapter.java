/*
 * RecyclerView adapter that shows each GroupNotify in a GroupNotifyItemView. It starts from
 * NotifyListHolder's list, or an empty list, and is then pointed at the activity's list through
 * updateData, which also redraws every row. Binding gives each row its notify data, hides the
 * divider on the last cached entry and passes on the update listener set by the activity. hasMore
 * reports NotifyListHolder's enabled state.
 */
package com.huawei.onlinecourse.impl.service.sns.classinviteui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.HasMoreResults;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.GroupNotifyItemView;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.InviteCardUpdateListener;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.NotifyListHolder;

import java.util.ArrayList;
import java.util.List;

public class InviteNotifyAdapter extends RecyclerView.Adapter implements HasMoreResults {
    /**
     * Forwarded to every bound row; it stays null until setUpdateListener is called, so rows bound
     * before that receive null.
     */
    private InviteCardUpdateListener updateListener;
    private Context context;
    private List<GroupNotify> notifyList;
    private NotifyListHolder cardController;

    public InviteNotifyAdapter(Context context, NotifyListHolder cardController) {
        this.context = context;
        this.cardController = cardController;

        notifyList = cardController.getNotifyList();

        // A null or empty list from the holder is swapped for a fresh ArrayList.
        if (ListUtils.isListEmpty(notifyList)) {
            notifyList = new ArrayList<>();
        }
    }

    public void setUpdateListener(InviteCardUpdateListener tempListener) {
        this.updateListener = tempListener;
    }

    public void updateData(List<GroupNotify> notifylist) {
        // Keeps a reference to the caller's list, not a copy; later changes to it appear after the
        // next notifyDataSetChanged.
        this.notifyList = notifylist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GroupNotifyItemView notifyItemView = new GroupNotifyItemView(context);
        return new NotifyViewHolder(notifyItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NotifyViewHolder) {
            // Returning on an empty list avoids calling get(position) on nothing.
            if (ListUtils.isListEmpty(notifyList)) {
                return;
            }

            GroupNotify groupNotify = notifyList.get(position);
            ((NotifyViewHolder) holder).bindNotify(groupNotify);
            if (groupNotify == null) {
                return;
            }
            if (holder.itemView instanceof GroupNotifyItemView) {
                GroupNotifyItemView groupNotifyItemView = (GroupNotifyItemView) holder.itemView;
                // The divider is hidden only at the last cached index; for example, with 3 cached
                // notifies position 2 hides it while 0 and 1 show it. Views are recycled, so the
                // else branch restores the divider.
                if (position == GroupNotifyCache.getGroupNotifies().size() - 1) {
                    groupNotifyItemView.findViewById(CourseIdRes.devider_line).setVisibility(View.GONE);
                } else {
                    groupNotifyItemView.findViewById(CourseIdRes.devider_line).setVisibility(View.VISIBLE);
                }
                // Null entries have already returned above, so here setData runs for every
                // non-null entry.
                if (!ListUtils.isListEmpty(notifyList) && notifyList.get(position) != null) {
                    groupNotifyItemView.setData(groupNotify);
                }
                groupNotifyItemView.setiUpdateInviteCard(updateListener);
            }
        }
    }

    @Override
    public boolean hasMore() {
        // Without a holder there is never more to load.
        if (cardController != null) {
            return cardController.isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return notifyList != null ? notifyList.size() : 0;
    }

    private class NotifyViewHolder extends RecyclerView.ViewHolder {
        public NotifyViewHolder(View itemView) {
            super(itemView);
        }

        public void bindNotify(GroupNotify groupNotify) {

        }
    }
}
