/*
 * Shows the linked video participants in a RecyclerView, one StudentLinkItemView per
 * StudentLinkItemBean, and attaches each bean's view to its row. A full bind also sets extra
 * padding on one row, and the row chosen depends on whether the signed-in user created the course.
 * A partial update with the payload "set_data" refreshes only a row's data.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.StudentLinkItemBean;

import java.util.ArrayList;
import java.util.List;

public class StudentLinkAdapter extends RecyclerView.Adapter<StudentLinkAdapter.StudentLinkViewHolder> {
    /**
     * Starts empty so the count is zero before setItems; setItems stores the caller's list itself.
     */
    private List<StudentLinkItemBean> items = new ArrayList<>();

    private Context context;

    public StudentLinkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull StudentLinkViewHolder holder, int position) {
        if (holder.itemView instanceof StudentLinkItemView) {
            StudentLinkItemView itemView = (StudentLinkItemView) holder.itemView;
            itemView.setSurfaceView(items.get(position).getView());
            itemView.setData(items.get(position));
            // When the signed-in uid equals the creator id, row 0 gets the padding; otherwise row
            // 1 does. For example, with three items and a non-creator viewer, only position 1 is
            // padded.
            itemView.setLinkPadding(StringUtils2.equalsNullSafe(EduIMData.getCreatorId(),
                    WeLinkAccountHelper.getInstance().getUid()) ? items.size() > 0 && position == 0
                            : items.size() > 1 && position == 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StudentLinkViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind. A first payload of "set_data" updates only the data and
        // leaves the attached view alone, and any other payload does nothing.
        if (ListUtils.isListEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (TextUtils.equals(payloads.get(0).toString(), "set_data")) {
                ((StudentLinkItemView) holder.itemView).setData(items.get(position));
            }
        }
    }

    public void setItems(List<StudentLinkItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (!ListUtils.isListEmpty(items)) {
            return items.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public StudentLinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so every holder wraps a
        // StudentLinkItemView, which the payload bind casts to without a check.
        StudentLinkItemView itemView = new StudentLinkItemView(context);
        return new StudentLinkViewHolder(itemView);
    }

    public class StudentLinkViewHolder extends RecyclerView.ViewHolder {
        public StudentLinkViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
