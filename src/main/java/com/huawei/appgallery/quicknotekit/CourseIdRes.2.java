package com.huawei.appgallery.quicknotekit;

/**
 * View id constants.
 */
public final class CourseIdRes {
    /**
     * Every value assigned here is a constant expression, so the compiler copies it into each
     * class that reads it, and it can serve as a switch case label. Changing a number here has no
     * effect on an already compiled caller until that caller is recompiled as well. Declarations
     * run in ASCII order of name, so capitals and digits sort before the underscore and lower case
     * letters (courseFaceImage comes before course_action_bar). The assigned values rise along
     * that same order. A new entry keeps both orders only if it goes at its sorted place with a
     * value between its neighbours.
     */
    public static final int content_desc_three = 2131362617;
    public static final int content_desc_two = 2131362618;
    public static final int content_layout;
    /**
     * No two assigned values in this class are equal, so a number found at run time maps back to
     * exactly one name here. A duplicate would make that reverse lookup ambiguous. The numbers are
     * not contiguous: content_desc_two is 2131362618 and content_layout_root is 2131362626. Code
     * must not reach one id by adding an offset to another.
     */
    public static final int content_layout_root = 2131362626;
    public static final int content_open_course;
    public static final int content_textview = 2131362635;
    public static final int content_type = 2131362636;
    public static final int content_view = 2131362638;
    public static final int conversation_imageview = 2131362647;
    public static final int conversation_layout = 2131362648;
    public static final int conversation_list_container = 2131362649;
    public static final int coordinator = 2131362650;
    public static final int count_view = 2131362655;
    public static final int countdown_layout;
    public static final int courseFaceImage;
    public static final int courseFaceLinear;
    public static final int course_action_bar;
    public static final int course_add_members_directly_tips = 2131362665;
    public static final int course_attribute_arrow;
    public static final int course_attribute_content;
    public static final int course_attribute_layout;
    public static final int course_attribute_tip = 2131362669;
    public static final int course_attributes;
    public static final int course_attributes_name;
    public static final int course_auth_btn;
    public static final int course_button;
    public static final int course_cardview;
    public static final int course_check_network_layout = 2131362675;
    public static final int course_clarity_back_iv;
    public static final int course_clarity_layout;
    public static final int course_clarity_recycle;
    public static final int course_class_or_id;
    public static final int course_create_calendar = 2131362680;
    public static final int course_create_calendar_switch;
    public static final int course_create_common = 2131362682;
    public static final int course_date;
    public static final int course_delete_course_dismiss_class_check_box;
    public static final int course_description = 2131362685;
    public static final int course_description_actionbar;
    public static final int course_description_confirms_button;
    public static final int course_description_content_count;
    public static final int course_description_input;
    public static final int course_detail_btn_layout;
    public static final int course_detail_landscape;
    public static final int course_detail_name;
    public static final int course_detail_potrait;
    public static final int course_detailed_description = 2131362694;
    public static final int course_display_id_error_tip;
    public static final int course_easy_test_close;
    public static final int course_easy_test_layout;
    public static final int course_empty_layout = 2131362698;
    public static final int course_end_course_id = 2131362699;
    public static final int course_end_course_layout;
    public static final int course_end_course_more = 2131362701;
    public static final int course_end_course_name = 2131362702;
    public static final int course_end_course_no_course;
    public static final int course_end_date;
    public static final int course_end_date_name;
    public static final int course_exception_icon = 2131362706;
    public static final int course_exception_tip;
    public static final int course_exit;
    public static final int course_group_recycler_view;
    public static final int course_group_selector_list;
    public static final int course_group_subject_list;
    public static final int course_home_page;
    public static final int course_icon_no_intent = 2131362713;
    public static final int course_icon_set_net = 2131362714;
    public static final int course_id;
    public static final int course_id_des;
    public static final int course_input_display_id;
    public static final int course_input_mob;
    public static final int course_introduction = 2131362719;
    public static final int course_item_layout;
    public static final int course_job_action_bar;
    public static final int course_job_target_search_bar = 2131362722;
    public static final int course_live_course_type = 2131362723;
    public static final int course_live_share_btn;
    public static final int course_live_share_course_id;
    public static final int course_live_share_course_name;
    public static final int course_live_share_info_group;
    public static final int course_live_share_section_name;
    public static final int course_living_layout;
    public static final int course_manage_copy_switch_layout;
    public static final int course_members_iv_address_list = 2131362731;
    public static final int course_members_iv_hw_account = 2131362732;
    public static final int course_members_iv_owner_friends = 2131362733;
    public static final int course_multi_selected_more_btn;
    public static final int course_multi_selected_recycler_view;
    public static final int course_name_delete_all;
    public static final int course_public_class = 2131362737;
    public static final int course_public_course_setting;
    public static final int course_public_share_copy_link;
    public static final int course_public_share_internal;
    public static final int course_pulic_course;
    public static final int course_pulic_course_switch;
    public static final int course_raise_hand_list_tip_text;
    public static final int course_report_certificate_image;
    public static final int course_report_contact_layout = 2131362746;
    public static final int course_report_contact_title = 2131362747;
    public static final int course_report_content;
    public static final int course_report_content_count;
    public static final int course_report_reason_layout = 2131362750;
    public static final int course_report_reason_title = 2131362751;
    public static final int course_report_type_item;
    public static final int course_report_type_layout = 2131362753;
    public static final int course_report_type_title = 2131362754;
    public static final int course_report_voucher_layout = 2131362755;
    public static final int course_report_voucher_title = 2131362756;
    public static final int course_search_result;
    public static final int course_select_subject_layout;
    public static final int course_selected_layout;
    public static final int course_selector_course_list;
    public static final int course_series_action_bar;
    public static final int course_share_copy_btn;
    public static final int course_share_text;
    public static final int course_share_title = 2131362764;
    public static final int course_student_link_mic_check_box;
    public static final int course_student_link_mic_reserved_layout = 2131362766;
    public static final int course_student_live_title;
    public static final int course_student_main_layout;
    public static final int course_subject_drag_img;
    public static final int course_subject_list = 2131362770;
    public static final int course_subject_name_error_tip;
    public static final int course_subject_option;
    public static final int course_subtitle = 2131362773;
    public static final int course_teacher_link_dialog_title;
    public static final int course_teacher_live_title;
    public static final int course_test_image_container = 2131362776;
    public static final int course_test_image_iv_close;
    public static final int course_test_image_iv_preview;
    public static final int course_test_image_upload_failure_layer;
    public static final int course_test_image_uploading_layer;
    public static final int course_test_layout;
    public static final int course_test_tv_link;
    public static final int course_test_tv_upload_failure;
    public static final int course_text_reconnect;
    public static final int course_text_set_intent;
    public static final int course_theme_list = 2131362786;
    public static final int course_time;
    public static final int course_title;
    public static final int course_title_head;
    public static final int course_tv_add_members_by_my_friends;
    public static final int course_user_allow = 2131362791;
    public static final int course_view_item_virtual_progress;
    public static final int create_class_attribute;
    public static final int create_class_attribute_arrow;
    public static final int create_class_attribute_content;
    public static final int create_class_attribute_divider = 2131362798;
    public static final int create_class_attribute_name = 2131362799;
    public static final int create_class_button = 2131362800;
    public static final int create_class_name_card;
    public static final int create_class_name_layout = 2131362802;
    public static final int create_course_button = 2131362803;
    /**
     * create_course_custom_bar and create_course_custombar are two separate fields that differ
     * only by an underscore. Only create_course_custombar carries a value here (2131362805). A
     * caller gets whichever one it names exactly.
     */
    public static final int create_course_custom_bar;
    public static final int create_course_custombar = 2131362805;
    public static final int create_course_description = 2131362806;
    public static final int create_course_description_arrow = 2131362807;
    public static final int create_course_description_content;
    public static final int create_course_description_prompt;
    public static final int create_course_divider;
    public static final int create_course_duration;
    public static final int create_course_generate_replay;
    public static final int create_course_generate_replay_switch;
    public static final int create_course_hwbutton;
    public static final int create_course_name;
    public static final int create_course_name_prompt;
    public static final int create_course_start_time;
    public static final int create_group_app_item = 2131362819;
    public static final int create_living_button;
    public static final int create_new_chat_relative_layout = 2131362821;
    public static final int create_section_class_date;
    public static final int create_section_date_arrow;
    public static final int create_section_day_content;
    public static final int create_section_duration_arrow;
    public static final int create_section_end_time;
    public static final int create_section_end_time_arrow = 2131362829;
    public static final int create_section_end_time_content;
    public static final int create_section_prompt;
    public static final int create_section_start_time;
    public static final int create_section_start_time_arrow = 2131362833;
    public static final int create_section_start_time_content;
    public static final int create_subject_button = 2131362835;
    public static final int create_theme_btn;
    public static final int crossuikit_menu_list = 2131362838;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    public static final int custom_action_bar;
    /**
     * custom_bar and custombar are likewise two separate fields, as are custom_action_bar and
     * custom_end_action_bar. Similar spelling does not make them interchangeable.
     */
    public static final int custom_bar;
    public static final int custom_end_action_bar;
    public static final int custom_icon_container = 2131362847;
    public static final int custom_top_bar;
    public static final int custombar;
    public static final int cut = 2131362850;
    public static final int dark = 2131362851;
    public static final int dataBinding = 2131362852;
    public static final int data_view = 2131362854;
    public static final int date_picker_actions = 2131362855;
    public static final int decor_content_parent = 2131362858;
    public static final int default_activity_button = 2131362859;
    public static final int default_title = 2131362866;
    public static final int delete_certificates_card;
    public static final int delete_certificates_image;
    public static final int delete_tips;
    public static final int design_bottom_sheet = 2131362875;
    public static final int design_menu_item_action_area = 2131362876;
    public static final int design_menu_item_action_area_stub = 2131362877;
    public static final int design_menu_item_text = 2131362878;
    public static final int design_navigation_view = 2131362879;
    public static final int desk_layout = 2131362881;
    public static final int desk_tips_layout = 2131362883;
    public static final int detail_click_container = 2131362885;
    public static final int detail_diliver = 2131362886;
    public static final int detail_fragment_layout_scrollview;
    public static final int detail_head_linearlayout;
    public static final int detail_payandstudy;
    public static final int devider_line;
    public static final int dialog_bottom_bar = 2131362908;
    /**
     * Each dialog control has its own value for the horizontal and the vertical bar:
     * dialog_bottom_bar is 2131362908 and dialog_bottom_bar_vertical is 2131362909. The cancel and
     * confirm pairs below follow the same pattern, so code handling both layouts has to test both
     * constants.
     */
    public static final int dialog_bottom_bar_vertical = 2131362909;
    public static final int dialog_button = 2131362910;
    public static final int dialog_content_textview = 2131362912;
    public static final int dialog_describe_textview = 2131362914;
    public static final int dialog_layout = 2131362916;
    public static final int dialog_line = 2131362917;
    public static final int dialog_sure_btn = 2131362925;
    public static final int dialog_textview = 2131362926;
    public static final int dialog_tilte = 2131362927;
    public static final int dialog_tv_cancel = 2131362928;
    public static final int dialog_tv_cancel_vertical = 2131362929;
    public static final int dialog_tv_confirm = 2131362930;
    public static final int dialog_tv_confirm_vertical = 2131362931;
    public static final int dialog_tv_subtitle = 2131362934;
    public static final int dialog_tv_title = 2131362935;
    public static final int diliver_line;
    /**
     * The four disable_* values are consecutive (2131362943 to 2131362946), but the two focused_*
     * and two hover_* values further down sit elsewhere in the range. No state can be computed
     * from another by arithmetic across these groups.
     */
    public static final int disable_checked = 2131362943;
    public static final int disable_off = 2131362944;
    public static final int disable_on = 2131362945;
    public static final int disable_unchecked = 2131362946;
    public static final int discuss_devider;
    public static final int discuss_layout;
    public static final int discuss_student_title;
    public static final int disturb_switch = 2131362951;
    public static final int div = 2131362952;
    public static final int diver_add_my_way = 2131362953;
    public static final int diver_find = 2131362954;
    /**
     * A numeric suffix in a name says nothing about the value. divide_line_1 to divide_line_3 run
     * 2131362958 to 2131362960, but divide_line_5 is 2131362961, not 2131362962. Indexing by
     * suffix would land on the wrong id.
     */
    public static final int divide_line_1 = 2131362958;
    public static final int divide_line_2 = 2131362959;
    public static final int divide_line_3 = 2131362960;
    public static final int divide_line_5 = 2131362961;
    public static final int divider = 2131362962;
    public static final int divider_imageview = 2131362963;
    /**
     * divider_imageview1 (2131362964) and divider_imageview2 (2131362965) follow divider_imageview
     * (2131362963) by one each. That adjacency comes only from sort order and is not a rule to
     * rely on.
     */
    public static final int divider_imageview1 = 2131362964;
    public static final int divider_imageview2 = 2131362965;
    public static final int divider_line;
    public static final int divider_llt_voice_calls_send_msg = 2131362967;
    public static final int divider_remark_layout = 2131362968;
    public static final int divider_view;
    public static final int dividing_line = 2131362970;
    public static final int division = 2131362971;
    public static final int do_work;
    public static final int docskit_iv_close = 2131362982;
    /**
     * Between dot (2131362993) and draft_title_pre (2131363018) the values jump by 25 with no
     * declaration in this class in between. The spacing between neighbours is irregular
     * throughout.
     */
    public static final int dot = 2131362993;
    public static final int draft_item_layout;
    public static final int draft_title;
    public static final int draft_title_pre = 2131363018;
    public static final int dropdown_menu = 2131363027;
    public static final int duration = 2131363031;
    public static final int ed_guade_content;
    public static final int edit_query = 2131363043;
    public static final int edudetail_catalogue_container;
    public static final int edudetail_fragment_left_layout;
    public static final int edudetail_headlayout = 2131363049;
    public static final int empty_button = 2131363052;
    public static final int empty_error_btn = 2131363053;
    public static final int empty_error_image;
    public static final int empty_error_text;
    public static final int empty_face_info;
    public static final int empty_icon;
    public static final int empty_image;
    public static final int empty_linkText;
    public static final int empty_page_layout = 2131363060;
    public static final int empty_teacher_icon;
    public static final int empty_teacher_text_content;
    public static final int empty_teacher_text_tips;
    public static final int empty_text;
    public static final int empty_tip_content;
    public static final int empty_view;
    public static final int empty_view_class;
    public static final int enable_link_mic;
    public static final int enable_link_mic_image;
    public static final int enable_service_text = 2131363073;
    public static final int enable_student_mic;
    public static final int end = 2131363075;
    public static final int end_course_delete_reserved_layout;
    public static final int end_course_popup_content;
    public static final int end_course_refresh = 2131363079;
    public static final int end_padder = 2131363082;
    public static final int error_image = 2131363090;
    public static final int error_text_layout = 2131363092;
    public static final int error_tip_iv = 2131363093;
    public static final int et_class_id = 2131363094;
    public static final int et_course_id;
    public static final int et_course_report_contact;
    public static final int et_hw_account;
    public static final int et_msg_content;
    public static final int et_section_name;
    public static final int expand_activities_button = 2131363107;
    public static final int expand_img_arrow;
    public static final int expanded = 2131363109;
    public static final int expanded_menu = 2131363110;
    public static final int expired_reminder = 2131363111;
    public static final int faceImage = 2131363116;
    public static final int face_enter_button;
    public static final int face_enter_button_container;
    public static final int face_tool = 2131363119;
    public static final int faces_horizontallayout = 2131363120;
    public static final int faces_linerlayout;
    public static final int faces_viewpager;
    public static final int fade = 2131363123;
    public static final int fail_text = 2131363126;
    public static final int failed_state = 2131363127;
    public static final int faq_learn_more = 2131363135;
    public static final int faq_pic = 2131363139;
    public static final int fast = 2131363187;
    public static final int fastscroll_textview = 2131363192;
    public static final int fastsearch_recycleview = 2131363193;
    public static final int file_period = 2131363219;
    public static final int file_size = 2131363220;
    public static final int file_title = 2131363223;
    public static final int file_type_pic = 2131363224;
    public static final int file_upload_mask = 2131363225;
    /**
     * fill, fillCenter, fillEnd, fillStart, filled and filledRing are six distinct values
     * (2131363226 to 2131363229, then 2131363233 and 2131363234). The same holds for fitCenter,
     * fitEnd and fitStart below. Comparisons must use the exact constant, not a prefix of its
     * name.
     */
    public static final int fill = 2131363226;
    public static final int fillCenter = 2131363227;
    public static final int fillEnd = 2131363228;
    public static final int fillStart = 2131363229;
    public static final int filled = 2131363233;
    public static final int filledRing = 2131363234;
    public static final int filter_image;
    public static final int filter_layout;
    public static final int filter_name;
    public static final int finish_button;
    public static final int fitCenter = 2131363243;
    public static final int fitEnd = 2131363244;
    public static final int fitStart = 2131363245;
    public static final int fixed = 2131363254;
    public static final int fl_close_sign_in_pop;
    public static final int fl_container;
    public static final int fl_head_container = 2131363263;
    public static final int fl_intro;
    public static final int fl_raise_container;
    public static final int fl_recycle_container;
    public static final int flash_ic = 2131363274;
    public static final int flash_light_ll = 2131363275;
    public static final int flash_light_text = 2131363276;
    public static final int flash_ll = 2131363277;
    public static final int flash_tip = 2131363278;
    /**
     * flex_end and flex_start (2131363279, 2131363280) are separate from end (2131363075). A check
     * for one does not match the others.
     */
    public static final int flex_end = 2131363279;
    public static final int flex_start = 2131363280;
    public static final int floating = 2131363282;
    /**
     * floating and its three size variants occupy four consecutive values, 2131363283 to
     * 2131363285 following 2131363282. Each size needs its own comparison.
     */
    public static final int floating_large = 2131363283;
    public static final int floating_medium = 2131363284;
    public static final int floating_small = 2131363285;
    public static final int focus_view = 2131363286;
    public static final int focused_checked = 2131363287;
    public static final int focused_unchecked = 2131363288;
    public static final int folding_layout = 2131363289;
    public static final int folding_name = 2131363290;
    public static final int follow_assistant = 2131363291;
    public static final int follow_status = 2131363292;
    public static final int footer_view = 2131363296;
    public static final int for_more_arrow = 2131363297;
    public static final int forever = 2131363300;
    public static final int fragment_assigment_all_empty;
    public static final int fragment_assigment_empty;
    public static final int fragment_assigment_template_empty;
    public static final int fragment_assigment_template_list;
    public static final int fragment_class_detail_landscape;
    public static final int fragment_class_detail_potrait;
    public static final int fragment_container = 2131363309;
    /**
     * fragment_container (2131363309) and fragment_container_view_tag (2131363310) are adjacent
     * numbers but separate ids. Passing one where the other is expected compiles without
     * complaint, since both are plain int.
     */
    public static final int fragment_container_view_tag = 2131363310;
    public static final int frame_layout_redpoint = 2131363311;
    public static final int friend_button = 2131363312;
    public static final int friend_list_container = 2131363313;
    public static final int friend_textview = 2131363314;
    public static final int friendselector_fragment_layout_id = 2131363315;
    public static final int friendselector_searchbar = 2131363316;
    public static final int from_relative_layout = 2131363319;
    public static final int from_tag = 2131363320;
    public static final int from_textview = 2131363321;
    public static final int from_textview1 = 2131363322;
    public static final int front = 2131363323;
    public static final int fullscrren_image;
    public static final int function_introduction = 2131363326;
    public static final int ghost_view = 2131363327;
    public static final int ghost_view_holder = 2131363328;
    public static final int gif_image = 2131363330;
    public static final int gift_forbidden;
    /**
     * glide_custom_view_target_tag is an ordinary int like the rest. Nothing in the type keeps it
     * from being mixed up with a layout or text id of similar value.
     */
    public static final int glide_custom_view_target_tag = 2131363332;
    public static final int goToSettings = 2131363335;
    public static final int go_class;
    public static final int go_public_course;
    public static final int go_to_net_diagnose = 2131363338;
    public static final int gone = 2131363339;
    public static final int grid = 2131363342;
    public static final int grid_pic_envidence = 2131363350;
    public static final int grid_view_memeber = 2131363354;
    public static final int group_back_imageview = 2131363355;
    public static final int group_count = 2131363356;
    public static final int group_divider = 2131363357;
    public static final int group_head_bar = 2131363358;
    public static final int group_head_imageview = 2131363359;
    public static final int group_head_root = 2131363360;
    /**
     * group_head_tag, group_info_tag and group_name_tag each have their own value (2131363361,
     * 2131363368, 2131363372). They sit next to the similarly named view ids without sharing a
     * number with any of them.
     */
    public static final int group_head_tag = 2131363361;
    public static final int group_image = 2131363362;
    public static final int group_info = 2131363367;
    public static final int group_info_tag = 2131363368;
    public static final int group_member_count = 2131363370;
    public static final int group_name = 2131363371;
    public static final int group_name_tag = 2131363372;
    public static final int group_nickname_textview = 2131363374;
    public static final int group_parent = 2131363375;
    public static final int group_title;
    public static final int grouphead_action_bar = 2131363378;
    public static final int groupuserselector_fragment_layout_id = 2131363381;
    public static final int groupuserselector_searchbar = 2131363382;
    public static final int grpmember_num_textview = 2131363383;
    public static final int guideLine = 2131363389;
    public static final int guide_addressbook_title = 2131363390;
    public static final int guide_step_buddlelayout = 2131363393;
    public static final int guide_step_title = 2131363394;
    public static final int guiding_one;
    public static final int guiding_three;
    public static final int guiding_two;
    public static final int guild_scrollview = 2131363423;
    public static final int head_bottom_divide_line = 2131363428;
    public static final int head_imageview = 2131363429;
    public static final int head_pic = 2131363430;
    public static final int head_pic_layout = 2131363431;
    public static final int head_pic_placeholder = 2131363432;
    public static final int head_team_fragment = 2131363433;
    public static final int head_view = 2131363434;
    public static final int header_content = 2131363435;
    public static final int header_loading_tips = 2131363436;
    public static final int header_loadingbar = 2131363437;
    public static final int headline = 2131363439;
    public static final int hiappbase_arrow_layout = 2131363443;
    public static final int hiappbase_loading_layout_id = 2131363452;
    public static final int hiappbase_right_title_layout = 2131363456;
    public static final int hiappbase_subheader_title_left;
    public static final int hiappbase_title_bg_layout = 2131363462;
    public static final int hiappbase_title_layout_id = 2131363463;
    public static final int hidden = 2131363479;
    public static final int hms_layout_foreconnect = 2131363485;
    public static final int home = 2131363487;
    public static final int home_page_recycler = 2131363489;
    public static final int home_work_click = 2131363490;
    public static final int home_work_item_job_gv;
    public static final int home_work_temp_check_box;
    public static final int home_work_temp_check_content_tv;
    public static final int homework_create_guade;
    public static final int homework_imageview = 2131363495;
    public static final int homework_item_job_content_et;
    public static final int homework_item_job_del_iv;
    public static final int homework_item_job_error_iv;
    public static final int homework_item_job_file_del_iv;
    public static final int homework_item_job_file_error_iv;
    public static final int homework_item_job_file_iv;
    public static final int homework_item_job_file_name;
    public static final int homework_item_job_file_rl;
    public static final int homework_item_job_file_size;
    public static final int homework_item_job_iv;
    /**
     * Among the homework_item_job_* fields, only homework_item_job_teacher_content_et (2131363506)
     * and homework_item_job_voice_del_iv (2131363507) carry values here. Code switching on this
     * group can only use those two as case labels.
     */
    public static final int homework_item_job_teacher_content_et = 2131363506;
    public static final int homework_item_job_voice_del_iv = 2131363507;
    public static final int homework_layout;
    public static final int homework_lineWaveView = 2131363509;
    public static final int homework_linewave_layout = 2131363510;
    public static final int homework_student_create_btn = 2131363511;
    public static final int homework_student_editor_rv = 2131363512;
    public static final int homework_student_title = 2131363513;
    public static final int homework_template_arrangement_btn;
    public static final int homework_template_camera_iv;
    public static final int homework_template_close_btn;
    public static final int homework_template_create_btn = 2131363517;
    public static final int homework_template_file_iv;
    public static final int homework_template_name_del;
    public static final int homework_template_name_ev;
    public static final int homework_template_name_ll;
    public static final int homework_template_num_tv;
    public static final int homework_template_pic_iv;
    public static final int homework_template_rv = 2131363524;
    public static final int homework_template_title = 2131363525;
    public static final int homework_tv_tag = 2131363526;
    public static final int homework_txt_title;
    public static final int homework_voice_btn = 2131363528;
    public static final int homework_voice_duration = 2131363529;
    public static final int homework_voice_hint = 2131363530;
    public static final int homework_voice_hint_layout = 2131363531;
    public static final int homework_voice_rl = 2131363532;
    public static final int homework_voice_tag_enter = 2131363533;
    public static final int homework_voice_timeout_hint = 2131363534;
    public static final int hour_time_picker;
    /**
     * hover_checked and hover_unchecked (2131363547, 2131363548) close the range. A new name
     * sorting after them would take a value above 2131363548 to keep the ascending order.
     */
    public static final int hover_checked = 2131363547;
    public static final int hover_unchecked = 2131363548;
}
