package com.huawei.sns.ui.search;

import android.os.AsyncTask;

/**
 * SearchTask
 */
public class SearchTask extends AsyncTask<Object, Object, Object> {
    private SearchCallback callback = null;

    public SearchTask(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * doInBackground
     *
     * @param obj obj
     * @return search result, or null without callback
     */
    @Override
    protected Object doInBackground(Object... obj) {
        // Without a callback the result is null.
        if (callback != null) {
            return callback.searchInBackground();
        }
        return null;
    }

    /**
     * onPostExecute
     *
     * @param result result
     */
    @Override
    protected void onPostExecute(Object result) {
        // This runs on the main thread and is skipped for cancelled tasks.
        super.onPostExecute(result);
        if (callback != null) {
            callback.onSearchResult(result);
        }
    }
}
