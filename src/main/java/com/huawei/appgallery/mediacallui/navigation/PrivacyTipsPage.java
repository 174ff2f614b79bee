/*
 * Shows a full-screen dialog with an icon, a scrollable text body, a title and a back arrow that
 * dismisses it. Callers set title, content and image id on the instance before it is shown;
 * onCreateView inflates privacy_tips_page and initViews copies those fields into the views.
 * onCreateDialog builds the dialog with the conf_dialog_fragment style, stretches its window to
 * match the parent and makes the status bar translucent.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.appgallery.mediacallui.ColorResources;
import com.huawei.appgallery.mediacallui.MediaCallIds;
import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallUiStyles;
import com.huawei.appgallery.mediacallui.utils.SystemBarUtils;

/**
 * Customized dialog box of the networked call page
 *
 */
public class PrivacyTipsPage extends DialogFragment {

    private String content;

    private String title;

    /**
     * 0 means no image was set; initViews then logs an error and keeps the layout's own image.
     */
    private int imageResId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),
            MediaCallUiStyles.conf_dialog_fragment);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // The status bar is only restyled when the fragment has an activity.
        if (getActivity() != null){
            SystemBarUtils.setTranslucentStatus(getActivity(), dialog.getWindow(),
                ColorResources.appgallery_color_appbar_bg);
        }
        return dialog;
    }

    /**
     * The setters only store values, which take effect the next time the view is created, because
     * initViews reads the fields only there.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageResId(int imageId) {
        imageResId = imageId;
    }

    protected void initViews(View view) {
        ImageView iView = view.findViewById(MediaCallIds.iv_conf_privacy_icon);
        if (imageResId != 0) {
            iView.setImageResource(imageResId);
        } else {
            MediaCallLogger.INSTANCE.error("PrivacyTipsFragment", "did not set imageId for privacy fragment");
        }
        TextView txtView = view.findViewById(MediaCallIds.tv_conf_privacy_content);
        // Lets long content scroll inside the text view itself.
        txtView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (content != null) {
            txtView.setText(content);
        } else {
            MediaCallLogger.INSTANCE.error("PrivacyTipsFragment", "did not set privacy content");
        }

        view.findViewById(MediaCallIds.hiappbase_arrow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView titleText = view.findViewById(MediaCallIds.title_text);
        titleText.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(MediaCallLayouts.privacy_tips_page,
            container, false);
        // Runs on every view creation, so stored values are applied again whenever the view is
        // rebuilt.
        initViews(view);
        return view;
    }
}
