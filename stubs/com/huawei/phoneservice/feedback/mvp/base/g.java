// Stand-in for the feedback SDK's view type g (named so by the SDK): the view of the feedback record
// and problem list pages.
package com.huawei.phoneservice.feedback.mvp.base;

public interface g {
}
