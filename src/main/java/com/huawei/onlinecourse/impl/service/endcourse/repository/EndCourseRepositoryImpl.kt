/*
 * Sends end-course logic-class requests (list, update and delete) to the server through
 * ServerRequestSender and turns each reply into a call on the caller's ResultCallback. Each method
 * returns as soon as the request is sent. The result arrives later in doNotifyResult of an
 * anonymous CourseCommonServerCallBack built on the stored context. A reply is handed to onSuccess
 * only when it is a BaseResponseBean whose responseCode and rtnCode are both 0 and it is the
 * response type that call expects. A reply that fails the code check goes to onError with its
 * return code and a fixed operation name.
 */
package com.huawei.onlinecourse.impl.service.endcourse.repository

import android.content.Context
import com.huawei.appgallery.quicknotekit.AppLogs
import com.huawei.appgallery.quicknotekit.EndCourseRepository
import com.huawei.appgallery.quicknotekit.ServerRequestSender
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean
import com.huawei.onlinecourse.impl.edu.server.request.QueryLogicClassListRequest
import com.huawei.onlinecourse.impl.edu.server.request.UpdateLogicClassRequest
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse
import com.huawei.onlinecourse.impl.edu.server.response.QueryLogicClassListResponse
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack
import com.huawei.onlinecourse.impl.service.endcourse.model.request.DeleteLogicClassRequest
import com.huawei.onlinecourse.impl.service.endcourse.model.response.DeleteLogicClassResponse
import com.huawei.secure.android.common.util.SafeString
import java.util.UUID

/**
 * The context is kept only to build each server callback, and each call creates its own callback
 * object.
 */
class EndCourseRepositoryImpl(mcontext: Context) : EndCourseRepository {
    private val tag = EndCourseRepositoryImpl::class.java.simpleName
    private val context = mcontext
    /**
     * Parameter i is the page size and page is the page index; the status and detail flags are
     * fixed values set on every query.
     */
    override fun queryLogicClassList(callback: EndCourseRepository.ResultCallback, i: Int, page: Int) {
        val request = QueryLogicClassListRequest()
        request.setLogicClassStatus(2)
        request.setPageSize(i)
        request.setPageIndex(page)
        // Each call gets a new request id: a random UUID with its hyphens removed, so 36
        // characters become 32.
        request.requestId = SafeString.replace(UUID.randomUUID().toString(), "-", "")
        request.setShowSeriesAndSectionDetail(2)
        ServerRequestSender.sendRequest(request, object : CourseCommonServerCallBack(context) {
            override fun doNotifyResult(requestBean: RequestBean, responseBean: ResponseBean) {
                AppLogs.LOG.info(tag, responseBean.toString())
                // Both codes must be 0; anything that is not a BaseResponseBean also falls to the
                // error branch.
                if (responseBean is BaseResponseBean
                        && responseBean.responseCode == 0 && responseBean.getRtnCode_() == 0) {
                    if (responseBean is QueryLogicClassListResponse) {
                        // The caller receives the logic detail list from the response data, not
                        // the whole response.
                        callback.onSuccess(responseBean.data.logicDetailList)
                    }
                } else {
                    // The second argument names the failed operation, so one ResultCallback can
                    // serve several request kinds.
                    callback.onError(responseBean.getRtnCode_(), "client.ecocs.queryLogicClassList")
                }
            }

            // Left empty, so nothing runs before the result is delivered.
            override fun prePostResult(requestBean: RequestBean, responseBean: ResponseBean) {

            }
        })
    }

    /**
     * The caller builds the update request; success is reported as onSuccess(true), not as the
     * updated details.
     */
    override fun updateLogicClass(request : UpdateLogicClassRequest, callback: EndCourseRepository.ResultCallback) {
        ServerRequestSender.sendRequest(request, object : CourseCommonServerCallBack(context) {
            override fun doNotifyResult(requestBean: RequestBean, responseBean: ResponseBean) {
                AppLogs.LOG.info(tag, responseBean.toString())
                if (responseBean is BaseResponseBean
                        && responseBean.responseCode == 0 && responseBean.getRtnCode_() == 0) {
                    if (responseBean is LogicDetailInfoResponse) {
                        callback.onSuccess(true)
                    }
                } else {
                    callback.onError(responseBean.getRtnCode_(), "client.ecocs.updateLogicClass")
                }
            }

            override fun prePostResult(requestBean: RequestBean, responseBean: ResponseBean) {
            }
        })
    }

    /**
     * Follows the same flow as updateLogicClass, but expects DeleteLogicClassResponse and reports
     * its own operation name on error.
     */
    override fun deleteLogicClass(request : DeleteLogicClassRequest, callback: EndCourseRepository.ResultCallback) {
        ServerRequestSender.sendRequest(request, object : CourseCommonServerCallBack(context) {
            override fun doNotifyResult(requestBean: RequestBean, responseBean: ResponseBean) {
                AppLogs.LOG.info(tag, responseBean.toString())
                if (responseBean is BaseResponseBean
                        && responseBean.responseCode == 0 && responseBean.getRtnCode_() == 0) {
                    if (responseBean is DeleteLogicClassResponse) {
                        callback.onSuccess(true)
                    }
                } else {
                    callback.onError(responseBean.getRtnCode_(), "client.ecocs.deleteLogicClass")
                }
            }

            override fun prePostResult(requestBean: RequestBean, responseBean: ResponseBean) {
            }
        })
    }

}
