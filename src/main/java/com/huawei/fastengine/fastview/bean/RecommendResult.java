/*
 * Holds the outcome of one recommendation query: a result code passed up to Result, the app list,
 * and the next-page flag. The list is kept as the same object the caller passed in.
 */
package com.huawei.fastengine.fastview.bean;

import java.util.List;

/**
 * 推荐列表结果
 *
 */
public class RecommendResult extends Result {
    // 推荐的快应用
    private List<AppInfo> mAppList;

    // 是否还有下一页: 1 有, 0 没有, -1 查询失败
    private int mHasNextPage;

    public RecommendResult(int code, List<AppInfo> appList, int hasNextPage) {
        super(code);
        this.mAppList = appList;
        this.mHasNextPage = hasNextPage;
    }

    public List<AppInfo> getAppList() {
        return mAppList;
    }

    public int getHasNextPage() {
        return mHasNextPage;
    }
}
