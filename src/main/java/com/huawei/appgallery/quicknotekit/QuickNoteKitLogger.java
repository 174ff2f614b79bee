/*
 * Single shared logger instance for the quick note kit, tagged "QuickNoteKitLog".
 */
package com.huawei.appgallery.quicknotekit;

public class QuickNoteKitLogger extends BaseKit {
    public static final QuickNoteKitLogger INSTANCE = new QuickNoteKitLogger();

    private QuickNoteKitLogger() {
        super("QuickNoteKitLog", 1);
    }
}
