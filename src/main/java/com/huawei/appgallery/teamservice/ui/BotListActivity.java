/*
 * Shows the list of bots fetched from the team service and opens a bot's detail page when one is
 * tapped. createTitleView supplies the title TextView, and createContentView then sets its text
 * according to whether the passed-in group id is positive. createContentView also parses the bots
 * already in the group from the launch protocol. onLoadingRetry shows the loading state and calls
 * initNetworkRemindBar, whose query callback stores the returned bots and calls
 * initLoadingContainer to build the adapter. A tap goes through onItemClick to openBotDetail, and
 * when the detail page reports code 100 this page returns 100 and finishes.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.BotJsonUtils;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityResult;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appgallery.teamservice.item.BotListAdapter;
import com.huawei.hmf.services.ui.a;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人列表页
 */
@ActivityDefine(alias = "botList", protocol = IBotListActivityProtocol.class, result = IBotListActivityResult.class)
public class BotListActivity extends TeamCommonLoadingActivity implements BotListAdapter.OnItemClickListener {

    private static final String TAG = "BotListActivity";

    /**
     * Bots returned by the server query; null until the first successful response, and handed to
     * each new adapter.
     */
    private List<BotInfoDetailBean> bots;

    /**
     * Bots already in the group, parsed from the launch protocol's string list; used only to mark
     * a tapped bot as being in the group.
     */
    private List<BotInfoDetailBean> botsInGroup;

    private HwRecyclerView recyclerView;

    private BotListAdapter adapter;

    /**
     * Assigned only in createTitleView but written in createContentView, so the title view has to
     * be created before the content view.
     */
    private TextView titleText;

    /**
     * Holder for this page's launch protocol; its a() result is cast to IBotListActivityProtocol
     * wherever it is read.
     */
    private a protocolHolder = a.a(this);

    /**
     * Builds a fresh adapter over whatever bots holds at that moment and attaches it with a
     * vertical linear layout; called after a successful query and again on configuration changes.
     */
    private void initLoadingContainer() {
        adapter = new BotListAdapter(bots, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initNetworkRemindBar() {
        // Fetches the bot list asynchronously; the outcome is handled in the completion callback
        // rather than returned.
        ServiceManager.getManager().lookup("TeamService").create(BotService.class)
                .queryBotsList()
                .addOnCompleteListener((CompleteCallback<BotsListResult>) response -> {
                    // A missing response, a failed task or a missing body are all shown as error
                    // code 1.
                    if (response == null || !response.isSuccessful() || response.getResult() == null) {
                        showContentError(1);
                        TeamService.INSTANCE.error(TAG, "query from server failed");
                    } else {
                        // A nonzero return code is shown as the error itself, e.g. code 5 leads to
                        // showContentError(5), and the list is not built.
                        if (response.getResult().getRtnCode() != 0) {
                            TeamService.INSTANCE.error(TAG, "query from server failed, return code :" + response.getResult().getRtnCode());
                            showContentError(response.getResult().getRtnCode());
                            return;
                        }
                        // Only a zero return code reaches here, so loading completes with 0 before
                        // the list is built from the returned bots.
                        onLoadCompleted(0);
                        bots = response.getResult().getBotsList();
                        initLoadingContainer();
                        TeamService.INSTANCE.info(TAG, "query BotList from server success!");
                    }
                });
    }

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    @Override
    public boolean needInitView() {
        return true;
    }

    @Override
    public void onLoadingRetry() {
        // Shows the loading state again before re-running the same bot list query.
        showLoadingState();
        initNetworkRemindBar();
    }

    @Override
    public View createContentView(ViewGroup container) {
        View view = getLayoutInflater().inflate(TeamServiceLayoutRes.teamservice_activity_bots_list, container, false);
        view.findViewById(ViewIds10.bot_list_view);
        recyclerView = (HwRecyclerView)view.findViewById(ViewIds10.bot_list_view);

        IBotListActivityProtocol protocol = (IBotListActivityProtocol) protocolHolder.a();
        titleText.setText(getResources().getString(StringRes5.teamservice_bot_add));
        // A group id of 0 or less replaces the add-bot title with the assistant title.
        if (protocol.getGroupId() <= 0) {
            titleText.setText(getResources().getString(StringRes5.teamservice_bot_smart_team_assistant_title));
        }

        List<String> bots = protocol.getBotInfoList();
        // A missing list from the caller becomes empty, so botsInGroup is parsed from an empty
        // list rather than from null.
        if (bots == null) {
            bots = new ArrayList<>();
        }
        botsInGroup = BotJsonUtils.fromJsonList(bots);
        return view;
    }

    @Override
    public View createTitleView(ViewGroup container) {
        View view = getLayoutInflater().inflate(TeamServiceLayoutRes.hispace_hasbutton_title, container, false);
        View viewIcon = view.findViewById(ViewIds10.hiappbase_arrow_layout);
        titleText = (TextView) view.findViewById(ViewIds10.title_text);
        // The back arrow closes this page through CloseClickListener.
        viewIcon.setOnClickListener(new CloseClickListener(this));
        return view;
    }

    @Override
    public void onItemClick(View view, int position, List<BotInfoDetailBean> mShowBotsList) {
        TeamService.INSTANCE.info(TAG, "setOnItemClickListener position:" + position);
        // The position is looked up in the list the adapter passes in, not in the bots field.
        openBotDetail(position, mShowBotsList);
    }


    private void openBotDetail(int mPostition, List<BotInfoDetailBean> mShowBotsList) {
        TeamService.INSTANCE.info(TAG, "jump to BotDetailActivity");
        IBotListActivityProtocol botListActivityProtocol = (IBotListActivityProtocol) this.protocolHolder.a();
        // Without a launch protocol there is no user, group or admin data to pass on, so the
        // detail page is not opened.
        if (botListActivityProtocol == null) {
            TeamService.INSTANCE.info(TAG, "botListActivityProtocol is null");
            return;
        }
        BotInfoDetailBean botInfo = mShowBotsList.get(mPostition);
        // Creates the botdetail UI module and fills its protocol: user, group and admin values
        // come from this page's protocol, and the app id comes from the tapped bot.
        j requestBotDetail = ServiceManager.getManager().lookup("TeamService").createUIModule("botdetail");
        IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol) requestBotDetail.a();
        protocol.setUserId(botListActivityProtocol.getUserId());
        protocol.setGroupId(botListActivityProtocol.getGroupId());
        protocol.setIsAdmin(botListActivityProtocol.getIsAdmin());
        protocol.setAppId(botInfo.getAppId());
        // -1 is passed for the friend flag; this page holds no friend data.
        protocol.setIsMyFriend(-1);
        // The in-group flag is set to 1 only when the tapped bot is found in botsInGroup;
        // otherwise the protocol keeps whatever value it started with.
        if (botsInGroup != null && botsInGroup.contains(botInfo)) {
            protocol.setIsBotInGroup(1);
        }
        d.a().a(this, requestBotDetail, new ActivityBoundTask<IBotDetailActivityResult>() {
            @Override
            public void handleResult(int rc, IBotDetailActivityResult result) {
                // Result code 100 from the detail page is passed back to this page's caller as 100
                // and this page finishes; any other code leaves the list open.
                if (rc == 100) {
                    ActivityResultBuilder intent = ActivityResultBuilder.create(BotListActivity.this);
                    BotListActivity.this.setResult(100, intent.toIntent());
                    BotListActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TeamService.INSTANCE.info(TAG, "onConfigurationChanged");
        // Rebuilds the adapter over the current bots so the list is laid out again for the new
        // configuration.
        initLoadingContainer();
    }

}
