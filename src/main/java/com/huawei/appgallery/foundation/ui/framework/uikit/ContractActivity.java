package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.Allocator;
import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

/**
 * ContractActivity is a Activity which use offers.
 * @param <T> Protocol class.
 */
public abstract class ContractActivity<T extends Protocol>
    extends FragmentActivity {

    private ActivityDelegate delegate;

    {
        // The initializer block runs before the constructor body, so delegate exists before any
        // lifecycle callback.
        delegate = ActivityDelegate.of(this);
    }

    public ContractActivity() {
    }

    /**
     * Create the result Intent for onActivityResult.
     * @param response response params
     * @return target result
     */
    public Intent createResult(Protocol.ResponseParams response) {
        return PendingResult.buildResultIntent(response);
    }

    /**
     * Get the Allocator for this Activity.
     * @see Allocator
     * @return allocator to be used for Activity
     */
    public final Allocator getAllocator() {
        return delegate.getAllocator();
    }

    protected T getProtocol() {
        try {
            // The cast to T is unchecked under erasure. The catch covers runtime failures inside
            // delegate.getProtocol(), which are logged and turned into null.
            return (T) delegate.getProtocol();
        } catch (RuntimeException e) {
            PageReplaceLogger.INSTANCE.error("ContractActivity", "getProtocol appends RuntimeException!");
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate frees the allocator only when the activity is finishing, not on recreation.
        delegate.release();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The allocator is restored before the superclass restores the rest of the state.
        delegate.restoreAllocator(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the app class loader so custom Parcelable values in the bundle can be unmarshalled.
        outState.setClassLoader(getClassLoader());
        delegate.saveAllocator(outState);

        super.onSaveInstanceState(outState);
    }
}
