/*
 * Int id constants, each paired in a trailing note with the same value in decimal and hex. Most
 * are assigned inline. Nine are blank finals set in the static block, so they are not compile-time
 * constants: they cannot be switch case labels and are read at run time rather than copied into
 * callers. Across the whole file the values rise in the alphabetical order of the names, so a
 * constant's place in the list shows roughly where its value falls.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds15 {
    /**
     * Lowest value in the file; every later constant is larger.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a002e;//  2131361838 0x7f0a002e
    /**
     * The 32 custom action constants run from 0x7f0a002f to 0x7f0a004e without gaps. They are
     * ordered by name as text, not by number, so _1 is followed by _10 through _19 and only then
     * by _2.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a002f; //  2131361839 0x7f0a002f
    public static final int accessibility_custom_action_1 = 0x7f0a0030; //  2131361840 0x7f0a0030
    public static final int accessibility_custom_action_10 = 0x7f0a0031;    //  2131361841 0x7f0a0031
    public static final int accessibility_custom_action_11 = 0x7f0a0032;    //  2131361842 0x7f0a0032
    public static final int accessibility_custom_action_12 = 0x7f0a0033;    //  2131361843 0x7f0a0033
    public static final int accessibility_custom_action_13 = 0x7f0a0034;    //  2131361844 0x7f0a0034
    public static final int accessibility_custom_action_14 = 0x7f0a0035;    //  2131361845 0x7f0a0035
    public static final int accessibility_custom_action_15 = 0x7f0a0036;    //  2131361846 0x7f0a0036
    public static final int accessibility_custom_action_16 = 0x7f0a0037;    //  2131361847 0x7f0a0037
    public static final int accessibility_custom_action_17 = 0x7f0a0038;    //  2131361848 0x7f0a0038
    public static final int accessibility_custom_action_18 = 0x7f0a0039;    //  2131361849 0x7f0a0039
    public static final int accessibility_custom_action_19 = 0x7f0a003a;    //  2131361850 0x7f0a003a
    /**
     * Example of that text order: _2 takes 0x7f0a003b because _19 just before it holds 0x7f0a003a.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a003b; //  2131361851 0x7f0a003b
    public static final int accessibility_custom_action_20 = 0x7f0a003c;    //  2131361852 0x7f0a003c
    public static final int accessibility_custom_action_21 = 0x7f0a003d;    //  2131361853 0x7f0a003d
    public static final int accessibility_custom_action_22 = 0x7f0a003e;    //  2131361854 0x7f0a003e
    public static final int accessibility_custom_action_23 = 0x7f0a003f;    //  2131361855 0x7f0a003f
    public static final int accessibility_custom_action_24 = 0x7f0a0040;    //  2131361856 0x7f0a0040
    public static final int accessibility_custom_action_25 = 0x7f0a0041;    //  2131361857 0x7f0a0041
    public static final int accessibility_custom_action_26 = 0x7f0a0042;    //  2131361858 0x7f0a0042
    public static final int accessibility_custom_action_27 = 0x7f0a0043;    //  2131361859 0x7f0a0043
    public static final int accessibility_custom_action_28 = 0x7f0a0044;    //  2131361860 0x7f0a0044
    public static final int accessibility_custom_action_29 = 0x7f0a0045;    //  2131361861 0x7f0a0045
    public static final int accessibility_custom_action_3 = 0x7f0a0046; //  2131361862 0x7f0a0046
    public static final int accessibility_custom_action_30 = 0x7f0a0047;    //  2131361863 0x7f0a0047
    public static final int accessibility_custom_action_31 = 0x7f0a0048;    //  2131361864 0x7f0a0048
    public static final int accessibility_custom_action_4 = 0x7f0a0049; //  2131361865 0x7f0a0049
    public static final int accessibility_custom_action_5 = 0x7f0a004a; //  2131361866 0x7f0a004a
    public static final int accessibility_custom_action_6 = 0x7f0a004b; //  2131361867 0x7f0a004b
    public static final int accessibility_custom_action_7 = 0x7f0a004c; //  2131361868 0x7f0a004c
    public static final int accessibility_custom_action_8 = 0x7f0a004d; //  2131361869 0x7f0a004d
    public static final int accessibility_custom_action_9 = 0x7f0a004e; //  2131361870 0x7f0a004e
    /**
     * Values are not contiguous between groups: action jumps to 0x7f0a0056 after the last custom
     * action at 0x7f0a004e.
     */
    public static final int action = 0x7f0a0056;    //  2131361878 0x7f0a0056
    public static final int action_container = 0x7f0a0067;  //  2131361895 0x7f0a0067
    public static final int action_divider = 0x7f0a0069;    //  2131361897 0x7f0a0069
    public static final int action_image = 0x7f0a006d;  //  2131361901 0x7f0a006d
    public static final int action_text = 0x7f0a0073;   //  2131361907 0x7f0a0073
    public static final int actions = 0x7f0a0076;   //  2131361910 0x7f0a0076
    public static final int allsize_textview = 0x7f0a00be;  //  2131361982 0x7f0a00be
    public static final int appsize_textview = 0x7f0a00f3;  //  2131362035 0x7f0a00f3
    public static final int async = 0x7f0a0119; //  2131362073 0x7f0a0119
    public static final int blocking = 0x7f0a016f;  //  2131362159 0x7f0a016f
    public static final int cancel_bg = 0x7f0a01e2; //  2131362274 0x7f0a01e2
    public static final int cancel_imageview = 0x7f0a01e6;  //  2131362278 0x7f0a01e6
    public static final int chronometer = 0x7f0a025c;   //  2131362396 0x7f0a025c
    public static final int content_layout = 0x7f0a0340;    //  2131362624 0x7f0a0340
    public static final int content_textview = 0x7f0a034b;  //  2131362635 0x7f0a034b
    /**
     * dialog_item_text sits between this and divider. Its value, 0x7f0a0463, is set in the static
     * block and still falls between 0x7f0a045e here and divider's 0x7f0a0492.
     */
    public static final int dialog_button = 0x7f0a045e; //  2131362910 0x7f0a045e
    /**
     * Blank final declared without a value. The static block must assign it exactly once or the
     * class does not compile, and it cannot be used as a switch case label.
     */
    public static final int dialog_item_text;
    public static final int divider = 0x7f0a0492;   //  2131362962 0x7f0a0492
    public static final int enable_service_text = 0x7f0a0501;   //  2131363073 0x7f0a0501
    public static final int forever = 0x7f0a05e4;   //  2131363300 0x7f0a05e4
    /**
     * The six hwid_auth blank finals get 0x7f0a0771 through 0x7f0a0776 in the static block, just
     * before hwid_button_theme_full_title at 0x7f0a0777. The capital P in Progressbar sorts before
     * lowercase letters, which is why this one holds the lowest of the six.
     */
    public static final int hwid_auth_Progressbar;
    public static final int hwid_auth_close_imageview;
    public static final int hwid_auth_loading;
    public static final int hwid_auth_title_text;
    public static final int hwid_auth_top_view;
    public static final int hwid_auth_webView;
    /**
     * Inline constants resume here. As compile-time constants they are copied into the classes
     * that use them, so changing a value means recompiling those users.
     */
    public static final int hwid_button_theme_full_title = 0x7f0a0777;  //  2131363703 0x7f0a0777
    public static final int hwid_button_theme_no_title = 0x7f0a0778;    //  2131363704 0x7f0a0778
    /**
     * The five color policy ids and the three corner radius ids after them are consecutive,
     * 0x7f0a0779 through 0x7f0a0780.
     */
    public static final int hwid_color_policy_black = 0x7f0a0779;   //  2131363705 0x7f0a0779
    public static final int hwid_color_policy_gray = 0x7f0a077a;    //  2131363706 0x7f0a077a
    public static final int hwid_color_policy_red = 0x7f0a077b; //  2131363707 0x7f0a077b
    public static final int hwid_color_policy_white = 0x7f0a077c;   //  2131363708 0x7f0a077c
    public static final int hwid_color_policy_white_with_border = 0x7f0a077d;   //  2131363709 0x7f0a077d
    public static final int hwid_corner_radius_large = 0x7f0a077e;  //  2131363710 0x7f0a077e
    public static final int hwid_corner_radius_medium = 0x7f0a077f; //  2131363711 0x7f0a077f
    public static final int hwid_corner_radius_small = 0x7f0a0780;  //  2131363712 0x7f0a0780
    public static final int icon = 0x7f0a0825;  //  2131363877 0x7f0a0825
    public static final int icon_group = 0x7f0a082d;    //  2131363885 0x7f0a082d
    public static final int info = 0x7f0a08ba;  //  2131364026 0x7f0a08ba
    public static final int italic = 0x7f0a08d1;    //  2131364049 0x7f0a08d1
    /**
     * line1 and line3 are two apart, 0x7f0a0a5f and 0x7f0a0a61; no constant here holds the value
     * between them.
     */
    public static final int line1 = 0x7f0a0a5f; //  2131364447 0x7f0a0a5f
    public static final int line3 = 0x7f0a0a61; //  2131364449 0x7f0a0a61
    public static final int name_layout = 0x7f0a0c5e;   //  2131364958 0x7f0a0c5e
    public static final int name_textview = 0x7f0a0c60; //  2131364960 0x7f0a0c60
    public static final int normal = 0x7f0a0ca3;    //  2131365027 0x7f0a0ca3
    /**
     * Three consecutive values, 0x7f0a0caf to 0x7f0a0cb1, in name order.
     */
    public static final int notification_background = 0x7f0a0caf;   //  2131365039 0x7f0a0caf
    public static final int notification_main_column = 0x7f0a0cb0;  //  2131365040 0x7f0a0cb0
    public static final int notification_main_column_container = 0x7f0a0cb1;    //  2131365041 0x7f0a0cb1
    public static final int right_icon = 0x7f0a0e16;    //  2131365398 0x7f0a0e16
    public static final int right_side = 0x7f0a0e19;    //  2131365401 0x7f0a0e19
    public static final int scroll_layout = 0x7f0a0e98; //  2131365528 0x7f0a0e98
    public static final int size_layout = 0x7f0a0f37;   //  2131365687 0x7f0a0f37
    /**
     * The four tag_accessibility ids are consecutive, 0x7f0a106d to 0x7f0a1070. The jump to
     * tag_screen_reader_focusable at 0x7f0a1079 leaves a gap.
     */
    public static final int tag_accessibility_actions = 0x7f0a106d; //  2131365997 0x7f0a106d
    public static final int tag_accessibility_clickable_spans = 0x7f0a106e; //  2131365998 0x7f0a106e
    public static final int tag_accessibility_heading = 0x7f0a106f; //  2131365999 0x7f0a106f
    public static final int tag_accessibility_pane_title = 0x7f0a1070;  //  2131366000 0x7f0a1070
    public static final int tag_screen_reader_focusable = 0x7f0a1079;   //  2131366009 0x7f0a1079
    public static final int tag_transition_group = 0x7f0a107a;  //  2131366010 0x7f0a107a
    public static final int tag_unhandled_key_event_manager = 0x7f0a107b;   //  2131366011 0x7f0a107b
    public static final int tag_unhandled_key_listeners = 0x7f0a107c;   //  2131366012 0x7f0a107c
    /**
     * text is followed by text1 and text2, which the static block sets to the next two values,
     * 0x7f0a1110 and 0x7f0a1111.
     */
    public static final int text = 0x7f0a110f;  //  2131366159 0x7f0a110f
    /**
     * Blank final like text2 below; its value comes only from the static block.
     */
    public static final int text1;
    public static final int text2;
    public static final int third_app_dl_progress_text = 0x7f0a1181;    //  2131366273 0x7f0a1181
    public static final int third_app_dl_progressbar = 0x7f0a1182; //  2131366274 0x7f0a1182
    public static final int third_app_warn_text = 0x7f0a1183;   //  2131366275 0x7f0a1183
    public static final int time = 0x7f0a1186;  //  2131366278 0x7f0a1186
    public static final int title = 0x7f0a1193; //  2131366291 0x7f0a1193
    public static final int version_layout = 0x7f0a132e; //  2131366702 0x7f0a132e
    /**
     * Highest value in the file.
     */
    public static final int version_textview = 0x7f0a132f;//  2131366703 0x7f0a132f

    static {
        // Runs once during class initialisation, before any of these nine fields can be read, and
        // assigns each of them exactly once. Reading one of these fields therefore initialises the
        // class, which reading an inline constant does not.
        dialog_item_text = 0x7f0a0463;  //  2131362915 0x7f0a0463
        hwid_auth_Progressbar = 0x7f0a0771; //  2131363697 0x7f0a0771
        hwid_auth_close_imageview = 0x7f0a0772; //  2131363698 0x7f0a0772
        hwid_auth_loading = 0x7f0a0773; //  2131363699 0x7f0a0773
        hwid_auth_title_text = 0x7f0a0774; //  2131363700 0x7f0a0774
        hwid_auth_top_view = 0x7f0a0775;    //  2131363701 0x7f0a0775
        hwid_auth_webView = 0x7f0a0776; //  2131363702 0x7f0a0776
        text1 = 0x7f0a1110; //  2131366160 0x7f0a1110
        text2 = 0x7f0a1111; //  2131366161 0x7f0a1111
    }
}
