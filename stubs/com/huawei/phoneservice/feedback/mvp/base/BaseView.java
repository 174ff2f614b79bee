// Stand-in for the feedback SDK's BaseView: the view side of one of the SDK's presenter/view pairs.
package com.huawei.phoneservice.feedback.mvp.base;

public interface BaseView {
}
