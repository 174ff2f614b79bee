/*
 * Acts as a redirect entry point. On create it reads a class ID and a logic class ID from its
 * protocol, opens the matching course page and closes itself. A non-zero logic class ID takes
 * priority and opens the course detail page. Otherwise the class ID opens the series detail
 * activity, and if both IDs are 0 the activity just finishes. Entries with share type "1" or "2"
 * are also reported for statistics.
 */
package com.huawei.onlinecourse.impl.service.series;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.hmf.services.ui.ActivityModuleDelegate;
import com.huawei.onlinecourse.impl.edu.util.CourseJumpUtil;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.service.series.protocol.CourseSeriesDetailActivityProtocol;
import com.huawei.onlinecourse.impl.service.series.protocol.ICoursePublicSeriesActivityProtocol;

@ActivityDefine(alias = "PublicClass", protocol = ICoursePublicSeriesActivityProtocol.class)
public class CoursePublicSeriesActivity extends ContractLimitScreenActivity {
    private ActivityModuleDelegate delegate = ActivityModuleDelegate.create(this);

    private long publicCourseId;

    private long logicClassId;

    private void openSeriesDetail() {
        CourseSeriesDetailActivityProtocol p =
                new CourseSeriesDetailActivityProtocol();
        CourseSeriesDetailActivityProtocol.Request request =
                new CourseSeriesDetailActivityProtocol.Request();
        request.setSeriesId(publicCourseId);
        p.setRequest(request);
        // Finishing right after starting the detail screen removes this redirect activity from the
        // stack.
        ActivityUtil.startActivity("course.series.detail.activity", CoursePublicSeriesActivity.this, p);
        finish();
    }

    private void initProtocol() {
        ICoursePublicSeriesActivityProtocol protocol = (ICoursePublicSeriesActivityProtocol) delegate.getProtocol();
        publicCourseId = protocol.getClassId();
        logicClassId = protocol.getLogicClassId();
        // finish() does not stop this method, so the return is what skips the share report when
        // neither ID is set.
        if (publicCourseId == 0 && logicClassId == 0) {
            AppLogs.LOG.error("CoursePublicSeriesDetailActivity", "seriesId and logicClassId all is 0");
            finish();
            return;
        } else if (logicClassId != 0) {
            CourseJumpUtil.jumpCourseDetailPage(CoursePublicSeriesActivity.this, 0, logicClassId);
            AppLogs.LOG.error("CoursePublicSeriesDetailActivity", "use logicClassId jump.");
            finish();
        } else {
            openSeriesDetail();
        }

        String uriType = protocol.getShareType();
        // This report runs after both redirect branches and always sends publicCourseId, including
        // on the logic class ID path.
        if (TextUtils.equals("1", uriType) || TextUtils.equals("2", uriType)) {
            OnlineCourseBiReport.enterCourseWithShare(String.valueOf(publicCourseId), uriType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }
}
