package com.huawei.appgallery.quicknotekit;

/**
 * Class with no fields or methods.
 */
public class QuickNoteKit {
}
