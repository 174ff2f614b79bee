/*
 * Fetches a section's homework list from the server and merges every page into one list before
 * passing it to the view-model callback. loadHomeWorkList sends the first request. When the
 * reported total is larger than one page, it calls loadNextPage once for each remaining page. Both
 * methods share the total and homeWorkItems fields, and the callback fires once the merged count
 * reaches the latest total. Any failed response shows a connection-failure toast and delivers an
 * empty list.
 */
package com.huawei.onlinecourse.impl.service.section.repository;

import android.content.Context;
import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseSectionDetailViewModel;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.homework.bean.request.CourseSectionHomeWorkListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;

import java.util.ArrayList;

public class SectionDetailPageRepositoryImpl implements SectionDetailPageDataSource {
    private static final String TAG = "SectionDetailPageRepositoryImpl";

    /**
     * Collects items across all page responses. It is cleared only when a response arrives for
     * page index 0, so otherwise later loads on the same instance append to it.
     */
    private ArrayList<HomeWorkListResponse.HomeWorkItemBean> homeWorkItems = new ArrayList<>();

    /**
     * Every successful response overwrites this. loadNextPage compares the merged list size
     * against it to decide when all pages have arrived.
     */
    private int total = 50;

    public SectionDetailPageRepositoryImpl(Context context) {
    }

    @Override
    public void loadHomeWorkList(final Context context, final CourseSectionHomeWorkListRequest request,
            final CourseSectionDetailViewModel.ResultCallback callback) {
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, responseBean.toString());
                // Success needs a BaseResponseBean whose response code and return code are both 0.
                // Anything else falls through to the toast and the empty result.
                if ((responseBean instanceof BaseResponseBean)
                        && (responseBean.getResponseCode() == 0) && (responseBean.getRtnCode_() == 0)) {
                    // A successful response of any other type returns without ever calling the
                    // callback.
                    if (!(responseBean instanceof HomeWorkListResponse)) {
                        return;
                    }

                    if (request.getPageIndex() == 0) {
                        homeWorkItems.clear();
                    }

                    HomeWorkListResponse response = (HomeWorkListResponse) responseBean;
                    total = response.getTotal();
                    homeWorkItems.addAll(response.getList());

                    // The page count is rounded up. For example, a total of 120 with a page size
                    // of 50 gives 3 pages, so pages 1 and 2 are requested next. If the total fits
                    // in one page, the first response is delivered alone.
                    int pageTotal = (int) Math.ceil((double) total / request.getPageSize());
                    if (total > request.getPageSize()) {
                        for (int i = 1; i < pageTotal; i++) {
                            // The same request object is reused for each follow-up, with its page
                            // index set just before each send.
                            request.setPageIndex(i);
                            loadNextPage(context, request, callback);
                        }
                    } else {
                        callback.onResult(homeWorkItems);
                    }
                    return;
                }
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                        ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes2.course_connect_server_fail_prompt_toast),
                        Toast.LENGTH_SHORT).show();
                callback.onResult(new ArrayList<>());
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    public void loadNextPage(final Context context, final CourseSectionHomeWorkListRequest request,
            final CourseSectionDetailViewModel.ResultCallback callback) {
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.info(TAG, responseBean.toString());
                if ((responseBean instanceof BaseResponseBean)
                        && (responseBean.getResponseCode() == 0) && (responseBean.getRtnCode_() == 0)) {
                    if (!(responseBean instanceof HomeWorkListResponse)) {
                        return;
                    }
                    HomeWorkListResponse response = (HomeWorkListResponse) responseBean;
                    total = response.getTotal();
                    homeWorkItems.addAll(response.getList());

                    int pageTotal = (int) Math.ceil((double) total / request.getPageSize());
                    // Follow-up responses can arrive in any order, so the result is held back
                    // until the merged list holds at least total items. With a total of 120, only
                    // the response that brings the count to 120 delivers it.
                    if (homeWorkItems.size() < total) {
                        return;
                    }
                    callback.onResult(homeWorkItems);
                } else {
                    // A failed follow-up page reports an empty list even when earlier pages were
                    // already merged.
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                            ApplicationWrapper.getInstance().getContext()
                                    .getString(StringRes2.course_connect_server_fail_prompt_toast),
                            Toast.LENGTH_SHORT).show();
                    callback.onResult(new ArrayList<>());
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }
}
