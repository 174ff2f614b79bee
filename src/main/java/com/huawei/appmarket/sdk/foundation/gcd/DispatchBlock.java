/*
 * Marker type for work units accepted by the dispatch queues and main-thread poster.
 */
package com.huawei.appmarket.sdk.foundation.gcd;

public interface DispatchBlock extends Runnable{
}
