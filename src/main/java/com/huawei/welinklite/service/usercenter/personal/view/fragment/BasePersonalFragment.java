/*
 * A personal-center list fragment whose cards come from a local config resource and whose header
 * view is bound to the content frame through a NestedScrollingLayout. A local broadcast receiver
 * refreshes the page on the TokenProvider action, deferring until onResume if the fragment is not
 * resumed. In special service type it also turns a select-tab broadcast into the activity-wide
 * TabViewModel's defaultTab, and it shows a strip of column icons with badges driven by the
 * model's tabList and selectedTab. OTA update state sets the check-update red dot and then
 * triggers a refresh on the main dispatcher. onCreateView uses actionReceiver, so
 * registerReceivers must already have run.
 */
package com.huawei.welinklite.service.usercenter.personal.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.LocalCardManager;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.widget.tab.ColumnTabItem;
import com.huawei.appgallery.quicknotekit.ActivityServiceTypes;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.LifecycleHandler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.MethodRegistry;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ProtocolMarker;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.TabViewModel;
import com.huawei.appgallery.quicknotekit.TokenProvider;
import com.huawei.appgallery.quicknotekit.VersionChecker;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinklite.framework.startevents.control.TabIconCacheManager;
import com.huawei.welinklite.framework.widget.CustomTabItem;
import com.huawei.welinklite.framework.widget.TabEnterState;
import com.huawei.welinklite.framework.widget.nestedscrolling.NestedScrollingLayout;
import com.huawei.welinklite.service.usercenter.personal.util.EventType;
import com.huawei.welinklite.service.usercenter.personal.util.PersonalRedDotManager;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalHeaderView;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description: personal center BasePersonalFragment
 */
public class BasePersonalFragment extends BaseListFragment
        implements PersonalFragmentCallback, ProtocolMarker {
    private LocalBroadcastManager broadcastManager;

    /**
     * Set by the receiver when a token broadcast arrives while the fragment is not resumed;
     * onResume clears it and refreshes once.
     */
    private boolean refreshPending;

    private ActionReceiver actionReceiver;

    /**
     * Reset to 0 in onCreate and applied as the content frame's top padding in onCreateView.
     */
    private int topPadding;

    private NestedScrollingLayout scrollingLayout;

    private PersonalHeaderView headerView;

    /**
     * Package-private so PersonalTabClickListener can write defaultTab; it is taken from the
     * activity's ViewModelProvider and so is shared within that activity.
     */
    TabViewModel model;

    public BasePersonalFragment() {
        topPadding = 0;
        refreshPending = false;
    }

    /**
     * Static, and holds the fragment only weakly, so the broadcast manager's registration does not
     * keep a destroyed fragment reachable.
     */
    private static class ActionReceiver extends SafeBroadcastReceiver {
        private WeakReference<BasePersonalFragment> fragmentRef;

        /**
         * Stays null until onCreateView runs; select-tab broadcasts received before then are
         * ignored.
         */
        private TabViewModel model;

        public ActionReceiver(BasePersonalFragment fragment) {
            this.fragmentRef = new WeakReference<BasePersonalFragment>(fragment);
        }

        public void setViewModel(TabViewModel tabViewModel) {
            model = tabViewModel;
        }

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            BasePersonalFragment fragment = fragmentRef.get();
            SafeIntent safeIntent = new SafeIntent(intent);
            // Drops intents with no action, and drops all intents once the fragment has been
            // collected.
            if (action == null || action.isEmpty() || fragment == null) {
                return;
            }

            // A token broadcast refreshes at once if the fragment is resumed; otherwise it only
            // sets refreshPending.
            if (TextUtils.equals(action, MethodRegistry.getMethod(TokenProvider.class).getValue())) {
                if (fragment.isResumed()) {
                    if (MethodRegistry.getMethod(TokenProvider.class).getValue().equals(action)) {
                        fragment.refresh();
                    }
                } else {
                    fragment.refreshPending = true;
                }

            }
            // A select-tab broadcast is honoured only in special service type and with a non-blank
            // tab_id. The resulting ColumnTabItem carries only the name.
            if (TextUtils.equals(action, "com.huawei.welinknow.CustomTabItem.selecttab")
                    && ModeSwitchUtil.isSpecialServiceType()) {
                SafeBundle bundle = new SafeBundle(safeIntent.getExtrasReturnNotNull());
                String tabName = bundle.getStringReturnNotNull("tab_id");
                if (!StringUtils2.isBlank(tabName) && model != null) {
                    ColumnTabItem tabItem = new ColumnTabItem();
                    tabItem.setName(tabName);
                    model.defaultTab.setValue(tabItem);
                }
            }
        }
    }

    /**
     * Posted to the main dispatcher, so the red-dot update and the refresh both run on the main
     * thread, in that order.
     */
    private class RefreshTask implements DispatchBlock {
        private boolean hasUpdate;

        public RefreshTask(boolean updatePersonalRedDot) {
            this.hasUpdate = updatePersonalRedDot;
        }

        @Override
        public void run() {
            checkUpdate(hasUpdate);
            refresh();
        }
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        actionReceiver = new ActionReceiver(this);
        IntentFilter filter = new IntentFilter();

        filter.addAction(MethodRegistry.getMethod(TokenProvider.class).getValue());

        IntentFilter tabFilter = new IntentFilter();
        tabFilter.addAction("com.huawei.welinknow.CustomTabItem.selecttab");
        // The same receiver is registered under two filters; the single unregisterReceiver call
        // removes every registration of that receiver.
        broadcastManager.registerReceiver(actionReceiver, filter);
        broadcastManager.registerReceiver(actionReceiver, tabFilter);
    }

    @Override
    protected void unregisterReceivers() {
        super.unregisterReceivers();
        broadcastManager.unregisterReceiver(actionReceiver);
    }

    protected int getConfigResId() {
        return R.raw.personal_config;
    }

    protected String getLogTag() {
        return "BasePersonalFragment";
    }

    protected void initTitle() {
        titleName = getResources().getString(R.string.dv);
    }

    protected void applyTopPadding() {
        contentFrame.setPadding(0, topPadding, 0, 0);
    }

    /**
     * The provider is marked as having no further pages right after it is created from
     * getConfigResId.
     */
    @Override
    public CardDataProvider createCardDataProvider(Context context) {
        CardDataProvider cardDataProvider =
                LocalCardManager.getInstance().createCardDataProvider(context, getConfigResId());
        cardDataProvider.setHasMore(false);
        return cardDataProvider;
    }

    public void notifyOtaUpdate(boolean hasUpdate) {
        AppLogger2.debug(getLogTag(), "has OTA update version had=" + hasUpdate);
        // The work is queued rather than run inline, so a call from onCreate refreshes only after
        // the current main-thread task finishes.
        GlobalDispatch.mainDispatcher.dispatch(new RefreshTask(hasUpdate));
    }

    private void checkOtaUpdate() {
        notifyOtaUpdate(VersionChecker.isNewerVersionAvailable());
    }

    /**
     * For example, a count of 150 shows the locale-formatted "99" plus "+", and 7 shows "7". A
     * positive count also broadcasts a red point for the person-center tab, and clears the
     * entered-Mine-tab state when this fragment is hidden. Zero or a negative count hides the
     * badge and clears its text.
     */
    private void updateBadge(TextView textView, int num) {
        if (num > 0) {
            String text = num > 99 ? formatNumber(99) + "+" : formatNumber(num);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            if (this.isHidden()) {
                TabEnterState.getInstance().setEnterMineTab(false);
            }
            CustomTabItem.sendShowRedPointBroadcast(CustomTabItem.getPersonCenterTabId(), true);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data is marked ready and the service type is stored before super.onCreate runs.
        setDataReady(true);
        applyStatusBarHeight();
        super.onCreate(savedInstanceState);
        resetTopPadding();
        initTitle();
        checkOtaUpdate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialised before the base view is built, and paired with destroy in onDestroy.
        MethodRegistry.getMethod(LifecycleHandler.class).init(getActivity(), false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentVisible(true);
        applyTopPadding();

        model = new ViewModelProvider(this.requireActivity()).get(TabViewModel.class);
        // Hands the model to the receiver so select-tab broadcasts can reach defaultTab from now
        // on.
        actionReceiver.setViewModel(model);
        return view;
    }

    @Override
    public void onDestroy() {
        MethodRegistry.getMethod(LifecycleHandler.class).destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs at most one deferred refresh however many token broadcasts arrived while the
        // fragment was paused.
        if (refreshPending) {
            refreshPending = false;
            refresh();
        }
        if (headerView != null) {
            headerView.refreshUserInfo();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so model is set by the time setupColumns observes it.
        initViews(view);
    }

    public void refresh() {
        // The next page is requested only while the provider exists and the host activity is
        // present and not finishing.
        if (dataProvider != null && (getActivity() != null && !getActivity().isFinishing())) {
            if (AppLogger2.isLogEnabled()) {
                AppLogger2.debug("BasePersonalFragment", "start refresh personal");
            }
            dataProvider.requestNextPage();
        }
        if (headerView != null) {
            // The current session JSON is stored under the user id before the header redraws. If
            // this throws, the header is still updated.
            try {
                MultiUserOption.addUser(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().toJson());
            } catch (IllegalAccessException e) {
                AppLogger2.warning("BasePersonalFragment", "refresh personal error");
            }
            headerView.updateUserInfoView();
        }
    }

    @Override
    protected void onPageConfigLoaded() {
        // The check-update red dot is shown when a root view exists and hidden otherwise.
        checkUpdate(rootView != null);
    }

    private void applyStatusBarHeight() {
        int serviceType = ActivityServiceTypes.getServiceType(getActivity());
        ServiceTypeHolder.setServiceType(serviceType);
    }

    private void checkUpdate(boolean isShow) {
        PersonalRedDotManager.updateStatus(EventType.CHECK_UPDATE,
                isShow ? PersonalRedDotManager.STATUS_SHOW : PersonalRedDotManager.STATUS_HIDE);
    }

    private void setupColumns() {
        ViewGroup tab = (ViewGroup) rootView.findViewById(R.id.bj3);
        // Outside special service type the strip's visibility is left untouched, and none of the
        // observers below are registered.
        if (!ModeSwitchUtil.isSpecialServiceType()) {
            return;
        }

        tab.setVisibility(View.VISIBLE);
        adjustLayoutParams(tab);

        // The strip is made as tall as the header's minimum height.
        int minHeight = headerView.getMinHeight();
        ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
        layoutParams.height = minHeight;
        tab.setLayoutParams(layoutParams);

        final List<ImageView> columnIcons = new ArrayList<>();
        final List<TextView> columnRedDots = new ArrayList<>();

        // Icons and badges are split by view type in child order, so the nth ImageView is paired
        // with the nth TextView.
        int childCount = tab.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View itemView = tab.getChildAt(index);
            if (itemView instanceof ImageView) {
                columnIcons.add((ImageView) itemView);
            } else if (itemView instanceof TextView) {
                columnRedDots.add((TextView) itemView);
            }
        }

        model.tabList.observe(getViewLifecycleOwner(), columns -> {
            if (columns == null) {
                AppLogger2.debug("BasePersonalFragment", "observe columns message null data");
                return;
            }

            Context context = getContext();

            if (context == null) {
                AppLogger2.warning("BasePersonalFragment", "observe columns context null");
                return;
            }

            // Only columns that have a matching icon are drawn; for example, 5 columns and 3 icons
            // show the first 3. Each icon is tinted with the primary colour, loaded through
            // TabIconCacheManager, badged with the column's sort order, and made clickable.
            for (int index = 0; index < columns.size(); index++) {
                if (index < columnIcons.size()) {
                    ColumnTabItem column = columns.get(index);
                    ImageView icon = columnIcons.get(index);
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                            R.color.emui_primary)));
                    icon.setImageTintMode(PorterDuff.Mode.SRC_IN);
                    Drawable iconDrawable = TabIconCacheManager.loadDrawable(context, column.getIconUrl());
                    icon.setImageDrawable(iconDrawable);
                    TextView redDot = columnRedDots.get(index);
                    updateBadge(redDot, column.getSortOrder());

                    icon.setOnClickListener(new PersonalTabClickListener(this, column));
                }
            }
        });

        // A one-shot listener: after the first layout pass it removes itself and sets the header's
        // end margin to the strip's measured width.
        tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (headerView != null) {
                    headerView.setEndMargin(tab.getMeasuredWidth());
                }
            }
        });

        model.selectedTab.observe(getViewLifecycleOwner(), column -> {
            if (column == null) {
                AppLogger2.debug("BasePersonalFragment", "observe column message null data");
                return;
            }

            // Only the badge at the selected column's position is refreshed, and only when that
            // position has a badge view.
            int position = column.getPosition();
            if (columnRedDots.size() > position) {
                TextView redDot = columnRedDots.get(position);
                updateBadge(redDot, column.getSortOrder());
            }

        });
    }

    private void initViews(View view) {
        scrollingLayout = (NestedScrollingLayout) view.findViewById(R.id.bqb);
        headerView = (PersonalHeaderView) view.findViewById(R.id.bqa);
        // Binds the header to contentFrame before the columns are set up, because setupColumns
        // reads headerView's minimum height.
        scrollingLayout.bindHeaderAndContent(headerView, contentFrame);
        adjustLayoutParams(scrollingLayout);
        setupColumns();
    }

    private String formatNumber(int number) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        return numberFormat.format(number);
    }

    private void resetTopPadding() {
        topPadding = 0;
    }

    /**
     * Re-sets the view's own layout params only when they are FrameLayout params; views with other
     * params are left untouched.
     */
    private void adjustLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            view.setLayoutParams((FrameLayout.LayoutParams) params);
        }
    }
}
