/*
 * Builds and shows a tip dialog pinned to the top of the window, on top of HwDialogFragment.
 * TopTipBuilder collects title, content and the cancelable flag, and newInstance packs them into
 * the fragment arguments together with a fixed layout id, a no-button type and top gravity. The
 * fragment inflates its own top root layout, readArguments pulls the content text back out, and
 * initContentView writes the title and content into the title and content text views. After the
 * base layout pass, updateWindowLayout sets the window width and makes the window full height.
 */
package com.huawei.appgallery.crossuikit.widget.dialog;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.CrossUiKitLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds26;
import com.huawei.secure.android.common.intent.SafeBundle;

public class HwTopTipDialogFragment extends HwDialogFragment {
    private String contentText;

    /**
     * Fluent builder: each setter returns the same builder so calls chain, and build hands the
     * builder to newInstance.
     */
    public static class TopTipBuilder {
        public boolean cancelable = false;
        public String content;
        private DialogListener listener;
        public String title;

        public TopTipBuilder cancelable(boolean cancelable2) {
            this.cancelable = cancelable2;
            return this;
        }

        public TopTipBuilder content(String content2) {
            this.content = content2;
            return this;
        }

        public TopTipBuilder title(String title2) {
            this.title = title2;
            return this;
        }

        public HwTopTipDialogFragment build() {
            return HwTopTipDialogFragment.newInstance(this);
        }
    }

    /**
     * The builder's values are copied into the bundle here, so changing the builder afterwards
     * does not affect the returned fragment. Of these keys, only TOPTIP_DIALOG_CONTENT is read
     * back in this class, by readArguments.
     */
    public static HwTopTipDialogFragment newInstance(TopTipBuilder builder) {
        HwTopTipDialogFragment fragment = new HwTopTipDialogFragment();
        SafeBundle bundle = new SafeBundle();
        bundle.putInt("DIALOG_CUSTOM_LAYOUT_ID", CrossUiKitLayoutRes.crossuikit_dialog_top_tip);
        bundle.putInt("DIALOG_BUTTON_TYPE", CrossUiDialogButtonType.NO_BUTTON.ordinal());
        bundle.putBoolean("DIALOG_CANCELABLE", builder.cancelable);
        bundle.putString("TOPTIP_DIALOG_CONTENT", builder.content);
        bundle.putString("DIALOG_TITLE", builder.title);
        // Gravity.TOP keeps the dialog at the top edge of the window.
        bundle.putInt("DIALOG_GRAVITY", Gravity.TOP);
        fragment.setArguments(bundle.getBundle());
        // A null listener is swapped for an empty DialogListener, so setEventListener always
        // receives a non-null object whose hooks do nothing.
        fragment.setEventListener(builder.listener == null ? new DialogListener() {
        } : builder.listener);
        return fragment;
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment
    protected void updateWindowLayout() {
        // Without a dialog there is no window to size, so the base pass is skipped as well.
        if (getDialog() == null) {
            return;
        }
        // The base pass runs first so that the width and height set below replace whatever it
        // wrote.
        super.updateWindowLayout();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // In landscape the width is the display width minus the dialog start
        // margin on both sides. Otherwise it is the base dialog width plus a converted 8.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: with a display width of 2340 px and a start dimension of 24 px, the width
            // becomes 2340 - 48 = 2292 px.
            int horizontalMargins = getResources().getDimensionPixelSize(DimenIds.emui_dimens_dialog_start) * 2;
            params.width = ScreenUiHelper.getDisplayMetrics(getContext()).widthPixels - horizontalMargins;
        } else {
            params.width = getDialogWidth() + DensityConverter.dpToPx(getContext(), 8.0f);
        }
        // The window fills the full height in both orientations.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before any content is
        // added, so this comes before the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rootView = inflater.inflate(CrossUiKitLayoutRes.crossuikit_dialog_custom_base_top, container, false);
        return this.rootView;
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment
    protected void readArguments() {
        super.readArguments();
        // A missing content key falls back to an empty string rather than null.
        this.contentText = new SafeBundle(getArguments()).getString("TOPTIP_DIALOG_CONTENT", "");
    }

    @Override // com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment
    protected void initContentView(View view) {
        super.initContentView(view);
        View view2 = this.contentView;
        // contentView is a base-class field; when it is null, neither the title nor the content is
        // set.
        if (view2 != null) {
            TextView titleView = (TextView) view2.findViewById(ResourceIds26.title);
            TextView contentTextView = (TextView) this.contentView.findViewById(ResourceIds26.content);
            titleView.setText(getTitle());
            contentTextView.setText(this.contentText);
        }
    }
}
