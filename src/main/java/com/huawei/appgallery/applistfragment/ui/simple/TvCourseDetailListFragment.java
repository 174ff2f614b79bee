/*
 * Shows a list of detail cards without pull-down, loading or scroll-bar chrome, and passes each
 * handled task result to a callback set from outside. Loading goes through a
 * DetailResponseForwarder built around WeakFragmentCallback, which turns off pull-down after each
 * detail load. When a task result arrives, the response is stamped with the requested page number
 * and handed, together with the card data provider, to the result callback if one is set.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.applistfragment.api.ITvCourseDetailProtocol;
import com.huawei.appgallery.applistfragment.api.ResultCompleteCallBack;
import com.huawei.appgallery.applistfragment.api.ResultCompleteCallBackSetter;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.AppListColorResources;
import com.huawei.appgallery.quicknotekit.DetailResponseForwarder;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.ViewIds4;

import java.lang.ref.WeakReference;

/**
 * Tv 课程详情列表显示页.
 */
@ServiceRegistration(alias = "tvcoursedetailfragment", protocol = ITvCourseDetailProtocol.class)
public class TvCourseDetailListFragment extends AppListFragment<Protocol>
        implements ResultCompleteCallBackSetter {

    /**
     * Set through setResultCallBack. Until then it is null, and results get only the base class
     * handling.
     */
    private ResultCompleteCallBack resultCallBack;

    @Override
    protected void handleTaskResult(TaskFragment.ServerResult serverResult) {
        super.handleTaskResult(serverResult);
        // The page number is copied from the request onto the response, so the callback can tell
        // which page arrived; for example, a request for page 2 yields a response with page number
        // 2.
        BaseDetailRequest request = (BaseDetailRequest) serverResult.request;
        BaseDetailResponse response = (BaseDetailResponse) serverResult.response;
        response.setPageNum(request.getReqPageNum_());
        if (resultCallBack != null) {
            resultCallBack.resultComplete(response, cardDataProvider);
        }
    }

    @Override
    protected void initServerAgent() {
        // The callback given to the loader keeps its own weak reference to this fragment, which it
        // uses for the pull-down change.
        dataLoader = new DetailResponseForwarder(new WeakFragmentCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scroll-bar binding is turned off on attach, before the view is created; onCreateView
        // also hides the scroll bar view.
        scrollbarBindEnabled = false;
    }

    @Override
    public void setResultCallBack(ResultCompleteCallBack callBack) {
        resultCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Data is flagged ready before the base class builds the view. Afterwards the list is made
        // non-focusable, the loading layout and scroll bar are hidden, and the no-data view gets a
        // transparent background.
        setDataReady(true);
        View view = super.onCreateView(layoutInflater, container, savedInstanceState);
        view.findViewById(ViewIds4.applistview).setFocusable(false);
        view.findViewById(ViewIds4.applistview).setFocusableInTouchMode(false);
        view.findViewById(ViewIds4.hiappbase_loading_layout_id).setVisibility(View.GONE);
        view.findViewById(ViewIds4.hiappbase_loading_layout_id).setVisibility(View.GONE);
        view.findViewById(ViewIds4.scrollbar).setVisibility(View.GONE);
        view.findViewById(ViewIds4.nodata_view).setBackgroundColor(getResources().getColor(AppListColorResources.transparent));
        return view;
    }

    private static class WeakFragmentCallback extends ResponseCallback {

        private WeakReference<AppListFragment> fragmentRef;

        public WeakFragmentCallback(AppListFragment fragment) {
            super(fragment);
            this.fragmentRef = new WeakReference<AppListFragment>(fragment);
        }

        @Override
        public void onDetailLoaded(BaseDetailRequest request, BaseDetailResponse response, int i) {
            // Runs the base handling first, then disables pull-down only if the fragment can still
            // be reached; once it has been collected, this step is skipped.
            super.onDetailLoaded(request, response, i);
            AppListFragment appListFrag = null;
            if (fragmentRef != null) {
                appListFrag = fragmentRef.get();
            }

            if (appListFrag != null) {
                appListFrag.setPullDownEnabled(false);
            }
        }
    }
}
