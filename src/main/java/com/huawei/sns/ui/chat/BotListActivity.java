/*
 * Shows the user's bots in a HwRecyclerView through a FunctionAdapter backed by BotListProvider,
 * with NoBotLayout as the empty state. loadBots registers a callback on a FriendBotListLoader. An
 * empty result shows the empty state. Otherwise the bot ids go to a team-service query whose
 * BotsQueryCallback updates users in UserManager2, reloads the provider and posts MSG_SHOW_LIST or
 * MSG_SHOW_NO_BOT. Both callbacks finish by posting MSG_REFRESH_ADAPTER to BotListHandler, which
 * changes views on the handler's thread. Tapping a bot opens the team service's bot detail module,
 * and the empty state's add button opens its bot list module; both reload when they return result
 * code 100.
 */
package com.huawei.sns.ui.chat;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FriendBotListLoader;
import com.huawei.appgallery.quicknotekit.GroupBotHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityResult;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityResult;
import com.huawei.hmf.services.ui.j;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.bot.BotEntryBean;
import com.huawei.sns.ui.chat.bot.BotListProvider;
import com.huawei.sns.ui.common.FunctionAdapter;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.common.illustration.NoBotLayout;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.sns.ui.user.sort.BotSort;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.welink.bot.api.SampleBotEntry;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the bots and allows jumping to the bot details screen or to the full
 * bot list (through the team service).
 */
public class BotListActivity extends SNSBaseActivity implements View.OnClickListener,
        FunctionEventInterface {

    private static final String TAG = "BotListActivity";

    /**
     * The message codes are static so the static BotsQueryCallback can post them to the same
     * handler that BotListHandler reads.
     */
    private static final int MSG_SHOW_LIST = 1;

    private static final int MSG_SHOW_NO_BOT = 2;

    private static final int MSG_REFRESH_ADAPTER = 3;

    /**
     * Interval in milliseconds passed to TimeFormatUtils.isThrottled before a bot detail screen is
     * opened.
     */
    private static final long MIN_CLICK_INTERVAL = 500L;

    /**
     * URI of the team service UI module opened from the empty-state button.
     */
    private static final String ADD_BOT_CLICK_URI = "botList";

    /**
     * Compared by equals against the locale's language code, not matched as patterns.
     */
    private static final String REGEX_LANGUAGE_CS = "cs";

    private static final String REGEX_LANGUAGE_LV = "lv";

    /**
     * Node name looked up through ServiceManager for both the detail and the list modules.
     */
    private static final String NODE_TEAM_SERVICE = "TeamService";

    private static final String URI_BOT_DETAIL = "botdetail";

    /**
     * Used as the follow flag on stored bot users and as the value passed to setIsMyFriend.
     */
    private static final int DEFAULT_BOT_ID = 1;

    /**
     * Built once; setupRecyclerView keeps an existing adapter and only re-attaches the listener.
     */
    private FunctionAdapter adapter;

    private BotListProvider provider;

    protected FunctionViewHolderFactory nodeHelper;

    private NoBotLayout noBotLayout;

    private HwRecyclerView recyclerView;

    /**
     * Bound to the Looper of the thread that constructs the activity, so loader and query
     * callbacks reach the views there.
     */
    private Handler handler = new BotListHandler(this);

    /**
     * Creates a GroupNodeFactory, stores it in nodeHelper and returns the same object, so the
     * assignment in setupRecyclerView is a no-op.
     */
    private FunctionViewHolderFactory applyDisplaySideMode() {
        nodeHelper = new GroupNodeFactory();
        return nodeHelper;
    }

    private BotListProvider initServices() {
        provider = new BotListProvider(this);
        return provider;
    }

    /**
     * Load the bot entries, then query the team service for their details.
     */
    private void loadBots() {
        new FriendBotListLoader().setCallback(new FriendBotListLoader.Callback2() {
            @Override
            public void onBotListLoaded(List<SampleBotEntry> list) {
                // A null or empty local list shows the empty state without querying the team
                // service.
                if (list == null || list.size() <= 0) {
                    handler.sendEmptyMessage(MSG_SHOW_NO_BOT);
                } else {
                    GroupBotHelper.queryBotsFromTeam(GroupBotHelper.getBotIds(list),
                            new BotsQueryCallback(provider, handler, list));
                }
                // Sent in both branches, before any team result arrives; BotsQueryCallback posts
                // another refresh once the query finishes.
                handler.sendEmptyMessage(MSG_REFRESH_ADAPTER);
            }
        });
    }

    private void setupRecyclerView() {
        nodeHelper = applyDisplaySideMode();
        provider = initServices();
        // The provider loads before the adapter is built on it.
        provider.load();
        if (adapter == null) {
            adapter = new FunctionAdapter(this, provider, nodeHelper);
        }
        adapter.setEventListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * showEmptyState and showBotList make exactly one of the two views visible.
     */
    private void showEmptyState() {
        noBotLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showBotList() {
        noBotLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void applyTitle(ActionBar actionBar, String title) {
        if (actionBar == null) {
            return;
        }
        // When the EMUI version is known and is not 5.0, the standard title helper is used.
        // Otherwise ActionBarUtils builds a custom bar with a back drawable and
        // sns_input_bg_color. Both finish the activity on back.
        if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50()) {
            setupActionBarTitle(actionBar, title, new BackClickListener());
        } else {
            ActionBarUtils.setupTitleBar(actionBar, this, false, title, null,
                    getDrawable(DrawableResources7.back), null, new BackClickListener(), null,
                    getColor(ColorRes3.sns_input_bg_color));
        }
    }

    /**
     * Returns true only for the language codes "cs" and "lv"; the result turns on all caps for the
     * empty-state layout.
     */
    private boolean isCsOrLvLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return REGEX_LANGUAGE_CS.equals(language) || REGEX_LANGUAGE_LV.equals(language);
    }

    /**
     * Callback for the bots query: once the team service returns the list,
     * store the bots and refresh the on-screen list.
     */
    private static class BotsQueryCallback implements CompleteCallback<BotsListResult> {

        /**
         * Captured when the query starts; bots is the local loader list, not the team result.
         */
        BotListProvider provider;

        Handler handler;

        List<SampleBotEntry> bots;

        public BotsQueryCallback(BotListProvider botListProvider, Handler activityHandler,
                List<SampleBotEntry> bots) {
            provider = botListProvider;
            handler = activityHandler;
            this.bots = bots;
        }

        @Override
        public void onComplete(Task<BotsListResult> task) {
            if (task.isSuccessful()) {
                HwsnsLogger.info(TAG, "QueryBotsListTask is success. ");
                // The team's bots are converted and sorted with BotSort before the size check, so
                // the provider gets them in that order.
                List<SampleBotEntry> entries = GroupBotHelper.toSampleBotEntries(task.getResult()
                        .getBotsList());
                Collections.sort(entries, new BotSort());
                if (entries.size() <= 0) {
                    HwsnsLogger.info(TAG, "QueryBotsListTask result bot list, size is zero. ");
                    handler.sendEmptyMessage(MSG_SHOW_NO_BOT);
                } else {
                    // Each bot returned by the team gets a fresh User with id, avatar, name, type
                    // and follow flag 1, which is passed to UserManager2.deleteUser.
                    for (SampleBotEntry entry : entries) {
                        User user = new User();
                        user.setUserId(Long.parseLong(entry.getBotId()));
                        user.setAvatarUrl(entry.getAvatarUrl());
                        user.setNickName(entry.getName());
                        user.setNameType(entry.getType());
                        user.setFollowFlag(DEFAULT_BOT_ID);
                        UserManager2.getInstance().deleteUser(user);
                    }

                    // Each locally loaded bot then reuses its stored user when one exists, or a
                    // minimal new one, and takes its avatar and type from the entry.
                    // Long.parseLong throws NumberFormatException on a non-numeric bot id, and
                    // nothing here catches it.
                    for (SampleBotEntry entry : bots) {
                        User user = UserManager2.getInstance().getUserWithDetails(
                                Long.parseLong(entry.botId_));
                        if (user == null) {
                            user = new User();
                            user.setUserId(Long.parseLong(entry.getBotId()));
                            user.setAvatarUrl(entry.getAvatarUrl());
                            user.setFollowFlag(DEFAULT_BOT_ID);
                        }
                        user.setAvatarUrl(entry.avatarUrl_);
                        user.setNameType(entry.type_);
                        // Bot set flags are a 2-char string: the first char decides whether
                        // a timestamp is stored, the second char is stored as is.
                        if (entry.getSetFlags() != null && entry.getSetFlags().length() == 2) {
                            if (entry.getSetFlags().charAt(0) == '1') {
                                user.setExtraInfo(System.currentTimeMillis() + "");
                            } else {
                                user.setExtraInfo(null);
                            }
                            user.setIdNumber(entry.getSetFlags().charAt(1) + "");
                        }
                        UserManager2.getInstance().deleteUser(user);
                    }

                    // The provider is reloaded before MSG_SHOW_LIST is posted, so the notify in
                    // showBotList already sees the new items.
                    provider.reloadBotList(toBotItems(entries));
                    handler.sendEmptyMessage(MSG_SHOW_LIST);
                }
            } else {
                HwsnsLogger.info(TAG, "QueryBotsListTask is failed.");
                handler.sendEmptyMessage(MSG_SHOW_NO_BOT);
            }

            // Posted after every outcome, including failure and an empty result.
            handler.sendEmptyMessage(MSG_REFRESH_ADAPTER);
        }

    }

    /**
     * Wraps each entry in its own BotEntryBean and keeps the input order; an empty input gives an
     * empty list.
     */
    private static List<BotEntryBean> toBotItems(List<SampleBotEntry> entryList) {
        List<BotEntryBean> botEntryList = new ArrayList<BotEntryBean>();
        for (SampleBotEntry entry : entryList) {
            BotEntryBean item = new BotEntryBean();
            item.setBotEntry(entry);
            botEntryList.add(item);
        }
        return botEntryList;
    }

    private void initView() {
        recyclerView = (HwRecyclerView) findViewById(ResourceIds27.sns_bot_list);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(this);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlayoutManager);
        noBotLayout = (NoBotLayout) findViewById(ResourceIds27.no_data);
        if (isCsOrLvLocale(this)) {
            noBotLayout.setAllCaps(true);
        }
        // The activity's onClick handles the empty-state add button.
        noBotLayout.setAddFriendClickListener(this);
        // Hidden until a handler message chooses between the list and the empty state.
        noBotLayout.setVisibility(View.GONE);
        // Needs the RecyclerView found above, since the adapter is attached to it.
        setupRecyclerView();
    }

    @Override
    protected void onContentReady() {
        placeholderView = findViewById(ResourceIds27.content_layout);
    }

    @Override
    public void onItemEvent(View view, FunctionViewHolder holder) {
    }

    @Override
    public void onItemClick(FunctionViewHolder holder) {
        // Only BotEntryBean cards with a non-null entry open the detail screen; other cards are
        // ignored.
        if (holder == null) {
            return;
        }

        FunctionBaseCardBean cardBean = holder.getCard();
        if (cardBean instanceof BotEntryBean) {
            BotEntryBean botBean = (BotEntryBean) cardBean;
            SampleBotEntry bean = botBean.getBotEntry();
            if (bean != null) {
                HwsnsLogger.warn(TAG, "jumpToBotDetailFragment");
                // A click that comes while TimeFormatUtils reports throttling for the 500 ms
                // interval is dropped.
                if (TimeFormatUtils.isThrottled(MIN_CLICK_INTERVAL)) {
                    return;
                }
                j request = ServiceManager.getManager().lookup(NODE_TEAM_SERVICE)
                        .createUIModule(URI_BOT_DETAIL);
                IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol) request.a();
                // The protocol receives the follow value 1, the bot id as app id and the signed-in
                // user's id, both parsed as longs.
                protocol.setIsMyFriend(DEFAULT_BOT_ID);
                protocol.setAppId(Long.parseLong(bean.getBotId()));
                protocol.setUserId(Long.parseLong(UserSession.getInstance().getUserId()));
                // Only ActivityNotFoundException is caught and logged; other exceptions from
                // starting the module propagate.
                try {
                    com.huawei.hmf.services.ui.d.a().a(this, request,
                            new ActivityBoundTask<IBotDetailActivityResult>() {
                        @Override
                        public void handleResult(int resultCode, IBotDetailActivityResult ignored) {
                            // Any result code other than 100 leaves the list as it is.
                            if (resultCode == 100) {
                                loadBots();
                            }
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    HwsnsLogger.error(TAG, " ActivityNotFoundException ");
                }
            }
        }
    }

    @Override
    public void onItemLongClick(FunctionViewHolder holder) {
    }

    @Override
    public void onClick(View view) {
        HwsnsLogger.info(TAG, "jump to all bots list");
        // Opens the team service's bot list module for the signed-in user. Unlike item clicks,
        // this path is not throttled.
        j request = ServiceManager.getManager().lookup(NODE_TEAM_SERVICE)
                .createUIModule(ADD_BOT_CLICK_URI);
        IBotListActivityProtocol protocol = (IBotListActivityProtocol) request.a();
        protocol.setUserId(Long.parseLong(UserSession.getInstance().getUserId()));
        try {
            com.huawei.hmf.services.ui.d.a().a(this, request,
                    new ActivityBoundTask<IBotListActivityResult>() {
                @Override
                public void handleResult(int resultCode, IBotListActivityResult ignored) {
                    if (resultCode == 100) {
                        loadBots();
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error(TAG, " ActivityNotFoundException ");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        // The action bar is checked for null before use, and applyTitle checks again for its own
        // callers.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The title is set before setContentView, and onTitleChanged applies it again whenever the
        // title changes.
        applyTitle(actionBar, getResources().getString(SnsResource.sns_service_assistants));
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_bot_list);
        setContentInsetsListener();
        // initView must come before loadBots so the views and adapter exist before any handler
        // message arrives.
        initView();
        loadBots();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            applyTitle(actionBar, title.toString());
        }
    }

    /**
     * Holds the activity weakly and drops messages once it is gone.
     */
    private static class BotListHandler extends Handler {

        private WeakReference<BotListActivity> activityRef;

        public BotListHandler(BotListActivity activity) {
            activityRef = new WeakReference<BotListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BotListActivity activity = activityRef.get();

            if (null == activity) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_LIST:
                    activity.showBotList();
                    break;
                case MSG_SHOW_NO_BOT:
                    activity.showEmptyState();
                    break;
                case MSG_REFRESH_ADAPTER:
                    activity.refreshAdapter();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Used as the back action in both title bar styles; finish closes this screen.
     */
    private class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            finish();
        }
    }

}
