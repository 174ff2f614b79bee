/*
 * Ties an activity to its presenter for the activity's lifetime: onCreate gets the presenter from
 * the subclass and attaches this view, and onDestroy detaches it so the presenter's weak reference
 * is cleared.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view;

import android.os.Bundle;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.UConfBaseActivity;
import com.huawei.cloudservice.mediasdk.common.Logger;

public abstract class BaseView<P extends BasePresenter, CONTRACT> extends UConfBaseActivity {
  public static final String TAG = BaseView.class.getSimpleName();
  protected P presenter;

  /**
   * Creates the presenter that is bound to this view
   *
   * @return presenter
   */
  public abstract P checkDeniedPermissions();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The subclass must return a non-null presenter, because attachView on the next line is called
    // without a null check.
    presenter = checkDeniedPermissions();
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    } else {
      Logger.e(TAG, "onDestroy: ", "presenter is null");
    }
  }
}
