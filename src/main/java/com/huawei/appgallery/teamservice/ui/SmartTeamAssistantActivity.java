/*
 * Shows a group's bots in a list, lets admins remove them, and reports changes to the caller
 * through activity results. needInitView reads the group id, admin flag, group name and bots (as
 * JSON strings) from the incoming protocol. onLoadingRetry calls queryBotsFromServer, whose
 * callback merges server descriptions into the local list, appends an "add bot" entry and builds
 * the adapter. Taps open a bot's settings screen, or the bot-adding list for the trailing entry;
 * admin long presses open a delete menu and then a confirmation dialog. Every removal goes through
 * removeBotAt, which sets isDataRemove so that finish returns result code 101.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.BotAddOrDeleteHelper;
import com.huawei.appgallery.quicknotekit.BotJsonUtils;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.BotOperationCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.api.ui.IBotGroupSettingProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotGroupSettingResult;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotListActivityResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appgallery.teamservice.item.BotListAdapter;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 机器人列表
 */
@ActivityDefine(alias = "smartTeamAssistant",
        protocol = IBotListActivityProtocol.class,
        result = IBotListActivityResult.class)
public class SmartTeamAssistantActivity extends TeamCommonLoadingActivity
        implements BotListAdapter.OnItemClickListener, BotListAdapter.OnItemLongClickListener {
    private static final String TAG = "SmartTeamAssistantActivity";

    private long mGroupId;
    /**
     * Admin flag from the protocol; only the value 1 enables the long-press delete menu.
     */
    private int mIsAdmin;
    private String mGroupName;
    /**
     * Resolves the typed protocol this activity was started with; it is read once, in
     * needInitView.
     */
    private com.huawei.hmf.services.ui.a mUiProtocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Rows in display order. After the server query it ends with the synthetic "add bot" entry
     * (appId -1), so both click handlers treat the last position specially.
     */
    private List<BotInfoDetailBean> mBotList = new ArrayList<>();
    /**
     * Bot details from the server query, used only as a source of descriptions for entries in
     * mBotList.
     */
    private List<BotInfoDetailBean> mAllBots;
    private HwRecyclerView mRecyclerView;
    private BotListAdapter mAdapter;

    private TextView mTitleTextView;

    /**
     * Set once any bot is removed so that finish reports 101; the add-bot path clears it so that
     * its own result of 100 is kept.
     */
    private boolean isDataRemove;
    private HwPopWindow mHwPopWindow;

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    @Override
    public boolean needInitView() {
        IBotListActivityProtocol protocol = (IBotListActivityProtocol) mUiProtocolHolder.a();
        // A missing protocol yields false and leaves every group field at its default.
        if (protocol == null) {
            TeamService.INSTANCE.info(TAG, "protocol is null.");
            return false;
        }
        mIsAdmin = protocol.getIsAdmin();
        mGroupId = protocol.getGroupId();
        mGroupName = protocol.getGroupName();
        List<String> subBotJsonList = protocol.getBotInfoList();
        // A null list becomes empty before parsing, and mBotList is replaced rather than merged.
        if (subBotJsonList == null) {
            subBotJsonList = new ArrayList<>();
        }
        mBotList = BotJsonUtils.fromJsonList(subBotJsonList);
        return true;
    }

    @Override
    public void onLoadingRetry() {
        showLoadingState();
        queryBotsFromServer();
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(TeamServiceLayoutRes.teamservice_activity_bots_list, parent, false);
        view.findViewById(ViewIds10.bot_list_view);
        mRecyclerView = (HwRecyclerView) view.findViewById(ViewIds10.bot_list_view);
        // mTitleTextView is assigned in createTitleView, so the title view must be created before
        // the content view.
        mTitleTextView.setText(getResources().getString(StringRes5.teamservice_bot_smart_team_assistant_title));
        return view;
    }

    @Override
    public void onItemLongClick(View view, int position, List<BotInfoDetailBean> mLists) {
        TeamService.INSTANCE.info(TAG, "setOnLongItemClickListener position:" + position);
        if (mIsAdmin != 1) {
            return;
        }
        // A long press while the menu is already open only closes it, so two popups never stack.
        if (mHwPopWindow != null && mHwPopWindow.isShowing()) {
            mHwPopWindow.dismiss();
            return;
        }
        // The last row is the "add bot" entry, which has no delete menu.
        if (position == mLists.size() - 1) {
            return;
        }
        setViewVisibility(view, position);
    }

    @Override
    public View createTitleView(ViewGroup parent) {
        View view = getLayoutInflater().inflate(TeamServiceLayoutRes.hispace_hasbutton_title, parent, false);
        View mArrowLayout = view.findViewById(ViewIds10.hiappbase_arrow_layout);
        mTitleTextView = (TextView) view.findViewById(ViewIds10.title_text);
        mArrowLayout.setOnClickListener(new CloseClickListener(this));
        return view;
    }

    @Override
    public void onItemClick(View view, int position, List<BotInfoDetailBean> mLists) {
        TeamService.INSTANCE.info(TAG, "setOnItemClickListener position:" + position);
        // The last row is the "add bot" entry; tapping it opens the bot list module instead of a
        // bot's settings.
        if (position == mLists.size() - 1) {
            initNetworkRemindBar();
        } else {
            openBotSettings(position, mLists);
        }
    }

    /**
     * Copies descriptions from mAllBots onto the protocol-supplied bots by matching appId, then
     * appends the "add bot" entry. It is reached only through refreshBotList(false), and each call
     * adds one more entry, which is why configuration changes pass true.
     */
    private void initLoadingContainer() {
        // An empty server list leaves the descriptions unmerged, but the "add bot" entry is still appended.
        // The query's failure path leads here.
        if (ListUtils.isListEmpty(mAllBots)) {
            TeamService.INSTANCE.info(TAG, "mAllBots is null");
            mAllBots = new ArrayList<>();
        }
        // 合并机器人信息
        for (BotInfoDetailBean jrtImBotBean : mBotList) {
            for (BotInfoDetailBean botInfoBean : mAllBots) {
                // appId 0 is skipped so entries without an id never take another bot's
                // description; the first server match wins.
                if (jrtImBotBean.getAppId() == botInfoBean.getAppId() && jrtImBotBean.getAppId() != 0) {
                    jrtImBotBean.setDesc(botInfoBean.getDesc());
                    break;
                }
            }
        }
        // 增加一项添加机器人列表
        BotInfoDetailBean jrtImBotBean = new BotInfoDetailBean();
        jrtImBotBean.setName(getResources().getString(StringRes5.teamservice_bot_add));
        jrtImBotBean.setDesc(getResources().getString(StringRes5.teamservice_bot_add_desc));
        // -1 marks the synthetic entry; mBotList, including this entry, is what
        // initNetworkRemindBar serializes.
        jrtImBotBean.setAppId(-1);
        mBotList.add(jrtImBotBean);
    }

    /**
     * Opens the "botList" module with the group context and the current list. When that screen
     * returns 100, this activity clears isDataRemove, passes 100 on to its own caller and closes,
     * so finish does not overwrite the result with 101.
     */
    private void initNetworkRemindBar() {
        j request = ServiceManager.getManager()
                .lookup("TeamService")
                .createUIModule("botList");
        IBotListActivityProtocol botListActivityProtocol = (IBotListActivityProtocol) request.a();
        botListActivityProtocol.setGroupId(mGroupId);
        botListActivityProtocol.setIsAdmin(mIsAdmin);
        botListActivityProtocol.setGroupName(mGroupName);
        botListActivityProtocol.setBotInfoList(BotJsonUtils.toJsonList(mBotList));
        d dispatcher = d.a();
        dispatcher.a(this, request, new ActivityBoundTask<IBotListActivityResult>() {
            @Override
            public void handleResult(int resultCode, IBotListActivityResult result) {
                if (resultCode == 100) {
                    isDataRemove = false;
                    setResult(100, ActivityResultBuilder.create(SmartTeamAssistantActivity.this).toIntent());
                    SmartTeamAssistantActivity.this.finish();
                }
            }
        });
    }

    /**
     * Fetches all bots through BotService. A null result, an unsuccessful task, a null body or a
     * non-zero rtnCode all leave mAllBots empty. In every case the loading state ends and the list
     * is rebuilt, so a failed query still shows the protocol's bots, just without server
     * descriptions.
     */
    private void queryBotsFromServer() {
        BotService service = ServiceManager.getManager()
                .lookup("TeamService")
                .create(BotService.class);
        service.queryBotsList().addOnCompleteListener((CompleteCallback<BotsListResult>) result -> {
            if (result == null || !result.isSuccessful() || result.getResult() == null
                    || result.getResult().getRtnCode() != 0) {
                mAllBots = new ArrayList<>();
                TeamService.INSTANCE.error(TAG, "query BotList from server failed!");
            } else {
                mAllBots = result.getResult().getBotsList();
            }
            onLoadCompleted(0);
            refreshBotList(false);
            TeamService.INSTANCE.info(TAG, "query BotList from server success!");
        });
    }

    /**
     * Opens the "botsetting" module for the tapped bot, flagged as already in the group. Result
     * code 101 carries the appId of a bot removed there, and this activity then finds that row and
     * removes it locally.
     */
    private void openBotSettings(int position, List<BotInfoDetailBean> mLists) {
        j request = ServiceManager.getManager()
                .lookup("TeamService")
                .createUIModule("botsetting");
        IBotGroupSettingProtocol plugInGroupSetActivityProtocol = (IBotGroupSettingProtocol) request.a();
        plugInGroupSetActivityProtocol.setGroupId(mGroupId);
        plugInGroupSetActivityProtocol.setIsAdmin(mIsAdmin);
        plugInGroupSetActivityProtocol.setGroupName(mGroupName);
        plugInGroupSetActivityProtocol.setAppId(mLists.get(position).getAppId());
        plugInGroupSetActivityProtocol.setIsBotInGroup(1);
        d dispatcher = d.a();
        dispatcher.a(this, request, new ActivityBoundTask<IBotGroupSettingResult>() {
            @Override
            public void handleResult(int resultCode, IBotGroupSettingResult result) {
                TeamService.INSTANCE.info(TAG, "resultCode:" + resultCode);
                if (resultCode == 101) {
                    if (result != null && mBotList != null) {
                        long appId = result.getAppId();
                        int viewPosition = -1;
                        // The scan keeps the index of the last row whose appId matches the
                        // returned one.
                        for (int i = 0; i < mBotList.size(); i++) {
                            if (mBotList.get(i).getAppId() == appId) {
                                viewPosition = i;
                            }
                        }
                        removeBotAt(viewPosition);
                    }
                }
            }
        });
    }

    /**
     * Builds a one-item "delete" popup anchored on the row's subtitle view; choosing it closes the
     * popup and asks for confirmation for pos.
     */
    private void setViewVisibility(View view, final int pos) {
        mHwPopWindow = new HwPopWindow(this, view1 -> {
            mHwPopWindow.dismiss();
            showDeleteConfirm(pos);
        });
        ArrayList<PopupMenuItem> arrayList = new ArrayList<>();
        PopupMenuItem deleteGroupItem = new PopupMenuItem();
        deleteGroupItem.setMenuName(getResources().getString(StringRes5.teamservice_bot_delete));
        deleteGroupItem.setShowRedTip(false);
        arrayList.add(deleteGroupItem);

        mHwPopWindow.setItems(arrayList);
        mHwPopWindow.build();
        TextView IconSubtitle = (TextView) view.findViewById(ViewIds10.teamservice_bot_list_icon_subtitle);
        // The offsets place the popup at the subtitle's horizontal midpoint and lift it by the
        // subtitle's height; for example, a 200x40 view gives (100, -40).
        int mHorizontalOffset = IconSubtitle.getWidth() / 2;
        int mVerticalInset = -1 * IconSubtitle.getHeight();
        mHwPopWindow.showAsDropDown(IconSubtitle, mHorizontalOffset, mVerticalInset);
    }

    private void deleteBot(final int pos) {
        // Removes the bot at pos from the group through the helper; onResult is ignored, and
        // onComplete shows a toast with 1000 passed as its duration and removes the row locally.
        BotAddOrDeleteHelper.removeBotFromGroup(this, mBotList.get(pos), mGroupId, new BotOperationCallback<Object>() {
            @Override
            public void onResult(Object o) {
            }

            @Override
            public void onComplete() {
                TeamService.INSTANCE.info(TAG, "Remove bot from list success!");
                ToastUtils.showToast2(getResources().getString(StringRes5.teamservice_bot_remove_success),
                        1000);
                removeBotAt(pos);
            }
        });
    }

    /**
     * Removes the row from both the list and the adapter, then rebinds every row from viewPosition
     * onward so the positions passed to the click listeners stay current.
     */
    private void removeBotAt(int viewPosition) {
        mBotList.remove(viewPosition);
        isDataRemove = true;
        mAdapter.notifyItemRemoved(viewPosition);
        mAdapter.notifyItemRangeChanged(viewPosition, mAdapter.getItemCount());
    }

    /**
     * Rebuilds the adapter and layout manager over mBotList. With false it first merges
     * descriptions and appends the "add bot" entry; with true, as onConfigurationChanged passes,
     * the list already holds that entry and is only rebound.
     */
    private void refreshBotList(boolean isRefreshConfig) {
        if (!isRefreshConfig) {
            initLoadingContainer();
        }
        mAdapter = new BotListAdapter(mBotList, this);
        mAdapter.setOnItemLongClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only confirming dismisses the dialog and starts deleteBot for the given position; cancel
     * does nothing here.
     */
    private void showDeleteConfirm(int position) {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getResources().getString(StringRes5.teamservice_bot_delete));
        builder.setContent(getString(StringRes5.teamservice_bot_delete_dialog_tip));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismissAllowingStateLoss();
                deleteBot(position);
            }
        });
        HwDialogFragment dialog = builder.build();
        dialog.show(getFragmentManager(), TAG);
    }

    @Override
    public void finish() {
        // 101 is set only when a bot was removed; otherwise a result set earlier, such as 100 from
        // the add-bot path, is kept.
        if (isDataRemove) {
            setResult(101,
                    ActivityResultBuilder.create(SmartTeamAssistantActivity.this).toIntent());
        }
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshBotList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that may still be showing when the activity is destroyed.
        if (mHwPopWindow != null) {
            mHwPopWindow.dismiss();
        }
    }
}
