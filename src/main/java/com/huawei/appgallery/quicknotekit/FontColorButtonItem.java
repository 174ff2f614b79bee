/*
 * Toolbar item that shows the current font and background color as a rounded swatch and opens a
 * ColorPickerPopup from its right-hand icon. applyChecked and applyColor look up the child views
 * in the given layout and keep them in fields, and the painting methods silently skip work until
 * those fields are set. setStyle replaces the shared styleBean, marks it selected, hands it to the
 * editor's bottom menu and repaints. updateBackground switches the item's background on
 * isChecked(), and handleClick pairs that with an editor refresh.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenuMetrics;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.ColorPickerPopup;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 *字体颜色菜单
 */
public class FontColorButtonItem extends QuickNoteMenuItemView {

    /**
     * Current color state; replaced by setStyle and passed to each newly created popup.
     */
    TextViewColorAttrBean styleBean = new TextViewColorAttrBean();

    SimpleRichEditor editor;
    /**
     * Null until the first click on extraIcon; a new popup replaces it on every click.
     */
    private ColorPickerPopup bottomMenu;

    LinearLayout menuItemContent;

    RelativeLayout fontLayout;
    HwTextView fontColorView;

    public FontColorButtonItem(Context context, SimpleRichEditor editor, MenuItemNode data, int iconRes, boolean hasToolTip, int rightBtnVisible) {
        super(context, data, iconRes, hasToolTip, rightBtnVisible);
        this.editor = editor;
    }

    /**
     * Repaints only when getView() yields a layout, delegating the view lookup to applyColor.
     */
    private void applyStyle(TextViewColorAttrBean textViewColorAttrBean) {
        LinearLayout layout = getView();
        if (layout == null) {
            return;
        }
        applyColor(textViewColorAttrBean, layout);
    }

    /**
     * A color value of 0 is treated as unset and leaves that part of the swatch alone; a selected
     * bean shows its colors, an unselected one shows a transparent background and emui_black text.
     */
    private void updateColors(TextViewColorAttrBean textViewColorAttrBean){
        if(fontColorView==null||fontLayout==null||textViewColorAttrBean==null){
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
        // Integer arithmetic: 70*255 = 17850, divided by 100 gives 178, about 70% opacity.
        gradientDrawable.setAlpha(70*255/100);

        if (textViewColorAttrBean.getBackgroudColor() != 0) {
            if (textViewColorAttrBean.isSelected()){
                // Bean colors are resource ids, resolved through getContext().getColor.
                gradientDrawable.setColor(getContext().getColor(textViewColorAttrBean.getBackgroudColor()));
                fontColorView.setBackground(gradientDrawable);
                fontLayout.setBackground(getContext().getResources().getDrawable(R.color.transparent));
            } else {
                gradientDrawable.setColor(getContext().getColor(R.color.transparent));
                fontColorView.setBackground(gradientDrawable);
            }
        }
        if (textViewColorAttrBean.getFontColor() != 0) {
            if (textViewColorAttrBean.isSelected()){
                fontColorView.setTextColor(getContext().getColor(textViewColorAttrBean.getFontColor()));
            } else {
                fontColorView.setTextColor(getContext().getColor(R.color.emui_black));
            }
        }
    }

    /**
     * Attaches the picker opener to extraIcon; since applyChecked calls this each time, the
     * listener is reset on every rebind.
     */
    private void bindClickListener() {
        if (extraIcon == null) {
            return;
        }
        extraIcon.setOnClickListener(view -> {
            // The bottom menu's screen position is needed for the popup offset, so the click is
            // dropped if it is missing.
            if(editor.getBottomMenu()==null){
                QuickNoteKitLogger.INSTANCE.warn("FontColorButtonItem", "mBottomMenu is null.");
                return;
            }
            int[] loc = new int[2];
            editor.getBottomMenu().getLocationOnScreen(loc);
            // Offset is bottom offset plus menu height minus the menu's top y on screen; for
            // example 40 + 120 − 2000 gives −1840.
            bottomMenu = new ColorPickerPopup(getContext(), BottomMenuMetrics.getBottomOffset(getContext()) + BottomMenuMetrics.getMenuHeight(getContext()) - loc[1], styleBean, editor);
            bottomMenu.show();
            // The listener is attached after show() and receives this item.
            bottomMenu.setListener(new FontColorListener(this));
        });
    }

    /**
     * Unlike updateColors, a non-zero color on an unselected bean leaves the view unchanged here,
     * while a zero color resets the swatch to transparent or emui_black text.
     */
    private void updateSelectionState() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }

        if (fontColorView != null && fontLayout != null){
            fontLayout.setVisibility(View.VISIBLE);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
            gradientDrawable.setAlpha(70*255/100);

            if (styleBean.getBackgroudColor() != 0) {
                if (styleBean.isSelected()) {
                    gradientDrawable.setColor(getContext().getColor(styleBean.getBackgroudColor()));
                    fontColorView.setBackground(gradientDrawable);
                    fontLayout.setBackground(getContext().getResources().getDrawable(R.color.transparent));
                }
            } else {
                gradientDrawable.setColor(getContext().getColor(R.color.transparent));
                fontColorView.setBackground(gradientDrawable);
            }
            if (styleBean.getFontColor() != 0) {
                if (styleBean.isSelected()) {
                    fontColorView.setTextColor(getContext().getColor(styleBean.getFontColor()));
                }
            } else {
                fontColorView.setTextColor(getContext().getColor(R.color.emui_black));
            }
        }
    }

    /**
     * 主动更改样式
     *
     * @param style 样式
     */
    public void setStyle(TextViewColorAttrBean style) {
        // No copy is made, so marking the style selected also changes the caller's object.
        this.styleBean = style;
        this.styleBean.setIsSelected(true);
        // Requires the editor's bottom menu to exist; a null menu throws NullPointerException
        // here.
        editor.getBottomMenu().setUsingStyle(styleBean);

        updateSelectionState();
        updateBackground();

        if (fontLayout!=null){
            fontLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-finds every child view in the given layout, so the fields always follow the most recent
     * layout passed in.
     */
    @Override
    public void applyColor(TextViewColorAttrBean textViewColorAttrBean, LinearLayout layout) {
        menuItemContent = layout.findViewById(R.id.menu_item_content);
        menuItemContent.setBackgroundColor(getContext().getColor(R.color.emui_white));

        iconView = layout.findViewById(R.id.im_docs_menu_left_icon);
        extraIcon = layout.findViewById(R.id.im_docs_menu_right_icon);
        fontLayout = layout.findViewById(R.id.rl_menu_font);
        fontColorView = layout.findViewById(R.id.tv_menu_color_item);

        updateColors(textViewColorAttrBean);

        // These views are dereferenced without checks, so the layout must contain all four ids.
        iconView.setVisibility(View.GONE);
        extraIcon.setColorFilter(getColorAttrs().getUnselectedColor(), PorterDuff.Mode.SRC_IN);
        fontLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The isSelected argument is not used; the background is derived from isChecked() inside
     * handleClick.
     */
    @Override
    public void onSelectedChanged(boolean isSelected) {
        LinearLayout layout = getView();
        // layout not found, just ignore a selecting state change
        if (layout == null) {
            return;
        }
        handleClick();
    }

    /**
     * Binds views, sets icon and tint, paints the swatch and background, then wires the picker
     * click, all against the passed layout.
     */
    @Override
    public void applyChecked(boolean selected, LinearLayout layout) {
        menuItemContent = layout.findViewById(R.id.menu_item_content);
        iconView = layout.findViewById(R.id.im_docs_menu_left_icon);
        extraIcon = layout.findViewById(R.id.im_docs_menu_right_icon);
        fontLayout = layout.findViewById(R.id.rl_menu_font);
        fontColorView = layout.findViewById(R.id.tv_menu_color_item);

        extraIcon.setVisibility(visibility);
        // The icon drawable is set, but updateSelectionState hides iconView straight afterwards.
        iconView.setImageDrawable(getContext().getDrawable(iconRes));
        iconView.setColorFilter(getColorAttrs().getUnselectedColor(), PorterDuff.Mode.SRC_IN);
        menuItemContent.setBackgroundColor(getContext().getColor(R.color.emui_white));

        updateSelectionState();
        updateBackground();

        bindClickListener();
    }

    /**
     * Background is updated before the editor refresh so the item reflects the checked state
     * first.
     */
    public void handleClick() {
        updateBackground();
        editor.refresh();
    }

    public ColorPickerPopup getBottomMenuPopup() {
        return bottomMenu;
    }

    /**
     * Does nothing until applyChecked or applyColor has set menuItemContent.
     */
    public void updateBackground() {
        if (menuItemContent == null) {
            return;
        }
        // Checked items get the docskit_font_selected_bg drawable; others a plain emui_white
        // color.
        if (!isChecked()) {
            menuItemContent.setBackgroundColor(getContext().getColor(R.color.emui_white));
        } else {
            menuItemContent.setBackground(getContext().getDrawable(R.drawable.docskit_font_selected_bg));
        }
    }
}
