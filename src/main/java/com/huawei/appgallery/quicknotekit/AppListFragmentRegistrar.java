/*
 * Builds a route registry that maps five list fragment classes to their fully qualified names,
 * then attaches it through a PageDelegate under the tag from getFragmentTag. Each call to
 * registerFragments builds a fresh registry for the given ComponentContext.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.applistfragment.ui.simple.AppListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.CourseAppListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.MyDeskListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.TeamServiceManageListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.TvCourseDetailListFragment;

public final class AppListFragmentRegistrar {
    public static final String getFragmentTag() {
        return "AppListFragment";
    }

    public static final void registerFragments(ComponentContext componentContext) {
        // Each register call pairs a class with its own fully qualified name, so renaming or
        // moving one of these fragments means changing its string here too.
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(TeamServiceManageListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.TeamServiceManageListFragment");
        builder.register(TvCourseDetailListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.TvCourseDetailListFragment");
        builder.register(CourseAppListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.CourseAppListFragment");
        builder.register(AppListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.AppListFragment");
        builder.register(MyDeskListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.MyDeskListFragment");
        FragmentRouteRegistry registry = builder.build();
        NoOpTask noOpTask = new NoOpTask();
        // The tag comes from getFragmentTag, so the attach key and any lookup made through that
        // method always match.
        new PageDelegate(noOpTask, 5).attach(componentContext, getFragmentTag(), registry);
    }
}
