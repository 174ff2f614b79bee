/*
 * First step in choosing a contact to send as a card. The screen offers a personal option and an
 * organization option. It starts UserSelectorActivity or UserSelectorOrgActivity with card-sending
 * extras and the uId read from its intent. Whichever picker returns data, this activity passes
 * that data on with RESULT_OK and finishes, so the choice reaches whoever started this screen.
 */
package com.huawei.sns.ui.selector;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class UserSelectorTypeActivity extends SNSBaseActivity implements View.OnClickListener {
    private RelativeLayout friendAssistantLayout; // personal assistant
    private RelativeLayout orgAssistantLayout; // organization assistant
    /**
     * Stays 0 when the starting intent has no extras or no uId key, and is then passed to the next
     * picker as 0.
     */
    private long userId; // visiting card user ID

    /**
     * Read the user id from the intent extras
     */
    private void readIntentUserId() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.containsKey("uId")) {
                userId = bundle.getLong("uId", 0L);
            }
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The native action bar is used only for a known EMUI version other than 5.0.
            // Otherwise ActionBarUtils builds the title bar with a back icon and background
            // colour. Either way, back closes the screen.
            if (EmuiHelper.isEmuiVersionKnown()
                && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources()
                    .getString(SnsResource.sns_user_contact_selector)
                    , new BackClickListener());
                if (VersionInfo.isHoneycomb()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources()
                        .getColor(ColorRes3.emui_color_subbg)));
                }
                if (!EmuiHelper.isEmui50()) {
                    actionBar.setHomeButtonEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }
                setupActionBarTitle(actionBar, getResources()
                    .getString(SnsResource.sns_user_contact_selector)
                    , new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false
                    , getString(SnsResource.sns_user_contact_selector)
                    , null, getDrawable(DrawableResources7.back)
                    , null, new BackClickListener(), null
                    , getColor(ColorRes3.emui_color_subbg));
            }
        }
    }

    private void initView() {
        setContentView(SnsLayoutRes.sns_activity_user_selector_type);
        friendAssistantLayout = (RelativeLayout) findViewById(ResourceIds27
            .layout_friend_assistant);
        orgAssistantLayout = (RelativeLayout) findViewById(ResourceIds27.layout_org_assistant);
        // Both layouts share this activity's onClick, which tells them apart by view ID.
        friendAssistantLayout.setOnClickListener(this);
        orgAssistantLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-null data is forwarded, and request and result codes are not checked. A picker
        // that returns no data leaves this screen open.
        if (data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int viewId = view.getId();
        if (viewId == ResourceIds27.layout_friend_assistant) {
            intent.setClass(this, UserSelectorActivity.class);
        } else {
            intent.setClass(this, UserSelectorOrgActivity.class);
        }
        // Both pickers receive the same four extras: select mode 0, the card user's ID, the
        // card-sending flag set to true, and isContainSelf set to false.
        intent.putExtra("select_mode", 0);
        intent.putExtra("uId", userId);
        intent.putExtra("isSendCard", true);
        intent.putExtra("isContainSelf", false);
        // Request code 3 is the same code UserSelectorOrgActivity uses to open its search screen.
        // It is not checked when the result comes back.
        IntentUtils.safeStartActivityForResultStatic(this, intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        if (!EmuiHelper.isEmuiVersionKnown()) {
            setTheme(StyleResources.sns_custom_action_bar_Theme);
        }
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        readIntentUserId();
        initActionBar();
        initView();
        onContentReady();
        setContentInsetsListener();
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
