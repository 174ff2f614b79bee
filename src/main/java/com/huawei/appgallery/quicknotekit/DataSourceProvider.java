/*
 * Declares access to a DataRepository and to a TreeNode2 entry looked up by rule name.
 */
package com.huawei.appgallery.quicknotekit;

public interface DataSourceProvider {

    DataRepository getRepository();

    TreeNode2 getEntry(String ruleName);
}
