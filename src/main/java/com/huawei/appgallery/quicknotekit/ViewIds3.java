/*
 * Holds a flat table of public int constants with no behavior. Names are declared in ASCII order
 * and values rise in the same order, from 2131361879 for action0 to 2131366818 for wrap_content,
 * with gaps between many neighbors. Some fields carry their value in the declaration; the rest are
 * blank finals filled in the static initializer. The split matters: the first kind are constant
 * variables the compiler copies into code that uses them, while the second are read from this
 * class at run time.
 */
package com.huawei.appgallery.quicknotekit;

public final class ViewIds3 {
    /**
     * A constant variable: code reading action0 gets the value fixed when that code is compiled,
     * so a change here reaches other classes only once they are recompiled, and reading it does
     * not initialize this class.
     */
    public static final int action0 = 2131361879;
    public static final int actionIcon = 2131361883;
    public static final int action_container = 2131361895;
    public static final int action_divider = 2131361897;
    /**
     * Blank final with no value here: readers fetch it at run time, which initializes this class,
     * and it is not a constant expression, so it cannot be a switch case label or an annotation
     * value.
     */
    public static final int action_fragment;
    /**
     * Both styles form one sequence: action_fragment (2131361898, set below) sits between
     * action_divider (2131361897) and this field (2131361899), and action_fragment_root
     * (2131361900) follows.
     */
    public static final int action_fragment_background = 2131361899;
    public static final int action_fragment_root;
    public static final int action_image = 2131361901;
    public static final int action_text = 2131361907;
    public static final int actions = 2131361910;
    public static final int activated = 2131361911;
    public static final int always = 2131361983;
    public static final int async = 2131362073;
    public static final int background = 2131362125;
    public static final int background_container;
    public static final int background_imagein = 2131362127;
    public static final int background_imageout = 2131362128;
    /**
     * bar1, bar2 and bar3 take the consecutive values 2131362131 to 2131362133, all set in the
     * static block.
     */
    public static final int bar1;
    public static final int bar2;
    public static final int bar3;
    public static final int blocking = 2131362159;
    public static final int bottom = 2131362168;
    public static final int bottom_spacer = 2131362180;
    public static final int browse_container_dock;
    public static final int browse_dummy = 2131362193;
    public static final int browse_frame;
    public static final int browse_grid = 2131362195;
    public static final int browse_grid_dock;
    public static final int browse_headers;
    public static final int browse_headers_dock;
    public static final int browse_headers_root = 2131362199;
    public static final int browse_title_group;
    public static final int button;
    public static final int button_start;
    public static final int cancel_action = 2131362273;
    public static final int chronometer = 2131362396;
    public static final int column = 2131362513;
    public static final int container_list;
    public static final int content_container;
    public static final int content_fragment;
    public static final int content_frame = 2131362621;
    public static final int content_text = 2131362634;
    public static final int control_bar = 2131362642;
    public static final int controls_card = 2131362643;
    public static final int controls_card_right_panel = 2131362644;
    /**
     * control_bar and the controls_ names after it are inline and consecutive, 2131362642 to
     * 2131362646.
     */
    public static final int controls_container = 2131362645;
    public static final int controls_dock = 2131362646;
    public static final int current_time = 2131362840;
    public static final int description;
    public static final int description_dock = 2131362874;
    public static final int details_background_view;
    public static final int details_fragment_root;
    public static final int details_frame;
    public static final int details_overview = 2131362897;
    public static final int details_overview_actions;
    public static final int details_overview_actions_background = 2131362899;
    public static final int details_overview_description;
    public static final int details_overview_image = 2131362901;
    public static final int details_overview_right_panel = 2131362902;
    public static final int details_root;
    public static final int details_rows_dock;
    public static final int dummy = 2131363030;
    public static final int end = 2131363075;
    public static final int end_padder = 2131363082;
    public static final int error_frame;
    public static final int extra = 2131363113;
    public static final int extra_badge = 2131363114;
    public static final int fade_out_edge;
    public static final int foreground_container;
    public static final int forever = 2131363300;
    public static final int grid_frame;
    public static final int guidance_breadcrumb;
    public static final int guidance_container;
    public static final int guidance_description;
    public static final int guidance_icon;
    public static final int guidance_title;
    /**
     * The blank guidedactions_ fields run 2131363398 to 2131363410 in declaration order;
     * guidedactions_root and guidedactions_root2 continue inline at 2131363411 and 2131363412, and
     * the sub_list pair resumes the static-block run at 2131363413.
     */
    public static final int guidedactions_activator_item;
    public static final int guidedactions_content;
    public static final int guidedactions_content2;
    public static final int guidedactions_item_checkmark;
    public static final int guidedactions_item_chevron;
    public static final int guidedactions_item_content;
    public static final int guidedactions_item_description;
    public static final int guidedactions_item_icon;
    public static final int guidedactions_item_title;
    public static final int guidedactions_list;
    public static final int guidedactions_list2;
    public static final int guidedactions_list_background;
    public static final int guidedactions_list_background2;
    public static final int guidedactions_root = 2131363411;
    public static final int guidedactions_root2 = 2131363412;
    public static final int guidedactions_sub_list;
    public static final int guidedactions_sub_list_background;
    public static final int guidedstep_background;
    public static final int guidedstep_background_view_root;
    public static final int guidedstep_root = 2131363417;
    public static final int hovercard_panel = 2131363549;
    /**
     * icon (2131363877, static block) and icon_group (2131363885, inline) are eight apart, so one
     * id cannot be found by adding an offset to a neighbor.
     */
    public static final int icon;
    public static final int icon_group = 2131363885;
    public static final int image;
    public static final int info = 2131364026;
    public static final int infoOver = 2131364027;
    public static final int infoUnder = 2131364028;
    public static final int infoUnderWithExtra = 2131364029;
    public static final int info_field;
    public static final int initial = 2131364033;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    public static final int label = 2131364266;
    public static final int lb_action_button = 2131364394;
    /**
     * The thirteen lb_control_ fields take 2131364395 to 2131364407 without a gap, bracketed by
     * the inline lb_action_button (2131364394) and lb_details_description_body (2131364408).
     */
    public static final int lb_control_closed_captioning;
    public static final int lb_control_fast_forward;
    public static final int lb_control_fast_rewind;
    public static final int lb_control_high_quality;
    public static final int lb_control_more_actions;
    public static final int lb_control_picture_in_picture;
    public static final int lb_control_play_pause;
    public static final int lb_control_repeat;
    public static final int lb_control_shuffle;
    public static final int lb_control_skip_next;
    public static final int lb_control_skip_previous;
    public static final int lb_control_thumbs_down;
    public static final int lb_control_thumbs_up;
    public static final int lb_details_description_body = 2131364408;
    public static final int lb_details_description_subtitle = 2131364409;
    public static final int lb_details_description_title = 2131364410;
    public static final int lb_focus_animator;
    public static final int lb_guidedstep_background = 2131364412;
    public static final int lb_parallax_source;
    public static final int lb_results_frame;
    public static final int lb_row_container_header_dock;
    public static final int lb_search_bar;
    public static final int lb_search_bar_badge;
    public static final int lb_search_bar_items;
    public static final int lb_search_bar_speech_orb;
    public static final int lb_search_frame;
    public static final int lb_search_text_editor;
    /**
     * lb_shadow_focused, lb_shadow_impl and lb_shadow_normal are 2131364422, 2131364423 and
     * 2131364424; only the middle one is a blank final and so read at run time.
     */
    public static final int lb_shadow_focused = 2131364422;
    public static final int lb_shadow_impl;
    public static final int lb_shadow_normal = 2131364424;
    public static final int lb_slide_transition_value;
    public static final int left = 2131364427;
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int list_item = 2131364506;
    public static final int logo;
    public static final int main = 2131364712;
    /**
     * mainOnly sorts before main_icon because a capital O comes before the underscore in ASCII;
     * order follows character codes, not case-folded spelling.
     */
    public static final int mainOnly = 2131364714;
    public static final int main_icon;
    public static final int main_image;
    /**
     * mediaItemActionsContainer through mediaRowSeparator are nine consecutive inline values,
     * 2131364756 to 2131364764; media_actions then jumps to 2131364767.
     */
    public static final int mediaItemActionsContainer = 2131364756;
    public static final int mediaItemDetails = 2131364757;
    public static final int mediaItemDuration = 2131364758;
    public static final int mediaItemName = 2131364759;
    public static final int mediaItemNumberViewFlipper = 2131364760;
    public static final int mediaItemRow = 2131364761;
    public static final int mediaListHeader = 2131364762;
    public static final int mediaRowSelector = 2131364763;
    public static final int mediaRowSeparator = 2131364764;
    public static final int media_actions = 2131364767;
    public static final int message;
    public static final int more_actions_dock = 2131364914;
    public static final int navigator_container = 2131364967;
    public static final int none = 2131365024;
    public static final int normal = 2131365027;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int onboarding_fragment_root = 2131365061;
    public static final int page_container;
    public static final int page_indicator;
    public static final int paused = 2131365159;
    public static final int picker;
    public static final int playback_controls_dock;
    public static final int playback_fragment_background;
    public static final int playback_fragment_root = 2131365192;
    public static final int playback_progress;
    public static final int playing = 2131365196;
    public static final int right = 2131365395;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int row_content;
    public static final int row_header;
    public static final int row_header_description;
    public static final int scale_frame;
    public static final int search_orb;
    public static final int secondary_controls_dock = 2131365567;
    public static final int selected = 2131365596;
    public static final int separate_time = 2131365612;
    public static final int separator = 2131365613;
    public static final int spacer = 2131365869;
    public static final int start = 2131365886;
    public static final int status_bar_latest_event_content = 2131365905;
    /**
     * The three tag_ fields are consecutive inline values, 2131366010 to 2131366012.
     */
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
    public static final int thumbs_row = 2131366276;
    public static final int time = 2131366278;
    /**
     * title, title_badge, title_orb and title_text are blank finals with values 2131366291,
     * 2131366294, 2131366304 and 2131366308, so even names that sort next to each other need not
     * be adjacent numbers.
     */
    public static final int title;
    public static final int title_badge;
    public static final int title_orb;
    public static final int title_text;
    public static final int top = 2131366335;
    public static final int total_time = 2131366346;
    public static final int transitionPosition;
    public static final int transport_row = 2131366364;
    public static final int video_surface = 2131366720;
    public static final int video_surface_container;
    /**
     * Holds the largest value in the table, 2131366818.
     */
    public static final int wrap_content = 2131366818;

    static {
        // Java requires each blank static final to be assigned exactly once here; one left
        // unassigned, or assigned twice, fails to compile. The first read of any field set here
        // runs this whole block. Assignments follow the declaration order.
        action_fragment = 2131361898;
        action_fragment_root = 2131361900;
        background_container = 2131362126;
        bar1 = 2131362131;
        bar2 = 2131362132;
        bar3 = 2131362133;
        browse_container_dock = 2131362192;
        browse_frame = 2131362194;
        browse_grid_dock = 2131362196;
        browse_headers = 2131362197;
        browse_headers_dock = 2131362198;
        browse_title_group = 2131362200;
        button = 2131362246;
        button_start = 2131362259;
        container_list = 2131362599;
        content_container = 2131362613;
        content_fragment = 2131362620;
        description = 2131362873;
        details_background_view = 2131362891;
        details_fragment_root = 2131362893;
        details_frame = 2131362894;
        details_overview_actions = 2131362898;
        details_overview_description = 2131362900;
        details_root = 2131362903;
        details_rows_dock = 2131362904;
        error_frame = 2131363089;
        fade_out_edge = 2131363124;
        foreground_container = 2131363299;
        grid_frame = 2131363349;
        guidance_breadcrumb = 2131363384;
        guidance_container = 2131363385;
        guidance_description = 2131363386;
        guidance_icon = 2131363387;
        guidance_title = 2131363388;
        guidedactions_activator_item = 2131363398;
        guidedactions_content = 2131363399;
        guidedactions_content2 = 2131363400;
        guidedactions_item_checkmark = 2131363401;
        guidedactions_item_chevron = 2131363402;
        guidedactions_item_content = 2131363403;
        guidedactions_item_description = 2131363404;
        guidedactions_item_icon = 2131363405;
        guidedactions_item_title = 2131363406;
        guidedactions_list = 2131363407;
        guidedactions_list2 = 2131363408;
        guidedactions_list_background = 2131363409;
        guidedactions_list_background2 = 2131363410;
        guidedactions_sub_list = 2131363413;
        guidedactions_sub_list_background = 2131363414;
        guidedstep_background = 2131363415;
        guidedstep_background_view_root = 2131363416;
        // icon gets 2131363877 here, eight below the inline icon_group.
        icon = 2131363877;
        image = 2131363920;
        info_field = 2131364030;
        lb_control_closed_captioning = 2131364395;
        lb_control_fast_forward = 2131364396;
        lb_control_fast_rewind = 2131364397;
        lb_control_high_quality = 2131364398;
        lb_control_more_actions = 2131364399;
        lb_control_picture_in_picture = 2131364400;
        lb_control_play_pause = 2131364401;
        lb_control_repeat = 2131364402;
        lb_control_shuffle = 2131364403;
        lb_control_skip_next = 2131364404;
        lb_control_skip_previous = 2131364405;
        lb_control_thumbs_down = 2131364406;
        lb_control_thumbs_up = 2131364407;
        lb_focus_animator = 2131364411;
        lb_parallax_source = 2131364413;
        lb_results_frame = 2131364414;
        lb_row_container_header_dock = 2131364415;
        lb_search_bar = 2131364416;
        lb_search_bar_badge = 2131364417;
        lb_search_bar_items = 2131364418;
        lb_search_bar_speech_orb = 2131364419;
        lb_search_frame = 2131364420;
        lb_search_text_editor = 2131364421;
        lb_shadow_impl = 2131364423;
        lb_slide_transition_value = 2131364425;
        logo = 2131364699;
        main_icon = 2131364716;
        main_image = 2131364717;
        message = 2131364887;
        page_container = 2131365141;
        page_indicator = 2131365144;
        picker = 2131365181;
        playback_controls_dock = 2131365190;
        playback_fragment_background = 2131365191;
        playback_progress = 2131365194;
        row_content = 2131365473;
        row_header = 2131365475;
        row_header_description = 2131365476;
        scale_frame = 2131365496;
        search_orb = 2131365553;
        title = 2131366291;
        title_badge = 2131366294;
        title_orb = 2131366304;
        title_text = 2131366308;
        transitionPosition = 2131366353;
        // video_surface_container (2131366721) directly follows the inline video_surface
        // (2131366720).
        video_surface_container = 2131366721;
    }
}
