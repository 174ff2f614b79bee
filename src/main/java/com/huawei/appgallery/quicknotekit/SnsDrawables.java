/*
 * Collects drawable resource ids under their R names. Each field is an int copied from R when the
 * class initialises. It is a lookup key to hand to resource or view calls, not a drawable object
 * itself.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class SnsDrawables {
    /**
     * Values come straight from R, so adding or renaming a drawable resource needs the matching
     * line here to stay in step.
     */
    public static final int sns_cancel_selector = R.drawable.sns_cancel_selector;
    public static final int sns_chat_card_right_selector = R.drawable.sns_chat_card_right_selector;
    public static final int sns_chat_left_nova_selector = R.drawable.sns_chat_left_nova_selector;
    public static final int sns_chat_left_selector = R.drawable.sns_chat_left_selector;
    public static final int sns_chat_right_nova_selector = R.drawable.sns_chat_right_nova_selector;
    public static final int sns_item_none_selector = R.drawable.sns_item_none_selector;
    public static final int sns_timeline_bg = R.drawable.sns_timeline_bg;
}
