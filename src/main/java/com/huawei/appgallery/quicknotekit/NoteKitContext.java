package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * The application context the note kit runs in, set once when the note module initialises.
 */
public final class NoteKitContext {
    private static final NoteKitContext INSTANCE = new NoteKitContext();

    private volatile Context context;

    private NoteKitContext() {
    }

    public static NoteKitContext getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of the given one; a null context is ignored.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
