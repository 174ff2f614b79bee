/*
 * Shows a screen with a title bar and a privacy text. The text resource depends on
 * LiveGroupInfoUtil.isModeSeven: true picks the global content and false picks the cn content. The
 * layout must be set before initTitleAndContent looks up its views.
 */
package com.huawei.appgallery.liveservice.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.appgallery.quicknotekit.DefaultTitle;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class LiveGlobalPrivacyActivity extends SafeActivity {

    /**
     * initialize title and content.
     */
    private void initTitleAndContent() {
        BaseTitleBean titleData = new BaseTitleBean();
        titleData.setName_(getString(ResString.liveservice_global));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout =
                findViewById(ViewIdConstants.live_global_privacy_content_fl);
        View callActionBar = new DefaultTitle(LiveGlobalPrivacyActivity.this, titleData).getView();
        // Index 0 puts the title bar above the views already inside the frame.
        frameLayout.addView(callActionBar, 0, layoutParams);

        HwTextView contentTv = findViewById(ViewIdConstants.live_global_privacy_content_tv);

        int contentResId;
        // The text is chosen once, when the screen is built, and is not updated if the mode
        // changes later.
        if (LiveGroupInfoUtil.isModeSeven()) {
            contentResId = ResString.liveservice_global_content_info;
        } else {
            contentResId = ResString.liveservice_global_cn_content_info;
        }
        contentTv.setText(contentResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        WindowUtils.setTranslucentStatusBar(getWindow());
        this.setContentView(ResLayout.activity_global_privacy);
        this.initTitleAndContent();
    }
}
