/*
 * Static helpers that reach the SNS bot and team APIs through the "ModuleSNS" component, turn a
 * BotInfoDetailBean into a one-element entry list with type 28, and send it as an asynchronous
 * Task. Each operation attaches a completion listener that either calls the caller's
 * BotOperationCallback.onComplete or, on failure, shows a toast, files a BI failure report, or
 * both. The callback is never told of a failure, except by the group-list query, which delivers
 * null. The other query methods return the Task itself.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.sns.server.bot.AddGroupBotListResponse;
import com.huawei.sns.server.bot.DelGroupBotListResponse;
import com.huawei.sns.server.bot.GetGroupBotListResponse;
import com.huawei.sns.server.user.DeleteFriendBotsResponse;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;
import com.huawei.sns.welink.bot.api.GroupBotApi;
import com.huawei.sns.welink.bot.api.SampleBotEntry;
import com.huawei.sns.welink.selector.api.ITransmitActivityProtocol;
import com.huawei.sns.welink.team.api.BotFriendApi;
import com.huawei.sns.welink.team.api.TeamQueryApi;
import com.huawei.sns.server.user.AddFriendBotResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BotAddOrDeleteHelper {

    /**
     * The lookup and proxy creation run on every call, and no listener is attached here, so the
     * caller gets the name by listening on the returned Task.
     */
    public static Task<String> queryGroupName(long groupId) {
        TeamQueryApi queryApi = ServiceManager.getManager().lookup("ModuleSNS").create(TeamQueryApi.class);
        return queryApi.queryGroupNameByGroupId(groupId);
    }

    /**
     * Always returns a fresh list holding exactly one entry. The app id is written as its decimal
     * string, so 12345 becomes "12345", which toBotInfoDetails parses back with Long.parseLong.
     */
    public static List<SampleBotEntry> toSampleBotEntries(BotInfoDetailBean entry) {
        List<SampleBotEntry> sampleBotEntries = new ArrayList<>();
        SampleBotEntry botEntry = new SampleBotEntry();
        botEntry.setType(28);
        botEntry.setBotId(String.valueOf(entry.getAppId()));
        botEntry.setName(entry.getName());
        botEntry.setAvatarUrl(entry.getIcon());
        sampleBotEntries.add(botEntry);
        return sampleBotEntries;
    }

    /**
     * A null or empty input yields a new empty list rather than null, and the log reports size 0
     * for null. A bot id that is not a decimal long makes Long.parseLong throw
     * NumberFormatException, which is not caught and ends the whole conversion.
     */
    private static List<BotInfoDetailBean> toBotInfoDetails(List<SampleBotEntry> entries) {
        TeamService.INSTANCE.info("BotAddOrDeleteImp", "SampleBotEntry list:" + (entries == null ? 0 : entries.size()));
        if (ListUtils.isListEmpty(entries)) {
            return new ArrayList<>();
        }

        List<BotInfoDetailBean> botInfos = new ArrayList<>();
        for (SampleBotEntry dat : entries) {
            BotInfoDetailBean botInfoBean = new BotInfoDetailBean();
            botInfoBean.setAppId(Long.parseLong(dat.getBotId()));
            botInfoBean.setIcon(dat.getAvatarUrl());
            botInfoBean.setName(dat.getName());
            botInfoBean.setType(dat.getType());
            botInfos.add(botInfoBean);
        }
        return botInfos;
    }

    /**
     * Success needs a successful task with a non-null result whose resultCode_ is 0; then
     * onComplete fires before onResult receives the converted list. Any other outcome calls only
     * onResult(null), shows no toast and reports code -1, so callers tell a failure from an empty
     * group by null versus an empty list.
     */
    public static void queryGroupBots(long groupId, BotOperationCallback<List<BotInfoDetailBean>> callback) {
        GroupBotApi groupBotApi = ServiceManager.getManager().lookup("ModuleSNS").create(GroupBotApi.class);
        Task<GetGroupBotListResponse> task = groupBotApi.getGroupBotList(groupId);
        task.addOnCompleteListener(new CompleteCallback<GetGroupBotListResponse>() {
            @Override
            public void onComplete(Task<GetGroupBotListResponse> task) {
                if (task != null && task.isSuccessful() && task.getResult() != null
                        && task.getResult().resultCode_ == 0) {
                    callback.onComplete();
                    callback.onResult(toBotInfoDetails(task.getResult().getCreateGroupRsp_().botList_));
                } else {
                    callback.onResult(null);
                    TeamBIReportUtil.reportBotGetListFromGroupFail(groupId, -1, "query bot from im fail");
                }
            }
        });
    }

    /**
     * If a JSONObject.put throws, the error is only logged and the card is still sent with
     * whatever fields were set. The send-card report is filed before the UI module is looked up,
     * so it is recorded even if a later step throws.
     */
    public static void sendBotCard(Activity activity, BotInfoDetailBean botInfo) {
        JSONObject userSelected = new JSONObject();
        try {
            userSelected.put("userId", botInfo.getAppId());
            userSelected.put("nickName", botInfo.getName());
        } catch (JSONException e) {
            TeamService.INSTANCE.error("BotAddOrDeleteImp", "JSONException e");
        }

        TeamBIReportUtil.reportBotSendCard(botInfo.getAppId());
        ModuleRepository manager = ServiceManager.getManager();
        ComponentAgent serverCallProxy = manager.lookup("ModuleSNS");
        // The "SendBotCardActivity" module is created first, and its protocol object gets the user
        // JSON and the "vCardUser" message type. Only then is the module passed, with the
        // activity, to the final call.
        com.huawei.hmf.services.ui.j from = serverCallProxy.createUIModule("SendBotCardActivity");
        ITransmitActivityProtocol protocol = (ITransmitActivityProtocol) from.a();

        protocol.setUserInfo(userSelected.toString());
        protocol.setMsgType("vCardUser");

        com.huawei.hmf.services.ui.d.a().b(activity, from);
    }

    /**
     * Outcomes split four ways. A failed or empty task shows the add-failure toast and reports
     * code -1. Result 3001 shows only the maximum-bots toast, with no report. Result 0 calls
     * onComplete. Any other code shows the add-failure toast and reports that code.
     */
    public static void addBotToGroup(final Activity activity, final BotInfoDetailBean botInfoDetail,
                                      final long groupId, final BotOperationCallback<Object> callback) {
        List<SampleBotEntry> sampleBotEntries = toSampleBotEntries(botInfoDetail);
        GroupBotApi groupBotApi = ServiceManager.getManager().lookup("ModuleSNS").create(GroupBotApi.class);
        Task<AddGroupBotListResponse> task =
                groupBotApi.addBotToGroup(groupId, sampleBotEntries);
        task.addOnCompleteListener(new CompleteCallback<AddGroupBotListResponse>() {
            @Override
            public void onComplete(Task<AddGroupBotListResponse> task) {
                if (task == null || !task.isSuccessful() || task.getResult() == null) {
                    ToastUtil.show(activity.getResources().getString(StringRes5.teamservice_bot_add_fail), 1000);
                    TeamBIReportUtil.reportBotAddByGroupFail(botInfoDetail.getAppId(), groupId,
                            -1, "add bot task is fail");
                    return;
                }
                int resultCode = task.getResult().resultCode_;
                // 3001: the group already holds the maximum number of bots
                if (resultCode == 3001) {
                    ToastUtil.show(activity.getString(StringRes5.teamservice_bot_detail_max_num), 1000);
                } else if (resultCode == 0) {
                    callback.onComplete();
                } else {
                    // Any other nonzero result code is reported as a failure.
                    ToastUtil.show(activity.getResources().getString(StringRes5.teamservice_bot_add_fail), 1000);
                    TeamBIReportUtil.reportBotAddByGroupFail(botInfoDetail.getAppId(), groupId,
                            resultCode, "add bot to group fail");
                }
            }
        });
    }

    /**
     * The entry list is built before the dialog opens and is captured by the listener, so the
     * bean's values are copied at this point even if the user confirms later. Confirming dismisses
     * the dialog and then starts the delete. Cancelling does nothing, so the callback is never
     * called in that case.
     */
    public static void confirmDeleteFriendBot(
            final Activity activity, BotInfoDetailBean botInfo, final BotOperationCallback<Object> callback) {
        final List<SampleBotEntry> sampleBotEntries = toSampleBotEntries(botInfo);

        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setTitle(activity.getResources().getString(StringRes5.teamservice_bot_delete_friend_notice_title));
        builder.setContent(activity.getResources().getString(StringRes5.teamservice_bot_delete_friend_notice));
        builder.setConfirmText(activity.getResources().getString(StringRes5.teamservice_pop_menu_delete_bot));
        builder.setButtonCaution(true);

        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                hwDialogFragment.dismissAllowingStateLoss();
                deleteFriendBots(sampleBotEntries, callback);
            }

            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {}
        });
        HwDialogFragment dialogHwFragment = builder.build();
        dialogHwFragment.show(activity.getFragmentManager(), "BotAddOrDeleteImp");
    }

    /**
     * The failure report reads the first entry's botId_, which relies on a non-empty list; the
     * caller passes the one-element list from toSampleBotEntries.
     */
    private static void deleteFriendBots(final List<SampleBotEntry> sampleBotEntries,
                                         final BotOperationCallback<Object> callback) {
        ServiceManager.getManager().lookup("ModuleSNS").create(BotFriendApi.class)
                .delBotsFriend(sampleBotEntries)
                .addOnCompleteListener(new CompleteCallback<DeleteFriendBotsResponse>() {
                    @Override
                    public void onComplete(Task<DeleteFriendBotsResponse> task) {
                        if (task == null || !task.isSuccessful() || task.getResult() == null) {
                            ToastUtil.show(com.huawei.hmf.services.internal.b.b().getResources()
                                    .getString(StringRes5.teamservice_bot_delete_fail), 1000);
                            TeamBIReportUtil.reportBotDeletePersonalFail(sampleBotEntries.get(0).botId_,
                                    -1, "delete from personal fail");
                            return;
                        }
                        callback.onComplete();
                    }
                });
    }

    /**
     * Like queryGroupName, it returns the Task without observing it, so the caller reads the count
     * from its own listener.
     */
    public static Task<Integer> queryFriendCount(final long groupId) {
        TeamQueryApi queryApi = ServiceManager.getManager().lookup("ModuleSNS").create(TeamQueryApi.class);
        return queryApi.queryFriend(groupId);
    }

    /**
     * Removal counts as done when the task succeeds with a non-null result. A failure shows the
     * remove-failure toast and reports code -1 with a message ending in "bot list"; that message
     * is the only difference from removeBotFromGroupSetting.
     */
    public static void removeBotFromGroup(final Activity activity,
                                          final BotInfoDetailBean botInfo, final long groupId, final BotOperationCallback<Object> callback) {
        GroupBotApi groupBotApi =
                ServiceManager.getManager().lookup("ModuleSNS").create(GroupBotApi.class);
        Task<DelGroupBotListResponse> task =
                groupBotApi.delBotFromGroup(groupId, toSampleBotEntries(botInfo));
        task.addOnCompleteListener(new CompleteCallback<DelGroupBotListResponse>() {
            @Override
            public void onComplete(Task<DelGroupBotListResponse> task) {
                if (task == null || !task.isSuccessful() || task.getResult() == null) {
                    ToastUtil.show(activity.getResources().getString(StringRes5.teamservice_bot_remove_fail), 1000);
                    TeamBIReportUtil.reportBotDeleteFromGroupFail(botInfo.getAppId(), groupId, -1, "delete from group fail,bot list");
                    return;
                }
                callback.onComplete();
            }
        });
    }

    /**
     * An instance is created only because toAddFriendBotEntries is an instance method. sendTime is
     * passed as its decimal string through concatenation, so 42 becomes "42". A failed or empty
     * task gives a send-failure toast and a -1 report; anything else calls onComplete.
     */
    public static void addPersonalBot(final BotInfoDetailBean botInfoDetail, int entryType, final long sendTime,
                                      final BotOperationCallback<Object> callback) {
        BotAddOrDeleteHelper botAddOrDeleteImp = new BotAddOrDeleteHelper();
        List<AddFriendBotEntry> addAppFriendBotEntries =
                botAddOrDeleteImp.toAddFriendBotEntries(
                        botInfoDetail, entryType,
                        1);
        Task<AddFriendBotResponse> task =
                ServiceManager.getManager().lookup("ModuleSNS").create(BotFriendApi.class).addBotFriend(addAppFriendBotEntries,
                        sendTime + "", false);
        task.addOnCompleteListener(new CompleteCallback<AddFriendBotResponse>() {
            @Override
            public void onComplete(Task<AddFriendBotResponse> task) {
                if (task == null || !task.isSuccessful() || task.getResult() == null) {
                    ToastUtil.show(com.huawei.hmf.services.internal.b.b().getResources()
                            .getString(StringRes5.teamservice_bot_send_msg_fail), 1000);
                    TeamBIReportUtil.reportBotAddByPersonalFail(botInfoDetail.getAppId(), -1,
                            "add personal fail");
                    return;
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Identical to removeBotFromGroup except for the report message ending in "bot setting", so
     * the BI failure reports from the two entry points differ.
     */
    public static void removeBotFromGroupSetting(
            final Activity activity, final BotInfoDetailBean botInfo, final long groupId, final BotOperationCallback<Object> callback) {
        GroupBotApi groupBotApi =
                ServiceManager.getManager().lookup("ModuleSNS").create(GroupBotApi.class);
        Task<DelGroupBotListResponse> task =
                groupBotApi.delBotFromGroup(groupId, toSampleBotEntries(botInfo));
        task.addOnCompleteListener(new CompleteCallback<DelGroupBotListResponse>() {
            @Override
            public void onComplete(Task<DelGroupBotListResponse> task) {
                if (task == null || !task.isSuccessful() || task.getResult() == null) {
                    ToastUtil.show(activity.getResources().getString(StringRes5.teamservice_bot_remove_fail), 1000);
                    TeamBIReportUtil.reportBotDeleteFromGroupFail(botInfo.getAppId(), groupId, -1, "delete from group fail,bot setting");
                    return;
                }
                callback.onComplete();
            }
        });
    }

    /**
     * Builds the same single-entry shape as toSampleBotEntries, with type 28 and the app id as a
     * decimal string. This entry class also carries the source and entryType values given to its
     * constructor.
     */
    public List<AddFriendBotEntry> toAddFriendBotEntries(BotInfoDetailBean botInfoDetail, int source, int entryType) {
        List<AddFriendBotEntry> sampleBotEntries = new ArrayList<>();
        AddFriendBotEntry botEntry = new AddFriendBotEntry(source, entryType);
        botEntry.setType(28);
        botEntry.setBotId(String.valueOf(botInfoDetail.getAppId()));
        botEntry.setName(botInfoDetail.getName());
        botEntry.setAvatarUrl(botInfoDetail.getIcon());
        sampleBotEntries.add(botEntry);
        return sampleBotEntries;
    }
}
