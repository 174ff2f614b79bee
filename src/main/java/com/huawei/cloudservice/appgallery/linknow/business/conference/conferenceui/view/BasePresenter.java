package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view;

import java.lang.ref.WeakReference;

/**
 * The presenter holds its view only through a WeakReference, so it never keeps the activity alive.
 */
public abstract class BasePresenter<V extends BaseView, M extends com.huawei.appgallery.quicknotekit.BasePresenter, CONTRACT> {
  private WeakReference<V> viewRef;
  /**
   * This initializer runs inside the base constructor, before any subclass field initializers.
   * createModel() must not rely on fields declared in the subclass.
   */
  protected M model = createModel();

  /**
   * create model
   *
   * @return model
   */
  public abstract M createModel();

  /**
   * bind view
   *
   * @param view the view to bind
   */
  public void attachView(V view) {
    viewRef = new WeakReference<>(view);
  }

  /**
   * get view
   *
   * @return view
   */
  public V getView() {
    if (viewRef != null) {
      // This can still be null after attachView, once the view has been garbage collected.
      return viewRef.get();
    }
    return null;
  }

  /**
   * unbind view
   */
  public void detachView() {
    // Calling this twice, or before attachView, does nothing.
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }
}
