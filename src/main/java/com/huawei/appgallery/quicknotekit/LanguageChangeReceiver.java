/*
 * Bound as the LanguageChangeListener implementation; on each language change it logs the new
 * value and destroys what PageManager holds.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.util.PageManager;

/**
 * 语言变更监听
 */
@RuntimeTypeMarker
@ApiBinding(uri = LanguageChangeListener.class)
public class LanguageChangeReceiver implements LanguageChangeListener {
  @Override
  public void languageChange(String expLab) {
    HwsnsLogger.debug("ILanguageChange", "language = " + expLab);

    PageManager.getInstance().destroy();
  }
}
