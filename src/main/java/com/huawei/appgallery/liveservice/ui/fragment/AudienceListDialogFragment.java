/*
 * Hosts the audience list as a one-tab pager inside a dialog fragment and keeps the tab title in
 * step with the audience count. onCreateView inflates the layout and finds the tab widget, pager
 * and content view. initTabs then pairs a single tab with an AudienceListFragment through
 * SubTabPagerAdapter on the child fragment manager. That child calls updateTabTitle each time its
 * list reloads, which switches the title between the plain tab name and a plural count.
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
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.StringResources2;
import com.huawei.uikit.hwsubtab.widget.HwSubTab;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import java.util.Locale;

public class AudienceListDialogFragment extends BaseDialogFragment {
    /**
     * Plural resource ids indexed by tab, parallel to tabNames; each holds one entry here.
     */
    private int[] tabNameArrayRes;
    private String[] tabNames;
    private HwSubTabWidget hwSubTabWidget;
    private FixViewPager viewPager;
    private View rootView;
    private View contentView;
    private SubTabPagerAdapter subTabAdapter;

    /**
     * Must run after the views are found in onCreateView, since the adapter needs both the tab
     * widget and the pager. If the widget is missing, no tab or adapter is created.
     */
    private void initTabs() {
        this.tabNameArrayRes = new int[]{StringResources2.liveservice_user_list_tab_name_array};
        this.tabNames = this.getResources().getStringArray(LiveServiceResIds.liveservice_user_list_tab_name);
        if (this.hwSubTabWidget == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "hwSubTabWidget is null!!!");
        } else {
            HwSubTab tab = this.hwSubTabWidget.newSubTab();
            // Uses the first name from the string array, for the only tab this fragment adds.
            tab.setText(this.tabNames[0]);
            AudienceListFragment fragment = new AudienceListFragment();
            this.subTabAdapter = new SubTabPagerAdapter(this.getChildFragmentManager(), this.viewPager, this.hwSubTabWidget);
            this.subTabAdapter.addSubTab(tab, fragment,null, true);
        }
    }

    public static AudienceListDialogFragment newInstance() {
        return new AudienceListDialogFragment();
    }

    /**
     * Logs and returns when the names are not loaded yet, or when index is past the name array or
     * the widget's child views. A call made before onCreateView therefore does nothing.
     */
    public void updateTabTitle(int index, int count) {
        if (this.tabNames == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > tabName need initialized");
        } else if (index > this.tabNames.length - 1) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > index is IllegalArgument");
        } else if (this.hwSubTabWidget == null) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "hwSubTabWidget is null!!!");
        } else if (index > this.hwSubTabWidget.getChildCount() - 1) {
            LiveServiceLogger.INSTANCE.error("AudienceListDialogFragment", "upTabLayoutTitle > index is IllegalArgument");
        } else {
            String title;
            // Example: count 3 picks the quantity string for 3 and fills it with formatInt(3)
            // under Locale.ROOT. A count of 0 or below falls back to the static tab name with no
            // number.
            if (count > 0) {
                String tabNamePlural = this.getResources().getQuantityString(this.tabNameArrayRes[index], count);
                title = String.format(Locale.ROOT, tabNamePlural, LiveStringUtils.formatInt(count));
            } else {
                title = this.tabNames[index];
            }

            this.hwSubTabWidget.getSubTabAt(index).setText(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies setHalfHeight to the content view after a configuration change.
        this.setHalfHeight(this.contentView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(ResLayout.live_servcie_dialog_fragment_user, container, false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Touching outside the dialog dismisses it. Window setup runs only when the fragment
            // has a dialog.
            dialog.setCanceledOnTouchOutside(true);
            this.setupWindow(dialog.getWindow());
        }

        this.hwSubTabWidget = this.rootView.findViewById(ViewIdConstants.hwSubTabWidget);
        this.viewPager = this.rootView.findViewById(ViewIdConstants.view_pager);
        this.contentView = this.rootView.findViewById(ViewIdConstants.content_view);
        // The views must be assigned before this point because both setHalfHeight and initTabs
        // read them.
        this.setHalfHeight(this.contentView);
        this.initTabs();

        return this.rootView;
    }
}
