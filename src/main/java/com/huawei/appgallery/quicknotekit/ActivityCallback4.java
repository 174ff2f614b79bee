package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members of its own and only supplies the ActivityStateProvider type.
 */
public class ActivityCallback4 implements ActivityStateProvider {
}
