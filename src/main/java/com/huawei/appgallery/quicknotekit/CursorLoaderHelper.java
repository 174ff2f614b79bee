/*
 * Bridges an activity's LoaderManager to a CursorCallbacks listener for the recent-notes cursor
 * built by RecentNotesLoader, under loader id 1. Callers attach first, which supplies the
 * LoaderManager that load and detach use. They may then call restoreState, then load, and finally
 * detach. The activity is held only weakly, and each loader callback does nothing once it has been
 * collected. currentSelection is a caller-owned position carried across recreation through
 * saveState and restoreState.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

public class CursorLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    private LoaderManager loaderManager;
    private WeakReference<Context> contextRef;
    private CursorCallbacks callbacks;
    private int currentSelection;
    /**
     * Reset in onCreateLoader and set on the first onLoadFinished, so only the first cursor from
     * each newly created loader reaches onCursorLoaded; later deliveries from the same loader are
     * dropped.
     */
    private boolean loading;
    public int getCurrentSelection() {
        return currentSelection;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        loading = false;
        return RecentNotesLoader.create(context);
    }
    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A bundle without the key yields 0.
        currentSelection = savedInstanceState.getInt("state_current_selection");
    }
    public void attach(FragmentActivity activity, CursorCallbacks callbacks) {
        contextRef = new WeakReference<Context>(activity);
        loaderManager = activity.getSupportLoaderManager();
        this.callbacks = callbacks;
    }
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        callbacks.onCursorError();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (!loading) {
            loading = true;
            callbacks.onCursorLoaded(data);
        }
    }
    public void load() {
        // initLoader reuses an existing loader with id 1, so calling load again neither recreates
        // it nor resets the loading flag.
        loaderManager.initLoader(1, null, this);
    }
    public void saveState(Bundle outState) {
        outState.putInt("state_current_selection", currentSelection);
    }
    public void detach() {
        if (loaderManager != null) {
            // The loader is destroyed before callbacks is cleared, so an onLoaderReset raised
            // during destroyLoader still finds the listener.
            loaderManager.destroyLoader(1);

        }

        callbacks = null;
    }

    public interface CursorCallbacks{
        void onCursorLoaded(@Nullable Cursor data);
        void onCursorError();
    }

}
