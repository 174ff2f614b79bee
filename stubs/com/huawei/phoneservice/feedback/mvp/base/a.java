// Stand-in for the feedback SDK's presenter base a (named so by the SDK): a presenter and the view it
// hands its results to.
package com.huawei.phoneservice.feedback.mvp.base;

public abstract class a<V> {
    /**
     * The view the presenter's results go to.
     */
    public V a;

    public a(V view) {
        this.a = view;
    }

    public abstract void a();

    public abstract void b();
}
