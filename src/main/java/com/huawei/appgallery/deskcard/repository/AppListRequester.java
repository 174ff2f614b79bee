/*
 * Builds a paged app-list request from a page index and page size, then hands it with the caller's
 * listener to the shared server request agent.
 */
package com.huawei.appgallery.deskcard.repository;

import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent;

public class AppListRequester {

    public void requestAppList(int pageIndex, int pageSize, ServerResultListener callback) {
        GetAppListRequest request = new GetAppListRequest();
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);

        ServerRequestAgent.getInstance().invokeServer(request, callback);
    }

}
