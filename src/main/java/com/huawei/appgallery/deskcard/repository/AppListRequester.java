package com.huawei.appgallery.deskcard.repository;

import com.huawei.appgallery.quicknotekit.ResultListener2;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent;

public class AppListRequester {

    /**
     * Page index and size go to the server unchanged; the result reaches the callback through the
     * server agent.
     */
    public void requestAppList(int pageIndex, int pageSize, ResultListener2 callback) {
        GetAppListRequest request = new GetAppListRequest();
        request.setPageIndex(pageIndex);
        request.setPageSize(pageSize);

        ServerRequestAgent.getInstance().invokeServer(request, callback);
    }

}
