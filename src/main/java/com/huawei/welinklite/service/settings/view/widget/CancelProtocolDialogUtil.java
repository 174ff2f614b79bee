/*
 * Shows a caution-styled HwDialogFragment with a custom layout and passes its cancel, confirm and
 * dismiss events to the caller's CancelProtocolListener. Once the dialog inflates its custom view,
 * the event listener calls initCustomView. That fills a TextView with a formatted string and turns
 * the inserted argument into a coloured span whose clicks go to a PolicyClickListener. The
 * listener passed in must not be null, because every callback calls it without a check.
 */
package com.huawei.welinklite.service.settings.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.BranchIdUtil;
import com.huawei.appgallery.quicknotekit.PolicyClickListener;
import com.huawei.appgallery.quicknotekit.TextViewLineUtil;
import com.huawei.welinknow.R;

public class CancelProtocolDialogUtil {
    private static final String TAG = "CancelProtocolDialog";

    public static void showCancelProtocolDialog(Activity activity, CancelProtocolDialogUtil.CancelProtocolListener cancelProtocolListener) {
        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setButtonCaution(true);
        dialogBuilder.setCustomLayoutId(R.layout.a31);
        /*
         * 获取string.xml文件中的字符资源
         */
        dialogBuilder.setTitle(activity.getString(R.string.bfg));
        dialogBuilder.setConfirmText(activity.getResources().getString(R.string.bfh));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                // Unlike the confirm path, no dismiss is issued here; the listener is only told of
                // the cancel.
                cancelProtocolListener.performCancel();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                AppLogger2.error(CancelProtocolDialogUtil.TAG, "stop confirme Clicked");
                // Dismissing before performConfirm means the dialog's dismiss callback can also
                // reach the listener, so one confirm may produce both performConfirm and
                // onDismiss.
                hwDialogFragment.dismiss();
                cancelProtocolListener.performConfirm();
            }

            @Override
            public void onCustomViewInited(View view) {
                super.onCustomViewInited(view);
                // The custom layout exists only once this callback fires, so the protocol text is
                // bound here and not in the builder.
                CancelProtocolDialogUtil.initCustomView(view);
            }

            @Override
            public void onDismissListener(DialogInterface dialogInterface) {
                super.onDismissListener(dialogInterface);
                // Forwarded on dismissal, whichever path closed the dialog.
                cancelProtocolListener.onDismiss();
            }
        });
        // TAG is both the fragment tag and the log tag, and the plain Activity's android.app
        // FragmentManager is used.
        dialogBuilder.build().show(activity.getFragmentManager(), TAG);
    }

    static void initCustomView(View view) {
        bindProtocolText(view);
    }

    /**
     * The format string must contain its argument verbatim, because indexOf finds the argument's
     * first occurrence and all spans cover [indexOf, indexOf + length). With formatted text "Read
     * X first" and argument "X", the range is [5, 6). If the argument is absent, indexOf is -1 and
     * setSpan rejects the range.
     */
    private static void bindProtocolText(View view) {
        Context context = view.getContext();
        // findViewById returns null if the layout lacks this id, and setText would then throw.
        TextView hwTextView = (TextView) view.findViewById(R.id.ab_);
        String string = context.getString(TextViewLineUtil.getSecondaryHintResId());
        SpannableString spannableString = new SpannableString(context.getString(R.string.b8y, string));
        ClickSpan clickSpan = new ClickSpan(context);
        PolicyClickListener.Builder2 builder2 = new PolicyClickListener.Builder2(context, 2, false);
        // The click span's listener is built with the app's privacy branch id from BranchIdUtil.
        builder2.setPrivacyBranchId(BranchIdUtil.getAppPrivacyBranchId(context));
        clickSpan.setListener(builder2.build());
        int indexOf = spannableString.toString().indexOf(string);
        // Text inserted at either edge is not covered.
        // All three spans share the same range.
        spannableString.setSpan(clickSpan, indexOf, string.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.appgallery_text_color_primary_activated)), indexOf, string.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(context.getResources().getString(R.string.bg)), indexOf, string.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hwTextView.setText(spannableString);
        // The span's own movement method is installed so taps on the text reach the click span.
        hwTextView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        // A transparent highlight stops the tapped range from being painted with the default
        // highlight colour on press.
        hwTextView.setHighlightColor(context.getResources().getColor(R.color.transparent));
    }

    /**
     * Callbacks for the dialog's outcomes: performCancel for the cancel button, performConfirm
     * after the confirm button has dismissed the dialog, and onDismiss when it closes.
     */
    public interface CancelProtocolListener {
        void onDismiss();

        void performCancel();

        void performConfirm();
    }
}
