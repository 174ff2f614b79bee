/*
 * Shows an alert dialog built from a fixed layout with a title, a message, and confirm and cancel
 * buttons. Chained setters store their values in fields, and only refreshContent applies them to
 * the views. onCreate sets the layout, looks up the views, fills them, wires the button clicks
 * and, when the EMUI version is not known, puts a shape drawable behind the window. Every later
 * show() runs refreshContent again, so setters called after the dialog was shown take effect on
 * the next show. Button clicks are only forwarded to the listener; the dialog never dismisses
 * itself.
 */
package com.huawei.sns.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;

/**
 * 自定义弹窗，最基础的弹窗<br>
 */
public class CustomDialog extends AlertDialog {
    private int messageGravity = -1;

    private int titleGravity = -1;

    private String messageText;

    private String titleText;

    private String confirmText;

    private String cancelText;

    private Button cancelButton;

    private Button confirmButton;

    private TextView messageView;

    private TextView titleView;

    /**
     * Read when a button is clicked, not when the handlers are bound, so it can be replaced after
     * the dialog is created; when it is null, both buttons do nothing.
     */
    public ConfirmCancelListener listener;

    private boolean cancelButtonHidden = false;

    /**
     * Kept for the color and drawable lookups in refreshContent and applyWindowBackground.
     */
    private Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 隐藏取消按钮，注意，在调用{@code show}之前设置<br>
     * 
     * @param cancelButtonHidden
     *            传入true表示隐藏，false表示显示
     *
     * @return 自身
     */
    public CustomDialog setCancelButtonHidden(boolean cancelButtonHidden) {
        // Applied only by updateCancelButtonVisibility at the end of refreshContent, so a change
        // shows up on the next show().
        this.cancelButtonHidden = cancelButtonHidden;
        return this;
    }

    /**
     * 设置监听器，注意，在调用{@code show}之前设置<br>
     * 
     * @param listener
     *            {@code ConfirmCancelListener}
     * @return 自身
     */
    public CustomDialog setListener(ConfirmCancelListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 取消按钮的文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param cancelText
     *            取消按钮的文字内容
     * @return 自身
     */
    public CustomDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 确认按钮的文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param confirmText
     *            确认按钮的文字内容
     * @return 自身
     */
    public CustomDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 设置标题文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param title
     *            标题文字内容
     * @return 自身
     */
    public CustomDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    /**
     * 设置内容文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param messageText
     *            内容文字内容
     * 
     * @return 自身
     */
    public CustomDialog setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.sns_custom_layout);
        // Touching outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        // bindViews must run before refreshContent and bindButtonListeners, because both
        // dereference the view fields it fills.
        bindViews();
        refreshContent();
        bindButtonListeners();

        applyWindowBackground();
    }

    @Override
    public void show() {
        // On the first call super.show() triggers onCreate, which has already refreshed the views,
        // so that refresh runs twice; on later calls this is the only refresh.
        super.show();
        refreshContent();
    }

    private void bindButtonListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Neither handler dismisses the dialog; the listener receives the dialog and
                    // must close it itself if needed.
                    listener.onConfirmClick(CustomDialog.this);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(CustomDialog.this);
                }
            }
        });
    }

    private void bindViews() {
        // button2 is used as cancel and button1 as confirm.
        cancelButton = (Button) findViewById(ResourceIds.button2);
        confirmButton = (Button) findViewById(ResourceIds.button1);

        titleView = (TextView) findViewById(ResourceIds.sns_custom_dialog_title);
        messageView = (TextView) findViewById(ResourceIds.sns_custom_dialog_message);
    }

    /**
     * 刷新控件内容
     */
    private void refreshContent() {
        if (TextUtils.isEmpty(titleText) == false) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
            if (-1 != titleGravity) {
                titleView.setGravity(titleGravity);
            }
        } else {
            // Without a title, the message switches to the primary text color.
            titleView.setVisibility(View.GONE);
            messageView.setTextColor(context.getColor(ColorRes.emui_color_text_primary));
        }
        // An empty or null message leaves whatever text the layout already holds; the view is not
        // hidden.
        if (TextUtils.isEmpty(messageText) == false) {
            messageView.setText(messageText);
            if (-1 != messageGravity) {
                messageView.setGravity(messageGravity);
            }
        }

        if (TextUtils.isEmpty(confirmText) == false) {
            confirmButton.setText(confirmText);
        } else {
            // Empty or null text falls back to the sns_confirm string resource, and the cancel
            // button below falls back to sns_cancel in the same way.
            confirmButton.setText(SnsResource.sns_confirm);
        }

        if (TextUtils.isEmpty(cancelText) == false) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(SnsResource.sns_cancel);
        }
        updateCancelButtonVisibility();
    }

    private void applyWindowBackground() {
        // The shape drawable is applied only when EmuiHelper reports the EMUI version as not
        // known.
        if (EmuiHelper.isEmuiVersionKnown()) {
            return;
        }
        getWindow().setBackgroundDrawable(context.getDrawable(DrawableResources.sns_alertdialog_shape));
    }

    /**
     * 根据设置显示或隐藏取消按钮<br>
     */
    private void updateCancelButtonVisibility() {
        int visibility = View.VISIBLE;
        if (cancelButtonHidden == true) {
            visibility = View.GONE;
        }
        cancelButton.setVisibility(visibility);
    }

    /**
     * 对话框按钮监听<br>
     */
    public interface ConfirmCancelListener {
        /**
         * 确认按钮监听<br>
         * 
         * @param dlg
         *            回传自身对话框
         */
        void onConfirmClick(AlertDialog dlg);

        /**
         * 取消按钮监听<br>
         * 
         * @param dlg
         *            回传自身对话框
         */
        void onCancelClick(AlertDialog dlg);
    }
}
