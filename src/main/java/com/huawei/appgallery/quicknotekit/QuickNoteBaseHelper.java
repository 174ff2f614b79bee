/*
 * Adds nothing to TokenHolder; all of its behaviour is inherited.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteBaseHelper extends TokenHolder {
}
