/*
 * Routes both results of a font request through one check. onFontRetrieved passes on the typeface
 * it received, and onFontRetrievalFailed passes on the fallback given to the constructor.
 * applyTypeface forwards either one to onTypefaceReady only while cancel has not been called, and
 * nothing resets the flag once it is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;

/**
 * Passes a retrieved {@code Typeface} to a callback, or the fallback typeface
 * if retrieval failed, unless it has been cancelled.
 */
public final class DelayedTypefaceApplier extends FontCallback {
    private final Callback2 callback;
    private final Typeface fontTypeface;
    private boolean cancelled;

    public DelayedTypefaceApplier(Callback2 applyFont, Typeface fontTypeface) {
        this.fontTypeface = fontTypeface;
        this.callback = applyFont;
    }

    private void applyTypeface(Typeface typeface) {
        if (!this.cancelled) {
            this.callback.onTypefaceReady(typeface);
        }

    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
            // The reason code is ignored, so every failure yields the same fallback typeface.
            this.applyTypeface(this.fontTypeface);
        }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        this.applyTypeface(typeface);
    }

    public interface Callback2 {
        void onTypefaceReady(Typeface typeface);
    }
}
