/*
 * Registers, for many server return codes, which course string resource goes with which request
 * method name, through repeated calls to SpecialToastRegistry.replaceToast. Each call takes one
 * code followed by RtnCode.RtnCodeEntry pairs, and each pair joins a method name such as
 * client.ecocs.joinSectionV2 with a CourseStringRes entry. All the work happens in one static
 * method that keeps no state of its own, so the calls run in the order written and the registry
 * holds the result.
 */
package com.huawei.appgallery.quicknotekit;

public class CourseErrorCodeMapper extends BaseErrorCodeMapper {

   /**
    * Static, so it is called without an instance; it takes no arguments and returns nothing.
    * Several codes are passed more than once further down, so moving or dropping a call can change
    * what the registry ends up holding for that code.
    */
   public static void registerErrorCodes() {
      // One code can carry a different message per method: with 1076105224, joinSectionV2 is
      // paired with course_already_dismissed_member_error, while userComplain, enterSectionV2 and
      // startCourse are paired with course_not_exist.
      SpecialToastRegistry.replaceToast(1076105224, new RtnCode.RtnCodeEntry("client.ecocs.userComplain", CourseStringRes.course_not_exist), new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_not_exist), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_already_dismissed_member_error), new RtnCode.RtnCodeEntry("client.ecocs.startCourse", CourseStringRes.course_not_exist));
      SpecialToastRegistry.replaceToast(1076105222, new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_teacher_exit), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_teacher_exit), new RtnCode.RtnCodeEntry("client.ecocs.startCourse", CourseStringRes.course_teacher_exit));
      // 1076101379 is registered here for updateCourse and createSeries. It is passed again
      // further down, in two separate calls, for createSection and updateSectionV2 with a
      // different string.
      SpecialToastRegistry.replaceToast(1076101379, new RtnCode.RtnCodeEntry("client.ecocs.updateCourse", CourseStringRes.course_invalid_params), new RtnCode.RtnCodeEntry("client.ecocs.createSeries", CourseStringRes.course_invalid_params));
      // Here joinSectionV2 and startCourse get different strings for the same code:
      // course_not_open_for_your_class and course_has_no_open_for_your_class_new.
      SpecialToastRegistry.replaceToast(1076105223, new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_not_open_for_your_class), new RtnCode.RtnCodeEntry("client.ecocs.startCourse", CourseStringRes.course_has_no_open_for_your_class_new));
      SpecialToastRegistry.replaceToast(1076105221, new RtnCode.RtnCodeEntry("client.ecocs.createClass", CourseStringRes.course_create_course_number_limit_new));
      // The same rights message is paired with ten methods under this one code, so another method
      // that should share it needs one more entry appended to this call.
      SpecialToastRegistry.replaceToast(1076101124, new RtnCode.RtnCodeEntry("client.ecocs.updateCourse", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.updateClassTeacherList", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.getUserClassDetail", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.createSeries", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.deleteLogicClass", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.updateLogicClass", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.transferLogicClass", CourseStringRes.course_user_do_not_have_rights), new RtnCode.RtnCodeEntry("client.ecocs.queryLogicClassList", CourseStringRes.course_user_do_not_have_rights));
      SpecialToastRegistry.replaceToast(1076105985, new RtnCode.RtnCodeEntry("client.ecocs.quitClass", CourseStringRes.course_class_not_exist), new RtnCode.RtnCodeEntry("client.ecocs.getUserClassDetail", CourseStringRes.course_class_not_exist), new RtnCode.RtnCodeEntry("client.ecocs.getClassData", CourseStringRes.course_class_not_exist), new RtnCode.RtnCodeEntry("client.ecocs.getClassId", CourseStringRes.course_class_not_exist));
      // course_system_error is paired with several different codes here and below, so editing that
      // resource changes the message for every one of them.
      SpecialToastRegistry.replaceToast(1076102912, new RtnCode.RtnCodeEntry("client.ecocs.getClassData", CourseStringRes.course_system_error), new RtnCode.RtnCodeEntry("client.ecocs.transferLogicClass", CourseStringRes.course_system_error), new RtnCode.RtnCodeEntry("client.ecocs.createClass", CourseStringRes.course_system_error));
      SpecialToastRegistry.replaceToast(1076166450, new RtnCode.RtnCodeEntry("client.ecocs.getClassData", CourseStringRes.course_group_transfer_member_not_class));
      SpecialToastRegistry.replaceToast(1076105728, new RtnCode.RtnCodeEntry("client.ecocs.updateCourse", CourseStringRes.course_tips_contains_sensor_words), new RtnCode.RtnCodeEntry("client.ecocs.createSeries", CourseStringRes.course_tips_contains_sensor_words));
      SpecialToastRegistry.replaceToast(1076105729, new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_section_report_deactivate_content), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_section_report_deactivate_content));
      // 1076107154 starts here with joinSectionV2 only; two later calls pass the same code again
      // for createSection and updateSectionV2.
      SpecialToastRegistry.replaceToast(1076107154, new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_system_error));
      SpecialToastRegistry.replaceToast(1076105731, new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_class_teacher_manager_manager_no_approve_finish), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_class_teacher_manager_manager_no_approve_finish));
      // Reuses course_teacher_exit, the string also paired with 1076105222 above, for a second
      // code that covers enterSectionV2 and joinSectionV2.
      SpecialToastRegistry.replaceToast(1076106039, new RtnCode.RtnCodeEntry("client.ecocs.enterSectionV2", CourseStringRes.course_teacher_exit), new RtnCode.RtnCodeEntry("client.ecocs.joinSectionV2", CourseStringRes.course_teacher_exit));
      SpecialToastRegistry.replaceToast(1076101120, new RtnCode.RtnCodeEntry("client.ecocs.createSeries", CourseStringRes.course_system_error));
      // This code and 1076166400 on the next call differ in both code and message: this one pairs
      // with the course-access string, the next with the class-access string, and the next also
      // covers getClassId.
      SpecialToastRegistry.replaceToast(1076166401, new RtnCode.RtnCodeEntry("client.ecocs.updateClassTeacherList", CourseStringRes.course_has_no_permission_access_course), new RtnCode.RtnCodeEntry("client.ecocs.getUserClassDetail", CourseStringRes.course_has_no_permission_access_course));
      SpecialToastRegistry.replaceToast(1076166400, new RtnCode.RtnCodeEntry("client.ecocs.updateClassTeacherList", CourseStringRes.course_has_no_permission_access_class), new RtnCode.RtnCodeEntry("client.ecocs.getUserClassDetail", CourseStringRes.course_has_no_permission_access_class), new RtnCode.RtnCodeEntry("client.ecocs.getClassId", CourseStringRes.course_has_no_permission_access_class));
      SpecialToastRegistry.replaceToast(1076105473, new RtnCode.RtnCodeEntry("client.ecocs.updateClassTeacherList", CourseStringRes.course_teacher_settle_in_fail));
      SpecialToastRegistry.replaceToast(1076106240, new RtnCode.RtnCodeEntry("client.ecocs.searchClass", CourseStringRes.course_class_not_exist));
      SpecialToastRegistry.replaceToast(1076106241, new RtnCode.RtnCodeEntry("client.ecocs.quitClass", CourseStringRes.course_dismiss_class_failed_during_schooltime));
      // 1076105991 is passed in two consecutive calls with one entry each, for createSection and
      // updateSectionV2, rather than in one call with two entries; keep the pair together when
      // editing.
      SpecialToastRegistry.replaceToast(1076105991, new RtnCode.RtnCodeEntry("client.ecocs.createSection", CourseStringRes.course_create_subject_do_not_exist));
      SpecialToastRegistry.replaceToast(1076105991, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_create_subject_do_not_exist));
      // From here to the end the calls cover creating and editing sections, and each call carries
      // a single createSection or updateSectionV2 entry.
      SpecialToastRegistry.replaceToast(1076106017, new RtnCode.RtnCodeEntry("client.ecocs.createSection", CourseStringRes.course_create_section_failed_new));
      SpecialToastRegistry.replaceToast(1076106018, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_update_section_failed_new));
      SpecialToastRegistry.replaceToast(1076106019, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_current_section_living));
      SpecialToastRegistry.replaceToast(1076106020, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_current_section_not_allow_edit_new_section));
      SpecialToastRegistry.replaceToast(1076107264, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_current_section_not_exist_new));
      SpecialToastRegistry.replaceToast(1076101121, new RtnCode.RtnCodeEntry("client.ecocs.createSection", CourseStringRes.course_series_section_max_tips_new));
      // Second and third registration of 1076101379, after the one near the top; these pair the
      // section methods with course_create_section_failed_new instead of course_invalid_params.
      SpecialToastRegistry.replaceToast(1076101379, new RtnCode.RtnCodeEntry("client.ecocs.createSection", CourseStringRes.course_create_section_failed_new));
      SpecialToastRegistry.replaceToast(1076101379, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_create_section_failed_new));
      // Last two registrations of 1076107154, each with one section method and
      // course_system_error, the same string as its earlier joinSectionV2 entry.
      SpecialToastRegistry.replaceToast(1076107154, new RtnCode.RtnCodeEntry("client.ecocs.createSection", CourseStringRes.course_system_error));
      SpecialToastRegistry.replaceToast(1076107154, new RtnCode.RtnCodeEntry("client.ecocs.updateSectionV2", CourseStringRes.course_system_error));
   }
}
