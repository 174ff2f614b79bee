package com.huawei.appgallery.quicknotekit;

public interface DataSourceProvider {

    Repository getRepository();

    TreeNode2 getEntry(String ruleName);
}
