package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class SnsDimenResource {
    public static final int sns_card_decrease_margin = R.dimen.sns_card_decrease_margin;
    public static final int sns_card_margin_end = R.dimen.sns_card_margin_end;
    public static final int sns_card_max_width = R.dimen.sns_card_max_width;
    public static final int sns_chat_message_spacing_height = R.dimen.sns_chat_message_spacing_height;
    public static final int sns_chat_message_spacing_height_real_16 = R.dimen.sns_chat_message_spacing_height_real_16;
}
