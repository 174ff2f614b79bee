/*
 * Loads collection detail for a topic or album through two chained server calls:
 * requestLogicClassByGroupId resolves a group id to a class id, then requestLogicClassDetail
 * fetches the detail with the section-detail flag. Both calls report through the single Callback2
 * stored by setCallback, so it must be set before responses arrive or results are dropped.
 * Failures reach onError with a resolved server code, or with 1 when there is no response or no
 * data.
 */
package com.huawei.onlinecourse.impl.edu.courselist.api;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.client.GetClassIdRequest;
import com.huawei.onlinecourse.impl.service.client.GetClassIdResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

/**
 * 专题专辑下的合集相关仓库
 *
*/
public class LogicClassRepository {

    private Context context;

    /**
     * Raw Callback2 type, so onSuccess receives an Object; the detail path passes a
     * LogicDetailInfo.
     */
    private Callback2 callback;
    /**
     * Callback
     *
     */
    public interface Callback2<T> {
        void onSuccess(T data);
        void onError(int errorCode);
    }

    public LogicClassRepository(Context context) {
        this.context = context;
    }

    /**
     * Prefers the transport response code; only when that code is 0 and the server's rtnCode is
     * non-zero does rtnCode win. Example: responseCode 0 with rtnCode 5 yields 5, while
     * responseCode 3 with rtnCode 5 yields 3.
     */
    private int resolveResultCode(ResponseBean responseBean) {
        int responseCode = responseBean.getResponseCode();
        if (responseCode == 0 && responseBean.getRtnCode_() != 0) {
            responseCode = responseBean.getRtnCode_();
        }
        return responseCode;
    }

    /**
     * Reports the generic error code 1, used when there is no response or the detail data is
     * empty.
     */
    private void notifyFailure() {
        if (callback != null) {
            callback.onError(1);
        }
    }

    /**
     * 获取合集的默认信息
     *@param groupId 专辑专题id
     */
    public void requestLogicClassByGroupId(long groupId) {
        GetClassIdRequest getClassIdRequest = new GetClassIdRequest();
        getClassIdRequest.setGroupId(groupId);
        ServerRequestSender.sendRequest(getClassIdRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // With no response there are no codes to resolve, so the generic code 1 is
                // reported instead.
                if (responseBean == null) {
                    notifyFailure();
                    CourseLog.LOG.error("LogicClassRepository", "getLogicClassInfoByGroupId -> responseBean is null");
                    return;
                }
                if (responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    // A successful response of another type is ignored silently, and neither
                    // callback method runs.
                    if (responseBean instanceof GetClassIdResponse) {
                        GetClassIdResponse response = (GetClassIdResponse) responseBean;
                        // Flag 1 asks the detail call to include section detail through the
                        // request's showSectionDetail field.
                        requestLogicClassDetail(response.getClassId(), 1);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(resolveResultCode(responseBean));
                    }
                    CourseLog.LOG.error("LogicClassRepository", "getLogicClassInfoByGroupId -> request failed");
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });

    }

    /**
     * 获取合集信息
     *@param logicClassId 课程合集id
     */
    public void requestLogicClassDetail(long logicClassId, int flag) {
        LogicClassDetailRequest request = new LogicClassDetailRequest();
        request.setLogicClassId(logicClassId);
        request.setShowSectionDetail(flag);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean == null) {
                    notifyFailure();
                    CourseLog.LOG.error("LogicClassRepository", "getLogicClassDetail -> responseBean is null");
                    return;
                }
                if (responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0
                        && responseBean instanceof LogicClassDetailResponse) {
                    LogicClassDetailResponse detailResponse = (LogicClassDetailResponse) responseBean;
                    LogicDetailInfo info = detailResponse.getData();
                    // Without a callback, the fetched detail is discarded.
                    if (callback == null) {
                        return;
                    }
                    if (info != null) {
                        callback.onSuccess(info);
                    } else {
                        // A successful response that carries no data still counts as a failure to
                        // the caller and is reported as code 1.
                        notifyFailure();
                        CourseLog.LOG.info("LogicClassRepository", "getLogicClassDetail -> info is null");
                    }
                }else {
                    // This branch is also reached when both codes are 0 but the response is not a
                    // LogicClassDetailResponse; resolveResultCode then yields 0.
                    if (callback != null) {
                        callback.onError(resolveResultCode(responseBean));
                    }
                    CourseLog.LOG.info("LogicClassRepository", "getLogicClassDetail -> request failed");
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
