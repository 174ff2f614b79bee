package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The subclass opens the data; the result is kept in c so cleanup() can release it.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private final ContentResolver b;
    private final Uri a;
    private T c;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.b = resolver;
        this.a = uri;
    }

    protected abstract T openData(Uri paramUri, ContentResolver paramContentResolver)
            throws FileNotFoundException;

    /**
     * Loads synchronously on the calling thread. An open failure goes to the callback and skips
     * the success call; the debug log appears only when level 3 (debug) is enabled.
     */
    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            this.c = openData(this.a, this.b);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", 3)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(this.c);
    }

    protected abstract void closeDescriptor(T paramT) throws IOException;

    /**
     * Close errors are swallowed, and c is not cleared, so a second call closes the same object
     * again.
     */
    @Override
    public void cleanup() {
        if (this.c != null) {
            try {
                closeDescriptor(this.c);
            } catch (IOException exception) {
                // closing failures are ignored
            }
        }
    }

    /**
     * Loading is a single blocking call, so there is nothing to interrupt.
     */
    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
