/*
 * Shows groups and their members as one flat list, with group header rows and member rows told
 * apart by bean class. Group rows show an avatar, an expand arrow and a select-all checkbox, and
 * member rows show an avatar and a checkbox. The adapter only flips a group's expand and selectAll
 * flags and forwards taps to SelectorListener. Checking members, adding or removing member rows
 * and refreshing the list are left to the listener. An expand toggle arrives as onMemberClick with
 * a null bean, so the listener must tell it apart from a real member tap.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupMemBean;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class SelectorGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of SelectorGroupBean and SelectorGroupMemBean objects, kept by reference from the
     * constructor.
     */
    private List<Object> items;
    private SelectorListener listener;

    public SelectorGroupAdapter(Context context, List<Object> list) {
        this.items = list;
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Group beans give 1 and member beans give 2. Any other object falls back to 1 and gets a
        // group row that is not bound.
        Object item = items.get(position);
        if (item instanceof SelectorGroupBean) {
            return 1;
        }
        return item instanceof SelectorGroupMemBean ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof SelectorGroupBean) {
            bindGroup((GroupViewHolder) holder, (SelectorGroupBean) item);
        }
        if (item instanceof SelectorGroupMemBean) {
            bindMember((MemberViewHolder) holder, (SelectorGroupMemBean) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the group layout and any other type gets the member layout.
        if (viewType == 1) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_selector_group_item, parent, false);
            return new GroupViewHolder(holder);
        }
        View holder = LayoutInflater.from(parent.getContext()).inflate(CourseLayoutRes.course_selector_member_item, parent, false);
        return new MemberViewHolder(holder);

    }

    /**
     * Expanded groups show the down arrow and collapsed ones the top arrow.
     */
    private int arrowResource(boolean expand) {
        return expand
            ? DrawableRes.course_arrow_down : DrawableRes.course_arrow_top;
    }

    private void bindGroup(GroupViewHolder holder, SelectorGroupBean bean) {
        GroupInfoBean groupBean = bean.getGroup();
        holder.nameView.setText(groupBean.getName());
        // A group without a head image URL gets the local class icon. With a URL, ImageLoader
        // loads it with the named placeholder.
        if (!TextUtils.isEmpty(groupBean.getHeadImgUrl())) {
            ImageLoader.displayWithPlaceholder(holder.avatarView, groupBean.getHeadImgUrl(), "circle_default_icon");
        } else {
            holder.avatarView.setImageResource(DrawableRes.course_class_default_icon);
        }
        holder.arrowView.setImageResource(arrowResource(bean.isExpand()));
        // A disabled group shows an unchecked, unclickable checkbox whatever its selectAll flag
        // holds.
        if (bean.isDisable()) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(bean.isSelectAll());
        }
        // Tapping the title toggles expansion and reports it through onMemberClick with the arrow
        // view and a null bean.
        holder.titleLayout.setOnClickListener(view -> {
            bean.setExpand(!bean.isExpand());
            holder.arrowView.setImageResource(
                arrowResource(bean.isExpand())
            );
            listener.onMemberClick(holder.arrowView, null);
        });
        // The flag is flipped before the callback, so onGroupClick already sees the new selectAll
        // value.
        holder.checkBox.setOnClickListener(view -> {
            bean.setSelectAll(!bean.isSelectAll());
            listener.onGroupClick(view, bean);
        });
        // The last row hides its divider.
        if (bean.isLastOne()) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindMember(MemberViewHolder holder, SelectorGroupMemBean bean) {
        GroupMemBean memBean = bean.getMemResponse();
        holder.nameView.setText(memBean.getUserNickname());
        // A member without a picture URL gets the account placeholder drawable.
        if (!TextUtils.isEmpty(memBean.getHeadPictureURL())) {
            ImageLoader.displayWithPlaceholder(holder.avatarView, memBean.getHeadPictureURL(), "circle_default_icon");
        } else {
            holder.avatarView.setImageResource(DrawableRes.course_placeholder_base_account_header);
        }
        if (bean.isDisable()) {
            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(bean.isChecked());
        }
        // Taps on disabled members are dropped here. For other members, the listener decides
        // whether to change isChecked and rebind.
        holder.rootView.setOnClickListener(view -> {
            if (bean.isDisable()) {
                return;
            }
            listener.onMemberClick(view, bean);
        });
        if (bean.isLastOne()) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * onMemberClick is also used for group expand toggles, in which case the bean is null.
     */
    public interface SelectorListener {
        void onGroupClick(View view, SelectorGroupBean bean);

        void onMemberClick(View view, SelectorGroupMemBean bean);
    }

    /**
     * Header row views. The tap target for expanding is titleLayout, not the whole item.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout titleLayout;
        HwTextView nameView;
        HwImageView avatarView;
        HwImageView arrowView;
        HwCheckBox checkBox;
        View bottomLine;

        public GroupViewHolder(View view) {
            super(view);
            titleLayout = view.findViewById(ViewIds8.group_title);
            avatarView = view.findViewById(ViewIds8.image_head);
            nameView = view.findViewById(ViewIds8.txt_name);
            arrowView = view.findViewById(ViewIds8.expand_img_arrow);
            checkBox = view.findViewById(ViewIds8.checkbox_status_btn);
            bottomLine = view.findViewById(ViewIds8.bottom_line);
        }
    }

    /**
     * Member row views. rootView is the whole item view, so the entire row is the tap target.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        HwTextView nameView;
        HwImageView avatarView;
        HwCheckBox checkBox;
        View bottomLine;

        public MemberViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(ViewIds8.image_head);
            nameView = view.findViewById(ViewIds8.txt_name);
            checkBox = view.findViewById(ViewIds8.checkbox_status_btn);
            bottomLine = view.findViewById(ViewIds8.bottom_line);
            this.rootView = view;
        }
    }
}
