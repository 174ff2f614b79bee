/*
 * Declares a task type that inherits everything from TokenHolder and adds no members.
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteDefaultTask extends TokenHolder {
}
