/*
 * Handles the buttons and the custom view of the global-live join dialog that LiveCastJoiner
 * shows. Confirm dismisses the dialog and then calls back into the joiner with the stored activity
 * to enter the room. Cancel only dismisses. When the custom layout is ready, it fills the texts,
 * points the info icon at the privacy page and ties the checkbox to the stored global switch.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;

class GlobalDialogCallback extends DialogListener {
    final LiveCastJoiner joiner;

    final Activity activity;

    GlobalDialogCallback(LiveCastJoiner joiner, Activity activity) {
        this.joiner = joiner;
        this.activity = activity;
    }

    @Override
    public void onCancelClicked(HwDialogFragment dialogFragment) {
        // Dismissing with state loss allowed avoids an exception if the activity state has already
        // been saved when the button is tapped.
        dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void onConfirmClicked(HwDialogFragment dialogFragment) {
        dialogFragment.dismissAllowingStateLoss();
        // The dialog is dismissed before the room is entered, so it is not left behind the new
        // activity.
        joiner.enterLiveRoom(activity);
    }

    @Override
    public void onCustomViewInited(View customView) {
        TextView dialogContent = customView.findViewById(R.id.liveservice_dialog_global_content);
        // In mode seven the content is the global-dialog text; otherwise it is the privacy tip
        // string, formatted with an empty argument.
        String str = LiveGroupInfoUtil.isModeSeven() ? customView.getResources().getString(
            R.string.liveservice_global_dialog_content)
            : customView.getResources().getString(R.string.liveservice_ad_cn_privacy_tip, "");
        dialogContent.setText(str);

        ImageView infoIv = customView.findViewById(R.id.liveservice_dialog_global_info);
        infoIv.setOnClickListener(new PrivacyInfoClickListener(this));

        TextView globalContent = customView.findViewById(R.id.liveservice_dialog_global_join_content);
        globalContent.setText(
            customView.getResources().getString(R.string.liveservice_global_dialog_join_content));

        HwCheckBox joinIv = customView.findViewById(R.id.liveservice_dialog_global_join_iv);
        joinIv.setOnCheckedChangeListener(
            (uCompoundButton, z) -> {
                // The stored value is the inverse of the check state. Checking the box stores
                // false, which makes routeGlobalLive skip this dialog next time, because it reads
                // the key with a default of true.
                boolean flag = !z;
                IsFlagStore.getInstance()
                    .putBoolean("live_service_global_switch", flag);
            });
    }
}
