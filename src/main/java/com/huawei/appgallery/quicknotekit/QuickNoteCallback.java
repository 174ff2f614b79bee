package com.huawei.appgallery.quicknotekit;

public interface QuickNoteCallback {

    /**
     * Single method through which NamedEventDispatcher hands over an event of a subscribed name.
     */
    void onEvent(NamedEvent event);
}
