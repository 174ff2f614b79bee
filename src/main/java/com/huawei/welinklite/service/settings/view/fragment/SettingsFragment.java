/*
 * Shows the settings screen as a card list whose data comes from a CardDataProvider that
 * SettingsCardManager builds from a raw config resource picked by getConfigResId. Local broadcasts
 * reach the receiver, which turns them into messages for SettingsHandler. The handler moves to the
 * UI thread and either updates one card from a BaseSettingCardBean and redraws, or only redraws
 * through refresh. The AgeAbtained broadcast instead reloads the provider's cards from the config.
 * The receiver dereferences mHandler, so onCreate must have run before registerReceivers, and
 * unregisterReceivers must pair with it.
 */
package com.huawei.welinklite.service.settings.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.BaseListFragment;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.SettingsCardManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;
import com.huawei.welinknow.R;

import java.lang.ref.WeakReference;

/**
 * Settings list screen. The card list is rebuilt or redrawn when one of the local broadcasts
 * registered in registerReceivers arrives.
 */
public class SettingsFragment extends BaseListFragment {

    /**
     * Read once at class load from the application context, so each action below is unique to this
     * app, e.g. "<package>.settings.REFRESH_LIST".
     */
    public static final String PACKAGE_NAME = ApplicationWrapper.getInstance().getContext().getPackageName();
    public static final String REFRESH_LIST_DATA_ACTION = PACKAGE_NAME + ".settings.REFRESH_LIST_DATA";
    public static final String REFRESH_LIST_ACTION = PACKAGE_NAME + ".settings.REFRESH_LIST";
    private SettingsHandler mHandler;

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep a destroyed
     * fragment alive. Message 1 carries a card bean to apply; message 2 only redraws; any other
     * code is ignored.
     */
    private static class SettingsHandler extends Handler {
        private WeakReference<SettingsFragment> fragmentRef;

        public SettingsHandler(SettingsFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            final SettingsFragment fragment = this.fragmentRef.get();
            // The fragment has been collected, so the message is dropped.
            if (fragment == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    if (message.obj instanceof BaseSettingCardBean) {
                        // A null activity means the fragment is detached; the update is discarded
                        // rather than queued.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(() -> {
                                // The card update and the adapter notification run on the UI
                                // thread because they touch the list's data and views.
                                BaseSettingCardBean settingCardBean = (BaseSettingCardBean) message.obj;
                                SettingsCardManager.getInstance().updateCard(fragment.dataProvider, settingCardBean);
                                fragment.refresh();
                            });
                        }
                    } else {
                        AppStoreLogger.debug("SettingsFragment", "need not refresh");
                    }
                    return;
                case 2:
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(() -> fragment.refresh());
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private BroadcastReceiver receiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            AppStoreLogger.debug("SettingsFragment", "onReceive " + action);
            // The extras mirror an activity result: requestCode defaults to -1 and resultCode to 0
            // when absent, and they travel to the handler inside a BaseSettingCardBean.
            if (SettingsFragment.REFRESH_LIST_DATA_ACTION.equals(action)) {
                int requestCode = intent.getIntExtra("requestCode", -1);
                int resultCode = intent.getIntExtra("resultCode", 0);
                Intent data = intent.getParcelableExtra("data");
                BaseSettingCardBean settingCardBean = new BaseSettingCardBean();
                settingCardBean.setRequestCode(requestCode);
                settingCardBean.setResultCode(resultCode);
                settingCardBean.setData(data);
                if (AppStoreLogger.isDebugEnabled()) {
                    AppStoreLogger.debug("SettingsFragment", "requestCode=" + settingCardBean.getRequestCode() + ",result=" + settingCardBean.getResultCode() + ",data=" + settingCardBean.getData());
                }
                Message msg = SettingsFragment.this.mHandler.obtainMessage(1);
                msg.obj = settingCardBean;
                SettingsFragment.this.mHandler.sendMessage(msg);
            } else if (SettingsFragment.REFRESH_LIST_ACTION.equals(action)) {
                SettingsFragment.this.mHandler.sendEmptyMessage(2);
            } else if ("com.huawei.appmarket.service.broadcast.AgeAbtained".equals(action)) {
                // Rebuilds the cards in the existing provider with the config that getConfigResId
                // returns now, which can differ once the user's minor status is known.
                SettingsCardManager.getInstance().putCardDataProvider(context, SettingsFragment.this.dataProvider, SettingsFragment.this.getConfigResId());
            } else {
                AppStoreLogger.debug("SettingsFragment", "not match");
            }
        }
    };

    /**
     * Redraws by notifying the current adapter; before an adapter is set it only logs a warning.
     */
    public void refresh() {
        if (listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        } else {
            AppStoreLogger.warn("SettingsFragment", "Null Pointer Exception on Adapter for list of SettingsFragment");
        }
    }

    @Override
    protected void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SettingsFragment.REFRESH_LIST_DATA_ACTION);
        filter.addAction(SettingsFragment.REFRESH_LIST_ACTION);
        filter.addAction("com.huawei.appmarket.service.broadcast.AgeAbtained");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process
        // arrive. The application context is used for both registration and unregistration, so
        // they resolve to the same manager.
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).registerReceiver(this.receiver, filter);
    }

    @Override
    protected void unregisterReceivers() {
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).unregisterReceiver(this.receiver);
    }

    /**
     * Checks run in priority order: a minor user gets the child config even in special service
     * mode, then special service mode gets the edu config, and everyone else gets the default.
     */
    protected int getConfigResId() {
        if (UserSession.getInstance().isUserMinor()) {
            return R.raw.settings_child_config;
        }
        if (ModeSwitchUtil.isSpecialServiceType()) {
            return R.raw.settings_edu_config;
        }
        return R.raw.settings_config;
    }

    @Override
    public CardDataProvider createCardDataProvider(Context context) {
        CardDataProvider cardDataProvider = SettingsCardManager.getInstance().getCardDataProvider(context, getConfigResId());
        // Marks the list as complete so it does not try to load further pages.
        cardDataProvider.setHasMore(false);
        AppStoreLogger.info("SettingsFragment", "createCardDataProvider,provider data num = " + cardDataProvider.getTotalRowCount());
        return cardDataProvider;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.ac;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler is created before the base onCreate runs, because the receiver posts to it
        // on every matching broadcast.
        this.mHandler = new SettingsHandler(this);
        // Card data comes from a local config resource, so the data is flagged ready up front.
        setDataReady(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        setContentVisible(true);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            // Paints the whole window background, not only this fragment's view, in the secondary
            // background color.
            activity.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(activity, R.color.emui_color_subbg));
        }
    }

    @Override
    protected void initListView(View contentView) {
        super.initListView(contentView);
        if (this.listView != null) {
            this.listView.setVerticalScrollBarEnabled(true);
        }
    }
}
