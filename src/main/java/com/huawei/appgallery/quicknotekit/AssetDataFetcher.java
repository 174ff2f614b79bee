package com.huawei.appgallery.quicknotekit;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/**
 * A superclass that simplifies loading a particular type of data from an {@link
 * android.content.res.AssetManager}.
 *
 * @param <T> The type of asset the fetcher loads.
 */
public abstract class AssetDataFetcher<T> implements DataFetcher<T> {
    /**
     * Both values are fixed at construction, so each fetcher instance always loads the same asset.
     */
    private final AssetManager assetManager;
    private final String assetPath;
    /**
     * Holds the last successfully loaded value so that cleanup() can close it. It stays null until
     * a load succeeds.
     */
    private T data;

    /**
     * Opens the asset in an {@link android.content.res.AssetManager} with the specified path.
     *
     * @param assetManager The {@link android.content.res.AssetManager} to use to load data.
     * @param assetPath The path to pass to {@link android.content.res.AssetManager} to open the
     *     data.
     */
    public AssetDataFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract T loadFromAssets(AssetManager assetManager, String assetPath)
            throws IOException;

    protected abstract void closeData(T data) throws IOException;

    @Override
    public void loadData(
            Priority priority, DataFetcher.Callback2<? super T> callback) {
        try {
            data = loadFromAssets(assetManager, assetPath);
        } catch (IOException e) {
            // Load failures are reported through the callback, never thrown. The stack trace is
            // logged only when DEBUG is enabled for this tag.
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            return;
        }

        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        // A cleanup before a successful load does nothing.
        if (data == null) {
            return;
        }

        try {
            // Close errors are swallowed so that cleanup() never throws.
            closeData(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
