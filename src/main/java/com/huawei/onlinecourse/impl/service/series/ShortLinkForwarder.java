/*
 * Forwards a short-link result to ShareCourseManager. A success passes the stored key and the link
 * to showShareText, and a failure hands this forwarder to ShareCourseUtils.emptyShareCallback.
 */
package com.huawei.onlinecourse.impl.service.series;

public final class ShortLinkForwarder implements ShareCourseManager.ShareCallback {
    private final ShareCourseManager target;

    private final String key;

    /**
     * 构造函数
     */
    public ShortLinkForwarder(ShareCourseManager target, String key) {
        this.target = target;
        this.key = key;
    }

    @Override
    public final void onSuccess(String s) {
        target.showShareText(key, s);
    }

    @Override
    public void onFailure() {
        ShareCourseUtils.emptyShareCallback(this);
    }
}
