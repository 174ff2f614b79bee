/*
 * Full-screen activity that tells the user the session has ended and offers only a confirm action,
 * which restarts the app and finishes the activity. onCreate prepares the window (side display
 * mode, short-edge cutout, immersive status bar) and then builds the dialog from the launching
 * intent's extras. A device type yields one fixed message, and a device name plus a numeric time
 * yields a custom layout with the formatted time and name. Anything else falls back to a generic
 * message with the current date. Both dialog listeners share the same confirm behaviour, and
 * onResume clears the shared kick flag in AccountLogOutBusinessUtil.
 */
package com.huawei.welinklite.service.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinknow.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

public class KickoutActivity extends BaseActivity {
    /**
     * Theme string chosen once at class load by the Honor Magic UI check; it is resolved to a
     * resource id when the AlertDialog is built.
     */
    private static final String dialogThemeStyle;
    /**
     * Digits only, so signs, spaces, decimals and strings with no digits are rejected.
     */
    private static final Pattern digitsPattern = Pattern.compile("[0-9]+");
    /**
     * Listener for the generic message dialog: it relabels the second button and, on confirm,
     * dismisses the dialog, restarts the app and finishes this activity.
     */
    private final DialogListener confirmDialogListener = new DialogListener() {

        @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
        public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView2) {
            super.onButtonsInited(hwTextView, hwTextView2);
            hwTextView2.setText(KickoutActivity.this.getString(R.string.b0o));
        }

        @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            AppLogger2.info("KickoutActivity", "kick out dialog confirm click");
            hwDialogFragment.dismiss();
            LogoutUtils.restartApp(KickoutActivity.this);
            KickoutActivity.this.finish();
        }
    };

    static {
        String str;
        if (HonorMagicUtil.isHonorMagicUi60OrLater()) {
            str = "androidhnext:style/Theme.Magic.Dialog.Alert";
        } else {
            str = "androidhwext:style/Theme.Emui.Dialog.Alert";
        }
        dialogThemeStyle = str;
    }

    /**
     * Listener for the custom-layout dialog. It has the same button label and confirm path as
     * confirmDialogListener and also writes the prepared message into the layout's cpr text view
     * once the custom view exists.
     */
    private class MessageKickDialog extends DialogListener {
        private String message;

        public MessageKickDialog(String message) {
            this.message = message;
        }

        @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
        public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView2) {
            super.onButtonsInited(hwTextView, hwTextView2);
            hwTextView2.setText(KickoutActivity.this.getString(R.string.b0o));
        }

        @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            AppLogger2.info("KickoutActivity", "kick out dialog confirmeclick");
            hwDialogFragment.dismiss();
            LogoutUtils.restartApp(KickoutActivity.this);
            KickoutActivity.this.finish();
        }

        @Override // com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
        public void onCustomViewInited(View view) {
            super.onCustomViewInited(view);
            ((TextView) view.findViewById(R.id.cpr)).setText(this.message);
        }
    }

    /**
     * A null activity is ignored. From Lollipop the content is laid out under a transparent status
     * bar. On KitKat the status bar is made translucent by OR-ing the flag into the existing
     * attributes. Older releases are left unchanged.
     */
    private void applyImmersiveStatusBar(Activity activity) {
        if (activity != null) {
            int i = Build.VERSION.SDK_INT;
            if (i >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (i >= Build.VERSION_CODES.KITKAT) {
                Window window2 = activity.getWindow();
                WindowManager.LayoutParams attributes = window2.getAttributes();
                attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
                window2.setAttributes(attributes);
            }
        }
    }

    /**
     * Parses the value as epoch milliseconds and formats hours and minutes in the default time
     * zone. Callers check the value with isNumeric first, because parseLong throws on non-digit
     * text.
     */
    private String formatKickoutTime(String timeMillis) {
        return new SimpleDateFormat("HH:mm").format(Long.valueOf(Long.parseLong(timeMillis)));
    }

    private boolean isNumeric(String text) {
        return text != null && digitsPattern.matcher(text).matches();
    }

    private void showKickoutDialog() {
        Calendar instance = Calendar.getInstance();
        String formatDateTime = DateUtils.formatDateTime(ApplicationWrapper.getInstance().getContext(), instance.getTimeInMillis(), 2577);
        // Fallback text built from the current date; it is used unless an extra replaces it.
        String string = ApplicationWrapper.getInstance().getContext().getString(R.string.aa, formatDateTime);
        // 1 shows the custom layout with the kick-out time and device name
        int dialogType = 2;
        Intent intent = getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            String stringExtra = safeIntent.getStringExtra("kickoutDeviceName");
            String stringExtra2 = safeIntent.getStringExtra("kickoutTime");
            // Checked first: a non-empty device type wins even when name and time are also
            // present, leaving dialogType at 2 with the fixed bcd text.
            if (!StringUtils2.isEmpty(safeIntent.getStringExtra("kickoutDeviceType"))) {
                string = getString(R.string.bcd);
            } else if (StringUtils2.isEmpty(stringExtra) || !isNumeric(stringExtra2)) {
                AppLogger2.warning("KickoutActivity", "data null");
                dialogType = 0;
            } else {
                // The formatted time comes first and the device name second in the format
                // arguments.
                string = getString(R.string.bcc, formatKickoutTime(stringExtra2), stringExtra);
                dialogType = 1;
            }
        } else {
            dialogType = 0;
        }
        if (!StringUtils2.equalsNullSafe("phone", "phone")) {
            // A full package:type/name string with null defaults; getIdentifier yields 0 when no
            // such resource exists.
            int identifier = getResources().getIdentifier(dialogThemeStyle, null, null);
            new AlertDialog.Builder(this, identifier).setCancelable(false).setTitle(ApplicationWrapper.getInstance().getContext().getString(R.string.aj8)).setMessage(string).setPositiveButton(ApplicationWrapper.getInstance().getContext().getString(R.string.b0o), (dialogInterface, which) -> {
                AppLogger2.info("KickoutActivity", "tv account kickout");
                LogoutUtils.restartApp(this);
                finish();
            }).create().show();
            return;
        }
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        // Types 0 and 2 differ only in the message chosen; both use plain content with
        // confirmDialogListener.
        if (dialogType == 1) {
            dialogBuilder.setCustomLayoutId(R.layout.w4);
            dialogBuilder.setTitle(ApplicationWrapper.getInstance().getContext().getString(R.string.bce));
            dialogBuilder.setEventListener(new MessageKickDialog(string));
        } else {
            dialogBuilder.setContent(string);
            dialogBuilder.setEventListener(this.confirmDialogListener);
        }
        // Back presses and outside taps cannot dismiss it, so confirming, and with it the restart,
        // is the only way out.
        dialogBuilder.setCancelable(false);
        dialogBuilder.build().show(getFragmentManager(), "KickoutActivity");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window changes come before super.onCreate; requestWindowFeature in particular must run
        // before any content is attached to the window.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        requestWindowFeature(1);
        CutoutUtils.enableShortEdges(this);
        super.onCreate(bundle);
        applyImmersiveStatusBar(this);
        WindowUtil.setWindowFlags(getWindow(), 1);
        showKickoutDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger2.info("KickoutActivity", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared kick flag each time the screen comes to the foreground.
        AccountLogOutBusinessUtil.getInstance().setStartKickActivity(false);
    }
}
