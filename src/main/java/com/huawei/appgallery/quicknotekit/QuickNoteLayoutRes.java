/*
 * Gathers six layout resource ids under one class so other code can refer to them here rather than
 * through R. Each field holds exactly the value of the R field it copies.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class QuickNoteLayoutRes {
    /**
     * The font selector has two layouts, one for an item row and one for its title.
     */
    public static final int quick_note_activity_markdown = R.layout.quick_note_activity_markdown;
    public static final int quick_note_fragment_template = R.layout.quick_note_fragment_template;
    public static final int quick_note_markdown_font_selector_item = R.layout.quick_note_markdown_font_selector_item;
    public static final int quick_note_markdown_font_selector_title = R.layout.quick_note_markdown_font_selector_title;
    public static final int quick_note_markdown_template_item = R.layout.quick_note_markdown_template_item;
    public static final int quick_note_menu_item_icon = R.layout.quick_note_menu_item_icon;
}
