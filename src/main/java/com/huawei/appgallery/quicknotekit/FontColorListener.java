package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.ColorPickerPopup;

/**
 * Takes the colour picked in the popup to the font colour item, which shows it and has the editor
 * apply it to the selected text.
 */
public class FontColorListener implements ColorPickerPopup.ColorSelectListener {
    private final FontColorButtonItem item;

    public FontColorListener(FontColorButtonItem item) {
        this.item = item;
    }

    @Override
    public void onColorSelected(TextViewColorAttrBean selectedColor) {
        if (selectedColor == null) {
            return;
        }
        item.setStyle(selectedColor);
        item.handleClick();
    }
}
