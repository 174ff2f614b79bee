package com.huawei.appgallery.teamservice.api;

/**
 * 群组通知举报信息接口
 *
 */

public interface NoticeReportProvider {

    /**
     * 获取通知举报信息
     */
    String getNoticeReportInfo();
}
