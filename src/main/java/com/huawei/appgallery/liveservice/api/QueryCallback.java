/*
 * Receives a live cast query result or failure, each with the destination type passed back.
 */
package com.huawei.appgallery.liveservice.api;

import com.huawei.appgallery.liveservice.bean.response.QueryLiveCastResponseBean;

public interface QueryCallback {
    void onQuerySuccess(QueryLiveCastResponseBean queryInfo, long destinationType);

    void onQueryFailed(int rc, String msg, boolean isUnregister, long destinationType);
}
