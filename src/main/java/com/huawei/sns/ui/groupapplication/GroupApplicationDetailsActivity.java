/*
 * Shows one group application and lets the user accept it. onCreate reads the GroupNotify from the
 * "groupNotify_key" extra before building the views, because initView fills the avatar, nickname,
 * inviter, cause and source from it. The accept button's text and enabled state come from the
 * notify's card type. Tapping accept calls queryGroupNotify with DetailsHandler. A message with
 * what 0 carries the updated notify under "groupnotify_bean_key", which replaces the field and
 * refreshes only the button.
 */
package com.huawei.sns.ui.groupapplication;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.ui.widget.CustomFontTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class GroupApplicationDetailsActivity extends SNSBaseActivity implements View.OnClickListener {
    /**
     * Weakly holds the activity and ignores results that arrive after it has finished.
     */
    private final Handler handler = new DetailsHandler(this);

    private ImageView avatarView;

    private CustomFontTextView nicknameView;

    private CustomFontTextView applicationView;

    private CustomFontTextView causeView;

    private CustomFontTextView fromView;

    private Button acceptButton;

    /**
     * Stays null when the extra is absent. The screen then shows only its captions, the button
     * keeps its layout state, and accept taps are ignored.
     */
    private GroupNotify notify;

    private final GroupApplicationErrorHandler callback = new GroupApplicationErrorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplaySideMode();
        // Must run before initView and updateAcceptButton, since both read notify.
        initServices();
        setStatusBarColor(GroupApplicationDetailsActivity.this, ColorRes3.sns_emui_color_head_bg);
        setNavigationBarColorFor(GroupApplicationDetailsActivity.this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_groupapplicationdetails_activity);
        setContentInsetsListener();
        initView();
        updateAcceptButton();
    }

    /**
     * The checks are not exclusive. Honeycomb adds the up arrow and header color, EMUI 11 or later
     * (but not 5.0) enables the home button, and an unknown version or 5.0 builds the title bar
     * with a back icon. Honeycomb with an unknown version therefore gets both the first and third.
     */
    private void applyDisplaySideMode() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (VersionInfo.isHoneycomb()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                UiUtil.setActionBarBackground(actionBar, new ColorDrawable(
                        getResources().getColor(ColorRes3.sns_emui_color_head_bg)));
            }

            if (EmuiHelper.isEmui11OrLater() && !EmuiHelper.isEmui50()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getString(SnsResource.sns_group_application_details_title), null,
                        getDrawable(DrawableResources7.back), null, new ExitClickListener(),
                        null, getColor(ColorRes3.sns_emui_color_head_bg));
            }
        }
    }

    private void initServices() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("groupNotify_key")) {
            notify = extras.getParcelable("groupNotify_key");
        }
    }

    /**
     * Card types 20 and 23 enable the agree button. 1001 shows the expired text and 21 or 24 the
     * approved text, both disabled. Any other type, or a null notify, leaves the button as it was.
     */
    private void updateAcceptButton() {
        if (notify == null) {
            return;
        }
        switch (notify.getCardType()) {
            case 20:
            case 23:
                acceptButton.setText(SnsResource.sns_group_application_agree_button);
                acceptButton.setEnabled(true);
                break;
            case 1001:
                acceptButton.setText(SnsResource.sns_group_application_expired_button);
                acceptButton.setEnabled(false);
                break;
            case 21:
            case 24:
                acceptButton.setText(SnsResource.sns_group_application_approved_button);
                acceptButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Callers must ensure notify is not null. Apply-type notifies take the nickname from
     * getExtraInfo() and the avatar key from getChangeUserId(); others use getNickname(), getUserId()
     * and getPhoto().
     */
    private void bindNotifyInfo() {
        // TextUtils.isEmpty also covers null, so a missing attachment shows an empty string.
        causeView.setText(TextUtils.isEmpty(notify.getAttachment()) ? "" : notify.getAttachment());
        fromView.setText(notify.getNoticeText());
        applicationView.setText(notify.getInviterName());

        if (notify.isApplyType()) {
            nicknameView.setText(notify.getExtraInfo());
            HeadImageManager.displayHeadImageWithLoad(notify.getChangeUserId(), avatarView, null,
                    notify.getDetail(), notify.getDetail());
        } else {
            nicknameView.setText(notify.getNickname());
            HeadImageManager.displayHeadImageWithLoad(notify.getUserId(), avatarView, null,
                    notify.getPhoto(), notify.getPhoto());
        }
    }

    /**
     * Only the button is refreshed here; the other views keep the values bound from the first
     * notify. If the message yields no notify, the field becomes null, the button stays unchanged,
     * and later accept taps are ignored.
     */
    private void handleNotifyResult(Message msg) {
        Bundle handleBundle = msg.getData();
        if (handleBundle != null) {
            SafeBundle safeBundle = new SafeBundle(handleBundle);
            notify = (GroupNotify) safeBundle.getParcelable("groupnotify_bean_key");
        }
        updateAcceptButton();
    }

    private void initView() {
        avatarView = findViewById(ResourceIds27.user_head_imageview);
        nicknameView = findViewById(ResourceIds27.nickname_textview);
        applicationView = findViewById(ResourceIds27.application_textview);
        causeView = findViewById(ResourceIds27.application_cause_textview);
        fromView = findViewById(ResourceIds27.from_textview);
        acceptButton = findViewById(ResourceIds27.button_accept);
        acceptButton.setOnClickListener(this);

        CustomFontTextView applicationTextView1 = findViewById(ResourceIds27.application_textview1);
        CustomFontTextView causeTextView1 = findViewById(ResourceIds27.application_cause_textview1);
        CustomFontTextView fromTextView1 = findViewById(ResourceIds27.from_textview1);
        // Each caption formats its resource string with a single space argument under Locale.ROOT,
        // so the result does not vary with the device locale.
        causeTextView1.setText(String.format(Locale.ROOT,
                getResources().getString(SnsResource.sns_group_application_cause), " "));
        fromTextView1.setText(String.format(Locale.ROOT,
                getResources().getString(SnsResource.sns_group_application_from), " "));
        applicationTextView1.setText(String.format(Locale.ROOT,
                getResources().getString(SnsResource.sns_group_application_join), " "));

        // The captions are set even without a notify; only the notify-specific values are skipped.
        if (notify == null) {
            return;
        }

        // With no attachment, both the cause caption and its value are hidden, not just left
        // blank.
        if (TextUtils.isEmpty(notify.getAttachment())) {
            causeView.setVisibility(View.GONE);
            causeTextView1.setVisibility(View.GONE);
        }

        bindNotifyInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the accept button reacts, and only once a notify is loaded; the result comes back
        // through handler as message 0.
        if (v.getId() == ResourceIds27.button_accept && notify != null) {
            GroupManager.getInstance().queryGroupNotify(handler, notify, callback);
        }
    }

    private static class DetailsHandler extends Handler {

        private final WeakReference<GroupApplicationDetailsActivity> activityRef;

        public DetailsHandler(GroupApplicationDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupApplicationDetailsActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Message 0 is the only one handled; it carries the refreshed notify.
                case 0:
                    activity.handleNotifyResult(msg);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Back action of the title bar built by setupTitleBar; it just finishes this screen.
     */
    private class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
