/*
 * Adds no members, so it behaves exactly as BaseBean2.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBaseView extends BaseBean2 {
}
