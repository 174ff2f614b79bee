/*
 * Shows a one-line reminder dialog with a title and a cancel button. Displaying and dismissing are
 * delegated to the hosting FeedBaseActivity, and the code value decides whether showIfNeeded shows
 * it.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.entity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.ui.FeedBaseActivity;

public class RemindDialog {
    private String title;
    private int code = 0;

    public RemindDialog(int code, String title) {
        this(code, "", title);
    }

    public RemindDialog(int code, String label, String title) {
        this.code = code;
        this.title = title;
    }

    /**
     * Uses code 0, so showIfNeeded will show a dialog for this instance.
     */
    public RemindDialog(String title) {
        this(0, title);
    }

    /**
     * Returns quietly for any other kind of Context, because both showing and dismissing go
     * through FeedBaseActivity methods.
     */
    private void showRemindDialog(final Context context) {
        if (!(context instanceof FeedBaseActivity)) {
            return;
        }
        View inflate = View.inflate(context, R.layout.feedback_sdk_dialog_remind_view, null);
        ((TextView) inflate.findViewById(R.id.title)).setText(this.title);
        inflate.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FeedBaseActivity) context).dismissAlertDialog();
            }
        });
        ((FeedBaseActivity) context).showAlertDialog(inflate);
    }

    /**
     * The code checked is the argument's, while the dialog shown uses this instance's title. A
     * null argument shows nothing.
     */
    public void showIfNeeded(Context context, RemindDialog remindDialog) {
        if (remindDialog == null) {
            return;
        }
        // code 2 suppresses the dialog
        if (remindDialog.code != 2) {
            showRemindDialog(context);
        }
    }
}
