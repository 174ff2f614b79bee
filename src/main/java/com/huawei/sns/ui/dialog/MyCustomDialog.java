/*
 * Shows an alert dialog whose base layout holds a title, a message, confirm and cancel buttons,
 * and a container into which a content layout chosen by the caller is inflated. The base view is
 * inflated in the constructor, and both setContentView overrides install that base view; the int
 * form also records which layout to place in the container. refreshContent applies the setter
 * values; it runs in onCreate and on every later show(), each time inflating a fresh content view
 * and handing it to the ContentInflateListener. Button clicks go to the ConfirmCancelCallback
 * together with the base view, so callers find content views through it; the dialog never
 * dismisses itself.
 */
package com.huawei.sns.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
public class MyCustomDialog extends AlertDialog {
    /**
     * Zero means no content layout; any other value is inflated into contentContainer on each
     * refreshContent.
     */
    private int contentLayoutId;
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

    public ConfirmCancelCallback buttonListener;
    /**
     * Called with each newly inflated content view, so it must redo any setup the content needs,
     * because earlier content views are removed.
     */
    public ContentInflateListener contentListener;

    private boolean cancelButtonHidden = false;

    /**
     * Bound in onCreate; show() uses whether it is non-null to tell if onCreate has already run.
     */
    private LinearLayout contentContainer;

    private View baseView;

    private Context context;

    public MyCustomDialog(Context context, int contentLayoutId) {
        this(context);
        this.contentLayoutId = contentLayoutId;
    }

    public MyCustomDialog(Context context) {
        super(context);
        this.context = context;
        // The base view exists from construction on, so setContentView calls made before onCreate
        // can already install it.
        createBaseView();
    }

    public View createBaseView() {
        // The base view is inflated only once and reused afterwards, while the window background
        // step below runs on every call.
        if (baseView == null) {
            baseView = LayoutInflater.from(context).inflate(LayoutRes.sns_custom_dialog_base_layout, null);
        }
        // The window gets the shape drawable only when EmuiHelper reports the EMUI version as not
        // known.
        if (!EmuiHelper.isEmuiVersionKnown()) {
            getWindow().setBackgroundDrawable(context.getDrawable(DrawableResources.sns_alertdialog_shape));
        }
        return baseView;
    }

    /**
     * 设置监听器，注意，在调用{@code show}之前设置<br>
     * 
     * @param listener
     *            {@code ContentInflateListener}
     * @return 自身
     */
    public MyCustomDialog setContentListener(ContentInflateListener listener) {
        this.contentListener = listener;
        return this;
    }

    /**
     * 设置监听器，注意，在调用{@code show}之前设置<br>
     * 
     * @param listener
     *            {@code ConfirmCancelCallback}
     * @return 自身
     */
    public MyCustomDialog setButtonListener(ConfirmCancelCallback listener) {
        this.buttonListener = listener;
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
    public MyCustomDialog setMessageText(String messageText) {
        this.messageText = messageText;
        return this;
    }

    /**
     * 隐藏取消按钮，注意，在调用{@code show}之前设置<br>
     * 
     * @param cancelButtonHidden
     *            传入true表示隐藏，false表示显示
     *
     * @return 自身
     */
    public MyCustomDialog setCancelButtonHidden(boolean cancelButtonHidden) {
        this.cancelButtonHidden = cancelButtonHidden;
        return this;
    }

    /**
     * 获取取消按钮对象<br>
     * 
     * @return 取消按钮对象
     */
    public Button getCancelButton() {
        return cancelButton;
    }

    /**
     * 取消按钮的文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param cancelText
     *            取消按钮的文字内容
     * @return 自身
     */
    public MyCustomDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 获取确认按钮对象<br>
     * 
     * @return 确认按钮对象
     */
    public Button getConfirmButton() {
        return confirmButton;
    }

    /**
     * 确认按钮的文字，注意，在调用{@code show}之前设置<br>
     * 
     * @param confirmText
     *            确认按钮的文字内容
     * @return 自身
     */
    public MyCustomDialog setConfirmText(String confirmText) {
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
    public MyCustomDialog setTitleText(String title) {
        this.titleText = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Repeats the constructor's work; since the base view is reused, only the background step
        // has an effect again.
        createBaseView();
        setContentView(baseView);
        setCanceledOnTouchOutside(false);
        bindViews();
        refreshContent();
        bindButtonListeners();
    }

    /**
     * 设置对话框页面布局<br>
     * 
     * @param layoutResID
     *            对话框资源id
     */
    @Override
    public void setContentView(int layoutResID) {
        // The id is kept for refreshContent to inflate into the container; the window always
        // receives the base view, not this layout.
        contentLayoutId = layoutResID;

        if (baseView != null) {
            super.setContentView(baseView);
        }
    }

    /**
     * 设置对话框页面布局<br>
     * 
     * @param view
     *            对话框资源view
     */
    @Override
    public void setContentView(View view) {
        // The given view is not installed and the base view is used instead, so content can only
        // be supplied through a layout id.
        if (baseView != null) {
            super.setContentView(baseView);
        }
    }

    @Override
    public void show() {
        // For a finishing activity, showing is skipped entirely and the dialog stays hidden.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        boolean created = contentContainer != null;
        super.show();
        // onCreate refreshes on the first show, so only later shows refresh here.
        if (created) {
            refreshContent();
        }
    }

    private void bindButtonListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // baseView is passed as the root view so callbacks can look up views inside
                    // the inflated content.
                    buttonListener.onConfirmClick(MyCustomDialog.this, MyCustomDialog.this.baseView);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onCancelClick(MyCustomDialog.this, MyCustomDialog.this.baseView);
                }
            }
        });
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(ResourceIds.button2);
        confirmButton = (Button) findViewById(ResourceIds.button1);

        titleView = (TextView) findViewById(ResourceIds.sns_custom_dialog_title);
        messageView = (TextView) findViewById(ResourceIds.sns_custom_dialog_message);
        // All lookups go through the window, so bindViews must run after setContentView has
        // installed the base view.
        contentContainer = (LinearLayout) findViewById(ResourceIds.sns_custom_dialog_content);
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
            titleView.setVisibility(View.GONE);
            if (messageView != null) {
                messageView.setTextColor(context.getColor(ColorRes.emui_color_text_primary));
            }
        }
        if (messageView != null) {
            if (TextUtils.isEmpty(messageText) == false) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(messageText);
                if (-1 != messageGravity) {
                    messageView.setGravity(messageGravity);
                }

                // centerMessage overrides the gravity just set, once the text has been laid out.
                centerMessage();
            }
        }

        if (TextUtils.isEmpty(confirmText) == false) {
            confirmButton.setText(confirmText);
        } else {
            confirmButton.setText(SnsResource.sns_confirm);
        }

        if (TextUtils.isEmpty(cancelText) == false) {
            cancelButton.setText(cancelText);
        } else {
            cancelButton.setText(SnsResource.sns_cancel);
        }

        // Each refresh inflates a fresh content view and replaces the old one, so text typed into
        // the previous content is lost and the listener runs again on the new view.
        if (contentLayoutId != 0) {
            // Inflated without a parent, so the root's layout_ attributes are dropped and addView
            // gives it the container's default layout params.
            View content = getLayoutInflater().inflate(contentLayoutId, null);
            if (content != null) {
                contentContainer.removeAllViews();
                contentContainer.addView(content);
                if (contentListener != null) {
                    contentListener.onContentInflated(content);
                }
            }
        }
        updateCancelButtonVisibility();
    }

    // 多行内容靠起始边对齐，单行内容居中
    private void centerMessage() {
        // Posted so the line count is read after the text has been laid out; before layout,
        // getLineCount can report 0.
        messageView.post(new Runnable() {
            @Override
            public void run() {
                // Example: a message that wraps to two lines gets START, and a one-line message
                // gets CENTER.
                if (messageView.getLineCount() > 1) {
                    messageView.setGravity(Gravity.START);
                } else {
                    messageView.setGravity(Gravity.CENTER);
                }
            }
        });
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
     * 对话框按钮回调<br>
     */
    public interface ConfirmCancelCallback {
        /**
         * 确认按钮监听<br>
         * 
         * @param dialog
         *            回传自身对话框对象
         * @param rootview
         *            回传对话框根节点对象
         */
        void onConfirmClick(AlertDialog dialog, View rootview);

        /**
         * 取消按钮监听<br>
         * 
         * @param dialog
         *            回传自身对话框对象
         * @param rootview
         *            回传对话框根节点对象
         */
        void onCancelClick(AlertDialog dialog, View rootview);
    }

    /**
     * 对话框内容回调<br>
     */
    public interface ContentInflateListener {
        /**
         * 内容控件加载完成回调<br>
         * 
         * @param view
         *            回传内容控件
         */
        void onContentInflated(View view);
    }
}
