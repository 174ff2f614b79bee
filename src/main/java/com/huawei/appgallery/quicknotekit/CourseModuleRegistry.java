/*
 * Builds the route and service table for the course module and attaches it under the name
 * "Course". Five implementation classes are bound to name strings and fifteen classes are
 * registered by class alone. One class also gets an alias, and one fragment is bound to its own
 * class name. build() turns the builder's entries into the registry that is passed to attach
 * together with the module's initializer.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.LiveEntranceCardProvider;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseListActivity;
import com.huawei.onlinecourse.impl.edu.util.CourseManagerUtil;
import com.huawei.onlinecourse.impl.homework.view.activity.JobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.JobMainActivity;
import com.huawei.onlinecourse.impl.homework.view.activity.StudentJobEditorActivity;
import com.huawei.onlinecourse.impl.homework.view.proxy.JobDetailProxyActivity;
import com.huawei.onlinecourse.impl.homework.view.proxy.JobTeacherReReviewProxyActivity;
import com.huawei.onlinecourse.impl.service.classdetail.CourseClassDetailActivity;
import com.huawei.onlinecourse.impl.service.classmgmt.CourseClassMgmtActivity;
import com.huawei.onlinecourse.impl.service.createclass.CreateClassEmptyClass;
import com.huawei.onlinecourse.impl.service.createcourse.TeacherUnSettleInActivity;
import com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageActivity;
import com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageFragment;
import com.huawei.onlinecourse.impl.service.linknowentrance.LinkNowEntranceActivity;
import com.huawei.onlinecourse.impl.service.section.CourseSectionDetailActivity;
import com.huawei.onlinecourse.impl.service.section.CreateOrEditSectionV2Activity;
import com.huawei.onlinecourse.impl.service.series.CoursePublicSeriesActivity;
import com.huawei.onlinecourse.impl.service.series.JoinCourseManager;
import com.huawei.onlinecourse.impl.service.series.ShareCourseManager;

public final class CourseModuleRegistry {

    private static final String MODULE_NAME = "Course";

    /**
     * Returns the key passed to attach, so callers and the attach call share one module name.
     */
    public static final String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Each call creates a fresh builder and registry and calls attach again with them.
     */
    public static final void registerCourseModule(ComponentContext context) {
        FragmentRouteRegistry.Builder componentRegistryBuilder = FragmentRouteRegistry.builder();
        // Service bindings: the string is the name the class is registered under, for example
        // CourseManagerUtil under ICourseManager. LiveEntranceCardProvider is registered under its
        // own fully qualified class name.
        componentRegistryBuilder.register(LiveEntranceCardProvider.class, "com.huawei.onlinecourse.impl.LiveEntranceCardProvider");

        componentRegistryBuilder.register(CourseManagerUtil.class, "com.huawei.onlinecourse.api.edu.ICourseManager");

        componentRegistryBuilder.register(JoinCourseManager.class, "com.huawei.onlinecourse.api.dialog.IJoinCourseManager");

        componentRegistryBuilder.register(ShareCourseManager.class, "com.huawei.onlinecourse.api.dialog.IShareCourseManager");

        componentRegistryBuilder.register(EndCourseDialogImpl.class, "com.huawei.onlinecourse.api.dialog.IEndCourseDialog");

        // These classes are registered with no name string, unlike the service bindings above.
        componentRegistryBuilder.register(CourseListActivity.class);
        componentRegistryBuilder.register(OnlineCourseHomePageActivity.class);
        componentRegistryBuilder.register(CoursePublicSeriesActivity.class);
        // A scanned course code (ui://Course/JoinTheClassroom) opens the course it names, as a shared link does.
        componentRegistryBuilder.registerAlias("JoinTheClassroom", CoursePublicSeriesActivity.class);
        componentRegistryBuilder.register(LinkNowEntranceActivity.class);
        componentRegistryBuilder.register(CreateClassEmptyClass.class);
        componentRegistryBuilder.register(CourseClassMgmtActivity.class);
        componentRegistryBuilder.register(CreateOrEditSectionV2Activity.class);
        componentRegistryBuilder.register(CourseSectionDetailActivity.class);
        componentRegistryBuilder.register(TeacherUnSettleInActivity.class);
        componentRegistryBuilder.register(CourseClassDetailActivity.class);
        componentRegistryBuilder.register(JobTeacherReReviewProxyActivity.class);
        componentRegistryBuilder.register(JobDetailProxyActivity.class);
        componentRegistryBuilder.register(StudentJobEditorActivity.class);
        componentRegistryBuilder.register(JobMainActivity.class);
        componentRegistryBuilder.register(JobEditorActivity.class);


        // The fragment's name string equals its own fully qualified class name rather than an
        // interface name.
        componentRegistryBuilder.register(OnlineCourseHomePageFragment.class, "com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageFragment");

        FragmentRouteRegistry componentRegistry = componentRegistryBuilder.build();
        // The initializer and 5 go to PageDelegate, and attach receives the context, the module
        // name and the completed registry.
        new PageDelegate(new CourseModuleInitializer(), 5).attach(context, getModuleName(), componentRegistry);
    }

}
