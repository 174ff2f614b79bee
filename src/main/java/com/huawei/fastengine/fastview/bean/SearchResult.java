/*
 * Holds the outcome of one search: a result code passed up to Result and the found app list, kept
 * as passed in.
 */
package com.huawei.fastengine.fastview.bean;

import java.util.List;

/**
 * 搜索结果
 *
 */
public class SearchResult extends Result {
    // 搜到的快应用
    private List<AppInfo> mAppList;

    public SearchResult(int code, List<AppInfo> appList) {
        super(code);
        this.mAppList = appList;
    }

    public List<AppInfo> getAppList() {
        return mAppList;
    }
}
