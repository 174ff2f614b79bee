/*
 * Shows a read-only list of chosen members, each with a nickname and an avatar. Rows have no click
 * handling. A non-empty picture URL is loaded through ImageLoader with a named circular
 * placeholder, and an empty or missing one shows the local account placeholder drawable. The
 * caller's list is used directly, so the caller must notify the adapter after changing it.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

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

import java.util.ArrayList;

public class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberAdapter.SelectedMemberViewHolder> {
    /**
     * The caller's list itself, not a copy; it must not be null because getItemCount reads its
     * size.
     */
    private ArrayList<GroupMemBean> members;

    public SelectedMemberAdapter(ArrayList<GroupMemBean> examiners) {
        this.members = examiners;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedMemberViewHolder holder, int position) {
        GroupMemBean examiner = members.get(position);
        holder.nameText.setText(examiner.getUserNickname());
        String url = examiner.getHeadPictureURL();
        // A null or empty URL skips loading and uses the local drawable.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.displayWithPlaceholder(holder.avatar, url, "circle_default_icon");
        } else {
            holder.avatar.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @NonNull
    @Override
    public SelectedMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_mem_selected_activity_item, parent, false);
        return new SelectedMemberViewHolder(view);
    }

    static class SelectedMemberViewHolder extends RecyclerView.ViewHolder {
        HwImageView avatar;
        HwTextView nameText;

        public SelectedMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every bind of this holder.
            avatar = itemView.findViewById(CourseIdRes.selected_mem_image);
            nameText = itemView.findViewById(CourseIdRes.selected_mem_name);
        }
    }
}
