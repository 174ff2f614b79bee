/*
 * Listens through ActivityCallbackRegistry under the fixed key ServiceNotSupportObserver, which
 * register uses to add a new instance and unregister to remove it. For each non-null activity it
 * is handed, it shows a cancelable dialog whose message and positive-button text come from string
 * resources, with the negative button hidden. Dismissing the dialog changes the home country
 * through WeLinkComponentUtils.
 */
package com.huawei.welinklite.framework.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.appgallery.foundation.ui.support.widget.dialog.BaseAlertDialogEx;
import com.huawei.appgallery.quicknotekit.ActivityListener;
import com.huawei.appgallery.quicknotekit.ActivityCallbackRegistry;
import com.huawei.appgallery.quicknotekit.WeLinkComponentUtils;
import com.huawei.welinknow.R;

public class ServiceNotSupportObserver implements ActivityListener {

    public static void register() {
        ServiceNotSupportObserver module = new ServiceNotSupportObserver();
        ActivityCallbackRegistry.getInstance().registerListener("ServiceNotSupportObserver", module);
    }

    public static void unregister() {
        ActivityCallbackRegistry.getInstance().unregisterListener("ServiceNotSupportObserver");
    }

    @Override
    public void onActivity(Activity activity) {
        // A null activity shows nothing, since the dialog needs it for strings and display.
        if (activity == null) {
            return;
        }

        BaseAlertDialogEx dlg = BaseAlertDialogEx.createCancelableDialog(
                null, activity.getString(R.string.bfa), false);
        dlg.setButtonText(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.arl));
        dlg.setButtonState(DialogInterface.BUTTON_NEGATIVE, View.GONE);
        dlg.show(activity);
        // The listener is attached after show and calls changeHomeCountry when this dialog is
        // dismissed.
        dlg.setDismissListener((DialogInterface.OnDismissListener) of -> WeLinkComponentUtils.changeHomeCountry());
    }

}
