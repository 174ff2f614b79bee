/*
 * Loads a user with details from UserManager2 on a background thread and hands the result to the
 * callback on the main thread. When the callback is null, the result is dropped.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.AsyncTask;

import com.huawei.sns.model.user.User;

public class UserLoadTask extends AsyncTask<Void, Void, User> {

    public interface Callback {
        void onUserLoaded(User user);
    }

    private long userId;
    private Callback listener;

    public UserLoadTask(long userId, Callback listener) {
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    protected User doInBackground(Void... voids) {
        return UserManager2.getInstance().getUserWithDetails(userId);
    }

    @Override
    protected void onPostExecute(User user) {
        if (listener != null) {
            listener.onUserLoaded(user);
        }
    }
}
