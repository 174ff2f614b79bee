package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The LoaderManager of one owner: its loaders are kept by the owner's ViewModelStore (through the
 * support library's loader manager), so they outlive configuration changes and stop with the
 * owner's lifecycle.
 */
class LoaderManagerImpl extends LoaderManager {
    private final androidx.loader.app.LoaderManager delegate;

    <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManagerImpl(T owner, ViewModelStore viewModelStore) {
        // The support loader manager reads the same store from the owner.
        this.delegate = androidx.loader.app.LoaderManager.getInstance(owner);
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        delegate.dump(prefix, fileDescriptor, printWriter, args);
    }

    @Override
    public void markForRedelivery() {
        delegate.markForRedelivery();
    }

    @Override
    public void removeLoader(int id) {
        delegate.destroyLoader(id);
    }

    @Override
    public <D> Loader<D> initLoader(int id, Bundle bundle, final LoaderCallbacks<D> loaderCallbacks) {
        return delegate.initLoader(id, bundle, new androidx.loader.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public Loader<D> onCreateLoader(int loaderId, Bundle args) {
                return loaderCallbacks.onCreateLoader(loaderId, args);
            }

            @Override
            public void onLoadFinished(Loader<D> loader, D data) {
                loaderCallbacks.onLoadFinished(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<D> loader) {
                loaderCallbacks.onLoaderReset(loader);
            }
        });
    }
}
