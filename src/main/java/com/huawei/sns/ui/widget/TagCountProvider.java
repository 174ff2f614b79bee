/*
 * Exposes a map from String keys to Integer counts.
 */
package com.huawei.sns.ui.widget;

import java.util.Map;

public interface TagCountProvider {
  Map<String,Integer> getCounts();
}
