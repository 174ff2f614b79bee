/*
 * Singleton BaseKit constructed with the name "QuickNote" and the value 1.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 快速笔记记录日志
 */
class QuickNoteLogger extends BaseKit {

    static final QuickNoteLogger INSTANCE = new QuickNoteLogger();

    private QuickNoteLogger() {
        super("QuickNote", 1);
    }
}
