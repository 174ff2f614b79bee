// Stand-in for the feedback SDK's Presenter: what a page asks of its presenter, to make the handler
// its results come back on, and to let go of it when the page goes.
package com.huawei.phoneservice.feedback.mvp.base;

public interface Presenter {
    void initHandler();

    void release();
}
