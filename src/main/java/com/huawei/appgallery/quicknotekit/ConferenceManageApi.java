package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.CheckConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.DeleteConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.DeleteConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceByCodeReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceByCodeRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceListReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.QueryConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ScheduleConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ScheduleConferenceRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.UpdateConferenceReq;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.UpdateConferenceRsp;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/**
 * 会议管理接口
 *
 */
public interface ConferenceManageApi {
    /**
     * 上报会议中的自己状态
     *
     * @param req 请求信息
     * @param header 请求头内容
     * @return 上报结果
     */
    @POST("/conference-manage/v1/participant/localuserinfo/report")
    Submit<BaseCtrlRsp> reportSelfInfo(@Body ReportSelfInfoRequest req, @HeaderMap Map<String, String> header);

    /**
     * 会议检查
     *
     * @param req 会议检查请求
     * @param header 请求头
     * @return 会议检查结果
     */
    @POST("/conference-manage/v1/checkRelation")
    Submit<CheckConferenceListRsp> checkConferenceList(@Body CheckConferenceListReq req, @HeaderMap Map<String, String> header);

    /**
     * 获取会议信息
     *
     * @param req 会议信息请求
     * @param header 请求头
     * @return 会议信息
     */
    @POST("/conference-manage/v1/conference/profile")
    Submit<ConfProfileRsp> getConfProfile(@Body ConfProfileReq req, @HeaderMap Map<String, String> header);

    /**
     * 删除会议
     *
     * @param req 删除会议请求
     * @param header 请求头
     * @return 删除会议结果
     */
    @POST("/conference-manage/v1/conference/delete")
    Submit<DeleteConferenceRsp> deleteConference(@Body DeleteConferenceReq req, @HeaderMap Map<String, String> header);

    /**
     * 通过会议号查询会议
     *
     * @param req 查询会议请求
     * @param header 请求头
     * @return 查询会议结果
     */
    @POST("/conference-manage/v1/conference/queryByCode")
    Submit<QueryConferenceByCodeRsp> queryConferenceByCode(@Body QueryConferenceByCodeReq req, @HeaderMap Map<String, String> header);

    /**
     * 查询会议列表
     *
     * @param req 查询会议列表请求
     * @param header 请求头
     * @return 查询会议列表结果
     */
    @POST("/conference-manage/v1/conference/list")
    Submit<QueryConferenceListRsp> queryConferenceList(@Body QueryConferenceListReq req, @HeaderMap Map<String, String> header);

    /**
     * 查询会议
     *
     * @param req 查询会议请求
     * @param header 请求头
     * @return 查询会议结果
     */
    @POST("/conference-manage/v1/conference/query")
    Submit<QueryConferenceRsp> queryConference(@Body QueryConferenceReq req, @HeaderMap Map<String, String> header);

    /**
     * 预约会议
     *
     * @param req 预约会议信息
     * @param header 请求头
     * @return 预约会议结果
     */
    @POST("/conference-manage/v1/conference/create")
    Submit<ScheduleConferenceRsp> scheduleConference(@Body ScheduleConferenceReq req, @HeaderMap Map<String, String> header);

    /**
     * 更新会议
     *
     * @param req 更新会议信息
     * @param header 请求头
     * @return 更新会议结果
     */
    @POST("/conference-manage/v1/conference/update")
    Submit<UpdateConferenceRsp> updateConference(@Body UpdateConferenceReq req, @HeaderMap Map<String, String> header);
}
