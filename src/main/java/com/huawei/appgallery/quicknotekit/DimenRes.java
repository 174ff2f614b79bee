/*
 * Gives each dimension resource a constant of the same name, all copied from R.dimen, so code can
 * pass the id to Resources and get the size for the current configuration. Nothing here is
 * computed; each value is exactly the R field's int.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class DimenRes {
    /**
     * Reading an id through getDimensionPixelSize rounds the scaled size to whole pixels, while
     * getDimensionPixelOffset drops the fraction; for a size of 10.5 px they give 11 and 10.
     */
    public static final int appgallery_elements_margin_horizontal_l = R.dimen.appgallery_elements_margin_horizontal_l;
    /**
     * Same id as appgallery_max_padding_start in Dimens, as both copy the same R field.
     */
    public static final int appgallery_max_padding_start = R.dimen.appgallery_max_padding_start;
    /**
     * When a size read from this id is given to TextView.setTextSize, pass
     * TypedValue.COMPLEX_UNIT_PX, since the one-argument form treats the number as sp and scales
     * it a second time.
     */
    public static final int appgallery_text_size_body2 = R.dimen.appgallery_text_size_body2;
    public static final int applistfrg_footer_blank_view_height = R.dimen.applistfrg_footer_blank_view_height;
    public static final int applistfrg_footer_view_height = R.dimen.applistfrg_footer_view_height;
    public static final int applistfrg_footer_view_min_height = R.dimen.applistfrg_footer_view_min_height;
    public static final int applistfrg_list_header_height = R.dimen.applistfrg_list_header_height;
    public static final int applistfrg_list_header_height_big_font = R.dimen.applistfrg_list_header_height_big_font;
    public static final int chatListLineSpacingExtra = R.dimen.chatListLineSpacingExtra;
    /**
     * Equal to conference_dp_20 in DimensionResources, both taken from R.dimen.conference_dp_20.
     */
    public static final int conference_dp_20 = R.dimen.conference_dp_20;
    public static final int course_input_height = R.dimen.course_input_height;
    public static final int course_input_padding = R.dimen.course_input_padding;
    public static final int course_message_bottom_height = R.dimen.course_message_bottom_height;
    public static final int course_raise_list_height = R.dimen.course_raise_list_height;
    public static final int course_raise_list_item_height2 = R.dimen.course_raise_list_item_height2;
    public static final int course_summary_icon_padding = R.dimen.course_summary_icon_padding;
    public static final int course_summary_subtitle_margin_top = R.dimen.course_summary_subtitle_margin_top;
    public static final int course_ui_12_dp = R.dimen.course_ui_12_dp;
    /**
     * The size behind an id can differ by configuration, because Resources choose the
     * best-matching qualified folder, such as values-sw600dp over values, so a size read once
     * holds only while the configuration stays the same.
     */
    public static final int emui_dimens_default_end = R.dimen.emui_dimens_default_end;
    public static final int emui_dimens_dialog_bottom = R.dimen.emui_dimens_dialog_bottom;
    public static final int emui_dimens_element_horizontal_large = R.dimen.emui_dimens_element_horizontal_large;
    public static final int emui_dimens_text_margin_fifth = R.dimen.emui_dimens_text_margin_fifth;
    public static final int emui_dimens_text_margin_primary = R.dimen.emui_dimens_text_margin_primary;
    public static final int emui_text_size_headline3 = R.dimen.emui_text_size_headline3;
    public static final int face_chat_edit_size = R.dimen.face_chat_edit_size;
    public static final int face_chat_list_size = R.dimen.face_chat_list_size;
    public static final int face_chat_message_size = R.dimen.face_chat_message_size;
    /**
     * Dimensions in dp are scaled by display density when read, so a value defined as 16dp comes
     * back as 44 px at density 2.75; DensityUtilsBase.dpToPx applies the same scale, with
     * rounding, to values held in code.
     */
    public static final int margin_l = R.dimen.margin_l;
    /**
     * Equal to margin_m in DimenIds and DimensionResources; the three copies always agree because
     * each reads R.dimen.margin_m.
     */
    public static final int margin_m = R.dimen.margin_m;
    public static final int online_teacher_im_pad_width = R.dimen.online_teacher_im_pad_width;
    public static final int online_teacher_im_phone_width = R.dimen.online_teacher_im_phone_width;
    public static final int sns_chat_message_spacing_height = R.dimen.sns_chat_message_spacing_height;
    public static final int sns_chat_message_spacing_height_4 = R.dimen.sns_chat_message_spacing_height_4;
    public static final int sns_defalut_image_height = R.dimen.sns_defalut_image_height;
    public static final int sns_fast_search_padding_top = R.dimen.sns_fast_search_padding_top;
    public static final int sns_head_image_margin_top = R.dimen.sns_head_image_margin_top;
    public static final int sns_head_image_size = R.dimen.sns_head_image_size;
    public static final int sns_input_mod_view_height = R.dimen.sns_input_mod_view_height;
    public static final int sns_item_margin_end = R.dimen.sns_item_margin_end;
    public static final int sns_item_margin_start = R.dimen.sns_item_margin_start;
    public static final int sns_list_height_48 = R.dimen.sns_list_height_48;
    public static final int sns_margin_left_right24 = R.dimen.sns_margin_left_right24;
    public static final int sns_normal_group_vertical_spacing = R.dimen.sns_normal_group_vertical_spacing;
    public static final int sns_popr_bottom = R.dimen.sns_popr_bottom;
    public static final int sns_popview_margin_12 = R.dimen.sns_popview_margin_12;
    public static final int sns_popview_margin_18 = R.dimen.sns_popview_margin_18;
    public static final int sns_popview_padding = R.dimen.sns_popview_padding;
    public static final int sns_popwindow_width = R.dimen.sns_popwindow_width;
    public static final int sns_qrcode_margin_top = R.dimen.sns_qrcode_margin_top;
    public static final int sns_qrcode_offset = R.dimen.sns_qrcode_offset;
    public static final int sns_qrcode_size = R.dimen.sns_qrcode_size;
    public static final int sns_qrcode_size_for_ten = R.dimen.sns_qrcode_size_for_ten;
    public static final int sns_recomend_assistant_grid_horizontalSpace = R.dimen.sns_recomend_assistant_grid_horizontalSpace;
    public static final int sns_redpoint_h_padding_size = R.dimen.sns_redpoint_h_padding_size;
    public static final int sns_search_view_padding = R.dimen.sns_search_view_padding;
    public static final int sns_split_chat_card_width = R.dimen.sns_split_chat_card_width;
    public static final int sns_text_info_margin_bottom = R.dimen.sns_text_info_margin_bottom;
    public static final int sns_text_info_margin_top = R.dimen.sns_text_info_margin_top;
    public static final int uconferenceui_qr_size = R.dimen.uconferenceui_qr_size;
    public static final int uconferenceui_shadow_corner_radius_middle = R.dimen.uconferenceui_shadow_corner_radius_middle;
    public static final int uconferenceui_shadow_corner_radius_small = R.dimen.uconferenceui_shadow_corner_radius_small;
}
