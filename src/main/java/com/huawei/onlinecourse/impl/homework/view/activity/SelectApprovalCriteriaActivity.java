/*
 * Shows grade policies fetched from the server and lets the user pick one. The choice is posted on
 * the default EventBus as a String on each tap in the list, and again when the select button
 * confirms it, which also closes the screen. With no network, or a failed or empty reply, an empty
 * layout replaces the list. The action bar's back button just finishes.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.GradePolicyAdapter;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.homework.bean.request.PolicyListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.PolicyListResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelectApprovalCriteriaActivity extends ContractLimitScreenActivity implements TopBarClickListener {
    private CourseCustomActionBar actionBar;
    private GradePolicyAdapter policyAdapter;
    /**
     * Replaced by each successful reply; the adapter is built from this list.
     */
    private List<PolicyListResponse.PolicyBean> policies;
    /**
     * Last policy tapped; it stays unset until a tap, and until then the select button does
     * nothing.
     */
    private String selectedPolicy;
    private HwButton selectButton;
    private RecyclerView policyRecyclerView;
    private RelativeLayout emptyLayout;

    private void loadPolicyList() {
        // When offline, shows the empty layout and a toast without sending any request.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            setEmptyState(true);
            ToastHelper.showToast(getString(CourseStringRes.no_available_network_prompt_toast));
            return;
        }
        PolicyListRequest policyListRequest = new PolicyListRequest();
        // Requests only the first page, with at most 25 policies; no further pages are fetched
        // here.
        policyListRequest.setPageIndex(0);
        policyListRequest.setPageSize(25);
        ServerRequestSender.sendRequest(policyListRequest, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // A reply of the wrong type or with any non-zero code shows the empty layout.
                if (!(responseBean instanceof PolicyListResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    SelectApprovalCriteriaActivity.this.setEmptyState(true);
                    return;
                }
                PolicyListResponse policyListResponse = (PolicyListResponse) responseBean;
                SelectApprovalCriteriaActivity.this.policies = policyListResponse.getData();
                if (ListUtils.isListEmpty(SelectApprovalCriteriaActivity.this.policies)) {
                    SelectApprovalCriteriaActivity.this.setEmptyState(true);
                    return;
                }
                // The adapter is created only after a non-empty reply. Each tap refreshes the
                // tapped row with payload 1, records the policy and posts it at once, so
                // subscribers see every tap, not just the confirmed one.
                SelectApprovalCriteriaActivity.this.policyAdapter = new GradePolicyAdapter(SelectApprovalCriteriaActivity.this, SelectApprovalCriteriaActivity.this.policies, (position, policy) -> {
                    SelectApprovalCriteriaActivity.this.policyAdapter.notifyItemChanged(position, 1);
                    SelectApprovalCriteriaActivity.this.selectedPolicy = policy;
                    EventBus.getDefault().post(SelectApprovalCriteriaActivity.this.selectedPolicy);
                });
                SelectApprovalCriteriaActivity.this.policyRecyclerView.setLayoutManager(new LinearLayoutManager(SelectApprovalCriteriaActivity.this));
                SelectApprovalCriteriaActivity.this.policyRecyclerView.setAdapter(SelectApprovalCriteriaActivity.this.policyAdapter);
                SelectApprovalCriteriaActivity.this.setEmptyState(false);
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    private void initCustomerActionBar() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        this.emptyLayout = (RelativeLayout) findViewById(CourseIdRes.fragment_assigment_empty);
        this.selectButton = (HwButton) findViewById(CourseIdRes.select_policy_btn);
        this.policyRecyclerView = (RecyclerView) findViewById(CourseIdRes.policy_list);
        this.actionBar.setSubPageTitle(getString(CourseStringRes.course_select_approval_criteria_title), true);
        this.actionBar.setCourseActionbarClickListener(this);
        this.selectButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // An empty or unset choice makes the tap do nothing; otherwise the choice is
                // posted once more before the screen closes.
                if (!TextUtils.isEmpty(SelectApprovalCriteriaActivity.this.selectedPolicy)) {
                    EventBus.getDefault().post(SelectApprovalCriteriaActivity.this.selectedPolicy);
                    SelectApprovalCriteriaActivity.this.finish();
                }
            }
        });
    }

    /**
     * Exactly one of the empty layout and the policy list is visible at a time.
     */
    private void setEmptyState(boolean isEmpty) {
        this.emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.policyRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_assigmnet_list_activity);
        int colorRes = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, colorRes, colorRes);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        // Views are bound before loadPolicyList, which calls setEmptyState at once when offline.
        initCustomerActionBar();
        loadPolicyList();
    }
}
