/*
 * Holds a flat table of public static final int constants with no behaviour, each name mapped to
 * one fixed value that other code reads by name. Names are listed in plain character order, with
 * digits and capitals before underscores and lowercase letters, and the values rise strictly in
 * that same order, with gaps between some neighbours. Because every field is a final int set from
 * a literal, Java treats it as a compile-time constant. Callers have the value copied in when they
 * compile, so a changed value reaches them only after they are recompiled, and the fields can
 * serve as switch case labels.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * A new entry goes where its name sorts. Names compare as strings, not as numbers, so
 * accessibility_custom_action_1 (2131361840) is followed by _10 (2131361841), and _2 comes only at
 * 2131361851, after _19. The same rule puts chip (2131362389) before chip1 (2131362390) and
 * chip_group (2131362393), and listMode (2131364494) before list_item (2131364506). Each value is
 * below the int maximum of 2147483647, so the literals need no long suffix.
 */
public final class ViewIds5 {
    // 2131361797
    public static final int BOTTOM_END = 2131361797;

    // 2131361798
    public static final int BOTTOM_START = 2131361798;

    // 2131361815
    public static final int NO_DEBUG = 2131361815;

    // 2131361819
    public static final int SHOW_ALL = 2131361819;

    // 2131361820
    public static final int SHOW_PATH = 2131361820;

    // 2131361821
    public static final int SHOW_PROGRESS = 2131361821;

    // 2131361829
    public static final int TOP_END = 2131361829;

    // 2131361830
    public static final int TOP_START = 2131361830;

    // 2131361837
    public static final int accelerate = 2131361837;

    // 2131361838
    public static final int accessibility_action_clickable_span = 2131361838;

    // 2131361839
    public static final int accessibility_custom_action_0 = 2131361839;

    // 2131361840
    public static final int accessibility_custom_action_1 = 2131361840;

    // 2131361841
    public static final int accessibility_custom_action_10 = 2131361841;

    // 2131361842
    public static final int accessibility_custom_action_11 = 2131361842;

    // 2131361843
    public static final int accessibility_custom_action_12 = 2131361843;

    // 2131361844
    public static final int accessibility_custom_action_13 = 2131361844;

    // 2131361845
    public static final int accessibility_custom_action_14 = 2131361845;

    // 2131361846
    public static final int accessibility_custom_action_15 = 2131361846;

    // 2131361847
    public static final int accessibility_custom_action_16 = 2131361847;

    // 2131361848
    public static final int accessibility_custom_action_17 = 2131361848;

    // 2131361849
    public static final int accessibility_custom_action_18 = 2131361849;

    // 2131361850
    public static final int accessibility_custom_action_19 = 2131361850;

    // 2131361851
    public static final int accessibility_custom_action_2 = 2131361851;

    // 2131361852
    public static final int accessibility_custom_action_20 = 2131361852;

    // 2131361853
    public static final int accessibility_custom_action_21 = 2131361853;

    // 2131361854
    public static final int accessibility_custom_action_22 = 2131361854;

    // 2131361855
    public static final int accessibility_custom_action_23 = 2131361855;

    // 2131361856
    public static final int accessibility_custom_action_24 = 2131361856;

    // 2131361857
    public static final int accessibility_custom_action_25 = 2131361857;

    // 2131361858
    public static final int accessibility_custom_action_26 = 2131361858;

    // 2131361859
    public static final int accessibility_custom_action_27 = 2131361859;

    // 2131361860
    public static final int accessibility_custom_action_28 = 2131361860;

    // 2131361861
    public static final int accessibility_custom_action_29 = 2131361861;

    // 2131361862
    public static final int accessibility_custom_action_3 = 2131361862;

    // 2131361863
    public static final int accessibility_custom_action_30 = 2131361863;

    // 2131361864
    public static final int accessibility_custom_action_31 = 2131361864;

    // 2131361865
    public static final int accessibility_custom_action_4 = 2131361865;

    // 2131361866
    public static final int accessibility_custom_action_5 = 2131361866;

    // 2131361867
    public static final int accessibility_custom_action_6 = 2131361867;

    // 2131361868
    public static final int accessibility_custom_action_7 = 2131361868;

    // 2131361869
    public static final int accessibility_custom_action_8 = 2131361869;

    // 2131361870
    public static final int accessibility_custom_action_9 = 2131361870;

    // 2131361885
    public static final int action_bar = 2131361885;

    // 2131361886
    public static final int action_bar_activity_content = 2131361886;

    // 2131361887
    public static final int action_bar_container = 2131361887;

    // 2131361888
    public static final int action_bar_root = 2131361888;

    // 2131361889
    public static final int action_bar_spinner = 2131361889;

    // 2131361890
    public static final int action_bar_subtitle = 2131361890;

    // 2131361891
    public static final int action_bar_title = 2131361891;

    // 2131361895
    public static final int action_container = 2131361895;

    // 2131361896
    public static final int action_context_bar = 2131361896;

    // 2131361897
    public static final int action_divider = 2131361897;

    // 2131361901
    public static final int action_image = 2131361901;

    // 2131361902
    public static final int action_menu_divider = 2131361902;

    // 2131361903
    public static final int action_menu_presenter = 2131361903;

    // 2131361904
    public static final int action_mode_bar = 2131361904;

    // 2131361905
    public static final int action_mode_bar_stub = 2131361905;

    // 2131361906
    public static final int action_mode_close_button = 2131361906;

    // 2131361907
    public static final int action_text = 2131361907;

    // 2131361910
    public static final int actions = 2131361910;

    // 2131361913
    public static final int activity_chooser_view_content = 2131361913;

    // 2131361914
    public static final int add = 2131361914;

    // 2131361976
    public static final int alertTitle = 2131361976;

    // 2131361977
    public static final int aligned = 2131361977;

    // 2131361997
    public static final int animateToEnd = 2131361997;

    // 2131361998
    public static final int animateToStart = 2131361998;

    // 2131362053
    public static final int asConfigured = 2131362053;

    // 2131362073
    public static final int async = 2131362073;

    // 2131362108
    public static final int auto = 2131362108;

    // 2131362109
    public static final int autoComplete = 2131362109;

    // 2131362110
    public static final int autoCompleteToEnd = 2131362110;

    // 2131362111
    public static final int autoCompleteToStart = 2131362111;

    // 2131362134
    public static final int barrier = 2131362134;

    // 2131362136
    public static final int baseline = 2131362136;

    // 2131362159
    public static final int blocking = 2131362159;

    // 2131362168
    public static final int bottom = 2131362168;

    // 2131362188
    public static final int bounce = 2131362188;

    // 2131362250
    public static final int buttonPanel = 2131362250;

    // 2131362275
    public static final int cancel_button = 2131362275;

    // 2131362300
    public static final int center = 2131362300;

    // 2131362313
    public static final int chain = 2131362313;

    // 2131362379
    public static final int checkbox = 2131362379;

    // 2131362385
    public static final int checked = 2131362385;

    // 2131362389
    public static final int chip = 2131362389;

    // 2131362390
    public static final int chip1 = 2131362390;

    // 2131362391
    public static final int chip2 = 2131362391;

    // 2131362392
    public static final int chip3 = 2131362392;

    // 2131362393
    public static final int chip_group = 2131362393;

    // 2131362396
    public static final int chronometer = 2131362396;

    // 2131362398
    public static final int circle_center = 2131362398;

    // 2131362476
    public static final int clear_text = 2131362476;

    // 2131362486
    public static final int clockwise = 2131362486;

    // 2131362581
    public static final int confirm_button = 2131362581;

    // 2131362597
    public static final int container = 2131362597;

    // 2131362601
    public static final int content = 2131362601;

    // 2131362604
    public static final int contentPanel = 2131362604;

    // 2131362639
    public static final int contiguous = 2131362639;

    // 2131362650
    public static final int coordinator = 2131362650;

    // 2131362654
    public static final int cos = 2131362654;

    // 2131362661
    public static final int counterclockwise = 2131362661;

    // 2131362841
    public static final int custom = 2131362841;

    // 2131362842
    public static final int customPanel = 2131362842;

    // 2131362850
    public static final int cut = 2131362850;

    // 2131362855
    public static final int date_picker_actions = 2131362855;

    // 2131362856
    public static final int decelerate = 2131362856;

    // 2131362857
    public static final int decelerateAndComplete = 2131362857;

    // 2131362858
    public static final int decor_content_parent = 2131362858;

    // 2131362859
    public static final int default_activity_button = 2131362859;

    // 2131362871
    public static final int deltaRelative = 2131362871;

    // 2131362875
    public static final int design_bottom_sheet = 2131362875;

    // 2131362876
    public static final int design_menu_item_action_area = 2131362876;

    // 2131362877
    public static final int design_menu_item_action_area_stub = 2131362877;

    // 2131362878
    public static final int design_menu_item_text = 2131362878;

    // 2131362879
    public static final int design_navigation_view = 2131362879;

    // 2131362910
    public static final int dialog_button = 2131362910;

    // 2131362950
    public static final int disjoint = 2131362950;

    // 2131363021
    public static final int dragDown = 2131363021;

    // 2131363022
    public static final int dragEnd = 2131363022;

    // 2131363023
    public static final int dragLeft = 2131363023;

    // 2131363024
    public static final int dragRight = 2131363024;

    // 2131363025
    public static final int dragStart = 2131363025;

    // 2131363026
    public static final int dragUp = 2131363026;

    // 2131363027
    public static final int dropdown_menu = 2131363027;

    // 2131363034
    public static final int easeIn = 2131363034;

    // 2131363035
    public static final int easeInOut = 2131363035;

    // 2131363036
    public static final int easeOut = 2131363036;

    // 2131363043
    public static final int edit_query = 2131363043;

    // 2131363050
    public static final int elastic = 2131363050;

    // 2131363075
    public static final int end = 2131363075;

    // 2131363076
    public static final int endToStart = 2131363076;

    // 2131363107
    public static final int expand_activities_button = 2131363107;

    // 2131363110
    public static final int expanded_menu = 2131363110;

    // 2131363123
    public static final int fade = 2131363123;

    // 2131363226
    public static final int fill = 2131363226;

    // 2131363233
    public static final int filled = 2131363233;

    // 2131363254
    public static final int fixed = 2131363254;

    // 2131363281
    public static final int flip = 2131363281;

    // 2131363282
    public static final int floating = 2131363282;

    // 2131363300
    public static final int forever = 2131363300;

    // 2131363327
    public static final int ghost_view = 2131363327;

    // 2131363328
    public static final int ghost_view_holder = 2131363328;

    // 2131363339
    public static final int gone = 2131363339;

    // 2131363357
    public static final int group_divider = 2131363357;

    // 2131363418
    public static final int guideline = 2131363418;

    // 2131363438
    public static final int header_title = 2131363438;

    // 2131363487
    public static final int home = 2131363487;

    // 2131363535
    public static final int honorRequest = 2131363535;

    // 2131363877
    public static final int icon = 2131363877;

    // 2131363885
    public static final int icon_group = 2131363885;

    // 2131363899
    public static final int ignore = 2131363899;

    // 2131363900
    public static final int ignoreRequest = 2131363900;

    // 2131363920
    public static final int image = 2131363920;

    // 2131364026
    public static final int info = 2131364026;

    // 2131364041
    public static final int invisible = 2131364041;

    // 2131364047
    public static final int inward = 2131364047;

    // 2131364049
    public static final int italic = 2131364049;

    // 2131364086
    public static final int item_touch_helper_previous_elevation = 2131364086;

    // 2131364259
    public static final int jumpToEnd = 2131364259;

    // 2131364260
    public static final int jumpToStart = 2131364260;

    // 2131364267
    public static final int labelGroup = 2131364267;

    // 2131364268
    public static final int labeled = 2131364268;

    // 2131364287
    public static final int largeLabel = 2131364287;

    // 2131364290
    public static final int layout = 2131364290;

    // 2131364427
    public static final int left = 2131364427;

    // 2131364428
    public static final int leftToRight = 2131364428;

    // 2131364447
    public static final int line1 = 2131364447;

    // 2131364449
    public static final int line3 = 2131364449;

    // 2131364457
    public static final int linear = 2131364457;

    // 2131364494
    public static final int listMode = 2131364494;

    // 2131364506
    public static final int list_item = 2131364506;

    // 2131364730
    public static final int masked = 2131364730;

    // 2131364734
    public static final int material_clock_display = 2131364734;

    // 2131364735
    public static final int material_clock_face = 2131364735;

    // 2131364736
    public static final int material_clock_hand = 2131364736;

    // 2131364737
    public static final int material_clock_period_am_button = 2131364737;

    // 2131364738
    public static final int material_clock_period_pm_button = 2131364738;

    // 2131364739
    public static final int material_clock_period_toggle = 2131364739;

    // 2131364740
    public static final int material_hour_text_input = 2131364740;

    // 2131364741
    public static final int material_hour_tv = 2131364741;

    // 2131364742
    public static final int material_label = 2131364742;

    // 2131364743
    public static final int material_minute_text_input = 2131364743;

    // 2131364744
    public static final int material_minute_tv = 2131364744;

    // 2131364745
    public static final int material_textinput_timepicker = 2131364745;

    // 2131364746
    public static final int material_timepicker_cancel_button = 2131364746;

    // 2131364747
    public static final int material_timepicker_container = 2131364747;

    // 2131364748
    public static final int material_timepicker_edit_text = 2131364748;

    // 2131364749
    public static final int material_timepicker_mode_button = 2131364749;

    // 2131364750
    public static final int material_timepicker_ok_button = 2131364750;

    // 2131364751
    public static final int material_timepicker_view = 2131364751;

    // 2131364752
    public static final int material_value_index = 2131364752;

    // 2131364887
    public static final int message = 2131364887;

    // 2131364898
    public static final int middle = 2131364898;

    // 2131364902
    public static final int mini = 2131364902;

    // 2131364907
    public static final int month_grid = 2131364907;

    // 2131364908
    public static final int month_navigation_bar = 2131364908;

    // 2131364909
    public static final int month_navigation_fragment_toggle = 2131364909;

    // 2131364910
    public static final int month_navigation_next = 2131364910;

    // 2131364911
    public static final int month_navigation_previous = 2131364911;

    // 2131364912
    public static final int month_title = 2131364912;

    // 2131364922
    public static final int motion_base = 2131364922;

    // 2131364927
    public static final int mtrl_anchor_parent = 2131364927;

    // 2131364928
    public static final int mtrl_calendar_day_selector_frame = 2131364928;

    // 2131364929
    public static final int mtrl_calendar_days_of_week = 2131364929;

    // 2131364930
    public static final int mtrl_calendar_frame = 2131364930;

    // 2131364931
    public static final int mtrl_calendar_main_pane = 2131364931;

    // 2131364932
    public static final int mtrl_calendar_months = 2131364932;

    // 2131364933
    public static final int mtrl_calendar_selection_frame = 2131364933;

    // 2131364934
    public static final int mtrl_calendar_text_input_frame = 2131364934;

    // 2131364935
    public static final int mtrl_calendar_year_selector_frame = 2131364935;

    // 2131364936
    public static final int mtrl_card_checked_layer_id = 2131364936;

    // 2131364937
    public static final int mtrl_child_content_container = 2131364937;

    // 2131364938
    public static final int mtrl_internal_children_alpha_tag = 2131364938;

    // 2131364939
    public static final int mtrl_motion_snapshot_view = 2131364939;

    // 2131364940
    public static final int mtrl_picker_fullscreen = 2131364940;

    // 2131364941
    public static final int mtrl_picker_header = 2131364941;

    // 2131364942
    public static final int mtrl_picker_header_selection_text = 2131364942;

    // 2131364943
    public static final int mtrl_picker_header_title_and_selection = 2131364943;

    // 2131364944
    public static final int mtrl_picker_header_toggle = 2131364944;

    // 2131364945
    public static final int mtrl_picker_text_input_date = 2131364945;

    // 2131364946
    public static final int mtrl_picker_text_input_range_end = 2131364946;

    // 2131364947
    public static final int mtrl_picker_text_input_range_start = 2131364947;

    // 2131364948
    public static final int mtrl_picker_title_text = 2131364948;

    // 2131364949
    public static final int mtrl_view_tag_bottom_padding = 2131364949;

    // 2131364952
    public static final int multiply = 2131364952;

    // 2131364965
    public static final int navigation_header_container = 2131364965;

    // 2131365024
    public static final int none = 2131365024;

    // 2131365027
    public static final int normal = 2131365027;

    // 2131365039
    public static final int notification_background = 2131365039;

    // 2131365040
    public static final int notification_main_column = 2131365040;

    // 2131365041
    public static final int notification_main_column_container = 2131365041;

    // 2131365051
    public static final int off = 2131365051;

    // 2131365057
    public static final int on = 2131365057;

    // 2131365117
    public static final int outline = 2131365117;

    // 2131365118
    public static final int outward = 2131365118;

    // 2131365137
    public static final int packed = 2131365137;

    // 2131365146
    public static final int parallax = 2131365146;

    // 2131365147
    public static final int parent = 2131365147;

    // 2131365148
    public static final int parentPanel = 2131365148;

    // 2131365149
    public static final int parentRelative = 2131365149;

    // 2131365151
    public static final int parent_matrix = 2131365151;

    // 2131365152
    public static final int password_toggle = 2131365152;

    // 2131365153
    public static final int path = 2131365153;

    // 2131365154
    public static final int pathRelative = 2131365154;

    // 2131365162
    public static final int percent = 2131365162;

    // 2131365185
    public static final int pin = 2131365185;

    // 2131365212
    public static final int position = 2131365212;

    // 2131365214
    public static final int postLayout = 2131365214;

    // 2131365240
    public static final int progress_circular = 2131365240;

    // 2131365242
    public static final int progress_horizontal = 2131365242;

    // 2131365286
    public static final int radio = 2131365286;

    // 2131365320
    public static final int rectangles = 2131365320;

    // 2131365394
    public static final int reverseSawtooth = 2131365394;

    // 2131365395
    public static final int right = 2131365395;

    // 2131365396
    public static final int rightToLeft = 2131365396;

    // 2131365398
    public static final int right_icon = 2131365398;

    // 2131365401
    public static final int right_side = 2131365401;

    // 2131365471
    public static final int rounded = 2131365471;

    // 2131365477
    public static final int row_index_key = 2131365477;

    // 2131365492
    public static final int save_non_transition_alpha = 2131365492;

    // 2131365493
    public static final int save_overlay_view = 2131365493;

    // 2131365494
    public static final int sawtooth = 2131365494;

    // 2131365495
    public static final int scale = 2131365495;

    // 2131365520
    public static final int screen = 2131365520;

    // 2131365523
    public static final int scrollIndicatorDown = 2131365523;

    // 2131365524
    public static final int scrollIndicatorUp = 2131365524;

    // 2131365525
    public static final int scrollView = 2131365525;

    // 2131365530
    public static final int scrollable = 2131365530;

    // 2131365535
    public static final int search_badge = 2131365535;

    // 2131365536
    public static final int search_bar = 2131365536;

    // 2131365539
    public static final int search_button = 2131365539;

    // 2131365540
    public static final int search_close_btn = 2131365540;

    // 2131365542
    public static final int search_edit_frame = 2131365542;

    // 2131365546
    public static final int search_go_btn = 2131365546;

    // 2131365552
    public static final int search_mag_icon = 2131365552;

    // 2131365554
    public static final int search_plate = 2131365554;

    // 2131365560
    public static final int search_src_text = 2131365560;

    // 2131365565
    public static final int search_voice_btn = 2131365565;

    // 2131365588
    public static final int select_dialog_listview = 2131365588;

    // 2131365596
    public static final int selected = 2131365596;

    // 2131365607
    public static final int selection_type = 2131365607;

    // 2131365654
    public static final int shortcut = 2131365654;

    // 2131365678
    public static final int sin = 2131365678;

    // 2131365691
    public static final int slide = 2131365691;

    // 2131365695
    public static final int smallLabel = 2131365695;

    // 2131365698
    public static final int snackbar_action = 2131365698;

    // 2131365699
    public static final int snackbar_text = 2131365699;

    // 2131365869
    public static final int spacer = 2131365869;

    // 2131365874
    public static final int spline = 2131365874;

    // 2131365875
    public static final int split_action_bar = 2131365875;

    // 2131365877
    public static final int spread = 2131365877;

    // 2131365878
    public static final int spread_inside = 2131365878;

    // 2131365880
    public static final int square = 2131365880;

    // 2131365881
    public static final int src_atop = 2131365881;

    // 2131365882
    public static final int src_in = 2131365882;

    // 2131365883
    public static final int src_over = 2131365883;

    // 2131365885
    public static final int standard = 2131365885;

    // 2131365886
    public static final int start = 2131365886;

    // 2131365887
    public static final int startHorizontal = 2131365887;

    // 2131365890
    public static final int startToEnd = 2131365890;

    // 2131365891
    public static final int startVertical = 2131365891;

    // 2131365902
    public static final int staticLayout = 2131365902;

    // 2131365903
    public static final int staticPostLayout = 2131365903;

    // 2131365907
    public static final int stop = 2131365907;

    // 2131365912
    public static final int stretch = 2131365912;

    // 2131365944
    public static final int submenuarrow = 2131365944;

    // 2131365945
    public static final int submit_area = 2131365945;

    // 2131365992
    public static final int tabMode = 2131365992;

    // 2131365997
    public static final int tag_accessibility_actions = 2131365997;

    // 2131365998
    public static final int tag_accessibility_clickable_spans = 2131365998;

    // 2131365999
    public static final int tag_accessibility_heading = 2131365999;

    // 2131366000
    public static final int tag_accessibility_pane_title = 2131366000;

    // 2131366009
    public static final int tag_screen_reader_focusable = 2131366009;

    // 2131366010
    public static final int tag_transition_group = 2131366010;

    // 2131366011
    public static final int tag_unhandled_key_event_manager = 2131366011;

    // 2131366012
    public static final int tag_unhandled_key_listeners = 2131366012;

    // 2131366153
    public static final int test_checkbox_android_button_tint = 2131366153;

    // 2131366154
    public static final int test_checkbox_app_button_tint = 2131366154;

    // 2131366155
    public static final int test_radiobutton_android_button_tint = 2131366155;

    // 2131366156
    public static final int test_radiobutton_app_button_tint = 2131366156;

    // 2131366159
    public static final int text = 2131366159;

    // 2131366161
    public static final int text2 = 2131366161;

    // 2131366163
    public static final int textSpacerNoButtons = 2131366163;

    // 2131366164
    public static final int textSpacerNoTitle = 2131366164;

    // 2131366206
    public static final int text_input_end_icon = 2131366206;

    // 2131366207
    public static final int text_input_error_icon = 2131366207;

    // 2131366208
    public static final int text_input_start_icon = 2131366208;

    // 2131366264
    public static final int textinput_counter = 2131366264;

    // 2131366265
    public static final int textinput_error = 2131366265;

    // 2131366266
    public static final int textinput_helper_text = 2131366266;

    // 2131366267
    public static final int textinput_placeholder = 2131366267;

    // 2131366268
    public static final int textinput_prefix_text = 2131366268;

    // 2131366269
    public static final int textinput_suffix_text = 2131366269;

    // 2131366278
    public static final int time = 2131366278;

    // 2131366291
    public static final int title = 2131366291;

    // 2131366292
    public static final int titleDividerNoCustom = 2131366292;

    // 2131366307
    public static final int title_template = 2131366307;

    // 2131366335
    public static final int top = 2131366335;

    // 2131366339
    public static final int topPanel = 2131366339;

    // 2131366347
    public static final int touch_outside = 2131366347;

    // 2131366356
    public static final int transition_current_scene = 2131366356;

    // 2131366357
    public static final int transition_layout_save = 2131366357;

    // 2131366358
    public static final int transition_position = 2131366358;

    // 2131366359
    public static final int transition_scene_layoutid_cache = 2131366359;

    // 2131366360
    public static final int transition_transform = 2131366360;

    // 2131366365
    public static final int triangle = 2131366365;

    // 2131366669
    public static final int unchecked = 2131366669;

    // 2131366671
    public static final int uniform = 2131366671;

    // 2131366674
    public static final int unlabeled = 2131366674;

    // 2131366676
    public static final int up = 2131366676;

    // 2131366747
    public static final int view_offset_helper = 2131366747;

    // 2131366763
    public static final int visible = 2131366763;

    // 2131366814
    public static final int withinBounds = 2131366814;

    // 2131366816
    public static final int wrap = 2131366816;

    // 2131366818
    public static final int wrap_content = 2131366818;

    // 2131366841
    public static final int zero_corner_chip = 2131366841;

    /**
     * The class is final, so it cannot be subclassed, yet this public constructor still lets code
     * create instances. Every field is static, so an instance holds no state of its own, and the
     * constants read the same through the class name.
     */
    public  ViewIds5() {
    }
}
