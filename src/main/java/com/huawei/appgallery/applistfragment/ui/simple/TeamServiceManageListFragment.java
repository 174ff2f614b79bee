/*
 * Shows the team service management list registered under "teamservicemanagelistfragment", with
 * scrollbar binding off and no list background. Loads go through a DetailResponseForwarder
 * wrapping TeamServiceResultHandler, which turns pull-down off after each load. Each task result
 * is first handled by the base class. It is then stamped with the requested page number and
 * passed, with the card data provider, to the ResultCompleteListener given through setCallback, if
 * one is set.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.applistfragment.api.CallbackSetter;
import com.huawei.appgallery.applistfragment.api.ITeamServiceManageFragmentProtocol;
import com.huawei.appgallery.applistfragment.api.ResultCompleteListener;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.DetailResponseForwarder;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;

import java.lang.ref.WeakReference;

@ServiceRegistration(alias = "teamservicemanagelistfragment", protocol = ITeamServiceManageFragmentProtocol.class)
public class TeamServiceManageListFragment extends AppListFragment<Protocol> implements CallbackSetter {
    private ResultCompleteListener resultCompleteListener;

    private static class TeamServiceResultHandler extends ResponseCallback {
        /**
         * Weak, so a pending load does not keep the fragment alive; a collected fragment is
         * skipped.
         */
        private WeakReference<AppListFragment> fragmentRef;

        public TeamServiceResultHandler(AppListFragment appListFragment) {
            super(appListFragment);
            this.fragmentRef = new WeakReference<>(appListFragment);
        }

        @Override
        public void onDetailLoaded(BaseDetailRequest detailRequest, BaseDetailResponse detailResponse, int i) {
            super.onDetailLoaded(detailRequest, detailResponse, i);
            if (this.fragmentRef != null) {
                AppListFragment appListFragment = this.fragmentRef.get();
                if (appListFragment != null) {
                    // Runs on every load, so pull-down is off again after each page arrives, even
                    // if it was turned on in between.
                    appListFragment.setPullDownEnabled(false);
                }
            }
        }
    }

    @Override
    protected void handleTaskResult(TaskFragment.ServerResult serverResult) {
        super.handleTaskResult(serverResult);
        // The casts assume only detail requests run here; any other request or response type
        // throws ClassCastException.
        BaseDetailRequest baseDetailRequest = (BaseDetailRequest) serverResult.request;
        BaseDetailResponse baseDetailResponse = (BaseDetailResponse) serverResult.response;
        // Copies the requested page onto the response before the listener sees it.
        baseDetailResponse.setPageNum(baseDetailRequest.getReqPageNum_());
        if (this.resultCompleteListener != null) {
            this.resultCompleteListener.resultComplete(baseDetailResponse, this.cardDataProvider);
        }
    }

    @Override
    protected void initServerAgent() {
        this.dataLoader = new DetailResponseForwarder(new TeamServiceResultHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Cleared before super.onCreateView, so the base view setup already sees it off.
        this.scrollbarBindEnabled = false;
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Clears the list view's background once the base view is built, leaving it with no
        // drawable.
        this.listView.setBackground(null);
        return onCreateView;
    }

    @Override
    public void setCallback(ResultCompleteListener listener) {
        this.resultCompleteListener = listener;
    }
}
