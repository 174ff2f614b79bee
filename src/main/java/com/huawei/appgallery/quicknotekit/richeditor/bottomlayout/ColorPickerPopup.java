/*
 * Shows a bottom popup holding a six-column grid of color swatches: a font-color group, then a
 * background-color group, each led by an empty entry on a row of its own. The constructor inflates
 * the layout, binds views and fills the list, marking entries that match the color passed in. A
 * tap on a swatch refreshes the changed cells, reports the entry to the listener and restyles the
 * preview text. show() builds the PopupWindow once and reuses it, and the back view tells the
 * editor the picker closed before dismissing it.
 */
package com.huawei.appgallery.quicknotekit.richeditor.bottomlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;
import com.huawei.appgallery.quicknotekit.ui.adapter.ColorSelectorAdapter;
import com.huawei.appgallery.quicknotekit.ui.tools.MyGridLayoutManager;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerPopup implements View.OnClickListener {
    /**
     * Holds fourteen entries: font colors at positions 0 to 6 and background colors at 7 to 13.
     * The grid's span lookup depends on these fixed positions.
     */
    private List<TextViewColorAttrBean> colors = new ArrayList<>();
    private Context context;
    private View contentView;
    /**
     * Color in use when the popup opened; entries with the same font or background color start
     * selected.
     */
    private TextViewColorAttrBean selectedColor;
    private PopupWindow popupWindow;
    private ColorSelectorAdapter colorAdapter;
    private HwRecyclerView colorRecyclerView;
    private RelativeLayout selectorBackView;
    private TextView previewView;
    /**
     * Height in pixels passed to the PopupWindow; its width matches the parent.
     */
    private int popupHeight;
    /**
     * Must be set before the first swatch tap, because the selection callback calls it directly.
     */
    private ColorSelectListener listener;
    private SimpleRichEditor editor;

    public ColorPickerPopup(Context context, int popupHeight, TextViewColorAttrBean selectedColor, SimpleRichEditor editor) {
        this.context = context;
        this.popupHeight = popupHeight;
        this.selectedColor = selectedColor;
        this.editor = editor;
        initView();
    }

    private void applyPreviewStyle(TextViewColorAttrBean selected) {
        if (selected == null) {
            return;
        }
        // The preview gets 4 dp rounded corners and alpha 178 of 255, about 70%.
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setCornerRadius(DensityUtil.dp2px(context, 4));
        bgShape.setAlpha(178);
        // Color fields hold resource ids, and 0 means unset, so that part of the preview keeps its
        // look.
        if (selected.getBackgroudColor() != 0) {
            bgShape.setColor(context.getColor(selected.getBackgroudColor()));
            previewView.setBackground(bgShape);
        }
        if (selected.getFontColor() != 0) {
            previewView.setTextColor(context.getColor(selected.getFontColor()));
        }
    }

    private void applyItemStyle(TextViewColorAttrBean selected) {
        if (selected == null) {
            return;
        }
        // A nonzero background marks a background entry, which shows its color when selected and a
        // transparent fill otherwise. Font entries show their color when selected and black when
        // not.
        if (selected.getBackgroudColor() != 0) {
            GradientDrawable bgShape = new GradientDrawable();
            bgShape.setCornerRadius(DensityUtil.dp2px(context, 4));
            bgShape.setAlpha(178);
            bgShape.setColor(selected.isSelected() ?
                    context.getColor(selected.getBackgroudColor()) : context.getColor(ColorResources.transparent));
            previewView.setBackground(bgShape);
        } else {
            if (selected.isSelected()) {
                previewView.setTextColor(context.getColor(selected.getFontColor()));
            } else {
                previewView.setTextColor(context.getColor(ColorResources.emui_black));
            }
        }
    }

    private void initView() {
        // Views are bound first because setupColorList uses the adapter that bindViews creates.
        contentView = LayoutInflater.from(context).inflate(LayoutResources.quick_note_md_color_selector, null);
        bindViews();
        setupColorList();
    }

    private void initBackgroundColors() {
        // This empty entry lands at position 7, where the span lookup gives it a full row.
        TextViewColorAttrBean alphaColor = new TextViewColorAttrBean();

        TextViewColorAttrBean bg1 = new TextViewColorAttrBean();
        bg1.setBackgroudColor(ColorResources.emui_color_8);
        bg1.setIsSelected(false);

        TextViewColorAttrBean bg2 = new TextViewColorAttrBean();
        bg2.setBackgroudColor(ColorResources.emui_color_9);
        bg2.setIsSelected(false);

        TextViewColorAttrBean bg3 = new TextViewColorAttrBean();
        bg3.setBackgroudColor(ColorResources.emui_color_11);
        bg3.setIsSelected(false);

        TextViewColorAttrBean bg4 = new TextViewColorAttrBean();
        bg4.setBackgroudColor(ColorResources.emui_color_4);
        bg4.setIsSelected(false);

        TextViewColorAttrBean bg5 = new TextViewColorAttrBean();
        bg5.setBackgroudColor(ColorResources.emui_color_2);
        bg5.setIsSelected(false);

        TextViewColorAttrBean bg6 = new TextViewColorAttrBean();
        bg6.setBackgroudColor(ColorResources.docskit_color_gray_background);
        bg6.setIsSelected(false);

        colors.add(alphaColor);
        colors.add(bg1);
        colors.add(bg2);
        colors.add(bg3);
        colors.add(bg4);
        colors.add(bg5);
        colors.add(bg6);

        if (selectedColor != null) {
            // The loop starts at 8, past the font group (0 to 6) and this group's empty entry at
            // 7. That only holds if initFontColors has run first.
            for (int i = 8; i < colors.size(); i++) {
                if (colors.get(i).getBackgroudColor() == selectedColor.getBackgroudColor()) {
                    colors.get(i).setIsSelected(true);
                }
            }
        }
    }

    private void setupColorList() {
        // Clearing first keeps the positions fixed if the list is filled again, and font colors
        // must go in before background colors.
        colors.clear();
        initFontColors();
        initBackgroundColors();

        colorAdapter.setItems(colors);
        colorRecyclerView.setAdapter(colorAdapter);

        colorAdapter.setOnItemSelectedListener(new ColorSelectorAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedPosition, int lastPosition) {
                // The new and the previous positions are refreshed with a payload, so RecyclerView
                // can do a partial rebind. The previous one is skipped when there is none or it is
                // the same cell.
                colorAdapter.notifyItemChanged(selectedPosition, "1000");
                if (lastPosition > -1 && lastPosition != selectedPosition) {
                    colorAdapter.notifyItemChanged(lastPosition, "1000");
                }

                // The listener hears the choice first; the preview is then restyled from the same
                // entry.
                listener.onColorSelected(colors.get(selectedPosition));
                applyItemStyle(colors.get(selectedPosition));
            }
        });

        applyPreviewStyle(selectedColor);
    }

    private void initFontColors() {
        // Position 0 is an empty entry with no color, taking a full row at the head of the font
        // group.
        TextViewColorAttrBean alphaColor = new TextViewColorAttrBean();

        TextViewColorAttrBean fontColor1 = new TextViewColorAttrBean();
        fontColor1.setFontColor(ColorResources.emui_color_8);
        fontColor1.setIsSelected(false);

        TextViewColorAttrBean fontColor2 = new TextViewColorAttrBean();
        fontColor2.setFontColor(ColorResources.emui_color_9);
        fontColor2.setIsSelected(false);

        TextViewColorAttrBean fontColor3 = new TextViewColorAttrBean();
        fontColor3.setFontColor(ColorResources.emui_color_11);
        fontColor3.setIsSelected(false);

        TextViewColorAttrBean fontColor4 = new TextViewColorAttrBean();
        fontColor4.setFontColor(ColorResources.emui_color_4);
        fontColor4.setIsSelected(false);

        TextViewColorAttrBean fontColor5 = new TextViewColorAttrBean();
        fontColor5.setFontColor(ColorResources.emui_color_2);
        fontColor5.setIsSelected(false);

        TextViewColorAttrBean fontColor6 = new TextViewColorAttrBean();
        fontColor6.setFontColor(ColorResources.docskit_color_gray);
        fontColor6.setIsSelected(false);

        colors.add(alphaColor);
        colors.add(fontColor1);
        colors.add(fontColor2);
        colors.add(fontColor3);
        colors.add(fontColor4);
        colors.add(fontColor5);
        colors.add(fontColor6);

        if (selectedColor != null) {
            // Starts at 1 to pass over the empty entry; only the font group is in the list at this
            // point.
            for (int i = 1; i < colors.size(); i++) {
                if (colors.get(i).getFontColor() == selectedColor.getFontColor()) {
                    colors.get(i).setIsSelected(true);
                }
            }
        }
    }

    private void bindViews() {
        colorRecyclerView = contentView.findViewById(ViewIdResources.rv_font_and_backgroud_color);
        selectorBackView = contentView.findViewById(ViewIdResources.rl_font_selector_back);
        previewView = contentView.findViewById(ViewIdResources.tv_preview_color_item);

        // Positions 0 and 7 span all six columns, so each empty entry sits on its own row and its
        // group's six colors fill the next row.
        MyGridLayoutManager gridLayout = new MyGridLayoutManager(context, 6);
        // Scrolling is off because all fourteen entries are laid out at once.
        gridLayout.setScrollable(false);
        gridLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 || position == 7 ? 6 : 1;
            }
        });
        colorRecyclerView.setLayoutManager(gridLayout);
        colorAdapter = new ColorSelectorAdapter(context);

        // Tapping the back view runs onClick, which closes the popup.
        selectorBackView.setOnClickListener(this);
    }

    public interface ColorSelectListener {
        void onColorSelected(TextViewColorAttrBean selectedColor);
    }

    public void dismiss() {
        // Clearing the reference after dismiss makes the next show build a new window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow == null) {
            // The window is created once and reused on later calls, MATCH_PARENT wide and
            // popupHeight tall.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(StyleResources.animationPreview);
        // Though created focusable, the window is set non-focusable with no input method needed,
        // so it takes no focus and asks for no keyboard.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // The popup is shown against the bottom edge with no offset.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIdResources.rl_font_selector_back) {
            // The editor is told first, then the window is dismissed. Unlike dismiss(), this keeps
            // the popupWindow reference.
            editor.onColorSelectorClosed();
            popupWindow.dismiss();
        }
    }
}
