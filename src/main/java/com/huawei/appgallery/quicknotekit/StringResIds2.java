/*
 * Holds 64 public int constants, each with a distinct value, listed in no numeric order. Sorted by
 * value, they follow the alphabetical order of their names, from course__series_draft_toast at the
 * low end to total_page at the high end, with gaps such as no value at 614 or 645. Each is a
 * static final int with a constant initializer, so Java copies the value into any class that reads
 * it at compile time. A changed value therefore reaches that class only after it is recompiled.
 */
package com.huawei.appgallery.quicknotekit;

public final class StringResIds2 {
    /**
     * Sits between course_create_course_select_class_text_suffix (557, further down) and
     * course_create_duration_hour (559), in line with name order.
     */
    public static final int course_create_course_two_line_open_tip = 2131820558;

    public static final int teacher_trial_status_has_expired_content = 2131820649;
    public static final int page_progress = 2131820613;
    public static final int total_page = 2131820654;

    /**
     * mtrl_badge_content_description (612) falls between format_minute (603) and page_progress
     * (613), matching where its name sorts.
     */
    public static final int mtrl_badge_content_description = 2131820612;
    public static final int sns_complain_upload_msg_num = 2131820615;
    public static final int sns_complain_upload_pic_num = 2131820616;
    public static final int sns_confirm_delete = 2131820617;
    public static final int sns_delete_group_member_info = 2131820618;
    public static final int sns_group_card_member_counts = 2131820619;
    public static final int sns_group_member_counts = 2131820620;
    public static final int sns_over_msg_toast = 2131820622;
    public static final int sns_over_pic_toast = 2131820623;

    /**
     * The sns_search_ constants run assist 629, bot 630, conversation_count 631, family_group 632,
     * user_europe 633 and user 634, which is their name order.
     */
    public static final int sns_search_conversation_count_result = 2131820631;
    public static final int sns_search_family_group_result = 2131820632;
    public static final int sns_photo_nums = 2131820625;
    public static final int sns_share_textmsg_too_long = 2131820637;

    /**
     * sns_transmit_img_too_long (638, further down) comes before multi_file 639, multi_image 640,
     * multi_msg 641 and txt_too_long 642 in both name and value.
     */
    public static final int sns_transmit_multi_file = 2131820639;
    public static final int sns_transmit_multi_image = 2131820640;
    public static final int sns_transmit_multi_msg = 2131820641;
    public static final int sns_transmit_txt_too_long = 2131820642;

    public static final int course_create_duration_hour = 2131820559;
    public static final int course_create_duration_minute = 2131820560;
    public static final int course_org_trial_live_limit = 2131820568;
    public static final int course_sign_in_time = 2131820570;

    public static final int course_summary_sign_list_title = 2131820576;
    public static final int teacher_certification_not_completed_content = 2131820646;
    public static final int teacher_certification_not_completed_content_new = 2131820648;
    public static final int format_hour = 2131820602;
    public static final int format_minute = 2131820603;
    public static final int teacher_certification_not_completed_content_insert = 2131820647;
    public static final int teacher_trial_status_has_expired_content_new = 2131820650;
    public static final int course_create_section_hour_tips = 2131820561;
    public static final int course_student_enable_link_mic_cancel = 2131820573;
    public static final int course_living_teacher_link_student_title_second = 2131820567;
    /**
     * The _new suffix sorts before _title, which gives these two the values 554 and 555.
     */
    public static final int course_add_members_chosen_number_new = 2131820554;
    public static final int course_add_members_chosen_number_title = 2131820555;
    public static final int sns_unread_msg_counts = 2131820643;
    public static final int course_sign_in_time_last = 2131820571;
    public static final int course_sign_in_times = 2131820572;

    public static final int sns_receive_msg_contact_counts = 2131820627;
    public static final int sns_receive_msg_counts = 2131820628;
    public static final int course_create_course_select_class_text_suffix = 2131820557;
    public static final int sns_transmit_img_too_long = 2131820638;

    /**
     * Has the smallest value, 553, because the underscore after course_ sorts before any letter.
     */
    public static final int course__series_draft_toast = 2131820553;
    public static final int course_summary_delete_record_des = 2131820575;
    public static final int course_summary_delete_record = 2131820574;
    public static final int course_class_manage_number = 2131820556;
    public static final int course_go_to_setting_content_new = 2131820562;
    public static final int sns_voice_timeout_hint = 2131820644;
    public static final int course_series_job_count_tips = 2131820569;
    public static final int sns_receive_msg = 2131820626;
    public static final int sns_photo_chosed_num = 2131820624;
    public static final int sns_msg_unread_count = 2131820621;
    public static final int course_job_selector_title = 2131820566;
    public static final int sns_search_bot_result = 2131820630;
    public static final int sns_search_user_result = 2131820634;
    public static final int sns_search_assist_result = 2131820629;
    public static final int sns_selected_user_max_num = 2131820635;
    public static final int sns_search_user_europe_result = 2131820633;
    public static final int sns_selected_user_num = 2131820636;
    public static final int course_go_to_try = 2131820563;
    public static final int course_homework_group_meb_content = 2131820564;
    public static final int course_homework_reviewing_comments = 2131820565;
}
