/*
 * Serves notice report data through the NoticeReportProvider binding. Callers first store a
 * NoticeReportInfoBean with the static setter. getNoticeReportInfo then serialises it with
 * fastjson and returns an empty string when nothing is stored or serialisation fails.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.teamservice.api.NoticeReportProvider;

/**
 * NoticeReportInfoResult is the implementation class for implementing binding
 */
@RuntimeTypeMarker
@ApiBinding(uri = NoticeReportProvider.class)
public class NoticeReportInfoResult implements NoticeReportProvider {

    /**
     * Static, so one report is shared by every instance, and each call to setNoticeReportInfo
     * replaces it for all readers.
     */
    private static NoticeReportInfoBean noticeReportInfo;

    /**
     * set NoticeReportInfo Data
     * @param noticeReportInfo NoticeReportInfoBean
     */
    public static void setNoticeReportInfo(NoticeReportInfoBean noticeReportInfo) {
        NoticeReportInfoResult.noticeReportInfo = noticeReportInfo;
    }

    @Override
    public String getNoticeReportInfo() {
        try {
            // With no stored report, this logs a warning and returns "" rather than null.
            if (noticeReportInfo == null) {
                TeamService.INSTANCE.warn("NoticeReportInfoResult", "noticeReportInfoBean is null");
                return "";
            }
            return JSON.toJSONString(noticeReportInfo);
        } catch (JSONException exception) {
            TeamService.INSTANCE.warn("NoticeReportInfoResult", "getNoticeReportInfo failed");
            return "";
        }
    }
}
