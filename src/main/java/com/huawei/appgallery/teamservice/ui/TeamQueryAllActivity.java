/*
 * Hosts a fragment listing everything for one group. onCreate reads the group id from the launch
 * protocol and closes the screen when the protocol is missing or the id is not positive. Otherwise
 * it sets the title bar and places a fragment built from a config whose title encodes the group.
 */
package com.huawei.appgallery.teamservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.DetailPageConfig;
import com.huawei.appgallery.quicknotekit.FragmentFactory2;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.ui.IQueryTeamAllInfoProtocol;

@ActivityDefine(
        alias = "queryAll",
        protocol = IQueryTeamAllInfoProtocol.class)
public class TeamQueryAllActivity extends TeamBaseActivity {
    private static final String LOG_TAG = "TeamQueryAllActivity";

    private long groupId;
    
    private com.huawei.hmf.services.ui.a protocolLoader =
            com.huawei.hmf.services.ui.a.a(this);

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TeamServiceLayoutRes.teamservice_activity_query_all);
        IQueryTeamAllInfoProtocol protocol = (IQueryTeamAllInfoProtocol) protocolLoader.a();
        if (protocol == null) {
            TeamService.INSTANCE.info(LOG_TAG, "protocol is null");
            finish();
            return;
        }
        groupId = protocol.getGroupId();
        // Zero or negative ids close the screen before any view or fragment is set up.
        if (groupId <= 0) {
            TeamService.INSTANCE.error(LOG_TAG, "invalid  input  groupId");
            finish();
            return;
        }
        initTitleBar();
        loadQueryFragment();
    }

    private void initTitleBar() {
        View titleLayout = findViewById(ViewIds10.default_title);

        View arrowLayout = titleLayout.findViewById(ViewIds10.hiappbase_arrow_layout);

        titleView = (TextView) titleLayout.findViewById(ViewIds10.title_text);

        titleView.setText(StringRes5.teamservice_query_all);

        // The back arrow closes the screen through CloseClickListener.
        arrowLayout.setOnClickListener(new CloseClickListener(this));

    }

    protected void loadQueryFragment() {
        DetailPageConfig config = new DetailPageConfig();
        StringBuffer titleBuffer = new StringBuffer();
        // The config title joins "teamservices" and the group id with a pipe; groupId 42 gives
        // "teamservices|42".
        StringBuffer uri = titleBuffer.append("teamservices").
                append("|").append(groupId);
        config.setTitle(uri.toString());
        Fragment fragment = FragmentFactory2.createFragment(this, config);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is already in the content frame, so only one query fragment
        // is shown.
        fragmentTransaction.replace(ViewIds10.teamservice_fl_content, fragment);
        fragmentTransaction.commit();
    }
}
