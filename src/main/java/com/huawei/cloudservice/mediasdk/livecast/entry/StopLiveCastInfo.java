package com.huawei.cloudservice.mediasdk.livecast.entry;

/**
 * What a stopped live cast reports to LiveCastCallback.onStopLiveCast; the live cast passes no
 * details yet, so callers receive null.
 */
public class StopLiveCastInfo {
}
