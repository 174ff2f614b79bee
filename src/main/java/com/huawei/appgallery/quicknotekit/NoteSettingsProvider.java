/*
 * Declares no members; anything it offers comes from the Item interface.
 */
package com.huawei.appgallery.quicknotekit;

public class NoteSettingsProvider implements Item {
}
