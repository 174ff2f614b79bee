/*
 * Shows the complaint success page, with up navigation in the action bar and a close button that
 * simply finishes the activity.
 */
package com.huawei.sns.ui.complain;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;

public class ComplainSuccessActivity extends SNSBaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // Up navigation is turned on only when there is an action bar and
        // VersionInfo.isHoneycomb() holds.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_complain_success);

        setContentInsetsListener();

        Button closeBtn = findViewById(ResourceIds27.close_button);
        closeBtn.setOnClickListener(v -> {
            finish();
        });
        findViewById(ResourceIds27.layout_content);
        applyDisplaySideMode();

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Runs before the superclass handles the new configuration.
        applyDisplaySideMode();
        super.onConfigurationChanged(newConfig);

    }

    private void applyDisplaySideMode() {
    }

    @Override
    protected void onContentReady() {
        // Sets the inherited placeholderView from the content layout once the content is ready.
        placeholderView = (RelativeLayout) findViewById(ResourceIds27.content_layout);
    }
}
