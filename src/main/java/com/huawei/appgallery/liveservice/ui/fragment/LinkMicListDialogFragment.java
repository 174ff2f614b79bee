/*
 * Dialog with two sub-tabs, each backed by a child fragment: the link-mic request list and the
 * invite list. onCreateView inflates the layout, configures the window and half-height content,
 * then initTabs creates the tab objects and both fragments. The tabs are attached to the pager
 * only in onResume, which rebuilds them on every resume and picks the selected tab from the
 * session's link-mic state. Child fragments report their counts back through updateTabTitle, which
 * rewrites a tab's text from the localized format array.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.widget.FixViewPager;
import com.huawei.appgallery.liveservice.adapter.SubTabPagerAdapter;
import com.huawei.appgallery.liveservice.util.LiveStringUtils;
import com.huawei.appgallery.liveservice.weight.BaseDialogFragment;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.LiveServiceResIds;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.util.Locale;

/**
 * 邀请列表与申请上麦列表 dialog
 */
public class LinkMicListDialogFragment extends BaseDialogFragment {

    private HwSubTabWidget tabWidget;

    private FixViewPager viewPager;

    private View rootView;

    private String[] tabNames;

    private SubTabPagerAdapter subTabPagerAdapter;

    private LinkMicManageListFragment linkMicManageListFragment;

    private LinkMicInviteListFragment linkMicInviteListFragment;

    private HwSubTab hwSubTab1;

    private HwSubTab hwSubTab2;

    private View contentView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the half-height sizing after a configuration change such as rotation, because
        // the first sizing was done in onCreateView.
        setHalfHeight(contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResLayout.live_servcie_dialog_fragment_linkmic, container, false);

        // The dialog can be null, so cancel-on-outside-touch and window setup are applied only
        // when it exists.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            setupWindow(dialog.getWindow());
        }

        tabWidget = rootView.findViewById(ViewIdConstants.hwSubTabWidget);
        viewPager = rootView.findViewById(ViewIdConstants.view_pager);
        contentView = rootView.findViewById(ViewIdConstants.content_view);

        setHalfHeight(contentView);
        initTabs();
        return rootView;
    }

    private void initTabs() {
        // Without the tab widget nothing is built, so tabNames stays null and updateTabTitle
        // rejects every call.
        if (tabWidget == null) {
            return;
        }

        tabNames = getResources().getStringArray(LiveServiceResIds.liveservice_tab_name);
        hwSubTab1 = tabWidget.newSubTab();
        // Each tab name is a format string filled with a capped count; both tabs start at count 0
        // until the child lists report their real sizes.
        String audienceNumString = String.format(Locale.ROOT, tabNames[0], LiveStringUtils.formatCountWithCap(0));
        hwSubTab1.setText(audienceNumString);
        hwSubTab2 = tabWidget.newSubTab();
        String linkMicNumString = String.format(Locale.ROOT, tabNames[1], LiveStringUtils.formatCountWithCap(0));
        hwSubTab2.setText(linkMicNumString);
        linkMicManageListFragment = new LinkMicManageListFragment();
        linkMicInviteListFragment = new LinkMicInviteListFragment();

        // The adapter ties the pager to the tab widget through the child fragment manager, which
        // makes this dialog the parent fragment that the child lists look up.
        subTabPagerAdapter = new SubTabPagerAdapter(getChildFragmentManager(), viewPager, tabWidget);
    }

    public static LinkMicListDialogFragment newInstance() {
        return new LinkMicListDialogFragment();
    }

    public void updateTabTitle(int tabIndex, int count) {
        if (tabNames == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > tabName need initialized");
            return;
        }

        // Bounds check against the name array: with two names, index 2 or higher is logged and
        // ignored.
        if (tabIndex > tabNames.length - 1) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > index is IllegalArgument");
            return;
        }

        if (tabWidget == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > hwSubTabWidget need initialized");
            return;
        }

        // Second bounds check against the widget's child count, so an index past the tabs present
        // in the widget is also ignored.
        if (tabIndex > tabWidget.getChildCount() - 1) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > index is IllegalArgument");
            return;
        }

        String tabTitle = String.format(Locale.ROOT, tabNames[tabIndex], LiveStringUtils.formatCountWithCap(count));
        HwSubTab subTabAt = tabWidget.getSubTabAt(tabIndex);
        subTabAt.setText(tabTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The invite tab (second) is preselected only when the session has link-mic users and its
        // link-mic queue is empty; otherwise the request tab (first) is selected.
        if (LiveCastSessionManager.getInstance().getLinkMicUserList().size() > 0 && LiveCastSessionManager.getInstance().isLinkMicQueueEmpty()) {
            updateSubTabs(false, true);
        } else {
            updateSubTabs(true, false);
        }
    }

    private void updateSubTabs(boolean isChecked1, boolean isChecked2) {
        // All tabs are removed first so that repeated resumes do not append duplicates; the same
        // tab and fragment instances are added back each time.
        subTabPagerAdapter.removeAllSubTabs();
        subTabPagerAdapter.addSubTab(hwSubTab1, linkMicManageListFragment, null, isChecked1);
        subTabPagerAdapter.addSubTab(hwSubTab2, linkMicInviteListFragment, null, isChecked2);
    }
}
