package com.huawei.appgallery.serverreqkit.api.bean;

import static org.junit.Assert.assertEquals;

import com.huawei.onlinecourse.impl.service.client.CourseGetGroupInfoRequest;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where a request is sent: the base address of its server plus the api path of that server.
 * (Requests read their service type from the app's settings, hence the app.)
 */
@RunWith(RobolectricTestRunner.class)
public class RequestUrlTest {
    @Test
    public void aCourseServerCallGoesToItsClientApiAndAChatCallToItsOwnPath() {
        EnterSectionRequest enter = new EnterSectionRequest();
        enter.setUrl("http://course.example/edu/app/v1/hwmarket/api/");
        assertEquals("http://course.example/edu/app/v1/hwmarket/api/clientApi", RequestBean.getReqUrl(enter));

        CourseGetGroupInfoRequest groupInfo = new CourseGetGroupInfoRequest();
        groupInfo.setUrl("http://chat.example/SNS/client/");
        assertEquals("http://chat.example/SNS/client/" + groupInfo.getStoreApi(), RequestBean.getReqUrl(groupInfo));
    }
}
