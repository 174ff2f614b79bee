package com.huawei.appgallery.quicknotekit;

/**
 * Adds no members of its own. It is the FragmentFactory used when none is registered, and builds
 * the fragment as AppListFragmentFactory does.
 */
public class BaseActivityFragment extends AppListFragmentFactory {
}
