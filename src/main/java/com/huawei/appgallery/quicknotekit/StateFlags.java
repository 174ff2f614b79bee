/*
 * Three independent one-way flags (loaded, ready, closed) that start false and can only be set,
 * never cleared, and nothing orders them, so a closed instance can still be marked ready.
 */
package com.huawei.appgallery.quicknotekit;

class StateFlags implements QuickNoteMarker3 {
    private boolean loaded;
    private boolean ready;
    private boolean closed;

    StateFlags() {
        this.loaded = false;
        this.ready = false;
        this.closed = false;
    }

    boolean isReady() {
        return this.ready;
    }

    boolean isLoaded() {
        return this.loaded;
    }

    boolean isClosed() {
        return this.closed;
    }

    void markReady() {
        this.ready = true;
    }

    void markLoaded() {
        this.loaded = true;
    }

    void markClosed() {
        this.closed = true;
    }
}
