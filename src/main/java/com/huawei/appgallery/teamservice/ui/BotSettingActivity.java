/*
 * Shows one bot's settings inside a group and lets an admin remove the bot from that group.
 * needInitView copies the app, group, admin, user, group-name and in-group values from the launch
 * protocol into fields, and the later steps read those fields. onLoadingRetry triggers
 * loadBotInfo, whose callback stores the fetched bot and shows its name, icon and group name.
 * Tapping the card opens the bot's detail page. Tapping the delete button, which is shown only to
 * admins, asks for confirmation; initLoadingContainer then removes the bot and returns code 101
 * with the bot's app id. Both taps first pass through the static initNetworkRemindBar throttle.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.BotAddOrDeleteHelper;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.BotOperationCallback;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotGroupSettingProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotGroupSettingResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.hmf.services.ui.a;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

/**
 * 群内机器人设置页
 */
@ActivityDefine(alias = "botsetting", protocol = IBotGroupSettingProtocol.class, result = IBotGroupSettingResult.class)
public class BotSettingActivity extends TeamCommonLoadingActivity implements View.OnClickListener {

    private static final String TAG = "BotSettingActivity";

    /**
     * Time in milliseconds of the last throttle check; static, so it is shared by every instance
     * of this page.
     */
    private static long lastClickTime;

    private a protocolHolder = a.a(this);

    private long appId;

    private long groupId;

    private int isAdmin;

    /**
     * Set only by a successful detail query; the removal step does nothing while it is null.
     */
    private BotInfoDetailBean botInfo;

    private ImageView iconView;

    private HwTextView nameView;

    private HwTextView groupNameView;

    private long userId;

    /**
     * In-group flag from the launch protocol, forwarded unchanged to the detail page.
     */
    private int isBotInGroup;

    /**
     * Group name from the launch protocol, shown when the server lookup of the name fails or
     * returns an empty name.
     */
    private String groupName;

    /**
     * Removes botInfo from group groupId through BotAddOrDeleteHelper, and does nothing until a
     * detail query has stored botInfo.
     */
    private void initLoadingContainer() {
        if (botInfo == null) {
            return;
        }
        BotAddOrDeleteHelper.removeBotFromGroupSetting(this, botInfo, groupId, new BotOperationCallback<Object>() {
            // The data passed to onResult is not used; only completion drives the outcome.
            @Override
            public void onResult(Object data) {}

            @Override
            public void onComplete() {
                TeamService.INSTANCE.info(TAG, "delete bot from group success");
                // Shows the success toast for 1000 ms, then returns result code 101 carrying the
                // removed bot's app id and closes the page.
                ToastHelper.createToast(getResources().getString(StringRes5.teamservice_bot_remove_success), 1000).show();

                ActivityResultBuilder intent = ActivityResultBuilder.create(BotSettingActivity.this);
                ((IBotGroupSettingResult)intent.getResult()).setAppId(botInfo.getAppId());
                BotSettingActivity.this.setResult(101, intent.toIntent());
                BotSettingActivity.this.finish();
            }
        });
    }

    /**
     * Returns true when at least one second has passed since the previous call.
     */
    public static boolean initNetworkRemindBar() {
        long currentTime = System.currentTimeMillis();
        // True when 1000 ms or more have passed. With the last check at 5000 ms, a call at 5600 ms
        // gives 600 and returns false, while one at 6200 ms returns true. The first call compares
        // against 0 and passes.
        boolean isDoubleClick = currentTime - lastClickTime >= 1000L;
        // The time is stored even when the call is rejected, so taps keep being refused while they
        // stay less than a second apart.
        lastClickTime = currentTime;
        return isDoubleClick;
    }

    private void showDeleteDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(getResources().getString(StringRes5.teamservice_bot_delete));
        builder.setContent(getResources().getString(StringRes5.teamservice_bot_delete_dialog_tip));
        builder.setEventListener(new DialogListener() {

            @Override
            public void onCancelClicked(HwDialogFragment dialog) {}

            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // Dismissing with state loss allowed keeps the close from throwing if the activity
                // state was already saved; the removal request starts after the dialog is
                // dismissed.
                dialog.dismissAllowingStateLoss();
                TeamService.INSTANCE.info(TAG, "delete bot from group");
                initLoadingContainer();
            }
        });
        builder.build().show(getFragmentManager(), TAG);
    }

    /**
     * Fills in the name, group name and icon from the fetched bot; the group name comes from a
     * separate asynchronous query.
     */
    private void bindBotInfo(BotInfoDetailBean botInfo) {
        nameView.setText(botInfo.getName());

        // Only a positive group id is looked up; otherwise the group name view keeps its layout
        // content.
        if (groupId > 0) {
            BotAddOrDeleteHelper.queryGroupName(groupId)
                    .addOnCompleteListener(new CompleteCallback<String>() {
                        @Override
                        public void onComplete(Task<String> response) {
                            // A failed query or an empty name falls back to the group name passed
                            // in by the launch protocol.
                            if (!response.isSuccessful() || TextUtils.isEmpty(response.getResult())) {
                                TeamService.INSTANCE.info(TAG, "query Group Name is failed");
                                groupNameView.setText(groupName);
                            } else {
                                groupNameView.setText(response.getResult());
                            }
                        }
                    });
        }
        // The dark icon is used only when dark mode is on and a dark icon exists; otherwise the
        // normal icon is used, with a circular default placeholder in both cases.
        if (DarkModeUtils.isDarkMode(this) && botInfo.getIconDark() != null) {
            ImageLoader.displayWithPlaceholder(iconView, botInfo.getIconDark(), "circle_default_icon");
        } else {
            ImageLoader.displayWithPlaceholder(iconView, botInfo.getIcon(), "circle_default_icon");
        }
    }

    /**
     * Fetches the bot's details by app id asynchronously and reports the outcome through the
     * loading state.
     */
    private void loadBotInfo(long appId) {
        ServiceManager.getManager().lookup("TeamService").create(BotService.class)
                .queryBotInfoDetail(appId)
                .addOnCompleteListener((CompleteCallback<BotInfoDetailResult>) response -> {
                    // A missing response, a failed task or a missing body show error code 1; a
                    // nonzero return code is shown as itself.
                    if (response == null || !response.isSuccessful() || response.getResult() == null) {
                        showContentError(1);
                        TeamService.INSTANCE.error(TAG, "query from server failed");
                    } else {
                        if (response.getResult().getRtnCode() != 0) {
                            showContentError(response.getResult().getRtnCode());
                            TeamService.INSTANCE.error(TAG, "ResponseBean.RTN_CODE_OK = " + response.getResult().getRtnCode());
                        } else {
                            TeamService.INSTANCE.error(TAG, "query from server success");
                            // botInfo has to be stored here because the delete step reads it
                            // later; the page then leaves the loading state with code 0.
                            botInfo = response.getResult().getBotInfoDetail();
                            bindBotInfo(botInfo);
                            onLoadCompleted(response.getResult().getRtnCode());
                        }
                    }
                });
    }

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    @Override
    public boolean needInitView() {
        // Reads the launch protocol once and copies its values into fields before any view is
        // created; a missing protocol makes this return false.
        IBotGroupSettingProtocol protocol = (IBotGroupSettingProtocol) this.protocolHolder.a();
        if (protocol == null) {
            TeamService.INSTANCE.info(TAG, "click is fast");
            return false;
        }
        this.appId = protocol.getAppId();
        this.groupId = protocol.getGroupId();
        this.isAdmin = protocol.getIsAdmin();
        this.groupName = protocol.getGroupName();
        this.userId = protocol.getUserId();
        this.isBotInGroup = protocol.getIsBotInGroup();
        return true;
    }

    @Override
    public void onLoadingRetry() {
        // Shows the loading state before re-querying the bot's details with the app id taken from
        // the protocol.
        showLoadingState();
        loadBotInfo(appId);
    }

    @Override
    public View createContentView(ViewGroup container) {
        View view = getLayoutInflater().inflate(TeamServiceLayoutRes.teamservice_activity_bot_setting, container, false);
        iconView = (ImageView) view.findViewById(ViewIds10.teamservice_bot_setting_icon);

        nameView = (HwTextView) view.findViewById(ViewIds10.teamservice_bot_setting_name);
        View cardView = view.findViewById(ViewIds10.teamservice_bot_setting_card);
        // The card and the delete button share this page's onClick, which tells them apart by view
        // id.
        cardView.setOnClickListener(this);

        groupNameView = (HwTextView) view.findViewById(ViewIds10.teamservice_bot_setting_group_name);
        HwButton deleteButton = (HwButton) view.findViewById(ViewIds10.teamservice_bot_setting_delete);
        // isAdmin was set in needInitView; only the value 1 shows the delete button and wires its
        // click, so any other value leaves the button as the layout defines it.
        if (isAdmin == 1) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public View createTitleView(ViewGroup container) {
        View titleView = getLayoutInflater().inflate(TeamServiceLayoutRes.hispace_hasbutton_title, container, false);
        View viewIcon = titleView.findViewById(ViewIds10.hiappbase_arrow_layout);
        HwTextView title = (HwTextView) titleView.findViewById(ViewIds10.title_text);
        // Sets the title from a string resource id.
        title.setText(StringRes5.teamservice_bot_setting_title);
        viewIcon.setOnClickListener(new CloseClickListener(this));
        return titleView;
    }

    @Override
    public void onClick(View view) {
        // Rejects taps that come less than a second after the previous one, across both clickable
        // views.
        if (!initNetworkRemindBar()) {
            TeamService.INSTANCE.info(TAG, "click is fast");
            return;
        }
        if (view.getId() == ViewIds10.teamservice_bot_setting_card) {
            // Opens the bot's detail page with the values taken from the launch protocol and -1
            // for the friend flag; unlike the list page, no result handler is given here.
            j requestBotDetail = ServiceManager.getManager().lookup("TeamService").createUIModule("botdetail");
            IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol) requestBotDetail.a();
            protocol.setUserId(this.userId);
            protocol.setIsBotInGroup(this.isBotInGroup);
            protocol.setIsMyFriend(-1);
            protocol.setGroupId(this.groupId);
            protocol.setIsAdmin(this.isAdmin);
            protocol.setAppId(this.appId);
            d.a().b(this, requestBotDetail);
        } else if (view.getId() == ViewIds10.teamservice_bot_setting_delete) {
            // Deletion always goes through the confirmation dialog first.
            showDeleteDialog();
        }
    }

}
