package com.huawei.fastengine.fastview;

import com.huawei.fastengine.fastview.bean.Result;

/**
 * Receives the outcome of one FastAppOpenTask query; a failed query gets a result with its error code.
 */
public interface IFastAppOpenCallBack<T extends Result> {
    void onResult(T result);
}
