/*
 * Holds a flat table of named int constants that other code reads by field name; the class has no
 * methods and no instance state. Most fields carry their value in the declaration, which makes
 * them compile-time constants that javac copies into each class that reads them. The remaining
 * fields are declared blank and get their value in the static block at the end, so they are read
 * from this class at run time, and the first such read makes that block run. Anyone adding or
 * changing a value must know which of the two forms the field uses, because the two behave
 * differently at compile time and at run time.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Being final, the class cannot be subclassed, and since every member is static, callers write
 * ViewIds11.name and never need an instance; the values run from 2131361797 up to 2131366841, well
 * below Integer.MAX_VALUE (2147483647), so int holds them with about 16 million to spare.
 */
public final class ViewIds11 {

    /**
     * With its value written inline, this is a constant variable: a class that reads it gets the
     * number 2131361838 compiled into its own bytecode, so changing the value here has no effect
     * on that class until it is compiled again as well.
     */
    public static final int accessibility_action_clickable_span = 2131361838;

    /**
     * The 32 custom action fields take the consecutive values 2131361839 through 2131361870, but
     * the values follow the string order of the names rather than the numeric suffix, so code that
     * wants action n must name the field and must not add n to the value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131361839;

    public static final int accessibility_custom_action_1 = 2131361840;

    /**
     * Worked example of the string order: _0 is 2131361839 and _1 is 2131361840, then come the ten
     * names _10 to _19 at 2131361841 to 2131361850, all before _2.
     */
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
     * _2 = 2131361851 = 2131361839 + 12, because _1 and the ten names _10 to _19 take the eleven
     * values between it and _0, not just _1.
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

    /**
     * _3 = 2131361862 follows _29 at 2131361861; its offset from _0 is 23, not 3, since _2 and _20
     * to _29 take eleven more slots in between.
     */
    public static final int accessibility_custom_action_3 = 2131361862;

    public static final int accessibility_custom_action_30 = 2131361863;

    public static final int accessibility_custom_action_31 = 2131361864;

    /**
     * From here on the suffix and the value agree again: there are only _30 and _31 in the
     * thirties, so _4 is 2131361865, right after _31 at 2131361864, and _9 ends the run at
     * 2131361865 + 5 = 2131361870.
     */
    public static final int accessibility_custom_action_4 = 2131361865;

    public static final int accessibility_custom_action_5 = 2131361866;

    public static final int accessibility_custom_action_6 = 2131361867;

    public static final int accessibility_custom_action_7 = 2131361868;

    public static final int accessibility_custom_action_8 = 2131361869;

    public static final int accessibility_custom_action_9 = 2131361870;

    /**
     * Declared blank, so this is not a constant expression: the static block assigns 2131361872.
     * It cannot be used as a case label in a switch or as an annotation element value, and each
     * read is a run-time field access that first needs this class to be initialized.
     */
    public static final int account_login_button;

    /**
     * 2131361878 leaves five values, 2131361873 to 2131361877, with no field in this class between
     * account_login_button and this one.
     */
    public static final int action = 2131361878;

    public static final int action0 = 2131361879;

    /**
     * action0 at 2131361879 is followed by a gap of five more unnamed values, 2131361880 to
     * 2131361884, before this field at 2131361885.
     */
    public static final int action_bar = 2131361885;

    /**
     * action_bar and the five fields that start with action_bar_ take the six consecutive values
     * 2131361885 to 2131361890, plus action_bar_title at 2131361891, so the shorter name comes
     * first.
     */
    public static final int action_bar_activity_content = 2131361886;

    public static final int action_bar_container = 2131361887;

    public static final int action_bar_root = 2131361888;

    public static final int action_bar_spinner = 2131361889;

    public static final int action_bar_subtitle = 2131361890;

    public static final int action_bar_title = 2131361891;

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

    public static final int actions = 2131361910;

    public static final int activity_chooser_view_content = 2131361913;

    /**
     * After this value, 2131361914, the next field is at 2131361963, so 48 values go by with no
     * field here, a far wider gap than any before it.
     */
    public static final int add = 2131361914;

    /**
     * The nine fields that share this prefix run without a break from 2131361963 to 2131361971,
     * popup first, then card tips, then subheader, in name order.
     */
    public static final int aguikit_ageadapter_popup_content = 2131361963;

    public static final int aguikit_ageadapter_popup_image_view = 2131361964;

    public static final int aguikit_ageadapter_popup_text_view = 2131361965;

    public static final int aguikit_card_tips_container = 2131361966;

    public static final int aguikit_card_tips_description = 2131361967;

    public static final int aguikit_card_tips_icon = 2131361968;

    public static final int aguikit_subheader_layout_background = 2131361969;

    public static final int aguikit_subheader_title_description = 2131361970;

    public static final int aguikit_subheader_title_left = 2131361971;

    public static final int alertTitle = 2131361976;

    public static final int all = 2131361978;

    public static final int allsize_textview = 2131361982;

    public static final int always = 2131361983;

    public static final int app_list_container_layout = 2131362018;

    public static final int appicon = 2131362025;

    /**
     * Assigned 2131362006 in the static block, lower than appicon's 2131362025 declared just
     * above; the values follow character codes, where uppercase N (78) sorts before lowercase i
     * (105), while the declarations here do not, so declaration order is no guide to value order.
     */
    public static final int appName;

    /**
     * Blank like appName and one above it at 2131362007; the pair of fields sit side by side in
     * value while the inline field appicon declared before them is higher.
     */
    public static final int appSize;

    public static final int appsize_textview = 2131362035;

    public static final int async = 2131362073;

    /**
     * The four auth_ fields are all blank and take the consecutive values 2131362103 to 2131362106
     * in the static block; a new field added to this run must likewise be given its value there,
     * exactly once.
     */
    public static final int auth_button_negative;

    public static final int auth_button_positive;

    public static final int auth_cloud_icon_layout;

    public static final int auth_under_icon_layout;

    public static final int auto = 2131362108;

    /**
     * Blank, set to 2131362113, five below back_imageview at 2131362118 that is declared inline
     * right after it, so both forms mix even within a near run.
     */
    public static final int back;

    public static final int back_imageview = 2131362118;

    /**
     * Uppercase names get the lowest values in the class: BOTTOM_END is 2131361797 and
     * BOTTOM_START 2131361798, both below the 2131361838 of the first lowercase field, which
     * matches uppercase letters sorting before lowercase ones by character code.
     */
    public static final int BOTTOM_END = 2131361797;

    public static final int BOTTOM_START = 2131361798;

    public static final int base_title = 2131362135;

    public static final int big = 2131362147;

    public static final int bigger = 2131362148;

    public static final int blocking = 2131362159;

    public static final int bottom = 2131362168;

    public static final int bottom_view = 2131362184;

    public static final int bt_new_folder;

    public static final int bt_save_file;

    public static final int bt_send = 2131362205;

    /**
     * bubble_type is 2131362240 while bubble, declared just below it, is 2131362237; the shorter
     * name, a prefix of the longer one, gets the lower value even though it is declared second.
     */
    public static final int bubble_type = 2131362240;

    public static final int bubble = 2131362237;

    public static final int button_type = 2131362260;

    /**
     * buttonPanel (2131362250) is lower than button_type (2131362260) declared above it, since
     * uppercase P (80) sorts before the underscore (95).
     */
    public static final int buttonPanel = 2131362250;

    public static final int cancel_action = 2131362273;

    public static final int cancel_bg = 2131362274;

    public static final int cancel_button = 2131362275;

    public static final int cancel_imageview = 2131362278;

    public static final int card_type = 2131362285;

    public static final int center = 2131362300;

    public static final int changeSizeFirst = 2131362315;

    public static final int checkbox = 2131362379;

    public static final int checked = 2131362385;

    /**
     * chip at 2131362389, chip1 to chip3 at 2131362390 to 2131362392 and chip_group at 2131362393
     * show digits (48 to 57) sorting before the underscore (95), so the group needs no gaps.
     */
    public static final int chip1 = 2131362390;

    public static final int chip2 = 2131362391;

    public static final int chip3 = 2131362392;

    public static final int chip_group = 2131362393;

    public static final int chip = 2131362389;

    public static final int chronometer = 2131362396;

    public static final int classic = 2131362465;

    public static final int clear_text = 2131362476;

    /**
     * The six cloud_ fields from here to cloud_multi_group_more are blank and take 2131362498 to
     * 2131362503 in the static block, while cloud_title, with the very next value 2131362504, is
     * inline: one run of numbers can span both forms.
     */
    public static final int cloud_disk_item;

    public static final int cloud_disk_listview;

    public static final int cloud_image;

    public static final int cloud_introduce_one_tv;

    public static final int cloud_multi_group;

    public static final int cloud_multi_group_more;

    public static final int cloud_title = 2131362504;

    public static final int collapse_icon = 2131362506;

    public static final int confirm_button = 2131362581;

    public static final int contact_layout = 2131362595;

    public static final int container = 2131362597;

    public static final int content_account_info = 2131362606;

    public static final int content_calendar_info = 2131362607;

    public static final int content_call_log_info = 2131362608;

    public static final int content_camera_info = 2131362609;

    public static final int content_contact_info = 2131362612;

    /**
     * The three content_desc_ fields take 2131362616, 2131362617 and 2131362618 for one, three and
     * two, in that order, because the order is alphabetical by word and not by the number the word
     * names.
     */
    public static final int content_desc_one = 2131362616;

    public static final int content_desc_three = 2131362617;

    public static final int content_desc_two = 2131362618;

    /**
     * Blank, set to 2131362619, directly after content_desc_two at 2131362618; it is the only
     * blank among the content_ fields with an inline value on both sides.
     */
    public static final int content_device_info;

    public static final int content_internet_info = 2131362623;

    public static final int content_layout = 2131362624;

    public static final int content_location_info = 2131362627;

    public static final int content_massage_info = 2131362628;

    public static final int content_network_info = 2131362629;

    public static final int content_phone_info = 2131362631;

    public static final int content_service_info = 2131362632;

    public static final int content_storage_info = 2131362633;

    public static final int content_textview = 2131362635;

    public static final int content_type = 2131362636;

    public static final int content_upload = 2131362637;

    public static final int content_view = 2131362638;

    /**
     * Blank, set to 2131362601: content sorts before contentPanel (2131362604) and before
     * content_account_info (2131362606), as the shorter prefix comes first.
     */
    public static final int content;

    public static final int contentPanel = 2131362604;

    public static final int coordinator = 2131362650;

    public static final int copy_round_progress = 2131362652;

    /**
     * The three create_ fields are blank with the values 2131362818, 2131362823 and 2131362837,
     * not consecutive, and the next inline field starts right after, at 2131362838.
     */
    public static final int create_excel;

    public static final int create_powerpoint;

    public static final int create_word;

    public static final int crossuikit_menu_list = 2131362838;

    public static final int custom = 2131362841;

    public static final int customPanel = 2131362842;

    public static final int custom_icon_container;

    public static final int cut = 2131362850;

    public static final int dark = 2131362851;

    public static final int dataBinding = 2131362852;

    public static final int data_view = 2131362854;

    public static final int date_picker_actions = 2131362855;

    public static final int decor_content_parent = 2131362858;

    public static final int default_activity_button = 2131362859;

    public static final int default_title;

    public static final int design_bottom_sheet = 2131362875;

    public static final int design_menu_item_action_area = 2131362876;

    public static final int design_menu_item_action_area_stub = 2131362877;

    public static final int design_menu_item_text = 2131362878;

    public static final int design_navigation_view = 2131362879;

    public static final int desk_tips_layout = 2131362883;

    /**
     * The four details_ fields are blank and spread over 2131362892, 2131362895, 2131362896 and
     * 2131362905, leaving unnamed values between them.
     */
    public static final int details_file_name;

    public static final int details_modify_time;

    public static final int details_name;

    public static final int details_size;

    public static final int dialog_bottom_bar = 2131362908;

    public static final int dialog_bottom_bar_vertical = 2131362909;

    public static final int dialog_button = 2131362910;

    public static final int dialog_layout = 2131362916;

    public static final int dialog_line = 2131362917;

    public static final int dialog_list = 2131362918;

    /**
     * The six dialog_menu_ fields from here on are blank and take the consecutive values
     * 2131362919 to 2131362924, between dialog_list at 2131362918 and dialog_tv_cancel at
     * 2131362928.
     */
    public static final int dialog_menu_details;

    public static final int dialog_menu_download;

    public static final int dialog_menu_move;

    public static final int dialog_menu_open_type;

    public static final int dialog_menu_recent_delete;

    public static final int dialog_menu_rename;

    public static final int dialog_tv_cancel = 2131362928;

    public static final int dialog_tv_cancel_vertical = 2131362929;

    public static final int dialog_tv_confirm = 2131362930;

    public static final int dialog_tv_confirm_vertical = 2131362931;

    public static final int dialog_tv_subtitle = 2131362934;

    public static final int dialog_tv_title = 2131362935;

    public static final int diliver_line = 2131362936;

    /**
     * The four disable_ fields run from 2131362943 to 2131362946 as checked, off, on, unchecked,
     * which is name order, not any on/off pairing.
     */
    public static final int disable_checked = 2131362943;

    public static final int disable_off = 2131362944;

    public static final int disable_on = 2131362945;

    public static final int disable_unchecked = 2131362946;

    public static final int div = 2131362952;

    public static final int divider = 2131362962;

    /**
     * Blank, set to 2131362973; the two inline docskit_action_bar_ fields follow at 2131362974 and
     * 2131362975, then docskit_arrow at 2131362976.
     */
    public static final int docs_card;

    public static final int docskit_action_bar_end_layout = 2131362974;

    public static final int docskit_action_bar_start_layout = 2131362975;

    public static final int docskit_arrow = 2131362976;

    /**
     * The ten blank docskit_ fields from here to docskit_ll_upload_layout take 2131362977 to
     * 2131362986 in the static block, and the inline docskit_photo_ fields continue the count at
     * 2131362987.
     */
    public static final int docskit_dialog_crate_doc_tips;

    public static final int docskit_dialog_crate_md_divider;

    public static final int docskit_dialog_upload_tips;

    public static final int docskit_docs_view_divider;

    public static final int docskit_file_item_divider;

    public static final int docskit_iv_close;

    public static final int docskit_iv_desk_create_docs;

    public static final int docskit_layout_download_item;

    public static final int docskit_ll_docs_layout;

    public static final int docskit_ll_upload_layout;

    public static final int docskit_photo_chosed_text = 2131362987;

    public static final int docskit_photo_select_cb = 2131362988;

    public static final int docskit_photo_select_layout = 2131362989;

    public static final int docskit_photo_select_num = 2131362990;

    public static final int docskit_picture_gridview = 2131362991;

    public static final int docskit_tv_cloud_disk = 2131362992;

    /**
     * The dot fields need no care with suffix order because only single digits occur: dot is
     * 2131362993 and dot_n is 2131362993 + n, e.g. dot_9 = 2131363002.
     */
    public static final int dot = 2131362993;

    public static final int dot_1 = 2131362994;

    public static final int dot_2 = 2131362995;

    public static final int dot_3 = 2131362996;

    public static final int dot_4 = 2131362997;

    public static final int dot_5 = 2131362998;

    public static final int dot_6 = 2131362999;

    public static final int dot_7 = 2131363000;

    public static final int dot_8 = 2131363001;

    public static final int dot_9 = 2131363002;

    /**
     * Blank, set to 2131363004. From here to downloading_image_view the forms alternate: blank
     * 2131363004 and 2131363005, inline 2131363006 and 2131363007, blank 2131363008 and
     * 2131363009, inline 2131363010.
     */
    public static final int download_canle;

    public static final int download_item_divider;

    public static final int download_item_info = 2131363006;

    public static final int download_item_status = 2131363007;

    public static final int download_item_tv;

    public static final int downloading_image;

    public static final int downloading_image_view = 2131363010;

    public static final int dropdown_menu = 2131363027;

    public static final int edit_query = 2131363043;

    /**
     * edt_input_layout is declared before edt_input, yet gets 2131363046 against 2131363045, one
     * higher; both are blank, so only the static block fixes which number each has.
     */
    public static final int edt_input_layout;

    public static final int edt_input;

    public static final int empty_button = 2131363052;

    /**
     * empty_image is 2131363058 and empty, declared after it, is 2131363051; both are set in the
     * static block, so the lower number belongs to the field declared later.
     */
    public static final int empty_image;

    public static final int empty;

    public static final int end = 2131363075;

    public static final int end_padder = 2131363082;

    public static final int expand_activities_button = 2131363107;

    public static final int expanded_menu = 2131363110;

    public static final int external_webview;

    public static final int fade = 2131363123;

    public static final int fast = 2131363187;

    /**
     * The file_ fields mix forms: file_chk to file_icon_video are blank at 2131363212 to
     * 2131363215, file_info_video and file_info_view are inline at 2131363216 and 2131363217, then
     * file_name is blank at 2131363218.
     */
    public static final int file_chk;

    public static final int file_end;

    public static final int file_icon;

    public static final int file_icon_video;

    public static final int file_info_video = 2131363216;

    public static final int file_info_view = 2131363217;

    public static final int file_name;

    /**
     * Inline at 2131363221, two above file_name's 2131363218, so 2131363219 and 2131363220 have no
     * field here; file_subinfo then follows as a blank at 2131363222.
     */
    public static final int file_start = 2131363221;

    public static final int file_subinfo;

    public static final int fill = 2131363226;

    public static final int filled = 2131363233;

    public static final int filledRing = 2131363234;

    public static final int fixed = 2131363254;

    public static final int fl_md_template_layout;

    public static final int fl_search_content;

    /**
     * floating and its three size variants take 2131363282 to 2131363285, large before medium
     * before small, by name.
     */
    public static final int floating = 2131363282;

    public static final int floating_large = 2131363283;

    public static final int floating_medium = 2131363284;

    public static final int floating_small = 2131363285;

    public static final int focused_checked = 2131363287;

    public static final int focused_unchecked = 2131363288;

    public static final int forever = 2131363300;

    public static final int fragment_container;

    public static final int fragment_container_view_tag = 2131363310;

    public static final int ghost_view = 2131363327;

    public static final int ghost_view_holder = 2131363328;

    public static final int glide_custom_view_target_tag = 2131363332;

    public static final int go_to_net_diagnose = 2131363338;

    public static final int gone = 2131363339;

    /**
     * The six grid_file_ fields are blank and take 2131363343 to 2131363348; grid_scrollbar
     * (2131363351) and grid_view_cloud_disk (2131363353) are blank too but leave gaps.
     */
    public static final int grid_file_icon;

    public static final int grid_file_image_downloaded;

    public static final int grid_file_image_player;

    public static final int grid_file_modify_time;

    public static final int grid_file_name;

    public static final int grid_file_subinfo;

    public static final int grid_scrollbar;

    public static final int grid_view_cloud_disk;

    public static final int group_divider = 2131363357;

    public static final int guide_addressbook_title = 2131363390;

    public static final int guide_step_buddlelayout = 2131363393;

    public static final int guide_step_title = 2131363394;

    public static final int headline = 2131363439;

    public static final int hiappbase_arrow_layout;

    public static final int hiappbase_right_title_layout = 2131363456;

    public static final int hiappbase_title_bg_layout = 2131363462;

    public static final int home = 2131363487;

    public static final int hover_checked = 2131363547;

    public static final int hover_unchecked = 2131363548;

    public static final int huawei_imageview = 2131363557;

    /**
     * Blank, set to 2131363563: the underscore (95) sorts before lowercase a (97), so it comes
     * before every hwappbarpattern_ field, which starts at 2131363569.
     */
    public static final int hw_toolbar;

    public static final int hwappbarpattern_cancel_icon = 2131363569;

    public static final int hwappbarpattern_cancel_icon_container = 2131363570;

    public static final int hwappbarpattern_favorites_icon = 2131363571;

    public static final int hwappbarpattern_favorites_icon_container = 2131363572;

    /**
     * The four numbered image buttons take 2131363575 to 2131363578; with one digit each,
     * imagebuttonN is 2131363574 + N.
     */
    public static final int hwappbarpattern_imagebutton1 = 2131363575;

    public static final int hwappbarpattern_imagebutton2 = 2131363576;

    public static final int hwappbarpattern_imagebutton3 = 2131363577;

    public static final int hwappbarpattern_imagebutton4 = 2131363578;

    public static final int hwappbarpattern_layout_cancle_icon = 2131363579;

    public static final int hwappbarpattern_layout_favorites_icon = 2131363580;

    public static final int hwappbarpattern_layout_item = 2131363582;

    public static final int hwappbarpattern_layout_logo_icon = 2131363583;

    public static final int hwappbarpattern_layout_menu_icon = 2131363584;

    public static final int hwappbarpattern_layout_navigation_icon = 2131363585;

    public static final int hwappbarpattern_layout_ok_icon = 2131363586;

    public static final int hwappbarpattern_layout_third_icon = 2131363589;

    public static final int hwappbarpattern_logo_icon = 2131363590;

    public static final int hwappbarpattern_logo_icon_container = 2131363591;

    public static final int hwappbarpattern_menu_icon = 2131363592;

    public static final int hwappbarpattern_menu_icon_container = 2131363593;

    public static final int hwappbarpattern_navigation_icon = 2131363594;

    public static final int hwappbarpattern_navigation_icon_container = 2131363595;

    public static final int hwappbarpattern_ok_icon = 2131363596;

    public static final int hwappbarpattern_ok_icon_container = 2131363597;

    public static final int hwappbarpattern_right_buttons_layout = 2131363598;

    public static final int hwappbarpattern_right_texts = 2131363599;

    public static final int hwappbarpattern_right_texts_layout = 2131363600;

    public static final int hwappbarpattern_spinner = 2131363603;

    public static final int hwappbarpattern_spinner_container = 2131363604;

    public static final int hwappbarpattern_subtab = 2131363605;

    public static final int hwappbarpattern_subtab_container = 2131363606;

    public static final int hwappbarpattern_subtitle = 2131363607;

    public static final int hwappbarpattern_third_icon = 2131363610;

    public static final int hwappbarpattern_third_icon_container = 2131363611;

    public static final int hwappbarpattern_title = 2131363612;

    public static final int hwappbarpattern_title_container = 2131363613;

    /**
     * Blank, set to 2131363558, five below hw_toolbar's 2131363563 though declared much later:
     * uppercase P (80) sorts before both the underscore and the lowercase letters.
     */
    public static final int hwProgressBar;

    public static final int hwedittext_edit = 2131363687;

    public static final int hwedittext_edit_code_instantiate = 2131363688;

    public static final int hwedittext_error_layout_linear = 2131363689;

    public static final int hwedittext_icon = 2131363690;

    public static final int hwedittext_text_assist = 2131363691;

    /**
     * The 13 hwprivacystatement_ fields run from 2131363779 to 2131363791, and the ten
     * hwprogressbutton_ fields continue at once from 2131363792 to 2131363801, so 23 values in a
     * row are all named.
     */
    public static final int hwprivacystatement_app_icon = 2131363779;

    public static final int hwprivacystatement_app_info = 2131363780;

    public static final int hwprivacystatement_app_name = 2131363781;

    public static final int hwprivacystatement_buttons = 2131363782;

    public static final int hwprivacystatement_checkbox = 2131363783;

    public static final int hwprivacystatement_content = 2131363784;

    public static final int hwprivacystatement_detail = 2131363785;

    public static final int hwprivacystatement_layout = 2131363786;

    public static final int hwprivacystatement_negative_button = 2131363787;

    public static final int hwprivacystatement_positive_button = 2131363788;

    public static final int hwprivacystatement_security_icon = 2131363789;

    public static final int hwprivacystatement_top = 2131363790;

    public static final int hwprivacystatement_welcome = 2131363791;

    public static final int hwprogressbutton_bar_apply_button = 2131363792;

    public static final int hwprogressbutton_bar_button_layout = 2131363793;

    public static final int hwprogressbutton_bar_end_container = 2131363794;

    public static final int hwprogressbutton_bar_end_text_view = 2131363795;

    public static final int hwprogressbutton_bar_progressbutton = 2131363796;

    public static final int hwprogressbutton_bar_start_container = 2131363797;

    public static final int hwprogressbutton_bar_start_text_view = 2131363798;

    public static final int hwprogressbutton_bar_update_button = 2131363799;

    public static final int hwprogressbutton_percentage_text_view = 2131363800;

    public static final int hwprogressbutton_progress_bar = 2131363801;

    public static final int hwrecyclerview_visible_flag = 2131363804;

    public static final int hwsearchview_back_button = 2131363805;

    public static final int hwsearchview_barcode_button = 2131363806;

    public static final int hwsearchview_intelligent_button = 2131363807;

    public static final int hwsearchview_search_bar = 2131363808;

    public static final int hwsearchview_search_list_divider = 2131363809;

    public static final int hwsearchview_search_plate_container = 2131363810;

    public static final int hwsearchview_search_src_icon = 2131363811;

    public static final int hwsearchview_search_text_button = 2131363812;

    public static final int hwsearchview_spinner = 2131363813;

    public static final int hwsearchview_start_title = 2131363814;

    public static final int hwsearchview_voice_button = 2131363815;

    /**
     * The hwsubheader_ fields run without a break from 2131363817 to 2131363842; only
     * hwsubheader_title_left, at 2131363840, is blank, so it alone of these can't be a switch case
     * label.
     */
    public static final int hwsubheader_action_right = 2131363817;

    public static final int hwsubheader_action_right_container = 2131363818;

    public static final int hwsubheader_guide_horizontal = 2131363819;

    public static final int hwsubheader_header = 2131363820;

    public static final int hwsubheader_icon_left = 2131363821;

    public static final int hwsubheader_layout_background = 2131363822;

    public static final int hwsubheader_left_container = 2131363823;

    public static final int hwsubheader_more_arrow = 2131363824;

    public static final int hwsubheader_more_arrow_container = 2131363825;

    public static final int hwsubheader_more_container = 2131363826;

    public static final int hwsubheader_more_text = 2131363827;

    public static final int hwsubheader_progress_right = 2131363828;

    public static final int hwsubheader_recyclerview = 2131363829;

    public static final int hwsubheader_right_container = 2131363830;

    public static final int hwsubheader_right_icon1 = 2131363831;

    public static final int hwsubheader_right_icon2 = 2131363832;

    public static final int hwsubheader_right_icon3 = 2131363833;

    public static final int hwsubheader_right_icon_container = 2131363834;

    public static final int hwsubheader_space = 2131363835;

    public static final int hwsubheader_space_before = 2131363836;

    public static final int hwsubheader_spinner_left = 2131363837;

    public static final int hwsubheader_spinner_right = 2131363838;

    public static final int hwsubheader_title_description = 2131363839;

    /**
     * Blank and set to 2131363840 in the static block, between inline neighbours at 2131363839 and
     * 2131363841; reading it, unlike reading those two, makes this class initialize if it has not
     * yet.
     */
    public static final int hwsubheader_title_left;

    public static final int hwsubheader_title_left_container = 2131363841;

    public static final int hwsubheader_view_guide = 2131363842;

    public static final int hwsubtab_function_icon = 2131363843;

    public static final int hwsubtab_view_container = 2131363845;

    public static final int ib_save = 2131363863;

    public static final int ic_select_pic = 2131363873;

    public static final int icon = 2131363877;

    /**
     * Blank, set to 2131363878, one above icon at 2131363877; the digit 2 (50) sorts before the
     * underscore, so icon_group comes later at 2131363885.
     */
    public static final int icon2;

    public static final int icon_group = 2131363885;

    public static final int id_mark_progress = 2131363896;

    public static final int id_progress_cloud_disk;

    public static final int im_docs_menu_left_icon = 2131363906;

    public static final int im_docs_menu_right_icon = 2131363907;

    public static final int im_font_selector_back = 2131363908;

    public static final int image = 2131363920;

    /**
     * The image_ fields from here to imagebutton_download are all blank; their values run from
     * 2131363940 to 2131363984 with gaps, e.g. image_delete 2131363945 and image_download
     * 2131363950.
     */
    public static final int image_buttons;

    public static final int image_delete;

    public static final int image_delete_linear;

    public static final int image_download;

    public static final int image_download_linear;

    public static final int image_large;

    public static final int image_layout;

    public static final int image_micro;

    public static final int image_middle;

    public static final int image_null;

    public static final int image_progress;

    public static final int image_view_pager;

    public static final int imagebutton_delete;

    public static final int imagebutton_download;

    public static final int img_docs_item;

    public static final int img_docskit_icon = 2131364000;

    public static final int in_maintenance = 2131364016;

    public static final int info = 2131364026;

    public static final int invisible = 2131364041;

    public static final int italic = 2131364049;

    public static final int item_title_layout = 2131364085;

    public static final int item_title;

    public static final int item_touch_helper_previous_elevation = 2131364086;

    public static final int iv_redo = 2131364150;

    public static final int iv_template_img = 2131364163;

    public static final int iv_template_img_add = 2131364164;

    public static final int iv_undo = 2131364174;

    public static final int labeled = 2131364268;

    public static final int large = 2131364286;

    public static final int largeLabel = 2131364287;

    public static final int layout_disable;

    public static final int layout_doc_title;

    public static final int layout_failed = 2131364317;

    public static final int layout_file_detail;

    public static final int layout_image_icon = 2131364336;

    public static final int layout_image_select = 2131364337;

    public static final int layout_list;

    public static final int layout_no_proview = 2131364353;

    public static final int layout_priview = 2131364369;

    public static final int layout_progress_downloading;

    public static final int layout_progressbar = 2131364371;

    public static final int layout_save;

    public static final int layout_title = 2131364389;

    public static final int left = 2131364427;

    public static final int left_and_right = 2131364429;

    public static final int left_icon;

    public static final int light = 2131364439;

    public static final int line1 = 2131364447;

    public static final int line3 = 2131364449;

    public static final int linear = 2131364457;

    public static final int linear_recent;

    public static final int listMode = 2131364494;

    /**
     * list_22 (2131364496) and listview_layout_333 (2131364513) are plain inline constants like
     * the others; their numeric suffixes do not take part in any count.
     */
    public static final int list_22 = 2131364496;

    public static final int list_dict_open;

    public static final int list_item = 2131364506;

    public static final int list_scrollbar;

    public static final int list_view_buttom_line;

    public static final int listview_layout_333 = 2131364513;

    public static final int ll_docs_empty_tips;

    public static final int ll_loading_progress_layout = 2131364619;

    public static final int ll_title_layout = 2131364644;

    public static final int loadingBar = 2131364669;

    public static final int loadingBar_layout = 2131364670;

    public static final int loadingTip = 2131364671;

    public static final int loading_progress = 2131364678;

    public static final int loading_progress_text;

    /**
     * Blank, set to 2131364666, below loading_progress at 2131364678 though declared after it,
     * since uppercase W (87) sorts before lowercase i (105).
     */
    public static final int loadWidget;

    /**
     * login_buttonStyle is 2131364694 while login, declared after it, is 2131364690; the bare
     * name, as the shorter prefix, takes the lower value.
     */
    public static final int login_buttonStyle = 2131364694;

    public static final int login_frame;

    public static final int login_info;

    public static final int login = 2131364690;

    public static final int main_listview;

    public static final int main_notch_fit_layout;

    public static final int main_notch_fit_top_layout;

    public static final int mask_layer;

    public static final int masked = 2131364730;

    public static final int media_actions = 2131364767;

    public static final int medium = 2131364780;

    /**
     * The menu_ fields are mostly blank, from menu_copy_button at 2131364803 to
     * menu_upload_from_local at 2131364860; only the five menu_item_ fields, 2131364823 to
     * 2131364827, are inline in this stretch.
     */
    public static final int menu_copy_button;

    public static final int menu_create_folder;

    public static final int menu_delete_button;

    public static final int menu_download_button;

    public static final int menu_group_multi;

    public static final int menu_group_recycle_multi;

    /**
     * The five inline menu_item_ fields take 2131364823 to 2131364827, between the blank
     * menu_group_recycle_multi at 2131364820 and the blank menu_more_detail at 2131364833.
     */
    public static final int menu_item_container = 2131364823;

    public static final int menu_item_content = 2131364824;

    public static final int menu_item_img = 2131364825;

    public static final int menu_item_redtip = 2131364826;

    public static final int menu_item_tv = 2131364827;

    public static final int menu_more_detail;

    public static final int menu_more_detail_text;

    public static final int menu_move_button;

    public static final int menu_online_edit_button;

    public static final int menu_open_type;

    public static final int menu_open_type_text;

    public static final int menu_paste_button;

    public static final int menu_recovery;

    public static final int menu_rename;

    public static final int menu_select_button;

    public static final int menu_share;

    public static final int menu_update_button;

    public static final int menu_update_from_local;

    public static final int menu_upload_from_local;

    public static final int message = 2131364887;

    public static final int message_next = 2131364890;

    public static final int message_step = 2131364894;

    public static final int message_tips_layout = 2131364895;

    public static final int middle = 2131364898;

    public static final int mini = 2131364902;

    public static final int month_grid = 2131364907;

    public static final int month_navigation_bar = 2131364908;

    public static final int month_navigation_fragment_toggle = 2131364909;

    public static final int month_navigation_next = 2131364910;

    public static final int month_navigation_previous = 2131364911;

    public static final int month_title = 2131364912;

    public static final int more_info;

    /**
     * The 21 mtrl_ fields take 2131364928 to 2131364948 with no gap: eight calendar fields, four
     * more, then nine picker fields.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131364928;

    public static final int mtrl_calendar_days_of_week = 2131364929;

    public static final int mtrl_calendar_frame = 2131364930;

    public static final int mtrl_calendar_main_pane = 2131364931;

    public static final int mtrl_calendar_months = 2131364932;

    public static final int mtrl_calendar_selection_frame = 2131364933;

    public static final int mtrl_calendar_text_input_frame = 2131364934;

    public static final int mtrl_calendar_year_selector_frame = 2131364935;

    public static final int mtrl_card_checked_layer_id = 2131364936;

    public static final int mtrl_child_content_container = 2131364937;

    public static final int mtrl_internal_children_alpha_tag = 2131364938;

    public static final int mtrl_motion_snapshot_view = 2131364939;

    public static final int mtrl_picker_fullscreen = 2131364940;

    public static final int mtrl_picker_header = 2131364941;

    public static final int mtrl_picker_header_selection_text = 2131364942;

    public static final int mtrl_picker_header_title_and_selection = 2131364943;

    public static final int mtrl_picker_header_toggle = 2131364944;

    public static final int mtrl_picker_text_input_date = 2131364945;

    public static final int mtrl_picker_text_input_range_end = 2131364946;

    public static final int mtrl_picker_text_input_range_start = 2131364947;

    public static final int mtrl_picker_title_text = 2131364948;

    public static final int multiply = 2131364952;

    public static final int name_layout = 2131364958;

    public static final int name_textview = 2131364960;

    public static final int navigation_header_container = 2131364965;

    public static final int navigation_pane;

    public static final int negative = 2131364968;

    /**
     * downLoading and downloading differ only in case, and Java names are case sensitive, so these
     * are two blank fields with their own values, 2131364975 and 2131364977; download_status takes
     * 2131364976 between them.
     */
    public static final int netdisk_file_image_downLoading;

    public static final int netdisk_file_image_download_status;

    public static final int netdisk_file_image_downloading;

    public static final int netdisk_file_type_view = 2131364978;

    public static final int network_not_connect;

    public static final int never = 2131364984;

    public static final int noRing = 2131364990;

    public static final int no_data_layout = 2131364999;

    public static final int no_data_view = 2131365001;

    public static final int no_network_alert_content;

    public static final int no_network_alert_tips;

    public static final int no_wifi = 2131365020;

    public static final int no_wifi_layout = 2131365021;

    public static final int none = 2131365024;

    public static final int normal = 2131365027;

    public static final int notification_background = 2131365039;

    public static final int notification_main_column = 2131365040;

    public static final int notification_main_column_container = 2131365041;

    /**
     * off2on is 2131365052 and off, declared below it, is 2131365051; on (2131365057) and on2off
     * (2131365058) then follow in value order though declared the other way round.
     */
    public static final int off2on = 2131365052;

    public static final int off = 2131365051;

    public static final int on2off = 2131365058;

    public static final int on = 2131365057;

    public static final int onAttachStateChangeListener = 2131365059;

    public static final int onDateChanged = 2131365060;

    public static final int operate_layout;

    public static final int outline = 2131365117;

    public static final int overseas_confirm_text;

    public static final int packed = 2131365137;

    public static final int parallax = 2131365146;

    public static final int parent_matrix = 2131365151;

    public static final int parent = 2131365147;

    public static final int parentPanel = 2131365148;

    public static final int password_toggle = 2131365152;

    public static final int path_head_tv;

    public static final int path_items_container;

    public static final int path_items_scrollview;

    public static final int path_navi_control_Layout;

    public static final int percent = 2131365162;

    public static final int photo_contentView = 2131365177;

    public static final int photo_image_view = 2131365178;

    /**
     * photoView is 2131365176, below photo_contentView at 2131365177 and photo_image_view at
     * 2131365178, since uppercase V sorts before the underscore.
     */
    public static final int photoView = 2131365176;

    public static final int pin = 2131365185;

    public static final int popup_window_content = 2131365200;

    public static final int popup_window_image_view = 2131365201;

    public static final int popup_window_text_view = 2131365202;

    public static final int positive = 2131365213;

    public static final int preference_radio;

    public static final int preview_text = 2131365219;

    public static final int progress_circular = 2131365240;

    public static final int progress_horizontal = 2131365242;

    public static final int progress_message;

    public static final int purpose;

    public static final int quering_layout;

    public static final int query_failed_email;

    public static final int query_failed_frame;

    /**
     * The three quick_note_ fields take the consecutive values 2131365283 to 2131365285, and radio
     * follows at 2131365286.
     */
    public static final int quick_note_bottom_menu = 2131365283;

    public static final int quick_note_dialog_crate_md_tips = 2131365284;

    public static final int quick_note_rich_edit = 2131365285;

    public static final int radio = 2131365286;

    public static final int recent_main;

    public static final int recent_menu_delete_button;

    public static final int recent_no_file_layout;

    public static final int recent_no_file;

    public static final int recent_scroll_view;

    public static final int recycle_menu_delete_button;

    public static final int recycle_menu_restored_button;

    public static final int recycleview = 2131365332;

    public static final int refresh_view;

    public static final int relative_item;

    public static final int remind_layout = 2131365356;

    public static final int reset = 2131365392;

    public static final int retry_getinfo;

    public static final int right = 2131365395;

    public static final int right_icon = 2131365398;

    public static final int right_side = 2131365401;

    public static final int risk_img = 2131365404;

    public static final int rl_font_background_border_normal = 2131365424;

    public static final int rl_font_border_selected = 2131365425;

    public static final int rl_font_selector_back = 2131365426;

    public static final int rl_menu_font = 2131365435;

    public static final int rl_popup_content_bg = 2131365437;

    public static final int rl_task_end_view = 2131365447;

    public static final int rl_task_start_view = 2131365448;

    public static final int rl_toolbar = 2131365454;

    public static final int rounded = 2131365471;

    /**
     * Blank, set to 2131365474; row_index_key, inline, is 2131365477.
     */
    public static final int row_file_size;

    public static final int row_index_key = 2131365477;

    public static final int rv_font_and_backgroud_color = 2131365483;

    public static final int rv_md_template_content = 2131365486;

    public static final int save_non_transition_alpha = 2131365492;

    public static final int save_overlay_view = 2131365493;

    public static final int scale = 2131365495;

    public static final int screen = 2131365520;

    public static final int scrollable = 2131365530;

    /**
     * scroll_layout is 2131365528 and scrollable 2131365530, declared above it;
     * scrollIndicatorDown (2131365523), scrollIndicatorUp (2131365524) and scrollView (2131365525)
     * are lower still, as uppercase sorts before the underscore.
     */
    public static final int scroll_layout = 2131365528;

    /**
     * Blank, set to 2131365531, one above scrollable at 2131365530.
     */
    public static final int scrollbar;

    public static final int scrollIndicatorDown = 2131365523;

    public static final int scrollIndicatorUp = 2131365524;

    public static final int scrollView = 2131365525;

    public static final int search_badge = 2131365535;

    public static final int search_bar = 2131365536;

    public static final int search_bottom;

    public static final int search_button = 2131365539;

    public static final int search_close_btn = 2131365540;

    public static final int search_edit_frame = 2131365542;

    public static final int search_empty;

    public static final int search_go_btn = 2131365546;

    public static final int search_layout;

    public static final int search_mag_icon = 2131365552;

    public static final int search_plate = 2131365554;

    public static final int search_progress;

    public static final int search_recyclerview;

    public static final int search_result;

    public static final int search_scrollbar;

    public static final int search_src_text = 2131365560;

    public static final int search_view_template;

    public static final int search_voice_btn = 2131365565;

    public static final int select_dialog_listview = 2131365588;

    public static final int selected = 2131365596;

    public static final int send_imageview = 2131365608;

    public static final int send_text = 2131365609;

    public static final int set_getserver_info_timeout_layout;

    public static final int set_network_not_connect;

    public static final int set_no_net_btn;

    public static final int set_no_network = 2131365624;

    public static final int set_query_server_info_nonet;

    public static final int set_time_out = 2131365626;

    public static final int setting = 2131365628;

    public static final int setting_btn = 2131365629;

    public static final int setting_content = 2131365630;

    public static final int setting_tv = 2131365634;

    public static final int shortcut = 2131365654;

    public static final int single_choice_dialog_rb;

    public static final int single_choice_dialog_tv;

    public static final int single_icon = 2131365684;

    /**
     * The sort_ fields are declared ahead of size_layout (2131365687) but hold higher values:
     * sort_layout 2131365855, the four sort_option_ fields 2131365856 to 2131365859, sort_tv
     * 2131365860.
     */
    public static final int sort_layout;

    public static final int sort_option_name = 2131365856;

    public static final int sort_option_size = 2131365857;

    public static final int sort_option_time = 2131365858;

    public static final int sort_option_type = 2131365859;

    public static final int sort_tv;

    public static final int size_layout = 2131365687;

    public static final int slide = 2131365691;

    public static final int slow = 2131365693;

    public static final int small = 2131365694;

    public static final int smaller = 2131365696;

    public static final int smallest = 2131365697;

    public static final int smallLabel = 2131365695;

    public static final int snackbar_action = 2131365698;

    public static final int snackbar_text = 2131365699;

    /**
     * space is 2131365864, just after sort_tv at 2131365860 and not near smallLabel, the field
     * declared above it, at 2131365695.
     */
    public static final int space = 2131365864;

    public static final int spacer = 2131365869;

    public static final int split_action_bar = 2131365875;

    public static final int spread = 2131365877;

    public static final int spread_inside = 2131365878;

    public static final int src_atop = 2131365881;

    public static final int src_in = 2131365882;

    public static final int src_over = 2131365883;

    public static final int start = 2131365886;

    public static final int start_icon = 2131365894;

    public static final int status_bar_latest_event_content = 2131365905;

    public static final int stretch = 2131365912;

    public static final int sub_title = 2131365940;

    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;

    /**
     * Blank, set to 2131365956; a name made of letters and digits needs no other handling, as it
     * is a field like the others.
     */
    public static final int sv2111;

    public static final int switch_checked = 2131365969;

    public static final int switch_checked_dark = 2131365970;

    public static final int switch_checked_translucent = 2131365971;

    public static final int switch_unchecked = 2131365984;

    public static final int switch_unchecked_dark = 2131365985;

    public static final int switch_unchecked_translucent = 2131365986;

    public static final int tabMode = 2131365992;

    /**
     * The tag_ fields take 2131365997 to 2131366000, then skip eight values to 2131366009 through
     * 2131366012; the values in the gap have no field here.
     */
    public static final int tag_accessibility_actions = 2131365997;

    public static final int tag_accessibility_clickable_spans = 2131365998;

    public static final int tag_accessibility_heading = 2131365999;

    public static final int tag_accessibility_pane_title = 2131366000;

    public static final int tag_screen_reader_focusable = 2131366009;

    public static final int tag_transition_group = 2131366010;

    public static final int tag_unhandled_key_event_manager = 2131366011;

    public static final int tag_unhandled_key_listeners = 2131366012;

    /**
     * The four test_ fields take the consecutive values 2131366153 to 2131366156.
     */
    public static final int test_checkbox_android_button_tint = 2131366153;

    public static final int test_checkbox_app_button_tint = 2131366154;

    public static final int test_radiobutton_android_button_tint = 2131366155;

    public static final int test_radiobutton_app_button_tint = 2131366156;

    /**
     * The ten text_menu_ fields are blank and take the consecutive values 2131366215 to 2131366224
     * in the static block, though text2 and text, declared right after, are lower.
     */
    public static final int text_menu_copy;

    public static final int text_menu_delete;

    public static final int text_menu_details;

    public static final int text_menu_download;

    public static final int text_menu_edit_online;

    public static final int text_menu_move;

    public static final int text_menu_open;

    public static final int text_menu_rename;

    public static final int text_menu_select;

    public static final int text_menu_upload;

    public static final int text_progress_download_sns;

    /**
     * text2 is 2131366161 and text, declared below it, is 2131366159; after them,
     * textSpacerNoButtons (2131366163) and textWatcher (2131366170) come before any text_ field,
     * since S and W sort before the underscore.
     */
    public static final int text2 = 2131366161;

    public static final int text = 2131366159;

    public static final int textWatcher = 2131366170;

    public static final int text_auth_huawei_cloud = 2131366177;

    public static final int text_auth_welcome_to = 2131366178;

    public static final int text_input_end_icon = 2131366206;

    public static final int text_input_start_icon = 2131366208;

    /**
     * The six textinput_ fields take 2131366264 to 2131366269, and textview follows at 2131366270.
     */
    public static final int textinput_counter = 2131366264;

    public static final int textinput_error = 2131366265;

    public static final int textinput_helper_text = 2131366266;

    public static final int textinput_placeholder = 2131366267;

    public static final int textinput_prefix_text = 2131366268;

    public static final int textinput_suffix_text = 2131366269;

    public static final int textSpacerNoButtons = 2131366163;

    public static final int textSpacerNoTitle = 2131366164;

    public static final int textview = 2131366270;

    public static final int third_app_dl_progress_text = 2131366273;

    public static final int third_app_dl_progressbar = 2131366274;

    public static final int third_app_warn_text = 2131366275;

    public static final int tickRing = 2131366277;

    public static final int time = 2131366278;

    public static final int tips = 2131366289;

    public static final int title_desc = 2131366298;

    public static final int title_layout = 2131366302;

    public static final int title_template = 2131366307;

    /**
     * title_text_layout is blank at 2131366309; the inline nodata pair is 2131366311 for the
     * layout and 2131366310 for the shorter name, so declaration order here is the reverse of
     * value order.
     */
    public static final int title_text_layout;

    public static final int title_text_nodata_layout = 2131366311;

    public static final int title_text_nodata = 2131366310;

    public static final int title_text;

    /**
     * Blank, set to 2131366291, one below titleDividerNoCustom at 2131366292, which is declared
     * after it; the title_ fields start later at 2131366298.
     */
    public static final int title;

    public static final int titleDividerNoCustom = 2131366292;

    public static final int tmp_collapsebtn;

    public static final int toolbar = 2131366334;

    public static final int top = 2131366335;

    /**
     * TOP_END is 2131361829 and TOP_START 2131361830, among the lowest values in the class though
     * declared near its end, since their names are all uppercase.
     */
    public static final int TOP_END = 2131361829;

    public static final int TOP_START = 2131361830;

    public static final int top_icon = 2131366342;

    public static final int top_status_bar = 2131366343;

    public static final int topLeft_and_topRight = 2131366338;

    public static final int topPanel = 2131366339;

    public static final int touch_outside = 2131366347;

    public static final int transfer_button_center_position = 2131366350;

    public static final int transfer_file_icon = 2131366351;

    public static final int transfer_file_num;

    /**
     * The six fields from transition_current_scene to translucent take 2131366356 to 2131366361
     * without a gap.
     */
    public static final int transition_current_scene = 2131366356;

    public static final int transition_layout_save = 2131366357;

    public static final int transition_position = 2131366358;

    public static final int transition_scene_layoutid_cache = 2131366359;

    public static final int transition_transform = 2131366360;

    public static final int translucent = 2131366361;

    public static final int tv_api_item;

    public static final int tv_color_item = 2131366403;

    public static final int tv_default_title = 2131366440;

    public static final int tv_empty_msg;

    public static final int tv_empty_tips;

    public static final int tv_font_title = 2131366465;

    public static final int tv_menu_color_item = 2131366517;

    public static final int tv_netdisk_file_remove;

    public static final int tv_preview_color_item = 2131366547;

    public static final int tv_progress_hint = 2131366554;

    public static final int tv_progress_text = 2131366555;

    public static final int tv_save_state = 2131366574;

    public static final int tv_template_name = 2131366607;

    public static final int txt_docs_item;

    public static final int txt_docs_item_two;

    public static final int unchecked = 2131366669;

    public static final int uniform = 2131366671;

    public static final int unlabeled = 2131366674;

    public static final int up;

    /**
     * The four upload_ fields are blank: 2131366678, 2131366679 and 2131366680, then
     * upload_take_photo at 2131366686.
     */
    public static final int upload_file;

    public static final int upload_floating_button;

    public static final int upload_listView;

    public static final int upload_take_photo;

    public static final int version_layout = 2131366702;

    public static final int version_textview = 2131366703;

    public static final int verticalOffset = 2131366705;

    public static final int view_bottom_edit = 2131366727;

    public static final int view_end_view = 2131366734;

    public static final int view_file_item_divider;

    public static final int view_image_title;

    public static final int view_offset_helper = 2131366747;

    public static final int view_pager = 2131366748;

    public static final int view_start_view = 2131366749;

    public static final int view_type_switch_iv;

    public static final int visible = 2131366763;

    public static final int visible_removing_fragment_view_tag = 2131366764;

    public static final int warn_btn = 2131366788;

    public static final int warn_image = 2131366789;

    public static final int warn_text_one = 2131366790;

    public static final int warn_text_two = 2131366791;

    public static final int warning_string = 2131366792;

    public static final int white_album = 2131366799;

    public static final int white_view = 2131366800;

    /**
     * white is 2131366798, below white_album (2131366799) and white_view (2131366800), both
     * declared before it.
     */
    public static final int white = 2131366798;

    public static final int withinBounds = 2131366814;

    /**
     * wrap_content is 2131366818, above wrap (2131366816) and wrapFirst (2131366817), both
     * declared after it.
     */
    public static final int wrap_content = 2131366818;

    public static final int wrap = 2131366816;

    public static final int wrapFirst = 2131366817;

    public static final int xheader_progressbar = 2131366838;

    /**
     * Blank, set to 2131366839, between the inline xheader_progressbar at 2131366838 and
     * zero_corner_chip at 2131366841.
     */
    public static final int xheader_text;

    public static final int xlistview_header_content;

    /**
     * At 2131366841 this is the highest value in the class, 5044 above the lowest, BOTTOM_END at
     * 2131361797.
     */
    public static final int zero_corner_chip = 2131366841;

    static {
        // This block runs once, during class initialization, which the JVM makes the first read of
        // any blank field above wait for; reading an inline constant does not trigger it, as that
        // value is already compiled into the reader. Each blank field must be assigned exactly
        // once here: javac rejects a missing or a second assignment.
        account_login_button = 2131361872;
        appName = 2131362006;
        appSize = 2131362007;
        auth_button_negative = 2131362103;
        auth_button_positive = 2131362104;
        auth_cloud_icon_layout = 2131362105;
        auth_under_icon_layout = 2131362106;
        back = 2131362113;
        bt_new_folder = 2131362203;
        bt_save_file = 2131362204;
        cloud_disk_item = 2131362498;
        cloud_disk_listview = 2131362499;
        cloud_image = 2131362500;
        cloud_introduce_one_tv = 2131362501;
        cloud_multi_group = 2131362502;
        cloud_multi_group_more = 2131362503;
        content = 2131362601;
        content_device_info = 2131362619;
        create_excel = 2131362818;
        create_powerpoint = 2131362823;
        create_word = 2131362837;
        custom_icon_container = 2131362847;
        default_title = 2131362866;
        details_file_name = 2131362892;
        details_modify_time = 2131362895;
        details_name = 2131362896;
        details_size = 2131362905;
        dialog_menu_details = 2131362919;
        dialog_menu_download = 2131362920;
        dialog_menu_move = 2131362921;
        dialog_menu_open_type = 2131362922;
        dialog_menu_recent_delete = 2131362923;
        dialog_menu_rename = 2131362924;
        docs_card = 2131362973;
        docskit_dialog_crate_doc_tips = 2131362977;
        docskit_dialog_crate_md_divider = 2131362978;
        docskit_dialog_upload_tips = 2131362979;
        docskit_docs_view_divider = 2131362980;
        docskit_file_item_divider = 2131362981;
        docskit_iv_close = 2131362982;
        docskit_iv_desk_create_docs = 2131362983;
        docskit_layout_download_item = 2131362984;
        docskit_ll_docs_layout = 2131362985;
        docskit_ll_upload_layout = 2131362986;
        download_canle = 2131363004;
        download_item_divider = 2131363005;
        download_item_tv = 2131363008;
        downloading_image = 2131363009;
        // edt_input is assigned 2131363045 before edt_input_layout gets 2131363046, the reverse of
        // their declaration order; the order of statements here does not matter, since no
        // assignment reads another field.
        edt_input = 2131363045;
        edt_input_layout = 2131363046;
        // empty gets 2131363051 and empty_image 2131363058; as blank fields, a change to either
        // value here reaches callers without recompiling them, unlike an inline field, whose old
        // value stays in compiled callers.
        empty = 2131363051;
        empty_image = 2131363058;
        external_webview = 2131363112;
        file_chk = 2131363212;
        file_end = 2131363213;
        file_icon = 2131363214;
        file_icon_video = 2131363215;
        file_name = 2131363218;
        file_subinfo = 2131363222;
        fl_md_template_layout = 2131363267;
        fl_search_content = 2131363271;
        fragment_container = 2131363309;
        grid_file_icon = 2131363343;
        grid_file_image_downloaded = 2131363344;
        grid_file_image_player = 2131363345;
        grid_file_modify_time = 2131363346;
        grid_file_name = 2131363347;
        grid_file_subinfo = 2131363348;
        grid_scrollbar = 2131363351;
        grid_view_cloud_disk = 2131363353;
        hiappbase_arrow_layout = 2131363443;
        // hwProgressBar (2131363558) is assigned before hw_toolbar (2131363563), matching value
        // order, where uppercase P sorts before the underscore.
        hwProgressBar = 2131363558;
        hw_toolbar = 2131363563;
        // The only blank field in the hwsubheader_ run; its value, 2131363840, must stay between
        // the inline 2131363839 and 2131363841 around it.
        hwsubheader_title_left = 2131363840;
        icon2 = 2131363878;
        id_progress_cloud_disk = 2131363897;
        image_buttons = 2131363940;
        image_delete = 2131363945;
        image_delete_linear = 2131363946;
        image_download = 2131363950;
        image_download_linear = 2131363951;
        image_large = 2131363960;
        image_layout = 2131363961;
        image_micro = 2131363965;
        image_middle = 2131363966;
        image_null = 2131363968;
        image_progress = 2131363972;
        image_view_pager = 2131363981;
        imagebutton_delete = 2131363983;
        imagebutton_download = 2131363984;
        img_docs_item = 2131363999;
        item_title = 2131364084;
        layout_disable = 2131364312;
        layout_doc_title = 2131364314;
        layout_file_detail = 2131364321;
        layout_list = 2131364344;
        layout_progress_downloading = 2131364370;
        layout_save = 2131364377;
        left_icon = 2131364432;
        linear_recent = 2131364465;
        list_dict_open = 2131364501;
        list_scrollbar = 2131364508;
        list_view_buttom_line = 2131364510;
        ll_docs_empty_tips = 2131364603;
        loadWidget = 2131364666;
        loading_progress_text = 2131364680;
        login_frame = 2131364696;
        login_info = 2131364697;
        main_listview = 2131364719;
        main_notch_fit_layout = 2131364720;
        main_notch_fit_top_layout = 2131364721;
        mask_layer = 2131364729;
        menu_copy_button = 2131364803;
        menu_create_folder = 2131364806;
        menu_delete_button = 2131364808;
        menu_download_button = 2131364810;
        menu_group_multi = 2131364819;
        menu_group_recycle_multi = 2131364820;
        menu_more_detail = 2131364833;
        menu_more_detail_text = 2131364834;
        menu_move_button = 2131364835;
        menu_online_edit_button = 2131364838;
        menu_open_type = 2131364839;
        menu_open_type_text = 2131364840;
        menu_paste_button = 2131364842;
        menu_recovery = 2131364843;
        menu_rename = 2131364844;
        menu_select_button = 2131364846;
        menu_share = 2131364848;
        menu_update_button = 2131364858;
        menu_update_from_local = 2131364859;
        menu_upload_from_local = 2131364860;
        more_info = 2131364917;
        navigation_pane = 2131364966;
        // The three netdisk_file_image_ assignments give 2131364975 to downLoading, 2131364976 to
        // download_status and 2131364977 to downloading; a typo in the case of either name would
        // bind a value to the other field.
        netdisk_file_image_downLoading = 2131364975;
        netdisk_file_image_download_status = 2131364976;
        netdisk_file_image_downloading = 2131364977;
        network_not_connect = 2131364981;
        no_network_alert_content = 2131365011;
        no_network_alert_tips = 2131365012;
        operate_layout = 2131365080;
        overseas_confirm_text = 2131365131;
        path_head_tv = 2131365155;
        path_items_container = 2131365156;
        path_items_scrollview = 2131365157;
        path_navi_control_Layout = 2131365158;
        preference_radio = 2131365217;
        progress_message = 2131365243;
        purpose = 2131365262;
        quering_layout = 2131365269;
        query_failed_email = 2131365270;
        query_failed_frame = 2131365271;
        recent_main = 2131365309;
        recent_menu_delete_button = 2131365310;
        // recent_no_file gets 2131365311 and recent_no_file_layout 2131365312, following value
        // order, though their declarations list the longer name first.
        recent_no_file = 2131365311;
        recent_no_file_layout = 2131365312;
        recent_scroll_view = 2131365313;
        recycle_menu_delete_button = 2131365324;
        recycle_menu_restored_button = 2131365325;
        refresh_view = 2131365338;
        relative_item = 2131365352;
        retry_getinfo = 2131365393;
        row_file_size = 2131365474;
        scrollbar = 2131365531;
        search_bottom = 2131365538;
        search_empty = 2131365543;
        search_layout = 2131365551;
        search_progress = 2131365555;
        search_recyclerview = 2131365556;
        search_result = 2131365557;
        search_scrollbar = 2131365558;
        search_view_template = 2131365564;
        set_getserver_info_timeout_layout = 2131365620;
        set_network_not_connect = 2131365622;
        set_no_net_btn = 2131365623;
        set_query_server_info_nonet = 2131365625;
        single_choice_dialog_rb = 2131365681;
        single_choice_dialog_tv = 2131365682;
        sort_layout = 2131365855;
        sort_tv = 2131365860;
        // Set to 2131365956, above sort_tv (2131365860) and below text_menu_copy (2131366215), in
        // step with the rising values of this block.
        sv2111 = 2131365956;
        text_menu_copy = 2131366215;
        text_menu_delete = 2131366216;
        text_menu_details = 2131366217;
        text_menu_download = 2131366218;
        text_menu_edit_online = 2131366219;
        text_menu_move = 2131366220;
        text_menu_open = 2131366221;
        text_menu_rename = 2131366222;
        text_menu_select = 2131366223;
        text_menu_upload = 2131366224;
        text_progress_download_sns = 2131366237;
        // title gets 2131366291, then title_text 2131366308 and title_text_layout 2131366309, so
        // each longer name in this chain gets a higher value than the shorter name it starts with.
        title = 2131366291;
        title_text = 2131366308;
        title_text_layout = 2131366309;
        tmp_collapsebtn = 2131366318;
        transfer_file_num = 2131366352;
        tv_api_item = 2131366375;
        tv_empty_msg = 2131366451;
        tv_empty_tips = 2131366452;
        tv_netdisk_file_remove = 2131366526;
        txt_docs_item = 2131366652;
        txt_docs_item_two = 2131366653;
        up = 2131366676;
        upload_file = 2131366678;
        upload_floating_button = 2131366679;
        upload_listView = 2131366680;
        upload_take_photo = 2131366686;
        view_file_item_divider = 2131366735;
        view_image_title = 2131366741;
        view_type_switch_iv = 2131366753;
        xheader_text = 2131366839;
        // This final assignment, 2131366840, completes the blank fields; reads of any of them
        // block until this block finishes, so they are all set before any caller sees one.
        xlistview_header_content = 2131366840;
    }
}
