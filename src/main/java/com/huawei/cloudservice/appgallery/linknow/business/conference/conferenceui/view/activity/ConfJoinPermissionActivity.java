/*
 * Lets the user choose who may join a conference and, for open joining, set a waiting-room switch
 * and a 9-character password. The starting state comes from the launching Intent and is kept in
 * joinPermissionType, waitRoomState and password while the user edits it. That state is returned
 * through checkDeniedPermissions as the result Intent, always with RESULT_CANCELED, when the back
 * key or the title bar's arrow is pressed. setPermissionChecked keeps the two check boxes mutually
 * exclusive, and checking the secondary box shows the card holding the waiting-room and password
 * settings.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.PluralRes;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.SettingsItemBinding;
import com.huawei.appgallery.quicknotekit.ShareItemClickListener;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FormatEditText;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;

public class ConfJoinPermissionActivity extends UConfBaseActivity implements ShareItemClickListener, View.OnClickListener {
    private static final String TAG = ConfJoinPermissionActivity.class.getSimpleName();
    /**
     * Set to null in onDestroy; the handlers that check it for null return early after that.
     */
    private SettingsItemBinding binding;

    // 1: anyone may join through a share, 2: only invited by the host
    private int joinPermissionType = 1;
    /**
     * 1 when the waiting-room switch is on, 0 when it is off.
     */
    private int waitRoomState = 0;
    /**
     * Null until it is supplied by the Intent or accepted from the password dialog.
     */
    private String password;

    private HwDialog dialog;

    /**
     * Both views are looked up again from the dialog's content each time onConfPwdClicked runs.
     */
    private FormatEditText passwordEdit;
    private HwImageView passwordCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes3.activity_conference_join_permission);
        if (binding != null) {
            binding.setViewModel(this);
        }

        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        ScreenUiHelper.applyPaddingInsets(findViewById(QuickNoteViewIds.ll_book_conf));
        // Listeners are installed before readIntent so that checking the boxes there fires them;
        // for example, checking the secondary box runs its check-change listener, which shows the
        // settings card.
        initListeners();
        readIntent();
    }

    /**
     * Builds the result: the type is always included, the waiting-room state only for type 1, and
     * the password only for type 1 when it is non-empty. For type 2 the Intent holds a single
     * extra.
     */
    private Intent checkDeniedPermissions() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("join_permission_type", joinPermissionType);

        if (joinPermissionType == 1) {
            resultIntent.putExtra("create_open_conf_wait_room_state", waitRoomState);
            if (!TextUtils.isEmpty(password)) {
                resultIntent.putExtra("create_open_conf_pwd", password);
            }
        }
        return resultIntent;
    }

    private void readIntent() {
        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);
        // A missing extra defaults to type 1, open joining.
        joinPermissionType = safeIntent.getIntExtra("join_permission_type", 1);

        if (joinPermissionType == 1) {
            waitRoomState = safeIntent.getIntExtra("create_open_conf_wait_room_state", 0);
            password = safeIntent.getStringExtra("create_open_conf_pwd");
            binding.switchView.setChecked(waitRoomState == 1);
            if (!TextUtils.isEmpty(password))
                binding.formatText.setText(password);
        }
        // The card is visible only for type 1. For type 2 the stored wait-room state and password
        // are not read and stay 0 and null.
        binding.cardView.setVisibility(joinPermissionType == 1 ? View.VISIBLE : View.GONE);
        syncPermissionSelection();
    }

    private void initListeners() {
        if (binding == null) {
            Logger.i(TAG, "databinding not init");
            return;
        }
        ((TextView) binding.divider.findViewById(QuickNoteViewIds.title_text)).setText(ConfStringRes.conf_join_permission);
        // The arrow and the hidden select view both go to onClick, which returns the result and
        // closes the screen.
        binding.divider.findViewById(QuickNoteViewIds.hiappbase_arrow_layout).setOnClickListener(this);
        View view = binding.divider.findViewById(QuickNoteViewIds.rl_title_select);
        view.setVisibility(View.GONE);
        view.setOnClickListener(this);
        // A click updates the box states and the type, while the check-change listener below
        // controls the card's visibility.
        binding.secondaryCheckBox.setOnClickListener(v -> {
            setPermissionChecked(true);
            this.joinPermissionType = 1;
        });
        binding.primaryCheckBox.setOnClickListener(v -> {
            this.joinPermissionType = 2;
            setPermissionChecked(false);
        });
        // When the box is checked again, the card is refilled from the stored wait-room state and
        // password, so earlier edits reappear.
        binding.secondaryCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            FrameLayout cardView = binding.cardView;
            if (isChecked) {
                cardView.setVisibility(View.VISIBLE);
                binding.switchView.setChecked(waitRoomState == 1);
                if (!TextUtils.isEmpty(password))
                    binding.formatText.setText(password);
            } else {
                cardView.setVisibility(View.GONE);
            }
        });

        // The switch keeps waitRoomState in step, so the result carries the switch's last
        // position.
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> waitRoomState = isChecked ? 1 : 0);
    }

    private void syncPermissionSelection() {
        if (binding == null) {
            Logger.i(TAG, "databinding not init");
            return;
        }

        // Any type other than 1 or 2 leaves both boxes unchanged.
        if (joinPermissionType == 1) {
            setPermissionChecked(true);
        } else if (joinPermissionType == 2) {
            setPermissionChecked(false);
        }
    }

    /**
     * Always checks exactly one box: true checks the secondary box and false checks the primary
     * box.
     */
    private void setPermissionChecked(boolean allowJoin) {
        binding.secondaryCheckBox.setChecked(allowJoin);
        binding.primaryCheckBox.setChecked(!allowJoin);
    }

    @Override
    public void onAllowShareItemClicked(View v) {
        if (binding == null) {
            Logger.i(TAG, "databinding not init");
            return;
        }

        // Does the same as clicking the secondary box, so both paths leave the same state.
        setPermissionChecked(true);
        joinPermissionType = 1;
    }

    @Override
    public void onOnlyHostInviteItemClicked(View v) {
        if (binding == null) {
            Logger.i(TAG, "databinding not init");
            return;
        }

        setPermissionChecked(false);
        joinPermissionType = 2;
    }

    /**
     * The dialog is built once and reused on later clicks.
     */
    @Override
    public void onConfPwdClicked(View v) {
        if (dialog == null) {
            dialog = new HwDialog.Builder(this)
                    .setHeight(-2)
                    .setWidth(-1)
                    .setPosition(DialogPosition.CENTER)
                    .setAnimationStyle(StyleResources3.main_menu_animStyle)
                    .setCustomLayout(LayoutRes3.conf_permission_password_input_layout)
                    .setSecure(true)
                    .setNegativeButton(ConfStringRes.media_common_dialog_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(ConfStringRes.media_common_dialog_ok, (dialog, which) -> {
                        // If the field has not been looked up, the dialog simply closes and the
                        // stored password is unchanged.
                        if (passwordEdit != null) {
                            String content = passwordEdit.getText().toString();
                            // the password must have exactly 9 characters
                            boolean validateResult = content.length() == 9;
                            // An input of the wrong length, such as 8 characters, shows a toast
                            // and returns before dismiss, so the dialog stays open for correction.
                            if (validateResult) {
                                password = content;
                                binding.formatText.setText(password);
                            } else {
                                // The quantity 9 picks the plural form and also fills in the
                                // count.
                                String toastStr = getResources().getQuantityString(PluralRes.conf_join_permission_input_pwd_hint, 9, 9);
                                ToastUtil.showShortToast(this, toastStr);
                                return;
                            }
                        }
                        dialog.dismiss();
                    })
                    .create();
        }

        dialog.show();
        passwordEdit = dialog.getContentView().findViewById(QuickNoteViewIds.hwitl_pwd);
        passwordCancel = dialog.getContentView().findViewById(QuickNoteViewIds.hiv_pwd_cancel);
        // An existing password is prefilled with the cursor at its end, and the cancel icon is
        // shown.
        if (!TextUtils.isEmpty(password)) {
            passwordEdit.setText(password);
            passwordEdit.setSelection(password.length());
            passwordCancel.setVisibility(View.VISIBLE);
        }
        passwordEdit.setHint(getResources().getQuantityString(PluralRes.conf_join_permission_input_pwd_hint, 9, 9));
        passwordEdit.setCancelIcon(passwordCancel);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        binding = null;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default back handling runs, so the caller receives the
        // current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED, checkDeniedPermissions());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish, so the caller receives it when this screen closes.
        if (v.getId() == QuickNoteViewIds.hiappbase_arrow_layout || v.getId() == QuickNoteViewIds.rl_title_select) {
            setResult(RESULT_CANCELED, checkDeniedPermissions());
            finish();
        }
    }
}
