/*
 * Base class for conference fragments. It calls initViews when the view is created, and on the
 * first resume after each view creation it calls onFirstLoad and then onLoadData.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set back to true in onDestroyView, so a fragment whose view is recreated loads its data
     * again.
     */
    private boolean firstLoad = true;

    protected Context context;

    /**
     * On first load.
     */
    protected void onFirstLoad() {
    }

    /**
     * 数据加载
     */
    protected void onLoadData() {

    }

    /**
     * 初始化view
     *
     * @param rootView view
     */
    protected void initViews(View rootView) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set only here, from the hosting activity, before initViews or the load hooks
        // run.
        context = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            Logger.d("BaseFragment", "onResume first load");
            onFirstLoad();
            onLoadData();
            firstLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
