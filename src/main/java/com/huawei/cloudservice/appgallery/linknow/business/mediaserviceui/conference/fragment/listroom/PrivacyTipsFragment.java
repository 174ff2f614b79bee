/*
 * Full-screen dialog showing a privacy tip made of an image, a scrollable text and a title, with a
 * back arrow that dismisses it. The three values come either from the setters or from arguments
 * set by newInstance. When arguments exist, onCreateView lets them overwrite the setter values,
 * and initViews then fills the views once.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

public class PrivacyTipsFragment extends DialogFragment {

    private static final String TAG = PrivacyTipsFragment.class.getSimpleName();

    /**
     * Zero means no image was given; the layout's own image is kept and an error is logged.
     */
    private int imageId;

    private String title;

    private String content;

    /**
     * Instance method that fills the fragment passed in, not this one, with an arguments bundle
     * under the keys imageId, content and title, then returns it. The keys must match the ones
     * onCreateView reads.
     */
    public PrivacyTipsFragment newInstance(PrivacyTipsFragment fragment, int imageId,
                                           String desc, String title) {
        Bundle args = new Bundle();
        args.putInt("imageId", imageId);
        args.putString("content", desc);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status bar tint is skipped on the TV client, while the decor background
        // color is set in every case.
        if (getActivity() != null && !DeviceUtil.isRunTVClient(getContext())) {
            StatusBarUtils.setTranslucentStatusBar(getActivity(),
                    dialog.getWindow(), ConfColorResources.emui_color_subbg);
        }
        dialog.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(getActivity(),
            ConfColorResources.emui_color_subbg));
        return dialog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * description setImageId for fragment
     *
     * @param imageId int
     */
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    protected void initViews(View rootView) {
        ImageView tipsImg = (ImageView) rootView.findViewById(QuickNoteViewIds2.iv_conf_privacy_icon);
        if (imageId != 0) {
            tipsImg.setImageResource(imageId);
        } else {
            Logger.e(TAG, "did not set imageId for privacy fragment");
        }
        TextView content = (TextView) rootView.findViewById(QuickNoteViewIds2.tv_conf_privacy_content);
        // Lets long privacy text scroll inside the TextView itself.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The local TextView shadows the field, so this.content refers to the text; when it is
        // null, the layout's text is kept and an error is logged.
        if (this.content != null) {
            content.setText(this.content);
        } else {
            Logger.e(TAG, "did not set privacy content");
        }
        rootView.findViewById(QuickNoteViewIds2.hiappbase_arrow_layout)
            .setOnClickListener(view -> {
                dismiss();
            });
        TextView titleView = rootView.findViewById(QuickNoteViewIds2.title_text);
        // A null title shows as empty text.
        titleView.setText(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal style, combined with a full-screen theme.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds3.DialogWhiteFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments win over setters: a bundle missing a key yields 0 for imageId and null for the
        // strings, which also replaces values set earlier by the setters.
        if (getArguments() != null) {
            imageId = getArguments().getInt("imageId");
            content = getArguments().getString("content");
            title = getArguments().getString("title");
        }
        View rootView = inflater.inflate(LayoutRes2.uconf_fragment_privacy_tips, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
