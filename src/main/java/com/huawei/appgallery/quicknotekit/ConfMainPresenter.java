/*
 * Presenter that joins ConfMainActivity to a ConferenceListModel and hands out a list callback.
 * Loaded conference lists are passed on to the view's own callback, and refresh requests go back
 * to the model's load task.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConferenceListInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.BasePresenter;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.ConfMainActivity;

/**
 * 会议主页面presenter
 *
 */
public class ConfMainPresenter extends BasePresenter<ConfMainActivity, ConferenceListModel, ConferenceListContract<ConferenceListInfo>> {

    @Override
    public ConferenceListModel createModel() {
        return new ConferenceListModel(this);
    }

    public ConferenceListContract<ConferenceListInfo> createListCallback() {
        return new ConferenceListContract<ConferenceListInfo>() {
            @Override
            public void onLoaded(ConferenceListInfo conferenceListInfo) {
                ConfMainActivity view = ConfMainPresenter.this.getView();
                // When getView returns null, the loaded list is dropped instead of being
                // forwarded.
                if (view != null) {
                    // The view is asked for its callback on every load rather than once.
                    view.createListCallback().onLoaded(conferenceListInfo);
                }
            }

            @Override
            public void onRefresh() {
                // A refresh reuses the model's load task, so it follows the same path as a normal
                // load.
                ConfMainPresenter.this.model.getLoadTask().run();
            }
        };
    }
}
