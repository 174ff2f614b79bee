package com.huawei.welinklite.service.organizationaccount;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.account.bean.OrgInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.secure.android.common.activity.SafeActivity;

/**
 * The organisation account page that the personal header opens for an account of an
 * organisation ("organization.account.activity"): the organisation's name and the user's name in
 * it. Without organisation info there is nothing to show and the page closes.
 */
public class OrganizationAccountActivity extends SafeActivity {
    private static final String TAG = "OrganizationAccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrgInfo orgInfo = UserSession.getInstance().getOrgInfo();
        if (orgInfo == null) {
            AppLogger2.warning(TAG, "no organization info");
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView orgName = new TextView(this);
        orgName.setText(orgInfo.name);
        orgName.setTextSize(20);
        root.addView(orgName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView memberName = new TextView(this);
        memberName.setText(UserSession.getInstance().getOrgNickName());
        memberName.setPadding(0, padding, 0, 0);
        root.addView(memberName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
