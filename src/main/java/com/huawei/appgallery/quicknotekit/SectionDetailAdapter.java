/*
 * RecyclerView adapter that shows section details from its own list, filled by setSections, with
 * one inflated course item per row. Tapping a row reports its position to the optional
 * OnItemClickListener. A long press opens a popup with one delete entry handled by
 * DeleteItemMenuListener, which receives this adapter and the row position.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.section.SeriesDraftFragment;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class SectionDetailAdapter extends RecyclerView.Adapter<CourseViewHolder> {
    static final String TAG = "lv2";

    private List<SectionDetailInfo> sections = new ArrayList<>();

    private Context context;

    private OnItemClickListener listener;

    SeriesDraftFragment fragment;

    public SectionDetailAdapter(Context context, SeriesDraftFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // The position is captured when the row is bound, so both listeners use that value until
        // the row is bound again.
        holder.bind(sections.get(position));
        holder.itemLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Clicks before setOnItemClickListener, or after setting it to null, are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Returns true, so the long click is marked as consumed.
        holder.itemLayout.setOnLongClickListener((View v) -> {
            PopupMenu popup = new PopupMenu(context, holder.itemLayout);
            MenuItem deleteItem = popup.getMenu().add(
                ApplicationWrapper.getInstance()
                    .getContext()
                    .getString(CourseStringRes.course_section_detail_menu_delete_new));
            deleteItem.setOnMenuItemClickListener(new DeleteItemMenuListener(this, position));
            popup.show();
            return true;
        });
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show until setSections runs again. Null or empty clears the rows; for example, null leaves
     * getItemCount at 0.
     */
    public void setSections(List<SectionDetailInfo> sectionList) {
        sections.clear();
        if (sectionList == null || sectionList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        sections.addAll(sectionList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View layout =
            inflater.inflate(CourseLayoutRes.item_online_live_course, parent, false);
        return new CourseViewHolder(layout, context);
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }
}
