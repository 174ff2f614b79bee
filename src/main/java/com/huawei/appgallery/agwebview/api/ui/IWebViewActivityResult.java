package com.huawei.appgallery.agwebview.api.ui;

import com.huawei.hmf.services.ui.g;

/**
 * IWebViewActivityResult interface
 */
public interface IWebViewActivityResult extends g {
}
