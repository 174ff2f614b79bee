package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

/**
 * A tab page that redraws itself with the filter and spinner choices its host hands down.
 */
public interface DataChangeListener {
    void onDataChanged(Bundle data);
}
