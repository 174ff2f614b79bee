/*
 * Holds int constants, one per named color entry, as static final fields of a final class with no
 * methods, so callers only read these fixed values. Because each is a compile-time constant, Java
 * copies the value into every class that uses it, and a change here takes effect there only after
 * those classes are recompiled.
 */
package com.huawei.appgallery.quicknotekit;

public final class ColorResourceIds4 {
	/**
	 * From here through lb_view_dim_mask_color the names are alphabetical and the values rise by
	 * exactly one, from 2131101686 to 2131101737, a run of 52 values. A value's distance from
	 * 2131101686 therefore equals its position; for example, lb_grey sits 20 entries after the
	 * first and holds 2131101706.
	 */
	public static final int lb_background_protection = 2131101686;
	public static final int lb_basic_card_bg_color = 2131101687;
	public static final int lb_basic_card_content_text_color = 2131101688;
	public static final int lb_basic_card_info_bg_color = 2131101689;
	public static final int lb_basic_card_title_text_color = 2131101690;
	public static final int lb_browse_header_color = 2131101691;
	public static final int lb_browse_header_description_color = 2131101692;
	public static final int lb_browse_title_color = 2131101693;
	public static final int lb_control_button_color = 2131101694;
	public static final int lb_control_button_text = 2131101695;
	public static final int lb_default_brand_color = 2131101696;
	public static final int lb_default_brand_color_dark = 2131101697;
	public static final int lb_default_search_color = 2131101698;
	public static final int lb_default_search_icon_color = 2131101699;
	public static final int lb_details_description_body_color = 2131101700;
	public static final int lb_details_description_color = 2131101701;
	public static final int lb_details_overview_bg_color = 2131101702;
	public static final int lb_error_background_color_opaque = 2131101703;
	public static final int lb_error_background_color_translucent = 2131101704;
	public static final int lb_error_message = 2131101705;
	public static final int lb_grey = 2131101706;
	public static final int lb_guidedactions_background = 2131101707;
	public static final int lb_guidedactions_background_dark = 2131101708;
	public static final int lb_guidedactions_item_unselected_text_color = 2131101709;
	public static final int lb_list_item_unselected_text_color = 2131101710;
	public static final int lb_media_background_color = 2131101711;
	public static final int lb_page_indicator_arrow_background = 2131101712;
	public static final int lb_page_indicator_arrow_shadow = 2131101713;
	public static final int lb_page_indicator_dot = 2131101714;
	public static final int lb_playback_background_progress_color = 2131101715;
	public static final int lb_playback_controls_background_dark = 2131101716;
	public static final int lb_playback_controls_background_light = 2131101717;
	public static final int lb_playback_controls_time_text_color = 2131101718;
	public static final int lb_playback_icon_highlight_no_theme = 2131101719;
	public static final int lb_playback_media_row_highlight_color = 2131101720;
	public static final int lb_playback_media_row_separator_highlight_color = 2131101721;
	public static final int lb_playback_now_playing_bar_color = 2131101722;
	public static final int lb_playback_progress_color_no_theme = 2131101723;
	public static final int lb_playback_progress_secondary_color_no_theme = 2131101724;
	public static final int lb_playback_secondary_progress_color = 2131101725;
	public static final int lb_preference_item_category_text_color = 2131101726;
	public static final int lb_search_bar_hint = 2131101727;
	public static final int lb_search_bar_hint_speech_mode = 2131101728;
	public static final int lb_search_bar_text = 2131101729;
	public static final int lb_search_bar_text_speech_mode = 2131101730;
	public static final int lb_search_plate_hint_text_color = 2131101731;
	public static final int lb_speech_orb_not_recording = 2131101732;
	public static final int lb_speech_orb_not_recording_icon = 2131101733;
	public static final int lb_speech_orb_not_recording_pulsed = 2131101734;
	public static final int lb_speech_orb_recording = 2131101735;
	public static final int lb_tv_white = 2131101736;
	public static final int lb_view_dim_mask_color = 2131101737;
	/**
	 * Listed after the run but numbered 2131101685, one below lb_background_protection, so with
	 * the run above it forms an unbroken range up to 2131101737 with no duplicates.
	 */
	public static final int lb_action_text_color = 2131101685;
	/**
	 * These three notification entries form their own consecutive block, 2131101919 to 2131101921,
	 * apart from the lb_ range.
	 */
	public static final int notification_action_color_filter = 2131101919;
	public static final int notification_icon_bg_color = 2131101920;
	public static final int notification_material_background_media_default_color = 2131101921;
	/**
	 * The last four values stand alone with gaps between them, so none can be derived from a
	 * neighbour; each must be read as written.
	 */
	public static final int primary_text_default_material_dark = 2131101946;
	public static final int ripple_material_light = 2131101969;
	public static final int secondary_text_default_material_dark = 2131102001;
	public static final int secondary_text_default_material_light = 2131102002;
}
