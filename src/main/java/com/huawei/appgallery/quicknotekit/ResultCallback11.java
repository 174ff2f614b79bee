/*
 * A generic interface over a result type; it declares no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface ResultCallback11<TResult> {
}
