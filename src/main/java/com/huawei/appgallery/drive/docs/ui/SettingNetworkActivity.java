/*
 * Shows the network settings fragment under a custom title bar that replaces the hidden action
 * bar. onCreate applies the bar tints and builds the title bar. It then adds the fragment on a
 * fresh start, or looks up the restored one after recreation. Tapping the title bar's arrow area
 * closes the activity.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.fragment.SettingNetworkFragment;
import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.ViewIds11;

@ActivityDefine(alias = "DocsKitSettingNetworkActivity")
public class SettingNetworkActivity extends HiDiskBaseActivity {
    private SettingNetworkFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FragmentLayouts.docskit_setting_container_layout);
        setStatusBarTint(this, DocsKitColorResources.emui_color_subbg);
        setNavigationBarTint(this, DocsKitColorResources.emui_color_subbg);

        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initTitleBar();

        // A non-null saved state means the framework has already restored the fragment into the
        // container, so adding another would stack a duplicate. The field is pointed at the
        // restored instance instead.
        if (savedInstanceState == null) {
            settingFragment = new SettingNetworkFragment();
            getFragmentManager().beginTransaction().add(ViewIds11.fragment_container, settingFragment).commit();
        } else {
            settingFragment = (SettingNetworkFragment) getFragmentManager()
                .findFragmentById(ViewIds11.fragment_container);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Needs the content view set in onCreate, because it looks up default_title and its children.
     * It sets the settings title text, the back arrow image and the subbg background, and makes
     * the arrow layout finish the activity on tap.
     */
    private void initTitleBar() {
        View titleBar = findViewById(ViewIds11.default_title);
        TextView tvTitle = (TextView) titleBar.findViewById(ViewIds11.title_text);
        tvTitle.setText(getResources().getText(DocsKitResources.docskit_setting_net_total));
        View arrowLayout = titleBar.findViewById(ViewIds11.hiappbase_arrow_layout);
        ImageView arrow = (ImageView) ViewFinder.findView(titleBar, ViewIds11.up);
        arrow.setImageResource(ResourceIds31.back);
        titleBar.setBackgroundColor(getResources().getColor(DocsKitColorResources.emui_color_subbg));
        arrowLayout.setOnClickListener(v -> {
            finish();
        });

    }
}
