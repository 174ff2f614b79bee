/*
 * Empty class whose only role is to implement ServiceMarker2.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteSource implements ServiceMarker2 {
}
