/*
 * Adds nothing to LiveCourseListCardBean; CourseLiveCourseListCard checks for this exact type
 * before binding data.
 */
package com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard;

import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.LiveCourseListCardBean;

public class CourseLiveCourseListCardBean extends LiveCourseListCardBean {}
