/*
 * Supplies the MediaStateDispatcher that listeners register with for media state changes.
 */
package com.huawei.cloudservice.mediasdk.common.state;

public interface DispatcherProvider {
    MediaStateDispatcher getDispatcher();
}
