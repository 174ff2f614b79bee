/*
 * Shows a confirmation dialog with a message, confirm and cancel buttons and a "not remind"
 * checkbox, all reported to one ConfirmDialogListener. Callers set message, button texts and
 * listener through chained setters before showing it. onCreate inflates the layout, binds the
 * views, fills them, attaches the click handlers and sets the window background in that order.
 * show() fills the views again after the base show, so values set after the first creation still
 * reach the screen.
 */
package com.huawei.sns.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;

/**
 * Reuses the sns_clear_chat_layout layout; ids button1, button2, tv_message and cb_not_remind must
 * all exist in it.
 */
public class ConfirmDialog extends AlertDialog {
    private Button negativeButton;
    private Button positiveButton;
    /**
     * Public and read at click time, so it can be replaced after the dialog is shown.
     */
    public ConfirmDialogListener listener;
    private TextView messageView;
    private String message;
    private String confirmText;
    private String cancelText;
    private CheckBox notRemindBox;
    private Context context;
    private boolean hideNegativeButton = false;
    /**
     * Gravity the message view has in the layout, captured once and reapplied whenever text is
     * set.
     */
    private int gravity;

    protected ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each handler checks the listener at click time, so a null listener makes every button and
     * the checkbox do nothing.
     */
    private void bindListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(ConfirmDialog.this);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(ConfirmDialog.this);
                }
            }
        });
        notRemindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onNotRemindChanged(isChecked);
                }
            }
        });

    }

    /**
     * Must run before refreshViews and bindListeners, which use these fields without null checks.
     */
    private void bindViews() {
        negativeButton = (Button) findViewById(ResourceIds27.button2);
        positiveButton = (Button) findViewById(ResourceIds27.button1);
        messageView = (TextView) findViewById(ResourceIds27.tv_message);
        gravity = messageView.getGravity();
        notRemindBox = (CheckBox) findViewById(ResourceIds27.cb_not_remind);
    }

    private void refreshViews() {
        // An empty message keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setGravity(gravity);
        }
        // Empty confirm or cancel text falls back to the sns_confirm and sns_cancel strings.
        if (!TextUtils.isEmpty(confirmText)) {
            positiveButton.setText(confirmText);
        } else {
            positiveButton.setText(SnsResource.sns_confirm);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            negativeButton.setText(cancelText);
        } else {
            negativeButton.setText(SnsResource.sns_cancel);
        }
        negativeButton.setVisibility(hideNegativeButton ? View.GONE : View.VISIBLE);
    }

    private void applyBackground() {
        // When EmuiHelper reports a known EMUI version the default window background is kept.
        if (EmuiHelper.isEmuiVersionKnown()) {
            return;
        }
        Window thisWindow = this.getWindow();
        Drawable background = context.getDrawable(
                DrawableResources7.sns_alertdialog_shape);
        thisWindow.setBackgroundDrawable(background);
    }

    public ConfirmDialog setListener(final ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setMessage(final String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setCancelText(final String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(final String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SnsLayoutRes.sns_clear_chat_layout);
        // Touching outside does not close the dialog; only the buttons or the listener do.
        setCanceledOnTouchOutside(false);
        bindViews();
        refreshViews();
        bindListeners();
        applyBackground();
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on first use, so the views exist before refreshViews
        // runs.
        super.show();
        refreshViews();
    }

    public interface ConfirmDialogListener {
        public void onConfirm(AlertDialog dialog);

        public void onNotRemindChanged(boolean notRemind);

        public void onCancel(AlertDialog dialog);
    }
}
