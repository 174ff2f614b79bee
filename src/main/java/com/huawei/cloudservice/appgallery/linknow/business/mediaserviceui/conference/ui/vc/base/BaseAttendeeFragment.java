/*
 * Abstract fragment that draws one page of attendees. It inflates the layout the subclass names,
 * tracks whether it is resumed and registers itself with its page data, so the page's
 * notifyAttendeeListView can call back into refreshAttendees.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.BaseFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 类摘要：与会者基本布局基类，所有与会者布局都要继承该类
 */
public abstract class BaseAttendeeFragment extends BaseFragment {

    /**
     * Starts false, is set true in onResume and false in onPause, so a fragment that was never
     * resumed reads as paused.
     */
    protected boolean resumed = false;

    /**
     * 与会者布局对应与会者数据信息
     */
    protected ConfPageEntity pageEntity;

    /**
     * set pageEntity
     *
     * @param pageEntity pageEntity
     */
    public void setPageEntity(ConfPageEntity pageEntity) {
        // Links both directions: the fragment keeps the page, and the page keeps this fragment as
        // the target of its refreshes. Passing null clears only the fragment's side and leaves any
        // earlier page still pointing here.
        this.pageEntity = pageEntity;
        if (this.pageEntity != null) {
            this.pageEntity.setAttendeeView(this);
        }
    }

    /**
     * 获得布局
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 刷新与会者列表
     */
    public abstract void refreshAttendees();

    /**
     * current page selected
     *
     * @param position position
     */
    public abstract void onPageSelected(int position);
    /**
     * onCreateView
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container argument is unused and this call does not
        // attach the view; the context comes from the inherited field.
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Logging is skipped when no page is set, so the lifecycle hooks work on a fragment that
        // has no page data.
        if (pageEntity != null) {
            Logger.d("BaseAttendeeFragment", getClass().getSimpleName() + " onPause entity type =" + pageEntity.getEntityType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pageEntity != null) {
            Logger.d("BaseAttendeeFragment", getClass().getSimpleName() + " onResume entity type =" + pageEntity.getEntityType());
        }
    }
}
