/*
 * Screen for choosing the translation target language. onCreate loads the current account's user
 * before building the list, because TranslateDataProvider reads that user's alias to pick the
 * selected row. A row click saves the row's language code as the user's alias, updates the
 * contact, then moves the tick in the provider, which notifies the adapter. Clicks are dropped
 * without feedback when the card type is wrong, no user is loaded or there is no network.
 */
package com.huawei.sns.ui.chat.translate;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsFunctionCardBean;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.widget.ActionBarUtils;

public class TranslateSettingActivity extends SNSBaseActivity implements FunctionEventInterface {

    private RecyclerView recyclerView;

    private FunctionViewHolderFactory itemFactory;

    private TranslateDataProvider dataProvider;

    private FunctionAdapter adapter;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SnsLayoutRes.sns_translate_setting_activity);
        AccountManager accountManager = AccountManager.getInstance();
        // Loaded before initView because the provider is built from this user.
        user = UserManager2.getInstance().getUserWithDetails(accountManager.getUserId());
        setContentInsetsListener();
        initView();

        ActionBar actionBar = getActionBar();
        // The title bar is set up only when an action bar exists and isHoneycomb holds, with one
        // of two title styles chosen by the EMUI version check.
        if (actionBar != null && VersionInfo.isHoneycomb()) {

            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar,
                        getResources().getString(SnsResource.sns_set_translation_target_language),
                        new BackClickListener());
            } else {
                ActionBarUtils.setupTitleBar(actionBar, this, false,
                        getString(SnsResource.sns_set_translation_target_language),
                        null, getDrawable(DrawableResources7.back), null, new BackClickListener(), null, getColor(ColorRes3.emui_color_subbg));
            }
        }
        // Applied outside the check, for any action bar value.
        setActionBarColor(actionBar, ColorRes3.emui_color_subbg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder viewHolder) {

    }

    @Override
    public void onItemClick(FunctionViewHolder viewHolder) {
        FunctionBaseCardBean card = viewHolder.getCard();
        // Non-language cards are ignored.
        if (!(card instanceof SnsFunctionCardBean)) {
            return;
        }
        SnsFunctionCardBean cardBean = (SnsFunctionCardBean) card;
        if (user == null) {
            return;
        }

        // Without a network connection the click does nothing.
        if (!NetworkUtils2.isConnectNet2(this)) {
            return;
        }

        // 设置翻译语言code到数据库
        user.setAlias(cardBean.getIconUrl());
        // Saving happens before the tick moves, so the list changes only after a click whose code
        // was stored.
        UserManager2.getInstance().updateContact(user);

        dataProvider.selectLanguage(cardBean);
    }

    @Override
    public void onItemLongClick(FunctionViewHolder viewHolder) {

    }

    private FunctionViewHolderFactory applyDisplaySideMode() {
        return new UserNodeFactory();
    }

    /**
     * Needs both the provider and the factory; the adapter is created once and the listener is set
     * before it is attached to the RecyclerView.
     */
    private void initServices() {
        if (dataProvider == null || itemFactory == null) {
            return;
        }
        if (adapter == null) {
            adapter = new FunctionAdapter(this, dataProvider, itemFactory);
        }
        adapter.setEventListener(this);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Order matters: layout manager, then factory, then provider and load, then the adapter that
     * wraps them.
     */
    private void initView() {
        recyclerView = findViewById(ResourceIds27.hwcardview_base);
        configureLayoutManager(this, recyclerView);
        itemFactory = applyDisplaySideMode();
        dataProvider = new TranslateDataProvider(this, user);
        dataProvider.load();
        initServices();
    }

    /**
     * Vertical linear list; protected so subclasses can replace it.
     */
    protected void configureLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Back in the title bar just closes the screen.
            finish();
        }
    }
}
