/*
 * Base RecyclerView holder whose subclasses bind an item and then style it by its Position within
 * a group of items. applyPositionBackground picks the item's background drawable and its outer top
 * and bottom margins. applyPositionLayout sets the vertical gravity and top margin of an inner
 * LinearLayout. Both edit the current layout params in place and then reassign them so the change
 * takes effect.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.educenter.organization.impl.contact.viewmodel.Position;

public abstract class PositionedItemViewHolder extends RecyclerView.ViewHolder {
    public abstract void bindData(Object data, int position);

    public PositionedItemViewHolder(View view, int itemType, OperationQueue listener,
            ContactViewOperator callback) {
        super(view);
    }

    /**
     * The LinearLayout's params must be FrameLayout.LayoutParams, or the cast throws
     * ClassCastException. A null position throws in the switch. TOP and MIDDLE share one branch,
     * and only BOTTOM gets a nonzero top margin: 8 dp converted to pixels for this item's context.
     */
    protected void applyPositionLayout(LinearLayout linearLayout, Position position) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        int margin;
        int gravity;
        switch (position) {
            case TOP:
            case MIDDLE:
                layoutParams.topMargin = 0;
                // bottom
                gravity = 80;
                layoutParams.gravity = gravity;
                break;
            case BOTTOM:
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 8.0f);
                layoutParams.topMargin = margin;
                // top
                gravity = 48;
                layoutParams.gravity = gravity;
                break;
            case TOP_BOTTOM:
                layoutParams.topMargin = 0;
                // center vertical
                gravity = 16;
                layoutParams.gravity = gravity;
                break;
        }
        // Reassigning the params makes the view request a new layout with the changed margin and
        // gravity.
        linearLayout.setLayoutParams(layoutParams);
    }

    protected void applyPositionBackground(Position position) {
        // The item view must be laid out by a RecyclerView so that its params cast to
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();
        int margin;
        // Margins in dp above and below: TOP 6 and 0, BOTTOM 0 and 6, MIDDLE 0 and 0, TOP_BOTTOM 6
        // and 6. A run of items thus shows a 6 dp gap only at its outer edges, while each case
        // swaps in a matching background.
        switch (position) {
            case TOP:
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                        OrganizationDrawable.organization_item_bg_half_round_rectangle_top));
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 6.0f);
                layoutParams.topMargin = margin;
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 0.0f);
                layoutParams.bottomMargin = margin;
                break;
            case BOTTOM:
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                        OrganizationDrawable.organization_item_bg_half_round_rectangle_bottom));
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 0.0f);
                layoutParams.topMargin = margin;
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 6.0f);
                layoutParams.bottomMargin = margin;
                break;
            case MIDDLE:
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                        OrganizationDrawable.organization_item_bg_rectangle_middle));
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 0.0f);
                layoutParams.topMargin = margin;
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 0.0f);
                layoutParams.bottomMargin = margin;
                break;
            case TOP_BOTTOM:
                this.itemView.setBackground(ContextCompat.getDrawable(this.itemView.getContext(),
                        OrganizationDrawable.organization_item_bg_round_rectangle_top_bottom));
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 6.0f);
                layoutParams.topMargin = margin;
                margin = DensityConverter.dpToPx(this.itemView.getContext(), 6.0f);
                layoutParams.bottomMargin = margin;
                break;
        }
        this.itemView.setLayoutParams(layoutParams);
    }
}
