package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.selector.SelectorPagerAdapter;
import com.huawei.sns.ui.user.viewholder.TeamNotifyHandler;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.ui.widget.tablayout.OnTabSelectListener;
import com.huawei.sns.ui.widget.tablayout.SlidingTabLayout;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the notification tabs. In minor mode it shows only the group page; otherwise it shows the
 * user page followed by the group page. The back action depends on the intent extras.
 */
public class UserNotifyActivity extends SNSBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private boolean goBackToHome = false;

    private ViewPager viewPager;
    private SelectorPagerAdapter pagerAdapter;
    private int initialTabId;
    private SlidingTabLayout tabLayout;

    private TeamNotifyHandler holder;
    private TextView titleView;

    /**
     * Sets up the tab layout bound to the view pager.
     */
    private void applyDisplaySideMode() {
        tabLayout = (SlidingTabLayout) findViewById(ResourceIds27.tabLayout);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(getColor(ColorRes3.sns_button_text_nomal));
        tabLayout.setTextUnselectColor(EmuiHelper.isDarkTheme(this)
                ? getResources().getColor(ColorRes3.sns_chat_manager_actionbar_title)
                : UiUtil.getSecondaryTextColor(getApplicationContext()));
        tabLayout.setIndicatorColor(getColor(ColorRes3.sns_button_text_nomal));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            // Reselecting the current tab reloads its page; a first selection does nothing here.
            @Override
            public void onTabReselect(int position) {
                refreshTabFragment(position);
            }
        });
        // Minor mode has a single page, so the tab strip is hidden.
        if (SettingManager.getInstance().isMinor()) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the notification pages and attaches them to the view pager.
     */
    private void initServices() {
        viewPager = (ViewPager) findViewById(ResourceIds27.main_viewpager);
        List<Fragment> fragments = new ArrayList<Fragment>();
        String[] tabItems;
        // The fragment list follows the same order as the titles. Minor mode gets one title and
        // one fragment, the group page.
        if (SettingManager.getInstance().isMinor()) {
            tabItems = new String[]{getString(SnsResource.sns_new_group)};
        } else {
            tabItems = RegionUtils.isOverseas() ? getResources().getStringArray(LayoutIds2.new_invitation_tab_items_privacy) : getResources().getStringArray(LayoutIds2.new_invitation_tab_items);
            fragments.add(UserNotifyFragment.newInstance());
        }
        fragments.add(TeamNotifyFragment.newInstance());

        pagerAdapter = new SelectorPagerAdapter(getSupportFragmentManager(), fragments, tabItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        if (LocaleTextUtil.isDefaultLocale(this) && EmuiHelper.isEmui9OrLater()) {
            viewPager.setRotation(180);
        }

        // Only tabId 1 is honoured, and only when that page exists. In minor mode there is a
        // single page, so the pager stays on page 0, as it does for any other tabId.
        if (fragments.size() > initialTabId && initialTabId == 1) {
            viewPager.setCurrentItem(initialTabId);
        }
        // Loads whichever page is shown first. The tab listener is attached later and only reacts
        // to reselection, so nothing else triggers this initial load.
        refreshTabFragment(viewPager.getCurrentItem());
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("activity_open_from_notification_flag")) {
                intent.getBooleanExtra("activity_open_from_notification_flag", false);
            }
            if (intent.hasExtra("tabId")) {
                initialTabId = intent.getIntExtra("tabId", 0);
            }
            if (intent.hasExtra("is_go_back_to_home_activity")) {
                goBackToHome = intent.getBooleanExtra("is_go_back_to_home_activity", false);
            }
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            if (VersionInfo.isHoneycomb()) {
                // In this branch the title bar is fully set up by ActionBarUtils, and the custom
                // title view below is skipped.
                if (!EmuiHelper.isEmuiVersionKnown() || EmuiHelper.isEmui50()) {
                    ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_my_new_invite),
                            null, getDrawable(DrawableResources7.back), null, new BackClickListener(),
                            null, getColor(ColorRes3.emui_color_subbg));
                    return;
                } else {
                    if (EmuiHelper.isEmui17OrLater()) {
                        actionBar.setDisplayShowTitleEnabled(false);
                    }
                    UiUtil.setActionBarBackground(actionBar, new ColorDrawable(getResources().
                            getColor(ColorRes3.emui_color_subbg)));
                    actionBar.setDisplayShowCustomEnabled(true);
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayShowHomeEnabled(false);
                }
            }
        }
        // Reached when the action bar is absent, the version check fails or the other EMUI branch
        // ran.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(EmuiHelper.isEmui11OrLater() ?
                SnsLayoutRes.sns_notify_actionbar_title_for_emuifive : SnsLayoutRes.sns_notify_actionbar_title, null,
                false);

        titleView = (TextView) rl.findViewById(ResourceIds27.sns_notify_title);

        titleView.setText(getResources().getString(SnsResource.sns_my_new_invite));
        rl.findViewById(ResourceIds27.sns_action_bar_start_layout).setOnClickListener(new BackClickListener());
        EmuiHelper.applyTextColor(titleView, ColorRes3.sns_huaweipay_black_a_D8,
                ColorRes3.sns_chat_action_bar_title_for_emuifive, this);
        ActionBarUtils.setCustomTitleView(actionBar, rl);
    }

    /**
     * Refreshes the fragment shown at the given tab position
     *
     * @param idx int
     */
    private void refreshTabFragment(int idx) {
        // Out-of-range positions are ignored, and fragments of other types are not refreshed.
        if ((idx < pagerAdapter.getCount()) && (idx >= 0)) {
            Fragment fragment = pagerAdapter.getFragments().get(idx);
            if (fragment instanceof UserNotifyFragment) {
                ((UserNotifyFragment) fragment).refreshUserNotify();
            } else if (fragment instanceof TeamNotifyFragment) {
                ((TeamNotifyFragment) fragment).loadDefaultGroups();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_search_list_activity);
        setContentInsetsListener();
        parseIntent(getIntent());
        initActionBar();
        // Must run after parseIntent, which sets initialTabId, and before applyDisplaySideMode,
        // which binds the tab strip to the viewPager created here.
        initServices();
        applyDisplaySideMode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are updated; the pages are not rebuilt. A new tabId therefore does not
        // switch tabs, while a new back-to-home flag takes effect on the next back click.
        parseIntent(intent);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Opens AddContactsActivity whichever view was clicked.
        Intent intent = new Intent();
        intent.setClass(this, AddContactsActivity.class);
        IntentUtils.safeStartActivity(this, intent);
    }

    /**
     * A count of zero or less hides the badge. Otherwise, showDot true shows the number and false
     * shows only a dot.
     */
    protected void setTabUnreadCount(int index, boolean showDot, long count) {
        if (count > 0) {
            if (showDot) {
                tabLayout.showUnreadCount(index, (int) count);
            } else {
                tabLayout.showDot(index);
            }
        } else {
            tabLayout.hideUnreadCount(index);
        }
    }

    /**
     * Sets holder
     *
     * @param handler TeamNotifyHandler
     */
    public void setHolder(TeamNotifyHandler handler) {
        holder = handler;
    }

    private class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Follows the is_go_back_to_home_activity extra; without it the activity just
            // finishes.
            if (goBackToHome) {
                backToHomeActivity();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 19 with RESULT_OK joins a group through the handler last passed to
        // setHolder; nothing happens if none was set.
        if (reqCode == 19 && resultCode == RESULT_OK) {
            if (holder != null) {
                holder.joinGroup();
            }
        }
    }

}
