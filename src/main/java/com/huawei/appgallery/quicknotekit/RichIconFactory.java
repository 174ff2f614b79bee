package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;

/**
 * Creates the bottom menu's item binders, each on a new node with the given id.
 */
public final class RichIconFactory {
    private RichIconFactory() {
    }

    public static QuickNoteMenuItemView createMenuItem(Context context, long id, int iconRes, boolean selectable) {
        return new QuickNoteMenuItemView(context, new MenuItemNode(id, null), iconRes, selectable, View.VISIBLE);
    }

    public static QuickNoteMenuItemView createListMenuItem(Context context, long id, int iconRes, boolean selectable,
        int visibility) {
        return new QuickNoteMenuItemView(context, new MenuItemNode(id, null), iconRes, selectable, visibility);
    }

    public static FontColorButtonItem createFontColorItem(Context context, SimpleRichEditor editor, long id,
        int iconRes, boolean selectable, int rightBtnVisible) {
        return new FontColorButtonItem(context, editor, new MenuItemNode(id, null), iconRes, selectable,
            rightBtnVisible);
    }
}
