package com.huawei.appgallery.quicknotekit;

/**
 * BasePresenter
 *
 */
public abstract class BasePresenter<P extends com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.BasePresenter,CONTRACT> {
    /**
     * Set once by the constructor and read directly by subclasses.
     */
    protected P view;
    public BasePresenter(P view) {
        this.view = view;
    }

    /**
     * The task that loads this model's data; each run starts a fresh load.
     *
     * @return the load task
     */
    public abstract CONTRACT getLoadTask();

}
