/*
 * A loading dialog built on HwDialogFragment. create fixes the content to the loading layout, with
 * no buttons and centred gravity, and puts no UUID in the arguments. It supplies an empty
 * DialogListener when none is given, so the base class does not dismiss for a missing listener.
 * readArguments adds the optional loading text, and initContentView clears the dialog background,
 * shows that text and centres the content.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.SafeBundle;

public class HwLoadingDialogFragment extends HwDialogFragment {

    private String loadingText;

    public static class LoadingDialogBuilder {
        public boolean cancelable = false;

        public String content;

        private DialogListener listener;

        public LoadingDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public HwLoadingDialogFragment build() {
            return HwLoadingDialogFragment.create(this);
        }
    }

    /**
     * The loading layout is passed as the custom layout and no content is set, so the base
     * initContentView always takes the custom-view branch.
     */
    public static HwLoadingDialogFragment create(LoadingDialogBuilder builder) {
        HwLoadingDialogFragment dialog = new HwLoadingDialogFragment();
        SafeBundle bundle = new SafeBundle();
        bundle.putInt("DIALOG_CUSTOM_LAYOUT_ID", LayoutIds.crossuikit_loading_dialog);
        bundle.putInt("DIALOG_BUTTON_TYPE", CrossUiDialogButtonType.NO_BUTTON.ordinal());
        bundle.putBoolean("DIALOG_CANCELABLE", builder.cancelable);
        bundle.putString("LOADING_DIALOG_CONTENT", builder.content);
        bundle.putInt("DIALOG_GRAVITY", Gravity.CENTER);
        dialog.setArguments(bundle.getBundle());
        dialog.setEventListener(builder.listener == null ? new DialogListener() {
        } : builder.listener);
        return dialog;
    }

    @Override
    protected void initContentView(View rootView) {
        View layout = rootView.findViewById(ViewIds.dialog_layout);
        // The dialog background is cleared before the base class builds the content, so only the
        // loading view itself is drawn.
        layout.setBackgroundColor(getResources().getColor(ColorIds.transparent));
        super.initContentView(rootView);
        if (contentView != null) {
            TextView progressText =
                    contentView.findViewById(ViewIds.loading_progress_text);
            // The text view is made visible only for non-empty text; otherwise it keeps the
            // visibility set in the layout.
            if (!TextUtils.isEmpty(loadingText)) {
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(loadingText);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView
                    .getLayoutParams();
            // Centres the loading view inside the content container of the base layout.
            layoutParams.gravity = Gravity.CENTER;
            contentView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        SafeBundle safeBundle = new SafeBundle(getArguments());
        // Read after the base fields, with an empty default, which keeps the progress text unset
        // when the builder gave no content.
        loadingText = safeBundle.getString("LOADING_DIALOG_CONTENT", "");
    }
}
