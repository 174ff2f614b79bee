package com.huawei.appgallery.quicknotekit;

/**
 * Adds no members of its own. It only makes the type a FragmentFactory.
 */
public class BaseActivityFragment implements FragmentFactory {
}
