package com.huawei.appgallery.foundation.ui.css.adapter.param;

/**
 * Receives the parameter an asynchronous generator produced.
 */
public interface GeneratorCallBack {
    void done(Object result);
}
