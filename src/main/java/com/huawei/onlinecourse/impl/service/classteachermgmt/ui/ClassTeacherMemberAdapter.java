/*
 * Binds a list of ClassMemberInfoBean to rows that show an avatar, a nickname, a checkbox and a
 * divider, and passes each row tap to an ItemClickListener with the bound holder and position.
 * Teachers are drawn fully opaque, other members are dimmed and disabled, and the manager's row is
 * disabled. With showCheckBox set, the checkboxes show a single selection taken from
 * selectedPosition, which setSelectedPosition changes; otherwise each checkbox mirrors its bean's
 * checked flag. The adapter keeps the caller's list reference and never sorts it, so divider
 * placement assumes members of the same role sit next to each other.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.ClassMemberInfoBean;
import com.huawei.onlinecourse.impl.support.ui.CourseRoundImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.util.List;

/**
 * 成员adapter
 *
 */
public class ClassTeacherMemberAdapter extends RecyclerView.Adapter<ClassTeacherMemberAdapter.MemberViewHolder> {
    private Context context;

    private List<ClassMemberInfoBean> members;

    private ClassTeacherMemberAdapter.ItemClickListener listener;

    /**
     * When true, checkbox state comes from selectedPosition (single choice) instead of from each
     * bean's checked flag.
     */
    private boolean showCheckBox;

    /**
     * -1 means no row is selected, so no checkbox is drawn checked in single-choice mode.
     */
    private int selectedPosition = -1;

    public ClassTeacherMemberAdapter(Context context, List<ClassMemberInfoBean> memberList,
        ClassTeacherMemberAdapter.ItemClickListener listener, boolean showCheckBox) {
        this.context = context;
        this.members = memberList;
        this.listener = listener;
        this.showCheckBox = showCheckBox;
    }

    /**
     * Scans from the end and returns the index of the last member whose teacher flag equals bool,
     * or -1 when none match or the list is empty. For example, roles [T,T,S] give 1 for true and 2
     * for false.
     */
    public int findLastIndexByRole(boolean bool) {
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).isTeacher() == bool) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(final ClassTeacherMemberAdapter.MemberViewHolder holder,
        final int position) {
        ClassMemberInfoBean member = members.get(position);
        if (!TextUtils.isEmpty(member.getNickName())) {
            holder.nickname.setText(member.getNickName());
        } else {
            holder.nickname
                .setText(context.getString(CourseStringRes.course_class_manager_no_nickname));
        }

        if (member.getImageUrl() != null) {
            ImageLoader.displayWithPlaceholder(holder.avatar, member.getImageUrl(),
                "circle_default_icon");
        } else {
            holder.avatar.setImageDrawable(ApplicationWrapper.getInstance().getContext()
                .getDrawable(DrawableRes.course_default_head));
        }

        // 非教师成员
        if (!member.isTeacher()) {
            // Alpha and enabled state are written on every bind because RecyclerView reuses
            // holders across positions of both roles.
            holder.contentView.setAlpha(0.38f);
            holder.contentView.setEnabled(false);
        } else {
            holder.contentView.setAlpha(1.0f);
            // For teachers, the manager's checkbox and row are disabled so that row cannot be
            // toggled, and other teachers are re-enabled.
            holder.checkBox.setEnabled(!member.isManager());
            holder.contentView.setEnabled(!member.isManager());
        }

        holder.titleLayout.setVisibility(View.GONE);

        // The last row of each role block hides its divider. With [T,T,S], rows 1 and 2 hide it
        // and row 0 shows it.
        if (position == findLastIndexByRole(member.isTeacher())) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one passed to this bind, so the callback reports the index
                // the row had when it was last bound.
                listener.onItemClick(holder, position);
            }
        });

        if (showCheckBox) {
            holder.checkBox.setChecked(position == selectedPosition);
        } else {
            holder.checkBox.setChecked(member.isChecked());
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so the previously selected row loses its check.
        // For example, moving from 1 to 3 redraws both rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public ClassTeacherMemberAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewId) {
        // attachToRoot is false because RecyclerView adds the row itself, but parent is still
        // passed so the row root's layout params are resolved.
        return new MemberViewHolder(LayoutInflater.from(context).inflate(
            CourseLayoutRes.course_class_teacher_manage_item, parent, false));
    }

    /**
     * Looks up the row's child views once per holder; contentView is the tappable area whose alpha
     * and enabled state the adapter sets.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        CourseRoundImageView avatar;

        HwTextView nickname;

        HwCheckBox checkBox;

        View contentView;

        View divider;

        View titleLayout;

        public MemberViewHolder(View contentView) {
            super(contentView);
            avatar = (CourseRoundImageView) contentView
                .findViewById(CourseIdRes.add_teacher_icon);
            nickname = (HwTextView) contentView
                .findViewById(CourseIdRes.add_teacher_nickname);
            checkBox = (HwCheckBox) contentView
                .findViewById(CourseIdRes.add_teacher_check_box);
            titleLayout = contentView
                .findViewById(CourseIdRes.add_teacher_simple_title_layout);
            HwTextView titleText = (HwTextView) contentView
                .findViewById(CourseIdRes.add_teacher_subheader_title);
            this.contentView = contentView
                .findViewById(CourseIdRes.add_teacher_content);
            divider = contentView.findViewById(CourseIdRes.add_teacher_item_divider);
        }
    }

    /**
     * Receives the tapped row's holder and position; the implementation is expected to toggle the
     * checkbox itself.
     */
    public interface ItemClickListener {
        void onItemClick(ClassTeacherMemberAdapter.MemberViewHolder holder, int position);
    }
}
