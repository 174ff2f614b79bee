/*
 * Holds one shared GrsUrlProvider2 instance in a public static final field, created when the class
 * is first loaded.
 */
package com.huawei.appgallery.quicknotekit;

public final class ServiceHolder2 {

    public final static GrsUrlProvider2 helper = new GrsUrlProvider2();
}
