/*
 * Binds string route keys to screen classes in ComponentRegistry, so code elsewhere can open a
 * screen by key instead of by class. Lookups of these keys depend on registerRoutes having run
 * first.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.welinklite.MainActivity;
import com.huawei.welinklite.MarketActivity;
import com.huawei.welinklite.service.accountmanage.view.AccountManageActivity;
import com.huawei.welinklite.service.organizationaccount.OrganizationAccountActivity;
import com.huawei.welinklite.service.usercenter.personal.view.fragment.BasePersonalFragment;

public class ActivityRouteRegistrar {
    public static void registerRoutes() {
        ComponentRegistry.registerActivity("main.activity",
            MainActivity.class);
        // MarketDeepLinkJump routes to this exact key, so renaming it here breaks that jump.
        ComponentRegistry.registerActivity("market.activity",
            MarketActivity.class);
        // The one fragment entry goes through registerFragment rather than registerActivity.
        ComponentRegistry.registerFragment("marketpersonal.fragment",
            BasePersonalFragment.class);
        ComponentRegistry.registerActivity("organization.account.activity",
            OrganizationAccountActivity.class);
        ComponentRegistry.registerActivity("class.account.manage.activity",
            AccountManageActivity.class);
    }
}
