/*
 * Declares the loader manager API: the callbacks a client supplies to create a loader and to
 * receive its data or its reset, plus abstract operations to initialize, remove, mark for
 * redelivery and dump loaders by integer id. create is the only concrete member and always returns
 * a LoaderManagerImpl.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * create returns a LoaderManagerImpl built from the owner and its ViewModelStore. The owner must
 * be both androidx.lifecycle.LifecycleOwner and a ViewModelStoreOwner.
 */
public abstract class LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public static <T extends androidx.lifecycle.LifecycleOwner & ViewModelStoreOwner> LoaderManager create(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    public abstract void markForRedelivery();

    public abstract void removeLoader(int id);

    public abstract <D> Loader<D> initLoader(int id, Bundle bundle, LoaderCallbacks<D> loaderCallbacks);
}
