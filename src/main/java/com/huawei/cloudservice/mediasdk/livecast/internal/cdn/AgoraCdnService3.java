package com.huawei.cloudservice.mediasdk.livecast.internal.cdn;

/**
 * CDN push service number 3: each CDN stream pushed at the same time is bound to a service of its
 * own, up to five.
 */
public class AgoraCdnService3 extends AgoraCdnService {
}
