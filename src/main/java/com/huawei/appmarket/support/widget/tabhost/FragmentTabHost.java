package com.huawei.appmarket.support.widget.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.BaseTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host whose pages are fragments shown in a container of the activity. The adapter supplies
 * the tabs; a page's fragment is made when its tab is first chosen. A page left behind is detached,
 * or only hidden when tab destruction is forbidden, so its state survives.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Told the position of the tab that was chosen.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * One tab: its tag, its position and, once chosen, its fragment.
     */
    public static class TabInfo {
        private final String tag;

        private final int position;

        private Fragment fragment;

        TabInfo(String tag, int position) {
            this.tag = tag;
            this.position = position;
        }

        public String getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    private final List<TabInfo> tabs = new ArrayList<>();

    private FragmentManager fragmentManager;

    private int containerId;

    private BaseTabAdapter adapter;

    private OnPageSelectedListener onPageSelectedListener;

    private boolean forbidTabDestroyed;

    private TabInfo currentTab;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Readies the host for pages shown in the view containerId of the fragment manager's
     * activity. The tab strip and tab content views are added when the layout has none.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        ensureHierarchy(context);
        super.setup();
        this.fragmentManager = manager;
        this.containerId = containerId;
        setOnTabChangedListener(this);
    }

    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) == null) {
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setVisibility(View.GONE);
            addView(tabWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (findViewById(android.R.id.tabcontent) == null) {
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            addView(tabContent, new LayoutParams(0, 0));
        }
    }

    /**
     * With forbidden set, a page left behind is hidden instead of detached.
     */
    public void setForbidTabDestroyed(boolean forbidden) {
        this.forbidTabDestroyed = forbidden;
    }

    public void setOnTabSelectedListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    /**
     * Adds one tab for each page of the adapter that takes its tab spec; the first one added is
     * shown.
     */
    public void setAdapter(BaseTabAdapter tabAdapter) {
        this.adapter = tabAdapter;
        for (int position = 0; position < tabAdapter.getCount(); position++) {
            String tag = tabAdapter.getTabTag(position);
            TabSpec tabSpec = newTabSpec(tag);
            if (!tabAdapter.addTab(position, tabSpec)) {
                continue;
            }
            tabSpec.setContent(tabTag -> {
                View placeholder = new View(getContext());
                placeholder.setMinimumWidth(0);
                placeholder.setMinimumHeight(0);
                return placeholder;
            });
            tabs.add(new TabInfo(tag, position));
            addTab(tabSpec);
        }
    }

    public List<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * The fragment of the tab shown, or null before one is shown.
     */
    public Fragment getCurrentFragment() {
        return currentTab == null ? null : currentTab.fragment;
    }

    /**
     * Shows the page of the current tab when the host is attached and no tab change has shown one yet.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentTab == null) {
            onTabChanged(getCurrentTabTag());
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = findTab(tabId);
        if (newTab == null || newTab == currentTab || fragmentManager == null) {
            return;
        }
        TabInfo oldTab = currentTab;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (oldTab != null && oldTab.fragment != null) {
            if (forbidTabDestroyed) {
                transaction.hide(oldTab.fragment);
            } else {
                transaction.detach(oldTab.fragment);
            }
        }
        if (newTab.fragment == null) {
            newTab.fragment = fragmentManager.findFragmentByTag(newTab.tag);
        }
        if (newTab.fragment == null) {
            newTab.fragment = adapter.getItem(newTab.position);
            transaction.add(containerId, newTab.fragment, newTab.tag);
        } else if (newTab.fragment.isDetached()) {
            transaction.attach(newTab.fragment);
        } else {
            transaction.show(newTab.fragment);
        }
        currentTab = newTab;
        transaction.commitAllowingStateLoss();
        adapter.replaceTab(newTab.position, newTab.fragment, oldTab == null ? null : oldTab.fragment);
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(newTab.position);
        }
    }

    private TabInfo findTab(String tag) {
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tag)) {
                return tab;
            }
        }
        return null;
    }
}
