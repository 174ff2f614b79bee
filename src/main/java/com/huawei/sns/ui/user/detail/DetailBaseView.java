package com.huawei.sns.ui.user.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.huawei.appgallery.quicknotekit.OriginSource;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.dialog.DialogHelper;

/**
 * base detail view, notify refresh by refresh method
 *
 */
abstract class DetailBaseView implements View.OnClickListener {
    /**
     * all detail view shows on this user info
     */
    protected User user = null;

    /**
     * message handler
     */
    protected Handler handler = null;

    /**
     * indicate whether view is showed
     */
    protected boolean viewShown = false;

    /**
     * dialog of input suggestion and request accept info
     */
    protected AlertDialog dialog = null;

    /**
     * view owner
     */
    protected Activity activity;

    /**
     * Sub activity returns result callback.
     */
    protected OriginSource callback;

    /**
     * Constructor.
     *
     * @param activity Activity
     * @param handler  Handler
     * @param callback sub activity returns result callback.
     */
    public DetailBaseView(Activity activity, Handler handler, OriginSource callback) {
        this.activity = activity;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * refresh all views, include hide and show views.
     */
    abstract void refreshView(User user);

    /**
     * Set user.
     *
     * @param user user
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Refresh view.
     */
    public void refresh() {
        // Passes the stored user, so subclasses receive the same object as the user field, or null
        // before setUser.
        refreshView(user);
    }

    /**
     * dismiss dialog
     */
    public void dismissDialog() {
        // The field is not cleared afterwards, so getDialog still returns the dismissed dialog.
        if (null != dialog) {
            DialogHelper.setShowingField((DialogInterface) dialog, true);
            dialog.dismiss();
        }
    }

    /**
     * get dialog
     */
    public AlertDialog getDialog() {
        // May be null, or a dialog that has already been dismissed.
        return dialog;
    }
}
