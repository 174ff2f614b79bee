/*
 * Looks up the FragmentFactory implementation registered in MethodRegistry and hands it the
 * activity and detail page config to build the fragment.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class FragmentFactory2 {

    public static Fragment createFragment(Activity activity, DetailPageConfig detailPageConfig) {
        return MethodRegistry.getMethod(FragmentFactory.class).createFragment(activity, detailPageConfig);
    }
}
