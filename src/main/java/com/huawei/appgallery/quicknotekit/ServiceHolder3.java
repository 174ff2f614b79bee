/*
 * Holds one shared UrlProvider, a GrsUrlProvider created once when the class is initialized.
 */
package com.huawei.appgallery.quicknotekit;

public final class ServiceHolder3 {
    public static final UrlProvider service = new GrsUrlProvider();
}
