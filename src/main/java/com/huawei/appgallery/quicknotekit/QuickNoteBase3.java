/*
 * Declares a service module subclass that adds no members and takes all behaviour from
 * ServiceModule.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBase3 extends ServiceModule {
}
