/*
 * Routes a launch on the integer "type" extra before the inherited market start. With type 1 and a
 * minor session it shows a bottom, non-cancelable, confirm-only countdown dialog whose confirm
 * later runs the inherited start. With type 1 otherwise it registers a token listener, dispatches
 * a join-conference jump and finishes. Any other value, including a missing extra read as -1,
 * starts normally at once.
 */
package com.huawei.welinklite;

import android.util.Log;
import android.view.Gravity;

import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinklite.service.account.PhoneCommonTokenListener;
import com.huawei.welinknow.R;

public class FaRouteActivity extends MainActivity {

    /**
     * Set only when the minor dialog is shown, and read by the countdown when it confirms.
     */
    HwDialogFragment dialog;

    @Override
    protected void openMarket() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        int startType = safeIntent.getIntExtra("type", -1);
        Log.i("FaRouteActivity", "jumpHomeActivity: start type=" + startType);
        if (startType == 1) {
            if (UserSession.getInstance().isUserMinor()) {
                onFirstStartup();
            }else {
                buildProviderData();
                // Finishes right after dispatching, without waiting for the jump task.
                finish();
            }
        } else {
            startMainFrameIfReady();
        }
    }

    /**
     * Gives the dialog listener the inherited start, since calling the override would route on the
     * extra again and show the dialog again.
     */
    final void startMainFrameIfReady() {
        super.openMarket();
    }

    // Minors get a confirm-only dialog that counts down before continuing.
    private void onFirstStartup(){
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setContent(getResources().getString(R.string.be4));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setGravity(Gravity.BOTTOM);
        builder.setCancelable(false);
        ConfirmDialogListener eventListener = new ConfirmDialogListener(this);
        builder.setEventListener(eventListener);
        dialog = builder.build();
        dialog.show(getFragmentManager(), dialog.toString());
    }
    private void buildProviderData(){
        dealThirdLaunchParams();
        Task<KeyValueGetter> joinConferenceTask = JumpDispatcher.getInstance().dispatch(this, "ui://conference/JoinConference");

        // Only the outcome is logged, and a failed jump does not change the flow.
        joinConferenceTask.addOnCompleteListener(
                result -> AppLogger2.error("FaRouteActivity", "toJoinConference is " + result.isSuccessful())
        );
    }

    private void dealThirdLaunchParams() {
        ITokenProvider tokenProvider = ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class);
        tokenProvider.addTokenListener(PhoneCommonTokenListener.INSTANCE);
    }

}
