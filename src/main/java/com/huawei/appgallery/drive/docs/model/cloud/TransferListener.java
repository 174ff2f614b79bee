/*
 * Both callbacks have empty bodies, so a subclass overrides only the ones it needs.
 */
package com.huawei.appgallery.drive.docs.model.cloud;

public class TransferListener {

    public void onBytesReceived(long i) {
    }

    public void onBytesSent(long i) {
    }
}
