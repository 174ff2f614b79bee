package com.huawei.appgallery.quicknotekit;

/**
 * Holds only static int view identifiers; nothing here is computed at run time. Initialized
 * entries are listed in ascending value order, and their names are in ASCII order, so uppercase
 * letters sort before '_' and lowercase. Keep both orders when adding an entry, so a value can be
 * found by scanning near its name.
 */
public final class CourseIdRes {
    /**
     * A static final int with a constant initializer is a compile-time constant. Java copies its
     * value into every class that reads it, so changing a number here has no effect on
     * already-compiled callers until they are recompiled too. Every initialized value in this
     * class is distinct and strictly increasing. Gaps, such as 2131365047 followed by 2131365051,
     * are not filled by any initialized entry.
     */
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int notification_title = 2131365042;
    public static final int notify_relative_layout = 2131365043;
    public static final int notify_replay_button = 2131365044;
    public static final int notify_textview = 2131365045;
    public static final int nowrap = 2131365046;
    public static final int null_bottom_view = 2131365047;
    /**
     * The gap before this value is not used by any initialized entry, so ascending order still
     * holds from 2131365047 to 2131365051.
     */
    public static final int off = 2131365051;
    public static final int off2on = 2131365052;
    public static final int offline_imageView = 2131365053;
    public static final int offline_time_textView = 2131365054;
    public static final int offline_title_textView = 2131365055;
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    /**
     * Uppercase 'A' and 'D' sort before lowercase 'l', so the camel-case names come before the
     * online_ group.
     */
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    /**
     * This entry and the others without an initializer are blank finals, not constant variables.
     * Their values are read at run time rather than copied into callers, and they cannot be used
     * as switch case labels or annotation values. Java also requires each one to be assigned
     * exactly once in static initialization, before any read.
     */
    public static final int online_collapse_menu;
    public static final int online_collapse_menu_iv;
    public static final int online_live;
    public static final int online_messagebubble_fix_layout;
    public static final int online_msg_right_layout;
    public static final int online_put_hand_layout;
    public static final int online_raise_hand;
    public static final int online_raise_hand_iv;
    public static final int online_teacher_cancel_button;
    public static final int online_teacher_exit_button;
    public static final int online_teacher_name;
    public static final int online_teacher_rest_button;
    /**
     * This fixed value lies between onDateChanged (2131365060) and onlyText (2131365076). Only
     * 2131365075 remains free in that range for online_user_name.
     */
    public static final int online_title_layout = 2131365074;
    public static final int online_user_name;
    /**
     * "onlyText" sorts after every "online_" name because 'y' follows 'i'. It takes 2131365076,
     * one above online_title_layout plus a slot.
     */
    public static final int onlyText = 2131365076;
    public static final int org_info;
    public static final int org_logo;
    public static final int org_name;
    public static final int organization_contact_action_bar = 2131365088;
    public static final int organization_contact_footer_progressbar = 2131365089;
    public static final int organization_contact_footer_textview = 2131365090;
    public static final int organization_contact_fragment = 2131365091;
    public static final int organization_contact_item_char = 2131365092;
    public static final int organization_contact_item_contactor_at_department = 2131365093;
    public static final int organization_contact_item_contactor_checkbox = 2131365094;
    public static final int organization_contact_item_contactor_core = 2131365095;
    public static final int organization_contact_item_contactor_divider = 2131365096;
    public static final int organization_contact_item_contactor_icon = 2131365097;
    public static final int organization_contact_item_contactor_name = 2131365098;
    public static final int organization_contact_item_department_arrow = 2131365099;
    public static final int organization_contact_item_department_core = 2131365100;
    public static final int organization_contact_item_department_divider = 2131365101;
    public static final int organization_contact_item_department_icon = 2131365102;
    public static final int organization_contact_item_department_indicator = 2131365103;
    public static final int organization_contact_item_department_name = 2131365104;
    public static final int organization_contact_item_ic_next = 2131365105;
    public static final int organization_contact_item_navigator_name = 2131365106;
    public static final int organization_contact_item_select_all = 2131365107;
    public static final int organization_contact_item_sub_header_container = 2131365108;
    public static final int organization_contact_items = 2131365109;
    public static final int organization_contact_navigator = 2131365110;
    public static final int organization_contact_query_entry = 2131365111;
    public static final int organization_contact_query_result_container = 2131365112;
    public static final int organization_contact_query_view = 2131365113;
    public static final int original_close_dialog = 2131365115;
    public static final int outline = 2131365117;
    public static final int packed = 2131365137;
    public static final int page_guide_fragment = 2131365142;
    public static final int pager = 2131365145;
    public static final int parallax = 2131365146;
    /**
     * parent, parentPanel and parent_layout sort this way because 'P' (0x50) precedes '_' (0x5F).
     * For the same reason parent_layout sits between parentPanel (2131365148) and parent_matrix
     * (2131365151).
     */
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    public static final int parent_layout;
    public static final int parent_matrix = 2131365151;
    public static final int password_toggle = 2131365152;
    public static final int pb_loading = 2131365160;
    public static final int percent = 2131365162;
    public static final int phone_textview = 2131365175;
    public static final int photoView = 2131365176;
    public static final int photo_contentView = 2131365177;
    public static final int photo_image_view = 2131365178;
    public static final int photoview_all = 2131365179;
    public static final int picture_view_ic = 2131365184;
    public static final int pin = 2131365185;
    public static final int pip_progress;
    public static final int pip_view_control;
    public static final int play_back_layout;
    public static final int play_mode_view = 2131365189;
    public static final int playback_layout;
    public static final int playback_retry;
    public static final int policy_list;
    public static final int pop_remove_linear = 2131365198;
    public static final int pop_top_linear;
    public static final int port_control;
    public static final int port_duration;
    public static final int port_full_screen;
    public static final int port_mute = 2131365206;
    public static final int port_pause;
    public static final int port_pip_control;
    public static final int port_position;
    public static final int port_seek;
    public static final int port_time_layout = 2131365211;
    public static final int position = 2131365212;
    public static final int positive = 2131365213;
    public static final int post_a_course;
    public static final int praise_student;
    public static final int preview_text = 2131365219;
    public static final int privacy_title = 2131365231;
    /**
     * progressBar and its variants have separate identifiers. progressBar is 2131365235 and
     * progressBar_layout is 2131365237. The blank-final progressBar_all falls between them by
     * name.
     */
    public static final int progressBar = 2131365235;
    public static final int progressBar_all;
    public static final int progressBar_layout = 2131365237;
    public static final int progressBar_pend;
    public static final int progress_circular = 2131365240;
    public static final int progress_download = 2131365241;
    public static final int progress_horizontal = 2131365242;
    public static final int progress_online_msg_sending;
    public static final int prompt = 2131365247;
    public static final int public_course_id;
    public static final int public_course_time;
    public static final int qr_main = 2131365265;
    public static final int qrcode_image = 2131365266;
    public static final int qrcode_title_textview = 2131365268;
    public static final int quick_comment_list_item_tv;
    public static final int radio = 2131365286;
    public static final int radioBtn;
    public static final int radio_group;
    public static final int radiobutton_img_text = 2131365290;
    public static final int radiobutton_only_text = 2131365291;
    public static final int radiobutton_type1;
    public static final int radiobutton_type2;
    public static final int radiobutton_type3;
    public static final int realat_camera_monlayer;
    public static final int realat_camera_teacher;
    public static final int receive_message_switch = 2131365307;
    public static final int recent_face_view;
    public static final int recipient_list_item_listdivider = 2131365314;
    public static final int recommend_head_icon_layout = 2131365316;
    public static final int recommend_image_head = 2131365317;
    public static final int recordPlayOperation = 2131365319;
    public static final int recy_end_class;
    public static final int recycle_assigment_all;
    public static final int recycle_assigment_pending;
    public static final int recycle_merge_chat = 2131365326;
    public static final int recycle_student_wise_status;
    public static final int recycler_view;
    /**
     * recycleview, recylcerview and recycler_view are three separate identifiers despite their
     * similar spelling. Looking one up by a near-match name gives a different value or none.
     */
    public static final int recycleview = 2131365332;
    public static final int recylcerview = 2131365333;
    public static final int red_layout;
    public static final int refresh;
    public static final int refresh_empty_view;
    public static final int region_relative_layout = 2131365339;
    public static final int region_tag = 2131365340;
    public static final int region_textview = 2131365341;
    public static final int reject_btn = 2131365342;
    public static final int rel_class_teacher = 2131365343;
    public static final int rel_container = 2131365344;
    public static final int rel_content_container = 2131365345;
    public static final int rel_main = 2131365346;
    public static final int rel_qr = 2131365348;
    public static final int relative_blurred;
    public static final int relative_bottom = 2131365351;
    public static final int remark_name_relative_layout = 2131365355;
    public static final int remind_layout = 2131365356;
    public static final int rencent_img = 2131365358;
    public static final int replay;
    public static final int replay_layout = 2131365367;
    public static final int reply_textView = 2131365375;
    public static final int report_type_recy;
    public static final int reset = 2131365392;
    public static final int right = 2131365395;
    public static final int right_arrow = 2131365397;
    public static final int right_icon = 2131365398;
    public static final int right_layout = 2131365400;
    public static final int right_side = 2131365401;
    public static final int right_subtab;
    public static final int right_viewpager;
    public static final int risk_img = 2131365404;
    public static final int rl_add_logic_class = 2131365408;
    public static final int rl_all = 2131365409;
    public static final int rl_btn = 2131365411;
    public static final int rl_bucket_cover_layout = 2131365412;
    public static final int rl_chat_bot_root = 2131365414;
    public static final int rl_content;
    public static final int rl_download_cancel = 2131365421;
    public static final int rl_flow_view;
    public static final int rl_grade_main;
    public static final int rl_header;
    public static final int rl_home_page_toast = 2131365429;
    public static final int rl_homework_card = 2131365430;
    public static final int rl_homework_content = 2131365431;
    public static final int rl_select_classroom = 2131365444;
    public static final int rl_share = 2131365445;
    public static final int rl_title;
    public static final int root;
    public static final int root_container = 2131365466;
    public static final int root_layout;
    public static final int root_view;
    public static final int roundProgressBar = 2131365469;
    public static final int round_corner_layout;
    public static final int rounded = 2131365471;
    public static final int row = 2131365472;
    public static final int row_index_key = 2131365477;
    public static final int row_reverse = 2131365478;
    public static final int rtv_msg_tip = 2131365479;
    public static final int rv_list;
    public static final int rv_md_template_content;
    public static final int rv_original_content = 2131365487;
    public static final int rv_whiteboard_color_list;
    public static final int rv_whiteboard_menu_list;
    public static final int save_as_draft;
    public static final int save_non_transition_alpha = 2131365492;
    public static final int save_overlay_view = 2131365493;
    public static final int scale = 2131365495;
    public static final int scan = 2131365498;
    public static final int scan_tip = 2131365499;
    public static final int scan_tip_text = 2131365500;
    public static final int scan_tip_title = 2131365501;
    public static final int scan_tip_view = 2131365502;
    public static final int scan_title = 2131365503;
    public static final int scan_view = 2131365504;
    /**
     * The scankit_ entries form one run of consecutive values, 2131365505 through 2131365511.
     * Inserting a new initialized entry inside this run would break the strictly increasing order.
     */
    public static final int scankit_decode = 2131365505;
    public static final int scankit_decode_failed = 2131365506;
    public static final int scankit_decode_succeeded = 2131365507;
    public static final int scankit_launch_product_query = 2131365508;
    public static final int scankit_quit = 2131365509;
    public static final int scankit_restart_preview = 2131365510;
    public static final int scankit_return_scan_result = 2131365511;
    public static final int scanserv_copy_content_btn = 2131365512;
    public static final int scanserv_scan_content = 2131365513;
    public static final int scanserv_scan_content_other = 2131365514;
    public static final int scanserv_scan_content_scroll = 2131365515;
    public static final int scanserv_scan_result_title = 2131365516;
    public static final int scanserv_tip_url_result_view = 2131365517;
    public static final int schedule_layout;
    public static final int schedule_name;
    public static final int screen = 2131365520;
    public static final int screen_lock;
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    /**
     * Java identifiers are case-sensitive. scrollView (2131365525) and scrollview (2131365532) are
     * two different fields with different values, and so are scroll_view (2131365529) and
     * scrollable (2131365530). Renaming one to match the other's case would be a duplicate-field
     * compile error.
     */
    public static final int scrollView = 2131365525;
    public static final int scroll_layout;
    public static final int scroll_view = 2131365529;
    public static final int scrollable = 2131365530;
    public static final int scrollbar = 2131365531;
    public static final int scrollview = 2131365532;
    public static final int search_back_layout = 2131365534;
    public static final int search_badge = 2131365535;
    public static final int search_bar;
    public static final int search_button = 2131365539;
    public static final int search_close_btn = 2131365540;
    public static final int search_container = 2131365541;
    public static final int search_edit_frame = 2131365542;
    public static final int search_empty;
    public static final int search_empty_text = 2131365544;
    public static final int search_fragment = 2131365545;
    public static final int search_go_btn = 2131365546;
    public static final int search_icon;
    public static final int search_imageview;
    public static final int search_item_divider = 2131365550;
    public static final int search_layout = 2131365551;
    public static final int search_mag_icon = 2131365552;
    public static final int search_plate = 2131365554;
    public static final int search_src_icon = 2131365559;
    public static final int search_src_text = 2131365560;
    public static final int search_view = 2131365561;
    public static final int search_view_edit;
    public static final int search_view_layout = 2131365563;
    public static final int search_voice_btn = 2131365565;
    public static final int section_date_subtitle;
    public static final int section_date_title;
    public static final int section_des_card = 2131365570;
    public static final int section_duration;
    public static final int section_duration_edit = 2131365572;
    public static final int section_name;
    public static final int section_name_edit = 2131365574;
    public static final int section_project;
    public static final int section_project_edit = 2131365576;
    public static final int section_status_subtitle;
    public static final int section_status_title;
    public static final int section_subject_subtitle = 2131365579;
    public static final int section_subject_title;
    public static final int section_time;
    public static final int section_time_edit = 2131365582;
    public static final int section_time_subtitle;
    public static final int section_time_text = 2131365584;
    public static final int section_time_title;
    public static final int seek = 2131365586;
    public static final int seekbar = 2131365587;
    public static final int select_dialog_listview = 2131365588;
    public static final int select_item;
    public static final int select_option_recycler_view;
    public static final int select_policy_btn;
    public static final int select_project_arrow;
    public static final int select_subject_action_bar = 2131365594;
    /**
     * selected and selected_more_bar are separated by two blank finals, which sort between them by
     * name. The fixed values 2131365596 and 2131365600 leave room for them.
     */
    public static final int selected = 2131365596;
    public static final int selected_mem_image;
    public static final int selected_mem_name;
    public static final int selected_more_bar = 2131365600;
    public static final int selected_more_button = 2131365601;
    public static final int selected_user_icon = 2131365603;
    public static final int selected_user_linear = 2131365604;
    public static final int selected_user_list = 2131365605;
    public static final int selected_user_nick = 2131365606;
    public static final int send_imageview = 2131365608;
    public static final int send_text = 2131365609;
    public static final int sending_state = 2131365610;
    public static final int sensitive_tip_textview = 2131365611;
    public static final int set_net_button = 2131365621;
    public static final int set_top_switch = 2131365627;
    public static final int setting = 2131365628;
    public static final int setting_btn = 2131365629;
    public static final int setting_content;
    public static final int setting_tv = 2131365634;
    public static final int shadow_et_msg_content;
    public static final int share_app_icon = 2131365638;
    public static final int share_app_name = 2131365639;
    public static final int share_icon;
    public static final int share_imageview;
    public static final int share_msg_content = 2131365646;
    public static final int share_msg_pic = 2131365647;
    public static final int share_msg_title = 2131365648;
    public static final int sheet_indicate = 2131365652;
    public static final int sheet_indicate_container = 2131365653;
    public static final int shortcut = 2131365654;
    public static final int show_letter;
    public static final int show_letter_in_center;
    public static final int sign_in_btn;
    public static final int sign_in_classcount_text;
    public static final int sign_in_close_image;
    public static final int sign_in_container;
    public static final int sign_in_count_layout = 2131365666;
    public static final int sign_in_count_text;
    public static final int sign_in_layout;
    public static final int sign_in_status_text;
    public static final int sign_in_touchmove_container;
    public static final int sign_name;
    public static final int signature_relative_layout = 2131365673;
    public static final int signature_tag = 2131365674;
    public static final int signature_textview = 2131365675;
    public static final int signin_name;
    public static final int simple_title_layout;
    public static final int single_chat_pic_layout = 2131365680;
    public static final int single_container = 2131365683;
    public static final int single_icon = 2131365684;
    public static final int single_line_title;
    public static final int single_select_layout;
    public static final int size_layout = 2131365687;
    public static final int slide = 2131365691;
    public static final int slow = 2131365693;
    public static final int small = 2131365694;
    public static final int smallLabel = 2131365695;
    public static final int smaller = 2131365696;
    public static final int smallest = 2131365697;
    public static final int snackbar_action = 2131365698;
    public static final int snackbar_text = 2131365699;
    /**
     * From here on, the sns_ entries occupy consecutive values with no gaps, 2131365704 through
     * 2131365823. Each name's value is its position in this run plus 2131365704. For example,
     * sns_add_image is the tenth entry and gets 2131365713.
     */
    public static final int sns_action_bar_end_icon = 2131365704;
    public static final int sns_action_bar_end_layout = 2131365705;
    public static final int sns_action_bar_middle_layout = 2131365706;
    public static final int sns_action_bar_start_icon = 2131365707;
    public static final int sns_action_bar_start_layout = 2131365708;
    public static final int sns_action_bar_title_one = 2131365709;
    public static final int sns_action_bar_title_two = 2131365710;
    public static final int sns_action_title = 2131365711;
    public static final int sns_actionbar_layout = 2131365712;
    public static final int sns_add_image = 2131365713;
    public static final int sns_album_name = 2131365714;
    public static final int sns_assistant_line = 2131365715;
    public static final int sns_assistant_list = 2131365716;
    public static final int sns_blank = 2131365717;
    public static final int sns_bot_list = 2131365718;
    public static final int sns_chat_edittext = 2131365719;
    public static final int sns_chat_groupName = 2131365720;
    public static final int sns_chat_group_isSilence = 2131365721;
    public static final int sns_chat_group_manager = 2131365722;
    public static final int sns_chat_group_nike_name = 2131365723;
    public static final int sns_chat_isSilence = 2131365724;
    public static final int sns_chat_manager = 2131365725;
    public static final int sns_chat_message_layout = 2131365726;
    public static final int sns_chat_user_name = 2131365727;
    public static final int sns_check_image = 2131365728;
    public static final int sns_check_network_layout = 2131365729;
    public static final int sns_contact_match_tip1_view = 2131365730;
    public static final int sns_contact_match_tip2_view = 2131365731;
    public static final int sns_contact_match_tip3_view = 2131365732;
    public static final int sns_contact_redtip = 2131365733;
    public static final int sns_content_txt = 2131365734;
    public static final int sns_content_txt_sec = 2131365735;
    public static final int sns_custom_dialog_bottom_bar = 2131365736;
    public static final int sns_custom_dialog_content = 2131365737;
    public static final int sns_custom_dialog_horizontal_line = 2131365738;
    public static final int sns_custom_dialog_message = 2131365739;
    public static final int sns_custom_dialog_title = 2131365740;
    public static final int sns_deliver_top = 2131365741;
    public static final int sns_device_notify_tv = 2131365742;
    public static final int sns_dialog_learn_more_title = 2131365743;
    public static final int sns_encrypt_icon = 2131365744;
    public static final int sns_encrypt_layout = 2131365745;
    public static final int sns_encrypt_text = 2131365746;
    public static final int sns_exit_login_on_computer = 2131365747;
    public static final int sns_fast_app_icon_image = 2131365748;
    public static final int sns_fast_search_bar = 2131365749;
    public static final int sns_fast_search_list = 2131365750;
    public static final int sns_fastapp_desc = 2131365751;
    public static final int sns_fastapp_desc_pic = 2131365752;
    public static final int sns_fastapp_icon = 2131365753;
    public static final int sns_fastapp_image = 2131365754;
    public static final int sns_fastapp_name = 2131365755;
    public static final int sns_fastapp_top_app_content = 2131365756;
    public static final int sns_fastapp_top_app_layout = 2131365757;
    public static final int sns_fl_message_view = 2131365758;
    public static final int sns_friend_container = 2131365759;
    public static final int sns_friend_selector_text = 2131365760;
    public static final int sns_global_icon = 2131365761;
    public static final int sns_global_layout = 2131365762;
    public static final int sns_global_text = 2131365763;
    public static final int sns_head_icon = 2131365764;
    public static final int sns_icon_no_intent = 2131365765;
    public static final int sns_icon_redtip = 2131365766;
    public static final int sns_icon_set_net = 2131365767;
    public static final int sns_input_line = 2131365768;
    public static final int sns_iv_search_contacts = 2131365769;
    public static final int sns_layout_grouplist_container = 2131365770;
    public static final int sns_layout_image = 2131365771;
    public static final int sns_layout_manager = 2131365772;
    public static final int sns_layout_normal_group = 2131365773;
    public static final int sns_list_content = 2131365774;
    public static final int sns_list_divider = 2131365775;
    public static final int sns_logged_in_device = 2131365776;
    public static final int sns_login_control_icon = 2131365777;
    public static final int sns_login_device_layout = 2131365778;
    public static final int sns_login_device_list = 2131365779;
    public static final int sns_login_icon = 2131365780;
    public static final int sns_login_notice_switch = 2131365781;
    public static final int sns_login_notice_switch_layout = 2131365782;
    public static final int sns_login_notification_text = 2131365783;
    public static final int sns_login_text = 2131365784;
    public static final int sns_logined_text = 2131365785;
    public static final int sns_look_more_txt = 2131365786;
    public static final int sns_ly_content = 2131365787;
    public static final int sns_menu_ab_confirm = 2131365788;
    public static final int sns_menu_list = 2131365789;
    public static final int sns_message_delete = 2131365790;
    public static final int sns_message_forward_merge = 2131365791;
    public static final int sns_message_forward_one_by_one = 2131365792;
    public static final int sns_message_search_back = 2131365793;
    public static final int sns_message_share_and_delete = 2131365794;
    public static final int sns_multi_login = 2131365795;
    public static final int sns_multi_login_notice = 2131365796;
    public static final int sns_multi_login_quit = 2131365797;
    public static final int sns_multi_login_text = 2131365798;
    public static final int sns_notifi_checkBox = 2131365799;
    public static final int sns_notifi_text = 2131365800;
    public static final int sns_notification_text_context = 2131365801;
    public static final int sns_notify_checkBox = 2131365802;
    public static final int sns_notify_text = 2131365803;
    public static final int sns_notify_title = 2131365804;
    public static final int sns_offline_content = 2131365805;
    public static final int sns_orig_num_progress = 2131365806;
    public static final int sns_orig_progress = 2131365807;
    public static final int sns_orig_progress_layout = 2131365808;
    public static final int sns_orig_tip = 2131365809;
    public static final int sns_original_photo = 2131365810;
    public static final int sns_photo_chosed_num = 2131365811;
    public static final int sns_photo_chosed_text = 2131365812;
    public static final int sns_photo_num = 2131365813;
    public static final int sns_photo_select_cb = 2131365814;
    public static final int sns_photo_select_layout = 2131365815;
    public static final int sns_photo_select_num = 2131365816;
    public static final int sns_photo_selected_cb = 2131365817;
    public static final int sns_pic_browser_selected_cb = 2131365818;
    public static final int sns_picture_gridview = 2131365819;
    public static final int sns_popup_view = 2131365820;
    public static final int sns_progress = 2131365821;
    public static final int sns_record_listview = 2131365822;
    /**
     * This is the highest value in the class. A new initialized entry sorting after sns_scrollbar
     * by name must use a larger number to keep the order.
     */
    public static final int sns_scrollbar = 2131365823;
}
