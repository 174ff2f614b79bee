/*
 * Hosts the team template page: a title bar whose text comes from the
 * ITeamTemplateActivityProtocol, above a content fragment built from a DetailPageConfig. The base
 * class colors the status bar with the sub-background color because useSubbgStyle returns true
 * here. showContentFragment runs from onCreate and again from onRestoreInstanceState, adding the
 * fragment the first time and only showing it afterwards.
 */
package com.huawei.appgallery.teamservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.DetailPageConfig;
import com.huawei.appgallery.quicknotekit.FragmentFactory2;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.ui.ITeamTemplateActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.ITeamTemplateActivityResult;

@ActivityDefine(alias = "createteam", protocol = ITeamTemplateActivityProtocol.class,
        result = ITeamTemplateActivityResult.class)
public class TeamTemplateActivity extends TeamBaseActivity {
    private TextView titleText;
    private String title;
    /**
     * Set by the first showContentFragment call; while non-null, later calls show it instead of
     * adding a second copy.
     */
    private Fragment contentFragment = null;
    private com.huawei.hmf.services.ui.a protocolHolder =
            com.huawei.hmf.services.ui.a.a(this);

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TeamServiceLayoutRes.teamservice_activity_team_template);
        ITeamTemplateActivityProtocol protocol = (ITeamTemplateActivityProtocol) protocolHolder.a();
        if (protocol == null) {
            TeamService.INSTANCE.info("TeamTemplateActivity", "protocol is null");
            // Without a protocol there is no title, so the activity closes before any view or
            // fragment is set up.
            finish();
            return;
        }
        title = protocol.getCreateTitle();
        initTitleBar();
        showContentFragment();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        showContentFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    private void initTitleBar() {
        View defaultTitle = findViewById(ViewIds10.default_title);
        View titleImageIcon = defaultTitle.findViewById(ViewIds10.hiappbase_arrow_layout);
        titleText = defaultTitle.findViewById(ViewIds10.title_text);
        titleText.setText(title);
        titleImageIcon.setOnClickListener(new CloseClickListener(this));
        // Matches the title bar to the sub-background color used for the status bar.
        defaultTitle.setBackgroundColor(
                ContextCompat.getColor(this, TeamServiceColorResources.emui_color_subbg));
    }

    protected void showContentFragment() {
        TeamService.INSTANCE.info("TeamTemplateActivity", "show fragment");
        DetailPageConfig detailPageConfig = new DetailPageConfig();
        // The page config gets the title teamtemplates and has enabled set to false before the
        // factory builds the fragment from it.
        detailPageConfig.setTitle("teamtemplates");
        detailPageConfig.setEnabled(false);
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        if (contentFragment == null) {
            contentFragment = FragmentFactory2.createFragment(this, detailPageConfig);
            fragmentTransaction.add(ViewIds10.teamservice_fl_content, contentFragment);
        } else {
            fragmentTransaction.show(contentFragment);
        }
        // Allows the commit even if the activity's state has already been saved, instead of
        // throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
