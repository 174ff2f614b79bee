/*
 * Activity showing a full-page explanation chosen by the intent's tipType extra. encryptTip shows
 * the encryption lock picture and FAQ text, and globalTip shows the global icon and a
 * region-specific FAQ. onCreate colours the system bars, inflates the layout and finds the picture
 * and text views before either branch fills them. Both branches end in setupActionBar with a
 * localized title. The FAQ text scrolls within its own view.
 */
package com.huawei.sns.ui.chat.view;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.util.LocaleTextUtil;

public class ChatLearnMoreView extends SNSBaseActivity {
    private ImageView faqImage = null;

    private TextView faqText = null;

    /**
     * Back navigation from the title bar closes this activity.
     */
    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ChatLearnMoreView.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentInsetsListener();
        setContentView(SnsLayoutRes.sns_acivity_learn_more);
        faqImage = (ImageView)findViewById(ResourceIds27.faq_pic);
        faqText = (TextView)findViewById(ResourceIds27.faq_learn_more);
        String learnMoreType = getIntent().getStringExtra("tipType");
        // A missing or unknown tipType leaves the picture, the text and the action bar as
        // inflated.
        if ("encryptTip".equals(learnMoreType)) {
            applyDisplaySideMode();
        } else if ("globalTip".equals(learnMoreType)) {
            initServices();
        }

        faqText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void applyDisplaySideMode() {
        String actionBarTitle = LocaleTextUtil.translateString(getResources()
                .getString(SnsResource.sns_encryption_title));
        faqImage.setImageResource(DrawableResources7.sns_encrypt_lock);
        faqText.setText(LocaleTextUtil.translateString(getResources().getString(SnsResource.sns_encryption_faq)));
        setupActionBar(actionBarTitle);
    }

    private void initServices() {
        String actionBarTitle = LocaleTextUtil.translateString(getResources()
                .getString(SnsResource.sns_global_title));
        faqImage.setImageResource(DrawableResources7.sns_global_icon);
        // Region codes 1, 5 or 8, and 7 each select their own FAQ string, and codes 5 and 8 go
        // through translateText rather than translateString. Any other code leaves the FAQ text as
        // inflated, while the icon and title still change.
        switch (RegionUtils.getCurrentRegionCode()) {
            case "1":
                faqText.setText(LocaleTextUtil.translateString(getResources()
                        .getString(SnsResource.sns_global_group_faq_cn)));
                break;
            case "5":
            case "8":
                faqText.setText(LocaleTextUtil.translateText(getResources()
                        .getString(SnsResource.sns_global_group_faq_ru)));
                break;
            case "7":
                faqText.setText(LocaleTextUtil.translateString(getResources()
                        .getString(SnsResource.sns_global_group_faq)));
                break;
            default:
                break;
        }
        setupActionBar(actionBarTitle);
    }

    /**
     * With a known EMUI version, the platform action bar gets an up arrow, plus an enabled home
     * button on EMUI 11 or later, and then the shared title helper. Otherwise ActionBarUtils
     * builds a title bar with a back drawable. Both paths finish the activity on click.
     */
    private void setupActionBar(String actionBarTitle) {
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            if (EmuiHelper.isEmuiVersionKnown()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                if (EmuiHelper.isEmui11OrLater()) {
                    actionBar.setHomeButtonEnabled(true);
                }
                setupActionBarTitle(actionBar, actionBarTitle, new FinishClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false, actionBarTitle, null,
                        getDrawable(DrawableResources7.back), null, new FinishClickListener(), null, ColorRes3.emui_color_subbg);
            }
        }
        // These two calls run even when getActionBar returned null.
        UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().getColor(ColorRes3.emui_color_subbg)));
        getWindow().setStatusBarColor(getResources().getColor(ColorRes3.emui_color_subbg));
    }
}
