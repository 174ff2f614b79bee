/*
 * Builds the fragment for an app list page. It loads the AppListFragment UI module, casts the
 * object the module returns to IAppListFragmentProtocol, and fills that protocol from the
 * DetailPageConfig. It then passes the activity and module to d, wraps the result with
 * FragmentWrapper and returns its fragment.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.applistfragment.api.IAppListFragmentProtocol;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;

public class AppListFragmentFactory implements FragmentFactory {
    @Override
    public Fragment createFragment(Activity activity, DetailPageConfig detailPageConfig) {
        j module = ModuleLoader.createUiModule("AppListFragment", "applistfragment");
        IAppListFragmentProtocol iAppListFragmentProtocol = (IAppListFragmentProtocol) module.a();
        // The config getters map to protocol setters exactly as written. Title goes to setUri,
        // subtitle to setTitle, getUri to the no-data text, level to the background color and tag
        // to the request data type. Check this mapping before renaming either side.
        iAppListFragmentProtocol.setRequestClass(detailPageConfig.getDetailClass());
        iAppListFragmentProtocol.setUri(detailPageConfig.getTitle());
        iAppListFragmentProtocol.setFragmentId(detailPageConfig.getType());
        iAppListFragmentProtocol.setTitle(detailPageConfig.getSubtitle());
        iAppListFragmentProtocol.setShowTitle(detailPageConfig.isVisible());
        iAppListFragmentProtocol.setShowDefaultTitle(detailPageConfig.isCached());
        iAppListFragmentProtocol.setNoDataText(detailPageConfig.getUri());
        iAppListFragmentProtocol.setHideFootView(detailPageConfig.isRefreshable());
        iAppListFragmentProtocol.setBackgroundColor(detailPageConfig.getLevel());
        iAppListFragmentProtocol.setRequestDataType(detailPageConfig.getTag());
        iAppListFragmentProtocol.setNeedListBkgColor(detailPageConfig.isEnabled());
        // Every setter above must run before this call, so the module is already configured when
        // the fragment is created from it.
        return FragmentWrapper.wrap(d.a().a(activity, module)).getFragment();
    }
}
