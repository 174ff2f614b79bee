/*
 * Singleton kit type that passes the name "AppListFragment" and the value 1 to BaseKit.
 */
package com.huawei.appgallery.quicknotekit;

public class AppListFragmentType extends BaseKit {
    public static final AppListFragmentType INSTANCE = new AppListFragmentType();

    private AppListFragmentType(){
        super("AppListFragment", 1);
    }
}
