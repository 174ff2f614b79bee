/*
 * Manages a text-entry dialog for names, with a byte limit, an optional kept extension and a
 * selection of the editable part. showInputDialog or showFileInputDialog builds the dialog from a
 * shared builder with a custom layout, and showDialog displays it. The views exist only after the
 * event's onButtonsInited and onCustomViewInited callbacks have run. onCustomViewInited wires up
 * the text watcher, a length filter and a delayed soft keyboard, then loads the starting text
 * through updateInput, which splits off the extension, enforces the limit and sets the selection.
 * Confirm and cancel are passed to the InputResultListener together with the stored request code,
 * extraId and file.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

public class InputDialog {
    /**
     * editText, errorLayout, confirmView and cancelView are assigned only by InputDialogEvent
     * callbacks, so they are null before the dialog's views have been created.
     */
    private HwErrorTipTextLayout errorLayout;

    private HwEditText editText;

    private HwTextView confirmView;

    private HwTextView cancelView;

    private HwDialogFragment dialog;

    private HwDialogFragment.DialogBuilder builder;

    private InputDialogEvent eventListener;

    private InputResultListener listener;

    private int requestCode;

    private int extraId;

    private FileModel file;

    private Context context;

    /**
     * The current accepted name, which selectTextRange also reads. It stays null until updateInput
     * first reaches the view.
     */
    private String text;

    /**
     * The extension including its dot, for example ".docx" with suffixLength 5. It is set only
     * when extensions are enabled and the text has a dot; otherwise the values from an earlier
     * call remain.
     */
    private String suffix;

    private int suffixLength = 0;

    /**
     * The limit in bytes of charset. The two-argument constructor uses 80.
     */
    private int maxBytes;

    /**
     * US_ASCII encodes each non-ASCII character as one replacement byte, so a 10-character Chinese
     * name counts as 10 bytes, not 30 as it would in UTF-8.
     */
    private Charset charset;

    /**
     * Set from the enableConfirm argument of updateInput. In this class it only decides whether
     * the extension is split off.
     */
    private boolean extensionEnabled = false;

    public InputDialog(Context context, int extraId) {
        this.context = context;
        this.extraId = extraId;
        maxBytes = 80;
        this.charset = StandardCharsets.US_ASCII;
        initBuilder();
    }

    public InputDialog(Context context, int maxBytes, int extraId) {
        this.context = context;
        this.maxBytes = maxBytes;
        this.extraId = extraId;
        this.charset = StandardCharsets.US_ASCII;
        initBuilder();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
            dialog.setShowsDialog(false);
        }
    }

    /**
     * Unlike the other dialogs there is no showsDialog gate here, and the tag is empty. Calling
     * this before a show*Dialog method only logs.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (dialog == null) {
            Log.d("InputDialogFragment", "show: dialog is null");
            return;
        }
        dialog.show(fragmentManager, "");
    }

    /**
     * Builds the dialog without showing it. The event gets isSet true, so the confirm button
     * starts enabled and, once the view exists, the text goes into the field through setInputText.
     */
    public void showFileInputDialog(String title, int requestCode, InputResultListener listener, FileModel file,
                                    String text, boolean enableConfirm) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.file = file;
        eventListener = new InputDialogEvent(text, enableConfirm, true);
        builder.setTitle(title);
        builder.setCustomLayoutId(FragmentLayouts.docskit_input_dialog);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(eventListener);
        builder.setCancelable(true);
        dialog = builder.build();
    }

    /**
     * Uses the same builder with isSet false. The confirm button starts disabled, and the starting
     * text becomes the field's hint, so the field itself stays empty.
     */
    public void showInputDialog(String title, int requestCode, InputResultListener listener, String text,
                                boolean enableConfirm) {
        this.requestCode = requestCode;
        this.listener = listener;
        eventListener = new InputDialogEvent(text, enableConfirm, false);
        builder.setTitle(title);
        builder.setCustomLayoutId(FragmentLayouts.docskit_input_dialog);
        builder.setButtonType(CrossUiDialogButtonType.DEFAULT);
        builder.setEventListener(eventListener);
        builder.setCancelable(true);
        dialog = builder.build();
    }

    // Drops trailing characters until the text fits into the given number of bytes
    private String truncateToBytes(String text, int length) {
        // Removes one character per pass and encodes the text again each time. The loop ends at
        // the latest on an empty string, provided length is zero or more.
        while (text.getBytes(charset).length > length) {
            text = SafeString.substring(text, 0, text.length() - 1);
        }
        return text;
    }

    public void setInputText(String text, boolean enableConfirm) {
        updateInput(text, enableConfirm, false);
    }

    /**
     * Returns early before onCustomViewInited has run, but still records enableConfirm. With isSet
     * false the text goes into the field; with isSet true it goes only into the hint.
     */
    public void updateInput(String text, boolean enableConfirm, boolean isSet) {
        extensionEnabled = enableConfirm;
        if (editText == null) {
            return;
        }
        // Example: "report.docx" gives the suffix ".docx" and suffixLength 5, so with maxBytes 80
        // the whole text must fit in 75 bytes.
        if (extensionEnabled && text.contains(".")) {
            suffix = text.subSequence(text.lastIndexOf("."), text.length()).toString();
            suffixLength = suffix.length();
        }
        // Over the limit, the error shows and setText shortens the name part. For example, a
        // 90-byte name ending in ".docx" keeps 75 bytes of name plus the extension, 80 bytes in
        // all.
        if (text.getBytes(charset).length > maxBytes - suffixLength) {
            errorLayout.setError(context.getString(DocsKitResources.docskit_max_reached_length));
            setText(text);
        } else {
            errorLayout.setError(null);
            this.text = text;
            if (!isSet) {
                editText.setText(text);
            } else {
                editText.setHint(text);
            }
        }
        selectTextRange(isSet);
    }

    private void initBuilder() {
        builder = new HwDialogFragment.DialogBuilder();
    }

    /**
     * With a dot, the selection runs from 0 to the last dot, capped at the field's length.
     * "report.docx" selects "report", while in hint mode the empty field caps it to an empty
     * selection.
     */
    private void selectTextRange(boolean isSet) {
        if (!text.contains(".")) {
            // With no dot in field mode, the cursor goes to the end and then everything is
            // selected. In hint mode the field may be empty, so only position 0 is set.
            if (!isSet) {
                try {
                    editText.setSelection(text.length());
                } catch (Exception ioob) {
                    AppLog.error("InputDialogFragment", "EditText setSelection error");
                }
                editText.selectAll();
            } else {
                try {
                    editText.setSelection(0);
                } catch (Exception ioob) {
                    AppLog.error("InputDialogFragment", "EditText setSelection error");
                }
            }
        } else {
            // Selects the name without its extension
            Selection.setSelection(editText.getText(), 0, Math.min(text.lastIndexOf("."), editText.getText().length()));
        }
    }

    /**
     * Needs both views from onButtonsInited. The accent color is set first and then replaced with
     * the disabled color when the button is turned off.
     */
    public void setConfirmEnabled(boolean isConfirm) {
        if (confirmView == null || context == null) {
            return;
        }
        confirmView.setEnabled(isConfirm);
        confirmView.setTextColor(context.getColor(DocsKitColorResources.crossuikit_text_color_accent));
        if (!isConfirm) {
            confirmView.setTextColor(context.getColor(DocsKitColorResources.crossuikit_color_accent_disable));
        }
    }

    public HwErrorTipTextLayout getErrorLayout() {
        return errorLayout;
    }

    // Shortens the text to the byte limit while keeping the extension
    private void setText(String text) {
        // Relies on suffix from updateInput, and a suffix left over from an earlier call applies
        // here too.
        if (suffix != null) {
            String text2 = truncateToBytes(SafeString.substring(text, 0, text.length() - suffix.length()),
                    maxBytes - suffix.length());
            this.text = text2 + suffix;
            editText.setText(this.text);
            try {
                // Places the cursor one position before the dot, inside the name. A negative index
                // from a very short name is caught and logged.
                editText.setSelection(this.text.length() - suffix.length() - 1);
            } catch (Exception ioob) {
                AppLog.error("InputDialogFragment", "EditText setSelection error");
            }
        } else {
            // Without an extension, the whole text is cut to maxBytes.
            text = truncateToBytes(text, maxBytes);
            this.text = text;
            editText.setText(text);
        }
    }

    public void setInputTextWithSelection(String text, boolean enableConfirm) {
        updateInput(text, enableConfirm, true);
    }

    public HwEditText getEditText() {
        return editText;
    }

    private class InputDialogEvent extends DialogListener {
        private String text;

        private boolean enableConfirm;

        private boolean isSet;

        public InputDialogEvent(String text, boolean enableConfirm, boolean isSet) {
            this.text = text;
            this.enableConfirm = enableConfirm;
            this.isSet = isSet;
        }

        @Override
        public void onButtonsInited(HwTextView cancel, HwTextView confirm) {
            confirmView = confirm;
            cancelView = cancel;
            cancelView.setText(DocsKitResources.docskit_cancel);
            confirmView.setText(DocsKitResources.docskit_menu_ok);
            // The enabled state follows isSet, not enableConfirm: it is true for file dialogs and
            // false for plain input.
            setConfirmEnabled(isSet);
        }

        @Override
        public void onCancelClicked(HwDialogFragment dialog) {
            // Dismisses the outer dialog field, then reports the cancel with the dialog that was
            // clicked.
            if (InputDialog.this.dialog != null && InputDialog.this.dialog.getFragmentManager() != null) {
                InputDialog.this.dialog.dismiss();
            }
            listener.onCancel(dialog);
        }

        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            super.onConfirmClicked(dialog);
            // The dialog is not dismissed here. The listener receives it along with requestCode,
            // extraId and the file stored by showFileInputDialog.
            listener.onInputConfirmed(dialog, requestCode, extraId, file);
        }

        @Override
        public void onCustomViewInited(View view) {
            editText = ViewFinder.findView(view, ViewIds11.edt_input);
            errorLayout = ViewFinder.findView(view, ViewIds11.edt_input_layout);
            editText.addTextChangedListener(textWatcher);
            editText.requestFocus();
            // LengthFilter counts characters, not bytes. It uses suffixLength as it stands now,
            // which is 0 before any extension has been split off, and filters also apply to later
            // setText calls.
            editText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter( maxBytes - suffixLength) });

            // The keyboard is requested 300 ms later from the Timer's thread, and cancel ends that
            // thread after the single run.
            Timer readyTimer = new Timer();
            readyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    readyTimer.cancel();
                }
            }, 300);
            // isSet true loads the text into the field through setInputText; false loads it into
            // the hint through setInputTextWithSelection.
            if (isSet) {
                setInputText(text, enableConfirm);
            } else {
                setInputTextWithSelection(text, enableConfirm);
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs for user edits and for setText calls alike. An empty field disables confirm.
            setConfirmEnabled(editable.length() != 0);
            // This check uses >= where updateInput uses >, so reaching the limit exactly already
            // shows the error, for example 80 bytes with no extension.
            if (editable.toString().getBytes(charset).length >= (maxBytes - suffixLength)) {
                errorLayout.setError(context.getString(DocsKitResources.docskit_max_reached_length));
            } else {
                errorLayout.setError(null);
            }
        }
    };
}
