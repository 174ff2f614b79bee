/*
 * Renders a homework detail screen as one RecyclerView of HomeworkItemBean rows, where each bean's
 * getViewType picks a title card, text content, attached file, image or choice row.
 * onCreateViewHolder builds the matching holder, passing it the listener, the hide flags and the
 * context, and onBindViewHolder dispatches on the holder's class to its bind method. File, image
 * and choice rows report taps as layout positions through ItemClickListener, so the receiver looks
 * the item up in its own data. The title row's height is recorded on every layout so callers can
 * read it through getHeaderHeight.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.bean.HomeworkItemBean;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;

import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is owned by the adapter and filled by copying in setItems, so later changes to the
     * caller's list do not reach it.
     */
    private List<HomeworkItemBean> items = new ArrayList<>();

    /**
     * File, image and choice holders capture this listener when they are created, so replacing it
     * later does not reach holders that already exist.
     */
    public ItemClickListener listener;

    /**
     * hideCard hides the whole title card and hideJobTitle hides its title block. Both are read
     * when the title holder is built, and hideJobTitle is also read on each image bind to decide
     * whether the risk icon is updated.
     */
    public boolean hideJobTitle, hideCard;

    private Context context;

    public HomeworkDetailAdapter(ItemClickListener listener, boolean hideJobTitle, boolean hideCard, Context context) {
        this.listener = listener;
        this.hideJobTitle = hideJobTitle;
        this.hideCard = hideCard;
        this.context = context;
    }

    /**
     * An empty list returns early and keeps the rows already shown. Otherwise the content is
     * replaced wholesale and the whole list is redrawn.
     */
    public void setItems(List<HomeworkItemBean> list) {
        if (list.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Height in pixels of the latest title row layout. It stays 0 until a title row has been laid
     * out.
     */
    private int headerHeight;

    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean decides the type, and onCreateViewHolder maps it to a holder.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than view type, so each bean is bound by whichever
        // holder onCreateViewHolder built for its type.
        if (holder instanceof DetailTitleViewHolder) {
            ((DetailTitleViewHolder) holder).bindTitle(items.get(position));
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bindContent(items.get(position));
        } else if (holder instanceof FileViewHolder) {
            ((FileViewHolder) holder).bindFile(items.get(position));
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindImage(items.get(position), hideJobTitle);
        } else if (holder instanceof ChoiceViewHolder) {
            ((ChoiceViewHolder) holder).bindChoice(items.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: title, 1: content, 3: file, 2: image, otherwise: choice
        if (viewType == 0) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_homework_item_job_detail_title, parent, false);
            // Every layout pass of the title view, including relayouts after binding, overwrites
            // headerHeight with the view's current height.
            holder.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                headerHeight = v.getHeight());
            return new DetailTitleViewHolder(holder, hideJobTitle, hideCard, context);
        }
        if (viewType == 1) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_homework_item_review_content, parent, false);
            return new ContentViewHolder(holder, context);
        }
        if (viewType == 3) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_homework_item_job_review_file, parent, false);
            return new FileViewHolder(holder, listener);
        }
        if (viewType == 2) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(
                CourseLayoutRes.course_homework_item_job_image, parent, false);
            return new ImageViewHolder(holder, listener);
        }
        View holder = LayoutInflater.from(parent.getContext()).inflate(
            CourseLayoutRes.course_homework_item_job_choice, parent, false);
        return new ChoiceViewHolder(holder, listener);
    }

    /**
     * Holds the plain text content row.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        public ContentViewHolder(View view, Context context) {
            super(view);
            contentText = view.findViewById(ViewIds8.tv_content);
        }

        public void bindContent(HomeworkItemBean bean) {
            // Empty content returns without setText, so the view keeps whatever text it already
            // holds.
            if (!TextUtils.isEmpty(bean.getContent())) {
                contentText.setText(bean.getContent());
            }
        }
    }

    /**
     * Header card with the job title, deadline, group name, overdue mark and unassigned notice.
     */
    public static class DetailTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        private TextView teacherText;

        private TextView timeText;

        private TextView expiryText;

        private TextView groupText;

        private TextView submitNoticeText;

        private String deadlineText;

        private RelativeLayout titleLayout;

        private Context context;

        public DetailTitleViewHolder(View view, boolean hideJobTitle, boolean hideCard, Context context) {
            super(view);
            // hideCard hides the whole card view while the holder still fills its fields.
            if (hideCard) {
                view.setVisibility(View.GONE);
            }
            this.context = context;
            titleText = view.findViewById(ViewIds8.item_detail_title_tv);
            teacherText = view.findViewById(ViewIds8.item_teacher_name_tv);
            timeText = view.findViewById(ViewIds8.item_detail_time_tv);
            groupText = view.findViewById(ViewIds8.item_detail_group_name_tv);
            expiryText = view.findViewById(ViewIds8.item_overdue_title_tv);
            submitNoticeText = view.findViewById(ViewIds8.item_detail_submit_notice);
            // The teacher name view is hidden here, and bindTitle still writes the nickname into
            // it.
            teacherText.setVisibility(View.GONE);
            titleLayout = view.findViewById(ViewIds8.job_detail_title_rl);
            if (hideJobTitle) {
                titleLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Each field makes its view visible only when the bean has it. Otherwise the view keeps
         * the visibility set by the layout or the constructor.
         */
        public void bindTitle(HomeworkItemBean bean) {
            if (bean.isExpiry()) {
                expiryText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getJobName())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(bean.getJobName());
            }
            if (bean.isUnAssignedStudent()) {
                submitNoticeText.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                CourseUiUtils.formatMonthDayTime(bean.getCreateTime());
            }
            if (!TextUtils.isEmpty(bean.getDeadlineStr())) {
                // The deadline is shortened by formatMonthDayTime and passed to String.format as
                // the first argument of the localized stop-time template.
                deadlineText = CourseUiUtils.formatMonthDayTime(bean.getDeadlineStr());
                String deadlineContent =
                        String.format(context.getResources().getString(StringRes2.course_homework_home_card_stop_time), deadlineText);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(deadlineContent);
            }
            if (!TextUtils.isEmpty(bean.getNickName())) {
                teacherText.setText(bean.getNickName());
            }
            if (!TextUtils.isEmpty(bean.getGroupName())) {
                // getString with a format argument inserts the group name into the localized
                // template.
                String formClassContent = context.getResources().getString(StringRes2.course_homework_home_card_form_calss
                        , bean.getGroupName());
                groupText.setVisibility(View.VISIBLE);
                groupText.setText(formClassContent);
            }
        }

    }

    /**
     * File attachment row with its delete button hidden. A tap reports the row's position to the
     * listener.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        private TextView sizeText;

        private TextView nameText;

        private ImageView iconView;

        private RelativeLayout fileLayout;

        private ImageView errorIcon;

        public FileViewHolder(View view, ItemClickListener listener) {
            super(view);
            // The item background is transparent, so only the rounded background on the inner
            // layout shows.
            view.setBackgroundResource(ColorResources6.transparent);
            fileLayout = view.findViewById(ViewIds8.homework_item_job_file_rl);
            fileLayout.setBackground(CourseUiUtils.createAllCornersBackground(fileLayout.getContext()));
            sizeText = view.findViewById(ViewIds8.homework_item_job_file_size);
            nameText = view.findViewById(ViewIds8.homework_item_job_file_name);
            iconView = view.findViewById(ViewIds8.homework_item_job_file_iv);
            errorIcon = view.findViewById(ViewIds8.homework_item_job_file_error_iv);
            view.findViewById(ViewIds8.homework_item_job_file_del_iv).setVisibility(View.GONE);
            // getLayoutPosition is read at tap time, so the reported index follows the row's
            // current place even after reuse.
            view.setOnClickListener(v -> listener.onItemClick(getLayoutPosition()));
        }

        public void bindFile(HomeworkItemBean item) {
            // The risk icon is set on every bind, so a recycled row does not keep the previous
            // item's state.
            errorIcon.setVisibility(item.isRisk() ? View.VISIBLE : View.GONE);
            // A null size or name is shown as empty text.
            sizeText.setText(item.getFileSize() != null ? item.getFileSize() : "");
            nameText.setText(item.getFileName() != null ? item.getFileName() : "");
            FileFormatEnum fileFormatEnum = item.getFileFormatEnum();
            // An icon id of 0 means the format has no icon, and the view keeps its current image.
            if (fileFormatEnum.getIcon() != 0) {
                iconView.setImageResource(fileFormatEnum.getIcon());
            }
        }
    }

    /**
     * Image row loaded with Glide from the bean's path. A tap reports the row's position.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView errorIcon;

        private ImageView imageView;

        public ImageViewHolder(View view, ItemClickListener listener) {
            super(view);
            errorIcon = view.findViewById(ViewIds8.homework_item_job_error_iv);
            imageView = view.findViewById(ViewIds8.homework_item_job_iv);
            view.findViewById(ViewIds8.homework_item_job_del_iv).setVisibility(View.GONE);
            view.setOnClickListener(v -> listener.onItemClick(getLayoutPosition()));
            // The view was inflated against the RecyclerView, so its params are
            // RecyclerView.LayoutParams. Both side margins take the same dimension and are set
            // before the first layout.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.leftMargin = view.getResources().getDimensionPixelSize(DimenRes.course_summary_icon_padding);
            params.rightMargin = view.getResources().getDimensionPixelSize(DimenRes.course_summary_icon_padding);
        }

        public void bindImage(HomeworkItemBean item, boolean hideJobTitle) {
            // The risk icon is updated only when job titles are hidden. Otherwise it keeps the
            // visibility it already has.
            if (hideJobTitle) {
                errorIcon.setVisibility(item.isRisk() ? View.VISIBLE : View.GONE);
            }
            // The default drawable serves both while loading and when the load fails. centerCrop
            // fills the view, and dontAnimate skips the fade so recycled images swap at once.
            Glide.with(imageView.getContext())
                    .load(item.getPath())
                    .error(DrawableRes.course_virtual_default)
                    .placeholder(DrawableRes.course_virtual_default)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Choice row with a rounded background and a top margin. Its divider line is always hidden.
     */
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView choiceText;

        private ImageView lineView;

        public ChoiceViewHolder(View view, ItemClickListener listener) {
            super(view);
            choiceText = view.findViewById(ViewIds8.item_job_choice_tv);
            lineView = view.findViewById(ViewIds8.item_job_choice_line);
            lineView.setVisibility(View.GONE);
            view.setBackground(CourseUiUtils.createAllCornersBackground(view.getContext()));
            view.setOnClickListener(v -> listener.onItemClick(getLayoutPosition()));
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.topMargin = view.getResources().getDimensionPixelSize(DimenRes.course_summary_subtitle_margin_top);
        }

        public void bindChoice(HomeworkItemBean item) {
            String jobName = item.getJobName();
            // An empty job name returns before setText, so the view keeps whatever text it held.
            if (TextUtils.isEmpty(jobName)) {
                return;
            }
            choiceText.setText(jobName);
        }
    }


    /**
     * Receives the holder's layout position, and the receiver maps it back to an item.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
