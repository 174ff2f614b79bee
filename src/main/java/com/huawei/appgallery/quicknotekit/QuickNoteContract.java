/*
 * Declares no members; it only extends BaseContract under a new name.
 */
package com.huawei.appgallery.quicknotekit;

public interface QuickNoteContract extends BaseContract {
}
