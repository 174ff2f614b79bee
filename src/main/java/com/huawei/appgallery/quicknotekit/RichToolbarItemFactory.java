/*
 * Turns numeric toolbar ids into QuickNoteMenuItemView buttons for the rich text editor.
 * createById serves ids 1, 6, 22, 32, 33 and 34, which get no click handler.
 * createByIdWithCallback serves the ids whose buttons take a Callbacks.Filter as their click
 * handler, and falls back to createTypedIcon for the headings and text styles. createWithEditor
 * returns the font color button for every id. An id outside a method's set yields null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;

public class RichToolbarItemFactory extends EditorFactory<QuickNoteMenuItemView> {


    /**
     * The font color button is tied to the given editor and always uses id 35 with the font color
     * background drawable.
     */
    protected FontColorButtonItem createFontColorIcon(Context context, SimpleRichEditor simpleRichEditor, Callbacks.Token token) {
        return RichIconFactory.createFontColorItem(context, simpleRichEditor, 35L, DrawableRes2.md_icon_font_color_bg, true, 0);
    }

    /**
     * The two helpers differ only in the boolean passed to RichIconFactory.createMenuItem. Only
     * the collapse and image buttons use the false variant.
     */
    private QuickNoteMenuItemView createIconWithFlag(Context context, long j, int i) {
        return RichIconFactory.createMenuItem(context, j, i, true);
    }

    private QuickNoteMenuItemView createIconWithoutFlag(Context context, long j, int i) {
        return RichIconFactory.createMenuItem(context, j, i, false);
    }

    /**
     * Id 1 is the text button, which gets no click handler.
     */
    protected QuickNoteMenuItemView createTextIcon(Context context) {
        return createIconWithFlag(context, 1L, DrawableRes2.icon_text);
    }

    /**
     * Fallback for createByIdWithCallback. Ids 2 to 5 map to the H1 to H4 buttons, 7 to bold, 8 to
     * italic, 17 to image, 20 to strikethrough and 21 to underline. Any other id returns null.
     * Example: id 4 fails the checks for 2 and 3, passes the one for 4, and returns the H3 button.
     */
    private QuickNoteMenuItemView createTypedIcon(Context context, Long l, Callbacks.Filter filter) {
        // Long.intValue keeps only the low 32 bits, so an id outside the int range is matched on
        // its truncated value.
        int intValue = l.intValue();
        if (intValue != 2) {
            if (intValue != 3) {
                if (intValue != 4) {
                    if (intValue != 5) {
                        if (intValue != 7) {
                            if (intValue != 8) {
                                if (intValue != 17) {
                                    if (intValue != 20) {
                                        if (intValue != 21) {
                                            return null;
                                        }
                                        return createUnderlineIcon(context, filter);
                                    }
                                    return createStrikethroughIcon(context, filter);
                                }
                                return createImageIcon(context, filter);
                            }
                            return createItalicIcon(context, filter);
                        }
                        return createBoldIcon(context, filter);
                    }
                    return createH4Icon(context, filter);
                }
                return createH3Icon(context, filter);
            }
            return createH2Icon(context, filter);
        }
        return createH1Icon(context, filter);
    }

    protected QuickNoteMenuItemView createAlignCenterIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 24L, DrawableRes2.md_icon_align_center);
        // Every callback button follows this pattern: build the item with the id that selects this
        // method, then attach the filter as its click handler.
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createAlignLeftIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 23L, DrawableRes2.md_icon_align_left);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createAlignRightIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 25L, DrawableRes2.md_icon_align_right);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createBoldIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 7L, DrawableRes2.icon_b);
        item.setClickHandler(filter);
        return item;
    }

    /**
     * The bullet, number and outdent list buttons share the list drawable, the true flag and the
     * extra value 4, and differ only by id 32, 33 or 34.
     */
    protected QuickNoteMenuItemView createBulletListIcon(Context context) {
        return RichIconFactory.createListMenuItem(context, 32L, DrawableRes2.icon_list, true, 4);
    }

    protected QuickNoteMenuItemView createCheckboxIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 9L, DrawableRes2.icon_checkbox);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createCollapseIcon(Context context, Callbacks.Filter filter) {
        // The collapse button is one of the two items built with the flag set to false.
        QuickNoteMenuItemView item = createIconWithoutFlag(context, 16L, DrawableRes2.icon_collapse);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createH1Icon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 2L, DrawableRes2.icon_h1);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createH2Icon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 3L, DrawableRes2.icon_h2);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createH3Icon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 4L, DrawableRes2.icon_h3);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createH4Icon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 5L, DrawableRes2.icon_h4);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createImageIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithoutFlag(context, 17L, DrawableRes2.icon_image);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createItalicIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 8L, DrawableRes2.icon_italic);
        item.setClickHandler(filter);
        return item;
    }

    /**
     * Id 6 is the list button without a handler. Id 19 uses the same drawable but is built through
     * the callback path with a click handler.
     */
    protected QuickNoteMenuItemView createListIcon(Context context) {
        return createIconWithFlag(context, 6L, DrawableRes2.icon_list);
    }

    protected QuickNoteMenuItemView createNumberListIcon(Context context) {
        return RichIconFactory.createListMenuItem(context, 33L, DrawableRes2.icon_list, true, 4);
    }

    protected QuickNoteMenuItemView createOrderedListIcon(Context context, Callbacks.Filter filter) {
        // Id 18 uses its own ordered list drawable, unlike the other list buttons, which share the
        // plain list drawable.
        QuickNoteMenuItemView item = createIconWithFlag(context, 18L, DrawableRes2.icon_order_list);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createOutdentListIcon(Context context) {
        return RichIconFactory.createListMenuItem(context, 34L, DrawableRes2.icon_list, true, 4);
    }

    protected QuickNoteMenuItemView createParagraphAlignIcon(Context context) {
        // Id 22 is the paragraph align button with no handler. The left, center and right align
        // buttons use ids 23, 24 and 25 and take a filter.
        return createIconWithFlag(context, 22L, DrawableRes2.md_icon_paragraph_align);
    }

    protected QuickNoteMenuItemView createStrikethroughIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 20L, DrawableRes2.icon_strikethrough);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createUnderlineIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 21L, DrawableRes2.md_icon_u);
        item.setClickHandler(filter);
        return item;
    }

    protected QuickNoteMenuItemView createUnorderedListIcon(Context context, Callbacks.Filter filter) {
        QuickNoteMenuItemView item = createIconWithFlag(context, 19L, DrawableRes2.icon_list);
        item.setClickHandler(filter);
        return item;
    }

    @Override  
    public QuickNoteMenuItemView createById(Context context, Long l) {
        // Ids 1, 6 and 22 are tested first, then the list ids 32 to 34. Any other id returns null,
        // including the ids that only createByIdWithCallback serves.
        int intValue = l.intValue();
        if (intValue == 1) {
            return createTextIcon(context);
        }
        if (intValue == 6) {
            return createListIcon(context);
        }
        if (intValue == 22) {
            return createParagraphAlignIcon(context);
        }
        switch (intValue) {
            case 32:
                return createBulletListIcon(context);
            case 33:
                return createNumberListIcon(context);
            case 34:
                return createOutdentListIcon(context);
            default:
                return null;
        }
    }

    @Override
    public QuickNoteMenuItemView createByIdWithCallback(Context context, Long l, Callbacks.Filter filter) {
        // Ids 9, 16 and 18 are checked first, then 23 to 25 inside the switch, and 19 last.
        // Everything else goes to createTypedIcon. Example: id 19 skips the switch because of the
        // != 19 test and returns the unordered list button. Id 7 reaches the default branch and
        // comes back as the bold button.
        int intValue = l.intValue();
        if (intValue == 9) {
            return createCheckboxIcon(context, filter);
        }
        if (intValue == 16) {
            return createCollapseIcon(context, filter);
        }
        if (intValue == 18) {
            return createOrderedListIcon(context, filter);
        }
        if (intValue != 19) {
            switch (intValue) {
                case 23:
                    return createAlignLeftIcon(context, filter);
                case 24:
                    return createAlignCenterIcon(context, filter);
                case 25:
                    return createAlignRightIcon(context, filter);
                default:
                    return createTypedIcon(context, l, filter);
            }
        }
        return createUnorderedListIcon(context, filter);
    }

    @Override  
    public QuickNoteMenuItemView createWithEditor(Context context, SimpleRichEditor simpleRichEditor, Long l, Callbacks.Token token) {
        // The id is not consulted, so every call returns a font color button bound to this editor.
        return createFontColorIcon(context, simpleRichEditor, token);
    }
}
