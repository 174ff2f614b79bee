package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.applistfragment.ui.simple.AppListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.CourseAppListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.MyDeskListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.TeamServiceManageListFragment;
import com.huawei.appgallery.applistfragment.ui.simple.TvCourseDetailListFragment;

public final class AppListFragmentRegistrar {
    /**
     * Tag the fragment registry is attached under.
     */
    public static final String getFragmentTag() {
        return "AppListFragment";
    }

    /**
     * Each fragment class is registered with its fully qualified name as the key. A renamed or
     * moved class needs its string updated to match.
     */
    public static final void registerFragments(ComponentContext componentContext) {
        ComponentRegistry.Builder builder = ComponentRegistry.builder();
        builder.add(TeamServiceManageListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.TeamServiceManageListFragment");
        builder.add(TvCourseDetailListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.TvCourseDetailListFragment");
        builder.add(CourseAppListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.CourseAppListFragment");
        builder.add(AppListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.AppListFragment");
        builder.add(MyDeskListFragment.class, "com.huawei.appgallery.applistfragment.ui.simple.MyDeskListFragment");
        ComponentRegistry registry = builder.build();
        NoOpTask noOpTask = new NoOpTask();
        new ModuleLoader(noOpTask, 5).attach(componentContext, getFragmentTag(), registry);
    }
}
