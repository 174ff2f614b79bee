/*
 * Shows a grid of color choices split into two sections, each headed by a title row: positions 0
 * and 7 are titles, positions 1–6 form the first section and 8 onward the second.
 * onCreateViewHolder inflates a title or an item layout from the view type, and onBindViewHolder
 * draws each item from its bean's font color, background color and selected flag. A click on an
 * item's border keeps at most one selected bean per section, updates the beans' selected flags,
 * then reports the clicked and previous positions to the listener. SelectionState remembers each
 * section's selected position so a click knows which bean to deselect; binding a selected bean
 * also records it there.
 */
package com.huawei.appgallery.quicknotekit.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appgallery.quicknotekit.ColorResources7;
import com.huawei.appgallery.quicknotekit.DrawableRes2;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.QuickNoteLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ColorSelectorAdapter
 */
public class ColorSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ItemViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        HwTextView textView;
        RelativeLayout selectedBorder;
        RelativeLayout normalBorder;


        public ItemViewHolder(View view) {
            super(view);
            textView = view.findViewById(ViewIdResources.tv_color_item);
            selectedBorder = view.findViewById(ViewIdResources.rl_font_border_selected);
            normalBorder = view.findViewById(ViewIdResources.rl_font_background_border_normal);
        }
    }

    /**
     * TitleViewHolder
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        HwTextView titleView;


        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ViewIdResources.tv_font_title);
        }
    }

    /**
     * Tracks at most one selected position per section, with -1 meaning none; positions above 6
     * belong to the second section and 0–6 to the first, matching the title rows at 0 and 7 in
     * getItemViewType.
     */
    private static class SelectionState {
        private int lowerSelected = -1;
        private int upperSelected = -1;

        /**
         * For example, getSelected(9) reads upperSelected and getSelected(3) reads lowerSelected,
         * so each section is checked without touching the other.
         */
        protected int getSelected(int position) {
            return position > 6 ? upperSelected : lowerSelected;
        }

        protected void select(int position) {
            if (position > 6) {
                upperSelected = position;
            } else {
                lowerSelected = position;
            }
        }

        private void clear(int position) {
            if (position > 6) {
                upperSelected = -1;
            } else {
                lowerSelected = -1;
            }
        }
    }

    /**
     * Indexed by adapter position, the same index used by SelectionState and the click handlers;
     * setItems swaps in the caller's list reference and calls no notify method.
     */
    private List<TextViewColorAttrBean> items = new ArrayList<>();

    private Context context;
    private OnItemSelectedListener listener;
    private SelectionState selection = new SelectionState();

    public ColorSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unselected look for an item with no background color: transparent fill, the plain unselected
     * border and no outer selected border.
     */
    private void resetBorders(ItemViewHolder holder) {
        holder.textView.setBackground(
            context.getResources().getDrawable(ColorResources7.transparent));
        holder.normalBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_unselected_border));
        holder.selectedBorder.setBackground(
            context.getResources().getDrawable(ColorResources7.transparent));
    }

    /**
     * Selected look for a background-color item: the bean's color becomes a rounded fill of 12 dp
     * radius at alpha 178 of 255, about 70 percent opaque, with black text and the outer selected
     * border shown. Recording the position in selection lets a later click find and deselect this
     * bean after a rebind.
     */
    private void showSelected(ItemViewHolder holder, int position) {
        holder.normalBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_selected_border_bg));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(context, 12));
        gradientDrawable.setAlpha(178);
        gradientDrawable.setColor(context.getColor(items.get(position).getBackgroudColor()));
        holder.textView.setBackground(gradientDrawable);
        holder.textView.setTextColor(context.getColor(ColorResources7.emui_black));
        holder.selectedBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_selected_border));
        selection.select(position);
    }

    /**
     * Position 0 gets the text-color label; any other title position, which getItemViewType limits
     * to 7, gets the background-color label.
     */
    private void bindTitle(TitleViewHolder holder, int position) {
        holder.titleView.setText(position == 0 ? StringRes3.docskit_markdown_text_color
            : StringRes3.docskit_markdown_background_color);
    }

    /**
     * Unselected look for a background-color item: the same fill and text color as showSelected,
     * but the outer border stays transparent and selection is left unchanged.
     */
    private void showSelectedBackground(ItemViewHolder holder, int position) {
        holder.normalBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_selected_border_bg));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(context, 12));
        gradientDrawable.setAlpha(178);
        gradientDrawable.setColor(context.getColor(items.get(position).getBackgroudColor()));
        holder.textView.setBackground(gradientDrawable);
        holder.textView.setTextColor(context.getColor(ColorResources7.emui_black));
        holder.selectedBorder.setBackground(
            context.getResources().getDrawable(ColorResources7.transparent));
    }

    /**
     * Selected look for a font-color item: both borders drawn over a transparent fill, and the
     * position recorded in selection as showSelected does.
     */
    private void showFontSelected(ItemViewHolder holder, int position) {
        holder.selectedBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_selected_border));
        holder.normalBorder.setBackground(
            context.getResources().getDrawable(DrawableRes2.docskit_font_selected_border_bg));
        holder.textView.setBackground(context.getResources().getDrawable(ColorResources7.transparent));
        selection.select(position);
    }

    private void bindColorItem(ItemViewHolder holder, int position) {
        if (items.get(position).isSelected()) {
            showSelected(holder, position);
        } else {
            showSelectedBackground(holder, position);
        }
    }

    private void bindFontItem(ItemViewHolder holder, int position) {
        if (items.get(position).isSelected()) {
            showFontSelected(holder, position);
        } else {
            resetBorders(holder);
        }
    }

    /**
     * A nonzero background color makes the bean a background swatch, otherwise a font swatch; a
     * zero font color leaves whatever text color the layout or an earlier bind gave this recycled
     * view.
     */
    private void bindItem(ItemViewHolder holder, int position) {
        if (items.get(position).getFontColor() != 0) {
            holder.textView.setTextColor(context.getColor(items.get(position).getFontColor()));
        }
        if (items.get(position).getBackgroudColor() != 0) {
            bindColorItem(holder, position);
        } else {
            bindFontItem(holder, position);
        }
        // The handler uses the position passed at bind time. With lowerSelected at 3, clicking 5
        // clears bean 3's flag, sets bean 5's, calls the listener with (5, 3) and stores 5;
        // clicking 5 again flips it off, calls the listener with (5, 5) and resets lowerSelected
        // to -1. No notify method is called here, so rows show the new flags only once they are
        // rebound.
        holder.selectedBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int fontLastSelectedItem = selection.getSelected(position);
                if (fontLastSelectedItem == position) {
                    items.get(position).reverseSelectedFlag();
                } else {
                    if (fontLastSelectedItem > -1) {
                        items.get(fontLastSelectedItem).setIsSelected(false);
                    }
                    items.get(position).setIsSelected(true);
                }
                // setOnItemSelectedListener must have been called before the first click, since
                // the listener is used directly. It runs before selection is updated, so during
                // the call selection still holds the previous position.
                listener.onItemSelected(position, fontLastSelectedItem);
                if (items.get(position).isSelected()) {
                    selection.select(position);
                } else {
                    selection.clear(position);
                }
            }
        });
    }

    /**
     * setOnItemSelectedListener
     *
     * @param listener listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TextViewColorAttrBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All other positions are item rows (1002). getItemCount counts every bean, so the beans
        // at indices 0 and 7 are counted but never read by bindTitle.
        if (position == 0 || position == 7) {
            return 1001;
        }
        return 1002;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows getItemViewType through onCreateViewHolder, so the cast in
        // the else branch only meets positions 0 and 7.
        if (holder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) holder, position);
        } else {
            bindTitle((TitleViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1002) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                QuickNoteLayoutRes.quick_note_markdown_font_selector_item, parent,
                false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                QuickNoteLayoutRes.quick_note_markdown_font_selector_title, parent,
                false);
            return new TitleViewHolder(itemView);
        }
    }

    /**
     * OnItemSelectedListener
     */
    public interface OnItemSelectedListener {

        /**
         * onItemSelected
         *
         * @param selectedItem selectedItem
         * @param previousSelectedItem previousSelectedItem
         */
        void onItemSelected(int selectedItem, int previousSelectedItem);
    }

}
