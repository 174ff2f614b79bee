/*
 * Hosts the network diagnosis screen: onCreate sets up the window and title bar, then reads the
 * DiagnoseProtocol it was launched with. When the protocol carries no DiagnoseParam the activity
 * finishes; otherwise it stores the param and places a DiagnoseFragment in the fragment container,
 * and that fragment reads the param back through getDiagnoseParam. Back presses go to the fragment
 * while it reports state 4, so it can ask for confirmation before leaving.
 */
package com.huawei.appgallery.netdiagnosekit.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseProtocol;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLogger;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.TitleRegister;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.hmf.services.ui.ProtocolReader;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

/**
 * The alias lets callers start this activity through the protocol framework, which supplies the
 * DiagnoseProtocol that initProtocol reads.
 */
@ActivityProtocol(alias = "diagnose.activity", protocol = DiagnoseProtocol.class)
public class DiagnoseActivity extends SafeFragmentActivity {

    /**
     * Stays null when the activity is launched without a param, so onBackPressed must null-check
     * it.
     */
    private DiagnoseFragment diagnoseFragment;
    private DiagnoseParam diagnoseParam;

    /**
     * The cast assumes the activity was opened through its alias with a DiagnoseProtocol.
     */
    private void initProtocol() {
        Object obj = ProtocolReader.from(this).getProtocol();
        DiagnoseProtocol protocol = (DiagnoseProtocol) obj;
        if (protocol.getDiagnoseParam() == null) {
            NetDiagnoseLogger.INSTANCE.info("DiagnoseActivity", "launch without param, finish.");
            finish();
        } else {
            // Assigned before initView because the new fragment reads it back through
            // getDiagnoseParam while building its views.
            diagnoseParam = protocol.getDiagnoseParam();
            initView();
        }
    }

    private void initView() {
        diagnoseFragment = new DiagnoseFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding the new one.
        fragmentTransaction.replace(ViewIds.fragment_container, diagnoseFragment);
        fragmentTransaction.commit();
    }

    private AbsTitle createTitle(String title) {
        BaseTitleBean baseTitleBean = new BaseTitleBean();
        baseTitleBean.setName_(title);
        TitleInfo titleBean = new TitleInfo();
        titleBean.setTitleBean(baseTitleBean);
        // The type string selects which title TitleRegister builds for this activity.
        titleBean.setTitleType("back_title");
        return TitleRegister.getTitle(this, titleBean);
    }

    /**
     * The title is added only when the title view is a ViewGroup and the built title has a view;
     * otherwise the title area is left untouched.
     */
    private void showTitle(String titleName) {
        View titleView = findViewById(ViewIds.title);
        if (titleView instanceof ViewGroup) {
            ViewGroup titleLayout = (ViewGroup) titleView;
            AbsTitle absTitle = createTitle(titleName);
            View view = absTitle.getView();
            if (view != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.addView(view);
            }
        }
    }

    public DiagnoseParam getDiagnoseParam() {
        return diagnoseParam;
    }

    @Override
    public void onBackPressed() {
        // state 4: diagnosis is running, ask before leaving
        if (diagnoseFragment != null && 4 == diagnoseFragment.getState()) {
            diagnoseFragment.requestExit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.netdiagnose_diagnose_activity);
        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView());
        // The title is built before the protocol is checked, so it is already shown when the
        // fragment is added.
        showTitle(getString(StringIds.netdiagnose_title));
        initProtocol();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
