package com.huawei.cloudservice.mediasdk.livecast.internal.cdn;

/**
 * CDN push service number 5: each CDN stream pushed at the same time is bound to a service of its
 * own, up to five.
 */
public class AgoraCdnService5 extends AgoraCdnService {
}
