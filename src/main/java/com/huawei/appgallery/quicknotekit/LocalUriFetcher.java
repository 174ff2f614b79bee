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
 * The subclass opens the data; the result is kept in data so cleanup() can release it.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
    private final ContentResolver contentResolver;
    private final Uri uri;
    private T data;

    public LocalUriFetcher(ContentResolver resolver, Uri uri) {
        this.contentResolver = resolver;
        this.uri = uri;
    }

    protected abstract T openData(Uri paramUri, ContentResolver paramContentResolver)
            throws FileNotFoundException;

    /**
     * Loads synchronously on the calling thread. An open failure goes to the callback and skips
     * the success call; the debug log appears only when debug level is enabled.
     */
    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            this.data = openData(this.uri, this.contentResolver);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
                Log.d("LocalUriFetcher", "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(this.data);
    }

    protected abstract void closeDescriptor(T paramT) throws IOException;

    /**
     * Close errors are swallowed, and data is not cleared, so a second call closes the same object
     * again.
     */
    @Override
    public void cleanup() {
        if (this.data != null) {
            try {
                closeDescriptor(this.data);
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
