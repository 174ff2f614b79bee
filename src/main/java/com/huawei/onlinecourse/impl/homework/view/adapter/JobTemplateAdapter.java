/*
 * Builds and shows a homework-creation form as one RecyclerView whose rows are HomeworkItemBean
 * objects, each tagged with a view type. buildItems fills the header, attachment and choice lists
 * and flattens them into displayItems in the fixed order header, attachments, choices;
 * refreshDisplay repeats that flattening after any list change and redraws everything. View
 * holders write name and content edits back into the header bean through updateJobInfo. Delete
 * actions move items out of attachments or selectedItems, recording them in mediaItems or
 * pendingItems first. Actions that need the host screen go to OnJobActionListener. buildItems must
 * run before any bind or updateJobInfo call, since both read index 0 of displayItems or
 * headerItems.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.DeadlineUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("checkstyle:FileLength")
public class JobTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The flattened list that RecyclerView shows, rebuilt from the three source lists; positions
     * and view types are read from it.
     */
    private List<HomeworkItemBean> displayItems = new ArrayList<>();
    /**
     * Holds the single edit bean (view type 1) at index 0, which updateJobInfo and the template
     * counter both depend on.
     */
    private List<HomeworkItemBean> headerItems = new ArrayList<>();
    /**
     * The media-selection row (type 7) followed by the option rows (type 8), kept in display
     * order.
     */
    private List<HomeworkItemBean> choiceItems = new ArrayList<>();
    /**
     * Starts with the image-grid bean (type 4); file rows removed through FileViewHolder are taken
     * out of this list.
     */
    private List<HomeworkItemBean> attachments = new ArrayList<>();
    /**
     * Only removed from in this class; when a deleted item is found here it is not added to
     * pendingItems.
     */
    private List<HomeworkItemBean> mediaItems = new ArrayList<>();
    /**
     * The images shown inside the grid row; the grid binds this whole list rather than a display
     * item.
     */
    private List<HomeworkItemBean> selectedItems = new ArrayList<>();
    /**
     * Collects deleted items that were not present in mediaItems.
     */
    private List<HomeworkItemBean> pendingItems = new ArrayList<>();
    /**
     * Public because the static holder classes reach the host through adapter.listener.
     */
    public OnJobActionListener listener;
    /**
     * The most recently created grid holder, exposed through getGridHolder; null until a type 4
     * row is created.
     */
    private GridViewHolder gridHolder;
    /**
     * The most recently created type 7 holder; updateJobInfo rebinds it so the character counter
     * follows edits.
     */
    private TemplateViewHolder templateHolder;

    /**
     * 作业模板列表适配器。
     *
     * @param listener 监听
     */
    public JobTemplateAdapter(OnJobActionListener listener) {
        this.listener = listener;
    }

    /**
     * 构建任务模板项目，包括标题、内容、媒体项目、选择项目等。
     *
     * @param context 上下文
     * @param isSimple 是否为简单模式
     */
    public void buildItems(Context context, boolean isSimple) {
        // 视图类型：1 内容编辑，4 图片网格，7 媒体选择，8 选项
        HomeworkItemBean jobInfoBean = new HomeworkItemBean();
        // Type 1 is the name and content editor. Its default name embeds today's date as MM/dd, so
        // a name made on the 3rd of May contains "05/03".
        jobInfoBean.setViewType(1);
        String today = TimeFormatUtil2.formatLocalDate(System.currentTimeMillis(), "MM/dd");
        jobInfoBean.setJobName(context.getString(CourseStringRes.course_homework_job_default_name, today));
        // Lists are appended to and not cleared, so a second call adds a second set of rows.
        headerItems.add(jobInfoBean);

        HomeworkItemBean templateBean = new HomeworkItemBean();
        templateBean.setViewType(7);
        choiceItems.add(templateBean);

        // Simple mode leaves out the arrangement-scope and deadline rows. Simple mode gives the
        // types [1, 4, 7, 8]; the full form gives [1, 4, 7, 8, 8, 8].
        if (!isSimple) {
            HomeworkItemBean approvalBean = new HomeworkItemBean();
            approvalBean.setViewType(8);
            approvalBean.setSelectChoiceType(1);
            approvalBean.setJobName(context.getString(CourseStringRes.course_homework_arrangement_scope));
            choiceItems.add(approvalBean);

            HomeworkItemBean deadlineBean = new HomeworkItemBean();
            deadlineBean.setViewType(8);
            deadlineBean.setSelectChoiceType(3);
            // The deadline starts at the default from DeadlineUtils, and ChoiceViewHolder formats
            // it when it is greater than zero.
            deadlineBean.setDeadline(DeadlineUtils.getDefaultDeadline());
            deadlineBean.setJobName(context.getString(CourseStringRes.course_homework_deadline));
            choiceItems.add(deadlineBean);
        }

        HomeworkItemBean bean = new HomeworkItemBean();
        bean.setViewType(8);
        bean.setJobName(context.getString(CourseStringRes.course_homework_approval_criteria_new));
        bean.setSelectChoiceType(4);
        // The approval-criteria row is added in both modes and is always the last choice row.
        choiceItems.add(bean);

        HomeworkItemBean attachmentBean = new HomeworkItemBean();
        attachmentBean.setViewType(4);
        attachments.add(attachmentBean);

        // Attachments sit between the header and the choices, so the grid row is at position 1
        // directly under the editor.
        displayItems.addAll(headerItems);
        displayItems.addAll(attachments);
        displayItems.addAll(choiceItems);
    }

    public void updateJobInfo(String content, String jobName) {
        // A null argument means "leave unchanged", so each watcher passes null for the field it
        // does not own.
        if (content != null) {
            // Throws IndexOutOfBoundsException if buildItems has not run, because headerItems is
            // then empty.
            headerItems.get(0).setContent(content);
            if (templateHolder != null) {
                // Only the counter is rebound here, not the editor, so typing never resets the
                // EditText being edited.
                templateHolder.bind(headerItems.get(0));
            }
        }
        if (jobName != null) {
            headerItems.get(0).setJobName(jobName);
        }
    }

    public List<HomeworkItemBean> getMediaItems() {
        return mediaItems;
    }

    public List<HomeworkItemBean> getChoiceItems() {
        return choiceItems;
    }

    public List<HomeworkItemBean> getAttachments() {
        return attachments;
    }

    public List<HomeworkItemBean> getDisplayItems() {
        return displayItems;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getViewType();
    }

    public List<HomeworkItemBean> getPendingItems() {
        return pendingItems;
    }

    public List<HomeworkItemBean> getHeaderItems() {
        return headerItems;
    }

    public int getSelectedCount() {
        // Attachments still holds the grid bean, so right after buildItems with nothing selected
        // this returns 0 + 1 = 1.
        return selectedItems.size() + attachments.size();
    }

    public GridViewHolder getGridHolder() {
        return gridHolder;
    }

    public List<HomeworkItemBean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 调用这个函数来更新内容，如果显示的列表指新添加项目就调用它
     */
    public void refreshDisplay() {
        // Clearing and re-adding keeps the header, attachments, choices order; the full
        // notifyDataSetChanged is needed because the removals come from several lists at once.
        displayItems.clear();
        displayItems.addAll(headerItems);
        displayItems.addAll(attachments);
        displayItems.addAll(choiceItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Holders are matched by class instead of view type; any other holder type, such as
        // EmptyViewHolder, gets no binding.
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bindItems(selectedItems);
        } else if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).bind(displayItems.get(i));
        } else if (holder instanceof JobEditViewHolder) {
            ((JobEditViewHolder) holder).bindItem(displayItems.get(i));
        } else if (holder instanceof TemplateViewHolder) {
            ((TemplateViewHolder) holder).bind(displayItems.get(0));
        } else if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).bind(displayItems.get(i));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to one layout and holder; an unknown type, for example 2, falls
        // through to an empty placeholder view.
        if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_homework_item_job_media_selection, parent, false);
            // Stored so updateJobInfo can refresh the counter; only the latest created instance is
            // kept.
            this.templateHolder = new TemplateViewHolder(view, this);
            return this.templateHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_homework_item_job_content_edit, parent, false);
            return new JobEditViewHolder(this, view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_homework_item_job_choice, parent, false);
            return new ChoiceViewHolder(view, this);
        } else if (viewType == 4) {
            View gridView = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_homework_item_job_grid, parent, false);
            this.gridHolder = new GridViewHolder(gridView, this);
            return this.gridHolder;
        } else if (viewType == 6) {
            View fileView = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_homework_item_job_file, parent, false);
            return new FileViewHolder(fileView, this);
        }
        // An unknown view type gets a bare View, so the row takes space but shows nothing.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        TextView countText;

        public TemplateViewHolder(@NonNull View itemView, JobTemplateAdapter adapter) {
            super(itemView);

            // The bottom-rounded background closes the card that the editor above opens with its
            // top-rounded content box.
            itemView.setBackground(CourseUiUtils.createBottomRoundedBackground(itemView.getContext()));
            countText = itemView.findViewById(CourseIdRes.homework_template_num_tv);
            View imageButton = itemView.findViewById(CourseIdRes.homework_template_pic_iv);
            // The three buttons report fixed codes to the host: 1 for the picture button, 2 for
            // the camera button and 3 for the file button.
            imageButton.setOnClickListener(view -> adapter.listener.onTemplateClick(1));

            View cameraButton = itemView.findViewById(CourseIdRes.homework_template_camera_iv);
            cameraButton.setOnClickListener(view -> adapter.listener.onTemplateClick(2));

            View fileButton = itemView.findViewById(CourseIdRes.homework_template_file_iv);
            fileButton.setOnClickListener(view -> adapter.listener.onTemplateClick(3));
        }

        public void bind(HomeworkItemBean itemBean) {
            String countStr;
            // A null or empty content shows 0 out of 1000; otherwise the count is the string
            // length, so "hello" gives 5 out of 1000.
            if (!TextUtils.isEmpty(itemBean.getContent())) {
                countStr = CourseUiUtils.formatFraction(countText.getContext(),
                        itemBean.getContent().length(), 1000);
            } else {
                countStr = CourseUiUtils.formatFraction(countText.getContext(),
                        0, 1000);
            }
            countText.setText(countStr);
        }
    }


    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private HomeworkItemBean item;
        private TextView titleText;
        private TextView valueText;
        private TextView subtitleText;
        private ImageView arrowIcon;

        public ChoiceViewHolder(@NonNull View itemView, JobTemplateAdapter adapter) {
            super(itemView);
            titleText = itemView.findViewById(CourseIdRes.item_job_choice_tv);
            subtitleText = itemView.findViewById(CourseIdRes.item_job_choice_tv_subtext);
            arrowIcon = itemView.findViewById(CourseIdRes.item_job_choice_line);
            valueText = itemView.findViewById(CourseIdRes.item_job_choice_tv_value_text);
            // Reads the item field at click time, so the click reports whatever bean was bound
            // last.
            itemView.setOnClickListener(view -> {
                adapter.listener.onItemClick(item);
            });
        }

        public void bind(HomeworkItemBean itemBean) {
            // The item is stored before the early return, so even a row with an empty title still
            // reports its bean on click.
            item = itemBean;
            String title = itemBean.getJobName();
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // Holders are recycled between option types, so the texts and the bottom margin are
            // reset before each case sets its own values.
            valueText.setText("");
            subtitleText.setText("");
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The bottom margin is changed on the existing layout params object; only types 3 and
            // 4 give it the 12dp value.
            lp.bottomMargin = 0;
            Context context = itemView.getContext();
            // 选项类型：1 布置范围，2 可选范围，3 截止时间，4 批改标准
            switch (itemBean.getSelectChoiceType()) {
                case 1:
                    itemView.setBackground(CourseUiUtils.createTopRoundedBackground(context));
                    arrowIcon.setVisibility(View.VISIBLE);
                    titleText.setText(title);
                    subtitleText.setVisibility(View.VISIBLE);
                    String selectedText = itemBean.getNickName();
                    if (TextUtils.isEmpty(selectedText)) {
                        // With no nickname chosen yet, the subtitle falls back to the add-members
                        // prompt.
                        selectedText = context.getString(CourseStringRes.course_add_members_title);
                    }
                    subtitleText.setText(selectedText);
                    break;
                case 4:
                    lp.bottomMargin = itemView.getResources().getDimensionPixelSize(DimenRes.course_ui_12_dp);
                    itemView.setBackground(CourseUiUtils.createAllCornersBackground(context));
                    arrowIcon.setVisibility(View.GONE);
                    titleText.setText(context.getResources().getString(CourseStringRes.course_homework_optional, title));
                    break;
                case 3:
                    itemView.setBackground(CourseUiUtils.createBottomRoundedBackground(context));
                    arrowIcon.setVisibility(View.GONE);
                    lp.bottomMargin = itemView.getResources().getDimensionPixelSize(DimenRes.course_ui_12_dp);
                    titleText.setText(title);
                    long deadline = itemBean.getDeadline();
                    // A deadline of zero or below leaves the value text empty after the reset
                    // above.
                    if (deadline <= 0) {
                        break;
                    }
                    // Formatted in local time, so a deadline on the 1st of June at 18:30 shows as
                    // "06/01 18:30".
                    String data = TimeFormatUtil2.formatLocalDate(deadline, "MM/dd HH:mm");
                    valueText.setText(data);
                    break;
                case 2:
                    itemView.setBackgroundResource(CourseColorRes.emui_card_panel_bg);
                    arrowIcon.setVisibility(View.VISIBLE);
                    titleText.setText(context.getString(CourseStringRes.course_homework_optional, title));
                    String selectedScopeText = itemBean.getNickName();
                    subtitleText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(selectedScopeText)) {
                        selectedScopeText = context.getString(CourseStringRes.course_add_members_title);
                    }
                    subtitleText.setText(selectedScopeText);
                    break;
                default:
                    break;
            }
        }
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private TextView sizeText;
        private TextView nameText;
        private ImageView iconView;
        private ImageView errorIcon;

        public FileViewHolder(@NonNull View itemView, JobTemplateAdapter adapter) {
            super(itemView);
            sizeText = itemView.findViewById(CourseIdRes.homework_item_job_file_size);
            nameText = itemView.findViewById(CourseIdRes.homework_item_job_file_name);
            iconView = itemView.findViewById(CourseIdRes.homework_item_job_file_iv);
            errorIcon = itemView.findViewById(CourseIdRes.homework_item_job_file_error_iv);
            View deleteIcon = itemView.findViewById(CourseIdRes.homework_item_job_file_del_iv);
            deleteIcon.setOnClickListener(view -> {
                // The item is looked up by layout position when the click happens, so it matches
                // the row as currently laid out.
                HomeworkItemBean item = adapter.getDisplayItems().get(getLayoutPosition());
                // remove returns false when the item was absent from mediaItems, and only then is
                // it recorded in pendingItems.
                if (!adapter.getMediaItems().remove(item)) {
                    adapter.getPendingItems().add(item);
                }
                adapter.getAttachments().remove(item);
                // The full refresh rebuilds positions, so the following rows shift up by one.
                adapter.refreshDisplay();
            });
            itemView.setOnClickListener(view -> {
                HomeworkItemBean item = adapter.getDisplayItems().get(getLayoutPosition());
                adapter.listener.onFileClick(item);
            });
        }

        public void bind(HomeworkItemBean item) {
            errorIcon.setVisibility(item.isRisk() ? View.VISIBLE : View.GONE);
            // A null size or name shows as an empty string.
            sizeText.setText(item.getFileSize() != null ? item.getFileSize() : "");
            nameText.setText(item.getFileName() != null ? item.getFileName() : "");
            FileFormatEnum format = item.getFileFormatEnum();
            // A zero icon id leaves the icon view's current image as it is.
            if (format.getIcon() != 0) {
                iconView.setImageResource(format.getIcon());
            }
        }
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private ImageAdapter imageAdapter;
        int columns;

        /**
         * 图片网格，列数按屏幕宽度计算。
         *
         * @param itemView 元素视图
         * @param adapter 适配器
         */
        public GridViewHolder(View itemView, JobTemplateAdapter adapter) {
            super(itemView);
            gridView = itemView.findViewById(CourseIdRes.home_work_item_job_gv);
            Resources resources = itemView.getResources();
            int margins = resources.getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
            // The usable width is the screen width minus one margin dimension.
            int width = resources.getDisplayMetrics().widthPixels - margins;
            int itemWidth = resources.getDimensionPixelSize(DimenRes.emui_text_size_headline3);
            // Integer division drops the remainder: a width of 1032 px with 200 px items gives 5
            // columns, and a width below the item width gives 0.
            columns = width / itemWidth;
            gridView.setNumColumns(columns);
            imageAdapter = new ImageAdapter(new ImageItemListener(adapter));
            gridView.setAdapter(imageAdapter);
        }

        public void bindItems(List<HomeworkItemBean> items) {
            imageAdapter.bindData(items);
            // The adapter is set again after new data so the GridView redraws from the new list.
            gridView.setAdapter(imageAdapter);
        }

        /**
         * Repeats the constructor's column calculation with the current display width.
         */
        public void updateColumns() {
            Resources resources = itemView.getResources();
            int margins = resources.getDimensionPixelSize(DimenRes.emui_dimens_text_margin_primary);
            int width = resources.getDisplayMetrics().widthPixels - margins;
            int itemWidth = itemView.getResources().getDimensionPixelSize(DimenRes.emui_text_size_headline3);
            columns = width / itemWidth;
            gridView.setNumColumns(columns);
        }
    }

    public static class JobEditViewHolder extends RecyclerView.ViewHolder {
        private EditText nameEdit;
        private EditText contentEdit;
        private LinearLayout nameLayout;

        /**
         * 内容作业模板的编辑界面的元素组成
         *
         * @param adapter 适配置
         * @param itemView 元素视图
         */
        public JobEditViewHolder(JobTemplateAdapter adapter, @NonNull View itemView) {
            super(itemView);
            nameEdit = itemView.findViewById(CourseIdRes.homework_template_name_ev);
            contentEdit = itemView.findViewById(CourseIdRes.homework_item_job_content_et);
            nameLayout = itemView.findViewById(CourseIdRes.homework_template_name_ll);
            nameLayout.setBackground(CourseUiUtils.createAllCornersBackground(nameLayout.getContext()));
            contentEdit.setBackground(CourseUiUtils.createTopRoundedBackground(contentEdit.getContext()));
            // Returning true consumes every editor action from the keyboard on the content field.
            contentEdit.setOnEditorActionListener(((textView, actionId, event) -> true));
            contentEdit.setOnTouchListener((view, event) -> {
                // While the content text can scroll, the parent list is told not to intercept, so
                // a vertical drag scrolls the text instead of the form.
                if (view.getId() == CourseIdRes.homework_item_job_content_et && canScroll(contentEdit)) {
                    itemView.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Interception is allowed again on finger-up so the next gesture can
                        // scroll the list.
                        itemView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for cursor
                // placement and its own scrolling.
                return false;
            });

            contentEdit.addTextChangedListener(new ContentTextWatcher(adapter));
            View delButton = itemView.findViewById(CourseIdRes.homework_template_name_del);
            delButton.setOnClickListener(view -> {
                // Clearing the field fires JobNameTextWatcher, which stores an empty name in the
                // header bean.
                nameEdit.setText("");
            });
            nameEdit.addTextChangedListener(new JobNameTextWatcher(adapter));
        }

        private void bindItem(HomeworkItemBean itemBean) {
            // Empty values are skipped, so the fields keep whatever text they already hold.
            if (!TextUtils.isEmpty(itemBean.getJobName())) {
                nameEdit.setText(itemBean.getJobName());
            }
            if (!TextUtils.isEmpty(itemBean.getContent())) {
                // Setting the text fires ContentTextWatcher, which writes the same value back and
                // rebinds the counter.
                contentEdit.setText(itemBean.getContent());
                try {
                    // Puts the cursor at the end of the restored content; an out-of-range index is
                    // caught and logged.
                    contentEdit.setSelection(contentEdit.getText().length());
                } catch (IndexOutOfBoundsException exception) {
                    CourseLog.LOG.error("JobTemplateAdapter", "list IndexOutOfBoundsException");
                }
            }
        }

        private boolean canScroll(EditText editText) {
            int scrollY = editText.getScrollY();
            // The scroll range is the laid-out text height minus the visible text area: a 600 px
            // layout in a 300 px view with 20 px top and bottom padding gives 600 - 260 = 340.
            int scrollRange = editText.getLayout().getHeight()
                    - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
            if (scrollRange == 0) {
                return false;
            } else {
                // A negative range, when the text is shorter than the box, gives false, since
                // scrollY is then 0 and not below range - 1.
                return ((scrollY > 0) || (scrollY < scrollRange - 1));
            }
        }
    }

    /**
     * 作业内容编辑
     */
    public static class ContentTextWatcher implements TextWatcher {
        private JobTemplateAdapter adapter;

        public ContentTextWatcher(JobTemplateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                // Passes null for the name so only the content and the counter are updated.
                adapter.updateJobInfo(editable.toString(), null);
            }
        }
    }

    /**
     * 作业编辑名字
     */
    public static class JobNameTextWatcher implements TextWatcher {
        private JobTemplateAdapter adapter;

        public JobNameTextWatcher(JobTemplateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                // Passes null for the content so the counter is not rebound on name edits.
                adapter.updateJobInfo(null, editable.toString());
            }
        }
    }

    public interface OnJobActionListener {
        /**
         * Called with the bound bean of an option row when that row is tapped.
         */
        void onItemClick(HomeworkItemBean itemBean);

        /**
         * type is 1, 2 or 3, as set by the three buttons in TemplateViewHolder.
         */
        void onTemplateClick(int type);

        void onMediaClick(HomeworkItemBean itemBean);

        void onFileClick(HomeworkItemBean itemBean);
    }

    private static class ImageItemListener implements ImageAdapter.ItemEventListener {
        private JobTemplateAdapter adapter;

        public ImageItemListener(JobTemplateAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onPreview(HomeworkItemBean itemBean) {
            adapter.listener.onMediaClick(itemBean);
        }

        @Override
        public void onDelete(HomeworkItemBean itemBean) {
            // Uses the same bookkeeping as a file delete but removes the item from selectedItems,
            // the list the grid shows, before the full refresh.
            if (!adapter.getMediaItems().remove(itemBean)) {
                adapter.getPendingItems().add(itemBean);
            }
            adapter.getSelectedItems().remove(itemBean);
            adapter.refreshDisplay();
        }
    }
}
