/*
 * Shows a two-level picker list of groups and their members from the caller's item list.
 * GroupSelectItem rows get an expand arrow and a group checkbox, and GroupMemberItem rows get a
 * checkable member entry. Clicks change item state in place (the expanded or selected flag) and
 * then report to the single SelectorItemListener; the adapter itself never inserts or removes
 * rows. Read-only items are drawn checked and disabled and ignore member clicks, and hideCheckBox
 * hides the checkbox of every bound row.
 */
package com.huawei.sns.ui.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.GroupMemberItem;
import com.huawei.appgallery.quicknotekit.GroupSelectItem;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.widget.CustomFontTextView;

import java.util.List;

/**
 * Items are held by reference. Group rows are GroupSelectItem (view type 1) and member rows are
 * GroupMemberItem (view type 3).
 */
public class SelectorAdapter2 extends RecyclerView.Adapter {
    /**
     * Mixed list: the element class alone decides the row type and which binder runs.
     */
    private List items;

    private SelectorItemListener itemClickListener;

    /**
     * Fixed at construction; when true every bound row's checkbox is set GONE.
     */
    private boolean hideCheckBox;

    public SelectorAdapter2(Context context, List items, boolean hideCheckBox) {
        this.items = items;
        this.hideCheckBox = hideCheckBox;
    }

    /**
     * Arrow points up for an expanded group and down for a collapsed one, used both at bind time
     * and in the title click so the two agree.
     */
    private int getArrowIcon(boolean isExpanded) {
        return isExpanded ? DrawableResources7.sns_ic_public_arrow_top
                : DrawableResources7.sns_ic_public_arrow_down;
    }

    /**
     * Binds avatar, best name and checkbox for one member. The separator line follows isChecked(),
     * which is a different flag from the isSelected() state the box shows.
     */
    private void bindMemberItem(MemberViewHolder holder, final GroupMemberItem item) {
        final GroupMember member = item.getMember();

        HeadImageManager.displayHeadImageWithLoad(member.getUserId(), holder.headImage,
                member.getEmail(), member.getAccount(), member.getCompany());

        holder.nameText.setText(member.getBestName());

        if (item.isChecked()) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Enabled and checked state are reset on every bind, because a reused holder may still
        // carry a disabled box from a read-only row. Checked follows isSelected(), which the
        // click handler toggles.
        holder.checkBox.setEnabled(true);
        holder.checkBox.setChecked(item.isSelected());

        // Read-only overrides the selection just applied: the box shows checked and cannot be
        // toggled.
        final boolean readOnly = item.isReadOnly();
        if (readOnly) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
        }

        if (hideCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, replacing the one from the holder's previous item,
        // so a click always acts on the item now shown.
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // readOnly is captured at bind time, so a read-only row ignores clicks until it is
                // bound again.
                if (readOnly) {
                    return;
                }
                boolean isSelected = item.isSelected();
                // Selection is flipped before notifying, so onMemberClick sees the new state.
                item.setSelected(!isSelected);
                itemClickListener.onMemberClick(view, item);
            }
        });

    }

    /**
     * Binds image, name, arrow and checkbox for one group and wires two separate click targets:
     * the title row toggles expansion, the checkbox reports a group selection.
     */
    private void bindGroupItem(final GroupViewHolder holder, final GroupSelectItem item) {
        Group group = item.getGroup();

        GroupImageLoader.loadGroupImageDefault(holder.headImage, group.getGroupId());
        holder.nameText.setText(group.getGroupName());
        holder.arrowImage.setImageResource(getArrowIcon(item.isExpanded()));

        if (hideCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (item.isReadOnly()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(item.isChecked());
        }

        holder.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expansion is toggled and the arrow updated directly, then onMemberClick is
                // called with a null item, so implementations receive null for group title clicks.
                item.setExpanded(!item.isExpanded());
                holder.arrowImage.setImageResource(getArrowIcon(item.isExpanded()));

                itemClickListener.onMemberClick(view, null);
            }
        });

        holder.setCheckBoxClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Item state is not changed here; updating the group and its members is left to
                // onGroupClick.
                itemClickListener.onGroupClick(view, item);
            }
        });

        // Separator is hidden for a collapsible group with fewer than two members, i.e. zero or
        // one. It is shown otherwise, including for every non-collapsible group.
        if (item.isCollapsible() && item.getMembers().size() < 2) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    void setItemClickListener(SelectorItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // 3 marks member rows, everything else is laid out as a group row (1)
        return item instanceof GroupMemberItem ? 3 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Both checks run independently; an item of neither class leaves the holder unbound.
        if (item instanceof GroupSelectItem) {
            bindGroupItem((GroupViewHolder) holder, (GroupSelectItem) item);
        }
        if (item instanceof GroupMemberItem) {
            bindMemberItem((MemberViewHolder) holder, (GroupMemberItem) item);
        }
    }

    /**
     * getItemViewType only returns 1 or 3, so one of the branches always creates the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    SnsLayoutRes.sns_fragment_group_item, parent, false);
            viewHolder = new GroupViewHolder(view);
        }
        if (viewType == 3) {

            View view = LayoutInflater.from(parent.getContext()).inflate(
                    SnsLayoutRes.sns_member_selector_item, parent, false);
            viewHolder = new MemberViewHolder(view);
        }
        return viewHolder;
    }

    interface SelectorItemListener {
        void onGroupClick(View view, GroupSelectItem item);

        void onMemberClick(View view, GroupMemberItem item);
    }

    /**
     * Views of a group row; titleLayout is the expand and collapse tap target and checkBox the
     * group selection target.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        CustomFontTextView nameText;

        ImageView arrowImage;

        CheckBox checkBox;

        RelativeLayout titleLayout;

        View bottomLine;

        public GroupViewHolder(View itemView) {
            super(itemView);

            headImage = itemView.findViewById(ResourceIds27.image_head);
            nameText = itemView.findViewById(ResourceIds27.txt_name);
            arrowImage = itemView.findViewById(ResourceIds27.expand_img_arrow);
            checkBox = itemView.findViewById(ResourceIds27.checkbox_status_btn);
            titleLayout = itemView.findViewById(ResourceIds27.group_title);
            bottomLine = itemView.findViewById(ResourceIds27.bottom_line);
        }

        /**
         * Null is ignored rather than clearing an existing listener.
         */
        void setCheckBoxClickListener(View.OnClickListener onClickListener) {
            if (onClickListener != null) {
                this.checkBox.setOnClickListener(onClickListener);
            }
        }

        void setTitleClickListener(View.OnClickListener onClickListener) {
            if (onClickListener != null) {
                this.titleLayout.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Views of a member row; the whole row, not the checkbox, receives member clicks.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;

        CustomFontTextView nameText;

        CheckBox checkBox;

        View bottomLine;

        private View rootView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(ResourceIds27.image_head);
            nameText = itemView.findViewById(ResourceIds27.txt_name);
            checkBox = itemView.findViewById(ResourceIds27.checkbox_status_btn);
            bottomLine = itemView.findViewById(ResourceIds27.bottom_line);
            this.rootView = itemView;
        }

        void setItemClickListener(View.OnClickListener onClickListener) {
            if (onClickListener != null) {
                rootView.setOnClickListener(onClickListener);
            }
        }
    }
}
