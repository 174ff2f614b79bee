/*
 * Shows a homework detail list in a RecyclerView in which each HomeworkItemBean's view type picks
 * a row holder: title, text content, attached file, image grid, choice, or a blank placeholder.
 * The host fills the main list through setItems. The grid row instead always shows a second list,
 * gridItemList, which getColumnData hands out as the live instance. Clicks on the title's more
 * icon, on file rows, on choice rows and on grid images all reach the single OnItemClickListener
 * given to the constructor; grid clicks pass a null view. The most recently created grid holder is
 * kept so callers can recompute its column count later.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last grid holder built by onCreateViewHolder; stays null until a row of view type 13 has
     * been created.
     */
    private GridViewHolder gridViewHolder;
    private List<HomeworkItemBean> itemList = new ArrayList<>();
    /**
     * Images for the grid row, separate from itemList; nothing in this adapter adds to it, so it
     * is filled only through the list returned by getColumnData.
     */
    private List<HomeworkItemBean> gridItemList = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public HomeWorkAdapter(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * setter of itemList
     *
     * @param list item list
     */
    public void setItems(List<HomeworkItemBean> list) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until setItems runs again; a null argument makes addAll throw.
        itemList.clear();
        itemList.addAll(list);
        // Rebinds every row, including the grid row, which then re-reads gridItemList.
        notifyDataSetChanged();
    }

    /**
     * get gridView data
     *
     * @return gridView data
     */
    public List<HomeworkItemBean> getColumnData() {
        // Returns the live list rather than a copy; edits show up the next time the grid row is
        // bound.
        return gridItemList;
    }

    /**
     * get grid create viewHolder
     *
     * @return gridViewHolder
     */
    public GridViewHolder getGridViewHolder() {
        // Null until a grid row has been created, so callers must check it before calling
        // updateColumns.
        return gridViewHolder;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type drives onCreateViewHolder; any value other than 6, 10, 11, 12 or 13
        // yields the blank holder.
        return itemList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; each click lambda captures position at bind time and
        // reads itemList when clicked, so it reports whatever item sits at that index then.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // The listener is replaced on every bind, so a recycled holder never keeps a handler
            // for its previous row.
            titleViewHolder.cardMoreIv.setOnClickListener(view -> {
                itemClickListener.onItemClick(view, itemList.get(position));
            });
            titleViewHolder.bind(itemList.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.bind(itemList.get(position));
        } else if (holder instanceof FileViewHolder) {
            holder.itemView.setOnClickListener(view -> {
                itemClickListener.onItemClick(view, itemList.get(position));
            });
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.bind(itemList.get(position));
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // Ignores the bean at this position and shows the whole gridItemList, so every grid
            // row shows the same images.
            gridViewHolder.updateData(gridItemList);
        } else if (holder instanceof ChoiceViewHolder) {
            holder.itemView.setOnClickListener(view -> {
                itemClickListener.onItemClick(view, itemList.get(position));
            });
            ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) holder;
            choiceViewHolder.onPreview(itemList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_homework_item_template_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_homework_item_template_content, parent, false);
            return new ContentViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_homework_item_job_file, parent, false);
            return new FileViewHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_homework_item_job_grid, parent, false);
            // Stored for getGridViewHolder; a second grid row would overwrite the stored
            // reference.
            gridViewHolder = new GridViewHolder(view, this);
            return gridViewHolder;
        } else if (viewType == 12) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_homework_item_job_choice, parent, false);
            return new ChoiceViewHolder(view, itemClickListener);
        } else {
            // Unknown types get a bare View, so creating a holder never fails and the row draws
            // nothing.
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * Header row with the job name, an update time and a more icon; the icon's click handler is
     * set by the adapter, not here.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView templateTitle;
        private TextView templateTime;
        private ImageView cardMoreIv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            templateTitle = itemView.findViewById(ViewIds8.item_template_title_tv);
            templateTime = itemView.findViewById(ViewIds8.item_template_time_tv);
            cardMoreIv = itemView.findViewById(ViewIds8.item_template_title_more_iv);
        }

        public void bind(HomeworkItemBean itemBean) {
            // An empty name leaves the title text as it was instead of clearing it.
            if (!TextUtils.isEmpty(itemBean.getJobName())) {
                templateTitle.setText(itemBean.getJobName());
            }

            // With no raw time the field is left untouched; with a time that formats to empty text
            // the field is cleared; otherwise the formatted month and day time goes into the
            // update-time string resource.
            if (!TextUtils.isEmpty(itemBean.getUpdateTime())) {
                String formattedTime = CourseUiUtils.formatMonthDayTime(itemBean.getUpdateTime());
                if (!TextUtils.isEmpty(formattedTime)) {
                    formattedTime = templateTime.getContext()
                            .getString(StringRes2.course_homework_home_card_update_time, formattedTime);
                    templateTime.setText(formattedTime);
                } else {
                    templateTime.setText("");
                }
            }
        }
    }

    /**
     * One list row that holds a GridView of image thumbnails, with the column count taken from the
     * screen width.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private ImageAdapter imageAdapter;

        public GridViewHolder(View itemView, HomeWorkAdapter homeWorkAdapter) {
            super(itemView);
            itemView.setBackground(null);
            gridView = itemView.findViewById(ViewIds8.home_work_item_job_gv);
            int screenWidthPx = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = itemView.getResources()
                    .getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
            int columnWidth = itemView.getResources()
                    .getDimensionPixelSize(DimenRes.emui_text_size_headline3);
            // Integer division drops the remainder: for example, a 1080 px screen, a 24 px margin
            // and a 100 px column give 1056 / 100 = 10 columns.
            int num = (screenWidthPx - margin) / columnWidth;
            gridView.setNumColumns(num);

            // The listener reaches the outer adapter's click listener only through a weak
            // reference.
            imageAdapter = new ImageAdapter(new ItemListener(homeWorkAdapter));
            imageAdapter.setEditor(false);
            gridView.setAdapter(imageAdapter);
        }

        public void updateData(List<HomeworkItemBean> dataList) {
            imageAdapter.bindData(dataList);
            // Setting the adapter again makes the GridView rebuild its cells from the newly bound
            // data.
            gridView.setAdapter(imageAdapter);
        }

        /**
         * Repeats the constructor's column calculation with the current display metrics, for use
         * after the screen width changes.
         */
        public void updateColumns() {
            int screenWidthPx = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = itemView.getResources()
                    .getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
            int columnWidth = itemView.getResources()
                    .getDimensionPixelSize(DimenRes.emui_text_size_headline3);
            int num = (screenWidthPx - margin) / columnWidth;
            gridView.setNumColumns(num);
        }

        /**
         * Click feedback on pictures
         *
         */
        public static class ItemListener implements ImageAdapter.ItemEventListener {
            private WeakReference<HomeWorkAdapter> weakReference;

            public ItemListener(HomeWorkAdapter homeworkAdapter) {
                this.weakReference = new WeakReference<>(homeworkAdapter);
            }

            @Override
            public void onPreview(HomeworkItemBean itemBean) {
                // If the adapter has been garbage-collected, the click is dropped; otherwise it
                // goes to the adapter's listener with a null view.
                HomeWorkAdapter homeWorkAdapter = null;
                if (weakReference != null) {
                    homeWorkAdapter = weakReference.get();
                }
                if (homeWorkAdapter == null) {
                    return;
                }
                homeWorkAdapter.itemClickListener.onItemClick(null, itemBean);
            }

            @Override
            public void onDelete(HomeworkItemBean itemBean) {
            }
        }
    }

    /**
     * Row whose inflated layout root is itself the TextView, so the cast in the constructor
     * requires that layout shape.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView quesContent;

        public ContentViewHolder(View itemView) {
            super(itemView);
            quesContent = (TextView) itemView;
        }

        public void bind(HomeworkItemBean itemBean) {
            // Empty content leaves the previous text in place.
            if (!TextUtils.isEmpty(itemBean.getContent())) {
                quesContent.setText(itemBean.getContent());
            }
        }
    }

    /**
     * Attachment row; the delete icon in the shared file layout is hidden here.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView fileSize;
        private TextView fileName;
        private ImageView fileIcon;
        private ImageView riskFile;

        public FileViewHolder(View fileView) {
            super(fileView);
            fileView.setBackgroundResource(ColorResources6.transparent);
            fileView.findViewById(ViewIds8.homework_item_job_file_rl)
                    .setBackground(CourseUiUtils.createAllCornersBackground(fileView.getContext()));
            fileSize = fileView.findViewById(ViewIds8.homework_item_job_file_size);
            fileName = fileView.findViewById(ViewIds8.homework_item_job_file_name);
            fileIcon = fileView.findViewById(ViewIds8.homework_item_job_file_iv);
            riskFile = fileView.findViewById(ViewIds8.homework_item_job_file_error_iv);
            fileView.findViewById(ViewIds8.homework_item_job_file_del_iv).setVisibility(View.GONE);
        }

        public void bind(HomeworkItemBean bean) {
            // The risk icon shows only for flagged beans; a null size or name is shown as an empty
            // string, so a recycled row never shows stale text.
            riskFile.setVisibility(bean.isRisk() ? View.VISIBLE : View.GONE);
            fileSize.setText(
                    (bean.getFileSize() != null) ? bean.getFileSize() : "");

            fileName.setText(
                    (bean.getFileName() != null) ? bean.getFileName() : "");

            FileFormatEnum fileFormatEnum = bean.getFileFormatEnum();
            // An icon of 0 means no resource, which leaves the current image in place;
            // getFileFormatEnum must not return null.
            if (fileFormatEnum.getIcon() != 0) {
                fileIcon.setImageResource(fileFormatEnum.getIcon());
            }
        }
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView choiceContent;

        /**
         * The listener parameter is not stored; the adapter sets this row's click handler during
         * binding.
         */
        public ChoiceViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            choiceContent = itemView.findViewById(ViewIds8.item_job_choice_tv);
        }

        public void onPreview(HomeworkItemBean previewChoiceBean) {
            String choice = previewChoiceBean.getJobName();
            // An empty choice returns before any styling, so the row keeps its inflated margin,
            // background and text.
            if (TextUtils.isEmpty(choice)) {
                return;
            }
            Context context = itemView.getContext();
            // The params are the RecyclerView.LayoutParams created by inflating with the
            // RecyclerView as parent; the bottom margin is changed on them in place.
            RecyclerView.LayoutParams itemViewParams =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            itemViewParams.bottomMargin = itemView.getResources()
                    .getDimensionPixelSize(DimenRes.course_ui_12_dp);
            itemView.setBackground(
                    CourseUiUtils.createAllCornersBackground(context));
            String resultTypeStr = context.getResources()
                    .getString(StringRes2.course_homework_optional, choice);
            choiceContent.setText(resultTypeStr);
        }
    }

    /**
     * The view argument is null when the click comes from a grid image.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, HomeworkItemBean itemBean);
    }
}
