/*
 * Drives a homework editor list built from three fixed rows: a title and content editor, an image
 * grid and a media picker bar. Each row is kept in its own list, and the lists are joined into
 * visibleItems in that order. getItemViewType reads each bean's view type, and onCreateViewHolder
 * maps that type to a holder, keeping the last grid and media holders it created. Typing in the
 * editor flows through ContentWatcher into updateContent, which stores the text on the title bean
 * and refreshes the media bar's counter. Deleting an image or file moves its bean between lists
 * and calls refreshItems, which rebuilds visibleItems and redraws every row.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;
import com.huawei.onlinecourse.impl.homework.utils.PictureUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业编辑适配器
 *
 */
public class HomeWorkEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the single title bean (view type 1) whose content and job name the editor and media
     * rows read.
     */
    private List<HomeworkItemBean> titleItems = new ArrayList<>();

    /**
     * Images shown in the grid row; ImageEventHandler removes a bean from here when its delete
     * button is tapped.
     */
    private List<HomeworkItemBean> selectedItems = new ArrayList<>();

    /**
     * Starts with one bean of view type 4 that places the grid row; FileViewHolder removes entries
     * from it on delete.
     */
    private List<HomeworkItemBean> gridItems = new ArrayList<>();

    /**
     * Single bean of view type 7 that places the media-selection row.
     */
    private List<HomeworkItemBean> mediaItems = new ArrayList<>();

    /**
     * Concatenation of titleItems, gridItems and mediaItems in that order; RecyclerView positions
     * index into this list, so it must be rebuilt with refreshItems after any of those lists
     * change.
     */
    private List<HomeworkItemBean> visibleItems = new ArrayList<>();

    private List<HomeworkItemBean> fileItems = new ArrayList<>();

    private List<HomeworkItemBean> removedFiles = new ArrayList<>();

    // 是否老师角色
    private boolean isTeacher = false;

    /**
     * Set each time onCreateViewHolder makes a grid holder, so it is null until the grid row is
     * first created.
     */
    private GridViewHolder gridHolder;

    /**
     * Null until the media row is created; updateContent skips the counter refresh while it is
     * null.
     */
    private MediaSelectionViewHolder mediaHolder;

    /**
     * Public and read by every holder's click handlers without a null check, so the listener
     * passed in must be non-null.
     */
    public OnHomeWorkActionListener listener;

    private Context context;

    /**
     * initItems only fills the item lists and does not read the context field, so it can run
     * before context is assigned.
     */
    public HomeWorkEditorAdapter(Context context, OnHomeWorkActionListener listener, boolean isTeacher) {
        this.listener = listener;
        initItems(context);
        this.context = context;
        this.isTeacher = isTeacher;
    }

    /**
     * 初始化标题、图片和媒体选择项
     */
    public void initItems(Context context) {
        HomeworkItemBean homeworkItemBean = new HomeworkItemBean();
        homeworkItemBean.setViewType(1);
        titleItems.add(homeworkItemBean);

        HomeworkItemBean homeworkItemBean1 = new HomeworkItemBean();
        homeworkItemBean1.setViewType(7);
        mediaItems.add(homeworkItemBean1);

        HomeworkItemBean homeworkItemBean2 = new HomeworkItemBean();
        homeworkItemBean2.setViewType(4);
        gridItems.add(homeworkItemBean2);

        // This order sets the row order: title at position 0, grid at 1 and media at 2.
        // onBindViewHolder relies on the title bean being at index 0.
        visibleItems.addAll(titleItems);
        visibleItems.addAll(gridItems);
        visibleItems.addAll(mediaItems);
    }

    /**
     * 更新作业内容和名称
     */
    public void updateContent(String content, String jobName) {
        // A null argument leaves that field untouched; ContentWatcher passes null for jobName so
        // that only the content changes.
        if (content != null) {
            titleItems.get(0).setContent(content);
            // Rebinds the media row at once, so its counter follows the new content length without
            // a full notifyDataSetChanged.
            if (mediaHolder != null) {
                mediaHolder.bind(titleItems.get(0));
            }
        }
        if (jobName != null) {
            titleItems.get(0).setJobName(jobName);
        }
    }

    public List<HomeworkItemBean> getRemovedFiles() {
        return removedFiles;
    }

    public List<HomeworkItemBean> getGridItems() {
        return gridItems;
    }

    public List<HomeworkItemBean> getVisibleItems() {
        return visibleItems;
    }

    public List<HomeworkItemBean> getFileItems() {
        return fileItems;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).getViewType();
    }

    public List<HomeworkItemBean> getTitleItems() {
        return titleItems;
    }

    public int getPickedCount() {
        // Sums the selected images and the grid beans; with the initial grid bean and two selected
        // images the result is 2 + 1 = 3.
        return selectedItems.size() + gridItems.size();
    }

    public GridViewHolder getGridHolder() {
        return gridHolder;
    }

    public List<HomeworkItemBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 刷新数据
     */
    public void refreshItems() {
        // Clearing and re-adding keeps the title, grid, media order; notifyDataSetChanged then
        // rebinds every row, including the grid with the current selectedItems.
        visibleItems.clear();
        visibleItems.addAll(titleItems);
        visibleItems.addAll(gridItems);
        visibleItems.addAll(mediaItems);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The grid row binds selectedItems rather than its own bean. The media row binds index 0,
        // the title bean, so its counter reflects the editor text.
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bindImages(selectedItems);
        } else if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).bind(visibleItems.get(position));
        } else if (holder instanceof EditorViewHolder) {
            ((EditorViewHolder) holder).bind(visibleItems.get(position));
        } else if (holder instanceof MediaSelectionViewHolder) {
            ((MediaSelectionViewHolder) holder).bind(visibleItems.get(0));
        } else if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).bind(visibleItems.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1, 4, 6 and 7 have their own layouts; any other type falls through to the
        // choice row.
        if (viewType == 1) { // 标题
            View titleView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_student_title, parent, false);
            return new EditorViewHolder(this, titleView, isTeacher, context);
        } else if (viewType == 4) { // 图片
            View imageView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_grid, parent, false);
            // If RecyclerView creates another grid holder, this reference moves to the newest one.
            gridHolder = new GridViewHolder(imageView, this, context);
            return gridHolder;
        } else if (viewType == 6) { // 文件
            View videoView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_file, parent, false);
            return new FileViewHolder(videoView, this);
        } else if (viewType == 7) { // 媒体文件选择
            View mediaView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_media_selection, parent, false);
            // Kept so that updateContent can rebind the counter directly.
            mediaHolder = new MediaSelectionViewHolder(mediaView, this);
            return mediaHolder;
        } else {
            // 单选多选
            View choiceView = LayoutInflater.from(parent.getContext())
                .inflate(CourseLayoutRes.course_homework_item_job_choice, parent, false);
            return new ChoiceViewHolder(choiceView, this);
        }
    }

    /**
     * 单选多选
     *
     */
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private ImageView lineView;

        /**
         * Set in bind and read by the click listener, so a click reports the bean most recently
         * bound to this holder.
         */
        private HomeworkItemBean item;

        /**
         * 单选多选
         *
         */
        public ChoiceViewHolder(View view, HomeWorkEditorAdapter adapter) {
            super(view);
            titleView = view.findViewById(CourseIdRes.item_job_choice_tv);
            TextView sub = view.findViewById(CourseIdRes.item_job_choice_tv_subtext);
            lineView = view.findViewById(CourseIdRes.item_job_choice_line);
            TextView value = view.findViewById(CourseIdRes.item_job_choice_tv_value_text);
            // The click goes to the adapter's listener with the bean last bound; before the first
            // bind that bean is null.
            view.setOnClickListener(this1 -> adapter.listener.onChoiceClicked(item));
        }

        /**
         * 绑定数据
         */
        public void bind(HomeworkItemBean bean) {
            item = bean;
            String selected = bean.getJobName();
            // An empty job name leaves the row exactly as it was inflated, and nothing below runs.
            if (TextUtils.isEmpty(selected)) {
                return;
            }
            Context context = itemView.getContext();
            // Only choice type 4 gets the extra bottom margin, the all-corner background, the
            // hidden divider and the title text; other types keep the inflated look even when a
            // job name is set.
            if (bean.getSelectChoiceType() == 4) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin = itemView.getResources()
                    .getDimensionPixelSize(CourseDimenRes.course_job_rv_bottom);
                itemView.setBackground(CourseUiUtils.createAllCornersBackground(context));
                lineView.setVisibility(View.GONE);
                titleView.setText(selected);
            }
        }
    }

    /**
     * 多媒体选择
     *
     */
    public static class MediaSelectionViewHolder extends RecyclerView.ViewHolder {
        TextView templateNumView;

        /**
         * 多媒体选择
         *
         */
        public MediaSelectionViewHolder(View view, HomeWorkEditorAdapter adapter) {
            super(view);
            view.setBackground(CourseUiUtils.createBottomRoundedBackground(view.getContext()));
            templateNumView = view.findViewById(CourseIdRes.homework_template_num_tv);
            // Each of the three buttons forwards to one listener method: gallery picture, camera
            // photo and file.
            view.findViewById(CourseIdRes.homework_template_pic_iv)
                .setOnClickListener(v -> adapter.listener.onPickPicture());
            view.findViewById(CourseIdRes.homework_template_camera_iv)
                .setOnClickListener(v -> adapter.listener.onTakePhoto());
            view.findViewById(CourseIdRes.homework_template_file_iv)
                .setOnClickListener(v -> adapter.listener.onPickFile());
        }

        /**
         * 绑定数据
         *
         * @param item 作业item
         */
        public void bind(HomeworkItemBean item) {
            // Passes the content length and a limit of 1000 to formatFraction; content "hello"
            // gives 5 and 1000, and empty or null content gives 0.
            if (!TextUtils.isEmpty(item.getContent())) {
                templateNumView.setText(CourseUiUtils
                    .formatFraction(templateNumView.getContext(), item.getContent().length(), 1000));
            } else {
                templateNumView.setText(CourseUiUtils.formatFraction(templateNumView.getContext(), 0, 1000));
            }
        }
    }

    /**
     * Attached to the editor's EditText. Each edit pushes the full text into updateContent, and
     * this also happens when bind sets the text from code.
     */
    public static class ContentWatcher implements TextWatcher {
        private HomeWorkEditorAdapter adapter;

        public ContentWatcher(HomeWorkEditorAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                adapter.updateContent(s.toString(), null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 标题编辑holder
     *
     */
    public static class EditorViewHolder extends RecyclerView.ViewHolder {
        private HwTextView titleView;

        private TextView timeView;

        private EditText contentEdit;

        private TextView originalView;

        private TextView detailTitle;

        private RelativeLayout titleLayout;

        /**
         * createTime and deadline persist across binds: an empty value on the new bean keeps
         * whatever this holder formatted before, starting from null.
         */
        private String createTime;

        private String deadline;

        /**
         * 标题编辑holder
         *
         */
        public EditorViewHolder(HomeWorkEditorAdapter adapter, View view, boolean isTeacher, Context context) {
            super(view);
            titleView = view.findViewById(CourseIdRes.homework_txt_title);
            detailTitle = view.findViewById(CourseIdRes.item_detail_title_tv);
            titleLayout = view.findViewById(CourseIdRes.job_detail_title);
            timeView = view.findViewById(CourseIdRes.item_teacher_time);
            contentEdit = view.findViewById(CourseIdRes.homework_item_job_content_et);
            contentEdit.setBackground(CourseUiUtils.createTopRoundedBackground(contentEdit.getContext()));
            // Returning true consumes every editor action, so pressing the keyboard's action key
            // does nothing further.
            contentEdit.setOnEditorActionListener((v, actionId, event) -> {
                return true;
            });
            // Teachers get a comment hint in place of the inflated one.
            if (isTeacher) {
                contentEdit.setHint(context.getResources().getString(CourseStringRes.course_homework_teacher_enter_comment));
            }
            originalView = view.findViewById(CourseIdRes.item_course_original);
            // While the EditText can scroll, a touch asks the RecyclerView (the row's parent) not
            // to intercept, so vertical drags scroll the text instead of the list. ACTION_UP
            // releases that request. Returning false lets the EditText still handle the event
            // itself.
            contentEdit.setOnTouchListener((v, event) -> {
                if (v.getId() == CourseIdRes.homework_item_job_content_et && canScrollVertically(contentEdit)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            });
            // 设置监听器
            contentEdit.addTextChangedListener(new ContentWatcher(adapter));

            originalView.setOnClickListener(v -> {
                adapter.listener.onOriginalClicked();
            });

            // Teachers see only the content editor: the time, the title bar and the title text are
            // hidden.
            if (isTeacher) {
                // 隐藏时间
                timeView.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定，更新view
         */
        private void bind(HomeworkItemBean bean) {
            // Only non-empty content replaces the text. setText fires ContentWatcher, which writes
            // the same text back to the title bean and refreshes the media counter.
            if (!TextUtils.isEmpty(bean.getContent())) {
                contentEdit.setText(bean.getContent());
                try {
                    // Puts the cursor at the end of the text; an out-of-range index is logged
                    // instead of thrown.
                    contentEdit.setSelection(contentEdit.getText().length());
                } catch (IndexOutOfBoundsException e) {
                    CourseLog.LOG.error("JobStudentEditorAdapter", "list IndexOutOfBoundsException");
                }
            }
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                createTime = CourseUiUtils.formatMonthDayTime(bean.getCreateTime());
            }
            if (!TextUtils.isEmpty(bean.getDeadlineStr())) {
                deadline = CourseUiUtils.formatMonthDayTime(bean.getDeadlineStr());
            }

            // 时间
            timeView.setText(createTime + "-" + deadline);
            // 作业名称
            if (!TextUtils.isEmpty(bean.getJobName())) {
                detailTitle.setText(bean.getJobName());
            }
        }

        /**
         * 判断是否可以垂直滚动
         */
        private boolean canScrollVertically(EditText text) {
            if (text == null) {
                CourseLog.LOG.error("JobStudentEditorAdapter", "canVerticalScroll text is null");
                return false;
            }

            if (text.getLayout() == null) {
                CourseLog.LOG.error("JobStudentEditorAdapter", "canVerticalScroll getLayout() is null");
                return false;
            }

            // range is how far the text layout extends past the visible area. With a layout 600 px
            // tall, a view 400 px tall and 20 px of top and bottom padding, range = 600 - 360 =
            // 240.
            final int offset = text.getScrollY();
            final int range = text.getLayout().getHeight() - (text.getHeight() - text.getCompoundPaddingTop()
                - text.getCompoundPaddingBottom());
            // No overflow means there is nothing to scroll. When the text is shorter than the
            // view, range is negative, and offset 0 then fails both tests below.
            if (range == 0) {
                return false;
            }
            // True if the text is scrolled down at all or has not yet reached the bottom; at
            // offset 0 with range 240, 0 < 239 holds.
            return offset > 0 || offset < range - 1;
        }
    }

    /**
     * 文件
     *
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView sizeView;

        private TextView nameView;

        private ImageView iconView;

        private RelativeLayout fileLayout;

        /**
         * 文件
         *
         */
        public FileViewHolder(View view, HomeWorkEditorAdapter adapter) {
            super(view);
            fileLayout = view.findViewById(CourseIdRes.homework_item_job_file_rl);
            fileLayout.setBackgroundResource(DrawableRes.course_shape_homework_file_bg2);
            sizeView = view.findViewById(CourseIdRes.homework_item_job_file_size);
            nameView = view.findViewById(CourseIdRes.homework_item_job_file_name);
            iconView = view.findViewById(CourseIdRes.homework_item_job_file_iv);
            // Delete looks up the bean by the holder's current layout position in visibleItems,
            // adds it to fileItems, removes it from gridItems and rebuilds the list.
            view.findViewById(CourseIdRes.homework_item_job_file_del_iv).setOnClickListener(v -> {
                HomeworkItemBean item = adapter.getVisibleItems().get(getLayoutPosition());
                adapter.getFileItems().add(item);
                adapter.getGridItems().remove(item);
                adapter.refreshItems();
            });
            // Tapping the row passes the bean at the current layout position to onFileClicked.
            view.setOnClickListener(v -> adapter.listener.onFileClicked(adapter.getVisibleItems().get(getLayoutPosition())));
        }

        /**
         * 绑定数据
         *
         * @param item 作业item数据
         */
        public void bind(HomeworkItemBean item) {
            sizeView.setText(item.getFileSize());
            nameView.setText(item.getFileName());
            FileFormatEnum fileFormatEnum = item.getFileFormatEnum();
            // An icon of 0 leaves the ImageView with whatever image it already had.
            if (fileFormatEnum.getIcon() != 0) {
                iconView.setImageResource(fileFormatEnum.getIcon());
            }
        }
    }

    /**
     * 媒体显示
     *
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;

        private ImageAdapter adapter;
        int columns;

        /**
         * 媒体显示
         *
         */
        public GridViewHolder(View view, HomeWorkEditorAdapter adapter, Context context) {
            super(view);
            gridView = view.findViewById(CourseIdRes.home_work_item_job_gv);
            // 计算列数
            columns = (view.getResources().getDisplayMetrics().widthPixels - view.getResources().getDimensionPixelSize(
                CourseDimenRes.emui_dimens_text_margin_primary)) / view.getResources()
                    .getDimensionPixelSize(CourseDimenRes.emui_text_size_headline3);
            gridView.setNumColumns(columns);
            // ImageEventHandler routes grid previews and deletions back to the outer adapter.
            this.adapter = new ImageAdapter(new ImageEventHandler(adapter, context));
            gridView.setAdapter(this.adapter);
        }

        /**
         * 媒体显示
         *
         * @param list 图片集合
         */
        public void bindImages(List<HomeworkItemBean> list) {
            // bindData copies the list; setting the adapter again makes the GridView rebuild its
            // cells from that copy.
            adapter.bindData(list);
            gridView.setAdapter(this.adapter);
        }

        /**
         * 更新列数
         *
         */
        public void updateColumns() {
            // Same formula as in the constructor, re-read from the current display metrics.
            columns = (itemView.getResources().getDisplayMetrics().widthPixels - itemView.getResources()
                    .getDimensionPixelSize(CourseDimenRes.emui_dimens_text_margin_primary)) / itemView.getResources()
                        .getDimensionPixelSize(CourseDimenRes.emui_text_size_headline3);
            gridView.setNumColumns(columns);
        }
    }

    /**
     * 图片点击事件
     *
     */
    private static class ImageEventHandler implements ImageAdapter.ItemEventListener {
        private HomeWorkEditorAdapter adapter;

        private Context context;

        /**
         * 图片点击事件
         *
         */
        public ImageEventHandler(HomeWorkEditorAdapter adapter, Context context) {
            this.adapter = adapter;
            this.context = context;
        }

        /**
         * 预览图片事件
         *
         * @param item bean
         */
        @Override
        public void onPreview(HomeworkItemBean item) {
            // The preview shows only the tapped image, as index 0 of a one-element list.
            ArrayList<String> all = new ArrayList<>();
            all.add(item.getPath());
            PictureUtil.showImagePager(context, all, 0);
        }

        /**
         * 删除
         *
         * @param item bean
         */
        @Override
        public void onDelete(HomeworkItemBean item) {
            // Moves the image out of selectedItems and into fileItems; refreshItems then redraws
            // the grid from the shorter selectedItems.
            adapter.getFileItems().add(item);
            adapter.getSelectedItems().remove(item);
            adapter.refreshItems();
        }
    }

    /**
     * 编辑监听器
     *
     */
    public interface OnHomeWorkActionListener {
        /**
         * 拍照
         *
         */
        void onTakePhoto();

        /**
         * 从相册中选择图片
         *
         */
        void onPickPicture();

        /**
         * 文件选择事件
         *
         */
        void onPickFile();

        /**
         * 点击原创
         *
         */
        void onOriginalClicked();

        /**
         * 文件点击事件
         *
         */
        void onFileClicked(HomeworkItemBean item);

        /**
         * 点击选择项
         *
         */
        void onChoiceClicked(HomeworkItemBean item);
    }
}
