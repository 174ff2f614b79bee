/*
 * Adds nothing of its own; it only extends BigNumberSource under another name.
 */
package com.huawei.appgallery.quicknotekit;

public interface QuickNoteExtension extends BigNumberSource {
}
