// Stand-in for the feedback SDK's view type e (named so by the SDK): the view of the FAQ part of the
// feedback pages.
package com.huawei.phoneservice.feedback.mvp.base;

public interface e {
}
