/*
 * Shows a titled dialog with a nickname field and submits the edited nickname to the server.
 * NicknamePromptDialog builds the HwDialogFragment and a loading dialog. NicknameDialogListener
 * receives the dialog's view and button callbacks, keeps the current and original nickname, and on
 * confirm sends an UpdateUserInfoRequestBean. NicknameUpdateCallback handles the reply: it closes
 * the loading dialog and shows a toast, and on success it closes the prompt and updates the cached
 * user and LoginManager. One HwLoadingDialogFragment instance is shared by all three classes.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.accountservice.api.WeLinkUser;
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.dialog.HwLoadingDialogFragment;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.welinklite.service.usercenter.userinfo.bean.UpdateUserInfoRequestBean;
import com.huawei.welinknow.R;

public class NicknamePromptDialog {

    /**
     * Carries the text field, the confirm button and the nickname state between dialog callbacks:
     * nickname is what would be submitted, and originalNickname is the value that counts as
     * unchanged.
     */
    private static class NicknameDialogListener extends DialogListener {
        private HwEditText editText;
        private String nickname;
        private String originalNickname;
        private HwLoadingDialogFragment loadingDialog;
        private HwTextView confirmButton;

        /**
         * Built once by setupEditText. Its constructor copies the text view and button from the
         * listener, so both must already be set then; otherwise every change only logs.
         */
        private static class NicknameTextWatcher implements TextWatcher {
            private HwTextView button;
            private NicknameDialogListener dialog;
            private TextView textView;

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            private NicknameTextWatcher(NicknameDialogListener nicknameDialogListener) {
                this.textView = nicknameDialogListener.getNicknameEdit();
                this.button = nicknameDialogListener.getConfirmButton();
                this.dialog = nicknameDialogListener;
            }

            /**
             * Blank text makes the button unclickable and leaves nickname at its last non-blank
             * value, while any other text re-enables the button and copies the text into nickname.
             * For example, erasing "Ann" one character at a time leaves nickname "A" and the
             * button unclickable.
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                HwTextView hwTextView;
                if (this.button == null || this.textView == null) {
                    AppLogger2.debug("NicknamePromptDialog", "onTextChanged view is null");
                    return;
                }
                if (StringUtils2.isBlank(this.textView.getText().toString())) {
                    hwTextView = this.button;
                } else {
                    this.button.setClickable(true);
                    this.dialog.setNickname(this.textView.getText().toString());
                    return;
                }
                hwTextView.setClickable(false);
            }
        }

        NicknameDialogListener(HwLoadingDialogFragment hwLoadingDialogFragment) {
            this.loadingDialog = hwLoadingDialogFragment;
        }

        /**
         * The watcher is attached only if onCustomViewInited has already stored editText.
         * setFilters replaces any filters the field had with the 20-character limit.
         */
        private void setupEditText() {
            if (this.editText != null) {
                this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                this.editText.addTextChangedListener(new NicknameTextWatcher(this));
            }
        }

        /**
         * Null becomes "", so TextUtils.equals in onConfirmClicked always compares two strings.
         */
        public void setOriginalNickname(CharSequence charSequence) {
            if (charSequence == null) {
                charSequence = "";
            }
            this.originalNickname = charSequence.toString();
        }

        public void setNickname(String str) {
            this.nickname = str;
        }

        /**
         * confirmButton holds the second button handed to onButtonsInited, which is the confirm
         * button.
         */
        public HwTextView getConfirmButton() {
            return this.confirmButton;
        }

        public HwEditText getNicknameEdit() {
            return this.editText;
        }

        /**
         * confirmButton is assigned before setupEditText because the watcher copies the button
         * reference when it is built.
         */
        @Override
        public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView2) {
            super.onButtonsInited(hwTextView, hwTextView2);
            hwTextView.setText(hwTextView.getContext().getResources().getString(R.string.cancel));
            this.confirmButton = hwTextView2;
            hwTextView2.setText(hwTextView2.getContext().getResources().getString(R.string.welink_nick_name_can_change));
            setupEditText();
        }

        @Override
        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
            hwDialogFragment.dismiss();
        }

        /**
         * Submits only a non-empty nickname that differs from originalNickname; otherwise it just
         * logs. The prompt stays open here and is closed by NicknameUpdateCallback on success.
         */
        @Override
        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
            String str2;
            if (TextUtils.isEmpty(this.nickname)) {
                str2 = "nick name is null.";
            } else if (TextUtils.equals(this.originalNickname, this.nickname)) {
                str2 = "nick name not change";
            } else {
                this.loadingDialog.show(hwDialogFragment.getFragmentManager(), "NicknamePromptDialog");
                Context context = ApplicationWrapper.getInstance().getContext();
                UpdateUserInfoRequestBean updateUserInfoRequestBean = new UpdateUserInfoRequestBean();
                updateUserInfoRequestBean.setNickName(this.nickname);
                ServerRequestHelper.sendRequest(updateUserInfoRequestBean, new NicknameUpdateCallback(context, this.nickname, hwDialogFragment, this.loadingDialog));
                // If the field still has focus, focus is cleared and the soft keyboard toggled,
                // which hides it when it is showing.
                if (this.editText != null && this.editText.isFocused()) {
                    this.editText.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.toggleSoftInput(0, 2);
                        return;
                    }
                    return;
                }
                return;
            }
            AppLogger2.debug("NicknamePromptDialog", str2);
        }

        /**
         * Stores editText and seeds it with nickname, placing the cursor at its end (0 when
         * nickname is null). This must run before onButtonsInited for the text watcher to be
         * attached.
         */
        @Override
        public void onCustomViewInited(View view) {
            ((TextView) view.findViewById(R.id.nickname_subtitle)).setText(view.getContext().getResources().getString(R.string.welink_nickname_notplace_phone));
            this.editText = (HwEditText) view.findViewById(R.id.nickname_edit);
            this.editText.setText(this.nickname);
            this.editText.requestFocus();
            this.editText.setSelection(this.nickname == null ? 0 : this.nickname.length());
        }
    }

    /**
     * Keeps the prompt, the loading dialog, the new nickname and an application context so it can
     * act when the reply arrives.
     */
    protected static class NicknameUpdateCallback implements ServerResultListener {
        private Context context;
        private HwDialogFragment dialog;
        private HwLoadingDialogFragment loadingDialog;
        private String nickname;

        public NicknameUpdateCallback(Context context2, String str, HwDialogFragment hwDialogFragment, HwLoadingDialogFragment hwLoadingDialogFragment) {
            this.context = context2;
            this.nickname = str;
            this.dialog = hwDialogFragment;
            this.loadingDialog = hwLoadingDialogFragment;
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            // Runs on the request's worker thread, where a dismiss races the dialog's own start:
            // notifyResult closes the loading dialog on the main thread.
        }

        /**
         * The loading dialog is dismissed first, whatever the outcome. A non-zero response code or
         * return code is a failure: return code 70005003 selects one error string and any other
         * failure the generic one, and the prompt stays open. On success the prompt is dismissed,
         * the account service's current user gets the new display and nick name and refreshes its
         * cache, and LoginManager is updated with its login state set to 0. A null current user
         * stops the work right after the dismiss.
         */
        @Override
        public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            int i;
            Context context;
            AppLogger2.info("NicknamePromptDialog", responseBean.getRtnDesc_());
            this.loadingDialog.dismiss();
            if (responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                if (responseBean.getRtnCode_() == 70005003) {
                    context = this.context;
                    i = R.string.welink_my_nick_name_modify_error_solute;
                } else {
                    context = this.context;
                    i = R.string.welink_my_nick_name_modify_error;
                }
                ToastHelper.showResToast(context, i);
                return;
            }
            ToastHelper.showResToast(this.context, R.string.welink_my_nick_name_modify);
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            WeLinkUser currentUser = ServiceManager.getManager().lookup("AccountService").create(IWeLinkAuthProvider.class).getCurrentUser();
            if (currentUser == null) {
                AppLogger2.debug("NicknamePromptDialog", "The currentUser is null");
                return;
            }
            currentUser.setDisplayName(this.nickname);
            currentUser.setNickName(this.nickname);
            currentUser.refreshCache();
            LoginManager.updateNickname(this.nickname, this.context, null);
            LoginManager.getInstance().setLoginState(0);
        }
    }

    /**
     * The listener, prompt and loading dialog are created together in the constructor and reused
     * for every showDialog call.
     */
    private final NicknameDialogListener listener;
    private HwDialogFragment dialog;
    private HwLoadingDialogFragment loadingDialog;

    /**
     * The first argument is the title and the second the initial nickname, with null becoming "".
     * When z is true, the initial nickname also becomes originalNickname with DEFAULT buttons, so
     * confirming it unchanged only logs. When z is false, originalNickname is "" with
     * ONLY_CONFIRM, so any non-empty nickname is sent, even the initial one. The loading dialog is
     * built before the listener because the listener keeps it.
     */
    public NicknamePromptDialog(CharSequence charSequence, CharSequence charSequence2, boolean z) {
        HwLoadingDialogFragment.LoadingDialogBuilder loadingDialogBuilder = new HwLoadingDialogFragment.LoadingDialogBuilder();
        loadingDialogBuilder.setCancelable(true);
        this.loadingDialog = loadingDialogBuilder.build();
        this.listener = new NicknameDialogListener(this.loadingDialog);
        NicknameDialogListener nicknameDialogListener = this.listener;
        if (charSequence2 == null) {
            charSequence2 = "";
        }
        nicknameDialogListener.setNickname(charSequence2.toString());
        this.listener.setOriginalNickname(z ? charSequence2 : "");
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setEventListener(this.listener);
        dialogBuilder.setButtonType(z ? CrossUiDialogButtonType.DEFAULT : CrossUiDialogButtonType.ONLY_CONFIRM);
        dialogBuilder.setTitle(charSequence.toString());
        dialogBuilder.setCustomLayoutId(R.layout.welink_modify_dialog);
        this.dialog = HwDialogFragment.create(dialogBuilder);
    }

    /**
     * Shows the prompt only for an Activity while this dialog is not already added. A fragment
     * with the same tag is removed in the same transaction, which is then added to the back stack.
     * An IllegalStateException from show, or a non-Activity context, falls through to the warning
     * log, while an unavailable Activity returns without logging.
     */
    public void showDialog(Context context, String str) {
        String str2;
        if (context != null && context instanceof Activity && !this.dialog.isAdded()) {
            Activity activity = (Activity) context;
            if (ActivityUtil.isContextUnavailable((Context) activity)) {
                return;
            }
            FragmentTransaction beginTransaction = activity.getFragmentManager().beginTransaction();
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag(str);
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            beginTransaction.addToBackStack(null);
            str2 = "show dialog error IllegalStateException";
            try {
                this.dialog.show(beginTransaction, str);
                // open the soft keyboard once the dialog is on screen
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                        if (inputMethodManager != null) {
                            inputMethodManager.toggleSoftInput(0, 1);
                        }
                    }
                }, 300);
                return;
            } catch (IllegalStateException e) {
                // logged below
            }
        } else {
            str2 = "context instance type isn't FragmentActivity, instance:" + context + ",isAdded: " + this.dialog.isAdded();
        }
        AppLogger2.warning("NicknamePromptDialog", str2);
    }
}
