package com.huawei.cloudservice.mediasdk.livecast.internal.cdn;

/**
 * CDN push service number 2: each CDN stream pushed at the same time is bound to a service of its
 * own, up to five.
 */
public class AgoraCdnService2 extends AgoraCdnService {
}
