package com.huawei.appgallery.quicknotekit;

/**
 * Adds no members and behaves the same as AccountInfoBase.
 */
public class QuickNoteBase extends AccountInfoBase {
}
