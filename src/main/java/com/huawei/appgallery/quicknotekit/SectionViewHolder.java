/*
 * Row holder for a series in an expandable list. It binds a SeriesDetailInfoV2 into its binding,
 * shows an up or down arrow according to the adapter's expanded state and toggles that state on
 * click. setAdapter must be called before bindSection, because without an adapter only the data is
 * bound and no arrow or click handler is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    private SeriesSectionAdapter adapter;
    private SeriesDetailBinding binding;

    public SectionViewHolder(SeriesDetailBinding seriesDetailBinding) {
        super(seriesDetailBinding.getRoot());
        this.binding = seriesDetailBinding;
    }

    public void setAdapter(SeriesSectionAdapter seriesSectionAdapter) {
        this.adapter = seriesSectionAdapter;
    }

    /**
     * A series with an empty section list gets a down arrow and a disabled root, although the
     * container still receives the click listener.
     */
    public void bindSection(SeriesDetailInfoV2 seriesDetailInfoV2, final int position) {
        this.binding.setSeriesDetail(seriesDetailInfoV2);
        SeriesSectionAdapter seriesSectionAdapter = this.adapter;
        if (seriesSectionAdapter != null) {
            if (ListUtils.isListEmpty(seriesDetailInfoV2.getSectionList())) {
                this.binding.coverImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                this.binding.getRoot().setEnabled(false);
            } else {
                this.binding.getRoot().setEnabled(true);
                if (this.adapter.isExpanded(position)) {
                    this.binding.coverImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                } else {
                    this.binding.coverImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                }
            }
            this.binding.container.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // The position is fixed when the row is bound, and the click uses it to find
                    // the group in the adapter's inventory.
                    SectionViewHolder.this.onContainerClick(position, view);
                }
            });
        }
    }

    // Toggles the group's expanded state and updates the arrow icon.
    private void onContainerClick(int position, View view) {
        if (this.adapter.isExpanded(position)) {
            this.adapter.getInventory().findGroup(position).setExpanded(false);
            // notifyDataSetChanged makes the adapter redraw every row so the group's children
            // appear or disappear; the arrow is also set directly on this holder.
            this.adapter.notifyDataSetChanged();
            this.binding.coverImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
            return;
        }
        this.adapter.getInventory().findGroup(position).setExpanded(true);
        this.adapter.notifyDataSetChanged();
        this.binding.coverImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
    }
}
