/*
 * Empty subclass of BaseBean2 that adds no fields or behaviour of its own.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBase2 extends BaseBean2 {
    
}
