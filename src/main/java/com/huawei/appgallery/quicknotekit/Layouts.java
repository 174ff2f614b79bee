package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class Layouts {
    public static final int docskit_navigator_path_pane_item = R.layout.docskit_navigator_path_pane_item;
    public static final int netdiagnose_log_item = R.layout.netdiagnose_log_item;
    public static final int netdiagnose_test_item = R.layout.netdiagnose_test_item;
    public static final int organization_contact_item_navigator = R.layout.organization_contact_item_navigator;
}
