package com.huawei.appgallery.quicknotekit;

/*
 * Resource identifier constants for layout elements and views.
 */
public final class CourseIdRes {

    /**
     * Java copies these initialized values into every class that reads them when that class is
     * compiled. Changing a number here reaches callers only once they are rebuilt as well. The
     * same values can serve as switch case labels.
     */
    public static final int BLOCK = 2131361794;

    /**
     * The assigned values rise with the code-point order of the names, with gaps. Uppercase
     * letters sort before lowercase and before '_', which is why BLOCK, BOTH and BOTTOM come
     * first. No value can be worked out from a name's position or from a neighbour plus an offset.
     */
    public static final int BOTH = 2131361795;

    /**
     *BOTTOM
     */
    public static final int BOTTOM = 2131361796;

    /**
     *BOTTOM_END
     */
    public static final int BOTTOM_END = 2131361797;

    /**
     *BOTTOM_START
     */
    public static final int BOTTOM_START = 2131361798;

    /**
     * NONE (2131361813) directly follows BOTTOM_START (2131361798) in the file, yet fourteen
     * values lie between them. Never compute an id from the one above it.
     */
    public static final int NONE = 2131361813;

    public static final int NORMAL = 2131361814;

    /**
     *RelativeLayout1
     */
    public static final int RelativeLayout1 = 2131361816;

    /**
     * 选择
     */
    public static final int SELECT = 2131361817;

    public static final int TOP = 2131361828;

    /**
     *TOP_END  右上
     */
    public static final int TOP_END = 2131361829;

    /**
     *TOP_START 左上
     */
    public static final int TOP_START = 2131361830;

    /**
     *TRIANGLE  三角
     */
    public static final int TRIANGLE = 2131361831;

    /**
     * Accessibility
     */
    public static final int accessibility_action_clickable_span = 2131361838;

    /**
     * The numbered actions follow string order, not numeric order. _0 is 2131361839, _1 is
     * 2131361840, _10 is 2131361841 and _2 is 2131361851. Action n is therefore not
     * accessibility_custom_action_0 + n. Each one has to be picked by name, for example through an
     * array indexed by n.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    public static final int accessibility_custom_action_10 = 2131361841;
    public static final int accessibility_custom_action_11 = 2131361842;
    public static final int accessibility_custom_action_12 = 2131361843;
    public static final int accessibility_custom_action_13 = 2131361844;
    public static final int accessibility_custom_action_14 = 2131361845;
    public static final int accessibility_custom_action_15 = 2131361846;
    public static final int accessibility_custom_action_16 = 2131361847;
    public static final int accessibility_custom_action_17 = 2131361848;
    public static final int accessibility_custom_action_18 = 2131361849;
    public static final int accessibility_custom_action_19 = 2131361850;
    /**
     * _2 sorts after _19, so it takes the next value: 2131361850 for _19, then 2131361851 here.
     */
    public static final int accessibility_custom_action_2 = 2131361851;
    public static final int accessibility_custom_action_20 = 2131361852;
    public static final int accessibility_custom_action_21 = 2131361853;
    public static final int accessibility_custom_action_22 = 2131361854;
    public static final int accessibility_custom_action_23 = 2131361855;
    public static final int accessibility_custom_action_24 = 2131361856;
    public static final int accessibility_custom_action_25 = 2131361857;
    public static final int accessibility_custom_action_26 = 2131361858;
    public static final int accessibility_custom_action_27 = 2131361859;
    public static final int accessibility_custom_action_28 = 2131361860;
    public static final int accessibility_custom_action_29 = 2131361861;
    public static final int accessibility_custom_action_3 = 2131361862;
    /**
     * _30 and _31 sit between _3 (2131361862) and _4 (2131361865), again by string order.
     */
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;

    public static final int account_center_item_loading = 2131361871;

    /**
     * account_relative_layout
     */
    public static final int account_relative_layout = 2131361875;

    public static final int account_tag = 2131361876;
    public static final int account_textview = 2131361877;
    /**
     * action (2131361878) and action0 (2131361879) are adjacent because '0' sorts before '_'.
     * action_bar_activity_content follows at 2131361886.
     */
    public static final int action = 2131361878;
    public static final int action0 = 2131361879;
    public static final int actionBar;

    public static final int action_bar;
    public static final int action_bar_activity_content = 2131361886;
    public static final int action_bar_container = 2131361887;
    public static final int action_bar_root = 2131361888;
    public static final int action_bar_spinner = 2131361889;
    public static final int action_bar_subtitle = 2131361890;
    public static final int action_bar_title = 2131361891;
    public static final int action_button;
    public static final int action_button_ll;
    public static final int action_button_ll_vertical;
    public static final int action_container = 2131361895;
    public static final int action_context_bar = 2131361896;
    public static final int action_divider = 2131361897;
    public static final int action_image = 2131361901;
    public static final int action_menu_divider = 2131361902;
    public static final int action_menu_presenter = 2131361903;
    public static final int action_mode_bar = 2131361904;
    public static final int action_mode_bar_stub = 2131361905;
    public static final int action_mode_close_button = 2131361906;
    public static final int action_text = 2131361907;
    /**
     * actionbar_loading (2131361908) follows action_text (2131361907) because '_' sorts before
     * 'b'.
     */
    public static final int actionbar_loading = 2131361908;
    public static final int actions = 2131361910;
    public static final int activity_chooser_view_content = 2131361913;
    public static final int add = 2131361914;

    /**
     * add_bot_friend
     */
    public static final int add_bot_friend = 2131361915;
    public static final int add_by_account = 2131361917;
    public static final int add_by_contacts = 2131361918;
    public static final int add_by_contacts_item = 2131361919;
    public static final int add_by_friend = 2131361920;
    public static final int add_by_friend_item = 2131361921;
    public static final int add_by_friend_item_divider = 2131361922;
    public static final int add_by_other_team_item = 2131361923;
    public static final int add_by_phone_item = 2131361924;
    public static final int add_certificates;
    public static final int add_friend_hint = 2131361927;

    public static final int add_icon;
    public static final int add_imageview;
    public static final int add_members_by_address_list;
    public static final int add_members_by_address_list_arrow = 2131361933;
    public static final int add_members_by_hw_account;
    public static final int add_members_by_hw_account_arrow = 2131361935;
    public static final int add_members_by_my_friends;
    public static final int add_members_by_owner_friends_arrow = 2131361937;
    public static final int add_members_check_box;
    public static final int add_members_custombar;
    public static final int add_members_empty;
    public static final int add_members_list;
    public static final int add_members_list_view;
    public static final int add_members_no_match_search;
    public static final int add_members_search = 2131361944;
    public static final int add_more_certificates;
    public static final int add_teacher_check_box;
    public static final int add_teacher_content;
    public static final int add_teacher_custombar;
    public static final int add_teacher_icon;
    public static final int add_teacher_item_divider;

    public static final int add_teacher_nickname;

    public static final int add_teacher_recycler_view;
    public static final int add_teacher_simple_title_layout;
    public static final int add_teacher_subheader_title;
    public static final int addition_layout = 2131361955;
    public static final int addition_layout_placeholder = 2131361956;
    public static final int addition_layout_placeholder_layout = 2131361957;
    /**
     * addressSelector_fragment_layout_id (2131361958) follows addition_layout_placeholder_layout
     * (2131361957) because 'i' sorts before 'r' at the fourth letter.
     */
    public static final int addressSelector_fragment_layout_id = 2131361958;
    public static final int agree_btn = 2131361959;
    public static final int agree_button;
    public static final int agreement_china_adver_tail = 2131361961;
    public static final int aguikit_ageadapter_popup_content = 2131361963;
    /**
     * aguikit_ageadapter_popup_image_view
     */
    public static final int aguikit_ageadapter_popup_image_view = 2131361964;
    public static final int aguikit_ageadapter_popup_text_view = 2131361965;
    public static final int aguikit_card_tips_container = 2131361966;
    /**
     *aguikit_card_tips_description
     */
    public static final int aguikit_card_tips_description = 2131361967;
    public static final int aguikit_card_tips_icon = 2131361968;
    public static final int aguikit_subheader_layout_background = 2131361969;
    public static final int aguikit_subheader_title_description = 2131361970;
    public static final int aguikit_subheader_title_left = 2131361971;
    public static final int album_first_image = 2131361973;
    public static final int alertTitle = 2131361976;
    public static final int all = 2131361978;
    public static final int allsize_textview = 2131361982;
    public static final int always = 2131361983;
    public static final int anchored = 2131361995;
    public static final int announcement_msg_content = 2131362000;
    public static final int announcement_msg_title = 2131362001;

    public static final int answer_text;
    public static final int app_list_container_layout = 2131362018;
    public static final int appicon = 2131362025;
    public static final int application_cause_textview = 2131362026;
    /**
     * A trailing digit raises the value by exactly one here (2131362026 to 2131362027) only
     * because no other name sorts between the two. Adding such a name would break that pattern.
     */
    public static final int application_cause_textview1 = 2131362027;
    public static final int application_textview = 2131362028;
    public static final int application_textview1 = 2131362029;
    public static final int applistview = 2131362030;
    public static final int applistviewChild = 2131362031;
    public static final int applistview_desk = 2131362032;
    public static final int applistview_parent = 2131362033;
    public static final int apply_btn = 2131362034;
    public static final int appsize_textview = 2131362035;
    public static final int arrow = 2131362038;
    public static final int arrow_classname;
    public static final int arrow_click;
    public static final int arrow_down;
    public static final int arrow_imageview = 2131362044;
    public static final int arrow_img = 2131362045;
    public static final int arrow_myname = 2131362047;
    public static final int arrow_opencourse = 2131362048;
    public static final int arrow_right_imageview1 = 2131362049;
    public static final int arrow_right_imageview2 = 2131362050;
    public static final int arrow_transfer = 2131362051;
    public static final int assigment_task_status_approved;
    public static final int assigment_task_status_submitted;
    public static final int assigment_task_status_tobe_approved;
    public static final int assistant_brief = 2131362057;
    public static final int assistant_company = 2131362058;
    public static final int assistant_content = 2131362059;
    public static final int assistant_gridview = 2131362060;

    /**
     *assistant_head
     */
    public static final int assistant_head = 2131362061;
    public static final int assistant_icon = 2131362062;
    public static final int assistant_layout = 2131362063;
    public static final int assistant_name = 2131362064;
    public static final int assistant_single_content = 2131362065;
    public static final int assistant_single_img = 2131362066;
    public static final int assistant_single_time = 2131362067;
    public static final int assistant_single_title = 2131362068;
    public static final int assistant_subject = 2131362069;
    public static final int assistant_title = 2131362070;
    public static final int async = 2131362073;
    public static final int attachment_grid_view = 2131362074;
    public static final int attachment_layout = 2131362075;
    public static final int attachment_linear_layout = 2131362076;
    public static final int attachment_viewpager = 2131362077;
    public static final int audio_pause = 2131362100;
    public static final int audio_play = 2131362101;
    public static final int auto = 2131362108;
    public static final int auto_focus = 2131362112;
    public static final int back = 2131362113;
    public static final int back_button;
    public static final int back_click;
    public static final int back_home;
    public static final int back_imageview = 2131362118;
    public static final int back_img_in = 2131362120;
    public static final int base_title = 2131362135;
    public static final int baseline = 2131362136;
    public static final int been_viewer;
    public static final int been_viewer_line;
    public static final int been_viewer_num;
    public static final int been_viewer_txt;
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int black_list_divider = 2131362149;
    public static final int black_notice = 2131362150;
    public static final int black_notice_layout = 2131362151;
    public static final int blackboard_empty_or_end;
    public static final int blackboard_error_layout;
    public static final int blackboard_not_start;
    public static final int blackboard_retry_btn = 2131362155;
    public static final int blank_layout;
    /**
     * blankMaskLayout
     */
    public static final int blank_mask_layout;
    public static final int blank_view = 2131362158;
    public static final int blocking = 2131362159;
    public static final int blur_view = 2131362160;
    public static final int blurred_name;
    public static final int blurred_recyclerView;
    public static final int bold_divider_imageview = 2131362164;
    public static final int bot_team_fragment = 2131362167;

    /**
     *bottom
     */
    public static final int bottom;

    /**
     *bottomSpace
     */
    public static final int bottomSpace;

    public static final int bottom_container;
    public static final int bottom_click_layout = 2131362172;
    public static final int bottom_copy_dialog = 2131362174;
    public static final int bottom_image_background = 2131362175;
    public static final int bottom_layout = 2131362176;
    public static final int bottom_line;
    public static final int bottom_linearLayout = 2131362179;
    public static final int bottom_tips = 2131362182;
    public static final int bottom_txt_tips = 2131362183;
    public static final int bottom_view = 2131362184;
    public static final int bt_course_report_submit;
    public static final int bt_send = 2131362205;

    public static final int btnOperation;
    /**
     * btnVoice (2131362210) comes before btn_addfriend (2131362213) because 'V' sorts before '_'.
     */
    public static final int btnVoice = 2131362210;
    public static final int btn_accept;

    public static final int btn_addfriend = 2131362213;

    /**
     * btn_cancel
     */
    public static final int btn_cancel = 2131362214;
    public static final int btn_capture = 2131362215;
    public static final int btn_create;
    public static final int btn_create_course = 2131362218;
    public static final int btn_ignore = 2131362221;
    public static final int btn_invite;
    public static final int btn_join_course = 2131362224;
    public static final int btn_layout;
    public static final int btn_layout_ll;
    public static final int btn_layout_ll_vertical;
    public static final int btn_ok = 2131362228;
    public static final int btn_operation;
    public static final int btn_reconnect = 2131362230;
    public static final int btn_select_pic = 2131362231;
    public static final int btn_submit_check = 2131362234;
    public static final int bubble = 2131362237;
    public static final int bubble_container;
    public static final int bubble_tips_layout;
    public static final int bubble_type = 2131362240;
    /**
     * button1 and button2 are consecutive (2131362247, 2131362248). buttonPanel leaves a gap at
     * 2131362250, so a numbered series can end without warning.
     */
    public static final int button1 = 2131362247;
    public static final int button2 = 2131362248;
    public static final int buttonPanel = 2131362250;
    public static final int button_accept = 2131362251;
    public static final int button_add = 2131362252;
    public static final int button_delete_quit = 2131362255;
    public static final int button_dismiss_group = 2131362256;
    public static final int button_export = 2131362257;
    public static final int button_layout = 2131362258;
    public static final int button_type = 2131362260;
    public static final int calendar;
    public static final int cancel_action = 2131362273;
    public static final int cancel_bg = 2131362274;
    public static final int cancel_button = 2131362275;
    public static final int cancel_imageview = 2131362278;
    public static final int cancel_view = 2131362279;
    public static final int capture = 2131362280;
    public static final int cardView;
    public static final int card_name = 2131362283;
    public static final int card_type = 2131362285;
    public static final int cardview2 = 2131362287;
    public static final int cardview3 = 2131362288;
    public static final int cb_forbidden;
    public static final int cb_not_remind = 2131362296;
    public static final int center = 2131362300;
    public static final int center_control = 2131362301;
    public static final int center_start;
    public static final int center_view_title;
    public static final int certificate_name;
    public static final int certificate_radiobutton;
    public static final int certificates_description;
    public static final int certificates_image;
    public static final int certificates_name;
    /**
     * changeSizeFirst (2131362315) sorts ahead of every chat_ and check_ name because 'n' sorts
     * before 't'.
     */
    public static final int changeSizeFirst = 2131362315;
    public static final int change_brightness_volume_image;
    public static final int change_brightness_volume_progress;
    public static final int change_brightness_volume_round;
    public static final int change_brightness_volume_text;
    public static final int change_classname_edittext;
    public static final int change_classname_error;

    public static final int change_large_screen;
    public static final int change_position_progress;
    public static final int change_position_round;
    public static final int change_position_text;
    public static final int chat_add_button;
    public static final int chat_add_button_container = 2131362329;
    public static final int chat_body = 2131362330;
    public static final int chat_body_divider = 2131362331;
    public static final int chat_body_iv = 2131362332;
    public static final int chat_body_text = 2131362333;
    public static final int chat_body_text_bottom_margin_4 = 2131362334;
    public static final int chat_body_text_top_margin_4 = 2131362335;
    public static final int chat_body_translate_status_text = 2131362336;
    public static final int chat_body_translate_text = 2131362337;
    public static final int chat_bottom_input_layout;
    public static final int chat_bottom_layout = 2131362339;
    public static final int chat_main = 2131362340;
    public static final int chat_menu_layout = 2131362341;
    public static final int chat_message_repeat_btn = 2131362342;
    public static final int chat_message_unread = 2131362343;
    public static final int chat_message_unread_icon = 2131362344;
    public static final int chat_message_unread_text = 2131362345;
    public static final int chat_message_unread_tools = 2131362346;
    public static final int chat_name = 2131362347;
    public static final int chat_panel;
    public static final int chat_panel_divider;
    public static final int chat_pic_progress = 2131362350;
    public static final int chat_pic_thumbnail_layout = 2131362351;
    public static final int chat_scroll_view;
    public static final int chat_send_button;
    public static final int chat_send_button_container;
    public static final int chat_thumbnail_pic = 2131362355;
    public static final int chat_time_bg = 2131362356;
    public static final int chat_time_text = 2131362357;
    public static final int chatlogs_friend = 2131362358;
    public static final int chatlogs_friend_images = 2131362359;

    /**
     * chatlogs_friend_log
     */
    public static final int chatlogs_friend_log = 2131362360;
    public static final int chatlogs_friend_name = 2131362361;

    public static final int chatlogs_friend_unreadnum = 2131362362;
    public static final int chatlogs_friend_unreadnum_unremind = 2131362363;

    /**
     *chatlogs_is_remind
     */
    public static final int chatlogs_is_remind = 2131362364;
    public static final int chatlogs_item = 2131362365;
    public static final int chatlogs_item_avatar_viewstub = 2131362366;

    public static final int chatlogs_item_content = 2131362367;
    public static final int chatlogs_team = 2131362368;
    public static final int chatlogs_time = 2131362369;

    public static final int check_blurred;
    public static final int check_box;
    public static final int check_intent;
    public static final int check_pic = 2131362375;
    public static final int check_pic_tip = 2131362376;
    public static final int check_pic_tip_container = 2131362377;
    /**
     * checkbox (2131362379) and checkbox_status_btn_all (2131362383) are four apart even though
     * they sit close in the file.
     */
    public static final int checkbox = 2131362379;
    public static final int checkbox_status_btn;
    public static final int checkbox_status_btn_all = 2131362383;
    public static final int checkbox_status_layout = 2131362384;
    public static final int checked = 2131362385;
    public static final int chip = 2131362389;
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int choose_checkbox = 2131362394;
    public static final int choose_my_group_relative_layout = 2131362395;

    public static final int chronometer = 2131362396;

    public static final int clarity_layout_relate;
    public static final int clarity_setting_options_iv;
    public static final int clarity_setting_options_tv;

    public static final int class_attribute_name = 2131362408;

    public static final int class_content;
    public static final int class_create_button;
    public static final int class_create_custombar;
    public static final int class_create_edittext;
    public static final int class_create_image;

    public static final int class_create_relative = 2131362414;

    public static final int class_creator_view;

    public static final int class_detail_head_image;
    public static final int class_id;
    public static final int class_id_layout = 2131362418;
    public static final int class_id_title = 2131362419;

    public static final int class_invite_card_info;

    public static final int class_invite_card_title;

    public static final int class_invite_card_info_divider;
    public static final int class_invite_list_info;
    public static final int class_invite_list_title;
    public static final int class_invite_listview;
    public static final int class_invite_no_data;
    public static final int class_manage_class_attribute_content;
    public static final int class_manage_class_attribute_layout;
    public static final int class_manage_class_attribute_title;
    public static final int class_manage_classname;
    public static final int class_manage_classname_layout;
    public static final int class_manage_classname_title = 2131362432;
    public static final int class_manage_copy_switchBtn;
    public static final int class_manage_gridlayout;
    public static final int class_manage_group_transfer_layout;

    public static final int class_manage_member_layout;
    public static final int class_manage_myname;
    public static final int class_manage_myname_layout;
    public static final int class_manage_myname_title = 2131362439;
    public static final int class_manage_number;
    public static final int class_manage_transfer_title = 2131362441;

    public static final int class_member = 2131362442;

    public static final int class_member_delete;
    public static final int class_member_icon;

    public static final int class_member_name;
    public static final int class_name_delete;

    public static final int class_teacher_layout = 2131362458;
    public static final int class_teacher_manage_layout;

    public static final int class_teacher_manage_member;
    public static final int class_teacher_manage_title = 2131362461;
    public static final int class_teacher_title = 2131362462;
    public static final int class_title_desc;

    public static final int class_type_layout;
    public static final int classic = 2131362465;

    public static final int classmate_discuss = 2131362466;

    public static final int classmate_discuss_layout;
    public static final int classmate_list = 2131362468;

    public static final int classmate_list_layout;
    public static final int classname;

    public static final int classname_layout = 2131362471;
    public static final int classname_title = 2131362472;

    public static final int clear_text = 2131362476;

    /**
     * click_add_friend_textview
     */
    public static final int click_add_friend_textview = 2131362477;
    public static final int close_button = 2131362488;
    public static final int close_course_imageview;
    public static final int close_course_layout;
    public static final int close_icon;
    public static final int close_imageview;
    public static final int close_layout;

    public static final int close_video_key;

    public static final int close_view_key_teacher;
    public static final int collapse_icon = 2131362506;

    /**
     * collapse_imageview
     */
    public static final int collapse_imageview;

    public static final int collapse_menu;
    public static final int collapsed = 2131362510;
    public static final int column = 2131362513;

    /**
     * columnLinearLayout
     */
    public static final int columnLinearLayout = 2131362514;
    public static final int column_reverse = 2131362516;
    public static final int combine_view_divider = 2131362519;

    public static final int comm_item_icon = 2131362520;

    public static final int comm_item_title = 2131362521;
    public static final int comment_add_et;
    public static final int comment_custom_btn_ll;

    public static final int comment_item_del_iv;
    public static final int comment_manager_btn_ll;

    public static final int comment_manager_save_tv;
    public static final int comment_manager_title_tv;
    public static final int common_bottom_linear = 2131362530;
    public static final int common_fragment_layout_id = 2131362531;
    public static final int common_recycleview = 2131362532;
    public static final int commute_layout = 2131362534;
    public static final int complain_category_listview = 2131362535;

    /**
     * complain_cause_layout
     */
    public static final int complain_cause_layout = 2131362536;
    public static final int complain_cause_textview = 2131362537;
    public static final int complain_layout = 2131362538;
    public static final int complain_layout1 = 2131362539;

    public static final int complain_layout2 = 2131362540;
    public static final int complain_notice = 2131362541;
    public static final int complain_num = 2131362542;
    public static final int complain_pic_num = 2131362543;
    public static final int complain_title_tag = 2131362544;
    public static final int complain_title_value = 2131362545;
    public static final int complain_url_tag = 2131362546;
    public static final int complain_url_value = 2131362547;
    public static final int conference_surface_view_id = 2131362577;
    public static final int confirm_button = 2131362581;
    public static final int confirm_button_layout;
    public static final int confirm_check_img;
    public static final int confirm_check_layout;
    public static final int contact_empty_title = 2131362591;
    public static final int contact_guide_imageview = 2131362592;
    public static final int contact_guide_imageview1 = 2131362593;
    public static final int contact_imageview = 2131362594;
    public static final int contact_layout = 2131362595;

    public static final int contact_permission_go_set = 2131362596;
    public static final int container;
    public static final int containerRL;
    public static final int content;
    /**
     * contentBodyViewLlt (2131362602), contentPanel (2131362604) and content_card (2131362610)
     * keep the same rule. Capitalized name parts sort before '_', so they come first.
     */
    public static final int contentBodyViewLlt = 2131362602;
    public static final int contentPanel = 2131362604;

    public static final int contentView;
    public static final int content_card = 2131362610;
    public static final int content_card_view = 2131362611;
    public static final int content_container = 2131362613;
    public static final int content_container_layout = 2131362614;

    public static final int content_copy_description_dialog = 2131362615;

    /**
     * Every assigned value in this class is distinct, since each is larger than the one before. A
     * new value must not repeat an existing one. Otherwise two names would be indistinguishable
     * wherever the number is compared.
     */
    public static final int content_desc_one = 2131362616;
}
