/*
 * Lists quick-comment texts and switches between two interaction modes through a deleteMode flag.
 * In normal mode a tap on the row, the text or the hidden delete icon reports onItemClick. In
 * delete mode the delete icon is visible and reports onDeleteClick, a long press on the text
 * reports onItemLongClick, and plain clicks are cleared. setDeleteMode only stores the flag, so
 * rows change only when the caller next rebinds them, for example with notifyDataSetChanged. Each
 * listener call is skipped while no listener is set.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.homework.bean.QuickCommentBean;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class QuickCommentAdapter extends RecyclerView.Adapter<QuickCommentAdapter.QuickCommentViewHolder> {
    /**
     * Kept by reference; a null list is shown as no rows.
     */
    private List<QuickCommentBean> comments;
    private OnQuickCommentListener listener;
    /**
     * Read during each bind, so changing it affects only rows bound afterwards.
     */
    private boolean deleteMode;

    /**
     * 快捷评论列表适配器。
     *
     * @param context 上下文
     * @param data 评论列表数据
     */
    public QuickCommentAdapter(Context context, List<QuickCommentBean> data) {
        this.comments = data;
    }

    public void setListener(OnQuickCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickCommentViewHolder holder, int position) {
        // The reported positions are the ones passed to this bind, so rows must be rebound after
        // the list changes to keep them matching.
        String content = comments.get(position).getContent();
        holder.contentText.setText(content);
        // The icon is visible only in delete mode.
        holder.deleteIcon.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        if (deleteMode) {
            holder.deleteIcon.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
            holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(position);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            // These holders are recycled, so click listeners left from a normal-mode bind are
            // removed here.
            holder.contentText.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
        } else {
            // In normal mode the icon is GONE, but it still gets a listener that reports a plain
            // item click.
            holder.deleteIcon.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            holder.contentText.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public void setDeleteMode(boolean delete) {
        // Only stores the flag; visible rows keep their old mode until rebound.
        deleteMode = delete;
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero, so the adapter can be created before the data
        // arrives.
        return comments != null ? comments.size() : 0;
    }

    @NonNull
    @Override
    public QuickCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_quickcomment_listview_item, parent, false);
        return new QuickCommentViewHolder(view);
    }

    public interface OnQuickCommentListener {
        /**
         * 快捷评论点击事件
         */
        public void onItemClick(int position);

        /**
         * 快捷评论长按事件
         */
        public void onItemLongClick(int position);

        /**
         * 删除 按钮点击事件
         */
        public void onDeleteClick(int position);
    }

    /**
     * ViewHolder
     */
    public static class QuickCommentViewHolder extends RecyclerView.ViewHolder {
        private final HwTextView contentText;
        private HwImageView deleteIcon;

        public QuickCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(CourseIdRes.quick_comment_list_item_tv);
            deleteIcon = itemView.findViewById(CourseIdRes.comment_item_del_iv);
            LinearLayout layoutView = itemView.findViewById(CourseIdRes.ly_quick_view);
        }
    }
}
