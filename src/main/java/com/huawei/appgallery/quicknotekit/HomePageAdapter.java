package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.applistfragment.api.IAppListFragmentProtocol;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.framework.uikit.TabRegistry;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.onlinecourse.api.view.ICourseHomePageProtocol;

import java.util.List;

public class HomePageAdapter extends BaseTabAdapter {
    private Activity activity;

    /**
     * The list of items that the tab host has to display
     */
    private List<ColumnTabItem> navColumns;

    public HomePageAdapter(Activity activity, List<ColumnTabItem> navColumns) {
        this.activity = activity;
        this.navColumns = navColumns;
    }

    /**
     * Looks up the "AppListFragment" module, configures its protocol with the item's name as URI
     * and display text as title, then wraps the created UI as a fragment; used when the name has
     * no TabRegistry alias.
     */
    private Fragment createAppListFragment(ColumnTabItem item) {
        com.huawei.hmf.services.ui.j magic = ServiceManager.getManager().lookup("AppListFragment").createUIModule("mydesklistfragment");
        IAppListFragmentProtocol protocol =
                (IAppListFragmentProtocol) magic.a();
        protocol.setUri(item.getName());
        protocol.setShowDefaultTitle(true);
        protocol.setTitle(item.getDisplayText());
        protocol.setShowTitle(true);
        protocol.setImmersive(true);

        return FragmentWrapper.wrap(com.huawei.hmf.services.ui.d.a().a(activity, magic)).getFragment();
    }

    /**
     * Copies the item's fields into a PageConfig, wraps it in a request holder and lets Launcher
     * build the fragment for the alias route.
     */
    private Fragment createUikitFragment(ColumnTabItem item, String alias) {
        RequestHolder6 requestHolder = new RequestHolder6<>();
        PageConfig config = new PageConfig();
        config.setShareable(true);
        config.setTitle(item.getName());
        config.setProgress(item.getPosition());
        config.setPageCount(item.getSpan());
        config.setFooter(item.getDisplayText());
        config.setLoading(true);
        config.setEnabled(false);
        config.setPageType("homepage");
        config.setUrl(item.getKey());
        config.setTabInfos(item.getTabInfos());
        config.setPageId(item.getLinkUrl());
        requestHolder.setRequest(config);
        ProtocolRoute route = new ProtocolRoute(alias, requestHolder);
        return Launcher.getInstance().createFragment(route);
    }

    private Fragment createOnlineCourseFragment() {
        // Sets the protocol's model from the stored "service_type" value, passing 35 as the
        // default, before wrapping the UI.
        com.huawei.hmf.services.ui.j magic =
                ServiceManager.getManager().lookup("Course").createUIModule("OnlineCourseMainFragment");
        ((ICourseHomePageProtocol) magic.a()).setModel(IsFlagStore.getInstance().getInt("service_type", 35));
        return FragmentWrapper.wrap(com.huawei.hmf.services.ui.d.a().a(activity, magic)).getFragment();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero tabs.
        if (navColumns == null || navColumns.isEmpty()) {
            return 0;
        }
        return navColumns.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (navColumns == null || navColumns.isEmpty()) {
            AppLogger2.debug("HomePageAdapter", "getItem error navColumns " + navColumns);
        } else {
            ColumnTabItem tabItem = navColumns.get(position);
            if (tabItem != null) {
                if (!TextUtils.isEmpty(tabItem.getName()) && tabItem.getName().startsWith("ui://")) {
                    if (TextUtils.equals(tabItem.getName(), "ui://Course/OnlineCourseMainFragment")) {
                        return createOnlineCourseFragment();
                    }
                    String uiUri = tabItem.getName();
                    boolean isOrgConversation = UserSession.getInstance().isAccountOrg()
                            && UserSession.getInstance().getOrgInfo() != null
                            && TextUtils.equals(tabItem.getName(), "ui://ModuleSNS/ConversationMainFragment");
                    if (isOrgConversation) {
                        uiUri += "?orgName=" + UserSession.getInstance().getOrgInfo().name;
                    }
                    com.huawei.hmf.services.ui.b uiNode = JumpDispatcher.getInstance().resolve(activity, uiUri);
                    // If the route cannot be resolved, fragment stays null and the empty Fragment
                    // fallback below is used.
                    if (uiNode != null) {
                        return FragmentWrapper.wrap(uiNode).getFragment();
                    }
                } else {
                    String alias = TabRegistry.resolveAlias(tabItem.getName());
                    if (alias == null) {
                        fragment = createAppListFragment(tabItem);
                    } else {
                        fragment = createUikitFragment(tabItem, alias);
                    }
                }
                if (fragment instanceof FragmentHost) {
                    ((FragmentHost) fragment).setVisibility(View.INVISIBLE);
                }
                AppLogger2.error("HomePageAdapter", "Create AppListFragment with position:" + position);
            }
        }
        // Never returns null: a missing list, a null item or a failed route yields a plain empty
        // Fragment.
        if (fragment == null) {
            fragment = new Fragment();
            AppLogger2.debug("HomePageAdapter", "getItem error new Fragment(), position = " + position);
        }
        return fragment;
    }

    @Override
    public void replaceTab(int position, Fragment newFragment, Fragment oldFragment) {
        // The old fragment is told it lost selection before the new one is told it gained it;
        // fragments not implementing OnColumnSelectListener are skipped.
        if (oldFragment instanceof OnColumnSelectListener) {
            ((OnColumnSelectListener) oldFragment).onColumnUnselected();
        }
        if (newFragment instanceof OnColumnSelectListener) {
            ((OnColumnSelectListener) newFragment).onColumnSelected(position);
        }
    }

    @Override
    public boolean addTab(int position, TabHost.TabSpec tabSpec) {
        if (navColumns != null && !navColumns.isEmpty()) {
            ColumnTabItem tabItem = navColumns.get(position);
            if (tabItem != null) {
                // The tab label is the item's display text; false tells the caller no indicator
                // was set.
                tabSpec.setIndicator(tabItem.getDisplayText());
                return true;
            }
        }
        AppLogger2.debug("HomePageAdapter", "createTabSpec error navColumns = " + navColumns
                + ", position = " + position);
        return false;
    }

    @Override
    public String getTabTag(int position) {
        if (navColumns != null && !navColumns.isEmpty()) {
            ColumnTabItem tabItem = navColumns.get(position);
            if (tabItem != null) {
                return tabItem.getName();
            }
        }
        AppLogger2.debug("HomePageAdapter", "getTabSpecTag error navColumns = " + navColumns
                + ", position = " + position);
        // Falls back to the position as text, e.g. "2", so the tab still gets a tag.
        return String.valueOf(position);
    }
}
