/*
 * Lists the files attached to a homework in a RecyclerView, one row per HomeworkItemBean showing
 * name, size, type icon and a risk mark. onBindViewHolder fills each row and wires two taps, on
 * the row and on the delete icon, to FileActionListener with the bound item itself rather than a
 * position. The list passed to the constructor is kept by reference, so the caller edits it and
 * then notifies the adapter. setListener has to be called before any tap.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;

import java.util.List;

public class HomeworkFileAdapter extends RecyclerView.Adapter<HomeworkFileAdapter.FileItemViewHolder> {

    private Context context;

    private List<HomeworkItemBean> items;

    private FileActionListener listener;

    public HomeworkFileAdapter(Context context, List<HomeworkItemBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(FileItemViewHolder holder, int position) {
        HomeworkItemBean item = items.get(position);
        holder.errorIcon.setVisibility(item.isRisk() ? View.VISIBLE : View.GONE);
        // A null size or name is shown as empty text.
        holder.sizeText.setText(item.getFileSize() != null ? item.getFileSize() : "");
        holder.nameText.setText(item.getFileName() != null ? item.getFileName() : "");
        FileFormatEnum fileFormatEnum = item.getFileFormatEnum();
        // A zero icon id clears the recycled view's previous image.
        if (fileFormatEnum.getIcon() != 0) {
            holder.iconView.setImageResource(fileFormatEnum.getIcon());
        } else {
            holder.iconView.setImageDrawable(null);
        }
        // Both click handlers capture this position's bean and are replaced on each bind, so a
        // recycled row reports its new item.
        holder.deleteIcon.setOnClickListener(v -> {
            listener.onFileDelete(item);
        });
        holder.rootLayout.setOnClickListener(v -> {
            listener.onFileOpen(item);
        });
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the context given at construction rather than the parent's.
        return new FileItemViewHolder(LayoutInflater.from(context).
                inflate(CourseLayoutRes.course_homework_item_job_file, parent, false));
    }

    /**
     * The callbacks carry the bean, so they stay correct even if positions shift before the tap.
     */
    public interface FileActionListener {
        void onFileOpen(HomeworkItemBean item);

        void onFileDelete(HomeworkItemBean item);
    }


    /**
     * Caches the row's views. rootLayout is the tap target for opening a file and deleteIcon the
     * tap target for deleting it.
     */
    public static class FileItemViewHolder extends RecyclerView.ViewHolder {

        TextView sizeText;

        TextView nameText;

        ImageView iconView;

        ImageView deleteIcon;

        LinearLayout rootLayout;

        ImageView errorIcon;

        public FileItemViewHolder(View view) {
            super(view);
            sizeText = view.findViewById(ViewIds8.homework_item_job_file_size);
            nameText = view.findViewById(ViewIds8.homework_item_job_file_name);
            iconView = view.findViewById(ViewIds8.homework_item_job_file_iv);
            deleteIcon = view.findViewById(ViewIds8.homework_item_job_file_del_iv);
            rootLayout = view.findViewById(ViewIds8.root_view);
            errorIcon = view.findViewById(ViewIds8.homework_item_job_file_error_iv);
        }
    }
}
