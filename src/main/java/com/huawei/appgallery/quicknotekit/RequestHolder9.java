/*
 * A Protocol that also exposes its request parameters through getRequest.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public interface RequestHolder9 extends Protocol {

  Protocol.RequestParams getRequest();
}
