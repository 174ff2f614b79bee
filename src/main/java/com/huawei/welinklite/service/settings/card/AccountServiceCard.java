/*
 * Account row in the settings list that inflates its own layout and ignores the passed view except
 * as a source of context and strings. When the session holds organization info, bindCard shows a
 * progress bar and starts an asynchronous query for the organization. The completion callback
 * hides the bar, shows the subtitle, and refreshes the cached organization name. Without
 * organization info, a fixed subtitle string is shown at once. Clicks are attached to the
 * container in setData and open account management, but only after the progress bar is gone.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.OrganizationInfo;
import com.huawei.appgallery.quicknotekit.AccountManageProtocol;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalNormalCard;
import com.huawei.welinknow.R;

/**
 * 账号设置卡片
 */
public class AccountServiceCard extends PersonalNormalCard implements View.OnClickListener {
    /**
     * Its visibility also acts as the loading flag: onClick acts only once this is GONE.
     */
    private HwProgressBar progressBar = null;

    public AccountServiceCard(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; this tree, not the passed view, becomes the card's container.
        View inflate = inflater.inflate(R.layout.a5, null);
        // A non-ViewGroup root returns early with no views bound and no container set.
        if (!(inflate instanceof ViewGroup)) {
            return this;
        }
        ViewGroup viewGroup = (ViewGroup) inflate;
        ScreenUiHelper.applyPaddingInsets(viewGroup);
        icon = viewGroup.findViewById(R.id.axk);
        title = viewGroup.findViewById(R.id.axl);
        title.setText(view.getContext().getString(R.string.b3q));
        divider = viewGroup.findViewById(R.id.cup);
        divider.setVisibility(View.VISIBLE);
        subtitle = viewGroup.findViewById(R.id.bny);
        progressBar = viewGroup.findViewById(R.id.bkn);
        subtitle.setVisibility(View.GONE);
        // Organization info present: keep the subtitle hidden and query the server. Absent: show
        // the fixed string and skip the query.
        if (UserSession.getInstance().getOrgInfo() != null) {
            progressBar.setVisibility(View.VISIBLE);
            loadOrgInfo();
        } else {
            progressBar.setVisibility(View.GONE);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(view.getContext().getString(R.string.bdb));
        }
        setBackgroundRes(icon, R.drawable.ax7);
        setContainer(viewGroup);
        return this;
    }

    /**
     * Hook run before navigation; empty here and available to subclasses.
     */
    protected void onPreClick() {

    }

    protected void openAccountManage(View view) {
        AccountManageProtocol request = new AccountManageProtocol();
        AccountManageProtocol.RequestParams params = new AccountManageProtocol.RequestParams();
        // The current session user ID travels to the account management screen as the request's
        // second value.
        params.setSecondValue(UserSession.getInstance().getUserId());
        request.setRequest(params);
        ActivityUtil.startActivity("class.account.manage.activity", view.getContext(), request);
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        View.OnClickListener lis = new SingleClickProxy(this);
        // Relies on bindCard having already set the container; the listener is wrapped in
        // SingleClickProxy before it is attached.
        container.setOnClickListener(lis);
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks while the organization info is still loading
        if (progressBar.getVisibility() == View.GONE) {
            onPreClick();
            openAccountManage(view);
        }
    }

    private void loadOrgInfo() {
        ServiceManager.getManager().lookup("Organization")
                .create(IMemberOrgService.class)
                .getOrganizationInfo()
                .addOnCompleteListener((CompleteCallback<OrganizationInfo>) response -> {

            // Runs for every completion, success or not, which also re-enables clicks in onClick.
            progressBar.setVisibility(View.GONE);
            subtitle.setVisibility(View.VISIBLE);

            if (response.isSuccessful()) {
                OrganizationInfo data = response.getResult();
                // A successful but empty result returns after logging, leaving the subtitle
                // visible with no text set by this callback.
                if (null == data) {
                    AppLogger2.error("AccountServiceCard", "Query OrgUser is null");
                    return;
                }
                String orgName = data.getOrganName();
                // Expects the session's organization info to still be non-null, as bindCard
                // checked. Example: cached "A" and server "B" update the cache, show "B" and save;
                // cached "A" and server "A" just show "A".
                if (!TextUtils.equals(UserSession.getInstance().getOrgInfo().name, orgName)) {
                    AppLogger2.debug("AccountServiceCard", "orgName changed");
                    UserSession.getInstance().getOrgInfo().name = orgName;
                    subtitle.setText(orgName);
                    try {
                        // Persists the whole session as JSON under the user ID, so the new
                        // organization name is stored as well as kept in memory.
                        MultiUserOption.addUser(UserSession.getInstance().getUserId(), UserSession.getInstance().toJson());
                    } catch (IllegalAccessException e) {
                        // On failure the name change stays only in memory, and the subtitle
                        // already shows it.
                        AppLogger2.error("AccountServiceCard", "get Org Info err = " + e.getMessage());
                    }
                } else {
                    subtitle.setText(UserSession.getInstance().getOrgInfo().name);
                }
            }
        });
    }

}
