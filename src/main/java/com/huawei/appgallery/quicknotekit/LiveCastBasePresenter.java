package com.huawei.appgallery.quicknotekit;

/**
 * Base of a presenter that reports to one view at a time: the view is held from attachView until
 * detachView, and results that arrive while none is attached are dropped by the subclasses.
 *
 * @param <V> the view's callback type
 */
public abstract class LiveCastBasePresenter<V> {
    protected V mViewRef;

    /**
     * The view must implement V; the activity base classes hand themselves in.
     */
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        mViewRef = (V) view;
    }

    public void detachView() {
        mViewRef = null;
    }
}
