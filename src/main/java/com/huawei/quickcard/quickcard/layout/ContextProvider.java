/*
 * Data source that can also take a data map and the key of its shared script context.
 */
package com.huawei.quickcard.quickcard.layout;

import com.huawei.appgallery.quicknotekit.DataSourceProvider;

import java.util.Map;

public interface ContextProvider extends DataSourceProvider {
    boolean bindData(Map<String, Object> map);

    void setContextKey(String str);
}
