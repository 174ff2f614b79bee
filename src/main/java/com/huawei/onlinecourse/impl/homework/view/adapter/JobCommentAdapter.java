/*
 * Lists comments on a homework. Each row shows the commenter's avatar, nickname and formatted
 * time, plus the comment text with emoticon codes turned into images. The list passed to the
 * constructor is held by reference, so changes to it need the usual RecyclerView notify calls to
 * appear. A long press on a row reports the view, its bound position and the whole list to the
 * listener.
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
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsCommentResponse;
import com.huawei.onlinecourse.impl.homework.utils.CourseUiUtils;
import com.huawei.onlinecourse.impl.im.ui.face.FaceManager;

import java.util.List;

/**
 * 评论作业页面，行适配器
 *
 */
public class JobCommentAdapter extends RecyclerView.Adapter<JobCommentAdapter.CommentViewHolder> {
    /**
     * The same list object the caller passed in, not a copy; getItemCount and every bind read it
     * directly.
     */
    private List<JobsCommentResponse.Comment> comments;

    private Context context;

    private OnCommentLongClickListener listener;

    public JobCommentAdapter(List<JobsCommentResponse.Comment> comments, Context context,
        OnCommentLongClickListener listener) {
        this.comments = comments;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        // An empty or null URL skips Glide and sets the placeholder directly. Otherwise the avatar
        // is circle-cropped, and a failed load shows the same placeholder.
        if (!TextUtils.isEmpty(comments.get(position).getUserHeadPictureURL())) {
            Glide.with(context).load(comments.get(position).getUserHeadPictureURL())
                .apply(RequestOptions.circleCropTransform())
                .error(DrawableRes.course_placeholder_base_account_header)
                .fallback(DrawableRes.course_placeholder_base_account_header).into(holder.head);
        } else {
            holder.head.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
        // The nickname is shown with a trailing colon.
        holder.name.setText(comments.get(position).getUserNickname() + ":");
        holder.time.setText(CourseUiUtils.formatMonthDayTime(comments.get(position).getCreateTime()));

        // 表情转化
        CharSequence span = FaceManager.getInstance()
            .messageInputFormatTextToFace(comments.get(position).getComment(), FaceManager.FaceType.CHAT_MESSAGE);
        // FaceManager turns the raw comment into a CharSequence with emoticons in the chat-message
        // style, and that span is what the content view shows.
        holder.content.setText(span);
        // The position is captured at bind time. The handler returns true, so the long press is
        // consumed even when no listener is set.
        holder.row.setOnLongClickListener(v -> {
            if (listener != null) {
                // 长按回调事件
                listener.onCommentLongClick(v, position, comments);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(CourseLayoutRes.course_homework_item_job_student_comment, parent, false);
        // The listener is passed in, but the holder does not store it; the long-press handler is
        // attached in onBindViewHolder.
        return new CommentViewHolder(view, listener);
    }

    /**
     * 长按回调事件
     *
     */
    public interface OnCommentLongClickListener {
        void onCommentLongClick(View v, int position, List<JobsCommentResponse.Comment> comments);
    }

    /**
     * view holder
     *
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView head;

        TextView name;

        TextView time;

        TextView content;

        /**
         * The row layout receives the long-press handler set in onBindViewHolder.
         */
        RelativeLayout row;

        /**
         * holder
         * @param view view
         * @param listener 长按事件监听器
         */
        public CommentViewHolder(View view, OnCommentLongClickListener listener) {
            super(view);
            head = view.findViewById(CourseIdRes.job_comment_head);
            name = view.findViewById(CourseIdRes.job_comment_name);
            time = view.findViewById(CourseIdRes.job_comment_time);
            content = view.findViewById(CourseIdRes.job_comment_content);
            row = view.findViewById(CourseIdRes.job_comment_rl);
        }
    }
}
