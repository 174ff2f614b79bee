/*
 * Reply to the nickname change; it adds nothing to the SNS base response.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSResponse;

public class CourseModifyMbNickNameResponse extends CourseBaseSNSResponse {

}
