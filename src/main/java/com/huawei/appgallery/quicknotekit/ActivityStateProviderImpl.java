package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members of its own and supplies the ActivityStateProvider of DisplayUtilAdapter.
 */
public class ActivityStateProviderImpl extends DisplayUtilAdapter {
}
