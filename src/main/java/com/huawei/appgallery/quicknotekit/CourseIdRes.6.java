package com.huawei.appgallery.quicknotekit;

/**
 * Resource identifier constants for views.
 */
public final class CourseIdRes {
    /**
     * Each constant is only an int key. Two fields with the same value would be indistinguishable
     * to any code that looks a view up by that number, so values must stay unique across the whole
     * class.
     */
    public static final int spinner_btn;

    public static final int status_bar;

    public static final int stop_link_layout;

    public static final int student_bottom_bar;

    public static final int student_camera;

    public static final int student_camera_layout;

    public static final int student_detail_do_work;

    public static final int student_detail_review_layout;

    public static final int student_detail_rv;

    public static final int student_detail_title_layout;

    public static final int student_divider;

    public static final int student_error_monlayer;

    public static final int student_large_screen;

    public static final int student_link_mic;

    public static final int student_list_layout;

    public static final int student_list_sub_layout;

    public static final int student_live_close_image;

    public static final int student_microphone;

    public static final int student_microphone_layout;

    public static final int student_mute;

    public static final int student_mute_image;

    public static final int student_play_layout;

    public static final int student_signal;

    public static final int student_sound;

    public static final int student_top_bar;

    /**
     * subTabLayout, subTabWidget and subtab are separate constants despite the similar names.
     * Renaming or merging one changes which key its callers pass.
     */
    public static final int subTabLayout;

    public static final int subTabWidget;

    public static final int subjectRadioBtn;

    public static final int submit_btn;

    public static final int subtab;

    public static final int subtab_potrait;

    public static final int subtitle_in_icon_with_two_line_text_card;

    public static final int tab;

    public static final int tab_container;

    public static final int teacher_and_im_layout;

    public static final int teacher_application_card_view;

    public static final int teacher_application_checkbox;

    public static final int teacher_application_webView;

    public static final int teacher_bottom_bar;

    public static final int teacher_camera;

    public static final int teacher_camera_layout;

    public static final int teacher_collapse_menu;

    public static final int teacher_collapse_menu_layout;

    public static final int teacher_container_camera;

    public static final int teacher_discuss_layout;

    public static final int teacher_edit_control_layout;

    public static final int teacher_edit_course_layout;

    public static final int teacher_edit_file_rv;

    public static final int teacher_edit_job_content;

    public static final int teacher_edit_job_img_gv;

    public static final int teacher_edit_job_name;

    public static final int teacher_edit_mem_layout;

    public static final int teacher_edit_review_layout;

    public static final int teacher_edit_save_btn;

    public static final int teacher_edit_stop_time_layout;

    public static final int teacher_empty_or_error;

    public static final int teacher_init_layout;

    public static final int teacher_live_close_imageview;

    public static final int teacher_microphone;

    public static final int teacher_microphone_layout;

    public static final int teacher_monlayer;

    public static final int teacher_name_in_center;

    public static final int teacher_record_layout;

    public static final int teacher_recycler_view_right;

    public static final int teacher_scrollview;

    public static final int teacher_settle_in_result_tip;

    public static final int teacher_settle_in_result_title;

    public static final int teacher_share;

    public static final int teacher_share_layout;

    public static final int teacher_share_monlayer;

    public static final int teacher_signal;

    public static final int teacher_start_btn;

    public static final int teacher_student_list_layout;

    public static final int teacher_top_bar;

    public static final int teacher_unsettle_in_img;

    public static final int teacher_unsettle_in_tip;

    public static final int teacher_unsettle_in_tip_title;

    public static final int teacher_video_show;

    public static final int template_detail_content_fl;

    public static final int template_detail_fail_fl;

    public static final int template_detail_rv;

    public static final int test_title_layout;

    public static final int test_tv_subtitle;

    public static final int text_input;

    public static final int text_layout;

    /**
     * title and title_textview, title_textview2, title_textview3 and title_textview5 are separate
     * fields. The numbered suffixes do not form a sequence that code could compute; each must be
     * referenced by name.
     */
    public static final int title;

    public static final int title_desc;

    public static final int title_in_icon_with_two_line_text_card;

    public static final int title_textview;

    public static final int title_textview2;

    public static final int title_textview3;

    public static final int to_certify_button;

    public static final int toast_draft;

    public static final int toast_tv;

    public static final int try_button;

    public static final int try_button_vertical;

    public static final int tucked_btn;

    public static final int tv_accept;

    public static final int tv_all_assignment_num;

    public static final int tv_assigmnet_title;

    public static final int tv_assignment_content;

    public static final int tv_content;

    public static final int tv_countdown;

    public static final int tv_create_template;

    public static final int tv_create_video_tips;

    public static final int tv_date;

    public static final int tv_deadline;

    public static final int tv_empty_content;

    public static final int tv_error_tip;

    public static final int tv_expand_tips;

    public static final int tv_explanation_tips;

    public static final int tv_explanation_type;

    public static final int tv_from_class;

    public static final int tv_goto_all;

    public static final int tv_guade_content;

    public static final int tv_homework_status;

    public static final int tv_homework_status_time;

    public static final int tv_job;

    public static final int tv_kown_guiding1;

    public static final int tv_kown_guiding2;

    public static final int tv_kown_guiding3;

    public static final int tv_left_key;

    public static final int tv_msg_content;

    public static final int tv_msg_name;

    public static final int tv_name;

    public static final int tv_name_and_time;

    public static final int tv_next_step1;

    public static final int tv_next_step2;

    public static final int tv_nick_name;

    public static final int tv_praise;

    public static final int tv_question_description;

    public static final int tv_remain_seconds;

    public static final int tv_resume;

    public static final int tv_right_value;

    public static final int tv_section_detail_tips;

    public static final int tv_section_job_name;

    public static final int tv_section_name;

    public static final int tv_section_status;

    public static final int tv_section_time;

    public static final int tv_select_assigment_guade;

    public static final int tv_send;

    public static final int tv_status;

    public static final int tv_student_name;

    public static final int tv_submited_num;

    public static final int tv_submited_num_title;

    public static final int tv_switch;

    public static final int tv_teacher_share;

    public static final int tv_template_title;

    public static final int tv_template_update_time;

    public static final int tv_time;

    public static final int tv_title;

    public static final int tv_tobeapproval_num;

    public static final int tv_tobeapproval_num_title;

    public static final int tv_whiteboard_color;

    public static final int tv_whiteboard_tool_name;

    public static final int two_line_subtitle;

    public static final int two_line_title;

    public static final int txt_chapter_name;

    public static final int txt_course_name;

    public static final int txt_name;

    public static final int user_contact_content;

    public static final int user_contact_title;

    public static final int user_name_in_center;

    public static final int video_stub;

    /**
     * viewPager, view_pager and viewpager differ only in case and underscores but are three
     * separate fields. Code referring to one does not see the others.
     */
    public static final int viewPager;

    /**
     * view_devider, view_devider_task, view_divider and view_devide are four distinct constants.
     * The spellings are part of the field names and must be kept as written, or every reference to
     * them stops compiling.
     */
    public static final int view_devider;

    public static final int view_devider_task;

    public static final int view_divider;

    public static final int view_gradation;

    public static final int view_margin;

    public static final int view_mask;

    public static final int view_pager;

    public static final int viewer_list_view;

    public static final int viewer_sign_detail;

    public static final int viewmore_layout;

    public static final int viewpager;

    public static final int volume_key;

    public static final int volume_key_teacher;

    public static final int warn_btn = 2131366788;

    public static final int warn_image = 2131366789;

    public static final int warn_text_one = 2131366790;

    public static final int warn_text_two = 2131366791;

    public static final int whiteboard_container;

    public static final int words_num;


    /**
     * From here to the end, values rise in the same order as the names sort. Inserting an entry
     * means picking a number between its neighbours, not appending the next free one.
     */
    public static final int sns_search_image = 2131365824;

    public static final int sns_search_item = 2131365825;

    public static final int sns_search_layout_image = 2131365826;

    public static final int sns_search_view = 2131365827;

    public static final int sns_sensitive_tip_content = 2131365828;

    public static final int sns_single_chat_isSilence = 2131365829;

    public static final int sns_single_chat_layout = 2131365830;

    public static final int sns_start_title_name = 2131365832;

    public static final int sns_team_chat_scoll_view = 2131365833;

    public static final int sns_text_context = 2131365834;

    public static final int sns_text_layout = 2131365835;

    public static final int sns_text_reconnect = 2131365836;

    public static final int sns_text_set_intent = 2131365837;

    public static final int sns_time_line_container = 2131365838;

    public static final int sns_tip_content = 2131365839;

    public static final int sns_tip_layout = 2131365840;

    public static final int sns_title = 2131365841;

    public static final int sns_title_layout = 2131365842;

    public static final int sns_title_more = 2131365843;

    public static final int sns_title_more_icon = 2131365844;

    public static final int sns_transmit_img = 2131365845;

    public static final int sns_transmit_img_text = 2131365846;

    public static final int sns_transmit_info = 2131365847;

    public static final int sns_transmit_message = 2131365848;

    public static final int sns_tv_search = 2131365849;

    public static final int sns_tv_search_text = 2131365850;

    public static final int sns_txt_content = 2131365851;

    public static final int sns_txt_name = 2131365852;

    public static final int sns_txt_time = 2131365853;

    public static final int sns_waiting = 2131365854;

    /**
     * space, space_around, space_between and space_evenly are 2131365864 to 2131365867 and spacer
     * is 2131365869. These five are kept as separate fields even though their names share a
     * prefix.
     */
    public static final int space = 2131365864;

    public static final int space_around = 2131365865;

    public static final int space_between = 2131365866;

    public static final int space_evenly = 2131365867;

    public static final int spacer = 2131365869;

    public static final int splashscreen_layout_container = 2131365872;

    public static final int splashscreen_video_mute = 2131365873;

    public static final int split_action_bar = 2131365875;

    public static final int spread = 2131365877;

    public static final int spread_inside = 2131365878;

    public static final int src_atop = 2131365881;

    public static final int src_in = 2131365882;

    public static final int src_over = 2131365883;

    /**
     * start, top, up, visible, white and similar short names are ordinary fields of this class.
     * They do not clash with identically named members elsewhere only because callers qualify them
     * with CourseIdRes.
     */
    public static final int start = 2131365886;

    public static final int startOperation = 2131365889;

    public static final int start_icon = 2131365894;

    public static final int status_bar_latest_event_content = 2131365905;

    public static final int student_personal_detail_layout = 2131365931;

    public static final int sub_title = 2131365940;

    public static final int sub_title_textview = 2131365941;

    public static final int subject_value_layout = 2131365943;

    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;

    public static final int subtip_textview = 2131365949;

    public static final int surfaceView = 2131365953;

    public static final int switch_add_card = 2131365962;

    public static final int switch_add_group = 2131365963;

    public static final int switch_add_qrcode = 2131365964;

    public static final int switch_calendar = 2131365966;

    public static final int switch_chat = 2131365968;

    public static final int switch_checked = 2131365969;

    public static final int switch_checked_dark = 2131365970;

    public static final int switch_checked_translucent = 2131365971;

    public static final int switch_find = 2131365972;

    public static final int switch_group_invitation = 2131365973;

    public static final int switch_invite = 2131365974;

    public static final int switch_message = 2131365975;

    public static final int switch_no_disturb = 2131365976;

    public static final int switch_replay = 2131365979;

    public static final int switch_shake = 2131365980;

    public static final int switch_show_msg_detail = 2131365981;

    public static final int switch_sound = 2131365982;

    public static final int switch_switch = 2131365983;

    public static final int switch_unchecked = 2131365984;

    public static final int switch_unchecked_dark = 2131365985;

    public static final int switch_unchecked_translucent = 2131365986;

    public static final int switch_verify = 2131365988;

    /**
     * tabContainer, tabLayout and tabMode are camel-case while tab_container near the top is
     * underscored. They are different fields with different values and must not be swapped for one
     * another.
     */
    public static final int tabContainer = 2131365990;

    public static final int tabLayout = 2131365991;

    public static final int tabMode = 2131365992;

    public static final int tag_accessibility_actions = 2131365997;

    public static final int tag_accessibility_clickable_spans = 2131365998;

    public static final int tag_accessibility_heading = 2131365999;

    public static final int tag_accessibility_pane_title = 2131366000;

    public static final int tag_bot_left = 2131366001;

    public static final int tag_bot_right = 2131366002;

    public static final int tag_screen_reader_focusable = 2131366009;

    public static final int tag_transition_group = 2131366010;

    public static final int tag_unhandled_key_event_manager = 2131366011;

    public static final int tag_unhandled_key_listeners = 2131366012;

    public static final int teacher_camera_show = 2131366023;

    public static final int teacher_settle_in_result = 2131366048;

    public static final int teacher_settle_in_result_tip1 = 2131366050;

    public static final int teacher_show_layout = 2131366055;

    public static final int teacher_unsettle_in = 2131366060;

    public static final int test_checkbox_android_button_tint = 2131366153;

    public static final int test_checkbox_app_button_tint = 2131366154;

    public static final int test_radiobutton_android_button_tint = 2131366155;

    public static final int test_radiobutton_app_button_tint = 2131366156;

    /**
     * text, text1 and text2 sit at 2131366159, 2131366160 and 2131366161 and are three independent
     * keys. Adding 1 to one of them is not a supported way to reach the next.
     */
    public static final int text = 2131366159;

    public static final int text1 = 2131366160;

    public static final int text2 = 2131366161;

    public static final int textSpacerNoButtons = 2131366163;

    public static final int textSpacerNoTitle = 2131366164;

    public static final int textView_playmode = 2131366168;

    public static final int textWatcher = 2131366170;

    public static final int text_add_card = 2131366171;

    public static final int text_add_group = 2131366172;

    public static final int text_add_qrcode = 2131366173;

    public static final int text_app1 = 2131366174;

    public static final int text_app2 = 2131366175;

    public static final int text_app3 = 2131366176;

    public static final int text_chat_view = 2131366180;

    public static final int text_class_name = 2131366181;

    public static final int text_clear_message = 2131366182;

    public static final int text_clear_record_view = 2131366183;

    public static final int text_complain_category_name = 2131366184;

    public static final int text_content = 2131366185;

    public static final int text_count = 2131366186;

    public static final int text_disturb_switch = 2131366187;

    public static final int text_download_now = 2131366188;

    public static final int text_download_progress = 2131366189;

    public static final int text_end_time = 2131366190;

    public static final int text_end_time_name = 2131366191;

    public static final int text_error_info = 2131366192;

    public static final int text_family_name = 2131366193;

    public static final int text_find = 2131366194;

    public static final int text_follow_system_view = 2131366195;

    public static final int text_group_dimcode_tag = 2131366198;

    public static final int text_group_name = 2131366199;

    public static final int text_group_name_tag = 2131366200;

    public static final int text_info = 2131366202;

    /**
     * text_info0 and text_info1 follow text_info at 2131366202, 2131366203 and 2131366204. The
     * order only reflects name sorting, not an array that can be indexed.
     */
    public static final int text_info0 = 2131366203;

    public static final int text_info1 = 2131366204;

    public static final int text_input_end_icon = 2131366206;

    public static final int text_input_start_icon = 2131366208;

    public static final int text_invite = 2131366209;

    public static final int text_invite_info = 2131366210;

    public static final int text_keyboard_layout = 2131366211;

    public static final int text_member_name = 2131366213;

    public static final int text_menu = 2131366214;

    public static final int text_message_view = 2131366225;

    public static final int text_name = 2131366226;

    public static final int text_no_disturb = 2131366229;

    public static final int text_no_disturb_notice = 2131366230;

    public static final int text_no_group_title = 2131366231;

    public static final int text_num = 2131366232;

    public static final int text_offline_layout = 2131366233;

    public static final int text_progress = 2131366236;

    public static final int text_prompt = 2131366238;

    public static final int text_rationale = 2131366239;

    public static final int text_ring_name = 2131366240;

    public static final int text_shake_view = 2131366241;

    public static final int text_show_msg_detail_notice = 2131366242;

    public static final int text_show_msg_detail_view = 2131366243;

    public static final int text_sound_view = 2131366246;

    public static final int text_start_time = 2131366247;

    public static final int text_start_time_name = 2131366248;

    public static final int text_subheading_title = 2131366249;

    public static final int text_switch = 2131366250;

    public static final int text_switch_settop = 2131366251;

    public static final int text_tag = 2131366252;

    public static final int text_tag_group = 2131366253;

    public static final int text_tag_group_layout = 2131366254;

    public static final int text_tag_live = 2131366255;

    public static final int text_title = 2131366256;

    public static final int text_verify = 2131366257;

    public static final int text_view = 2131366258;

    public static final int text_warning_info = 2131366263;

    public static final int textinput_counter = 2131366264;

    public static final int textinput_error = 2131366265;

    public static final int textinput_helper_text = 2131366266;

    public static final int textinput_placeholder = 2131366267;

    public static final int textinput_prefix_text = 2131366268;

    public static final int textinput_suffix_text = 2131366269;

    public static final int third_app_dl_progress_text = 2131366273;

    public static final int third_app_dl_progressbar = 2131366274;

    public static final int third_app_warn_text = 2131366275;

    public static final int tickRing = 2131366277;

    public static final int time = 2131366278;

    public static final int time_layout = 2131366279;

    public static final int time_line_viewstub = 2131366280;

    public static final int time_picker = 2131366281;

    public static final int tip = 2131366285;

    public static final int tip_fragment1 = 2131366286;

    public static final int tip_fragment2 = 2131366287;

    public static final int tip_title_layout = 2131366288;

    public static final int tips = 2131366289;

    public static final int titleDividerNoCustom = 2131366292;

    public static final int title_copy_tips_dialog = 2131366297;

    public static final int title_divider = 2131366299;

    public static final int title_layout = 2131366302;

    public static final int title_scan = 2131366306;

    public static final int title_template = 2131366307;

    public static final int title_text = 2131366308;

    public static final int title_text_layout = 2131366309;

    public static final int title_text_nodata = 2131366310;

    public static final int title_text_nodata_layout = 2131366311;

    public static final int title_textview5 = 2131366315;

    public static final int toast_draft_view = 2131366321;

    public static final int toolbar = 2131366334;

    public static final int top = 2131366335;

    public static final int topLeft_and_topRight = 2131366338;

    public static final int topPanel = 2131366339;

    public static final int top_bar = 2131366340;

    public static final int top_icon = 2131366342;

    public static final int top_status_bar = 2131366343;

    public static final int touch_outside = 2131366347;

    public static final int transition_current_scene = 2131366356;

    public static final int transition_layout_save = 2131366357;

    public static final int transition_position = 2131366358;

    public static final int transition_scene_layoutid_cache = 2131366359;

    public static final int transition_transform = 2131366360;

    public static final int translucent = 2131366361;

    public static final int transmit_alllistview = 2131366362;

    public static final int transmit_list_container = 2131366363;

    public static final int tv_add_group_tips = 2131366373;

    public static final int tv_chat_bot_title = 2131366399;

    public static final int tv_course_id = 2131366432;

    public static final int tv_course_title = 2131366433;

    public static final int tv_default_title = 2131366440;

    public static final int tv_file_download_state = 2131366464;

    public static final int tv_head_group_name = 2131366471;

    public static final int tv_intro_collapse = 2131366484;

    public static final int tv_intro_expand = 2131366485;

    public static final int tv_loading_tip = 2131366501;

    public static final int tv_message = 2131366518;

    public static final int tv_nickName = 2131366529;

    public static final int tv_no_data = 2131366532;

    public static final int tv_number = 2131366539;

    public static final int tv_progress_hint = 2131366554;

    public static final int tv_progress_text = 2131366555;

    public static final int tv_public_flag = 2131366556;

    public static final int tv_section_job_status = 2131366581;

    public static final int tv_tab_title = 2131366604;

    public static final int tv_tag = 2131366605;

    public static final int tv_tips = 2131366613;

    public static final int two_dim_code_imageview = 2131366631;

    public static final int two_dim_code_msg = 2131366632;

    public static final int txt_at_all = 2131366647;

    public static final int txt_extra = 2131366654;

    public static final int txt_headline = 2131366655;

    public static final int txt_inviteName = 2131366656;

    public static final int txt_name_bot = 2131366658;

    public static final int txt_number = 2131366659;

    public static final int txt_qr = 2131366660;

    public static final int txt_select_all = 2131366662;

    public static final int txt_state = 2131366663;

    public static final int txt_subtip = 2131366667;

    public static final int type_sub_title_textview = 2131366668;

    public static final int unchecked = 2131366669;

    public static final int uniform = 2131366671;

    public static final int unlabeled = 2131366674;

    public static final int up = 2131366676;

    public static final int upload_btn = 2131366677;

    public static final int upload_progress = 2131366685;

    public static final int user_detail_head_root = 2131366691;

    public static final int user_head_imageview = 2131366693;

    public static final int username_edit = 2131366695;

    public static final int version_layout = 2131366702;

    public static final int version_textview = 2131366703;

    public static final int verticalOffset = 2131366705;

    public static final int video = 2131366708;

    /**
     * video_network_tips (2131366713) and video_play_layout (2131366716) are three apart, so they
     * are not adjacent keys despite adjacent names.
     */
    public static final int video_network_tips = 2131366713;

    public static final int video_play_layout = 2131366716;

    public static final int view_bottom_edit = 2131366727;

    public static final int view_detail_tv = 2131366728;

    public static final int view_devide = 2131366729;

    public static final int view_full_text_tv = 2131366737;

    public static final int view_offset_helper = 2131366747;

    /**
     * view_tree_saved_state_registry_owner and view_tree_view_model_store_owner are consecutive at
     * 2131366751 and 2131366752. As with every literal here, they are plain ints with no link to
     * any type named in them.
     */
    public static final int view_tree_saved_state_registry_owner = 2131366751;

    public static final int view_tree_view_model_store_owner = 2131366752;

    public static final int viewer_detail = 2131366757;

    public static final int viewfinderView = 2131366760;

    public static final int visible = 2131366763;

    public static final int visible_removing_fragment_view_tag = 2131366764;

    public static final int voice_duration = 2131366766;

    public static final int voice_enter_button = 2131366767;

    public static final int voice_enter_button_container = 2131366768;

    public static final int voice_hint = 2131366769;

    public static final int voice_hint_layout = 2131366770;

    public static final int voice_keyboard_enter_button = 2131366771;

    public static final int voice_layout = 2131366772;

    public static final int voice_line = 2131366773;

    public static final int voice_tag_enter = 2131366775;

    public static final int voice_timeout_hint = 2131366777;

    /**
     * warning_string is 2131366792, one above warn_text_two. It is the only point where the two
     * blocks of initialized constants meet in number, so reordering either block must keep that
     * relationship in mind.
     */
    public static final int warning_string = 2131366792;

    public static final int webView = 2131366793;

    public static final int white = 2131366798;

    public static final int white_album = 2131366799;

    public static final int white_view = 2131366800;

    public static final int withImage = 2131366812;

    public static final int withinBounds = 2131366814;

    public static final int wrap = 2131366816;

    public static final int wrapFirst = 2131366817;

    public static final int wrap_content = 2131366818;

    public static final int wrap_reverse = 2131366820;

    /**
     * wv_* and wvs_* are parallel sets with separate values. For example, wv_Holder is 2131366823
     * and wvs_Holder is 2131366831, so code meant for one set must not use the other's fields.
     */
    public static final int wvProgressbar = 2131366822;

    public static final int wv_Holder = 2131366823;

    public static final int wv_ic_load_error = 2131366824;

    public static final int wv_ic_notice = 2131366825;

    public static final int wv_load_error = 2131366826;

    public static final int wv_load_error_text = 2131366827;

    public static final int wv_notice_text_1 = 2131366828;

    public static final int wv_notice_text_2 = 2131366829;

    public static final int wv_security_warn = 2131366830;

    public static final int wvs_Holder = 2131366831;

    public static final int wvs_ic_load_error = 2131366832;

    public static final int wvs_load_error = 2131366833;

    public static final int wvs_load_error_text = 2131366834;

    public static final int wvs_webView = 2131366835;

    /**
     * zero_corner_chip holds the largest value in the class, 2131366841. Any new constant placed
     * after it in name order needs a larger number to keep the ascending rule.
     */
    public static final int zero_corner_chip = 2131366841;
}
