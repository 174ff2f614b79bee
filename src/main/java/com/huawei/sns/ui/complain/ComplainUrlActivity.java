/*
 * Shows the title and URL of a reported link and sends a complaint about it. onCreate reads the
 * intent extras into fields first, because initView checks userId and applyDisplaySideMode shows
 * the title and URL. The submit button packs these fields into a ComplainRequestBuilder and starts
 * a ComplainUploadTask that is given an UploadProgressDialog. When that dialog reports success,
 * the activity returns RESULT_OK and finishes.
 */
package com.huawei.sns.ui.complain;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.logic.complain.ComplainRequestBuilder;
import com.huawei.sns.logic.complain.ComplainUploadTask;
import com.huawei.sns.ui.base.SNSBaseActivity;

public class ComplainUrlActivity extends SNSBaseActivity {

    private String complainTitle;

    private String complainUrl;

    private int chatType;

    private int chatCategory;

    private long userId;

    private String userName;

    private TextView titleView;

    private TextView urlView;

    private Button submitButton;

    /**
     * The request is built from the fields when the button is tapped, so it uses whatever onCreate
     * loaded from the extras.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ComplainRequestBuilder complainBuilder = new ComplainRequestBuilder();

            complainBuilder.setType(chatType, chatCategory);
            complainBuilder.setUserInfo(userId, userName);
            complainBuilder.setTarget(complainUrl, complainTitle);

            // The task is given the dialog, which implements ComplainCallback. Its success
            // listener sets RESULT_OK with an empty intent and closes this activity.
            ComplainUploadTask task = new ComplainUploadTask(ComplainUrlActivity.this,
                    new UploadProgressDialog(ComplainUrlActivity.this, new UploadSuccessListener() {
                        @Override
                        public void onSuccess() {
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                        }
                    }), complainBuilder);
            task.upload();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_complain_url);
        setContentInsetsListener();

        // These calls must keep this order: the views read userId, complainTitle and complainUrl,
        // so the extras have to be loaded first.
        loadIntentExtras(getIntent());
        initActionBar();
        initView();
        applyDisplaySideMode();
    }

    /**
     * Each extra is read only if its key is present, so a missing key leaves the field at its
     * default: null for strings and 0 for numbers. A missing user_id leaves userId at 0, which
     * later disables the submit button.
     */
    private void loadIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("complain_url_title")) {
            complainTitle = bundle.getString("complain_url_title");
            // Truncation runs only when the title key is present, right after the title is read.
            // For example, a 100-character title is stored as its first 63 characters, and a
            // 64-character title stays as it is.
            initServices();
        }

        if (bundle.containsKey("complain_url")) {
            complainUrl = bundle.getString("complain_url");
        }

        if (bundle.containsKey("chat_type")) {
            chatType = bundle.getInt("chat_type");
        }

        if (bundle.containsKey("chat_category")) {
            chatCategory = bundle.getInt("chat_category");
        }

        if (bundle.containsKey("user_id")) {
            userId = bundle.getLong("user_id");
        }

        if (bundle.containsKey("user_name")) {
            userName = bundle.getString("user_name");
        }
    }

    // Shortens titles longer than 64 characters to their first 63 characters.
    private void initServices() {
        // isEmpty also covers a null title from getString, so length is never called on null.
        if (!TextUtils.isEmpty(complainTitle) && complainTitle.length() > 64) {
            complainTitle = complainTitle.substring(0, 63);
        }
    }

    private void initActionBar() {
        ActionBar actionbar = getActionBar();
        if (actionbar == null) {
            return;
        }
        // The up arrow is turned on only when VersionInfo.isHoneycomb() is true.
        if (VersionInfo.isHoneycomb()) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        titleView = findViewById(ResourceIds27.complain_title_value);
        urlView = findViewById(ResourceIds27.complain_url_value);
        submitButton = findViewById(ResourceIds27.btn_submit_check);
        // Before EMUI 11, the button gets a 16dp top margin and a 40dp bottom margin, each
        // converted to pixels for this screen.
        if (!EmuiHelper.isEmui11OrLater()) {
            DensityUtil.setMargins2(submitButton,
                    0,
                    DensityUtil.dp2px(this, 16.0f),
                    0,
                    DensityUtil.dp2px(this, 40.0f));
        }
        submitButton.setOnClickListener(clickListener);
        // A userId of 0 means no user id was supplied, so the button stays disabled and no
        // complaint can be sent.
        if (userId == 0) {
            submitButton.setEnabled(false);
        }
    }

    private void applyDisplaySideMode() {
        titleView.setText(complainTitle);
        urlView.setText(complainUrl);
    }

    @Override
    protected void onContentReady() {
        // Sets the inherited placeholderView to the content layout.
        placeholderView = findViewById(ResourceIds27.content_layout);
    }
}
