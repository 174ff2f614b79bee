/*
 * Shows a course app list registered under the alias "course_app_list_fragment", with its loading,
 * scrollbar and no-data views hidden and a transparent list background. Data loads through a
 * DetailResponseForwarder wrapping CourseResultHandler, which turns pull-down back on after each
 * load. When a task result arrives, the base class handles it first. The response is then stamped
 * with the requested page number and passed, with the card data provider, to the DetailCallBack
 * set through setResultCallBack, if there is one.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.applistfragment.api.DetailCallBack;
import com.huawei.appgallery.applistfragment.api.DetailCallBackSetter;
import com.huawei.appgallery.applistfragment.api.ICourseAppListFragmentProtocol;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.AppListViewIds;
import com.huawei.appgallery.quicknotekit.DetailResponseForwarder;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;

import java.lang.ref.WeakReference;

@ServiceRegistration(alias = "course_app_list_fragment", protocol = ICourseAppListFragmentProtocol.class)
public class CourseAppListFragment extends AppListFragment<Protocol> implements DetailCallBackSetter {
    private DetailCallBack resultCallBack;

    private static class CourseResultHandler extends ResponseCallback {
        /**
         * Weak, so a pending load does not keep a destroyed fragment in memory; get() then returns
         * null and the step is skipped.
         */
        private WeakReference<AppListFragment> fragmentRef;

        public CourseResultHandler(AppListFragment appListFragment) {
            super(appListFragment);
            this.fragmentRef = new WeakReference<>(appListFragment);
        }

        @Override
        public void onDetailLoaded(BaseDetailRequest detailRequest, BaseDetailResponse detailResponse, int i) {
            super.onDetailLoaded(detailRequest, detailResponse, i);
            if (this.fragmentRef != null) {
                AppListFragment appListFragment = this.fragmentRef.get();
                if (appListFragment != null) {
                    // Runs after the base callback has handled the loaded page.
                    appListFragment.setPullDownEnabled(true);
                }
            }
        }
    }

    private void createDefaultTitle() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createDefaultTitle();
        // Turns scrollbar binding off during attach, which the fragment lifecycle runs before
        // onCreateView.
        this.scrollbarBindEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Set before the base view is built, so super.onCreateView already sees the data as ready.
        setDataReady(true);
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The loading, scrollbar and no-data views stay hidden.
        onCreateView.findViewById(AppListViewIds.hiappbase_loading_layout_id).setVisibility(View.GONE);
        onCreateView.findViewById(AppListViewIds.hiappbase_loading_layout_id).setVisibility(View.GONE);
        onCreateView.findViewById(AppListViewIds.scrollbar).setVisibility(View.GONE);
        onCreateView.findViewById(AppListViewIds.nodata_view).setVisibility(View.GONE);
        // Colour 0 is fully transparent, so whatever lies behind the list shows through.
        onCreateView.findViewById(AppListViewIds.applistview).setBackgroundColor(0);
        return onCreateView;
    }

    @Override
    protected void handleTaskResult(TaskFragment.ServerResult serverResult) {
        super.handleTaskResult(serverResult);
        // The casts assume only detail requests run here; any other request or response type
        // throws ClassCastException.
        BaseDetailRequest baseDetailRequest = (BaseDetailRequest) serverResult.request;
        BaseDetailResponse baseDetailResponse = (BaseDetailResponse) serverResult.response;
        // Copies the requested page onto the response, so the callback can tell which page it
        // received.
        baseDetailResponse.setPageNum(baseDetailRequest.getReqPageNum_());
        // With no callback set, the result is handled only by the base class.
        if (this.resultCallBack != null) {
            this.resultCallBack.callBack(baseDetailResponse, this.cardDataProvider);
        }
    }

    @Override
    protected void initServerAgent() {
        // Every load goes through a CourseResultHandler bound to this fragment.
        this.dataLoader = new DetailResponseForwarder(new CourseResultHandler(this));
    }

    @Override
    public void setResultCallBack(DetailCallBack detailCallBack) {
        this.resultCallBack = detailCallBack;
    }

    @Override
    public boolean showDefaultTitle() {
        return super.showDefaultTitle();
    }
}
