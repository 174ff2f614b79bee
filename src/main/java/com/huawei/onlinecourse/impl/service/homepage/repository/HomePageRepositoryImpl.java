/*
 * Builds server requests for the course home page and turns their replies into list updates. All
 * three list entry points go through requestLogicClassList. They differ only in page size, page
 * index and whether the reply replaces the list or extends it. QueryLogicClassListCallBack then
 * edits the list held by the given LiveData and publishes it on LiveDataEventBus channels chosen
 * by the status type. loadCommonConfig is independent: its callback copies config values into
 * EduIMData and registers the returned IM uid with SnsManager.
 */
package com.huawei.onlinecourse.impl.service.homepage.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.SnsManager;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.request.QueryLogicClassListRequest;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.QueryLogicClassListResponse;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 课程主界面的业务处理类
 */

public class HomePageRepositoryImpl implements HomePageRepository  {

    private static final String TAG = "HomePageRepositoryImpl";

    /**
     * Handed to every callback constructor, which takes a Context.
     */
    private Context context;

    public HomePageRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadCommonConfig() {
        CommonConfigRequest commonConfigRequest = new CommonConfigRequest();
        ServerRequestSender.sendRequest(commonConfigRequest, new CourseCommonConfigCallBack(context));
    }

    /**
     * Page size is raised to at least 20, so a request for 7 items still asks for 20 while 45 asks
     * for 45. When noAddMore is false, the callback clears the current list before adding the
     * reply; when true, it appends to it.
     */
    private void requestLogicClassList(int limit, int offset, int type, MutableLiveData<List<LogicDetailInfo>> MutableLiveData, boolean noAddMore) {
        QueryLogicClassListRequest queryLogicClassListRequest = new QueryLogicClassListRequest();
        // Each call gets a fresh random UUID with its hyphens removed, which leaves 32 hex
        // characters.
        queryLogicClassListRequest.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-",""));
        queryLogicClassListRequest.setLogicClassStatus(type);
        queryLogicClassListRequest.setShowSeriesAndSectionDetail(2);
        queryLogicClassListRequest.setPageIndex(offset);
        queryLogicClassListRequest.setPageSize(limit < 20 ? 20 : limit);
        ServerRequestSender.sendRequest(queryLogicClassListRequest,
                new QueryLogicClassListCallBack(context, MutableLiveData, noAddMore, type));
    }

    @Override
    public void loadFirstPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int type) {
        requestLogicClassList(20, 0, type, MutableLiveData, false);
    }

    @Override
    public void refreshFirstPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int type) {
        // Re-requests from page index 0 as many items as are currently held (minimum 20), so a
        // refresh keeps the loaded length. The LiveData must already hold a non-null list here.
        requestLogicClassList(MutableLiveData.getValue().size(), 0, type, MutableLiveData, false);
    }

    @Override
    public void loadPage(MutableLiveData<List<LogicDetailInfo>> MutableLiveData, int offset, int type) {
        // offset goes straight through as the page index, and the reply is appended to the
        // existing list.
        requestLogicClassList(20, offset, type, MutableLiveData, true);
    }

    /**
     * Keeps the LiveData to update, whether to append, and the status type that picks the output
     * channel.
     */
    public static class QueryLogicClassListCallBack extends CourseCommonServerCallBack {
        private boolean noAddMore;
        private int resultType;
        private MutableLiveData<List<LogicDetailInfo>> MutableLiveData;

        public QueryLogicClassListCallBack(Context context, MutableLiveData<List<LogicDetailInfo>> MutableLiveData,
                                           boolean noAddMore, int resultType) {
            super(context);
            this.noAddMore = noAddMore;
            this.resultType = resultType;
            this.MutableLiveData = MutableLiveData;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            AppLogs.LOG.info(TAG, "queryLogicClassListRequest responseCode: " + responseBean.getRtnCode_());
            // The list is edited in place, so the LiveData's current list object changes even on
            // paths that never call setValue.
            List<LogicDetailInfo> detailList = MutableLiveData.getValue();
            // Replace mode clears the list before success is checked, so a failed first-page load
            // leaves an empty list rather than the old one.
            if (!noAddMore && null != detailList) {
                detailList.clear();
            }
            // Success needs the expected response type and all three codes at zero. Anything else
            // posts the response code on the loading-status channel.
            if (responseBean instanceof QueryLogicClassListResponse && responseBean.getResponseCode() == 0
                    && responseBean.getRtnCode_() == 0
                    && ((QueryLogicClassListResponse) responseBean).getRtnCode() == 0) {
                QueryLogicClassListResponse response = (QueryLogicClassListResponse) responseBean;
                if (null != response.getData() && !ListUtils.isListEmpty(response.getData().getLogicDetailList())) {
                    // A list is created only when there was none and the reply has items. If there
                    // was no prior list and the reply is empty, null is published.
                    if (null == detailList) {
                        detailList = new ArrayList<>();
                    }
                    detailList.addAll(response.getData().getLogicDetailList());
                }
            } else {
                LiveDataEventBus.getTypedChannel("QUERY_LOGIC_CLASS_LIST_LOADING_STATUS", Integer.class)
                        .postValue(responseBean.getResponseCode());
                AppLogs.LOG.error(TAG, "queryLogicClassList failed!");
            }
            // Type 1 publishes both through the LiveData and the QUERY_LOGIC_CLASS_LIST channel.
            // Any other type is only posted to QUERY_LOGIC_END_CLASS_LIST.
            String listTag = (resultType == 1) ?
                    "QUERY_LOGIC_CLASS_LIST" : "QUERY_LOGIC_END_CLASS_LIST";
            if (resultType == 1) {
                MutableLiveData.setValue(detailList);
            }
            LiveDataEventBus.getTypedChannel(listTag, List.class)
                    .postValue(detailList);
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }



    /**
     * Acts only on a CommonConfigResponse whose response and return codes are both zero; other
     * replies are ignored without logging.
     */
    private static class CourseCommonConfigCallBack extends CourseCommonServerCallBack{

        public CourseCommonConfigCallBack(Context context) {
            super(context);
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (responseBean instanceof CommonConfigResponse) {
                if (responseBean.getResponseCode() == 0 &&
                        responseBean.getRtnCode_() == 0) {
                    CommonConfigResponse response = (CommonConfigResponse) responseBean;
                    String uid = response.getImUid();
                    EduIMData.setEarlyEnterMaxTime(response.getEarlyEnterMaxTime());
                    EduIMData.setOrgSwitch(response.getOrgSwitch());
                    // Friend-bot registration happens only for a non-empty IM uid, while the two
                    // EduIMData values are stored either way.
                    if (!StringUtil.isEmpty(uid, true)) {
                        AppLogs.LOG.info(TAG, "Result-->" + response.getImUid());
                        SnsManager.getInstance().addFriendBots(uid);
                    }
                }
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

        }
    }
}
