/*
 * Collects named int values as public static final fields of a final class that has no methods and
 * no instance state. Two kinds of field are mixed. Those given a literal in their declaration are
 * compile-time constants, which javac copies into every class that reads them. The blank finals,
 * declared without a value, get theirs exactly once from the static block at the end, when this
 * class is first initialized. The values rise as the names sort in case-sensitive ASCII order, not
 * in declaration order, and they skip numbers, so code should name a field rather than work out
 * one value from another.
 */
package com.huawei.appgallery.quicknotekit;

/*
 * Resource identifier constants for layout elements and views.
 */
public final class CourseIdRes {

    /**
     * Starts the upper-case names. Capital letters sort before lower-case ones in ASCII, so this
     * run holds the lowest values in the class, from 2131361794 here up to 2131361831 at TRIANGLE.
     * The literal makes this a compile-time constant: javac copies 2131361794 into each class that
     * reads it. If the number changes, every such class must be recompiled, or it keeps the old
     * value.
     */
    public static final int BLOCK = 2131361794;

    /**
     * Holds 2131361795, one above BLOCK. BOTH, BOTTOM, BOTTOM_END and BOTTOM_START take four
     * consecutive numbers, because each name sorts directly after the one before it; BOTH comes
     * before BOTTOM since 'H' (72) is below 'T' (84).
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
     * Jumps from BOTTOM_START at 2131361798 to 2131361813, which shows that the values are not
     * contiguous and that adding one to a value need not give its neighbour. NONE is a different
     * field from the lower-case none, which holds 2131365024. Java names are case-sensitive, so
     * picking the wrong case still compiles and quietly gives a different number.
     */
    public static final int NONE = 2131361813;

    /**
     * A separate constant from the lower-case normal, which holds 2131365027. The two values are
     * 3213 apart, and only the case of the name tells the fields apart.
     */
    public static final int NORMAL = 2131361814;

    /**
     *RelativeLayout1
     */
    public static final int RelativeLayout1 = 2131361816;

    /**
     * 选择
     */
    public static final int SELECT = 2131361817;

    /**
     * TOP holds 2131361828 and the lower-case top holds 2131366335; they are distinct fields.
     * TOP_END and TOP_START follow at 2131361829 and 2131361830, because a name sorts before any
     * longer name that starts with it, and "END" sorts before "START".
     */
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
     * The numbered suffixes sort as text, not as numbers, so the value for index n is not this
     * base plus n. _0 is 2131361839 and _1 is 2131361840, but _10 to _19 come next (2131361841 to
     * 2131361850), and _2 only follows at 2131361851. Adding 2 to this field gives 2131361841,
     * which is _10 and not _2. To map an index to one of these fields, name the field or keep an
     * explicit table.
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
     * Comes after all of _10 to _19, because the character '2' sorts after the '1' that starts
     * each of those suffixes. For the same reason _20 to _29 follow at 2131361852 to 2131361861
     * before _3.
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
     * Sits at 2131361862, directly after _29 (2131361861). _30 and _31 then take 2131361863 and
     * 2131361864, so they fall between _3 and _4 (2131361865) in value.
     */
    public static final int accessibility_custom_action_3 = 2131361862;
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    /**
     * Ends the accessibility_custom_action_ run at 2131361870. The run covers the 32 values from
     * 2131361839 to here, with no gap, for the 32 suffixes _0 to _31.
     */
    public static final int accessibility_custom_action_9 = 2131361870;

    /**
     * Continues at 2131361871, the next number after accessibility_custom_action_9.
     * "accessibility" sorts before "account" because 'e' (101) is below 'o' (111) at the fourth
     * letter.
     */
    public static final int account_center_item_loading = 2131361871;

    /**
     * account_relative_layout
     */
    public static final int account_relative_layout = 2131361875;

    /**
     * account_tag and account_textview take 2131361876 and 2131361877. The values step from
     * account_center_item_loading at 2131361871 to account_relative_layout at 2131361875, so even
     * within one prefix they are not contiguous.
     */
    public static final int account_tag = 2131361876;
    public static final int account_textview = 2131361877;
    /**
     * action holds 2131361878, below action0, actionBar and every action_ name, because a name
     * sorts before any longer name that starts with it.
     */
    public static final int action = 2131361878;
    /**
     * The digit '0' (48) sorts below 'B' (66) and '_' (95), so action0 at 2131361879 comes before
     * actionBar (2131361880) and every action_ name.
     */
    public static final int action0 = 2131361879;
    /**
     * Declared without a value, this is a blank final that the static block sets to 2131361880. It
     * is not a compile-time constant, so it cannot be a case label in a switch. Every read goes
     * through this class, and the first read starts the class's initialization, which runs the
     * static block.
     */
    public static final int actionBar;

    /**
     * A different field from actionBar, despite the similar name. The static block gives it
     * 2131361885, five above actionBar's 2131361880. Java treats neither case nor the underscore
     * as optional, so each must be written exactly.
     */
    public static final int action_bar;
    /**
     * Inline again, at 2131361886, the number right after action_bar's static-block value of
     * 2131361885. The two kinds of field share one rising sequence, so an inline field's nearest
     * value may belong to a blank final that is set at the bottom of the class.
     */
    public static final int action_bar_activity_content = 2131361886;
    public static final int action_bar_container = 2131361887;
    public static final int action_bar_root = 2131361888;
    public static final int action_bar_spinner = 2131361889;
    public static final int action_bar_subtitle = 2131361890;
    public static final int action_bar_title = 2131361891;
    /**
     * action_button, action_button_ll and action_button_ll_vertical are blank finals that the
     * static block sets to 2131361892, 2131361893 and 2131361894. These fill the span between the
     * inline action_bar_title (2131361891) and action_container (2131361895).
     */
    public static final int action_button;
    public static final int action_button_ll;
    public static final int action_button_ll_vertical;
    public static final int action_container = 2131361895;
    public static final int action_context_bar = 2131361896;
    public static final int action_divider = 2131361897;
    /**
     * Skips from action_divider at 2131361897 to 2131361901. Skips like this occur throughout the
     * class, so a value plus one is not always the next field in name order.
     */
    public static final int action_image = 2131361901;
    public static final int action_menu_divider = 2131361902;
    public static final int action_menu_presenter = 2131361903;
    public static final int action_mode_bar = 2131361904;
    public static final int action_mode_bar_stub = 2131361905;
    public static final int action_mode_close_button = 2131361906;
    public static final int action_text = 2131361907;
    public static final int actionbar_loading = 2131361908;
    /**
     * actions (2131361910) follows actionbar_loading (2131361908), and both sort after every
     * action_ name: the underscore (95) is below the lower-case letters 'b' (98) and 's' (115).
     */
    public static final int actions = 2131361910;
    public static final int activity_chooser_view_content = 2131361913;
    /**
     * add, at 2131361914, is the shortest add name and so the lowest value among them.
     */
    public static final int add = 2131361914;

    /**
     * add_bot_friend
     */
    public static final int add_bot_friend = 2131361915;
    /**
     * add_by_account through add_by_phone_item are inline and take the eight consecutive values
     * 2131361917 to 2131361924, in the order account, contacts, contacts_item, friend,
     * friend_item, friend_item_divider, other_team_item, phone_item.
     */
    public static final int add_by_account = 2131361917;
    public static final int add_by_contacts = 2131361918;
    public static final int add_by_contacts_item = 2131361919;
    public static final int add_by_friend = 2131361920;
    public static final int add_by_friend_item = 2131361921;
    public static final int add_by_friend_item_divider = 2131361922;
    public static final int add_by_other_team_item = 2131361923;
    public static final int add_by_phone_item = 2131361924;
    /**
     * A blank final set to 2131361926 in the static block. That value falls between the inline
     * add_by_phone_item (2131361924) and add_friend_hint (2131361927), even though this field is
     * not written inline like they are.
     */
    public static final int add_certificates;
    public static final int add_friend_hint = 2131361927;

    /**
     * add_icon and add_imageview are set to 2131361930 and 2131361931 in the static block. Neither
     * is usable where Java requires a constant expression, such as a case label or an annotation
     * element.
     */
    public static final int add_icon;
    public static final int add_imageview;
    /**
     * The static block sets this to 2131361932, and its inline companion
     * add_members_by_address_list_arrow holds the next number, 2131361933. The same pattern holds
     * for add_members_by_hw_account (2131361934) and its arrow (2131361935), so static and inline
     * fields alternate here one value apart.
     */
    public static final int add_members_by_address_list;
    public static final int add_members_by_address_list_arrow = 2131361933;
    public static final int add_members_by_hw_account;
    public static final int add_members_by_hw_account_arrow = 2131361935;
    /**
     * The static block sets this to 2131361936. The next field, add_members_by_owner_friends_arrow
     * at 2131361937, has owner rather than my in its name; it follows this field in value, but it
     * is not named after it.
     */
    public static final int add_members_by_my_friends;
    public static final int add_members_by_owner_friends_arrow = 2131361937;
    /**
     * add_members_check_box through add_members_no_match_search are blank finals. The static block
     * sets them to the six consecutive values 2131361938 to 2131361943, in name order: check_box,
     * custombar, empty, list, list_view, no_match_search.
     */
    public static final int add_members_check_box;
    public static final int add_members_custombar;
    public static final int add_members_empty;
    public static final int add_members_list;
    public static final int add_members_list_view;
    public static final int add_members_no_match_search;
    /**
     * Inline at 2131361944, the number right after the static add_members_no_match_search
     * (2131361943). Unlike the blank finals on either side, it is a compile-time constant, so it
     * can serve as a case label.
     */
    public static final int add_members_search = 2131361944;
    /**
     * The static block sets this to 2131361945. "add_more" sorts after every "add_members" name,
     * since 'o' comes after 'e' at the fifth letter.
     */
    public static final int add_more_certificates;
    /**
     * add_teacher_check_box through add_teacher_subheader_title are all blank finals. The static
     * block gives them the nine consecutive values 2131361946 to 2131361954, in name order, from
     * check_box to subheader_title.
     */
    public static final int add_teacher_check_box;
    public static final int add_teacher_content;
    public static final int add_teacher_custombar;
    public static final int add_teacher_icon;
    public static final int add_teacher_item_divider;

    public static final int add_teacher_nickname;

    public static final int add_teacher_recycler_view;
    public static final int add_teacher_simple_title_layout;
    public static final int add_teacher_subheader_title;
    /**
     * addition_layout, addition_layout_placeholder and addition_layout_placeholder_layout take
     * 2131361955 to 2131361957 inline, continuing straight on from add_teacher_subheader_title's
     * 2131361954. "add_" sorts before "addi" because '_' (95) is below 'i' (105).
     */
    public static final int addition_layout = 2131361955;
    public static final int addition_layout_placeholder = 2131361956;
    public static final int addition_layout_placeholder_layout = 2131361957;
    /**
     * At 2131361958, this sorts after the addition_ names because "addr" follows "addi". The
     * capital S does not affect the order, since the names already differ at an earlier character.
     */
    public static final int addressSelector_fragment_layout_id = 2131361958;
    public static final int agree_btn = 2131361959;
    /**
     * A blank final that the static block sets to 2131361960. That is between agree_btn
     * (2131361959), since 'n' sorts below 'u' after "agree_bt", and agreement_china_adver_tail
     * (2131361961).
     */
    public static final int agree_button;
    public static final int agreement_china_adver_tail = 2131361961;
    /**
     * The aguikit_ fields are all inline. The three ageadapter_popup_ names hold 2131361963 to
     * 2131361965, and the card_tips_ and subheader_ names continue from 2131361966 to 2131361971
     * with no gap.
     */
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
    /**
     * alertTitle (2131361976) sorts before all (2131361978) because 'e' is below 'l' at the third
     * letter; the capital T plays no part in that comparison.
     */
    public static final int alertTitle = 2131361976;
    public static final int all = 2131361978;
    public static final int allsize_textview = 2131361982;
    public static final int always = 2131361983;
    public static final int anchored = 2131361995;
    public static final int announcement_msg_content = 2131362000;
    public static final int announcement_msg_title = 2131362001;

    /**
     * A blank final that the static block sets to 2131362002. That falls between
     * announcement_msg_title (2131362001) and app_list_container_layout (2131362018), a run that
     * skips fifteen numbers.
     */
    public static final int answer_text;
    public static final int app_list_container_layout = 2131362018;
    public static final int appicon = 2131362025;
    public static final int application_cause_textview = 2131362026;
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
    /**
     * arrow_classname, arrow_click and arrow_down are blank finals set to 2131362039, 2131362040
     * and 2131362041. The inline arrow just before them holds 2131362038, and arrow_imageview
     * picks up inline at 2131362044.
     */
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
    /**
     * The three assigment_task_status_ fields get 2131362054, 2131362055 and 2131362056 in the
     * static block. The order is approved, submitted, tobe_approved, because 'a' < 's' < 't'.
     */
    public static final int assigment_task_status_approved;
    public static final int assigment_task_status_submitted;
    public static final int assigment_task_status_tobe_approved;
    /**
     * The assistant_ fields are inline and consecutive, from assistant_brief at 2131362057 to
     * assistant_title at 2131362070, fourteen fields in all. The assistant_single_ names take
     * 2131362065 to 2131362068 in the middle.
     */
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
    /**
     * back_button, back_click and back_home are blank finals set to 2131362115, 2131362116 and
     * 2131362117. They sit between the inline back (2131362113) and back_imageview (2131362118).
     */
    public static final int back_button;
    public static final int back_click;
    public static final int back_home;
    public static final int back_imageview = 2131362118;
    public static final int back_img_in = 2131362120;
    public static final int base_title = 2131362135;
    public static final int baseline = 2131362136;
    /**
     * been_viewer, been_viewer_line, been_viewer_num and been_viewer_txt get 2131362137 to
     * 2131362140 in the static block. Their counterparts no_viewer to no_viewer_txt follow the
     * same naming pattern at 2131365016 to 2131365019.
     */
    public static final int been_viewer;
    public static final int been_viewer_line;
    public static final int been_viewer_num;
    public static final int been_viewer_txt;
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int black_list_divider = 2131362149;
    public static final int black_notice = 2131362150;
    public static final int black_notice_layout = 2131362151;
    /**
     * The three blank finals blackboard_empty_or_end, blackboard_error_layout and
     * blackboard_not_start are set to 2131362152, 2131362153 and 2131362154. The inline
     * blackboard_retry_btn takes the next number, 2131362155.
     */
    public static final int blackboard_empty_or_end;
    public static final int blackboard_error_layout;
    public static final int blackboard_not_start;
    public static final int blackboard_retry_btn = 2131362155;
    /**
     * blank_layout and blank_mask_layout get 2131362156 and 2131362157 in the static block. The
     * inline blank_view follows at 2131362158.
     */
    public static final int blank_layout;
    /**
     * blankMaskLayout
     */
    public static final int blank_mask_layout;
    public static final int blank_view = 2131362158;
    public static final int blocking = 2131362159;
    public static final int blur_view = 2131362160;
    /**
     * blurred_name and blurred_recyclerView are set to 2131362161 and 2131362162 in the static
     * block. The camel case inside recyclerView does not affect their order, since the names
     * already differ at "n" versus "r".
     */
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

    /**
     * The lower-case bottom (2131362168) and bottomSpace (2131362171) are blank finals, and both
     * are distinct from the upper-case BOTTOM (2131361796). bottom_container is declared before
     * bottom_click_layout but gets the later value: 2131362173 from the static block, against the
     * inline 2131362172. Declaration order in this class is therefore not a guide to value order.
     */
    public static final int bottom_container;
    public static final int bottom_click_layout = 2131362172;
    public static final int bottom_copy_dialog = 2131362174;
    public static final int bottom_image_background = 2131362175;
    public static final int bottom_layout = 2131362176;
    /**
     * The static block sets this to 2131362178, between the inline bottom_layout (2131362176) and
     * bottom_linearLayout (2131362179). "li" + 'n' sorts after "li" + 'n'... rather, "bottom_line"
     * is a prefix of "bottom_linearLayout", so it comes first.
     */
    public static final int bottom_line;
    public static final int bottom_linearLayout = 2131362179;
    public static final int bottom_tips = 2131362182;
    public static final int bottom_txt_tips = 2131362183;
    public static final int bottom_view = 2131362184;
    /**
     * The static block sets this to 2131362201. "bt_" sorts after every "bottom" name, since 't'
     * follows 'o', and before "btn", since '_' (95) is below 'n' (110); bt_send at 2131362205 and
     * btnOperation at 2131362209 fit that order.
     */
    public static final int bt_course_report_submit;
    public static final int bt_send = 2131362205;

    /**
     * btnOperation (2131362209) and btn_operation (2131362229) are two separate blank finals, 20
     * apart. The camel-case one sorts first because 'O' (79) is below '_' (95).
     */
    public static final int btnOperation;
    public static final int btnVoice = 2131362210;
    /**
     * The static block sets this to 2131362212. In this btn_ run the two kinds of field alternate:
     * btn_addfriend is inline at 2131362213, btn_create is static at 2131362217, and
     * btn_create_course is inline at 2131362218.
     */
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
    /**
     * A blank final set to 2131362223, between the inline btn_ignore (2131362221) and
     * btn_join_course (2131362224).
     */
    public static final int btn_invite;
    public static final int btn_join_course = 2131362224;
    /**
     * btn_layout, btn_layout_ll and btn_layout_ll_vertical get 2131362225 to 2131362227 in the
     * static block, each name extending the one before it.
     */
    public static final int btn_layout;
    public static final int btn_layout_ll;
    public static final int btn_layout_ll_vertical;
    public static final int btn_ok = 2131362228;
    /**
     * The static block sets this to 2131362229. Despite the shared word, it is a different number
     * from btnOperation (2131362209).
     */
    public static final int btn_operation;
    public static final int btn_reconnect = 2131362230;
    public static final int btn_select_pic = 2131362231;
    public static final int btn_submit_check = 2131362234;
    public static final int bubble = 2131362237;
    /**
     * bubble_container and bubble_tips_layout are set to 2131362238 and 2131362239 in the static
     * block, between the inline bubble (2131362237) and bubble_type (2131362240).
     */
    public static final int bubble_container;
    public static final int bubble_tips_layout;
    public static final int bubble_type = 2131362240;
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
    /**
     * The static block sets this to 2131362262. It is a separate field from course_create_calendar
     * (inline, 2131362680) and switch_calendar (inline, 2131365966), which share the word but not
     * the value.
     */
    public static final int calendar;
    public static final int cancel_action = 2131362273;
    public static final int cancel_bg = 2131362274;
    public static final int cancel_button = 2131362275;
    public static final int cancel_imageview = 2131362278;
    public static final int cancel_view = 2131362279;
    public static final int capture = 2131362280;
    /**
     * The static block sets this to 2131362281. 'V' (86) sorts below '_' (95), so cardView comes
     * before card_name (2131362283) and card_type (2131362285).
     */
    public static final int cardView;
    public static final int card_name = 2131362283;
    public static final int card_type = 2131362285;
    public static final int cardview2 = 2131362287;
    public static final int cardview3 = 2131362288;
    /**
     * The static block sets this to 2131362294. The inline cb_not_remind holds 2131362296, since
     * 'f' sorts before 'n'.
     */
    public static final int cb_forbidden;
    public static final int cb_not_remind = 2131362296;
    public static final int center = 2131362300;
    public static final int center_control = 2131362301;
    /**
     * center_start and center_view_title are set to 2131362305 and 2131362307 in the static block.
     * The inline center (2131362300) and center_control (2131362301) sort before them because "co"
     * is below "st" and "vi".
     */
    public static final int center_start;
    public static final int center_view_title;
    /**
     * certificate_name (2131362308) and certificate_radiobutton (2131362309) come before the
     * certificates_ names (2131362310 to 2131362312), because '_' sorts below 's'. All five are
     * set in the static block.
     */
    public static final int certificate_name;
    public static final int certificate_radiobutton;
    public static final int certificates_description;
    public static final int certificates_image;
    public static final int certificates_name;
    public static final int changeSizeFirst = 2131362315;
    /**
     * The four change_brightness_volume_ fields get 2131362316 to 2131362319, and
     * change_classname_edittext and change_classname_error get 2131362320 and 2131362321, all in
     * the static block. changeSizeFirst, inline at 2131362315, precedes them because 'S' is below
     * '_'.
     */
    public static final int change_brightness_volume_image;
    public static final int change_brightness_volume_progress;
    public static final int change_brightness_volume_round;
    public static final int change_brightness_volume_text;
    public static final int change_classname_edittext;
    public static final int change_classname_error;

    /**
     * change_large_screen is set to 2131362322. The three change_position_ fields follow at
     * 2131362325, 2131362326 and 2131362327.
     */
    public static final int change_large_screen;
    public static final int change_position_progress;
    public static final int change_position_round;
    public static final int change_position_text;
    /**
     * The static block sets this to 2131362328. The inline chat_add_button_container holds the
     * next number, 2131362329.
     */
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
    /**
     * The static block sets this to 2131362338, one below the inline chat_bottom_layout
     * (2131362339), since "input" sorts before "layout".
     */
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
    /**
     * chat_panel and chat_panel_divider get 2131362348 and 2131362349 in the static block. The
     * inline chat_pic_progress follows at 2131362350.
     */
    public static final int chat_panel;
    public static final int chat_panel_divider;
    public static final int chat_pic_progress = 2131362350;
    public static final int chat_pic_thumbnail_layout = 2131362351;
    /**
     * chat_scroll_view, chat_send_button and chat_send_button_container get 2131362352 to
     * 2131362354 in the static block. The inline chat_thumbnail_pic follows at 2131362355.
     */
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

    /**
     * check_blurred, check_box and check_intent get 2131362372 to 2131362374 in the static block.
     * The inline check_pic follows at 2131362375.
     */
    public static final int check_blurred;
    public static final int check_box;
    public static final int check_intent;
    public static final int check_pic = 2131362375;
    public static final int check_pic_tip = 2131362376;
    public static final int check_pic_tip_container = 2131362377;
    public static final int checkbox = 2131362379;
    /**
     * The static block sets this to 2131362382. It is sandwiched between the inline checkbox
     * (2131362379) and checkbox_status_btn_all (2131362383), and checkbox_status_layout
     * (2131362384) comes after.
     */
    public static final int checkbox_status_btn;
    public static final int checkbox_status_btn_all = 2131362383;
    public static final int checkbox_status_layout = 2131362384;
    public static final int checked = 2131362385;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold 2131362389 to 2131362393. The digits sort
     * below '_', so the numbered chips come before chip_group.
     */
    public static final int chip = 2131362389;
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int choose_checkbox = 2131362394;
    public static final int choose_my_group_relative_layout = 2131362395;

    public static final int chronometer = 2131362396;

    /**
     * The three clarity_ fields get 2131362405 to 2131362407 in the static block. The inline
     * class_attribute_name follows at 2131362408.
     */
    public static final int clarity_layout_relate;
    public static final int clarity_setting_options_iv;
    public static final int clarity_setting_options_tv;

    public static final int class_attribute_name = 2131362408;

    /**
     * class_content and the four class_create_ fields take 2131362409 to 2131362413 in the static
     * block. class_create_relative is inline at 2131362414, and class_creator_view is static again
     * at 2131362415, since "create_" sorts below "creato".
     */
    public static final int class_content;
    public static final int class_create_button;
    public static final int class_create_custombar;
    public static final int class_create_edittext;
    public static final int class_create_image;

    public static final int class_create_relative = 2131362414;

    public static final int class_creator_view;

    /**
     * class_detail_head_image and class_id get 2131362416 and 2131362417 in the static block. The
     * inline class_id_layout and class_id_title follow at 2131362418 and 2131362419.
     */
    public static final int class_detail_head_image;
    public static final int class_id;
    public static final int class_id_layout = 2131362418;
    public static final int class_id_title = 2131362419;

    /**
     * The static block sets this to 2131362420. The next value, 2131362421, belongs to
     * class_invite_card_info_divider, which is declared after class_invite_card_title.
     */
    public static final int class_invite_card_info;

    /**
     * Declared before class_invite_card_info_divider but given the higher value, 2131362422,
     * because "title" sorts after "info_divider". The static block assigns the three fields in
     * value order, not in the order they are declared.
     */
    public static final int class_invite_card_title;

    public static final int class_invite_card_info_divider;
    /**
     * class_invite_list_info, class_invite_list_title, class_invite_listview and
     * class_invite_no_data get 2131362423 to 2131362426 in the static block. "list_" sorts before
     * "listv" because '_' is below 'v'.
     */
    public static final int class_invite_list_info;
    public static final int class_invite_list_title;
    public static final int class_invite_listview;
    public static final int class_invite_no_data;
    /**
     * The class_manage_ names take 2131362427 to 2131362441 with no gap. Three of them are inline
     * and set off the otherwise static run: class_manage_classname_title (2131362432),
     * class_manage_myname_title (2131362439) and class_manage_transfer_title (2131362441).
     */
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

    /**
     * class_member_delete, class_member_icon, class_member_name and class_name_delete get
     * 2131362443 to 2131362446 in the static block, right after the inline class_member
     * (2131362442). "class_m" sorts before "class_n".
     */
    public static final int class_member_delete;
    public static final int class_member_icon;

    public static final int class_member_name;
    public static final int class_name_delete;

    /**
     * Inline at 2131362458, which jumps from class_name_delete's 2131362446, a gap of eleven
     * numbers.
     */
    public static final int class_teacher_layout = 2131362458;
    /**
     * class_teacher_manage_layout and class_teacher_manage_member get 2131362459 and 2131362460 in
     * the static block. They are followed by the inline class_teacher_manage_title (2131362461)
     * and class_teacher_title (2131362462).
     */
    public static final int class_teacher_manage_layout;

    public static final int class_teacher_manage_member;
    public static final int class_teacher_manage_title = 2131362461;
    public static final int class_teacher_title = 2131362462;
    /**
     * class_title_desc and class_type_layout are set to 2131362463 and 2131362464. The inline
     * classic follows at 2131362465, because every "class_" name sorts before "classi".
     */
    public static final int class_title_desc;

    public static final int class_type_layout;
    public static final int classic = 2131362465;

    public static final int classmate_discuss = 2131362466;

    /**
     * classmate_discuss_layout (2131362467) and classmate_list_layout (2131362469) are static, and
     * each sits one above its inline stem: classmate_discuss (2131362466) and classmate_list
     * (2131362468).
     */
    public static final int classmate_discuss_layout;
    public static final int classmate_list = 2131362468;

    public static final int classmate_list_layout;
    /**
     * The static block sets this to 2131362470. It is separate from class_manage_classname
     * (2131362430) and from the inline classname_layout (2131362471) and classname_title
     * (2131362472).
     */
    public static final int classname;

    public static final int classname_layout = 2131362471;
    public static final int classname_title = 2131362472;

    public static final int clear_text = 2131362476;

    /**
     * click_add_friend_textview
     */
    public static final int click_add_friend_textview = 2131362477;
    public static final int close_button = 2131362488;
    /**
     * close_course_imageview, close_course_layout, close_icon, close_imageview and close_layout
     * get 2131362489 to 2131362494 in the static block, skipping 2131362493. The inline
     * close_button (2131362488) comes before them.
     */
    public static final int close_course_imageview;
    public static final int close_course_layout;
    public static final int close_icon;
    public static final int close_imageview;
    public static final int close_layout;

    /**
     * close_video_key (2131362495) and close_view_key_teacher (2131362496) are both blank finals,
     * ordered by "vid" before "vie".
     */
    public static final int close_video_key;

    public static final int close_view_key_teacher;
    public static final int collapse_icon = 2131362506;

    /**
     * collapse_imageview
     */
    public static final int collapse_imageview;

    /**
     * The static block sets this to 2131362509. collapse_imageview, declared above it, is static
     * at 2131362507, and the inline collapse_icon (2131362506) and collapsed (2131362510) bracket
     * the pair.
     */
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
    /**
     * The six comment_ fields, comment_add_et through comment_manager_title_tv, get 2131362522 to
     * 2131362527 in the static block. The inline comm_item_title (2131362521) sorts first, because
     * "comm_" is below "comme".
     */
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
    /**
     * confirm_button_layout, confirm_check_img and confirm_check_layout get 2131362582 to
     * 2131362584 in the static block, following the inline confirm_button (2131362581).
     */
    public static final int confirm_button_layout;
    public static final int confirm_check_img;
    public static final int confirm_check_layout;
    public static final int contact_empty_title = 2131362591;
    public static final int contact_guide_imageview = 2131362592;
    public static final int contact_guide_imageview1 = 2131362593;
    public static final int contact_imageview = 2131362594;
    public static final int contact_layout = 2131362595;

    public static final int contact_permission_go_set = 2131362596;
    /**
     * container, containerRL and content get 2131362597, 2131362598 and 2131362601 in the static
     * block. "conta" sorts before "conte".
     */
    public static final int container;
    public static final int containerRL;
    public static final int content;
    /**
     * This inline field and contentPanel (2131362604) sit between the static content (2131362601)
     * and the static contentView (2131362605). Capitals B, P and V all sort below '_', so these
     * come before every content_ name.
     */
    public static final int contentBodyViewLlt = 2131362602;
    public static final int contentPanel = 2131362604;

    public static final int contentView;
    public static final int content_card = 2131362610;
    public static final int content_card_view = 2131362611;
    public static final int content_container = 2131362613;
    public static final int content_container_layout = 2131362614;

    public static final int content_copy_description_dialog = 2131362615;

    public static final int content_desc_one = 2131362616;

    /**
     * View id constants.
     */
    public static final int content_desc_three = 2131362617;
    public static final int content_desc_two = 2131362618;
    /**
     * The static block sets this to 2131362624. The inline content_layout_root follows at
     * 2131362626.
     */
    public static final int content_layout;
    public static final int content_layout_root = 2131362626;
    /**
     * A blank final set to 2131362630, between content_layout_root (2131362626) and
     * content_textview (2131362635).
     */
    public static final int content_open_course;
    public static final int content_textview = 2131362635;
    public static final int content_type = 2131362636;
    public static final int content_view = 2131362638;
    public static final int conversation_imageview = 2131362647;
    public static final int conversation_layout = 2131362648;
    public static final int conversation_list_container = 2131362649;
    public static final int coordinator = 2131362650;
    public static final int count_view = 2131362655;
    /**
     * The static block sets this to 2131362656. The inline count_view (2131362655) precedes it
     * because '_' sorts below 'd'.
     */
    public static final int countdown_layout;
    /**
     * courseFaceImage and courseFaceLinear get 2131362662 and 2131362663. The capital F sorts
     * below '_', so both come before course_action_bar (2131362664).
     */
    public static final int courseFaceImage;
    public static final int courseFaceLinear;
    public static final int course_action_bar;
    public static final int course_add_members_directly_tips = 2131362665;
    /**
     * course_attribute_arrow, course_attribute_content and course_attribute_layout get 2131362666
     * to 2131362668 in the static block. The inline course_attribute_tip takes 2131362669, then
     * course_attributes and course_attributes_name take 2131362670 and 2131362671, since '_' sorts
     * before 's'.
     */
    public static final int course_attribute_arrow;
    public static final int course_attribute_content;
    public static final int course_attribute_layout;
    public static final int course_attribute_tip = 2131362669;
    public static final int course_attributes;
    public static final int course_attributes_name;
    /**
     * course_auth_btn, course_button and course_cardview get 2131362672 to 2131362674 in the
     * static block. The inline course_check_network_layout follows at 2131362675.
     */
    public static final int course_auth_btn;
    public static final int course_button;
    public static final int course_cardview;
    public static final int course_check_network_layout = 2131362675;
    /**
     * The three course_clarity_ fields and course_class_or_id get 2131362676 to 2131362679 in the
     * static block.
     */
    public static final int course_clarity_back_iv;
    public static final int course_clarity_layout;
    public static final int course_clarity_recycle;
    public static final int course_class_or_id;
    public static final int course_create_calendar = 2131362680;
    /**
     * The static block sets this to 2131362681, one above the inline course_create_calendar
     * (2131362680), whose name it extends.
     */
    public static final int course_create_calendar_switch;
    public static final int course_create_common = 2131362682;
    /**
     * course_date and course_delete_course_dismiss_class_check_box get 2131362683 and 2131362684
     * in the static block.
     */
    public static final int course_date;
    public static final int course_delete_course_dismiss_class_check_box;
    public static final int course_description = 2131362685;
    /**
     * The four course_description_ fields get 2131362686 to 2131362689. They sort after the inline
     * course_description (2131362685), which they extend.
     */
    public static final int course_description_actionbar;
    public static final int course_description_confirms_button;
    public static final int course_description_content_count;
    public static final int course_description_input;
    /**
     * course_detail_btn_layout, course_detail_landscape, course_detail_name and
     * course_detail_potrait get 2131362690 to 2131362693. The inline course_detailed_description
     * follows at 2131362694, because '_' sorts below 'e'.
     */
    public static final int course_detail_btn_layout;
    public static final int course_detail_landscape;
    public static final int course_detail_name;
    public static final int course_detail_potrait;
    public static final int course_detailed_description = 2131362694;
    /**
     * course_display_id_error_tip, course_easy_test_close and course_easy_test_layout get
     * 2131362695 to 2131362697 in the static block. The inline course_empty_layout follows at
     * 2131362698.
     */
    public static final int course_display_id_error_tip;
    public static final int course_easy_test_close;
    public static final int course_easy_test_layout;
    public static final int course_empty_layout = 2131362698;
    public static final int course_end_course_id = 2131362699;
    /**
     * The static block sets this to 2131362700. Here the course_end_ names alternate: the inline
     * course_end_course_id (2131362699), course_end_course_more (2131362701) and
     * course_end_course_name (2131362702) sit around the static course_end_course_layout and
     * course_end_course_no_course (2131362703).
     */
    public static final int course_end_course_layout;
    public static final int course_end_course_more = 2131362701;
    public static final int course_end_course_name = 2131362702;
    public static final int course_end_course_no_course;
    /**
     * course_end_date and course_end_date_name get 2131362704 and 2131362705 in the static block,
     * right after course_end_course_no_course.
     */
    public static final int course_end_date;
    public static final int course_end_date_name;
    public static final int course_exception_icon = 2131362706;
    /**
     * course_exception_tip, course_exit, the three course_group_ fields and course_home_page get
     * 2131362707 to 2131362712 in the static block. The inline course_exception_icon comes before
     * them at 2131362706.
     */
    public static final int course_exception_tip;
    public static final int course_exit;
    public static final int course_group_recycler_view;
    public static final int course_group_selector_list;
    public static final int course_group_subject_list;
    public static final int course_home_page;
    public static final int course_icon_no_intent = 2131362713;
    public static final int course_icon_set_net = 2131362714;
    /**
     * course_id, course_id_des, course_input_display_id and course_input_mob get 2131362715 to
     * 2131362718 in the static block, after the inline course_icon_set_net (2131362714).
     */
    public static final int course_id;
    public static final int course_id_des;
    public static final int course_input_display_id;
    public static final int course_input_mob;
    public static final int course_introduction = 2131362719;
    /**
     * course_item_layout and course_job_action_bar get 2131362720 and 2131362721. The inline
     * course_introduction (2131362719) precedes them.
     */
    public static final int course_item_layout;
    public static final int course_job_action_bar;
    public static final int course_job_target_search_bar = 2131362722;
    public static final int course_live_course_type = 2131362723;
    /**
     * The five course_live_share_ fields, course_living_layout and
     * course_manage_copy_switch_layout take 2131362724 to 2131362730 in the static block, without
     * a gap.
     */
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
    /**
     * course_multi_selected_more_btn, course_multi_selected_recycler_view and
     * course_name_delete_all get 2131362734 to 2131362736. They follow the three inline
     * course_members_iv_ fields (2131362731 to 2131362733).
     */
    public static final int course_multi_selected_more_btn;
    public static final int course_multi_selected_recycler_view;
    public static final int course_name_delete_all;
    public static final int course_public_class = 2131362737;
    /**
     * course_public_course_setting, course_public_share_copy_link and course_public_share_internal
     * get 2131362738 to 2131362740. course_pulic_course and course_pulic_course_switch follow at
     * 2131362741 and 2131362742, because "pul" sorts after "pub".
     */
    public static final int course_public_course_setting;
    public static final int course_public_share_copy_link;
    public static final int course_public_share_internal;
    public static final int course_pulic_course;
    public static final int course_pulic_course_switch;
    public static final int course_raise_hand_list_tip_text;
    public static final int course_report_certificate_image;
    public static final int course_report_contact_layout = 2131362746;
    public static final int course_report_contact_title = 2131362747;
    /**
     * course_report_content and course_report_content_count get 2131362748 and 2131362749. They
     * sit between the inline course_report_contact_title (2131362747) and
     * course_report_reason_layout (2131362750).
     */
    public static final int course_report_content;
    public static final int course_report_content_count;
    public static final int course_report_reason_layout = 2131362750;
    public static final int course_report_reason_title = 2131362751;
    /**
     * The static block sets this to 2131362752, between the inline course_report_reason_title
     * (2131362751) and course_report_type_layout (2131362753).
     */
    public static final int course_report_type_item;
    public static final int course_report_type_layout = 2131362753;
    public static final int course_report_type_title = 2131362754;
    public static final int course_report_voucher_layout = 2131362755;
    public static final int course_report_voucher_title = 2131362756;
    /**
     * course_search_result through course_share_text take the seven values 2131362757 to
     * 2131362763 in the static block. The inline course_share_title follows at 2131362764.
     */
    public static final int course_search_result;
    public static final int course_select_subject_layout;
    public static final int course_selected_layout;
    public static final int course_selector_course_list;
    public static final int course_series_action_bar;
    public static final int course_share_copy_btn;
    public static final int course_share_text;
    public static final int course_share_title = 2131362764;
    /**
     * The static block sets this to 2131362765. The inline course_student_link_mic_reserved_layout
     * takes 2131362766, and then course_student_live_title, course_student_main_layout and
     * course_subject_drag_img take 2131362767 to 2131362769.
     */
    public static final int course_student_link_mic_check_box;
    public static final int course_student_link_mic_reserved_layout = 2131362766;
    public static final int course_student_live_title;
    public static final int course_student_main_layout;
    public static final int course_subject_drag_img;
    public static final int course_subject_list = 2131362770;
    /**
     * course_subject_name_error_tip and course_subject_option get 2131362771 and 2131362772. They
     * follow the inline course_subject_list (2131362770).
     */
    public static final int course_subject_name_error_tip;
    public static final int course_subject_option;
    public static final int course_subtitle = 2131362773;
    /**
     * course_teacher_link_dialog_title and course_teacher_live_title get 2131362774 and
     * 2131362775, after the inline course_subtitle (2131362773).
     */
    public static final int course_teacher_link_dialog_title;
    public static final int course_teacher_live_title;
    public static final int course_test_image_container = 2131362776;
    /**
     * The six course_test_image_ and course_test_ fields from iv_close to tv_upload_failure get
     * 2131362777 to 2131362783, after the inline course_test_image_container (2131362776).
     */
    public static final int course_test_image_iv_close;
    public static final int course_test_image_iv_preview;
    public static final int course_test_image_upload_failure_layer;
    public static final int course_test_image_uploading_layer;
    public static final int course_test_layout;
    public static final int course_test_tv_link;
    public static final int course_test_tv_upload_failure;
    /**
     * course_text_reconnect and course_text_set_intent get 2131362784 and 2131362785. "course_te"
     * + 'x' sorts after "course_te" + 's', so they follow the course_test_ names.
     */
    public static final int course_text_reconnect;
    public static final int course_text_set_intent;
    public static final int course_theme_list = 2131362786;
    /**
     * course_time, course_title, course_title_head and course_tv_add_members_by_my_friends get
     * 2131362787 to 2131362790. The inline course_theme_list (2131362786) comes before them.
     */
    public static final int course_time;
    public static final int course_title;
    public static final int course_title_head;
    public static final int course_tv_add_members_by_my_friends;
    public static final int course_user_allow = 2131362791;
    /**
     * The static block sets this to 2131362792. Then create_class_attribute,
     * create_class_attribute_arrow and create_class_attribute_content take 2131362795 to
     * 2131362797.
     */
    public static final int course_view_item_virtual_progress;
    public static final int create_class_attribute;
    public static final int create_class_attribute_arrow;
    public static final int create_class_attribute_content;
    public static final int create_class_attribute_divider = 2131362798;
    public static final int create_class_attribute_name = 2131362799;
    public static final int create_class_button = 2131362800;
    /**
     * The static block sets this to 2131362801, between the inline create_class_button
     * (2131362800) and create_class_name_layout (2131362802).
     */
    public static final int create_class_name_card;
    public static final int create_class_name_layout = 2131362802;
    public static final int create_course_button = 2131362803;
    /**
     * create_course_custom_bar (static, 2131362804) and create_course_custombar (inline,
     * 2131362805) are two separate fields whose names differ only by the underscore. '_' sorts
     * below 'b', so the underscored one comes first.
     */
    public static final int create_course_custom_bar;
    public static final int create_course_custombar = 2131362805;
    public static final int create_course_description = 2131362806;
    public static final int create_course_description_arrow = 2131362807;
    /**
     * create_course_description_content through create_course_start_time take the ten values
     * 2131362808 to 2131362817 in the static block, following the inline
     * create_course_description_arrow (2131362807).
     */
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
    /**
     * The static block sets this to 2131362820, between the inline create_group_app_item
     * (2131362819) and create_new_chat_relative_layout (2131362821).
     */
    public static final int create_living_button;
    public static final int create_new_chat_relative_layout = 2131362821;
    /**
     * The create_section_ names take 2131362824 to 2131362834 with no gap. Only
     * create_section_end_time_arrow (2131362829) and create_section_start_time_arrow (2131362833)
     * are inline; the rest are set in the static block.
     */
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
    /**
     * The static block sets this to 2131362836, after the inline create_subject_button
     * (2131362835).
     */
    public static final int create_theme_btn;
    public static final int crossuikit_menu_list = 2131362838;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    /**
     * custom_action_bar, custom_bar, custom_end_action_bar, custom_top_bar and custombar get
     * 2131362843, 2131362844, 2131362846, 2131362848 and 2131362849. custom_bar and custombar are
     * separate fields five apart, and customPanel (inline, 2131362842) sorts before them all
     * because 'P' is below '_'.
     */
    public static final int custom_action_bar;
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
    /**
     * delete_certificates_card, delete_certificates_image and delete_tips get 2131362868 to
     * 2131362870 in the static block.
     */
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
    /**
     * detail_fragment_layout_scrollview, detail_head_linearlayout and detail_payandstudy get
     * 2131362887, 2131362888 and 2131362890. They follow the inline detail_diliver (2131362886).
     */
    public static final int detail_fragment_layout_scrollview;
    public static final int detail_head_linearlayout;
    public static final int detail_payandstudy;
    /**
     * The static block sets this to 2131362907. devider_line and divider_line (2131362966) are
     * separate fields, and so is diliver_line (2131362936).
     */
    public static final int devider_line;
    public static final int dialog_bottom_bar = 2131362908;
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
    public static final int disable_checked = 2131362943;
    public static final int disable_off = 2131362944;
    public static final int disable_on = 2131362945;
    public static final int disable_unchecked = 2131362946;
    /**
     * discuss_devider, discuss_layout and discuss_student_title get 2131362947 to 2131362949. They
     * sit between the inline disable_unchecked (2131362946) and disturb_switch (2131362951).
     */
    public static final int discuss_devider;
    public static final int discuss_layout;
    public static final int discuss_student_title;
    public static final int disturb_switch = 2131362951;
    public static final int div = 2131362952;
    public static final int diver_add_my_way = 2131362953;
    public static final int diver_find = 2131362954;
    public static final int divide_line_1 = 2131362958;
    public static final int divide_line_2 = 2131362959;
    public static final int divide_line_3 = 2131362960;
    public static final int divide_line_5 = 2131362961;
    public static final int divider = 2131362962;
    public static final int divider_imageview = 2131362963;
    public static final int divider_imageview1 = 2131362964;
    public static final int divider_imageview2 = 2131362965;
    /**
     * divider_line (2131362966) and divider_view (2131362969) are static. Between them lie the
     * inline divider_llt_voice_calls_send_msg (2131362967) and divider_remark_layout (2131362968),
     * since "li" + 'n' sorts before "ll" and 'r' sorts below 'v'.
     */
    public static final int divider_line;
    public static final int divider_llt_voice_calls_send_msg = 2131362967;
    public static final int divider_remark_layout = 2131362968;
    public static final int divider_view;
    public static final int dividing_line = 2131362970;
    public static final int division = 2131362971;
    /**
     * The static block sets this to 2131362972, after the inline division (2131362971), since
     * "div" sorts before "do_".
     */
    public static final int do_work;
    public static final int docskit_iv_close = 2131362982;
    public static final int dot = 2131362993;
    /**
     * draft_item_layout and draft_title get 2131363016 and 2131363017 in the static block. The
     * inline draft_title_pre takes 2131363018.
     */
    public static final int draft_item_layout;
    public static final int draft_title;
    public static final int draft_title_pre = 2131363018;
    public static final int dropdown_menu = 2131363027;
    public static final int duration = 2131363031;
    /**
     * The static block sets this to 2131363038. "ed_" sorts before "edi" and "edu".
     */
    public static final int ed_guade_content;
    public static final int edit_query = 2131363043;
    /**
     * edudetail_catalogue_container and edudetail_fragment_left_layout get 2131363047 and
     * 2131363048. The inline edudetail_headlayout follows at 2131363049.
     */
    public static final int edudetail_catalogue_container;
    public static final int edudetail_fragment_left_layout;
    public static final int edudetail_headlayout = 2131363049;
    public static final int empty_button = 2131363052;
    public static final int empty_error_btn = 2131363053;
    /**
     * The empty_ names from empty_error_image to empty_view_class take 2131363054 to 2131363067 in
     * the static block. The only exception is empty_page_layout, which is inline at 2131363060.
     */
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
    /**
     * enable_link_mic and enable_link_mic_image get 2131363071 and 2131363072. The inline
     * enable_service_text (2131363073) comes before the static enable_student_mic (2131363074).
     */
    public static final int enable_link_mic;
    public static final int enable_link_mic_image;
    public static final int enable_service_text = 2131363073;
    public static final int enable_student_mic;
    public static final int end = 2131363075;
    /**
     * end_course_delete_reserved_layout and end_course_popup_content get 2131363077 and
     * 2131363078. The inline end_course_refresh follows at 2131363079.
     */
    public static final int end_course_delete_reserved_layout;
    public static final int end_course_popup_content;
    public static final int end_course_refresh = 2131363079;
    public static final int end_padder = 2131363082;
    public static final int error_image = 2131363090;
    public static final int error_text_layout = 2131363092;
    public static final int error_tip_iv = 2131363093;
    public static final int et_class_id = 2131363094;
    /**
     * et_course_id, et_course_report_contact, et_hw_account, et_msg_content and et_section_name
     * get 2131363095, 2131363096, 2131363098, 2131363100 and 2131363101. The inline et_class_id
     * (2131363094) starts the group.
     */
    public static final int et_course_id;
    public static final int et_course_report_contact;
    public static final int et_hw_account;
    public static final int et_msg_content;
    public static final int et_section_name;
    public static final int expand_activities_button = 2131363107;
    /**
     * The static block sets this to 2131363108, between the inline expand_activities_button
     * (2131363107) and expanded (2131363109).
     */
    public static final int expand_img_arrow;
    public static final int expanded = 2131363109;
    public static final int expanded_menu = 2131363110;
    public static final int expired_reminder = 2131363111;
    public static final int faceImage = 2131363116;
    /**
     * face_enter_button and face_enter_button_container get 2131363117 and 2131363118. They follow
     * the inline faceImage (2131363116), which sorts first because 'I' is below '_'.
     */
    public static final int face_enter_button;
    public static final int face_enter_button_container;
    public static final int face_tool = 2131363119;
    public static final int faces_horizontallayout = 2131363120;
    /**
     * faces_linerlayout and faces_viewpager get 2131363121 and 2131363122, after the inline
     * faces_horizontallayout (2131363120).
     */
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
    public static final int fill = 2131363226;
    public static final int fillCenter = 2131363227;
    public static final int fillEnd = 2131363228;
    public static final int fillStart = 2131363229;
    public static final int filled = 2131363233;
    public static final int filledRing = 2131363234;
    /**
     * filter_image, filter_layout, filter_name and finish_button get 2131363235, 2131363236,
     * 2131363237 and 2131363239. They sit between filledRing (2131363234) and fitCenter
     * (2131363243).
     */
    public static final int filter_image;
    public static final int filter_layout;
    public static final int filter_name;
    public static final int finish_button;
    public static final int fitCenter = 2131363243;
    public static final int fitEnd = 2131363244;
    public static final int fitStart = 2131363245;
    public static final int fixed = 2131363254;
    /**
     * fl_close_sign_in_pop, fl_container, fl_intro, fl_raise_container and fl_recycle_container
     * get 2131363256, 2131363260, 2131363264, 2131363269 and 2131363270. The inline
     * fl_head_container (2131363263) lies among them.
     */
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
    public static final int flex_end = 2131363279;
    public static final int flex_start = 2131363280;
    public static final int floating = 2131363282;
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
    /**
     * The four fragment_assigment_ fields and the two fragment_class_detail_ fields get 2131363303
     * to 2131363308 in the static block. "all_empty" sorts before "empty" because 'a' comes before
     * 'e'.
     */
    public static final int fragment_assigment_all_empty;
    public static final int fragment_assigment_empty;
    public static final int fragment_assigment_template_empty;
    public static final int fragment_assigment_template_list;
    public static final int fragment_class_detail_landscape;
    public static final int fragment_class_detail_potrait;
    public static final int fragment_container = 2131363309;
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
    /**
     * The static block sets this to 2131363325, between the inline front (2131363323) and
     * function_introduction (2131363326).
     */
    public static final int fullscrren_image;
    public static final int function_introduction = 2131363326;
    public static final int ghost_view = 2131363327;
    public static final int ghost_view_holder = 2131363328;
    public static final int gif_image = 2131363330;
    /**
     * The static block sets this to 2131363331. The inline gif_image (2131363330) precedes it
     * because '_' sorts below 't'.
     */
    public static final int gift_forbidden;
    public static final int glide_custom_view_target_tag = 2131363332;
    public static final int goToSettings = 2131363335;
    /**
     * go_class and go_public_course get 2131363336 and 2131363337. goToSettings (inline,
     * 2131363335) sorts first because 'T' is below '_'.
     */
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
    public static final int group_head_tag = 2131363361;
    public static final int group_image = 2131363362;
    public static final int group_info = 2131363367;
    public static final int group_info_tag = 2131363368;
    public static final int group_member_count = 2131363370;
    public static final int group_name = 2131363371;
    public static final int group_name_tag = 2131363372;
    public static final int group_nickname_textview = 2131363374;
    public static final int group_parent = 2131363375;
    /**
     * The static block sets this to 2131363377, after the inline group_parent (2131363375).
     */
    public static final int group_title;
    public static final int grouphead_action_bar = 2131363378;
    public static final int groupuserselector_fragment_layout_id = 2131363381;
    public static final int groupuserselector_searchbar = 2131363382;
    public static final int grpmember_num_textview = 2131363383;
    public static final int guideLine = 2131363389;
    public static final int guide_addressbook_title = 2131363390;
    public static final int guide_step_buddlelayout = 2131363393;
    public static final int guide_step_title = 2131363394;
    /**
     * The names sort by spelling, not by the number they name, so guiding_three (2131363421) gets
     * a lower value than guiding_two (2131363422). guiding_one is 2131363420.
     */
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
    /**
     * The static block sets this to 2131363460. That falls between the inline
     * hiappbase_right_title_layout (2131363456) and hiappbase_title_bg_layout (2131363462).
     */
    public static final int hiappbase_subheader_title_left;
    public static final int hiappbase_title_bg_layout = 2131363462;
    public static final int hiappbase_title_layout_id = 2131363463;
    public static final int hidden = 2131363479;
    public static final int hms_layout_foreconnect = 2131363485;
    public static final int home = 2131363487;
    public static final int home_page_recycler = 2131363489;
    public static final int home_work_click = 2131363490;
    /**
     * home_work_item_job_gv, home_work_temp_check_box and home_work_temp_check_content_tv get
     * 2131363491 to 2131363493. They follow the inline home_work_click (2131363490); "home_" sorts
     * before "homew".
     */
    public static final int home_work_item_job_gv;
    public static final int home_work_temp_check_box;
    public static final int home_work_temp_check_content_tv;
    /**
     * The static block sets this to 2131363494, just below the inline homework_imageview
     * (2131363495).
     */
    public static final int homework_create_guade;
    public static final int homework_imageview = 2131363495;
    /**
     * homework_item_job_content_et through homework_item_job_iv get the ten values 2131363496 to
     * 2131363505 in the static block. The inline homework_item_job_teacher_content_et and
     * homework_item_job_voice_del_iv follow at 2131363506 and 2131363507.
     */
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
    public static final int homework_item_job_teacher_content_et = 2131363506;
    public static final int homework_item_job_voice_del_iv = 2131363507;
    /**
     * The static block sets this to 2131363508. The inline homework_lineWaveView follows at
     * 2131363509, because 'W' sorts below 'e' in "homework_line".
     */
    public static final int homework_layout;
    public static final int homework_lineWaveView = 2131363509;
    public static final int homework_linewave_layout = 2131363510;
    public static final int homework_student_create_btn = 2131363511;
    public static final int homework_student_editor_rv = 2131363512;
    public static final int homework_student_title = 2131363513;
    /**
     * homework_template_arrangement_btn, homework_template_camera_iv and
     * homework_template_close_btn get 2131363514 to 2131363516. The inline
     * homework_template_create_btn takes 2131363517, and file_iv to pic_iv then take 2131363518 to
     * 2131363523 in the static block.
     */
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
    /**
     * The static block sets this to 2131363527, between the inline homework_tv_tag (2131363526)
     * and homework_voice_btn (2131363528).
     */
    public static final int homework_txt_title;
    public static final int homework_voice_btn = 2131363528;
    public static final int homework_voice_duration = 2131363529;
    public static final int homework_voice_hint = 2131363530;
    public static final int homework_voice_hint_layout = 2131363531;
    public static final int homework_voice_rl = 2131363532;
    public static final int homework_voice_tag_enter = 2131363533;
    public static final int homework_voice_timeout_hint = 2131363534;
    /**
     * The static block sets this to 2131363546. Its companion minutes_time_picker lies far away at
     * 2131364903, because the two names sort far apart.
     */
    public static final int hour_time_picker;
    public static final int hover_checked = 2131363547;
    public static final int hover_unchecked = 2131363548;

    /**
     * View resource identifiers.
     */
    public static final int html_content_linearlayout = 2131363550;
    /**
     * hwProgressBar (2131363558) comes before every lower-case hw name, because the capital P (80)
     * is below every lower-case letter.
     */
    public static final int hwProgressBar = 2131363558;
    public static final int hwadvancednumberpicker_decrement = 2131363565;
    public static final int hwadvancednumberpicker_increment = 2131363566;
    public static final int hwadvancednumberpicker_input = 2131363567;
    public static final int hwadvancednumberpicker_textview = 2131363568;
    /**
     * The hwappbarpattern_ fields are inline and contiguous, 45 values from 2131363569 here to
     * hwappbarpattern_title_container at 2131363613.
     */
    public static final int hwappbarpattern_cancel_icon = 2131363569;
    public static final int hwappbarpattern_cancel_icon_container = 2131363570;
    public static final int hwappbarpattern_favorites_icon = 2131363571;
    public static final int hwappbarpattern_favorites_icon_container = 2131363572;
    public static final int hwappbarpattern_first_button = 2131363573;
    public static final int hwappbarpattern_first_button_container = 2131363574;
    public static final int hwappbarpattern_imagebutton1 = 2131363575;
    public static final int hwappbarpattern_imagebutton2 = 2131363576;
    public static final int hwappbarpattern_imagebutton3 = 2131363577;
    public static final int hwappbarpattern_imagebutton4 = 2131363578;
    public static final int hwappbarpattern_layout_cancle_icon = 2131363579;
    public static final int hwappbarpattern_layout_favorites_icon = 2131363580;
    public static final int hwappbarpattern_layout_first_button = 2131363581;
    public static final int hwappbarpattern_layout_item = 2131363582;
    public static final int hwappbarpattern_layout_logo_icon = 2131363583;
    public static final int hwappbarpattern_layout_menu_icon = 2131363584;
    public static final int hwappbarpattern_layout_navigation_icon = 2131363585;
    public static final int hwappbarpattern_layout_ok_icon = 2131363586;
    public static final int hwappbarpattern_layout_second_button = 2131363587;
    public static final int hwappbarpattern_layout_third_button = 2131363588;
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
    public static final int hwappbarpattern_second_button = 2131363601;
    public static final int hwappbarpattern_second_button_container = 2131363602;
    public static final int hwappbarpattern_spinner = 2131363603;
    public static final int hwappbarpattern_spinner_container = 2131363604;
    public static final int hwappbarpattern_subtab = 2131363605;
    public static final int hwappbarpattern_subtab_container = 2131363606;
    public static final int hwappbarpattern_subtitle = 2131363607;
    public static final int hwappbarpattern_third_button = 2131363608;
    public static final int hwappbarpattern_third_button_container = 2131363609;
    public static final int hwappbarpattern_third_icon = 2131363610;
    public static final int hwappbarpattern_third_icon_container = 2131363611;
    public static final int hwappbarpattern_title = 2131363612;
    public static final int hwappbarpattern_title_container = 2131363613;
    public static final int hwapplication_group_alllistview = 2131363614;
    /**
     * The static block sets this to 2131363615, between the inline hwapplication_group_alllistview
     * (2131363614) and hwcardview_action_expand (2131363616).
     */
    public static final int hwbtn_commit_certificates;
    public static final int hwcardview_action_expand = 2131363616;
    public static final int hwcardview_action_info = 2131363617;
    public static final int hwcardview_action_more = 2131363618;
    public static final int hwcardview_base = 2131363619;
    public static final int hwcardview_btn_negative = 2131363620;
    public static final int hwcardview_btn_neutral = 2131363621;
    public static final int hwcardview_btn_positive = 2131363622;
    public static final int hwcardview_card = 2131363623;
    public static final int hwcardview_content_stub = 2131363624;
    public static final int hwcardview_footer_stub = 2131363625;
    public static final int hwcardview_header_stub = 2131363626;
    public static final int hwcardview_icon = 2131363627;
    public static final int hwcardview_layout = 2131363628;
    public static final int hwcardview_text = 2131363629;
    public static final int hwcardview_title = 2131363630;
    /**
     * The hwdateandtimepicker_ fields run inline and contiguously from 2131363632 to 2131363648.
     * The hwdatepicker_ fields continue from 2131363649 to 2131363666.
     */
    public static final int hwdateandtimepicker_ampm = 2131363632;
    public static final int hwdateandtimepicker_date = 2131363633;
    public static final int hwdateandtimepicker_dialog_button_layout = 2131363634;
    public static final int hwdateandtimepicker_dialog_content_layout = 2131363635;
    public static final int hwdateandtimepicker_dialog_dateandtimepicker = 2131363636;
    public static final int hwdateandtimepicker_dialog_negative_btn = 2131363637;
    public static final int hwdateandtimepicker_dialog_positive_btn = 2131363638;
    public static final int hwdateandtimepicker_dialog_split_line = 2131363639;
    public static final int hwdateandtimepicker_dialog_title = 2131363640;
    public static final int hwdateandtimepicker_dialog_title_layout = 2131363641;
    public static final int hwdateandtimepicker_hour = 2131363642;
    public static final int hwdateandtimepicker_lunar_label = 2131363643;
    public static final int hwdateandtimepicker_lunar_or_western = 2131363644;
    public static final int hwdateandtimepicker_minute = 2131363645;
    public static final int hwdateandtimepicker_pickers = 2131363646;
    public static final int hwdateandtimepicker_switch = 2131363647;
    public static final int hwdateandtimepicker_switch_layout = 2131363648;
    public static final int hwdatepicker_checkbox = 2131363649;
    public static final int hwdatepicker_day = 2131363650;
    public static final int hwdatepicker_dialog_button_layout = 2131363651;
    public static final int hwdatepicker_dialog_content_layout = 2131363652;
    public static final int hwdatepicker_dialog_date_picker = 2131363653;
    public static final int hwdatepicker_dialog_layout = 2131363654;
    public static final int hwdatepicker_dialog_negative_btn = 2131363655;
    public static final int hwdatepicker_dialog_positive_btn = 2131363656;
    public static final int hwdatepicker_dialog_split_line = 2131363657;
    public static final int hwdatepicker_dialog_title = 2131363658;
    public static final int hwdatepicker_dialog_title_layout = 2131363659;
    public static final int hwdatepicker_lunar = 2131363660;
    public static final int hwdatepicker_lunar_or_western = 2131363661;
    public static final int hwdatepicker_month = 2131363662;
    public static final int hwdatepicker_pickers = 2131363663;
    public static final int hwdatepicker_pickers_Layout = 2131363664;
    public static final int hwdatepicker_switch_button = 2131363665;
    public static final int hwdatepicker_year = 2131363666;
    /**
     * The static block sets this to 2131363686, between hwdatepicker_year (2131363666) and
     * hwedittext_edit (2131363687).
     */
    public static final int hwdotspageindicator;
    public static final int hwedittext_edit = 2131363687;
    public static final int hwedittext_edit_code_instantiate = 2131363688;
    public static final int hwedittext_error_layout_linear = 2131363689;
    public static final int hwedittext_icon = 2131363690;
    public static final int hwedittext_text_assist = 2131363691;
    public static final int hwexpandablerecyclerview = 2131363692;
    public static final int hwexpandablerecyclerview_header_container = 2131363693;
    public static final int hwexpandablerecyclerview_header_expandable_button = 2131363694;
    public static final int hwexpandablerecyclerview_header_title = 2131363695;
    /**
     * The static block sets this to 2131363696, between hwexpandablerecyclerview_header_title
     * (2131363695) and hwindicator (2131363713).
     */
    public static final int hwfloatingbutton_small_dark;
    public static final int hwindicator = 2131363713;
    /**
     * At 2131363715, this comes just before every hwlistpattern_ name: "hwlis" + 'p' sorts below
     * "hwlis" + 't'.
     */
    public static final int hwlispattern_micro_animation = 2131363715;
    /**
     * Within hwlistpattern_, six fields are blank finals: arrow (2131363716), button_card
     * (2131363718), icon (2131363724), radiobutton (2131363749), text_right (2131363772) and title
     * (2131363774). The rest are inline.
     */
    public static final int hwlistpattern_arrow;
    public static final int hwlistpattern_button = 2131363717;
    public static final int hwlistpattern_button_card;
    public static final int hwlistpattern_checkbox = 2131363719;
    public static final int hwlistpattern_child_text = 2131363720;
    public static final int hwlistpattern_group_icon = 2131363721;
    public static final int hwlistpattern_group_text = 2131363722;
    public static final int hwlistpattern_guide_horizontal = 2131363723;
    public static final int hwlistpattern_icon;
    /**
     * hwlistpattern_icon1 to icon4 take 2131363725 to 2131363728, one after the static
     * hwlistpattern_icon at 2131363724. icon_24 and icon_48 then follow at 2131363729 and
     * 2131363730, because digits sort below '_'.
     */
    public static final int hwlistpattern_icon1 = 2131363725;
    public static final int hwlistpattern_icon2 = 2131363726;
    public static final int hwlistpattern_icon3 = 2131363727;
    public static final int hwlistpattern_icon4 = 2131363728;
    public static final int hwlistpattern_icon_24 = 2131363729;
    public static final int hwlistpattern_icon_48 = 2131363730;
    public static final int hwlistpattern_icon_left = 2131363731;
    public static final int hwlistpattern_icon_right = 2131363732;
    public static final int hwlistpattern_icon_shape = 2131363733;
    public static final int hwlistpattern_label_text = 2131363734;
    public static final int hwlistpattern_label_text1 = 2131363735;
    public static final int hwlistpattern_label_text2 = 2131363736;
    public static final int hwlistpattern_label_text3 = 2131363737;
    public static final int hwlistpattern_layout_linear = 2131363738;
    public static final int hwlistpattern_linear_layout = 2131363739;
    public static final int hwlistpattern_ll = 2131363740;
    public static final int hwlistpattern_long_text = 2131363741;
    public static final int hwlistpattern_msg = 2131363742;
    public static final int hwlistpattern_preference_layout = 2131363743;
    public static final int hwlistpattern_progressbar = 2131363744;
    public static final int hwlistpattern_progressbar_icon = 2131363745;
    public static final int hwlistpattern_progressbar_layout = 2131363746;
    public static final int hwlistpattern_progressbar_subtitle = 2131363747;
    public static final int hwlistpattern_progressbar_title = 2131363748;
    public static final int hwlistpattern_radiobutton;
    public static final int hwlistpattern_right_area = 2131363750;
    public static final int hwlistpattern_right_icon1 = 2131363751;
    public static final int hwlistpattern_right_icon2 = 2131363752;
    public static final int hwlistpattern_seekbar = 2131363753;
    public static final int hwlistpattern_seekbar_icon_left = 2131363754;
    public static final int hwlistpattern_seekbar_icon_right = 2131363755;
    public static final int hwlistpattern_seekbar_subtitle = 2131363756;
    public static final int hwlistpattern_seekbar_title = 2131363757;
    public static final int hwlistpattern_spinner = 2131363758;
    public static final int hwlistpattern_summary = 2131363759;
    public static final int hwlistpattern_summary1 = 2131363760;
    public static final int hwlistpattern_summary2 = 2131363761;
    public static final int hwlistpattern_summary3 = 2131363762;
    public static final int hwlistpattern_summary_layout = 2131363763;
    public static final int hwlistpattern_summary_tag = 2131363764;
    public static final int hwlistpattern_summary_tag1 = 2131363765;
    public static final int hwlistpattern_summary_tag2 = 2131363766;
    public static final int hwlistpattern_switch = 2131363767;
    public static final int hwlistpattern_text = 2131363768;
    public static final int hwlistpattern_text1 = 2131363769;
    public static final int hwlistpattern_text2 = 2131363770;
    public static final int hwlistpattern_text3 = 2131363771;
    public static final int hwlistpattern_text_right;
    public static final int hwlistpattern_time_left = 2131363773;
    public static final int hwlistpattern_title;
    public static final int hwlistpattern_title1 = 2131363775;
    public static final int hwlistpattern_title2 = 2131363776;
    public static final int hwlistpattern_title3 = 2131363777;
    public static final int hwmessagegroup_alllistview = 2131363778;
    /**
     * The hwprivacystatement_ fields are inline and contiguous from 2131363779 to 2131363791,
     * thirteen values in all.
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
     * The static block sets this to 2131363816, between hwsearchview_voice_button (2131363815) and
     * hwsubheader_action_right (2131363817).
     */
    public static final int hwspinner_normal;
    /**
     * The hwsubheader_ fields are inline and contiguous, 26 values from 2131363817 to
     * hwsubheader_view_guide at 2131363842.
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
    public static final int hwsubheader_title_left = 2131363840;
    public static final int hwsubheader_title_left_container = 2131363841;
    public static final int hwsubheader_view_guide = 2131363842;
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_layout = 2131363844;
    public static final int hwsubtab_view_container = 2131363845;
    public static final int hwswiperefreshlayout_headview = 2131363846;
    public static final int hwswiperefreshlayout_layout = 2131363847;
    public static final int hwswiperefreshlayout_progressbar = 2131363848;
    public static final int hwswiperefreshlayout_textview = 2131363849;
    /**
     * hwtimepicker and its twelve hwtimepicker_ fields are inline and contiguous from 2131363850
     * to 2131363862. The shorter name sorts first.
     */
    public static final int hwtimepicker = 2131363850;
    public static final int hwtimepicker_ampm = 2131363851;
    public static final int hwtimepicker_button_layout = 2131363852;
    public static final int hwtimepicker_dialog_content_layout = 2131363853;
    public static final int hwtimepicker_dialog_split_line = 2131363854;
    public static final int hwtimepicker_hour = 2131363855;
    public static final int hwtimepicker_layout = 2131363856;
    public static final int hwtimepicker_ll = 2131363857;
    public static final int hwtimepicker_minute = 2131363858;
    public static final int hwtimepicker_negative_btn = 2131363859;
    public static final int hwtimepicker_positive_btn = 2131363860;
    public static final int hwtimepicker_title = 2131363861;
    public static final int hwtimepicker_title_layout = 2131363862;
    public static final int ic_arrow = 2131363864;
    /**
     * ic_del, ic_emotion, ic_emotion_layout, ic_history, ic_history_layout and ic_template are set
     * to 2131363866, 2131363868, 2131363869, 2131363870, 2131363871 and 2131363875. The inline
     * ic_del_layout (2131363867) and ic_select_pic (2131363873) fall between them.
     */
    public static final int ic_del;
    public static final int ic_del_layout = 2131363867;
    public static final int ic_emotion;
    public static final int ic_emotion_layout;
    public static final int ic_history;
    public static final int ic_history_layout;
    public static final int ic_select_pic = 2131363873;
    public static final int ic_template;
    public static final int ic_uncheck = 2131363876;
    public static final int icon = 2131363877;
    public static final int icon2 = 2131363878;
    public static final int icon_card = 2131363879;
    /**
     * The static block sets this to 2131363880, after the inline icon_card (2131363879) and before
     * icon_group (2131363885).
     */
    public static final int icon_class_invite_card_view;
    public static final int icon_group = 2131363885;
    /**
     * The three icon_in_ fields get 2131363886 to 2131363888. icon_signin, icon_text_layout and
     * icon_with_two_line_text_card_view then take 2131363892 to 2131363894.
     */
    public static final int icon_in_icon_class_invite_card;
    public static final int icon_in_icon_class_invite_item;
    public static final int icon_in_icon_with_two_line_text_card;
    public static final int icon_signin;
    public static final int icon_text_layout;
    public static final int icon_with_two_line_text_card_view;
    public static final int ignore_button = 2131363901;
    public static final int illustration_parent = 2131363902;
    public static final int im_arrow_right = 2131363903;
    /**
     * im_close, im_head, im_head_teacher, im_layout, im_layout_container and im_menu get
     * 2131363904 and 2131363909 to 2131363913. im_student_layout follows at 2131363919, after the
     * inline im_no_assignment (2131363914).
     */
    public static final int im_close;
    public static final int im_head;
    public static final int im_head_teacher;
    public static final int im_layout;
    public static final int im_layout_container;
    public static final int im_menu;
    public static final int im_no_assignment = 2131363914;
    public static final int im_student_layout;
    public static final int image = 2131363920;
    public static final int imageIcon = 2131363921;
    public static final int imageView_error = 2131363923;
    public static final int imageView_playmode = 2131363924;
    public static final int imageView_voice = 2131363925;
    public static final int image_all_head = 2131363926;
    public static final int image_app1 = 2131363927;
    public static final int image_app2 = 2131363928;
    public static final int image_app3 = 2131363929;
    public static final int image_arrow = 2131363931;
    public static final int image_arrow_add_my_way = 2131363933;
    public static final int image_arrow_image = 2131363934;
    public static final int image_arrow_name = 2131363935;
    public static final int image_bot_header = 2131363939;
    public static final int image_class = 2131363941;
    /**
     * image_close and image_complete get 2131363942 and 2131363943, between the inline image_class
     * (2131363941) and image_create (2131363944).
     */
    public static final int image_close;
    public static final int image_complete;
    public static final int image_create = 2131363944;
    public static final int image_dimcode_arrow = 2131363949;
    public static final int image_group = 2131363954;
    public static final int image_group_dimcode = 2131363955;
    public static final int image_group_head = 2131363956;
    /**
     * image_head, image_id and image_layout get 2131363957, 2131363959 and 2131363961. The inline
     * image_head_bot (2131363958) sits between the first two.
     */
    public static final int image_head;
    public static final int image_head_bot = 2131363958;
    public static final int image_id;
    public static final int image_layout;
    public static final int image_load_failed = 2131363962;
    public static final int image_member_image = 2131363964;
    public static final int image_no_group = 2131363967;
    public static final int image_public_course = 2131363973;
    public static final int image_qr = 2131363974;
    public static final int image_tag = 2131363976;
    /**
     * The static block sets this to 2131363977, between the inline image_tag (2131363976) and
     * image_two_dimcode (2131363978).
     */
    public static final int image_tip;
    public static final int image_two_dimcode = 2131363978;
    public static final int img_arrow = 2131363988;
    public static final int img_arrow_end_time = 2131363989;
    public static final int img_arrow_start_time = 2131363990;
    public static final int img_btn = 2131363992;
    /**
     * img_course (2131363995) and img_msg_emoji (2131364006) are the two blank finals in the img_
     * group. All the other img_ fields are inline.
     */
    public static final int img_course;
    public static final int img_head = 2131364001;
    public static final int img_headline = 2131364002;
    public static final int img_layout_show_message_detail = 2131364005;
    public static final int img_msg_emoji;
    public static final int img_receive_new_message = 2131364008;
    public static final int img_right_arrow = 2131364010;
    public static final int img_subheading_pic = 2131364011;
    public static final int in_maintenance = 2131364016;
    public static final int info = 2131364026;
    /**
     * info_icon and info_imageview get 2131364031 and 2131364032, after the inline info
     * (2131364026).
     */
    public static final int info_icon;
    public static final int info_imageview;
    public static final int input_layout = 2131364035;
    public static final int input_mod = 2131364036;
    public static final int invisible = 2131364041;
    /**
     * invite_link_mic and invite_link_mic_image get 2131364042 and 2131364043. The inline
     * invite_msg_content follows at 2131364044.
     */
    public static final int invite_link_mic;
    public static final int invite_link_mic_image;
    public static final int invite_msg_content = 2131364044;
    public static final int invite_msg_pic = 2131364045;
    public static final int invite_msg_title = 2131364046;
    /**
     * The static block sets this to 2131364048. "is_" sorts before the inline italic (2131364049).
     */
    public static final int is_try_connect;
    public static final int italic = 2131364049;
    /**
     * item_course, item_course_original and the four item_detail_ fields get 2131364051 to
     * 2131364056 in the static block.
     */
    public static final int item_course;
    public static final int item_course_original;
    public static final int item_detail_group_name_tv;
    public static final int item_detail_submit_notice;
    public static final int item_detail_time_tv;
    public static final int item_detail_title_tv;
    /**
     * The five item_job_choice_ fields get 2131364061 to 2131364065, ordered iv, line, tv,
     * tv_subtext, tv_value_text.
     */
    public static final int item_job_choice_iv;
    public static final int item_job_choice_line;
    public static final int item_job_choice_tv;
    public static final int item_job_choice_tv_subtext;
    public static final int item_job_choice_tv_value_text;
    /**
     * item_layout, item_overdue_title_tv and item_red_dot_imageview get 2131364068, 2131364072 and
     * 2131364074. The inline item_qrcode_card (2131364073) sits among them.
     */
    public static final int item_layout;
    public static final int item_overdue_title_tv;
    public static final int item_qrcode_card = 2131364073;
    public static final int item_red_dot_imageview;
    public static final int item_relativelayout = 2131364076;
    /**
     * item_teacher_name_tv, item_teacher_time and the three item_template_ fields get 2131364079
     * to 2131364083. The inline item_touch_helper_previous_elevation follows at 2131364086.
     */
    public static final int item_teacher_name_tv;
    public static final int item_teacher_time;
    public static final int item_template_time_tv;
    public static final int item_template_title_more_iv;
    public static final int item_template_title_tv;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    public static final int item_tv = 2131364087;
    public static final int ivFlash = 2131364089;
    public static final int ivScan = 2131364090;
    /**
     * iv_arrow, iv_avatar, iv_cancel and iv_close get 2131364092, 2131364097, 2131364100 and
     * 2131364101. ivFlash and ivScan (inline, 2131364089 and 2131364090) precede them because
     * capitals sort below '_'.
     */
    public static final int iv_arrow;
    public static final int iv_avatar;
    public static final int iv_cancel;
    public static final int iv_close;
    public static final int iv_conf_float = 2131364110;
    public static final int iv_delete = 2131364126;
    public static final int iv_expand_arrow;
    public static final int iv_handle = 2131364129;
    public static final int iv_head_group_pic = 2131364131;

    /**
     * View resource ids.
     */
    public static final int iv_header = 2131364132;
    /**
     * The static block sets this to 2131364133, one above iv_header (inline, 2131364132), whose
     * name it extends.
     */
    public static final int iv_header_bg;
    public static final int iv_icon;
    public static final int iv_lining_circle;
    public static final int iv_menu;
    public static final int iv_merge_chat_dividing = 2131364143;
    public static final int iv_online_msg_send_fail;
    public static final int iv_praise = 2131364147;
    public static final int iv_red_dot;
    public static final int iv_send_gift;
    public static final int iv_start_annotation = 2131364159;
    public static final int iv_student_avatar;
    public static final int iv_voice_speaking;
    public static final int iv_whiteboard_switch;
    public static final int iv_whiteboard_tool_img;
    /**
     * The five job_comment_ fields get 2131364178 to 2131364182. The inline job_detail_activity
     * follows at 2131364183.
     */
    public static final int job_comment_content;
    public static final int job_comment_head;
    public static final int job_comment_name;
    public static final int job_comment_rl;
    public static final int job_comment_time;
    public static final int job_detail_activity = 2131364183;
    public static final int job_detail_class_msg = 2131364184;
    /**
     * The job_detail_ names take 2131364183 to 2131364221 with no gap, mixing the two kinds. For
     * example, job_detail_teacher_name is inline at 2131364211, while job_detail_teacher_names is
     * static at 2131364212; the two are separate fields.
     */
    public static final int job_detail_content;
    public static final int job_detail_custombar;
    public static final int job_detail_expand;
    public static final int job_detail_expand_and_collapse;
    public static final int job_detail_expand_txt;
    public static final int job_detail_fl = 2131364190;
    public static final int job_detail_iv_arrow;
    public static final int job_detail_layout = 2131364192;
    public static final int job_detail_my_fix;
    public static final int job_detail_my_head;
    public static final int job_detail_my_job = 2131364195;
    public static final int job_detail_my_name;
    public static final int job_detail_my_sub_time;
    public static final int job_detail_pop = 2131364198;
    public static final int job_detail_recycleview_commenting;
    public static final int job_detail_recycleview_student;
    public static final int job_detail_recycleview_student_job;
    public static final int job_detail_rv;
    public static final int job_detail_stu_comments_all;
    public static final int job_detail_teacher_comment_title;
    public static final int job_detail_teacher_date = 2131364205;
    public static final int job_detail_teacher_fix;
    public static final int job_detail_teacher_frag;
    public static final int job_detail_teacher_group_name = 2131364208;
    public static final int job_detail_teacher_head;
    public static final int job_detail_teacher_line;
    public static final int job_detail_teacher_name = 2131364211;
    public static final int job_detail_teacher_names;
    public static final int job_detail_teacher_pop;
    public static final int job_detail_teacher_review_des;
    public static final int job_detail_teacher_rv;
    public static final int job_detail_teacher_sub_time;
    public static final int job_detail_teacher_time = 2131364217;
    public static final int job_detail_teacher_title = 2131364218;
    public static final int job_detail_teacher_title_tv;
    public static final int job_detail_title;
    public static final int job_detail_title_rl;
    /**
     * job_editor_content and job_editor_custombar get 2131364222 and 2131364223. The inline
     * job_editor_fl (2131364224) comes next, then job_editor_re_review_fl at 2131364225.
     */
    public static final int job_editor_content;
    public static final int job_editor_custombar;
    public static final int job_editor_fl = 2131364224;
    public static final int job_editor_re_review_fl;
    /**
     * job_re_review_ac, job_re_review_input_mob and job_re_review_recycleview_commenting get
     * 2131364226 to 2131364228, and job_re_review_teacher_fix gets 2131364230. "job_re_" sorts
     * before "job_rev" because '_' is below 'v'.
     */
    public static final int job_re_review_ac;
    public static final int job_re_review_input_mob;
    public static final int job_re_review_recycleview_commenting;
    public static final int job_re_review_teacher_comment_ll = 2131364229;
    public static final int job_re_review_teacher_fix;
    /**
     * The job_review_ names take 2131364231 to 2131364250 with no gap. Only job_review_content
     * (2131364233), job_review_job_back_tv (2131364239) and job_review_quick_comment_tv
     * (2131364242) are inline.
     */
    public static final int job_review_comments_editor;
    public static final int job_review_confirm_btn;
    public static final int job_review_content = 2131364233;
    public static final int job_review_editor_rv;
    public static final int job_review_expand;
    public static final int job_review_expand_and_collapse;
    public static final int job_review_iv_arrow;
    public static final int job_review_job_back;
    public static final int job_review_job_back_tv = 2131364239;
    public static final int job_review_ll_quick_comment;
    public static final int job_review_quick_comment_rv;
    public static final int job_review_quick_comment_tv = 2131364242;
    public static final int job_review_replay_switch;
    public static final int job_review_rl;
    public static final int job_review_rv;
    public static final int job_review_sub_time_title;
    public static final int job_review_teacher_header_img;
    public static final int job_review_teacher_header_name;
    public static final int job_review_teacher_header_sub_time;
    public static final int job_review_teacher_name_title;
    public static final int job_teacher_re_review_des;
    /**
     * join_chat_button and join_class_button get 2131364253 and 2131364255 in the static block.
     */
    public static final int join_chat_button;
    public static final int join_class_button;
    public static final int keyboard_down = 2131364261;
    public static final int keyboard_down_layout = 2131364262;
    /**
     * The static block sets this to 2131364263, between the inline keyboard_down_layout
     * (2131364262) and keyboard_up (2131364264).
     */
    public static final int keyboard_enter_button;
    public static final int keyboard_up = 2131364264;
    public static final int keyboard_up_layout = 2131364265;
    public static final int labeled = 2131364268;
    /**
     * The land_ names take 2131364269 to 2131364285, and the two kinds alternate:
     * land_end_control, land_full_screen, land_mute, land_play and land_time_layout are inline;
     * the others, from land_bottom_layout to land_titletext, are set in the static block.
     */
    public static final int land_bottom_layout;
    public static final int land_control;
    public static final int land_duration;
    public static final int land_end_control = 2131364272;
    public static final int land_exitfullscreen;
    public static final int land_full_screen = 2131364274;
    public static final int land_lasttext;
    public static final int land_mute = 2131364276;
    public static final int land_pause;
    public static final int land_play = 2131364278;
    public static final int land_position;
    public static final int land_resolution;
    public static final int land_seek;
    public static final int land_time_layout = 2131364282;
    public static final int land_timespeed;
    public static final int land_title;
    public static final int land_titletext;
    public static final int large = 2131364286;
    public static final int largeLabel = 2131364287;
    /**
     * The static block sets this to 2131364289, between the inline largeLabel (2131364287) and
     * layout (2131364290).
     */
    public static final int layer1;
    public static final int layout = 2131364290;
    public static final int layout_add_card = 2131364291;
    public static final int layout_add_group = 2131364292;
    public static final int layout_add_my_way = 2131364293;
    public static final int layout_add_qrcode = 2131364294;
    public static final int layout_app = 2131364295;
    public static final int layout_assistant = 2131364297;
    public static final int layout_bg = 2131364299;
    public static final int layout_black_list = 2131364300;
    public static final int layout_card_content = 2131364301;
    public static final int layout_chat = 2131364302;
    public static final int layout_clear_message = 2131364303;
    public static final int layout_clear_record = 2131364304;
    public static final int layout_company = 2131364305;
    public static final int layout_complain_category = 2131364306;
    public static final int layout_conf_float = 2131364307;
    public static final int layout_container_memcount = 2131364308;
    public static final int layout_content = 2131364309;
    public static final int layout_conversation = 2131364310;
    public static final int layout_conversation_content = 2131364311;
    public static final int layout_disturb_switch = 2131364313;
    public static final int layout_empty = 2131364315;
    public static final int layout_end_time = 2131364316;
    public static final int layout_failed = 2131364317;
    public static final int layout_family_image = 2131364318;
    public static final int layout_family_info = 2131364319;
    public static final int layout_family_name = 2131364320;
    public static final int layout_find = 2131364322;
    public static final int layout_follow_system = 2131364323;
    public static final int layout_group_dimcode = 2131364325;
    public static final int layout_group_info = 2131364326;
    public static final int layout_group_manager = 2131364327;
    public static final int layout_group_member = 2131364328;
    public static final int layout_group_name = 2131364329;
    public static final int layout_group_new_msg = 2131364330;
    public static final int layout_header = 2131364332;
    public static final int layout_headgroup = 2131364333;
    public static final int layout_image = 2131364334;
    public static final int layout_image_create = 2131364335;
    public static final int layout_image_select = 2131364337;
    public static final int layout_images = 2131364338;
    public static final int layout_intro = 2131364339;
    public static final int layout_invite = 2131364340;
    public static final int layout_invite_btns = 2131364341;
    public static final int layout_join_course = 2131364342;
    /**
     * The static block sets this to 2131364343, between the inline layout_join_course (2131364342)
     * and layout_list_parent (2131364345).
     */
    public static final int layout_link_mic;
    public static final int layout_list_parent = 2131364345;
    public static final int layout_menu_container = 2131364347;
    public static final int layout_name = 2131364348;
    public static final int layout_no_data = 2131364350;
    public static final int layout_no_disturb = 2131364351;
    public static final int layout_no_friend = 2131364352;
    public static final int layout_no_proview = 2131364353;
    public static final int layout_notifi_params = 2131364354;
    public static final int layout_notification_manager_fragment = 2131364355;
    public static final int layout_notification_set_detail = 2131364356;
    public static final int layout_one = 2131364359;
    public static final int layout_overlay = 2131364362;
    public static final int layout_paly_pause = 2131364364;
    public static final int layout_pic_type = 2131364365;
    public static final int layout_play_rl = 2131364366;
    public static final int layout_priview = 2131364369;
    public static final int layout_qr_title = 2131364372;
    public static final int layout_receive_new_message = 2131364373;
    public static final int layout_resume_course = 2131364375;
    public static final int layout_root = 2131364376;
    public static final int layout_self_container = 2131364378;
    public static final int layout_shake = 2131364379;
    public static final int layout_show_message_detail = 2131364380;
    public static final int layout_sound = 2131364381;
    public static final int layout_stack = 2131364382;
    public static final int layout_start_time = 2131364383;
    public static final int layout_subtitle = 2131364384;
    public static final int layout_switch = 2131364385;
    public static final int layout_switch_settop = 2131364386;
    public static final int layout_text = 2131364387;
    public static final int layout_time_set_detail = 2131364388;
    public static final int layout_title = 2131364389;
    public static final int layout_two = 2131364390;
    public static final int layout_verify = 2131364392;
    /**
     * The static block sets this to 2131364426. "lea" sorts before the inline left (2131364427).
     */
    public static final int leave_btn;
    public static final int left = 2131364427;
    public static final int left_and_right = 2131364429;
    public static final int letterTxt = 2131364436;
    /**
     * The static block sets this to 2131364437. The inline letterTxt (2131364436) precedes it
     * because 'T' is below '_'.
     */
    public static final int letter_index_view;
    public static final int letter_text_layout = 2131364438;
    public static final int light = 2131364439;
    public static final int lin_detail = 2131364441;
    public static final int lin_main = 2131364444;
    public static final int lin_net_button = 2131364445;
    /**
     * line (2131364446) and line3 (2131364449) are blank finals, while line1 and line2 are inline
     * at 2131364447 and 2131364448. Of these four similar fields, only line1 and line2 can be case
     * labels.
     */
    public static final int line;
    public static final int line1 = 2131364447;
    public static final int line2 = 2131364448;
    public static final int line3;
    public static final int lineWaveView = 2131364450;
    /**
     * The static block sets this to 2131364453, after the inline lineWaveView (2131364450).
     */
    public static final int line_horizontal;
    public static final int line_text = 2131364455;
    public static final int linear = 2131364457;
    /**
     * The static block sets this to 2131364458, right after the inline linear (2131364457). The
     * spelling "Laout" sorts before the underscored linear_ names.
     */
    public static final int linearLaout_edit;
    public static final int linear_bottom_layout = 2131364464;
    /**
     * The static block sets this to 2131364466, after the inline linear_bottom_layout
     * (2131364464).
     */
    public static final int linear_teacher_bottom;
    public static final int linewave_layout = 2131364470;
    public static final int link_card_bottom_line = 2131364471;
    public static final int link_card_unread_num = 2131364472;
    public static final int link_conference = 2131364473;
    public static final int link_content_bottom = 2131364474;
    public static final int link_divider = 2131364475;
    /**
     * The static block sets this to 2131364476, between the inline link_divider (2131364475) and
     * link_msg_button (2131364477).
     */
    public static final int link_layout;
    public static final int link_msg_button = 2131364477;
    public static final int link_msg_conference_id = 2131364478;
    public static final int link_msg_content = 2131364479;
    public static final int link_msg_content_old = 2131364480;
    public static final int link_msg_owner = 2131364481;
    public static final int link_msg_tail = 2131364482;
    public static final int link_msg_time = 2131364483;
    public static final int link_msg_title = 2131364484;
    public static final int link_msg_title_old = 2131364485;
    public static final int link_pic = 2131364488;
    public static final int link_pic_old = 2131364489;
    /**
     * The static block sets this to 2131364490, between the inline link_pic_old (2131364489) and
     * link_title (2131364491).
     */
    public static final int link_status;
    public static final int link_title = 2131364491;
    public static final int link_title_top = 2131364492;
    public static final int listMode = 2131364494;
    public static final int listView = 2131364495;
    public static final int list_container = 2131364497;
    public static final int list_diliver = 2131364502;
    public static final int list_footer_more_tip = 2131364503;
    public static final int list_group = 2131364504;
    public static final int list_groupMenber = 2131364505;
    public static final int list_item = 2131364506;
    public static final int listview_content = 2131364511;
    public static final int listview_footer_loading_layout = 2131364512;
    public static final int listview_subheading = 2131364514;
    /**
     * live_duration is set to 2131364517. The live_sign_ and live_viewer_ groups each have three
     * blank finals (arrow, detail, number) followed by one inline txt field: live_sign_txt is
     * 2131364530 and live_viewer_txt is 2131364543.
     */
    public static final int live_duration;
    public static final int live_sign_arrow;
    public static final int live_sign_detail;
    public static final int live_sign_number;
    public static final int live_sign_txt = 2131364530;
    public static final int live_start_time;
    public static final int live_time;
    public static final int live_viewer_arrow;
    public static final int live_viewer_detail;
    public static final int live_viewer_number;
    public static final int live_viewer_txt = 2131364543;
    /**
     * livestrem_user_list_center and the four living_ fields get 2131364555 to 2131364559. "lives"
     * sorts before "livin" because 'e' is below 'i'.
     */
    public static final int livestrem_user_list_center;
    public static final int living_date;
    public static final int living_go_to_class_btn;
    public static final int living_status;
    public static final int living_title;
    public static final int ll_class_invite = 2131364575;
    /**
     * The static block sets this to 2131364576, one above the inline ll_class_invite (2131364575).
     */
    public static final int ll_class_invite_no_data;
    public static final int ll_conf_detail_share = 2131364585;
    public static final int ll_content = 2131364598;
    /**
     * ll_course_introduction, ll_empty_view, ll_input_container, ll_intro, ll_job and
     * ll_living_flag get 2131364599, 2131364605, 2131364611, 2131364612, 2131364615 and 2131364617
     * in the static block.
     */
    public static final int ll_course_introduction;
    public static final int ll_create = 2131364600;
    public static final int ll_empty_view;
    public static final int ll_imageview = 2131364610;
    public static final int ll_input_container;
    public static final int ll_intro;
    public static final int ll_job;
    public static final int ll_living_flag;
    public static final int ll_loading_progress_layout = 2131364619;
    public static final int ll_section_time = 2131364634;
    /**
     * ll_sign, ll_sign_in, ll_sign_in_bg and ll_submitting get 2131364635, 2131364636, 2131364637
     * and 2131364639, after the inline ll_section_time (2131364634).
     */
    public static final int ll_sign;
    public static final int ll_sign_in;
    public static final int ll_sign_in_bg;
    public static final int ll_submitting;
    public static final int ll_tab = 2131364640;
    public static final int ll_title_layout = 2131364644;
    public static final int ll_title_name_container = 2131364645;
    public static final int ll_top = 2131364646;
    /**
     * ll_viewer and the four ll_whiteboard_ fields get 2131364652 to 2131364656 in the static
     * block.
     */
    public static final int ll_viewer;
    public static final int ll_whiteboard_exit;
    public static final int ll_whiteboard_menu_layout;
    public static final int ll_whiteboard_switch;
    public static final int ll_whiteboard_tool_item;
    public static final int llt_add_friend = 2131364657;
    public static final int llt_head = 2131364658;
    public static final int llt_img_text = 2131364659;
    public static final int llt_only_text = 2131364660;
    public static final int llt_send_msg = 2131364662;
    public static final int llt_video_calls = 2131364663;
    public static final int llt_voice_calls = 2131364664;
    public static final int llt_voice_calls_send_msg = 2131364665;
    public static final int load_failed_picture = 2131364667;
    /**
     * loading, loadingBar_layout, loading_layout and loading_monlayer_teacher get 2131364668,
     * 2131364670, 2131364675 and 2131364677. The inline loadingBar (2131364669), loadingTip and
     * loadingView lie between them.
     */
    public static final int loading;
    public static final int loadingBar = 2131364669;
    public static final int loadingBar_layout;
    public static final int loadingTip = 2131364671;
    public static final int loadingView = 2131364672;
    public static final int loading_layout;
    public static final int loading_monlayer_teacher;
    public static final int loading_progress = 2131364678;
    public static final int loading_progress_layout = 2131364679;
    public static final int loading_progress_text = 2131364680;
    public static final int login = 2131364690;
    public static final int login_info = 2131364697;
    public static final int look_more_list_container = 2131364701;
    /**
     * ly_content and ly_quick_view get 2131364705 and 2131364707. The inline
     * ly_time_duration_title follows at 2131364708.
     */
    public static final int ly_content;
    public static final int ly_quick_view;
    public static final int ly_time_duration_title = 2131364708;
    public static final int main_viewpager = 2131364724;
    public static final int masked = 2131364730;
    public static final int match_button = 2131364731;
    public static final int media_actions = 2131364767;
    public static final int medium = 2131364780;
    /**
     * mem_selected_list, member_head_pic, member_headpic, member_nickname and member_realname get
     * 2131364783, 2131364784, 2131364785, 2131364787 and 2131364788. member_head_pic and
     * member_headpic are separate fields; '_' sorts below 'p'.
     */
    public static final int mem_selected_list;
    public static final int member_head_pic;
    public static final int member_headpic;
    public static final int member_nickname;
    public static final int member_realname;
    public static final int member_select = 2131364789;
    public static final int menu_add_group = 2131364796;
    public static final int menu_block = 2131364800;
    public static final int menu_copy_text = 2131364804;
    public static final int menu_copy_url = 2131364805;
    public static final int menu_delete = 2131364807;
    /**
     * The static block sets this to 2131364811, just below the inline menu_go_to_chat
     * (2131364812).
     */
    public static final int menu_extend_layout;
    public static final int menu_go_to_chat = 2131364812;
    public static final int menu_go_to_chat_info = 2131364813;
    public static final int menu_group_chat = 2131364814;
    public static final int menu_group_complete = 2131364815;
    public static final int menu_group_exit = 2131364816;
    public static final int menu_group_gallery = 2131364817;
    public static final int menu_group_location = 2131364818;
    /**
     * The four menu_item_ fields and menu_list get 2131364823, 2131364825, 2131364826, 2131364827
     * and 2131364829 in the static block.
     */
    public static final int menu_item_container;
    public static final int menu_item_img;
    public static final int menu_item_redtip;
    public static final int menu_item_tv;
    public static final int menu_list;
    public static final int menu_lp_save = 2131364831;
    public static final int menu_lp_send2friend = 2131364832;
    public static final int menu_name_tv = 2131364836;
    public static final int menu_next = 2131364837;
    public static final int menu_open_url = 2131364841;
    public static final int menu_send_card = 2131364847;
    public static final int menu_transfer_group = 2131364853;
    public static final int menu_transmit_by_merge = 2131364854;
    public static final int menu_transmit_one_by_one = 2131364855;
    public static final int menu_unblock = 2131364856;
    public static final int menu_wv_copy_link = 2131364863;
    public static final int menu_wv_open_in_browser = 2131364864;
    public static final int menu_wv_share = 2131364865;
    public static final int merge_chat_assistant_msg_pic = 2131364866;
    public static final int merge_chat_assistant_msg_title = 2131364867;
    public static final int merge_chat_default = 2131364868;
    public static final int merge_chat_file_expired = 2131364869;
    public static final int merge_chat_file_include = 2131364870;
    public static final int merge_chat_file_msg_layout = 2131364871;
    public static final int merge_chat_file_msg_pic = 2131364872;
    public static final int merge_chat_file_msg_size = 2131364873;
    public static final int merge_chat_file_msg_title = 2131364874;
    public static final int merge_chat_friend_images = 2131364875;
    public static final int merge_chat_friend_log = 2131364876;
    public static final int merge_chat_friend_name = 2131364877;
    public static final int merge_chat_msg_content = 2131364878;
    public static final int merge_chat_msg_content_container = 2131364879;
    public static final int merge_chat_msg_nick_name = 2131364880;
    public static final int merge_chat_share_msg_content = 2131364881;
    public static final int merge_chat_share_msg_pic = 2131364882;
    public static final int merge_chat_share_msg_title = 2131364883;
    public static final int merge_chat_thumbnail_pic = 2131364884;
    public static final int merge_chat_time = 2131364885;
    public static final int merge_msg_title = 2131364886;
    public static final int message = 2131364887;
    public static final int message_conversation_list_container = 2131364888;
    public static final int message_dialog = 2131364889;
    public static final int message_next = 2131364890;
    public static final int message_search_list_container = 2131364891;
    public static final int message_second_level_search_layout = 2131364892;
    public static final int message_share_and_delete = 2131364893;
    public static final int message_step = 2131364894;
    public static final int message_tips_layout = 2131364895;
    public static final int middle = 2131364898;
    public static final int mini = 2131364902;
    /**
     * The static block sets this to 2131364903, between the inline mini (2131364902) and mixed
     * (2131364905).
     */
    public static final int minutes_time_picker;
    public static final int mixed = 2131364905;
    public static final int month_grid = 2131364907;
    public static final int month_navigation_bar = 2131364908;
    public static final int month_navigation_fragment_toggle = 2131364909;
    public static final int month_navigation_next = 2131364910;
    public static final int month_navigation_previous = 2131364911;
    public static final int month_title = 2131364912;
    public static final int more_hwindicator = 2131364915;
    public static final int more_icon = 2131364916;
    public static final int more_item = 2131364918;
    public static final int more_text = 2131364921;
    public static final int msg_item_view = 2131364923;
    public static final int msg_item_view_old = 2131364924;
    /**
     * The static block sets this to 2131364925, between the inline msg_item_view_old (2131364924)
     * and msg_selecter_container (2131364926).
     */
    public static final int msg_list;
    public static final int msg_selecter_container = 2131364926;
    /**
     * The mtrl_ fields are inline and contiguous, 21 values from 2131364928 to 2131364948.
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
    /**
     * multi_online_user_container_center and multi_select_layout get 2131364950 and 2131364951.
     * The inline multiply follows at 2131364952.
     */
    public static final int multi_online_user_container_center;
    public static final int multi_select_layout;
    public static final int multiply = 2131364952;
    public static final int name_layout = 2131364958;
    public static final int name_textview = 2131364960;
    public static final int navi_dark = 2131364964;
    public static final int navigation_header_container = 2131364965;
    public static final int negative = 2131364968;
    /**
     * The static block sets this to 2131364969. It comes before the inline nestedScroll
     * (2131364970) because '_' sorts below 'e'.
     */
    public static final int nest_scroll_layout;
    public static final int nestedScroll = 2131364970;
    public static final int nestedScrollView = 2131364971;
    /**
     * net_and_connect_text and net_work_layout get 2131364972 and 2131364974. The inline
     * network_error_btn follows at 2131364979.
     */
    public static final int net_and_connect_text;
    public static final int net_work_layout;
    public static final int network_error_btn = 2131364979;
    public static final int network_error_layout = 2131364980;
    public static final int network_remind_bar = 2131364983;
    public static final int never = 2131364984;
    /**
     * The static block sets this to 2131364987. The inline nickname_textview follows at
     * 2131364989.
     */
    public static final int nickname;
    public static final int nickname_textview = 2131364989;
    public static final int noRing = 2131364990;
    public static final int noWifiLayout = 2131364993;
    public static final int no_contact_text = 2131364994;
    public static final int no_contact_text_suggest = 2131364995;
    public static final int no_data = 2131364996;
    public static final int no_data_icon = 2131364997;
    public static final int no_data_imageview = 2131364998;
    /**
     * The static block sets this to 2131364999, between the inline no_data_imageview (2131364998)
     * and no_data_text (2131365000).
     */
    public static final int no_data_layout;
    public static final int no_data_text = 2131365000;
    public static final int no_data_view = 2131365001;
    public static final int no_friend = 2131365003;
    public static final int no_friend_data_layout = 2131365004;
    public static final int no_friend_team_data_layout = 2131365005;
    public static final int no_friend_text = 2131365006;
    public static final int no_match_friend = 2131365007;
    public static final int no_net_imageview = 2131365008;
    public static final int no_net_textview = 2131365009;
    public static final int no_net_view = 2131365010;
    public static final int no_result_layout = 2131365014;
    public static final int no_search_result_layout = 2131365015;
    /**
     * The four no_viewer_ fields get 2131365016 to 2131365019, and no_wifi gets 2131365020, all in
     * the static block. no_wifi is separate from the inline no_wifi_layout (2131365021) and
     * noWifiLayout (2131364993).
     */
    public static final int no_viewer;
    public static final int no_viewer_line;
    public static final int no_viewer_num;
    public static final int no_viewer_txt;
    public static final int no_wifi;
    public static final int no_wifi_layout = 2131365021;
    public static final int nodata_view = 2131365022;
    /**
     * The static block sets this to 2131365023, just below the inline none (2131365024).
     */
    public static final int nomore_tip_button;
    public static final int none = 2131365024;
    public static final int noneRadioBtn = 2131365025;
    public static final int normal = 2131365027;
    /**
     * not_start_image and not_start_time_text get 2131365029 and 2131365030 in the static block.
     */
    public static final int not_start_image;
    public static final int not_start_time_text;
    public static final int notification_background = 2131365039;

    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int notification_title = 2131365042;
    public static final int notify_relative_layout = 2131365043;
    public static final int notify_replay_button = 2131365044;
    public static final int notify_textview = 2131365045;
    public static final int nowrap = 2131365046;
    public static final int null_bottom_view = 2131365047;
    public static final int off = 2131365051;
    public static final int off2on = 2131365052;
    public static final int offline_imageView = 2131365053;
    public static final int offline_time_textView = 2131365054;
    public static final int offline_title_textView = 2131365055;
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    /**
     * The online_ fields from online_collapse_menu to online_teacher_rest_button get 2131365062 to
     * 2131365073 in the static block. The inline online_title_layout (2131365074) comes before the
     * static online_user_name (2131365075).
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
    public static final int online_title_layout = 2131365074;
    public static final int online_user_name;
    public static final int onlyText = 2131365076;
    /**
     * org_info, org_logo and org_name get 2131365084, 2131365086 and 2131365087 in the static
     * block.
     */
    public static final int org_info;
    public static final int org_logo;
    public static final int org_name;
    /**
     * The organization_contact_ fields are inline and contiguous, 26 values from 2131365088 to
     * 2131365113.
     */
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
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    /**
     * The static block sets this to 2131365150, between the inline parentPanel (2131365148) and
     * parent_matrix (2131365151).
     */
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
    /**
     * pip_progress, pip_view_control and play_back_layout get 2131365186 to 2131365188.
     * playback_layout, playback_retry, policy_list and pop_top_linear get 2131365193, 2131365195,
     * 2131365197 and 2131365199. play_back_layout and playback_layout are separate fields.
     */
    public static final int pip_progress;
    public static final int pip_view_control;
    public static final int play_back_layout;
    public static final int play_mode_view = 2131365189;
    public static final int playback_layout;
    public static final int playback_retry;
    public static final int policy_list;
    public static final int pop_remove_linear = 2131365198;
    public static final int pop_top_linear;
    /**
     * The port_ names take 2131365203 to 2131365211. Only port_mute (2131365206) and
     * port_time_layout (2131365211) are inline; the other seven are set in the static block.
     */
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
    /**
     * post_a_course and praise_student get 2131365215 and 2131365216. The inline preview_text
     * follows at 2131365219.
     */
    public static final int post_a_course;
    public static final int praise_student;
    public static final int preview_text = 2131365219;
    public static final int privacy_title = 2131365231;
    public static final int progressBar = 2131365235;
    /**
     * progressBar_all and progressBar_pend get 2131365236 and 2131365238 in the static block. The
     * inline progressBar (2131365235) and progressBar_layout (2131365237) sit next to them.
     */
    public static final int progressBar_all;
    public static final int progressBar_layout = 2131365237;
    public static final int progressBar_pend;
    public static final int progress_circular = 2131365240;
    public static final int progress_download = 2131365241;
    public static final int progress_horizontal = 2131365242;
    /**
     * The static block sets this to 2131365244, between the inline progress_horizontal
     * (2131365242) and prompt (2131365247).
     */
    public static final int progress_online_msg_sending;
    public static final int prompt = 2131365247;
    /**
     * public_course_id and public_course_time get 2131365259 and 2131365260 in the static block.
     */
    public static final int public_course_id;
    public static final int public_course_time;
    public static final int qr_main = 2131365265;
    public static final int qrcode_image = 2131365266;
    public static final int qrcode_title_textview = 2131365268;
    public static final int quick_comment_list_item_tv;
    public static final int radio = 2131365286;
    /**
     * radioBtn and radio_group get 2131365287 and 2131365288, after the inline radio (2131365286).
     * radiobutton_type1 to type3 get 2131365292 to 2131365294.
     */
    public static final int radioBtn;
    public static final int radio_group;
    public static final int radiobutton_img_text = 2131365290;
    public static final int radiobutton_only_text = 2131365291;
    public static final int radiobutton_type1;
    public static final int radiobutton_type2;
    public static final int radiobutton_type3;
    /**
     * realat_camera_monlayer and realat_camera_teacher get 2131365302 and 2131365303 in the static
     * block.
     */
    public static final int realat_camera_monlayer;
    public static final int realat_camera_teacher;
    public static final int receive_message_switch = 2131365307;
    public static final int recent_face_view;
    public static final int recipient_list_item_listdivider = 2131365314;
    public static final int recommend_head_icon_layout = 2131365316;
    public static final int recommend_image_head = 2131365317;
    public static final int recordPlayOperation = 2131365319;
    /**
     * recy_end_class, recycle_assigment_all, recycle_assigment_pending,
     * recycle_student_wise_status and recycler_view get 2131365321, 2131365322, 2131365323,
     * 2131365327 and 2131365330. The inline recycle_merge_chat (2131365326) and recycleview
     * (2131365332) are separate fields.
     */
    public static final int recy_end_class;
    public static final int recycle_assigment_all;
    public static final int recycle_assigment_pending;
    public static final int recycle_merge_chat = 2131365326;
    public static final int recycle_student_wise_status;
    public static final int recycler_view;
    public static final int recycleview = 2131365332;
    public static final int recylcerview = 2131365333;
    /**
     * red_layout, refresh and refresh_empty_view get 2131365334, 2131365336 and 2131365337 in the
     * static block.
     */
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
    /**
     * The static block sets this to 2131365350. The inline relative_bottom follows at 2131365351.
     */
    public static final int relative_blurred;
    public static final int relative_bottom = 2131365351;
    public static final int remark_name_relative_layout = 2131365355;
    public static final int remind_layout = 2131365356;
    public static final int rencent_img = 2131365358;
    /**
     * The static block sets this to 2131365361. The inline replay_layout follows at 2131365367.
     */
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
    /**
     * right_subtab and right_viewpager get 2131365402 and 2131365403, after the inline right_side
     * (2131365401).
     */
    public static final int right_subtab;
    public static final int right_viewpager;
    public static final int risk_img = 2131365404;
    public static final int rl_add_logic_class = 2131365408;
    public static final int rl_all = 2131365409;
    public static final int rl_btn = 2131365411;
    public static final int rl_bucket_cover_layout = 2131365412;
    public static final int rl_chat_bot_root = 2131365414;
    /**
     * rl_content, rl_flow_view, rl_grade_main, rl_header and rl_title get 2131365419, 2131365423,
     * 2131365427, 2131365428 and 2131365449. The other rl_ fields are inline.
     */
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
    /**
     * root, root_layout and root_view get 2131365465, 2131365467 and 2131365468, around the inline
     * root_container (2131365466). round_corner_layout follows at 2131365470, after the inline
     * roundProgressBar (2131365469).
     */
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
    /**
     * rv_list, rv_md_template_content and the two rv_whiteboard_ lists get 2131365485, 2131365486,
     * 2131365488 and 2131365489. The inline rv_original_content (2131365487) lies between them.
     * save_as_draft follows at 2131365490.
     */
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
     * The scankit_ fields are inline and contiguous from 2131365505 to 2131365511. The scanserv_
     * fields then continue from 2131365512 to 2131365517.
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
    /**
     * schedule_layout, schedule_name and screen_lock get 2131365518, 2131365519 and 2131365521,
     * around the inline screen (2131365520).
     */
    public static final int schedule_layout;
    public static final int schedule_name;
    public static final int screen = 2131365520;
    public static final int screen_lock;
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    public static final int scrollView = 2131365525;
    public static final int scroll_layout;
    public static final int scroll_view = 2131365529;
    public static final int scrollable = 2131365530;
    public static final int scrollbar = 2131365531;
    public static final int scrollview = 2131365532;
    public static final int search_back_layout = 2131365534;
    public static final int search_badge = 2131365535;
    /**
     * search_bar, search_empty, search_icon, search_imageview and search_view_edit get 2131365536,
     * 2131365543, 2131365548, 2131365549 and 2131365562. search_view_edit comes right after the
     * inline search_view (2131365561), whose name it extends.
     */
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
    /**
     * The section_ names take 2131365568 to 2131365585 with no gap, and each static field is
     * followed by its inline _edit or related field. For example, the static section_duration is
     * 2131365571 and the inline section_duration_edit is 2131365572.
     */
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
    /**
     * select_item, select_option_recycler_view, select_policy_btn and select_project_arrow get
     * 2131365590 to 2131365593 in the static block.
     */
    public static final int select_item;
    public static final int select_option_recycler_view;
    public static final int select_policy_btn;
    public static final int select_project_arrow;
    public static final int select_subject_action_bar = 2131365594;
    public static final int selected = 2131365596;
    /**
     * selected_mem_image and selected_mem_name get 2131365598 and 2131365599, between the inline
     * selected (2131365596) and selected_more_bar (2131365600).
     */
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
    /**
     * The static block sets this to 2131365630, between the inline setting_btn (2131365629) and
     * setting_tv (2131365634).
     */
    public static final int setting_content;
    public static final int setting_tv = 2131365634;
    /**
     * The static block sets this to 2131365637. The inline share_app_icon follows at 2131365638.
     */
    public static final int shadow_et_msg_content;
    public static final int share_app_icon = 2131365638;
    public static final int share_app_name = 2131365639;
    /**
     * share_icon and share_imageview get 2131365642 and 2131365643. The inline share_msg_content
     * follows at 2131365646.
     */
    public static final int share_icon;
    public static final int share_imageview;
    public static final int share_msg_content = 2131365646;
    public static final int share_msg_pic = 2131365647;
    public static final int share_msg_title = 2131365648;
    public static final int sheet_indicate = 2131365652;
    public static final int sheet_indicate_container = 2131365653;
    public static final int shortcut = 2131365654;
    /**
     * show_letter and show_letter_in_center get 2131365658 and 2131365659 in the static block.
     */
    public static final int show_letter;
    public static final int show_letter_in_center;
    /**
     * The sign_in_ fields get 2131365662 to 2131365670 in the static block, except
     * sign_in_count_layout, which is inline at 2131365666.
     */
    public static final int sign_in_btn;
    public static final int sign_in_classcount_text;
    public static final int sign_in_close_image;
    public static final int sign_in_container;
    public static final int sign_in_count_layout = 2131365666;
    public static final int sign_in_count_text;
    public static final int sign_in_layout;
    public static final int sign_in_status_text;
    public static final int sign_in_touchmove_container;
    /**
     * sign_name, signin_name and simple_title_layout get 2131365671, 2131365676 and 2131365677.
     * sign_name and signin_name are separate fields, and the inline signature_ fields lie between
     * them.
     */
    public static final int sign_name;
    public static final int signature_relative_layout = 2131365673;
    public static final int signature_tag = 2131365674;
    public static final int signature_textview = 2131365675;
    public static final int signin_name;
    public static final int simple_title_layout;
    public static final int single_chat_pic_layout = 2131365680;
    public static final int single_container = 2131365683;
    public static final int single_icon = 2131365684;
    /**
     * single_line_title and single_select_layout get 2131365685 and 2131365686. The inline
     * size_layout follows at 2131365687.
     */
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
     * The sns_ fields declared here are inline and contiguous, 120 values from 2131365704 to
     * sns_scrollbar at 2131365823. The sns_ fields declared after words_num continue from
     * 2131365824.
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
    public static final int sns_scrollbar = 2131365823;

    /**
     * Resource identifier constants for views.
     */
    public static final int spinner_btn;

    /**
     * The static block sets this to 2131365904. spinner_btn, declared just above, gets 2131365870.
     * The inline status_bar_latest_event_content, declared much later, takes 2131365905.
     */
    public static final int status_bar;

    /**
     * The static block sets this to 2131365908.
     */
    public static final int stop_link_layout;

    /**
     * The student_ names take 2131365913 to 2131365935. All are blank finals except
     * student_personal_detail_layout, which is inline at 2131365931 and declared near the end of
     * the class, away from the rest of the group.
     */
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

    /**
     * The static block sets this to 2131365932, one above student_personal_detail_layout
     * (2131365931), since "pe" sorts before "pl".
     */
    public static final int student_play_layout;

    public static final int student_signal;

    public static final int student_sound;

    public static final int student_top_bar;

    /**
     * subTabLayout and subTabWidget get 2131365938 and 2131365939. The inline sub_title
     * (2131365940) and sub_title_textview (2131365941) follow, because 'T' sorts below '_'.
     */
    public static final int subTabLayout;

    public static final int subTabWidget;

    /**
     * The static block sets this to 2131365942. The inline subject_value_layout follows at
     * 2131365943, because 'R' sorts below '_'.
     */
    public static final int subjectRadioBtn;

    /**
     * The static block sets this to 2131365946, after the inline submit_area (2131365945).
     */
    public static final int submit_btn;

    /**
     * subtab and subtab_potrait get 2131365947 and 2131365948.
     * subtitle_in_icon_with_two_line_text_card follows at 2131365950.
     */
    public static final int subtab;

    public static final int subtab_potrait;

    public static final int subtitle_in_icon_with_two_line_text_card;

    /**
     * The static block sets this to 2131365989. The inline tabContainer, tabLayout and tabMode
     * take 2131365990 to 2131365992.
     */
    public static final int tab;

    /**
     * tab_container (static, 2131365993) and tabContainer (inline, 2131365990) are separate
     * fields. Java distinguishes them by case and underscore, so each must be written exactly.
     */
    public static final int tab_container;

    /**
     * The teacher_ names take 2131366016 to 2131366064. A few of them are inline and declared near
     * the end of the class: teacher_camera_show, teacher_settle_in_result,
     * teacher_settle_in_result_tip1, teacher_show_layout and teacher_unsettle_in.
     */
    public static final int teacher_and_im_layout;

    public static final int teacher_application_card_view;

    public static final int teacher_application_checkbox;

    public static final int teacher_application_webView;

    public static final int teacher_bottom_bar;

    /**
     * teacher_camera and teacher_camera_layout get 2131366021 and 2131366022. The inline
     * teacher_camera_show takes 2131366023, then teacher_collapse_menu takes 2131366024.
     */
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

    /**
     * The static block sets this to 2131366049. The inline teacher_settle_in_result (2131366048)
     * and teacher_settle_in_result_tip1 (2131366050) sit next to it, with
     * teacher_settle_in_result_title at 2131366051.
     */
    public static final int teacher_settle_in_result_tip;

    public static final int teacher_settle_in_result_title;

    public static final int teacher_share;

    public static final int teacher_share_layout;

    public static final int teacher_share_monlayer;

    public static final int teacher_signal;

    public static final int teacher_start_btn;

    public static final int teacher_student_list_layout;

    public static final int teacher_top_bar;

    /**
     * The static block sets this to 2131366061, one above the inline teacher_unsettle_in
     * (2131366060), whose name it extends.
     */
    public static final int teacher_unsettle_in_img;

    public static final int teacher_unsettle_in_tip;

    public static final int teacher_unsettle_in_tip_title;

    public static final int teacher_video_show;

    /**
     * The three template_detail_ fields get 2131366150 to 2131366152. The inline test_checkbox_
     * and test_radiobutton_ fields follow at 2131366153 to 2131366156.
     */
    public static final int template_detail_content_fl;

    public static final int template_detail_fail_fl;

    public static final int template_detail_rv;

    /**
     * test_title_layout and test_tv_subtitle get 2131366157 and 2131366158. The inline text
     * follows at 2131366159.
     */
    public static final int test_title_layout;

    public static final int test_tv_subtitle;

    /**
     * The static block sets this to 2131366205, between the inline text_input_end_icon
     * (2131366206) and the text_info fields below it. "text_input" is a prefix of
     * "text_input_end_icon", so it sorts first.
     */
    public static final int text_input;

    public static final int text_layout;

    /**
     * title and title_desc get 2131366291 and 2131366298 in the static block. The inline
     * titleDividerNoCustom (2131366292) sorts after title and before every title_ name.
     */
    public static final int title;

    public static final int title_desc;

    public static final int title_in_icon_with_two_line_text_card;

    /**
     * title_textview, title_textview2 and title_textview3 get 2131366312 to 2131366314. The inline
     * title_textview5 follows at 2131366315.
     */
    public static final int title_textview;

    public static final int title_textview2;

    public static final int title_textview3;

    /**
     * to_certify_button, toast_draft and toast_tv get 2131366319, 2131366320 and 2131366322. The
     * inline toast_draft_view (2131366321) sits between them.
     */
    public static final int to_certify_button;

    public static final int toast_draft;

    public static final int toast_tv;

    /**
     * try_button, try_button_vertical and tucked_btn get 2131366366 to 2131366368 in the static
     * block.
     */
    public static final int try_button;

    public static final int try_button_vertical;

    public static final int tucked_btn;

    /**
     * The static block sets this to 2131366371. The tv_ names after it are mixed: inline fields
     * such as tv_add_group_tips (2131366373) and tv_course_id (2131366432) are declared near the
     * end of the class.
     */
    public static final int tv_accept;

    public static final int tv_all_assignment_num;

    public static final int tv_assigmnet_title;

    public static final int tv_assignment_content;

    /**
     * tv_content and tv_countdown get 2131366430 and 2131366431. After the inline tv_course_id and
     * tv_course_title, tv_create_template and tv_create_video_tips take 2131366434 and 2131366435.
     */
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

    /**
     * tv_kown_guiding1 to tv_kown_guiding3 get 2131366495 to 2131366497. tv_left_key follows at
     * 2131366498.
     */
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

    /**
     * tv_nick_name (static, 2131366530) and tv_nickName (inline, 2131366529) are distinct fields.
     * The camel-case one comes first because 'N' (78) is below '_' (95).
     */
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

    /**
     * The static block sets this to 2131366614, one above the inline tv_tips (2131366613).
     */
    public static final int tv_title;

    public static final int tv_tobeapproval_num;

    public static final int tv_tobeapproval_num_title;

    public static final int tv_whiteboard_color;

    public static final int tv_whiteboard_tool_name;

    /**
     * two_line_subtitle and two_line_title get 2131366633 and 2131366634. The inline two_dim_code_
     * fields (2131366631, 2131366632) come before them, because 'd' sorts below 'l'.
     */
    public static final int two_line_subtitle;

    public static final int two_line_title;

    /**
     * txt_chapter_name, txt_course_name and txt_name get 2131366650, 2131366651 and 2131366657.
     * The inline txt_name_bot follows at 2131366658.
     */
    public static final int txt_chapter_name;

    public static final int txt_course_name;

    public static final int txt_name;

    /**
     * user_contact_content, user_contact_title and user_name_in_center get 2131366689, 2131366690
     * and 2131366694 in the static block.
     */
    public static final int user_contact_content;

    public static final int user_contact_title;

    public static final int user_name_in_center;

    /**
     * The static block sets this to 2131366719.
     */
    public static final int video_stub;

    /**
     * viewPager (2131366726), view_pager (2131366748) and viewpager (2131366762) are three
     * separate blank finals that differ only in case and underscore.
     */
    public static final int viewPager;

    /**
     * view_devider and view_devider_task get 2131366730 and 2131366731. They are separate from the
     * inline view_devide (2131366729) and from the static view_divider (2131366733).
     */
    public static final int view_devider;

    public static final int view_devider_task;

    public static final int view_divider;

    /**
     * view_gradation, view_margin and view_mask get 2131366738, 2131366744 and 2131366745 in the
     * static block.
     */
    public static final int view_gradation;

    public static final int view_margin;

    public static final int view_mask;

    public static final int view_pager;

    /**
     * viewer_list_view and viewer_sign_detail get 2131366758 and 2131366759, after the inline
     * viewer_detail (2131366757). viewmore_layout follows at 2131366761.
     */
    public static final int viewer_list_view;

    public static final int viewer_sign_detail;

    public static final int viewmore_layout;

    public static final int viewpager;

    /**
     * volume_key and volume_key_teacher get 2131366778 and 2131366779 in the static block.
     */
    public static final int volume_key;

    public static final int volume_key_teacher;

    /**
     * The four warn_ fields are inline, 2131366788 to 2131366791, even though they are declared
     * among blank finals. Being compile-time constants, they can serve as case labels, unlike the
     * fields around them.
     */
    public static final int warn_btn = 2131366788;

    public static final int warn_image = 2131366789;

    public static final int warn_text_one = 2131366790;

    public static final int warn_text_two = 2131366791;

    /**
     * The static block sets this to 2131366801, one above the inline white_view (2131366800).
     */
    public static final int whiteboard_container;

    /**
     * The last blank final declared. The static block sets it to 2131366815, between the inline
     * withinBounds (2131366814) and wrap (2131366816).
     */
    public static final int words_num;


    /**
     * From here to the end, every field is inline. The values drop back to 2131365824, right after
     * sns_scrollbar (2131365823), which shows again that declaration order is not value order.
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
     * space, space_around, space_between and space_evenly take 2131365864 to 2131365867, before
     * spacer (2131365869), because '_' sorts below 'r'.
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

    public static final int start = 2131365886;

    public static final int startOperation = 2131365889;

    public static final int start_icon = 2131365894;

    /**
     * This inline field holds 2131365905, one above status_bar (2131365904), whose name it
     * extends.
     */
    public static final int status_bar_latest_event_content = 2131365905;

    public static final int student_personal_detail_layout = 2131365931;

    public static final int sub_title = 2131365940;

    public static final int sub_title_textview = 2131365941;

    public static final int subject_value_layout = 2131365943;

    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;

    public static final int subtip_textview = 2131365949;

    public static final int surfaceView = 2131365953;

    /**
     * The switch_ fields are inline but not contiguous. For example, switch_add_qrcode is
     * 2131365964 and switch_calendar is 2131365966, and switch_chat follows at 2131365968.
     */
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

    public static final int tabContainer = 2131365990;

    public static final int tabLayout = 2131365991;

    public static final int tabMode = 2131365992;

    /**
     * The tag_ fields are inline and run from 2131365997 to 2131366012, with gaps: tag_bot_right
     * is 2131366002 and tag_screen_reader_focusable is 2131366009.
     */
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

    /**
     * The four test_ fields take 2131366153 to 2131366156. They sit between the static
     * template_detail_rv (2131366152) and test_title_layout (2131366157).
     */
    public static final int test_checkbox_android_button_tint = 2131366153;

    public static final int test_checkbox_app_button_tint = 2131366154;

    public static final int test_radiobutton_android_button_tint = 2131366155;

    public static final int test_radiobutton_app_button_tint = 2131366156;

    /**
     * text, text1 and text2 are inline at 2131366159 to 2131366161. Digits sort below 'S', 'V',
     * 'W' and '_', so these come before textSpacerNoButtons and every text_ name.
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

    /**
     * Holds 2131366315, one above the static title_textview3 (2131366314).
     */
    public static final int title_textview5 = 2131366315;

    public static final int toast_draft_view = 2131366321;

    public static final int toolbar = 2131366334;

    /**
     * top (2131366335) is a separate field from the upper-case TOP (2131361828).
     * topLeft_and_topRight (2131366338) and topPanel (2131366339) follow before top_bar, because
     * capitals sort below '_'.
     */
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

    /**
     * Holds 2131366373, between the static tv_accept (2131366371) and tv_all_assignment_num
     * (2131366374).
     */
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

    /**
     * two_dim_code_imageview and two_dim_code_msg hold 2131366631 and 2131366632, just below the
     * static two_line_subtitle (2131366633).
     */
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

    public static final int video_network_tips = 2131366713;

    public static final int video_play_layout = 2131366716;

    public static final int view_bottom_edit = 2131366727;

    public static final int view_detail_tv = 2131366728;

    /**
     * Holds 2131366729, one below the static view_devider (2131366730), which extends this name.
     */
    public static final int view_devide = 2131366729;

    public static final int view_full_text_tv = 2131366737;

    public static final int view_offset_helper = 2131366747;

    public static final int view_tree_saved_state_registry_owner = 2131366751;

    public static final int view_tree_view_model_store_owner = 2131366752;

    /**
     * Holds 2131366757, one below the static viewer_list_view (2131366758).
     */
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

    public static final int warning_string = 2131366792;

    public static final int webView = 2131366793;

    public static final int white = 2131366798;

    public static final int white_album = 2131366799;

    /**
     * Holds 2131366800, one below the static whiteboard_container (2131366801).
     */
    public static final int white_view = 2131366800;

    /**
     * withImage (2131366812) sorts before withinBounds (2131366814) because 'I' (73) is below 'i'
     * (105).
     */
    public static final int withImage = 2131366812;

    public static final int withinBounds = 2131366814;

    public static final int wrap = 2131366816;

    public static final int wrapFirst = 2131366817;

    public static final int wrap_content = 2131366818;

    public static final int wrap_reverse = 2131366820;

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
     * Holds 2131366841, the largest value written in this class, since "z" sorts last. That is
     * 5047 above BLOCK's 2131361794, and it leaves 16116806 below the int maximum of 2147483647.
     */
    public static final int zero_corner_chip = 2131366841;

    // View resource id constants.

    static {
        // The block runs once, during class initialization, before any blank final can be read
        // from outside. Each blank final declared above must be assigned here exactly once: a
        // missing assignment or a second assignment is a compile-time error. Moving a field to an
        // inline value therefore also means deleting its line here. The assignments are listed in
        // value order, and because these fields are not constant variables, changing a number here
        // does not require recompiling the classes that read it.
        actionBar = 2131361880;
        action_bar = 2131361885;
        action_button = 2131361892;
        action_button_ll = 2131361893;
        action_button_ll_vertical = 2131361894;
        add_certificates = 2131361926;
        add_icon = 2131361930;
        add_imageview = 2131361931;
        add_members_by_address_list = 2131361932;
        add_members_by_hw_account = 2131361934;
        add_members_by_my_friends = 2131361936;
        add_members_check_box = 2131361938;
        add_members_custombar = 2131361939;
        add_members_empty = 2131361940;
        add_members_list = 2131361941;
        add_members_list_view = 2131361942;
        add_members_no_match_search = 2131361943;
        add_more_certificates = 2131361945;
        add_teacher_check_box = 2131361946;
        add_teacher_content = 2131361947;
        add_teacher_custombar = 2131361948;
        add_teacher_icon = 2131361949;
        add_teacher_item_divider = 2131361950;
        add_teacher_nickname = 2131361951;
        add_teacher_recycler_view = 2131361952;
        add_teacher_simple_title_layout = 2131361953;
        add_teacher_subheader_title = 2131361954;
        agree_button = 2131361960;
        answer_text = 2131362002;
        arrow_classname = 2131362039;
        arrow_click = 2131362040;
        arrow_down = 2131362041;
        assigment_task_status_approved = 2131362054;
        assigment_task_status_submitted = 2131362055;
        assigment_task_status_tobe_approved = 2131362056;
        back_button = 2131362115;
        back_click = 2131362116;
        back_home = 2131362117;
        been_viewer = 2131362137;
        been_viewer_line = 2131362138;
        been_viewer_num = 2131362139;
        been_viewer_txt = 2131362140;
        blackboard_empty_or_end = 2131362152;
        blackboard_error_layout = 2131362153;
        blackboard_not_start = 2131362154;
        blank_layout = 2131362156;
        blank_mask_layout = 2131362157;
        blurred_name = 2131362161;
        blurred_recyclerView = 2131362162;
        bottom = 2131362168;
        bottomSpace = 2131362171;
        bottom_container = 2131362173;
        bottom_line = 2131362178;
        bt_course_report_submit = 2131362201;
        btnOperation = 2131362209;
        btn_accept = 2131362212;
        btn_create = 2131362217;
        btn_invite = 2131362223;
        btn_layout = 2131362225;
        btn_layout_ll = 2131362226;
        btn_layout_ll_vertical = 2131362227;
        btn_operation = 2131362229;
        bubble_container = 2131362238;
        bubble_tips_layout = 2131362239;
        calendar = 2131362262;
        cardView = 2131362281;
        cb_forbidden = 2131362294;
        center_start = 2131362305;
        center_view_title = 2131362307;
        certificate_name = 2131362308;
        certificate_radiobutton = 2131362309;
        certificates_description = 2131362310;
        certificates_image = 2131362311;
        certificates_name = 2131362312;
        change_brightness_volume_image = 2131362316;
        change_brightness_volume_progress = 2131362317;
        change_brightness_volume_round = 2131362318;
        change_brightness_volume_text = 2131362319;
        change_classname_edittext = 2131362320;
        change_classname_error = 2131362321;
        change_large_screen = 2131362322;
        change_position_progress = 2131362325;
        change_position_round = 2131362326;
        change_position_text = 2131362327;
        chat_add_button = 2131362328;
        chat_bottom_input_layout = 2131362338;
        chat_panel = 2131362348;
        chat_panel_divider = 2131362349;
        chat_scroll_view = 2131362352;
        chat_send_button = 2131362353;
        chat_send_button_container = 2131362354;
        check_blurred = 2131362372;
        check_box = 2131362373;
        check_intent = 2131362374;
        checkbox_status_btn = 2131362382;
        clarity_layout_relate = 2131362405;
        clarity_setting_options_iv = 2131362406;
        clarity_setting_options_tv = 2131362407;
        class_content = 2131362409;
        class_create_button = 2131362410;
        class_create_custombar = 2131362411;
        class_create_edittext = 2131362412;
        class_create_image = 2131362413;
        class_creator_view = 2131362415;
        class_detail_head_image = 2131362416;
        class_id = 2131362417;
        class_invite_card_info = 2131362420;
        // Assigned between class_invite_card_info and class_invite_card_title because of its
        // value. The declarations put it after class_invite_card_title, and either order compiles.
        class_invite_card_info_divider = 2131362421;
        class_invite_card_title = 2131362422;
        class_invite_list_info = 2131362423;
        class_invite_list_title = 2131362424;
        class_invite_listview = 2131362425;
        class_invite_no_data = 2131362426;
        class_manage_class_attribute_content = 2131362427;
        class_manage_class_attribute_layout = 2131362428;
        class_manage_class_attribute_title = 2131362429;
        class_manage_classname = 2131362430;
        class_manage_classname_layout = 2131362431;
        class_manage_copy_switchBtn = 2131362433;
        class_manage_gridlayout = 2131362434;
        class_manage_group_transfer_layout = 2131362435;
        class_manage_member_layout = 2131362436;
        class_manage_myname = 2131362437;
        class_manage_myname_layout = 2131362438;
        class_manage_number = 2131362440;
        class_member_delete = 2131362443;
        class_member_icon = 2131362444;
        class_member_name = 2131362445;
        class_name_delete = 2131362446;
        class_teacher_manage_layout = 2131362459;
        class_teacher_manage_member = 2131362460;
        class_title_desc = 2131362463;
        class_type_layout = 2131362464;
        classmate_discuss_layout = 2131362467;
        classmate_list_layout = 2131362469;
        classname = 2131362470;
        close_course_imageview = 2131362489;
        close_course_layout = 2131362490;
        close_icon = 2131362491;
        close_imageview = 2131362492;
        close_layout = 2131362494;
        close_video_key = 2131362495;
        close_view_key_teacher = 2131362496;
        collapse_imageview = 2131362507;
        collapse_menu = 2131362509;
        comment_add_et = 2131362522;
        comment_custom_btn_ll = 2131362523;
        comment_item_del_iv = 2131362524;
        comment_manager_btn_ll = 2131362525;
        comment_manager_save_tv = 2131362526;
        comment_manager_title_tv = 2131362527;
        confirm_button_layout = 2131362582;
        confirm_check_img = 2131362583;
        confirm_check_layout = 2131362584;
        container = 2131362597;
        containerRL = 2131362598;
        content = 2131362601;
        contentView = 2131362605;
        content_layout = 2131362624;
        content_open_course = 2131362630;
        countdown_layout = 2131362656;
        courseFaceImage = 2131362662;
        courseFaceLinear = 2131362663;
        course_action_bar = 2131362664;
        course_attribute_arrow = 2131362666;
        course_attribute_content = 2131362667;
        course_attribute_layout = 2131362668;
        course_attributes = 2131362670;
        course_attributes_name = 2131362671;
        course_auth_btn = 2131362672;
        course_button = 2131362673;
        course_cardview = 2131362674;
        course_clarity_back_iv = 2131362676;
        course_clarity_layout = 2131362677;
        course_clarity_recycle = 2131362678;
        course_class_or_id = 2131362679;
        course_create_calendar_switch = 2131362681;
        course_date = 2131362683;
        course_delete_course_dismiss_class_check_box = 2131362684;
        course_description_actionbar = 2131362686;
        course_description_confirms_button = 2131362687;
        course_description_content_count = 2131362688;
        course_description_input = 2131362689;
        course_detail_btn_layout = 2131362690;
        course_detail_landscape = 2131362691;
        course_detail_name = 2131362692;
        course_detail_potrait = 2131362693;
        course_display_id_error_tip = 2131362695;
        course_easy_test_close = 2131362696;
        course_easy_test_layout = 2131362697;
        course_end_course_layout = 2131362700;
        course_end_course_no_course = 2131362703;
        course_end_date = 2131362704;
        course_end_date_name = 2131362705;
        course_exception_tip = 2131362707;
        course_exit = 2131362708;
        course_group_recycler_view = 2131362709;
        course_group_selector_list = 2131362710;
        course_group_subject_list = 2131362711;
        course_home_page = 2131362712;
        course_id = 2131362715;
        course_id_des = 2131362716;
        course_input_display_id = 2131362717;
        course_input_mob = 2131362718;
        course_item_layout = 2131362720;
        course_job_action_bar = 2131362721;
        course_live_share_btn = 2131362724;
        course_live_share_course_id = 2131362725;
        course_live_share_course_name = 2131362726;
        course_live_share_info_group = 2131362727;
        course_live_share_section_name = 2131362728;
        course_living_layout = 2131362729;
        course_manage_copy_switch_layout = 2131362730;
        course_multi_selected_more_btn = 2131362734;
        course_multi_selected_recycler_view = 2131362735;
        course_name_delete_all = 2131362736;
        course_public_course_setting = 2131362738;
        course_public_share_copy_link = 2131362739;
        course_public_share_internal = 2131362740;
        course_pulic_course = 2131362741;
        course_pulic_course_switch = 2131362742;
        course_raise_hand_list_tip_text = 2131362743;
        course_report_certificate_image = 2131362745;
        course_report_content = 2131362748;
        course_report_content_count = 2131362749;
        course_report_type_item = 2131362752;
        course_search_result = 2131362757;
        course_select_subject_layout = 2131362758;
        course_selected_layout = 2131362759;
        course_selector_course_list = 2131362760;
        course_series_action_bar = 2131362761;
        course_share_copy_btn = 2131362762;
        course_share_text = 2131362763;
        course_student_link_mic_check_box = 2131362765;
        course_student_live_title = 2131362767;
        course_student_main_layout = 2131362768;
        course_subject_drag_img = 2131362769;
        course_subject_name_error_tip = 2131362771;
        course_subject_option = 2131362772;
        course_teacher_link_dialog_title = 2131362774;
        course_teacher_live_title = 2131362775;
        course_test_image_iv_close = 2131362777;
        course_test_image_iv_preview = 2131362778;
        course_test_image_upload_failure_layer = 2131362779;
        course_test_image_uploading_layer = 2131362780;
        course_test_layout = 2131362781;
        course_test_tv_link = 2131362782;
        course_test_tv_upload_failure = 2131362783;
        course_text_reconnect = 2131362784;
        course_text_set_intent = 2131362785;
        course_time = 2131362787;
        course_title = 2131362788;
        course_title_head = 2131362789;
        course_tv_add_members_by_my_friends = 2131362790;
        course_view_item_virtual_progress = 2131362792;
        create_class_attribute = 2131362795;
        create_class_attribute_arrow = 2131362796;
        create_class_attribute_content = 2131362797;
        create_class_name_card = 2131362801;
        create_course_custom_bar = 2131362804;
        create_course_description_content = 2131362808;
        create_course_description_prompt = 2131362809;
        create_course_divider = 2131362810;
        create_course_duration = 2131362811;
        create_course_generate_replay = 2131362812;
        create_course_generate_replay_switch = 2131362813;
        create_course_hwbutton = 2131362814;
        create_course_name = 2131362815;
        create_course_name_prompt = 2131362816;
        create_course_start_time = 2131362817;
        create_living_button = 2131362820;
        create_section_class_date = 2131362824;
        create_section_date_arrow = 2131362825;
        create_section_day_content = 2131362826;
        create_section_duration_arrow = 2131362827;
        create_section_end_time = 2131362828;
        create_section_end_time_content = 2131362830;
        create_section_prompt = 2131362831;
        create_section_start_time = 2131362832;
        create_section_start_time_content = 2131362834;
        create_theme_btn = 2131362836;
        custom_action_bar = 2131362843;
        custom_bar = 2131362844;
        custom_end_action_bar = 2131362846;
        custom_top_bar = 2131362848;
        custombar = 2131362849;
        delete_certificates_card = 2131362868;
        delete_certificates_image = 2131362869;
        delete_tips = 2131362870;
        detail_fragment_layout_scrollview = 2131362887;
        detail_head_linearlayout = 2131362888;
        detail_payandstudy = 2131362890;
        devider_line = 2131362907;
        diliver_line = 2131362936;
        discuss_devider = 2131362947;
        discuss_layout = 2131362948;
        discuss_student_title = 2131362949;
        divider_line = 2131362966;
        divider_view = 2131362969;
        do_work = 2131362972;
        draft_item_layout = 2131363016;
        draft_title = 2131363017;
        ed_guade_content = 2131363038;
        edudetail_catalogue_container = 2131363047;
        edudetail_fragment_left_layout = 2131363048;
        empty_error_image = 2131363054;
        empty_error_text = 2131363055;
        empty_face_info = 2131363056;
        empty_icon = 2131363057;
        empty_image = 2131363058;
        empty_linkText = 2131363059;
        empty_teacher_icon = 2131363061;
        empty_teacher_text_content = 2131363062;
        empty_teacher_text_tips = 2131363063;
        empty_text = 2131363064;
        empty_tip_content = 2131363065;
        empty_view = 2131363066;
        empty_view_class = 2131363067;
        enable_link_mic = 2131363071;
        enable_link_mic_image = 2131363072;
        enable_student_mic = 2131363074;
        end_course_delete_reserved_layout = 2131363077;
        end_course_popup_content = 2131363078;
        et_course_id = 2131363095;
        et_course_report_contact = 2131363096;
        et_hw_account = 2131363098;
        et_msg_content = 2131363100;
        et_section_name = 2131363101;
        // expand_img_arrow gets 2131363108, between the inline expand_activities_button and
        // expanded, so the statics and the inline fields remain one rising sequence.
        expand_img_arrow = 2131363108;
        face_enter_button = 2131363117;
        face_enter_button_container = 2131363118;
        faces_linerlayout = 2131363121;
        faces_viewpager = 2131363122;
        filter_image = 2131363235;
        filter_layout = 2131363236;
        filter_name = 2131363237;
        finish_button = 2131363239;
        fl_close_sign_in_pop = 2131363256;
        fl_container = 2131363260;
        fl_intro = 2131363264;
        fl_raise_container = 2131363269;
        fl_recycle_container = 2131363270;
        fragment_assigment_all_empty = 2131363303;
        fragment_assigment_empty = 2131363304;
        fragment_assigment_template_empty = 2131363305;
        fragment_assigment_template_list = 2131363306;
        fragment_class_detail_landscape = 2131363307;
        fragment_class_detail_potrait = 2131363308;
        fullscrren_image = 2131363325;
        gift_forbidden = 2131363331;
        go_class = 2131363336;
        go_public_course = 2131363337;
        group_title = 2131363377;
        guiding_one = 2131363420;
        guiding_three = 2131363421;
        guiding_two = 2131363422;
        hiappbase_subheader_title_left = 2131363460;
        home_work_item_job_gv = 2131363491;
        home_work_temp_check_box = 2131363492;
        home_work_temp_check_content_tv = 2131363493;
        homework_create_guade = 2131363494;
        homework_item_job_content_et = 2131363496;
        homework_item_job_del_iv = 2131363497;
        homework_item_job_error_iv = 2131363498;
        homework_item_job_file_del_iv = 2131363499;
        homework_item_job_file_error_iv = 2131363500;
        homework_item_job_file_iv = 2131363501;
        homework_item_job_file_name = 2131363502;
        homework_item_job_file_rl = 2131363503;
        homework_item_job_file_size = 2131363504;
        homework_item_job_iv = 2131363505;
        homework_layout = 2131363508;
        homework_template_arrangement_btn = 2131363514;
        homework_template_camera_iv = 2131363515;
        homework_template_close_btn = 2131363516;
        homework_template_file_iv = 2131363518;
        homework_template_name_del = 2131363519;
        homework_template_name_ev = 2131363520;
        homework_template_name_ll = 2131363521;
        homework_template_num_tv = 2131363522;
        homework_template_pic_iv = 2131363523;
        homework_txt_title = 2131363527;
        hour_time_picker = 2131363546;
        hwbtn_commit_certificates = 2131363615;
        hwdotspageindicator = 2131363686;
        hwfloatingbutton_small_dark = 2131363696;
        hwlistpattern_arrow = 2131363716;
        hwlistpattern_button_card = 2131363718;
        hwlistpattern_icon = 2131363724;
        hwlistpattern_radiobutton = 2131363749;
        hwlistpattern_text_right = 2131363772;
        hwlistpattern_title = 2131363774;
        hwspinner_normal = 2131363816;
        ic_del = 2131363866;
        ic_emotion = 2131363868;
        ic_emotion_layout = 2131363869;
        ic_history = 2131363870;
        ic_history_layout = 2131363871;
        ic_template = 2131363875;
        icon_class_invite_card_view = 2131363880;
        icon_in_icon_class_invite_card = 2131363886;
        icon_in_icon_class_invite_item = 2131363887;
        icon_in_icon_with_two_line_text_card = 2131363888;
        icon_signin = 2131363892;
        icon_text_layout = 2131363893;
        icon_with_two_line_text_card_view = 2131363894;
        im_close = 2131363904;
        im_head = 2131363909;
        im_head_teacher = 2131363910;
        im_layout = 2131363911;
        im_layout_container = 2131363912;
        im_menu = 2131363913;
        im_student_layout = 2131363919;
        image_close = 2131363942;
        image_complete = 2131363943;
        image_head = 2131363957;
        image_id = 2131363959;
        image_layout = 2131363961;
        image_tip = 2131363977;
        img_course = 2131363995;
        img_msg_emoji = 2131364006;
        info_icon = 2131364031;
        info_imageview = 2131364032;
        invite_link_mic = 2131364042;
        invite_link_mic_image = 2131364043;
        is_try_connect = 2131364048;
        item_course = 2131364051;
        item_course_original = 2131364052;
        item_detail_group_name_tv = 2131364053;
        item_detail_submit_notice = 2131364054;
        item_detail_time_tv = 2131364055;
        item_detail_title_tv = 2131364056;
        item_job_choice_iv = 2131364061;
        item_job_choice_line = 2131364062;
        item_job_choice_tv = 2131364063;
        item_job_choice_tv_subtext = 2131364064;
        item_job_choice_tv_value_text = 2131364065;
        item_layout = 2131364068;
        item_overdue_title_tv = 2131364072;
        item_red_dot_imageview = 2131364074;
        item_teacher_name_tv = 2131364079;
        item_teacher_time = 2131364080;
        item_template_time_tv = 2131364081;
        item_template_title_more_iv = 2131364082;
        item_template_title_tv = 2131364083;
        iv_arrow = 2131364092;
        iv_avatar = 2131364097;
        iv_cancel = 2131364100;
        iv_close = 2131364101;
        iv_expand_arrow = 2131364128;
        iv_header_bg = 2131364133;
        iv_icon = 2131364135;
        iv_lining_circle = 2131364140;
        iv_menu = 2131364141;
        iv_online_msg_send_fail = 2131364144;
        iv_red_dot = 2131364149;
        iv_send_gift = 2131364154;
        iv_student_avatar = 2131364160;
        iv_voice_speaking = 2131364175;
        iv_whiteboard_switch = 2131364176;
        iv_whiteboard_tool_img = 2131364177;
        job_comment_content = 2131364178;
        job_comment_head = 2131364179;
        job_comment_name = 2131364180;
        job_comment_rl = 2131364181;
        job_comment_time = 2131364182;
        job_detail_content = 2131364185;
        job_detail_custombar = 2131364186;
        job_detail_expand = 2131364187;
        job_detail_expand_and_collapse = 2131364188;
        job_detail_expand_txt = 2131364189;
        job_detail_iv_arrow = 2131364191;
        job_detail_my_fix = 2131364193;
        job_detail_my_head = 2131364194;
        job_detail_my_name = 2131364196;
        job_detail_my_sub_time = 2131364197;
        job_detail_recycleview_commenting = 2131364199;
        job_detail_recycleview_student = 2131364200;
        job_detail_recycleview_student_job = 2131364201;
        job_detail_rv = 2131364202;
        job_detail_stu_comments_all = 2131364203;
        job_detail_teacher_comment_title = 2131364204;
        job_detail_teacher_fix = 2131364206;
        job_detail_teacher_frag = 2131364207;
        job_detail_teacher_head = 2131364209;
        job_detail_teacher_line = 2131364210;
        job_detail_teacher_names = 2131364212;
        job_detail_teacher_pop = 2131364213;
        job_detail_teacher_review_des = 2131364214;
        job_detail_teacher_rv = 2131364215;
        job_detail_teacher_sub_time = 2131364216;
        job_detail_teacher_title_tv = 2131364219;
        job_detail_title = 2131364220;
        job_detail_title_rl = 2131364221;
        job_editor_content = 2131364222;
        job_editor_custombar = 2131364223;
        job_editor_re_review_fl = 2131364225;
        job_re_review_ac = 2131364226;
        job_re_review_input_mob = 2131364227;
        job_re_review_recycleview_commenting = 2131364228;
        job_re_review_teacher_fix = 2131364230;
        job_review_comments_editor = 2131364231;
        job_review_confirm_btn = 2131364232;
        job_review_editor_rv = 2131364234;
        job_review_expand = 2131364235;
        job_review_expand_and_collapse = 2131364236;
        job_review_iv_arrow = 2131364237;
        job_review_job_back = 2131364238;
        job_review_ll_quick_comment = 2131364240;
        job_review_quick_comment_rv = 2131364241;
        job_review_replay_switch = 2131364243;
        job_review_rl = 2131364244;
        job_review_rv = 2131364245;
        job_review_sub_time_title = 2131364246;
        job_review_teacher_header_img = 2131364247;
        job_review_teacher_header_name = 2131364248;
        job_review_teacher_header_sub_time = 2131364249;
        job_review_teacher_name_title = 2131364250;
        job_teacher_re_review_des = 2131364251;
        join_chat_button = 2131364253;
        join_class_button = 2131364255;
        keyboard_enter_button = 2131364263;
        land_bottom_layout = 2131364269;
        land_control = 2131364270;
        land_duration = 2131364271;
        land_exitfullscreen = 2131364273;
        land_lasttext = 2131364275;
        land_pause = 2131364277;
        land_position = 2131364279;
        land_resolution = 2131364280;
        land_seek = 2131364281;
        land_timespeed = 2131364283;
        land_title = 2131364284;
        land_titletext = 2131364285;
        layer1 = 2131364289;
        layout_link_mic = 2131364343;
        leave_btn = 2131364426;
        letter_index_view = 2131364437;
        line = 2131364446;
        line3 = 2131364449;
        line_horizontal = 2131364453;
        linearLaout_edit = 2131364458;
        linear_teacher_bottom = 2131364466;
        link_layout = 2131364476;
        link_status = 2131364490;
        live_duration = 2131364517;
        live_sign_arrow = 2131364527;
        live_sign_detail = 2131364528;
        live_sign_number = 2131364529;
        live_start_time = 2131364531;
        live_time = 2131364533;
        live_viewer_arrow = 2131364540;
        live_viewer_detail = 2131364541;
        live_viewer_number = 2131364542;
        livestrem_user_list_center = 2131364555;
        living_date = 2131364556;
        living_go_to_class_btn = 2131364557;
        living_status = 2131364558;
        living_title = 2131364559;
        ll_class_invite_no_data = 2131364576;
        ll_course_introduction = 2131364599;
        ll_empty_view = 2131364605;
        ll_input_container = 2131364611;
        ll_intro = 2131364612;
        ll_job = 2131364615;
        ll_living_flag = 2131364617;
        ll_sign = 2131364635;
        ll_sign_in = 2131364636;
        ll_sign_in_bg = 2131364637;
        ll_submitting = 2131364639;
        ll_viewer = 2131364652;
        ll_whiteboard_exit = 2131364653;
        ll_whiteboard_menu_layout = 2131364654;
        ll_whiteboard_switch = 2131364655;
        ll_whiteboard_tool_item = 2131364656;
        loading = 2131364668;
        loadingBar_layout = 2131364670;
        loading_layout = 2131364675;
        loading_monlayer_teacher = 2131364677;
        ly_content = 2131364705;
        ly_quick_view = 2131364707;
        mem_selected_list = 2131364783;
        member_head_pic = 2131364784;
        member_headpic = 2131364785;
        member_nickname = 2131364787;
        member_realname = 2131364788;
        menu_extend_layout = 2131364811;
        menu_item_container = 2131364823;
        menu_item_img = 2131364825;
        menu_item_redtip = 2131364826;
        menu_item_tv = 2131364827;
        menu_list = 2131364829;
        minutes_time_picker = 2131364903;
        msg_list = 2131364925;
        multi_online_user_container_center = 2131364950;
        multi_select_layout = 2131364951;
        nest_scroll_layout = 2131364969;
        net_and_connect_text = 2131364972;
        net_work_layout = 2131364974;
        nickname = 2131364987;
        no_data_layout = 2131364999;
        no_viewer = 2131365016;
        no_viewer_line = 2131365017;
        no_viewer_num = 2131365018;
        no_viewer_txt = 2131365019;
        no_wifi = 2131365020;
        nomore_tip_button = 2131365023;
        not_start_image = 2131365029;
        not_start_time_text = 2131365030;
        online_collapse_menu = 2131365062;
        online_collapse_menu_iv = 2131365063;
        online_live = 2131365064;
        online_messagebubble_fix_layout = 2131365065;
        online_msg_right_layout = 2131365066;
        online_put_hand_layout = 2131365067;
        online_raise_hand = 2131365068;
        online_raise_hand_iv = 2131365069;
        online_teacher_cancel_button = 2131365070;
        online_teacher_exit_button = 2131365071;
        online_teacher_name = 2131365072;
        online_teacher_rest_button = 2131365073;
        online_user_name = 2131365075;
        org_info = 2131365084;
        org_logo = 2131365086;
        org_name = 2131365087;
        parent_layout = 2131365150;
        pip_progress = 2131365186;
        pip_view_control = 2131365187;
        play_back_layout = 2131365188;
        playback_layout = 2131365193;
        playback_retry = 2131365195;
        policy_list = 2131365197;
        pop_top_linear = 2131365199;
        port_control = 2131365203;
        port_duration = 2131365204;
        port_full_screen = 2131365205;
        port_pause = 2131365207;
        port_pip_control = 2131365208;
        port_position = 2131365209;
        port_seek = 2131365210;
        post_a_course = 2131365215;
        praise_student = 2131365216;
        progressBar_all = 2131365236;
        progressBar_pend = 2131365238;
        progress_online_msg_sending = 2131365244;
        public_course_id = 2131365259;
        public_course_time = 2131365260;
        quick_comment_list_item_tv = 2131365282;
        radioBtn = 2131365287;
        radio_group = 2131365288;
        radiobutton_type1 = 2131365292;
        radiobutton_type2 = 2131365293;
        radiobutton_type3 = 2131365294;
        realat_camera_monlayer = 2131365302;
        realat_camera_teacher = 2131365303;
        recent_face_view = 2131365308;
        recy_end_class = 2131365321;
        recycle_assigment_all = 2131365322;
        recycle_assigment_pending = 2131365323;
        recycle_student_wise_status = 2131365327;
        recycler_view = 2131365330;
        red_layout = 2131365334;
        refresh = 2131365336;
        refresh_empty_view = 2131365337;
        relative_blurred = 2131365350;
        replay = 2131365361;
        report_type_recy = 2131365377;
        right_subtab = 2131365402;
        right_viewpager = 2131365403;
        rl_content = 2131365419;
        rl_flow_view = 2131365423;
        rl_grade_main = 2131365427;
        rl_header = 2131365428;
        rl_title = 2131365449;
        root = 2131365465;
        root_layout = 2131365467;
        root_view = 2131365468;
        round_corner_layout = 2131365470;
        rv_list = 2131365485;
        rv_md_template_content = 2131365486;
        rv_whiteboard_color_list = 2131365488;
        rv_whiteboard_menu_list = 2131365489;
        save_as_draft = 2131365490;
        schedule_layout = 2131365518;
        schedule_name = 2131365519;
        screen_lock = 2131365521;
        scroll_layout = 2131365528;
        search_bar = 2131365536;
        search_empty = 2131365543;
        search_icon = 2131365548;
        search_imageview = 2131365549;
        search_view_edit = 2131365562;
        section_date_subtitle = 2131365568;
        section_date_title = 2131365569;
        section_duration = 2131365571;
        section_name = 2131365573;
        section_project = 2131365575;
        section_status_subtitle = 2131365577;
        section_status_title = 2131365578;
        section_subject_title = 2131365580;
        section_time = 2131365581;
        section_time_subtitle = 2131365583;
        section_time_title = 2131365585;
        select_item = 2131365590;
        select_option_recycler_view = 2131365591;
        select_policy_btn = 2131365592;
        select_project_arrow = 2131365593;
        selected_mem_image = 2131365598;
        selected_mem_name = 2131365599;
        setting_content = 2131365630;
        shadow_et_msg_content = 2131365637;
        share_icon = 2131365642;
        share_imageview = 2131365643;
        show_letter = 2131365658;
        show_letter_in_center = 2131365659;
        sign_in_btn = 2131365662;
        sign_in_classcount_text = 2131365663;
        sign_in_close_image = 2131365664;
        sign_in_container = 2131365665;
        sign_in_count_text = 2131365667;
        sign_in_layout = 2131365668;
        sign_in_status_text = 2131365669;
        sign_in_touchmove_container = 2131365670;
        sign_name = 2131365671;
        signin_name = 2131365676;
        simple_title_layout = 2131365677;
        single_line_title = 2131365685;
        single_select_layout = 2131365686;
        // Assigned 2131365870 here, between single_select_layout (2131365686) and status_bar
        // (2131365904), even though its declaration sits among the blank finals near the end of
        // the class.
        spinner_btn = 2131365870;
        status_bar = 2131365904;
        stop_link_layout = 2131365908;
        student_bottom_bar = 2131365913;
        student_camera = 2131365914;
        student_camera_layout = 2131365915;
        student_detail_do_work = 2131365916;
        student_detail_review_layout = 2131365917;
        student_detail_rv = 2131365918;
        student_detail_title_layout = 2131365919;
        student_divider = 2131365920;
        student_error_monlayer = 2131365921;
        student_large_screen = 2131365922;
        student_link_mic = 2131365923;
        student_list_layout = 2131365924;
        student_list_sub_layout = 2131365925;
        student_live_close_image = 2131365926;
        student_microphone = 2131365927;
        student_microphone_layout = 2131365928;
        student_mute = 2131365929;
        student_mute_image = 2131365930;
        student_play_layout = 2131365932;
        student_signal = 2131365933;
        student_sound = 2131365934;
        student_top_bar = 2131365935;
        subTabLayout = 2131365938;
        subTabWidget = 2131365939;
        subjectRadioBtn = 2131365942;
        submit_btn = 2131365946;
        subtab = 2131365947;
        subtab_potrait = 2131365948;
        subtitle_in_icon_with_two_line_text_card = 2131365950;
        tab = 2131365989;
        tab_container = 2131365993;
        teacher_and_im_layout = 2131366016;
        teacher_application_card_view = 2131366017;
        teacher_application_checkbox = 2131366018;
        teacher_application_webView = 2131366019;
        teacher_bottom_bar = 2131366020;
        teacher_camera = 2131366021;
        teacher_camera_layout = 2131366022;
        teacher_collapse_menu = 2131366024;
        teacher_collapse_menu_layout = 2131366025;
        teacher_container_camera = 2131366026;
        teacher_discuss_layout = 2131366027;
        teacher_edit_control_layout = 2131366028;
        teacher_edit_course_layout = 2131366029;
        teacher_edit_file_rv = 2131366030;
        teacher_edit_job_content = 2131366031;
        teacher_edit_job_img_gv = 2131366032;
        teacher_edit_job_name = 2131366033;
        teacher_edit_mem_layout = 2131366034;
        teacher_edit_review_layout = 2131366035;
        teacher_edit_save_btn = 2131366036;
        teacher_edit_stop_time_layout = 2131366037;
        teacher_empty_or_error = 2131366038;
        teacher_init_layout = 2131366039;
        teacher_live_close_imageview = 2131366040;
        teacher_microphone = 2131366041;
        teacher_microphone_layout = 2131366042;
        teacher_monlayer = 2131366043;
        teacher_name_in_center = 2131366044;
        teacher_record_layout = 2131366045;
        teacher_recycler_view_right = 2131366046;
        teacher_scrollview = 2131366047;
        teacher_settle_in_result_tip = 2131366049;
        teacher_settle_in_result_title = 2131366051;
        teacher_share = 2131366052;
        teacher_share_layout = 2131366053;
        teacher_share_monlayer = 2131366054;
        teacher_signal = 2131366056;
        teacher_start_btn = 2131366057;
        teacher_student_list_layout = 2131366058;
        teacher_top_bar = 2131366059;
        teacher_unsettle_in_img = 2131366061;
        teacher_unsettle_in_tip = 2131366062;
        teacher_unsettle_in_tip_title = 2131366063;
        teacher_video_show = 2131366064;
        template_detail_content_fl = 2131366150;
        template_detail_fail_fl = 2131366151;
        template_detail_rv = 2131366152;
        test_title_layout = 2131366157;
        test_tv_subtitle = 2131366158;
        text_input = 2131366205;
        text_layout = 2131366212;
        title = 2131366291;
        title_desc = 2131366298;
        title_in_icon_with_two_line_text_card = 2131366301;
        title_textview = 2131366312;
        title_textview2 = 2131366313;
        title_textview3 = 2131366314;
        to_certify_button = 2131366319;
        toast_draft = 2131366320;
        toast_tv = 2131366322;
        try_button = 2131366366;
        try_button_vertical = 2131366367;
        tucked_btn = 2131366368;
        tv_accept = 2131366371;
        tv_all_assignment_num = 2131366374;
        tv_assigmnet_title = 2131366376;
        tv_assignment_content = 2131366377;
        tv_content = 2131366430;
        tv_countdown = 2131366431;
        tv_create_template = 2131366434;
        tv_create_video_tips = 2131366435;
        tv_date = 2131366436;
        tv_deadline = 2131366439;
        tv_empty_content = 2131366450;
        tv_error_tip = 2131366458;
        tv_expand_tips = 2131366461;
        tv_explanation_tips = 2131366462;
        tv_explanation_type = 2131366463;
        tv_from_class = 2131366466;
        tv_goto_all = 2131366468;
        tv_guade_content = 2131366469;
        tv_homework_status = 2131366474;
        tv_homework_status_time = 2131366475;
        tv_job = 2131366489;
        tv_kown_guiding1 = 2131366495;
        tv_kown_guiding2 = 2131366496;
        tv_kown_guiding3 = 2131366497;
        tv_left_key = 2131366498;
        tv_msg_content = 2131366520;
        tv_msg_name = 2131366521;
        tv_name = 2131366524;
        tv_name_and_time = 2131366525;
        tv_next_step1 = 2131366527;
        tv_next_step2 = 2131366528;
        tv_nick_name = 2131366530;
        tv_praise = 2131366546;
        tv_question_description = 2131366559;
        tv_remain_seconds = 2131366560;
        tv_resume = 2131366571;
        tv_right_value = 2131366572;
        tv_section_detail_tips = 2131366579;
        tv_section_job_name = 2131366580;
        tv_section_name = 2131366582;
        tv_section_status = 2131366583;
        tv_section_time = 2131366584;
        tv_select_assigment_guade = 2131366585;
        tv_send = 2131366586;
        tv_status = 2131366597;
        tv_student_name = 2131366598;
        tv_submited_num = 2131366599;
        tv_submited_num_title = 2131366600;
        tv_switch = 2131366601;
        tv_teacher_share = 2131366606;
        tv_template_title = 2131366608;
        tv_template_update_time = 2131366609;
        tv_time = 2131366610;
        tv_title = 2131366614;
        tv_tobeapproval_num = 2131366617;
        tv_tobeapproval_num_title = 2131366618;
        tv_whiteboard_color = 2131366629;
        tv_whiteboard_tool_name = 2131366630;
        two_line_subtitle = 2131366633;
        two_line_title = 2131366634;
        txt_chapter_name = 2131366650;
        txt_course_name = 2131366651;
        txt_name = 2131366657;
        user_contact_content = 2131366689;
        user_contact_title = 2131366690;
        user_name_in_center = 2131366694;
        video_stub = 2131366719;
        viewPager = 2131366726;
        view_devider = 2131366730;
        view_devider_task = 2131366731;
        view_divider = 2131366733;
        view_gradation = 2131366738;
        view_margin = 2131366744;
        view_mask = 2131366745;
        view_pager = 2131366748;
        viewer_list_view = 2131366758;
        viewer_sign_detail = 2131366759;
        viewmore_layout = 2131366761;
        viewpager = 2131366762;
        volume_key = 2131366778;
        volume_key_teacher = 2131366779;
        whiteboard_container = 2131366801;
        // The last assignment and the highest static-block value, 2131366815. Any new blank final
        // needs its own line in this block, placed by value if the ordering is to stay readable.
        words_num = 2131366815;
    }
}
