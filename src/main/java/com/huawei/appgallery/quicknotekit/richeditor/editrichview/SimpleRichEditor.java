package com.huawei.appgallery.quicknotekit.richeditor.editrichview;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.Callbacks;
import com.huawei.appgallery.quicknotekit.ColorViewBinder;
import com.huawei.appgallery.quicknotekit.FontColorButtonItem;
import com.huawei.appgallery.quicknotekit.MenuItemNode;
import com.huawei.appgallery.quicknotekit.RichToolbarItemFactory;
import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenu;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.ColorPickerPopup;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.base.RichEditor;

import java.util.List;

/**
 * The note editor joined to its bottom menu: it fills the menu, runs the command of each tapped
 * item on the page, and marks the items that match the formatting at the cursor.
 */
public class SimpleRichEditor extends RichEditor implements Callbacks.Filter {
    private static final long ID_TEXT = 1L;
    private static final long ID_LIST = 6L;
    private static final long ID_COLLAPSE = 16L;
    private static final long ID_IMAGE = 17L;
    private static final long ID_PARAGRAPH_ALIGN = 22L;
    private static final long ID_FONT_COLOR = 35L;

    /**
     * Items of the text row: H1 to H4, bold, italic, underline, strikethrough.
     */
    private static final long[] TEXT_ITEMS = {2L, 3L, 4L, 5L, 7L, 8L, 21L, 20L};

    /**
     * Items of the list row: unordered, ordered, checkbox.
     */
    private static final long[] LIST_ITEMS = {19L, 18L, 9L};

    /**
     * Items of the alignment row: left, centre, right.
     */
    private static final long[] ALIGN_ITEMS = {23L, 24L, 25L};

    private BottomMenu bottomMenu;

    private FontColorButtonItem fontColorItem;

    private OnButtonClickListener onButtonClickListener;

    public SimpleRichEditor(Context context) {
        super(context);
    }

    public SimpleRichEditor(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimpleRichEditor(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Fills the menu (top row: text, list, alignment, image, collapse) and starts following the
     * formatting at the cursor.
     */
    public void setBottomMenu(BottomMenu bottomMenu) {
        this.bottomMenu = bottomMenu;
        if (bottomMenu == null) {
            return;
        }
        Context menuContext = bottomMenu.getContext();
        RichToolbarItemFactory factory = new RichToolbarItemFactory();
        bottomMenu.addItem(factory.createById(menuContext, ID_TEXT));
        for (long id : TEXT_ITEMS) {
            bottomMenu.addItemWithId(ID_TEXT, factory.createByIdWithCallback(menuContext, id, this));
        }
        fontColorItem = (FontColorButtonItem) factory.createWithEditor(menuContext, this, ID_FONT_COLOR, null);
        bottomMenu.addItemWithId(ID_TEXT, fontColorItem);
        bottomMenu.addItem(factory.createById(menuContext, ID_LIST));
        for (long id : LIST_ITEMS) {
            bottomMenu.addItemWithId(ID_LIST, factory.createByIdWithCallback(menuContext, id, this));
        }
        bottomMenu.addItem(factory.createById(menuContext, ID_PARAGRAPH_ALIGN));
        for (long id : ALIGN_ITEMS) {
            bottomMenu.addItemWithId(ID_PARAGRAPH_ALIGN, factory.createByIdWithCallback(menuContext, id, this));
        }
        bottomMenu.addItem(factory.createByIdWithCallback(menuContext, ID_IMAGE, this));
        bottomMenu.addItem(factory.createByIdWithCallback(menuContext, ID_COLLAPSE, this));
        setOnDecorationChangeListener(new DecorationChangeListener() {
            @Override
            public void onDecorationChanged(String content, List<Type> types) {
                markItems(content, types);
            }
        });
    }

    public BottomMenu getBottomMenu() {
        return bottomMenu;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * Runs the command of a tapped item. Returns true where the tap is used up here (image,
     * collapse), so the menu does not toggle the item; false lets the menu toggle it.
     *
     * @param node the tapped item
     * @param checked whether the item was checked before the tap
     */
    @Override
    public boolean accept(MenuItemNode node, boolean checked) {
        int id = node.getId().intValue();
        switch (id) {
            case 2:
            case 3:
            case 4:
            case 5:
                setHeading(id - 1, !checked);
                break;
            case 7:
                bold();
                break;
            case 8:
                italic();
                break;
            case 9:
                insertCheckbox();
                break;
            case 18:
                insertOrderedList();
                break;
            case 19:
                insertUnorderedList();
                break;
            case 20:
                strikethrough();
                break;
            case 21:
                underline();
                break;
            case 23:
                setAlignment("left", false);
                break;
            case 24:
                setAlignment("center", false);
                break;
            case 25:
                setAlignment("right", false);
                break;
            case 16:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
                return true;
            case 17:
                if (onButtonClickListener != null) {
                    onButtonClickListener.onImageButtonClick();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Marks each formatting item by whether the page reports its type at the cursor, and shows
     * the reported colours on the font colour item.
     */
    private void markItems(String content, List<Type> types) {
        if (bottomMenu == null) {
            return;
        }
        for (long[] row : new long[][] {TEXT_ITEMS, LIST_ITEMS, ALIGN_ITEMS}) {
            for (long id : row) {
                boolean active = false;
                for (Type type : types) {
                    active |= type.isMapTo(id);
                }
                bottomMenu.setItemActivated(id, active);
            }
        }
        if (fontColorItem != null && types.contains(Type.COLOR_OF_FONT_AND_BACKGROUD)) {
            TextViewColorAttrBean colorAttr = parseColorAttr(content);
            if (colorAttr != null) {
                fontColorItem.setStyle(colorAttr);
            }
        }
    }

    /**
     * Applies the colours chosen in the bottom menu to the selected text.
     */
    public void refresh() {
        if (bottomMenu != null) {
            setColor(bottomMenu.getUsingStyle());
        }
    }

    /**
     * The colour popup was closed with its back row: editing goes on in the page.
     */
    public void onColorSelectorClosed() {
        requestFocus();
    }

    /**
     * Closes the colour popup that the font colour item may have left open.
     */
    public void resetEditor() {
        if (fontColorItem == null) {
            return;
        }
        ColorPickerPopup popup = fontColorItem.getBottomMenuPopup();
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * Taps on the menu items the activity acts on.
     */
    public interface OnButtonClickListener {
        /**
         * The collapse item was tapped.
         */
        void onButtonClick();

        /**
         * The image item was tapped.
         */
        void onImageButtonClick();
    }
}
