/*
 * Single-method hook that takes a QuickNoteMarker3 and returns one in its place.
 */
package com.huawei.appgallery.quicknotekit;

public interface Interceptor2 {

    QuickNoteMarker3 intercept(QuickNoteMarker3 chain);

}
