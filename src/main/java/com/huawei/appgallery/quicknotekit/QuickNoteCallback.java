package com.huawei.appgallery.quicknotekit;

public interface QuickNoteCallback {

    /**
     * Single method through which a ResultItem is handed back.
     */
    void onResult(ResultItem resultItem);
}
