/*
 * Connects an activity's LoaderManager to an AlbumCallbacks listener. attach keeps the activity
 * through a weak reference and stores its loader manager and the listener. The load methods pack
 * the album and a capture flag into a Bundle and restart loader 2. onCreateLoader unpacks that
 * Bundle and builds the cursor loader through AlbumLoaderFactory, and finished or reset loads are
 * passed on to the listener. attach must run before any load call, because loaderManager is null
 * until then.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;

import java.lang.ref.WeakReference;

public class AlbumLoaderController implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARGS_ALBUM = "args_album";
    private static final String ARGS_ENABLE_CAPTURE = "args_enable_capture";
    private static final int LOADER_ID = 2;

    /**
     * Weak so the controller does not keep the activity alive; once it is collected, the loader
     * callbacks return without doing anything.
     */
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private AlbumCallbacks callbacks;

    public void attach(FragmentActivity activityRef, AlbumCallbacks callbacks) {
        this.contextRef = new WeakReference<Context>(activityRef);
        this.loaderManager = activityRef.getSupportLoaderManager();
        this.callbacks = callbacks;
    }

    public void destroyLoader() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID);
        }
        callbacks = null;
    }

    public void loadAlbum(Album album) {
        loadAlbumWithCapture(album, false);
    }

    public void loadAlbumWithCapture(Album album, boolean enableCapture) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        args.putBoolean(ARGS_ENABLE_CAPTURE, enableCapture);
        // restartLoader discards any running load under the same id, so a second call replaces the
        // first album instead of queuing behind it.
        loaderManager.restartLoader(LOADER_ID, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = contextRef.get();
        // Returning null means no loader is created for this request, for example when the
        // activity is already gone.
        if (args == null || context == null) {
            return null;
        }
        Album album = args.getParcelable(ARGS_ALBUM);
        if (album == null) {
            return null;
        }
        // Capture needs both album.isAll() and the caller's flag; the flag alone is not enough.
        boolean enableCapture = album.isAll() && args.getBoolean(ARGS_ENABLE_CAPTURE, false);
        return AlbumLoaderFactory.createLoader(context, album, enableCapture);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Drops the result once the activity has been collected, so the listener is not reached
        // through a dead screen.
        if (contextRef.get() == null) {
            return;
        }
        callbacks.onCursorLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (contextRef.get() == null) {
            return;
        }
        callbacks.onLoaderReset();
    }

    public interface AlbumCallbacks {
        void onCursorLoaded(Cursor data);

        void onLoaderReset();
    }

}
