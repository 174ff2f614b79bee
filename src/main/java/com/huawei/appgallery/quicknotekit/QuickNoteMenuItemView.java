/*
 * Binds a menu entry shown as a single icon whose tint and background follow the selected state.
 * applyChecked does the styling, onSelectedChanged reapplies it to the existing view, and
 * shouldSkipClick lets an optional Callbacks.Filter decide from the holder and checked state
 * whether a click is ignored.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;

public class QuickNoteMenuItemView extends ColorViewBinder<LinearLayout> {
    /**
     * Only View.INVISIBLE is applied to the icon; any other value leaves its visibility as
     * inflated.
     */
    protected int visibility;
    protected int iconRes;
    protected ImageView iconView;
    protected RelativeLayout iconContainer;
    protected ImageView extraIcon;
    protected Callbacks.Filter onClickHandler;
    protected Context itemContext;
    /**
     * When false, the item never shows the selected styling, whatever its state.
     */
    protected boolean selectable = true;

    public QuickNoteMenuItemView(Context context, MenuItemNode node, int iconRes, boolean selectable, int visibility) {
        super(context, node);
        this.iconRes = iconRes;
        this.itemContext = context;
        this.selectable = selectable;
        this.visibility = visibility;
    }

    @Override
    public LinearLayout createView() {
        // Inflated without a parent, so layout attributes on the root element take no effect until
        // it is added to a container.
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(QuickNoteLayoutRes.quick_note_menu_item_icon, null);
    }

    public void setClickHandler(Callbacks.Filter onClickHandler) {
        this.onClickHandler = onClickHandler;
    }

    @Override
    public void applyColor(TextViewColorAttrBean textViewColorAttrBean, LinearLayout linearLayout) {
        // 左右icon item无需应用此方法
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        // Selection changes before the view is created are ignored; bind() applies the state
        // later.
        LinearLayout view = getView();
        if (view == null) {
            return;
        }
        applyChecked(selected, view);
    }

    @Override
    public void applyChecked(boolean selected, LinearLayout container) {
        // Views are looked up on each call and the icon views cached in fields, so those fields
        // refer to the last container styled.
        LinearLayout contentLayout = (LinearLayout) container.findViewById(ViewIdResources.menu_item_content);
        iconView = (ImageView) container.findViewById(ViewIdResources.im_docs_menu_left_icon);
        iconContainer = container.findViewById(ViewIdResources.layout_image_icon);
        iconView.setImageDrawable(getContext().getDrawable(iconRes));

        if (this.visibility == View.INVISIBLE) {
            iconView.setVisibility(this.visibility);
        }

        // Selected and selectable gives the default button background with the selected tint;
        // otherwise a white background with the unselected tint. SRC_IN colours only the icon's
        // opaque pixels.
        if (this.selectable && selected) {
            iconContainer.setBackgroundColor(getContext().getResources().getColor(ColorResources7.emui_button_default));
            iconView.setColorFilter(getColorAttrs().getSelectedColor(), PorterDuff.Mode.SRC_IN);
        } else {
            iconContainer.setBackgroundColor(getContext().getColor(ColorResources7.emui_white));
            iconView.setColorFilter(getColorAttrs().getUnselectedColor(), PorterDuff.Mode.SRC_IN);
        }
        // The content row stays white in both states.
        contentLayout.setBackgroundColor(getContext().getColor(ColorResources7.emui_white));

    }

    @Override
    public boolean shouldSkipClick() {

        // With no filter the superclass rule applies; otherwise the filter's accept result alone
        // decides.
        if (onClickHandler == null) {
            return super.shouldSkipClick();
        } else {
            return onClickHandler.accept(getHolder(), isChecked());
        }
    }

}
