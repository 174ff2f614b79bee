/*
 * Receives the result of a query for users' custom info. On failure it gets an int code and an int
 * msg; on success it gets a list of ConfUserInfo.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

/**
 * 查询本地用户的自定义信息
 *
 */
public interface QueryReportInfoCallBack {
    void queryFail(int code, int msg);

    void querySuccess(List<ConfUserInfo> list);
}
