/*
 * Screen showing one assistant bot's name, description and icon, with actions to add it to the
 * current group, add it personally, or use a menu to send its card or delete it. Launch values are
 * read from the protocol in needInitView, and the content and title builders use them to hide
 * actions that do not apply. Details are fetched from the bot service into botInfo, and every
 * action does nothing until botInfo is loaded. Taps from every instance share one static throttle.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.crossuikit.widget.popwindow.HwPopWindow;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.BotAddOrDeleteHelper;
import com.huawei.appgallery.quicknotekit.TeamServiceColorResources;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.DarkModeUtils;
import com.huawei.appgallery.quicknotekit.DrawableIds4;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.ActivityResultBuilder;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.BotOperationCallback;
import com.huawei.appgallery.quicknotekit.StringRes5;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.IBotDetailActivityResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Locale;

@ActivityDefine(alias = "botdetail",
        protocol = IBotDetailActivityProtocol.class,
        result = IBotDetailActivityResult.class)
public class BotDetailActivity extends TeamCommonLoadingActivity implements View.OnClickListener {

    private long groupId;

    private long appId;

    /**
     * Minus one means unknown and starts an async friend-count query; zero hides the menu.
     */
    int isMyFriend;

    private int isBotInGroup;

    // 最近点击的时间
    private static long lastClickTime = 0;

    private ImageView iconView;

    private HwTextView nameView;

    private HwTextView descView;

    private HwPopWindow popWindow;

    /**
     * needInitView reads the launch protocol from this peer.
     */
    private com.huawei.hmf.services.ui.a hmfPeer = com.huawei.hmf.services.ui.a.a(this);

    private BotInfoDetailBean botInfo;

    private LinearLayout rightTitleLayout;

    /**
     * 限制频繁点击
     *
     * @return true,正常点击；false，限制频繁点击
     */
    public static boolean isClickAllowed() {
        // Every call resets the timer, rejected ones too: taps at 0, 500 and 1200 ms give allowed,
        // rejected, rejected, since 1200 is only 700 ms after 500.
        long currentTime = System.currentTimeMillis();
        boolean flag = false;
        if ((currentTime - lastClickTime) >= 1000) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    private void showPopMenu() {
        // Positions 0 and 1 follow the order the items are added below: send card, then delete.
        popWindow = new HwPopWindow(this, position -> {
            if (position == 0) {
                if (botInfo != null) {
                    BotAddOrDeleteHelper.sendBotCard(this, botInfo);
                } else {
                    TeamService.INSTANCE.info("BotDetailActivity", "send card bot info is null");
                }
            } else if (position == 1) {
                if (botInfo != null) {
                    BotAddOrDeleteHelper
                            .confirmDeleteFriendBot(BotDetailActivity.this, botInfo, new BotDeleteCallback(BotDetailActivity.this));
                } else {
                    TeamService.INSTANCE.info("BotDetailActivity", "delete bot info is null");
                }
            }
        });
        ArrayList<PopupMenuItem> actionMenuItems = new ArrayList<>();
        PopupMenuItem menuItemSend = new PopupMenuItem();
        menuItemSend.setMenuName(getString(StringRes5.teamservice_pop_menu_send_bot_card));
        menuItemSend.setShowRedTip(false);
        actionMenuItems.add(menuItemSend);
        PopupMenuItem menuItemDelete = new PopupMenuItem();
        menuItemDelete.setMenuName(getString(StringRes5.teamservice_pop_menu_delete_bot));
        menuItemDelete.setShowRedTip(false);
        actionMenuItems.add(menuItemDelete);
        // A new window is built on each call; onDestroy dismisses only the most recent one.
        popWindow.setItems(actionMenuItems);
        popWindow.build();
        popWindow.showAsMenu(rightTitleLayout);
    }

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    @Override
    public boolean needInitView() {
        IBotDetailActivityProtocol protocol = (IBotDetailActivityProtocol)hmfPeer.a();
        if (protocol == null) {
            TeamService.INSTANCE.info("BotDetailActivity", "protocol is null.");
            // Returning false when no protocol is present leaves the ids at their defaults.
            return false;
        }
        groupId = protocol.getGroupId();
        appId = protocol.getAppId();
        isBotInGroup = protocol.getIsBotInGroup();
        isMyFriend = protocol.getIsMyFriend();
        return true;
    }

    @Override
    public void onLoadingRetry() {
        // 重置GettingData loading的状态
        showLoadingState();
        loadBotDetail(appId);
    }

    public void setDetailResult() {
        // Result code 100 is set only after a successful group add, just before finish.
        setResult(100,
                ActivityResultBuilder.create(this)
                        .toIntent());
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View content = getLayoutInflater().inflate(TeamServiceLayoutRes.teamservice_activity_bot_detail, parent, false);
        iconView = content.findViewById(ViewIds10.teamservice_bot_icon);
        nameView = content.findViewById(ViewIds10.teamservice_bot_name);
        descView = content.findViewById(ViewIds10.teamservice_bot_desc);
        LinearLayout addAction = content.findViewById(ViewIds10.teamservice_bot_add_action);
        addAction.setOnClickListener(this);
        // 非群聊进入或群中已有助理时不展示添加按钮
        if (groupId <= 0 || isBotInGroup == 1) {
            addAction.setVisibility(View.GONE);
        }
        LinearLayout sendAction = content.findViewById(ViewIds10.teamservice_bot_send_action);
        sendAction.setOnClickListener(this);
        final HwTextView subHeader = content.findViewById(ViewIds10.hwsubheader_title_left);
        Typeface typeface = Typeface
                .create(HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium",
                        Typeface.NORMAL);
        // Falls back to the default subheader font when the typeface cannot be created.
        if (typeface != null) {
            subHeader.setTypeface(typeface);
        }
        subHeader.setText(getResources().getString(StringRes5.teamservice_bot_detail_summary));
        return content;
    }

    @Override
    public View createTitleView(ViewGroup parent) {
        View titleView = getLayoutInflater().inflate(TeamServiceLayoutRes.hispace_hasbutton_title, parent, false);
        View closeLayout = titleView.findViewById(ViewIds10.hiappbase_arrow_layout);
        final HwTextView title = titleView.findViewById(ViewIds10.title_text);
        title.setVisibility(View.GONE);

        final FrameLayout iconContainer = titleView.findViewById(ViewIds10.custom_icon_container);
        iconContainer.setVisibility(View.GONE);

        closeLayout.setOnClickListener(new CloseClickListener(this));

        rightTitleLayout = titleView.findViewById(ViewIds10.hiappbase_right_title_layout);
        if (isMyFriend == -1) {
            // The async result may hide the menu later, once friendship is found to be zero; a
            // failed or null result leaves it visible.
            BotAddOrDeleteHelper.queryFriendCount(appId)
                    .addOnCompleteListener((CompleteCallback<Integer>) task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            isMyFriend = task.getResult();
                            // 对非群友助理不展示更多菜单
                            if (isMyFriend == 0) {
                                rightTitleLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        // Covers the case where the friend state was known at launch.
        if (isMyFriend == 0) {
            rightTitleLayout.setVisibility(View.GONE);
        }
        ImageView rightTitleImage = titleView.findViewById(ViewIds10.icon2);
        rightTitleImage.setBackgroundResource(DrawableIds4.ic_more_list);
        // 设置右上角图标颜色
        rightTitleImage.setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(this, TeamServiceColorResources.appgallery_text_color_primary)));
        rightTitleLayout.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onClick(View view) {
        // Throttling applies to every clickable view here, including the menu button.
        if (!isClickAllowed()) {
            TeamService.INSTANCE.info("BotDetailActivity", "click is fast");
            return;
        }
        if (view.getId() == ViewIds10.hiappbase_right_title_layout) {
            showPopMenu();
        } else if (view.getId() == ViewIds10.teamservice_bot_add_action) {
            if (botInfo == null) {
                return;
            }
            BotAddOrDeleteHelper.addBotToGroup(this, botInfo, groupId, new BotOperationCallback<Object>() {
                @Override
                public void onResult(Object o) {
                }

                @Override
                public void onComplete() {
                    TeamService.INSTANCE.info("BotDetailActivity", "add bot success");
                    setDetailResult();
                    finish();
                }
            });
        } else if (view.getId() == ViewIds10.teamservice_bot_send_action) {
            if (botInfo != null) {
                // isMyFriend may still be -1 here if the friend-count query has not finished.
                BotAddOrDeleteHelper.addPersonalBot(botInfo, isMyFriend, groupId, new BotOperationCallback<Object>() {
                    @Override
                    public void onResult(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // Locale.ROOT keeps formatting independent of the device locale; the bot
                        // name fills the string's placeholder.
                        String toastStr = String.format(Locale.ROOT,
                                BotDetailActivity.this.getResources()
                                        .getString(StringRes5.teamservice_bot_detail_add_assistant),
                                        BotDetailActivity.this.botInfo.getName());
                        ToastHelper.createToast(toastStr, 1000).show();
                        TeamService.INSTANCE.info("BotDetailActivity", "bot send msg success");
                        finish();
                    }
                });
            } else {
                TeamService.INSTANCE.info("BotDetailActivity", "send action bot info is null");
            }
        }
    }

    private void bindBotInfo(final BotInfoDetailBean botInfo) {
        nameView.setText(botInfo.getName());
        descView.setText(botInfo.getDesc());
        // The dark icon is used only in dark mode and only when it is present; otherwise the
        // regular icon is shown.
        if (DarkModeUtils.isDarkMode(this)
                && botInfo.getIconDark() != null) {
            ImageLoader.displayWithPlaceholder(iconView, botInfo.getIconDark(),
                    "circle_default_icon");
        } else {
            ImageLoader.displayWithPlaceholder(iconView, botInfo.getIcon(),
                    "circle_default_icon");
        }
    }

    private void loadBotDetail(long appId) {
        ServiceManager.getManager().lookup("TeamService").create(BotService.class).queryBotInfoDetail(appId)
                .addOnCompleteListener((CompleteCallback<BotInfoDetailResult>) result -> {
            // Any missing or failed task result shows error code 1.
            if (result == null || !result.isSuccessful() || result.getResult() == null) {
                showContentError(1);
                TeamService.INSTANCE.error("BotDetailActivity", "query from server failed");
                return;
            }
            // A non-zero server return code is shown as the error code itself.
            if (result.getResult().getRtnCode() != 0) {
                showContentError(result.getResult().getRtnCode());
                TeamService.INSTANCE.error("BotDetailActivity", "query from server failed, code = " + result.getResult().getRtnCode());
                return;
            }
            // Stored before binding so the menu and actions can use it; onLoadCompleted then
            // always receives 0.
            this.botInfo = result.getResult().getBotInfoDetail();
            bindBotInfo(this.botInfo);
            onLoadCompleted(result.getResult().getRtnCode());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

}
