/*
 * Binds a list of live-room viewers into RecyclerView rows, each with an avatar, a nickname line
 * and a divider. The list arrives through setMembers or updateMembers, and getItemCount reads the
 * same field, so a null list shows no rows. Rows are inflated with the adapter's context and
 * filled by bindItem, which checks for missing views and null entries.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.MembersBean;
import com.huawei.onlinecourse.impl.support.ui.CourseRoundImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

public class LiveRoomSummaryViewerAdapter extends RecyclerView.Adapter<LiveRoomSummaryViewerAdapter.ViewHolder> {
    private Context context;

    private List<MembersBean> members;

    public LiveRoomSummaryViewerAdapter(Context context) {
        this.context = context;

    }

    /**
     * Each bound view is set again here because recycled holders keep the previous row's state; an
     * empty list or a null entry returns early.
     */
    private void bindItem(int position,
        ViewHolder holder) {

        if (members == null || members.size() == 0) {
            return;
        }

        MembersBean memberBean = members.get(position);
        if (memberBean == null) {
            return;
        }

        if (holder.nicknameView != null) {
            // A non-empty nickname is formatted into a template string; an empty or null nickname
            // shows a fallback text.
            if (!TextUtils.isEmpty(memberBean.getNickName())) {
                holder.nicknameView.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(StringRes2.course_add_members_tickname, memberBean.getNickName()));
            } else {
                holder.nicknameView.setText(ApplicationWrapper.getInstance().getContext()
                    .getString(StringRes2.course_class_manager_no_nickname));
            }
        }


        if (holder.avatarView != null) {
            // The placeholder is set first, so a recycled row does not keep the previous viewer's
            // avatar while the new image loads or when the avatar is empty.
            holder.avatarView.setImageResource(DrawableRes.course_placeholder_base_account_header);
            if (!TextUtils.isEmpty(memberBean.getAvatar())) {
                ImageLoader.displayWithPlaceholder(holder.avatarView, memberBean.getAvatar(), "circle_default_icon");
            }
        }

        if (holder.divider != null) {
            // Only the last row hides the divider: with 3 members, positions 0 and 1 show it and
            // position 2 does not.
            if (position == members.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(position, holder);
    }

    /**
     * Swaps the list without notifying observers, unlike updateMembers.
     */
    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public void updateMembers(List<MembersBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(CourseLayoutRes.course_summary_viewer_item_layout, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row views once per inflation; any lookup can return null, which bindItem
     * checks.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CourseRoundImageView avatarView;
        HwTextView nicknameView;

        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ViewIds8.member_head_pic);
            nicknameView = itemView.findViewById(ViewIds8.member_nickname);
            LinearLayout itemLayout = itemView.findViewById(ViewIds8.item_layout);
            divider = itemView.findViewById(ViewIds8.line);

        }

    }
}
