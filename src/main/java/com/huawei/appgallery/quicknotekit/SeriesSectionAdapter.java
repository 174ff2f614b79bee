/*
 * Expandable RecyclerView adapter with series as group headers and sections as child rows. Headers
 * and rows are inflated through data binding. Each row is bound with its section, an item taken
 * from its group and a shared LogicDetailInfo, which setLogicDetailInfo can replace.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.uikit.hwexpandablerecyclerview.widget.HwExpandableAdapter;

import java.util.HashMap;

public class SeriesSectionAdapter extends HwExpandableAdapter<SeriesDetailInfoV2, SectionInfoWithRole> {
    private LayoutInflater mInflater;
    private LogicDetailInfo mLogicDetail;

    public SeriesSectionAdapter(Context context, HwExpandableAdapter.Inventory inventory) {
        super(context, inventory);
        new HashMap<>();
        // Starts with an empty LogicDetailInfo so rows created before setLogicDetailInfo still get
        // a non-null value.
        this.mLogicDetail = new LogicDetailInfo();
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void bindHeaderView(Context context, RecyclerView.ViewHolder holder, int i, SeriesDetailInfoV2 seriesDetailInfoV2) {
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.setAdapter(this);
            sectionViewHolder.bindSection(seriesDetailInfoV2, i);
            ViewGroup.LayoutParams layoutParams = sectionViewHolder.itemView.getLayoutParams();
            // A series whose class-default flag is 1 gets height 0, which hides its header; a null
            // series or any other value keeps the view's minimum height.
            layoutParams.height = (seriesDetailInfoV2 == null || seriesDetailInfoV2.getIsClassDefaultSeries() != 1) ? sectionViewHolder.itemView.getMinimumHeight() : 0;
            sectionViewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindItemView(Context context, RecyclerView.ViewHolder holder, int i, SectionInfoWithRole sectionInfoWithRole) {
        // The extra item is the group's entry at index rowCount minus 2, so a rowCount of 5 passes
        // index 3.
        if (holder instanceof ClassListViewHolder) {
            ((ClassListViewHolder) holder).bind(context, sectionInfoWithRole, getInventory().findGroup(i).getItem(getInventory().findGroup(i).getRowCount() - 2), this.mLogicDetail);
        }
    }

    @Override
    public long getItemId(int i) {
        // Ids equal adapter positions, so they change whenever rows are inserted or removed above
        // an item.
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    /**
     * Only later binds and newly created rows see the new value: bindItemView passes it on each
     * bind, while newItemView set it on the binding at creation.
     */
    public void setLogicDetailInfo(LogicDetailInfo logicDetailInfo) {
        this.mLogicDetail = logicDetailInfo;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderView(Context context, int i, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new SectionViewHolder((SeriesDetailBinding) DataBindingUtil.inflate(this.mInflater, CourseLayoutRes.course_item_course_list_group, viewGroup, false));
    }

    @Override
    public RecyclerView.ViewHolder newItemView(Context context, int i, ViewGroup viewGroup) {
        LogicClassListItemBinding logicClassListItemBinding = (LogicClassListItemBinding) DataBindingUtil.inflate(this.mInflater, CourseLayoutRes.course_item_course_list, viewGroup, false);
        logicClassListItemBinding.setDetailInfo(this.mLogicDetail);
        return new ClassListViewHolder(logicClassListItemBinding);
    }
}
