/*
 * Shows the members of one group in a RecyclerView, each row with an avatar and a nickname, and
 * reports a tapped row's user id and class id to an OnMemberClickListener. The adapter keeps the
 * caller's list itself rather than a copy, so the row count and contents follow that list. Rows
 * pick up changes only after the caller sends a RecyclerView notify call.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

/**
 * 成员信息适配器
 *
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder> {
    /**
     * The caller's list itself; getItemCount and onBindViewHolder read it directly, so it must not
     * be null.
     */
    private List<GroupMemBean> members;
    /**
     * Set this through setListener before the first row can be clicked, because the row click
     * handler calls it directly.
     */
    private OnMemberClickListener listener;
    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    /**
     * 在这个构造函数里传入一个小组内的成员数据
     *
     * @param context 上下文
     * @param people  成员列表
     */
    public GroupMemberAdapter(Context context, List<GroupMemBean> people) {
        this.members = people;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // The position comes from RecyclerView, so it is always within 0 to members.size() - 1.
        GroupMemBean member = members.get(position);
        holder.nameText.setText(member.getUserNickname());
        String url = member.getHeadPictureURL();
        // A null or empty URL shows the local account placeholder drawable; any other URL goes to
        // ImageLoader with a named circular placeholder.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.displayWithPlaceholder(holder.avatar, url, "circle_default_icon");
        } else {
            holder.avatar.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
        // The handler is set again on every bind and captures this member, so a recycled holder
        // reports the ids of the row it now shows.
        holder.rootView.setOnClickListener(view -> {
            listener.onMemberClick(view, member.getUserId(), member.getClassId());
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(CourseLayoutRes.course_selected_mem_item, parent, false);
        return new MemberViewHolder(view);
    }

    public interface OnMemberClickListener {
        /**
         * userId and classId are taken from the tapped member's bean, and view is the row's root
         * view.
         */
        public void onMemberClick(View view, long userId, long classId);
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        HwImageView avatar;
        HwTextView nameText;
        View rootView;

        /**
         * MemberViewHolder
         *
         * @param itemView 条目视图
         */
        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(CourseIdRes.image_head);
            nameText = itemView.findViewById(CourseIdRes.txt_name);
            // The whole row is the click target, so the root view is kept as its own field.
            rootView = itemView;
        }
    }
}
