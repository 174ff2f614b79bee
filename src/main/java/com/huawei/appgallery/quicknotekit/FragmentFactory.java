/*
 * Method API that builds a Fragment for an activity and a DetailPageConfig; ImplementedBy names
 * BaseActivityFragment.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import androidx.fragment.app.Fragment;

@ImplementedBy(BaseActivityFragment.class)
public interface FragmentFactory extends MethodApi {
    Fragment createFragment(Activity activity, DetailPageConfig config);
}
