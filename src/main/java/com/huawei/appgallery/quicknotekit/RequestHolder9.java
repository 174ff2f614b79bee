package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol2;

public interface RequestHolder9 extends Protocol2 {

  /**
   * Returns the request parameters held by the implementing object.
   */
  Protocol2.RequestParams getRequest();
}
