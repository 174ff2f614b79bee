/*
 * Empty subclass of ServiceModule; all behavior comes from the parent.
 */
package com.huawei.appgallery.quicknotekit;

public class NoteServiceModule extends ServiceModule {
}
