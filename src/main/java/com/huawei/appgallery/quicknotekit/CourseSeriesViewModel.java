/*
 * Holds LiveData state for a course series management screen. loadManageData requests the series
 * details of a logic class through ToolbarHelper and publishes them, with a label, to
 * seriesListData, or sets loadErrorData. orderSeriesList hands its reply to OrderSeriesCallback,
 * which writes orderState and may post a refresh on the event bus. Each outcome is sent to the
 * operation report and, for ordering, also to the BI report.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.courselist.api.LogicClassDetailResponse;
import com.huawei.onlinecourse.impl.edu.server.request.LogicClassDetailRequest;
import com.huawei.onlinecourse.impl.edu.server.request.OrderSeriesListRequest;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.OrderSeriesListResponse;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;

import java.util.List;

public class CourseSeriesViewModel extends androidx.lifecycle.ViewModel {
    private static final String TAG = "jm2";
    /**
     * True signals a load error; it is never set back to false here.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> loadErrorData = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MutableLiveData<Boolean> orderState = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MutableLiveData<SeriesDetailHolder> seriesListData = new androidx.lifecycle.MutableLiveData<>();
    public androidx.lifecycle.MutableLiveData<Boolean> visibilityData = new androidx.lifecycle.MutableLiveData<>();

    public CourseSeriesViewModel() {
        // Observers attached before any load see true, and a successful load leaves the value
        // unchanged.
        this.loadErrorData.setValue(true);
    }

    /**
     * j is the logic class id, used for the request and in reports; str becomes the label of the
     * published holder.
     */
    public void loadManageData(final long j, Context context, final String str) {
        LogicClassDetailRequest logicClassDetailRequest = new LogicClassDetailRequest();
        logicClassDetailRequest.setLogicClassId(j);
        logicClassDetailRequest.setShowSectionDetail(2);
        CourseLog.LOG.info(TAG, "manage get data");
        ToolbarHelper.querySubjectList(logicClassDetailRequest, context, new ToolbarHelper.ResultCallback<LogicClassDetailResponse>() {

            @Override
            public void onFailure() {
                // postValue can be called from any thread, while onSuccess uses setValue, which
                // must run on the main thread.
                CourseSeriesViewModel.this.loadErrorData.postValue(true);
                // The last argument is the result flag: 1 for failure and 0 for success, as
                // onSuccess also uses it.
                OnlineCourseOperationReport.operationReportManageSubject("671801104", String.valueOf(j), "", 1);
            }

            @Override
            public void onError(int i) {
                // Errors only trigger the shared notification; no LiveData changes and nothing is
                // reported.
                ToolbarHelper.notifyError(i);
            }

            @Override
            public void onSuccess(LogicClassDetailResponse logicClassDetailResponse) {
                // A null response publishes nothing and sends no report.
                if (logicClassDetailResponse != null) {
                    LogicDetailInfo data = logicClassDetailResponse.getData();
                    String classId;
                    int i;
                    if (data != null) {
                        List<SeriesDetailInfoV2> seriesDetailList = data.getSeriesDetailList();
                        SeriesDetailHolder seriesDetailHolder = new SeriesDetailHolder();
                        seriesDetailHolder.setLabel(str);
                        seriesDetailHolder.setSeriesDetails(seriesDetailList);
                        CourseSeriesViewModel.this.seriesListData.setValue(seriesDetailHolder);
                        classId = String.valueOf(j);
                        i = 0;
                    } else {
                        // A response without data counts as a failure, giving result flag 1 and
                        // the error state.
                        i = 1;
                        CourseSeriesViewModel.this.loadErrorData.setValue(true);
                        classId = String.valueOf(j);
                    }
                    // Each non-null response sends exactly one report, with flag 0 or 1.
                    OnlineCourseOperationReport.operationReportManageSubject("671801104", classId, "", i);
                }
            }
        });
    }

    public void orderSeriesList(OrderSeriesListRequest orderSeriesListRequest, Context context) {
        // The callback receives only the orderState LiveData and the request's logic class id,
        // which it uses in its reports.
        ToolbarHelper.orderSeriesList(orderSeriesListRequest, context, new OrderSeriesCallback(orderSeriesListRequest.getLogicClassId(), this.orderState));
    }

    public void setVisibility(boolean z) {
        // setValue requires the main thread.
        this.visibilityData.setValue(Boolean.valueOf(z));
    }

    /**
     * As a static nested class it holds no reference to the ViewModel, only to the LiveData passed
     * in.
     */
    private static class OrderSeriesCallback implements ToolbarHelper.ResultCallback<OrderSeriesListResponse> {
        private final androidx.lifecycle.MutableLiveData<Boolean> refreshFlag;
        private final long seriesId;

        public OrderSeriesCallback(long j, androidx.lifecycle.MutableLiveData<Boolean> qVar) {
            this.seriesId = j;
            this.refreshFlag = qVar;
        }

        @Override
        public void onSuccess(OrderSeriesListResponse orderSeriesListResponse) {
            // A non-zero return code is handled the same way as a missing response.
            if (orderSeriesListResponse == null || orderSeriesListResponse.getRtnCode_() != 0) {
                CourseLog.LOG.debug(CourseSeriesViewModel.TAG, "orderSeriesList data is null?" + (orderSeriesListResponse == null));
                this.refreshFlag.setValue(false);
                ToolbarHelper.showConnectFailToast();
                // The BI report takes "2" for failure and "1" for success; the operation report
                // uses 1 and 0.
                OnlineCourseBiReport.reportManageSubject(String.valueOf(this.seriesId), "", "3", String.valueOf(2));
                OnlineCourseOperationReport.operationReportManageSubject("671801105", String.valueOf(this.seriesId), "", 1);
                return;
            }
            // Tells observers on the REFRESH_COURSE_LIST_TYPE channel to reload the course list.
            LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
            CourseLog.LOG.debug(CourseSeriesViewModel.TAG, "orderSeriesList success");
            OnlineCourseBiReport.reportManageSubject(String.valueOf(this.seriesId), "", "3", String.valueOf(1));
            OnlineCourseOperationReport.operationReportManageSubject("671801105", String.valueOf(this.seriesId), "", 0);
            this.refreshFlag.setValue(false);
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onError(int i) {
            CourseLog.LOG.error(CourseSeriesViewModel.TAG, "orderSeriesList resultFault");
            // Error 1076105991 sets the flag to true. Error 1076101124 shows a no-rights toast and
            // triggers a list refresh. Any other code shows the connection-failure toast. All
            // three report a failure afterwards.
            if (1076105991 == i) {
                this.refreshFlag.setValue(true);
            } else if (1076101124 == i) {
                this.refreshFlag.setValue(false);
                LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                Context toastContext = ApplicationWrapper.getInstance().getContext();
                ToastHelper.makeToast(toastContext, ApplicationWrapper.getInstance().getContext().getString(R.string.course_user_do_not_have_rights), 0).show();
            } else {
                this.refreshFlag.setValue(false);
                ToolbarHelper.showConnectFailToast();
            }
            OnlineCourseBiReport.reportManageSubject(String.valueOf(this.seriesId), "", "3", String.valueOf(2));
            OnlineCourseOperationReport.operationReportManageSubject("671801105", String.valueOf(this.seriesId), "", 1);
        }
    }

    /**
     * Exposes visibilityData under the read-only LiveData type.
     */
    public LiveData<Boolean> getVisibility() {
        return this.visibilityData;
    }
}
